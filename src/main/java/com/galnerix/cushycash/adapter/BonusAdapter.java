/*
 * Lists BonusModal entries as rows with the user's name, a CC amount, an elapsed-time label and an
 * avatar. The label is the gap between two server timestamps in yyyy-MM-dd HH:mm:ss form, shown in
 * the largest unit that fits. Tapping a row starts UserProfile with the user's details and a
 * second elapsed-time label for when the user joined. The avatar is a circle-cropped Picasso
 * image, or a round letter drawable when the URL field holds the text "null".
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.MainActivity;
import com.galnerix.cushycash.R;
import com.galnerix.cushycash.UserProfile;
import com.galnerix.cushycash.helpers.ColorGenerator;
import com.galnerix.cushycash.helpers.TextDrawable;
import com.galnerix.cushycash.modals.BonusModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.MyviewHolder> {

    Context context;
    List<BonusModal> itemList;

    public BonusAdapter(Context mContext, List<BonusModal> itemList) {
        this.context = mContext;
        this.itemList = itemList;
    }

    /**
     * Replaces the list reference and rebinds all rows. A null list displays nothing.
     */
    public void setItemList(List<BonusModal> arrayList) {
        this.itemList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one lastact row, looked up once for each inflated row.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {
        TextView nametag,name;
        TextView name2tag,name2;
        TextView date,golds;
        ImageView image;
        RelativeLayout cardView;

        public MyviewHolder(View view) {
            super(view);
            nametag = view.findViewById(R.id.nametag);
            name2tag = view.findViewById(R.id.name2tag);
            name = view.findViewById(R.id.name);
            name2 = view.findViewById(R.id.name2);
            date = view.findViewById(R.id.date);
            golds = view.findViewById(R.id.golds);
            image = view.findViewById(R.id.image);
            cardView = view.findViewById(R.id.cardView);
        }
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lastact, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyviewHolder holder, final int position) {
        final BonusModal myitem = itemList.get(position);
        holder.name.setText(myitem.getUsername());
        // getGolds() must be a decimal integer string. Anything else makes Integer.parseInt throw
        // NumberFormatException during binding.
        holder.golds.setText("+"+ MainActivity.decimal(Integer.parseInt(myitem.getGolds())) +" CC");
        // A new formatter is made on each bind. Both timestamps are parsed with the same default
        // time zone.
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
        // If either parse fails, its Date stays null and requireNonNull throws here. A malformed
        // timestamp therefore ends binding with a NullPointerException rather than showing a wrong
        // label.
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
        // The 30L keeps this product in long arithmetic. Thirty days is 2,592,000,000 ms, which is
        // more than Integer.MAX_VALUE, while the smaller divisors fit in an int.
        long months =  (diff) / (30L * 24 * 60 * 60 * 1000);
        // Days left over after whole 30-day months. For example, 75 days gives months 2 and
        // remainingDays 15.
        long remainingDays = days - (months * 30);

        // diff is getTarih() minus getTime(). For example, 90,000 ms fails the first test, passes
        // the second and shows minutes = 1. A negative diff always lands in this first branch.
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
        // The profile intent is built at tap time from the item captured at bind. It carries the
        // user's name, refs, golds, image URL and id as extras.
        holder.cardView.setOnClickListener(v -> {
            Intent i = new Intent(context, UserProfile.class);

            i.putExtra("USERNAME", myitem.getUsername());
            i.putExtra("REFS", myitem.getRefs());
            i.putExtra("GOLDS", myitem.getUgolds());
            i.putExtra("IMG_URL",myitem.getUrl());
            i.putExtra("USER_ID", myitem.getUserId());
            SimpleDateFormat      uFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date uDate = null;
            Date uDate2 = null;
            try {
                // The joined label measures getTarih() minus getUtime(), using the same units and
                // null handling as the row label. A bad timestamp here throws on tap rather than
                // at bind.
                uDate2 = uFormat.parse(myitem.getUtime());
                uDate = uFormat.parse(myitem.getTarih());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar uCalendar = Calendar.getInstance();
            Objects.requireNonNull(uDate2);
            uCalendar.setTime(uDate2);

            Calendar uCalendar2 = Calendar.getInstance();
            Objects.requireNonNull(uDate);
            uCalendar2.setTime(uDate);

            long uDiff = uCalendar2.getTimeInMillis() - uCalendar.getTimeInMillis();
            long uSeconds =  (uDiff) / (1000);
            long uMinutes =  (uDiff) / (60 * 1000);
            long uHours =  (uDiff) / (60 * 60 * 1000);
            long uDays =  (uDiff) / (24 * 60 * 60 * 1000);
            long uMonths =  (uDiff) / (30L * 24 * 60 * 60 * 1000);
            long uDiff3 = uDays - (uMonths * 30);
            if(uDiff < 1000 * 60){
                i.putExtra("TIME", uSeconds  + " " + context.getString(R.string.sz1)+" "+context.getString(R.string.joined));
            }else if(uDiff < 1000 * 60 * 60){
                i.putExtra("TIME", uMinutes + " " + context.getString(R.string.sz2)+" "+context.getString(R.string.joined));
            }else if(uDiff < 1000 * 60 * 60 * 24){
                i.putExtra("TIME", uHours  + " " + context.getString(R.string.sz3)+" "+context.getString(R.string.joined));
            }else if(uDiff < (30L * 24 * 60 * 60 * 1000) ){
                i.putExtra("TIME", uDays  + " " + context.getString(R.string.sz4)+" "+context.getString(R.string.joined));
            }else {
                // This is the month case with the joined text appended. For example, 40 days gives
                // uMonths 1 and uDiff3 10.
                i.putExtra("TIME", uMonths  + " " + context.getString(R.string.sz5)+", "+uDiff3+ " " + context.getString(R.string.sz4)+" "+context.getString(R.string.joined));
            }

            startActivitySafely(context, i);

        });
        // The URL field holds the literal text "null" when there is no picture. A Java null here
        // would throw on equals.
        if(!myitem.getUrl().equals("null")){
            Picasso.get().load(myitem.getUrl()).transform(new CircleTransform()).into(holder.image);
        }else {
            // charAt(0) needs a non-empty username. The first letter, upper-cased, is drawn as a
            // round TextDrawable whose color comes from ColorGenerator.DEFAULT.getRandomColor().
            char myChar = myitem.getUsername().charAt(0);
            ColorGenerator generator = ColorGenerator.DEFAULT;
            int color = generator.getRandomColor();
            TextDrawable drawable = TextDrawable.builder().buildRound(String.valueOf(myChar).toUpperCase(), color);
            holder.image.setImageDrawable(drawable);
        }

    }


    /**
     * A Picasso transformation that center-crops the bitmap to a square and draws it as an
     * anti-aliased circle on a new bitmap of the same size.
     */
    public static class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets center the square. For example, a 200x100 source gives size 100, x 50
            // and y 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Picasso expects the input to be recycled when a different bitmap is returned.
            // createBitmap can return the source itself when the crop covers all of it, and that
            // bitmap is still needed by the shader.
            if (squaredBitmap != source) {
                source.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats the edge pixels outside the bitmap. The circle of radius size/2 drawn
            // at the center never reaches past those edges.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            squaredBitmap.recycle();
            return bitmap;
        }
        @Override
        public String key() {
            // Picasso adds this key to the cache key of transformed images, so it must differ from
            // the keys of other transformations.
            return "circle";
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list stops onBindViewHolder, which reads itemList directly, from
        // running.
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
