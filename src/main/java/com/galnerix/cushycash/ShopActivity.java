/*
 * Shows one category's items in a two-column grid. The category id picks the server list, and the
 * name, hex colour and image URL extras style the header. The coin balance comes from the "golds"
 * preference, formatted through MainActivity.decimal. The grid starts empty and is filled by the
 * getshoplist callback.
 */
package com.galnerix.cushycash;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.ShopListAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.ShopListModal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopActivity extends AppCompatActivity {
    LinearLayout linearLayout;
    RecyclerView recyclerView;
    List<ShopListModal> shopList;
    ShopListAdapter shopAdapter;
    TextView coins;
    SharedPreferences pref;
    SharedPreferences.Editor edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        linearLayout = findViewById(R.id.layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> super.onBackPressed());

        pref = getApplicationContext().getSharedPreferences("cushycash", MODE_PRIVATE);
        edit = pref.edit();
        coins = findViewById(R.id.coins);
        // The balance is stored as a string and parsed to an int; without the key, the layout's
        // own text stays.
        if (pref.contains("golds")) {
            coins.setText(getString(R.string.cc, MainActivity.decimal(Integer.parseInt(pref.getString("golds", "")))));
        }
        // Callers pass all four extras ID, PROD_NAME, HEX and IMG; an empty string skips the
        // matching step below.
        String id = getIntent().getStringExtra("ID");
        String product_name = getIntent().getStringExtra("PROD_NAME");
        TextView prodname = findViewById(R.id.prodnametop);
        String hex = getIntent().getStringExtra("HEX");
        if (!hex.isEmpty()) {
            View relotop = findViewById(R.id.relotop);
            // Color.parseColor accepts forms such as "#RRGGBB", for example "#FF8800".
            relotop.setBackgroundColor(Color.parseColor(hex));
        }
        String img = getIntent().getStringExtra("IMG");
        if (!img.isEmpty()) {
            ImageView imageView = findViewById(R.id.image);
            // Picasso loads the URL in the background and sets the image when it arrives.
            Picasso.get().load(img).into(imageView);
        }
        if (!product_name.isEmpty()) {
            prodname.setText(product_name);
            toolbar.setTitle(product_name);
        }

        shopList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        shopAdapter = new ShopListAdapter(this, shopList);
        recyclerView.setAdapter(shopAdapter);
        // The adapter gets the same empty list it was built with, so the grid stays blank until
        // the response.
        shopAdapter.setItemList(shopList);

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        // With an empty id no request is made and the grid stays empty.
        if (!id.isEmpty()) {
            retrofitAPI.getshoplist(id).enqueue(new Callback<List<ShopListModal>>() {
                @Override
                public void onResponse(Call<List<ShopListModal>> call, Response<List<ShopListModal>> response) {
                    if (response.body() != null) {
                        if (response.body().isEmpty()) {
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            shopList = response.body();
                            shopAdapter.setItemList(shopList);
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ShopListModal>> call, Throwable t) {
                    // A failure only shows a toast; the grid keeps its current items.
                    Toast.makeText(ShopActivity.this, "Error! Please refresh the page", Toast.LENGTH_SHORT).show();
                }
            });

        }


    }
}
