/*
 * Lists EarnsModal entries as rows with a fixed bonus title, the item's CC amount and an
 * elapsed-time label. The label is getTarih() minus getTime(), both parsed as yyyy-MM-dd HH:mm:ss.
 * It is shown in seconds, minutes, hours, days, or months and days. setItemList replaces the data,
 * and a null list shows no rows.
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.modals.EarnsModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EarnsAdapter extends RecyclerView.Adapter<EarnsAdapter.MyviewHolder> {

    Context context;
    List<EarnsModal> itemList;

    public EarnsAdapter(Context mContext, List<EarnsModal> itemList) {
        this.context = mContext;
        this.itemList = itemList;
    }

    /**
     * Keeps the caller's list reference, not a copy, and rebinds every row.
     */
    public void setItemList(List<EarnsModal> arrayList) {
        this.itemList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Holds the three text views of one earnlist row.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView name,date,golds;

        public MyviewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
            golds = view.findViewById(R.id.golds);

        }
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.earnlist, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyviewHolder holder, final int position) {
        final EarnsModal myitem = itemList.get(position);

        holder.name.setText("%20 BONUS");
        // getGolds() is shown as returned, with no parsing or number formatting.
        holder.golds.setText("+"+myitem.getGolds()+" CC");
        // A new formatter is made on each bind.
        SimpleDateFormat      format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        Date date2 = null;
        try {
            date2 = format.parse(myitem.getTime());
            date = format.parse(myitem.getTarih());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        // A failed parse leaves its Date null, and requireNonNull then throws. An unparsable
        // timestamp therefore fails the bind instead of showing a label.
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
        // 30L forces long arithmetic, because 30 days is 2,592,000,000 ms, which is above the int
        // limit.
        long months =  (diff) / (30L * 24 * 60 * 60 * 1000);
        long remainingDays = days - (months * 30);

        // diff is getTarih() minus getTime(), and a negative diff always falls into this seconds
        // branch. For 75 days the last branch shows months 2 and remainingDays 15.
        if(diff < 1000 * 60){
            holder.date.setText(seconds  + " " + context.getString(R.string.sz1));
        }else if(diff < 1000 * 60 * 60){
            holder.date.setText(minutes + " " + context.getString(R.string.sz2));
        }else if(diff < 1000 * 60 * 60 * 24){
            // For example, a diff of 7,200,000 ms fails the first two tests and shows hours = 2.
            holder.date.setText(hours  + " " + context.getString(R.string.sz3));
        }else if(diff < (30L * 24 * 60 * 60 * 1000) ){
            holder.date.setText(days  + " " + context.getString(R.string.sz4));
        }else {
            holder.date.setText(months  + " " + context.getString(R.string.sz5)+", "+remainingDays+ " " + context.getString(R.string.sz4));
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports 0 items, so onBindViewHolder never reads it.
        if(itemList!=null){
            return itemList.size();
        }else {
            return 0;
        }
    }

}
