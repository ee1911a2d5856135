/*
 * Shows a list of invited users in a RecyclerView, each row carrying two names, a label with the
 * gold amount, an elapsed-time text and an avatar. onCreateViewHolder inflates the row layout,
 * MyviewHolder looks up its views once, and onBindViewHolder fills them from the InvitesModal at
 * that position. Tapping a row packs that user's data and a second elapsed-time text into an
 * Intent for UserProfile and starts it through startActivitySafely. Avatars are loaded by Picasso
 * and cropped round by CircleTransform, or, when the URL is the text "null", drawn as a round
 * letter. The list is held by reference and swapped wholesale through setItemList.
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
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
import com.galnerix.cushycash.modals.InvitesModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class InvitesAdapter extends RecyclerView.Adapter<InvitesAdapter.MyviewHolder> {

    Context context;
    /**
     * Held by reference, not copied; getItemCount treats null as empty, but onBindViewHolder reads
     * it by position with no null check.
     */
    List<InvitesModal> itemList;

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item change events are sent.
     */
    public void setItemList(List<InvitesModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public InvitesAdapter(
            Context context,
            List<InvitesModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row root's layout params apply.
        View v = LayoutInflater.from(context).inflate(R.layout.listinv, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        final InvitesModal modal = itemList.get(position);

        holder.name.setText(modal.getUsername());
        holder.name2.setText(modal.getUsername2());

        holder.nametag.setText(context.getString(R.string.enp2));
        // The gold count is passed as the format argument of the enp3 string resource.
        String refs = context.getString(R.string.enp3, modal.getGolds());
        holder.name2tag.setText(refs);

        // Both timestamps must match this pattern; if either fails, the stack trace is printed,
        // that Date stays null, and the requireNonNull call below throws a NullPointerException
        // that ends the bind.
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

        // Every unit is a truncating division of the same millisecond gap, and a month is a fixed
        // 30 days; the 30L literal keeps that product in long arithmetic, since 2,592,000,000 ms
        // is above the int maximum of 2,147,483,647.
        long difference = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
        long minutes = difference / (60 * 1000);
        long seconds = difference / (1000);
        long hours = difference / (60 * 60 * 1000);
        long days = difference / (24 * 60 * 60 * 1000);
        long months = difference / (30L * 24 * 60 * 60 * 1000);
        long remainingDays = days - (months * 30);

        // The first threshold the gap falls under picks the unit, so only the largest unit reached
        // is shown. Example: 5,700,000 ms (95 minutes) is not under one hour but is under one day,
        // so hours is 1 and the text is 1 followed by sz3. A negative gap, where getTarih is
        // earlier than getTime, lands in this seconds branch with a negative number.
        if (difference < (60 * 1000)) {

            holder.date.setText(seconds + " " + context.getString(R.string.sz1));

        } else if (difference < (60 * 60 * 1000)) {

            holder.date.setText(minutes + " " + context.getString(R.string.sz2));

        } else if (difference < (24 * 60 * 60 * 1000)) {

            holder.date.setText(hours + " " + context.getString(R.string.sz3));

        } else if (difference < (30L * 24 * 60 * 60 * 1000)) {

            holder.date.setText(days + " " + context.getString(R.string.sz4));

        } else {

            // Past 30 days both parts are shown. Example: a 45-day gap gives months 1 and
            // remainingDays 45 - 30 = 15.
            holder.date.setText(months + " " + context.getString(R.string.sz5) + ", " + remainingDays + " " + context.getString(R.string.sz4));

        }

        // The listener captures the modal bound now. The profile's TIME text is computed only on
        // tap, from getUtime rather than getTime, with the same thresholds as the row text and the
        // joined string appended.
        holder.cardView.setOnClickListener((i) -> {

            Intent intent = new Intent(context, UserProfile.class);
            intent.putExtra("USERNAME", modal.getUsername());
            intent.putExtra("REFS", modal.getRefs());
            intent.putExtra("GOLDS", modal.getUgolds());
            intent.putExtra("IMG_URL", modal.getUrl());
            intent.putExtra("USER_ID", modal.getUserId());

            // Same parse rule as the row date: a parse failure leaves a null Date, and
            // requireNonNull then throws inside the click handler before the profile can open.
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date fromDate2 = null;
            Date toDate2 = null;
            try {
                fromDate2 = formatter2.parse(modal.getUtime());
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

                intent.putExtra("TIME", months2 + " " + context.getString(R.string.sz5) + ", " + remainingDays2 + " " + context.getString(R.string.sz4) + " " + context.getString(R.string.joined));

            }

            startActivitySafely(context, intent);

        });

        // The URL is compared with the four-letter text "null", which marks a user without a
        // picture; any other value goes to Picasso with a placeholder shown while it loads.
        if (!modal.getUrl().equals("null")) {
            Picasso.get().load(modal.getUrl()).placeholder(R.drawable.placeholder).transform(new CircleTransform()).into(holder.image);
        } else {
            // The fallback avatar is the username's first character, upper-cased, drawn on a round
            // TextDrawable in a color from ColorGenerator.DEFAULT.getRandomColor().
            char firstChar = modal.getUsername().charAt(0);
            ColorGenerator generator = ColorGenerator.DEFAULT;
            int randomColor = generator.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(firstChar).toUpperCase(), randomColor);
            holder.image.setImageDrawable(drawable);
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
        // The debug line is logged through the SafeDK Logger on every call, even when the intent
        // is null and nothing is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Looks up each row's views once per inflated layout, so binding only has to set values.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView nametag, name2tag, name, name2, date;
        ImageView image;
        RelativeLayout cardView;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            nametag = itemView.findViewById(R.id.nametag);
            name2tag = itemView.findViewById(R.id.name2tag);
            name = itemView.findViewById(R.id.name);
            name2 = itemView.findViewById(R.id.name2);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cardView);

        }
    }

    /**
     * Crops the loaded image to a circle
     */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Takes the centred square of side min(width, height). Example: a 200x100 source gives
            // size 100, x 50 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // createBitmap can return the source itself when the crop covers all of it. The source
            // is recycled only when a new bitmap was made, because Picasso expects a
            // transformation that returns a different bitmap to recycle its input.
            if (squared != source) {
                source.recycle();
            }

            // The circle is painted with a clamped BitmapShader over the square, and the corners
            // outside the circle are never drawn in the new bitmap.
            Bitmap bitmap = Bitmap.createBitmap(size, size, squared.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square's pixels have been copied onto bitmap by now, so it is recycled; when no
            // crop was needed, squared is the source, so this also recycles the input.
            squared.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso folds this key into its cache key, so circled images are cached separately
            // from untransformed ones; every instance shares the same key.
            return "circle";
        }
    }
}
