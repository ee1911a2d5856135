/*
 * Lists recent purchases, each row showing the buyer's username, the item name inside the l53
 * string, an avatar and how long ago the purchase happened. onBindViewHolder fills a MyviewHolder
 * from the LastBuysModal at that position, sets a click listener that opens UserProfile with the
 * buyer's data, and then computes the row's elapsed-time text. The profile's TIME extra is built
 * on tap from getUserTime and getTarih, while the row date uses getTime and getTarih, and both use
 * the same 30-day-month thresholds. Avatars are loaded by Picasso through
 * TopAdapter.CircleTransform, or, when the URL is the text "null", drawn as a round letter.
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.UserProfile;
import com.galnerix.cushycash.helpers.ColorGenerator;
import com.galnerix.cushycash.helpers.TextDrawable;
import com.galnerix.cushycash.modals.LastBuysModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class LastBuysAdapter extends RecyclerView.Adapter<LastBuysAdapter.MyviewHolder> {

    Context context;
    /**
     * Held by reference; getItemCount treats null as empty, but binding reads it by position with
     * no null check.
     */
    List<LastBuysModal> itemList;

    /**
     * Swaps the whole backing list and rebinds every visible row through notifyDataSetChanged.
     */
    public void setItemList(List<LastBuysModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public LastBuysAdapter(
            Context context,
            List<LastBuysModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the root's layout params apply.
        View v = LayoutInflater.from(context).inflate(R.layout.lastbuyslist, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        final LastBuysModal modal = itemList.get(position);

        holder.username.setText(modal.getUsername());

        // The purchased item's name is the format argument of the l53 string resource.
        String usen = context.getString(R.string.l53, modal.getName());
        holder.name.setText(usen);

        // A URL equal to the text "null" means no picture. In that case the username's first
        // character, upper-cased, is drawn on a round TextDrawable in a color from
        // ColorGenerator.DEFAULT.
        if (!modal.getUrl().equals("null")) {
            Picasso.get().load(modal.getUrl()).transform(new TopAdapter.CircleTransform()).into(holder.image);
        } else {
            char firstChar = modal.getUsername().charAt(0);
            ColorGenerator generator = ColorGenerator.DEFAULT;
            int randomColor = generator.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(firstChar).toUpperCase(), randomColor);
            holder.image.setImageDrawable(drawable);
        }

        // Every extra, TIME included, comes from the modal captured at bind time.
        holder.cardView.setOnClickListener((i) -> {

            Intent intent = new Intent(context, UserProfile.class);
            intent.putExtra("USERNAME", modal.getUsername());
            intent.putExtra("REFS", modal.getRefs());
            intent.putExtra("GOLDS", modal.getGolds());
            intent.putExtra("IMG_URL", modal.getUrl());
            intent.putExtra("USER_ID", modal.getUserId());

            // If either timestamp does not match this pattern, the stack trace is printed and
            // requireNonNull then throws inside the click handler, so the profile is not opened.
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date fromDate2 = null;
            Date toDate2 = null;
            try {
                fromDate2 = formatter2.parse(modal.getUserTime());
                toDate2 = formatter2.parse(modal.getTarih());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar fromCalendar2 = Calendar.getInstance();
            Objects.requireNonNull(fromDate2);
            fromCalendar2.setTime(fromDate2);

            Calendar toCalendar2 = Calendar.getInstance();
            Objects.requireNonNull(toDate2);
            toCalendar2.setTime(toDate2);

            // Months are fixed 30-day blocks, and the 30L literal keeps that product in long
            // range, since 2,592,000,000 ms is above the int maximum. The chain below picks the
            // largest unit the gap reaches and appends the joined string.
            long difference2 = toCalendar2.getTimeInMillis() - fromCalendar2.getTimeInMillis();
            long minutes2 = difference2 / (60 * 1000);
            long seconds2 = difference2 / (1000);
            long hours2 = difference2 / (60 * 60 * 1000);
            long days2 = difference2 / (24 * 60 * 60 * 1000);
            long months2 = difference2 / (30L * 24 * 60 * 60 * 1000);
            long remainingDays2 = days2 - (months2 * 30);

            if (difference2 < (60 * 1000)) {

                intent.putExtra("TIME", seconds2 + " " + context.getString(R.string.sz1) + " " + context.getString(R.string.joined));

            } else if (difference2 < (60 * 60 * 1000)) {

                intent.putExtra("TIME", minutes2 + " " + context.getString(R.string.sz2) + " " + context.getString(R.string.joined));

            } else if (difference2 < (24 * 60 * 60 * 1000)) {

                intent.putExtra("TIME", hours2 + " " + context.getString(R.string.sz3) + " " + context.getString(R.string.joined));

            } else if (difference2 < (30L * 24 * 60 * 60 * 1000)) {

                intent.putExtra("TIME", days2 + " " + context.getString(R.string.sz4) + " " + context.getString(R.string.joined));

            } else {

                // Example: a 70-day gap gives months2 2 and remainingDays2 70 - 60 = 10.
                intent.putExtra("TIME", months2 + " " + context.getString(R.string.sz5) + ", " + remainingDays2 + " " + context.getString(R.string.sz4) + " " + context.getString(R.string.joined));

            }

            startActivitySafely(context, intent);

        });

        // The row's own date is computed after the listener is set, reading the item again by
        // position; a parse failure here throws from requireNonNull during the bind itself.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fromDate = null;
        Date toDate = null;
        try {
            fromDate = formatter.parse(itemList.get(position).getTime());
            toDate = formatter.parse(itemList.get(position).getTarih());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar fromCalendar = Calendar.getInstance();
        Objects.requireNonNull(fromDate);
        fromCalendar.setTime(fromDate);

        Calendar toCalendar = Calendar.getInstance();
        Objects.requireNonNull(toDate);
        toCalendar.setTime(toDate);

        long difference = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
        long minutes = difference / (60 * 1000);
        long seconds = difference / (1000);
        long hours = difference / (60 * 60 * 1000);
        long days = difference / (24 * 60 * 60 * 1000);
        long months = difference / (30L * 24 * 60 * 60 * 1000);
        long remainingDays = days - (months * 30);

        // Example: a 90,000 ms gap is not under one minute but is under one hour, so minutes is 1
        // and the row shows 1 followed by sz2. A negative gap lands in the seconds branch.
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

    // Starts the activity unless the intent is null
    public static void startActivitySafely(Context context, Intent intent) {
        // The debug line is logged on every call, even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Finds each row's views once per inflated layout, so binding only sets values.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView name, username, date;
        ImageView image, status;
        RelativeLayout cardView;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            username = itemView.findViewById(R.id.username);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.image);
            status = itemView.findViewById(R.id.status);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }
}
