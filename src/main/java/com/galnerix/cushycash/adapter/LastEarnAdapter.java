/*
 * Lists past earnings, each row getting a label chosen by the entry's uniqid, the gold amount with
 * a leading plus sign, and how long ago it was earned. onCreateViewHolder inflates the earnlist
 * layout, MyviewHolder finds its views once, and onBindViewHolder fills them from the
 * LastEarnModal at that position. Rows have no click handling. The elapsed text uses truncating
 * divisions with 30-day months and shows only the largest unit reached, or months plus leftover
 * days.
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.modals.LastEarnModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class LastEarnAdapter extends RecyclerView.Adapter<LastEarnAdapter.MyviewHolder> {

    Context context;
    /**
     * Held by reference; getItemCount treats null as empty, but binding reads it by position with
     * no null check.
     */
    List<LastEarnModal> itemList;

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void setItemList(List<LastEarnModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public LastEarnAdapter(
            Context context,
            List<LastEarnModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.earnlist, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        final LastEarnModal modal = itemList.get(position);

        // The colour is reset before the switch because holders are reused: otherwise a row that
        // once showed the red gift label would keep red text after being rebound to another entry.
        holder.name.setTextColor(ContextCompat.getColor(context, R.color.text));
        // uniqid is matched as an exact string, so a value such as "07" falls through to the
        // default an5 label.
        switch (modal.getUniqid()) {
            case "7":
                // Only this case turns the name red. The other cases keep the plain text color.
                holder.name.setText(context.getString(R.string.gcgift));
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            case "1":
                holder.name.setText(context.getString(R.string.an1));
                break;
            case "2":
                holder.name.setText(context.getString(R.string.an2));
                break;
            case "3":
                holder.name.setText(context.getString(R.string.an3));
                break;
            case "4":
                holder.name.setText(context.getString(R.string.an4));
                break;
            default:
                holder.name.setText(context.getString(R.string.an5));
                break;
        }
        // The golds value is the format argument of the cc string, with a literal plus sign put in
        // front.
        holder.golds.setText("+" + context.getString(R.string.cc, modal.getGolds()));

        // If either timestamp fails to match this pattern, the stack trace is printed, the Date
        // stays null, and requireNonNull below throws during the bind.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fromDate = null;
        Date toDate = null;
        try {
            fromDate = formatter.parse(modal.getTime());
            toDate = formatter.parse(modal.getTarih());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar fromCalendar = Calendar.getInstance();
        Objects.requireNonNull(fromDate);
        fromCalendar.setTime(fromDate);

        Calendar toCalendar = Calendar.getInstance();
        Objects.requireNonNull(toDate);
        toCalendar.setTime(toDate);

        // The 30L literal keeps the month product in long range, since 2,592,000,000 ms is above
        // the int maximum. Example: a 3-hour gap of 10,800,000 ms gives hours 3, shown with sz3,
        // and a 31-day gap gives months 1 and remainingDays 1.
        long difference = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
        long minutes = difference / (60 * 1000);
        long seconds = difference / (1000);
        long hours = difference / (60 * 60 * 1000);
        long days = difference / (24 * 60 * 60 * 1000);
        long months = difference / (30L * 24 * 60 * 60 * 1000);
        long remainingDays = days - (months * 30);

        if (difference < (60 * 1000)) {

            holder.date.setText(seconds + " " + context.getString(R.string.sz1));

        } else if (difference < (60 * 60 * 1000)) {

            holder.date.setText(minutes + " " + context.getString(R.string.sz2));

        } else if (difference < (24 * 60 * 60 * 1000)) {

            holder.date.setText(hours + " " + context.getString(R.string.sz3));

        } else if (difference < (30L * 24 * 60 * 60 * 1000)) {

            holder.date.setText(days + " " + context.getString(R.string.sz4));

        } else {

            holder.date.setText(months + " " + context.getString(R.string.sz5) + ", " + remainingDays + " " + context.getString(R.string.sz4));

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds each row's views once per inflated layout, so binding only sets values.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView nametag, name2tag, name, name2, golds, date;
        RelativeLayout cardView;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            nametag = itemView.findViewById(R.id.nametag);
            name2tag = itemView.findViewById(R.id.name2tag);
            name = itemView.findViewById(R.id.name);
            name2 = itemView.findViewById(R.id.name2);
            date = itemView.findViewById(R.id.date);
            golds = itemView.findViewById(R.id.golds);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }
}
