/*
 * Shows a user's inventory rows: a name, an item name, an image loaded through Picasso and an
 * elapsed-time label. The label is the gap from the row's getTime timestamp to its getTarih
 * timestamp, given in the largest unit that fits, from seconds up to 30-day months, with the sz1
 * to sz5 unit strings. A row whose timestamps fail to parse shows an empty label. setItemList
 * replaces the list and redraws all rows.
 */
package com.galnerix.cushycash.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.modals.UserEnvanterModal;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserEnvanterAdapter extends RecyclerView.Adapter<UserEnvanterAdapter.MyviewHolder> {

    Context context;
    List<UserEnvanterModal> itemList;

    public UserEnvanterAdapter(Context context, List<UserEnvanterModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setItemList(List<UserEnvanterModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.userenv, parent, false);
        return new MyviewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        holder.name.setText(itemList.get(position).getName());
        holder.iname.setText(itemList.get(position).getIname());
        Picasso.get().load(itemList.get(position).getImgurl()).into(holder.image);
        // Both strings must be in yyyy-MM-dd HH:mm:ss form in the device time zone. A parse
        // failure leaves the row without a time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(itemList.get(position).getTime());
            d2 = sdf.parse(itemList.get(position).getTarih());
        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing the label is needed because holders are reused. Without it, a recycled row
            // would keep the label of the item it showed before, and the early return skips the
            // rest of the calculation.
            holder.date.setText("");
            return;
        }

        // Calucalete time difference
        // in milliseconds
        Calendar calendar = Calendar.getInstance();
        assert d1 != null;
        calendar.setTime(d1);
        Calendar calendar1 = Calendar.getInstance();
        assert d2 != null;
        calendar1.setTime(d2);

        // Positive when getTarih is later than getTime. A negative gap falls below every threshold
        // and shows as negative seconds.
        long difference = calendar1.getTimeInMillis() - calendar.getTimeInMillis();

        long differenceMinutes = difference / (60 * 1000);

        // Calucalete time difference in
        // seconds
        long differenceSeconds = difference / 1000;

        // Calucalete time difference in hours
        long differenceHours = difference / (60 * 60 * 1000);

        // Calucalete time difference in days
        long differenceDays = difference / (24 * 60 * 60 * 1000);

        // Calucalete time difference in
        // months
        long differenceMonths = difference / (30L * 24 * 60 * 60 * 1000);

        String diffMonth;
        long diffDays;
        // For a 45-day gap, months is 1 and days becomes 45 - 30 = 15, shown as 1 with sz5, then
        // 15 with sz4. Below 30 days this branch is never reached by the label code.
        if (differenceMonths > 0) {
            for (int i = 1; i <= differenceMonths; i++) {
                differenceDays = differenceDays - 30;
            }
            diffMonth = String.valueOf(differenceMonths);
            diffDays = differenceDays;
        } else {
            diffMonth = null;
            diffDays = 0;
        }

        // The first threshold the gap is below picks the unit: 59,999 ms reads 59 seconds, while
        // 60,000 ms reads 1 minute.
        if (difference < (60 * 1000)) {
            holder.date.setText(differenceSeconds + " " + context.getString(R.string.sz1));
        } else if (difference < (60 * 60 * 1000)) {
            holder.date.setText(differenceMinutes + " " + context.getString(R.string.sz2));
        } else if (difference < (24 * 60 * 60 * 1000)) {
            holder.date.setText(differenceHours + " " + context.getString(R.string.sz3));
        } else if (difference < (30L * 24 * 60 * 60 * 1000)) {
            holder.date.setText(differenceDays + " " + context.getString(R.string.sz4));
        } else {
            holder.date.setText(diffMonth + " " + context.getString(R.string.sz5) + ", " + diffDays + " " + context.getString(R.string.sz4));
        }
    }

    @Override
    public int getItemCount() {
        if (itemList != null) {
            return itemList.size();
        } else return 0;
    }

    /**
     * Caches the row's views once for each inflated userenv layout.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView iname;
        ImageView image;
        ImageView status;
        TextView date;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            iname = itemView.findViewById(R.id.iname);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.image);
            status = itemView.findViewById(R.id.status);
        }
    }

}
