/*
 * Shows shop products as cards, each with a name, an id text, an image and a background colour
 * taken from the product's hex value. onBindViewHolder reads every field from itemList by position
 * and colours both the outer card and the inner crd card with the same parsed colour. Tapping the
 * card opens ShopActivity with the product's image, colour, id, name and use as extras, started
 * through startActivitySafely.
 */
package com.galnerix.cushycash.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.R;
import com.galnerix.cushycash.ShopActivity;
import com.galnerix.cushycash.modals.ShopModal;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyviewHolder> {

    Context context;
    List<ShopModal> itemList;

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible card is rebound.
     */
    public void setItemList(List<ShopModal> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public ShopAdapter(
            Context context,
            List<ShopModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View v = LayoutInflater.from(context).inflate(R.layout.shop_list, parent, false);
        return new MyviewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {

        holder.name.setText(itemList.get(position).getProdName());
        holder.id.setText(itemList.get(position).getProdId());

        // Picasso loads the product image straight into the view, with no placeholder or
        // transformation.
        Picasso.get().load(itemList.get(position).getProdImg()).into(holder.image);

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, which ends the bind.
        holder.relativeLayout.setCardBackgroundColor(Color.parseColor(itemList.get(position).getDex()));
        holder.crd.setCardBackgroundColor(Color.parseColor(itemList.get(position).getDex()));

        // The product is read from itemList at the captured position when the card is tapped, not
        // at bind time.
        holder.relativeLayout.setOnClickListener((v -> {

            // Because each extra is read by position at tap time, a list swapped through
            // setItemList before the tap supplies the product that is now at that index.
            Intent intent = new Intent(context, ShopActivity.class);
            intent.putExtra("IMG", itemList.get(position).getProdImg());
            intent.putExtra("HEX", itemList.get(position).getDex());
            intent.putExtra("ID", itemList.get(position).getProdId());
            intent.putExtra("PROD_URL", itemList.get(position).getProdImg());
            intent.putExtra("PROD_NAME", itemList.get(position).getProdName());
            intent.putExtra("PROD_USE", itemList.get(position).getProdUse());
            startActivitySafely(context, intent);

        }));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards instead of throwing.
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
     * Finds the card's views once; relativeLayout is the outer CardView that receives taps, and
     * crd is the inner one that is also coloured.
     */
    public static class MyviewHolder extends RecyclerView.ViewHolder {

        TextView name, id;
        ImageView image;
        CardView crd, relativeLayout;

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            id = itemView.findViewById(R.id.id);
            image = itemView.findViewById(R.id.image);
            crd = itemView.findViewById(R.id.crd);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);

        }
    }
}
