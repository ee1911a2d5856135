/*
 * Lists EnvanterModal inventory items with a name, a code or status text, an elapsed-time label
 * and an image. Status "1" replaces the item's message text with the l54 string in both the row
 * and the dialog. Tapping a row opens one of two non-cancelable dialogs. Items with id "27" get an
 * image-and-name dialog. Other items get a dialog that can copy the code to the clipboard or open
 * the item's use URL through startActivitySafely. The click handlers look items up by their bound
 * position at the moment of the tap.
 */
package com.galnerix.cushycash.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.modals.EnvanterModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EnvanterAdapter extends RecyclerView.Adapter<EnvanterAdapter.MyviewHolder> {

    Context context;
    List<EnvanterModal> itemList;

    public EnvanterAdapter(Context mContext, List<EnvanterModal> itemList) {
        this.context = mContext;
        this.itemList = itemList;
    }

    /**
     * Replaces the list reference and rebinds all rows. A null list shows none.
     */
    public void setItemList(List<EnvanterModal> arrayList) {
        this.itemList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one envanterlist row. The card view receives the tap handler.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView name,code,date;
        ImageView image;
        RelativeLayout cardView;

        public MyviewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            code = view.findViewById(R.id.code);
            date = view.findViewById(R.id.date);
            image = view.findViewById(R.id.image);
            cardView = view.findViewById(R.id.cardView);

        }
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.envanterlist, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyviewHolder holder, final int position) {

        holder.name.setText(itemList.get(position).getName());
        // Only status "1" hides the message. Any other value, including "0", shows getMsgdata().
        if(itemList.get(position).getStatus().equals("1")){
            holder.code.setText(context.getString(R.string.l54));
        }else {
            holder.code.setText(itemList.get(position).getMsgdata());
        }
        // This text is replaced later in this method by the elapsed-time label.
        holder.date.setText(itemList.get(position).getTime());

        Picasso.get().load(itemList.get(position).getImgurl()).into(holder.image);

        // The handler captures position, not the item, and reads itemList when tapped.
        holder.cardView.setOnClickListener(v -> {


            // Item id "27" gets the image-only dialog, with no code, copy or use controls.
            if(itemList.get(position).getItem_id().equals("27")){
                Dialog dialog = new Dialog(context);
                // Window features must be requested before setContentView. Both cancel flags are
                // off, so the cancel view is the only control that closes this dialog.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.envanterbc);
                TextView tittle = dialog.findViewById(R.id.name);
                ImageView imageView = dialog.findViewById(R.id.imageView);
                TextView cancel = dialog.findViewById(R.id.cancel);

                // The placeholder drawable shows until Picasso delivers the image.
                Picasso.get().load(itemList.get(position).getImgurl()).placeholder(R.drawable.placeholder).into(imageView);
                tittle.setText(itemList.get(position).getName());
                cancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                dialog.show();
            }else {

                Dialog dialog = new Dialog(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.dialog);
                TextView tittle = dialog.findViewById(R.id.name);
                TextView code = dialog.findViewById(R.id.code);
                TextView copy = dialog.findViewById(R.id.copy);
                TextView use = dialog.findViewById(R.id.use);
                ImageView imageView = dialog.findViewById(R.id.imageView);
                TextView cancel = dialog.findViewById(R.id.cancel);

                Picasso.get().load(itemList.get(position).getImgurl()).placeholder(R.drawable.placeholder).into(imageView);
                tittle.setText(itemList.get(position).getName());
                // Same status rule as the row: status "1" shows l54 instead of the code.
                if(itemList.get(position).getStatus().equals("1")){
                    code.setText(context.getString(R.string.l54));
                }else {
                    code.setText(itemList.get(position).getMsgdata());
                }
                use.setOnClickListener(view -> {
                    // The use URL opens with ACTION_VIEW, and the dialog stays open.
                    startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(itemList.get(position).getUse_url())));
                });
                cancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                copy.setOnClickListener(view -> {
                    // Copying happens only for status "0". Status "1" and any other value show the
                    // l54 message instead. For values other than "1", the row and the dialog still
                    // show getMsgdata().
                    if(itemList.get(position).getStatus().equals("0")){
                        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip label is "code" and the text is the raw getMsgdata(). The l55
                        // toast confirms the copy.
                        ClipData clip = ClipData.newPlainText("code",itemList.get(position).getMsgdata());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context,context.getString(R.string.l55), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,context.getString(R.string.l54), Toast.LENGTH_SHORT).show();
                    }
                });

                dialog.show();
            }
        });

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        Date date2 = null;
        try {
            date2 = format.parse(itemList.get(position).getTime());
            date = format.parse(itemList.get(position).getTarih());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        // A timestamp that fails to parse leaves a null Date, and requireNonNull throws here. By
        // then the click handler has already been set.
        Objects.requireNonNull(date2);
        calendar.setTime(date2);

        Calendar calendar2 = Calendar.getInstance();
        Objects.requireNonNull(date);
        calendar2.setTime(date);

        // elapsed time, shown in the largest fitting unit (a month counts as 30 days)
        long diff = calendar2.getTimeInMillis() - calendar.getTimeInMillis();
        long seconds =  (diff) / (1000);
        long minutes =  (diff) / (60 * 1000);
        long hours =  (diff) / (60 * 60 * 1000);
        long days =  (diff) / (24 * 60 * 60 * 1000);
        // 30L makes the month divisor a long. As an int product, 2,592,000,000 would overflow.
        long months =  (diff) / (30L * 24 * 60 * 60 * 1000);
        long remainingDays = days - (months * 30);

        if(diff < 1000 * 60){
            holder.date.setText(seconds  + " " + context.getString(R.string.sz1));
        }else if(diff < 1000 * 60 * 60){
            holder.date.setText(minutes + " " + context.getString(R.string.sz2));
        }else if(diff < 1000 * 60 * 60 * 24){
            holder.date.setText(hours  + " " + context.getString(R.string.sz3));
        }else if(diff < (30L * 24 * 60 * 60 * 1000) ){
            holder.date.setText(days  + " " + context.getString(R.string.sz4));
        }else {
            holder.date.setText(months  + " " + context.getString(R.string.sz5)+", "+remainingDays+ " " + context.getString(R.string.sz4));
        }
    }


    @Override
    public int getItemCount() {
        // Reports 0 for a null list, so binding never dereferences it.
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
