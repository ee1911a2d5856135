/*
 * Shows another user's profile from string extras in the starting intent: name, referral count,
 * coin total, image URL, time and user id. It then fetches that user's inventory by id. The
 * adapter is created over an empty list and receives the server list through setItemList when the
 * response arrives. An empty response shows the placeholder layout instead of the list.
 */
package com.galnerix.cushycash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.TopAdapter;
import com.galnerix.cushycash.adapter.UserEnvanterAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.helpers.ColorGenerator;
import com.galnerix.cushycash.helpers.TextDrawable;
import com.galnerix.cushycash.modals.UserEnvanterModal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends AppCompatActivity {
    TextView name, time, golds, refs;
    ImageView image;
    UserEnvanterAdapter userEnvanterAdapter;
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    List<UserEnvanterModal> userEnvanterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        userEnvanterList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyle);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        userEnvanterAdapter = new UserEnvanterAdapter(this, userEnvanterList);
        recyclerView.setAdapter(userEnvanterAdapter);

        linearLayout = findViewById(R.id.layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Every extra is read as a string. REFS and GOLDS must hold whole numbers whenever they
        // are longer than two characters, because those values are parsed with Integer.parseInt.
        String tname = getIntent().getStringExtra("USERNAME");
        String trefs = getIntent().getStringExtra("REFS");
        String tgolds = getIntent().getStringExtra("GOLDS");
        String timgurl = getIntent().getStringExtra("IMG_URL");
        String ttime = getIntent().getStringExtra("TIME");
        String tid = getIntent().getStringExtra("USER_ID");
        toolbar.setTitle(tname);

        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        golds = findViewById(R.id.coins);
        refs = findViewById(R.id.refs);
        image = findViewById(R.id.imageView);

        time.setText(ttime);
        name.setText(tname);
        // Only values of three or more characters go through MainActivity.decimal. For example,
        // "1500" is parsed to 1500 and then formatted, while "42" is shown as given. Both paths
        // fill the R.string.cc format.
        if (tgolds.length() > 2) {
            golds.setText(getString(R.string.cc, MainActivity.decimal(Integer.parseInt(tgolds))));
        } else {
            golds.setText(getString(R.string.cc, tgolds));
        }
        if (trefs.length() > 2) {
            refs.setText(MainActivity.decimal(Integer.parseInt(trefs)));
        } else {
            refs.setText(trefs);
        }
        Picasso.get().load(timgurl).transform(new TopAdapter.CircleTransform()).into(image);
        // The literal text "null" marks a user with no picture. In that case the first letter of
        // the name, upper-cased, is drawn on a round badge in a random color from
        // ColorGenerator.DEFAULT, so the color can change on each visit. The name must have at
        // least one character.
        if (!timgurl.equals("null")) {
            Picasso.get().load(timgurl).transform(new TopAdapter.CircleTransform()).into(image);
        } else {
            char first = tname.charAt(0);
            int color = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable drawable = TextDrawable.builder().buildRound(String.valueOf(first).toUpperCase(), color);
            image.setImageDrawable(drawable);
        }

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        // The request is keyed by the USER_ID extra. A null body or a failed call leaves the list
        // empty and the placeholder hidden.
        Call<List<UserEnvanterModal>> call = retrofitAPI.getuserenvanter(tid);
        call.enqueue(new Callback<List<UserEnvanterModal>>() {
            @Override
            public void onResponse(@NonNull Call<List<UserEnvanterModal>> call, Response<List<UserEnvanterModal>> response) {
                if (response.body() != null) {
                    if (response.body().isEmpty()) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The field now refers to the response list, and the adapter is given that
                        // same list.
                        userEnvanterList = response.body();
                        userEnvanterAdapter.setItemList(userEnvanterList);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserEnvanterModal>> call, Throwable t) {
            }
        });
    }
}
