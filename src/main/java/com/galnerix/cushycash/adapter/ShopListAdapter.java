/*
 * Lists shop items in a RecyclerView and runs the buy flow for each one. Binding a row fills its
 * name and price, then starts a silent Google sign-in whose ID token is stored in the shared token
 * field. A failed sign-in signs out and opens LoginActivity at most once per adapter. Tapping a
 * row opens a bottom sheet, and its buy button sends the product id, the item id and the current
 * token through RetrofitAPI.getshop, then shows an alert built from the response's status and
 * error code.
 */
package com.galnerix.cushycash.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnerix.cushycash.LoginActivity;
import com.galnerix.cushycash.MainActivity;
import com.galnerix.cushycash.R;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.ShopBuyModal;
import com.galnerix.cushycash.modals.ShopListModal;
import com.safedk.android.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.MyviewHolder> {

    Context context;
    /**
     * Backing list, which may be null; getItemCount then reports no rows.
     */
    List<ShopListModal> itemList;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * ID token from the latest successful silent sign-in, shared by all rows. It stays null until
     * one succeeds, and each later success overwrites it.
     */
    String token;
    /** Set once a failed silent sign-in has opened LoginActivity, so other rows don't open it again. */
    boolean loginOpened;

    public ShopListAdapter(Context context, List<ShopListModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Stores the given reference, and notifyDataSetChanged rebinds every visible row, which also
     * reruns silent sign-in for each of them.
     */
    public void setItemList(List<ShopListModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.listitems, parent, false);
        return new MyviewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        ShopListModal modal = itemList.get(position);
        holder.name.setText(modal.getLiName());
        // The price string must parse as an int, else parseInt throws. The number goes through
        // MainActivity.decimal and is placed into the R.string.cc format.
        holder.price.setText(context.getString(R.string.cc,MainActivity.decimal(Integer.parseInt(modal.getPrice()))));
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .build();
        // The client is rebuilt on every bind, so silent sign-in runs again each time a row is
        // bound. Only the first failure opens LoginActivity.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.silentSignIn()
                .addOnSuccessListener(account -> token = account.getIdToken())
                .addOnFailureListener(e -> {
                    // Signs out before LoginActivity opens, so no previous account stays on the
                    // client.
                    mGoogleSignInClient.signOut();
                    if (!loginOpened) {
                        loginOpened = true;
                        startActivitySafely(context, new Intent(context, LoginActivity.class));
                    }
                });
        holder.cardView.setOnClickListener(v -> {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context,R.style.Theme_Design_BottomSheetDialog);
            View sheetView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_lay,null);

            TextView name = sheetView.findViewById(R.id.name);
            TextView price = sheetView.findViewById(R.id.price);
            Button buybtn = sheetView.findViewById(R.id.buybtn);

            name.setText(modal.getLiName());
            price.setText(context.getString(R.string.l56)+ " " + MainActivity.decimal(Integer.parseInt(modal.getPrice())));
            buybtn.setOnClickListener(v1 -> {

                // This progress dialog cannot be dismissed by the user, so it blocks input until
                // one of the two callbacks cancels it.
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(context.getString(R.string.l57));
                progressDialog.show();
                RetrofitAPI api = ApiClient.getClient().create(RetrofitAPI.class);
                // Sends the token as it stands at tap time, so a tap before any silent sign-in has
                // succeeded sends null.
                Call<ShopBuyModal> call = api.getshop(modal.getProdId(), modal.getId(), token);
                call.enqueue(new Callback<ShopBuyModal>() {
                    @Override
                    public void onResponse(Call<ShopBuyModal> call, Response<ShopBuyModal> response) {
                        progressDialog.cancel();
                        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setCancelable(true);
                        alertDialog.setCanceledOnTouchOutside(true);

                        // With a null body the alert still shows, but with no message and only the
                        // OK button.
                        if (response.body() != null) {

                            // A status of "false" picks a message by error code: 5010, 5011 and
                            // 5012 each have their own string, and any other code gets
                            // R.string.l61. Any other status is taken as a purchase, and the alert
                            // names the item with R.string.l62.
                            if (response.body().getStatus().equals("false")) {
                                switch (response.body().getError()) {
                                    case "5010":

                                        alertDialog.setMessage(context.getString(R.string.l58));
                                        break;
                                    case "5011":

                                        alertDialog.setMessage(context.getString(R.string.l59));
                                        break;
                                    case "5012":

                                        alertDialog.setMessage(context.getString(R.string.l60));
                                        break;
                                    default:

                                        alertDialog.setMessage(context.getString(R.string.l61));
                                        break;
                                }
                            } else {

                                alertDialog.setMessage(itemList.get(position).getLiName() + " " + context.getString(R.string.l62));
                            }
                        }
                        alertDialog.setButton(context.getString(R.string.okey),
                                (dialog, which) -> alertDialog.cancel());
                        alertDialog.show();
                    }

                    @Override
                    public void onFailure(Call<ShopBuyModal> call, Throwable t) {

                        // A transport failure only closes the progress dialog, and no alert is
                        // shown.
                        progressDialog.cancel();

                    }
                });
                // Runs right after enqueue, so the sheet closes at once while the request is still
                // in flight. The result then arrives through the progress and alert dialogs.
                bottomSheetDialog.cancel();
            });
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
        });

    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else return 0;
    }

    /**
     * Logs a fixed message and ignores a null intent. Otherwise it starts the activity from the
     * given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Holds the name, price and card views, looked up once for each inflated listitems view so
     * that binding needs no further lookups.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView cardView;
        TextView price;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
