/*
 * Shows a list of WanModal offers as cards, each with a title, a conversion point, an integer
 * reward and an image loaded by Picasso. Tapping a card opens a dialog with the same fields plus
 * the description. The dialog's button opens the offer URL with an ACTION_VIEW intent through
 * startActivitySafely. setItemList can replace the data at any time, and a null list shows no
 * rows.
 */
package com.galnerix.cushycash.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.modals.WanModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ApiTaskAdapter extends RecyclerView.Adapter<ApiTaskAdapter.MyviewHolder> {

    Context context;
    List<WanModal> itemList;

    public ApiTaskAdapter(Context mContext, List<WanModal> itemList) {
        this.context = mContext;
        this.itemList = itemList;
    }

    /**
     * Keeps the caller's list reference, not a copy, and rebinds every row. A null list is allowed
     * and gives an empty view, because getItemCount then returns 0.
     */
    public void setItemList(List<WanModal> arrayList) {
        this.itemList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one apitasklist row so binding does not repeat the findViewById lookups.
     * The date view holds the reward amount.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {
        TextView name, code, date,desc;
        ImageView image;
        CardView cardView;

        public MyviewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tittle);
            code = view.findViewById(R.id.msg);
            date = view.findViewById(R.id.counter);
            image = view.findViewById(R.id.image);
            cardView = view.findViewById(R.id.cardView);
        }
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.apitasklist, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyviewHolder holder, final int position) {
        final WanModal myitem = itemList.get(position);
        holder.name.setText(myitem.getTitle());
        holder.code.setText(myitem.getConversionPoint());
        // The reward is turned into an int once. That value is used by the row and by the dialog's
        // "+N CC" label, which is built when the card is tapped.
        final Integer myint=myitem.getVirtualCurrencyValue().intValue();
        holder.date.setText(myint.toString());
        // fit() waits until the ImageView has a size and resizes the image to it, and centerCrop
        // fills the view and trims what overflows.
        Picasso.get().load(myitem.getImgUrl()).fit().centerCrop().into(holder.image);

        holder.cardView.setOnClickListener(v -> {

            // A new Dialog is built on every tap. The transparent window background leaves only
            // the apitaskdialog layout's own drawing visible. The no-title feature is requested
            // before setContentView, because Android requires window features to be set before
            // content is added.
            Dialog dialog=new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.apitaskdialog);
            TextView tit=dialog.findViewById(R.id.tittle);
            TextView msg=dialog.findViewById(R.id.msg);
            TextView gold=dialog.findViewById(R.id.gold);
            ImageView image=dialog.findViewById(R.id.image);
            TextView desc=dialog.findViewById(R.id.desc);
            CardView cardView=dialog.findViewById(R.id.button);
            cardView.setOnClickListener(view -> {
                // Opens the offer URL in an app that handles ACTION_VIEW for it. The dialog is not
                // dismissed here.
                startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(myitem.getOfferUrl())));
            });
            desc.setText(myitem.getDescription());
            Picasso.get().load(myitem.getImgUrl()).fit().centerCrop().into(image);
            tit.setText(myitem.getTitle());
            msg.setText(myitem.getConversionPoint());
            gold.setText("+"+myint.toString()+" CC");

            dialog.show();
        });
    }
    @Override
    public int getItemCount() {
        // onBindViewHolder reads itemList without a null check. Returning 0 here keeps it from
        // being called while the list is null.
        if(itemList!=null){
            return itemList.size();
        }else {
            return 0;
        }
    }

    /**
     * Logs the call, then starts the intent from the context. A null intent is skipped without
     * error.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
