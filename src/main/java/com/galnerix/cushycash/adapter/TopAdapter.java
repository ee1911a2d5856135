/*
 * Shows a ranked list of users with a counter, a gold total and an avatar, and marks the signed-in
 * user, whose id is read from shared preferences. Tapping a row builds an Intent for UserProfile
 * that carries the user's fields plus a TIME text. That text is the gap between the row's getTime
 * and getTarih timestamps, given in the largest unit that fits, from seconds up to 30-day months,
 * and followed by R.string.joined. Avatars load through Picasso and CircleTransform crops them
 * round. When the URL is the string "null", a round letter drawable is used instead.
 */
package com.galnerix.cushycash.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.MainActivity;
import com.galnerix.cushycash.R;
import com.galnerix.cushycash.UserProfile;
import com.galnerix.cushycash.helpers.ColorGenerator;
import com.galnerix.cushycash.helpers.TextDrawable;
import com.galnerix.cushycash.modals.TopModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyviewHolder> {

    Context context;
    List<TopModal> itemList;
    /**
     * Both this field and struserid are overwritten on every bind and hold only the latest read.
     */
    SharedPreferences pref;
    String struserid;

    public TopAdapter(Context context, List<TopModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }
    public void setItemList(List<TopModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list, parent, false);
        return new MyviewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, @SuppressLint("RecyclerView") int position) {
        TopModal modal = itemList.get(position);
        // The signed-in user's id is read from the "cushycash" prefs on every bind. The row whose
        // user id matches gets a red name, and every other row the plain text colour.
        pref = context.getSharedPreferences("cushycash", Context.MODE_PRIVATE);
        struserid = pref.getString("user_id", "");

        if(struserid.equals(modal.getUserId())){
            holder.name.setTextColor(ContextCompat.getColor(context,R.color.red));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context,R.color.text));
        }
        holder.name.setText(modal.getUsername());
        holder.cardView.setOnClickListener(v -> {
            Intent intent  = new Intent(context, UserProfile.class);
            intent.putExtra("USERNAME", modal.getUsername());
            intent.putExtra("REFS", modal.getRefs());
            intent.putExtra("GOLDS", modal.getGolds());
            intent.putExtra("IMG_URL", modal.getUrl());
            intent.putExtra("USER_ID", modal.getUserId());


            // Both timestamps must parse as yyyy-MM-dd HH:mm:ss in the device's default time zone.
            // They are parsed when the row is tapped, not when it is bound.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(itemList.get(position).getTime());
                d2 = sdf.parse(itemList.get(position).getTarih());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Calucalete time difference
            // in milliseconds
            Calendar calendar = Calendar.getInstance();
            assert d1 != null;
            calendar.setTime(d1);
            Calendar calendar1 = Calendar.getInstance();
            assert d2 != null;
            calendar1.setTime(d2);

            // Positive when getTarih is later than getTime. A negative gap is below every
            // threshold, so it lands in the seconds branch with a negative count.
            long difference = calendar1.getTimeInMillis() - calendar.getTimeInMillis();

            // Integer division truncates each unit, so 119,999 ms gives 1 minute.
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
            // differenceMonths is positive exactly when the gap reaches 30 days, the same
            // condition that selects the last branch below, so diffMonth is null only where it
            // goes unused. The loop removes 30 days per month: for 75 days, months is 2 and days
            // becomes 75 - 60 = 15.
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

            // Thresholds climb from one minute to 30 days, and the first one the gap is below
            // picks the unit. For example, 90 minutes (5,400,000 ms) is past the hour mark, so it
            // reads 1 with sz3.
            if(difference<(60*1000)){
                intent.putExtra("TIME", differenceSeconds +" "+context.getString(R.string.sz1) + " " + context.getString(R.string.joined));
            }else if(difference<(60*60*1000)){
                intent.putExtra("TIME", differenceMinutes +" "+ context.getString(R.string.sz2) + " " + context.getString(R.string.joined));
            }else if(difference<(24*60*60*1000)){
                intent.putExtra("TIME", differenceHours + " "+context.getString(R.string.sz3) + " " + context.getString(R.string.joined));
            }else if (difference<(30L*24*60*60*1000)){
                intent.putExtra("TIME", differenceDays + " "+ context.getString(R.string.sz4) + " " + context.getString(R.string.joined));
            }
            else{
                intent.putExtra("TIME", diffMonth + " "+context.getString(R.string.sz5)+", " + diffDays + " " + context.getString(R.string.sz4)+" "+context.getString(R.string.joined));
            }

            startActivitySafely(context, intent);
        });
        holder.counter.setText(modal.getId());
        // The gold value must be an int string, else parseInt throws.
        holder.total.setText(context.getString(R.string.cc,MainActivity.decimal(Integer.parseInt(modal.getGolds()))));

        // Only the exact string "null" counts as no image. In that case the username must be
        // non-empty, because its first character becomes the avatar letter.
        if (!modal.getUrl().equals("null")){
            Picasso.get().load(modal.getUrl()).transform(new CircleTransform()).into(holder.image);
        }else{
            char capital = modal.getUsername().charAt(0);
            // The colour is requested from ColorGenerator.DEFAULT on every bind, so it is not
            // stored with the row.
            int color2 = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(capital).toUpperCase(), color2);

            holder.image.setImageDrawable(drawable);
        }

    }

    @Override
    public int getItemCount() {
        if (itemList !=null){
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
     * Caches the row's views once for each inflated list layout.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView total;
        TextView counter;
        ImageView image;
        RelativeLayout cardView;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            total = itemView.findViewById(R.id.coins);
            counter = itemView.findViewById(R.id.counter);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Picasso transformation that crops the centre square and paints it as a circle. key returns
     * the fixed "circle" so Picasso can tell these results apart from untransformed ones in its
     * cache.
     */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            // The offsets centre the square: a 200×100 bitmap gives size 100, x 50 and y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back the source itself when no crop is needed. Recycling only
            // a distinct copy keeps the source usable in that case.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader paints the square's pixels, and drawing a circle of radius size/2 at the
            // centre keeps only the round part, leaving the corners unpainted.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The intermediate square is no longer needed once the circle is drawn, so it is
            // recycled.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
