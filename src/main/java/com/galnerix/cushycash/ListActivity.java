/*
 * Shows one of six lists fetched from the server, chosen by the "ID" intent extra. onCreate builds
 * every adapter over an empty list, then attaches only the matching one, sets the header text and
 * starts that single Retrofit request. The request's callback passes the response list to the
 * adapter through setItemList and hides the progress bar. Some of the lists switch to the
 * empty-state layout when the server returns none. The user id stored in the "cushycash"
 * preferences is sent only with the earnings and history requests.
 */
package com.galnerix.cushycash;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.BonusAdapter;
import com.galnerix.cushycash.adapter.EarnsAdapter;
import com.galnerix.cushycash.adapter.InvitesAdapter;
import com.galnerix.cushycash.adapter.LastBuysAdapter;
import com.galnerix.cushycash.adapter.LastEarnAdapter;
import com.galnerix.cushycash.adapter.TopAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.BonusModal;
import com.galnerix.cushycash.modals.EarnsModal;
import com.galnerix.cushycash.modals.InvitesModal;
import com.galnerix.cushycash.modals.LastBuysModal;
import com.galnerix.cushycash.modals.LastEarnModal;
import com.galnerix.cushycash.modals.TopModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListActivity extends AppCompatActivity {
    /**
     * The "cushycash" preferences, where the login flow stores the signed-in user's id under
     * "user_id".
     */
    SharedPreferences pref;
    /**
     * Empty-state layout, made visible when the history or earnings request returns an empty list.
     */
    LinearLayout linearLayout;
    SharedPreferences.Editor edit;
    /**
     * The stored user id, or an empty string if none was saved; it is the argument of the earnings
     * and history requests.
     */
    String struserid;
    RecyclerView recyclerView;
    BonusAdapter bonusAdapter;
    TopAdapter topAdapter;
    InvitesAdapter invitesAdapter;
    TextView text;
    LastBuysAdapter lastBuysAdapter;
    LastEarnAdapter lastEarnAdapter;
    EarnsAdapter earnsAdapter;
    List<InvitesModal> invitesList;
    List<TopModal> topList;
    List<BonusModal> bonusList;
    List<LastBuysModal> lastBuysList;
    List<LastEarnModal> lastEarnList;
    List<EarnsModal> earnsList;

    /**
     * Progress bar, hidden by each callback once a failure or a non-null body arrives; a null body
     * leaves it showing.
     */
    ProgressBar pr;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);


        linearLayout = findViewById(R.id.layout);
        pref = getApplicationContext().getSharedPreferences("cushycash", MODE_PRIVATE);
        edit = pref.edit();
        struserid = pref.getString("user_id", "");

        pr = findViewById(R.id.pr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon behaves like the back button.
        toolbar.setNavigationOnClickListener(v -> super.onBackPressed());
        text = findViewById(R.id.text);
        String id = getIntent().getStringExtra("ID");

        recyclerView = findViewById(R.id.recyle);
        // One vertical linear layout serves all six list types; only the adapter differs.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Each adapter starts on its own empty list, so the view is blank until its response
        // replaces the list through setItemList.
        invitesList = new ArrayList<>();
        invitesAdapter = new InvitesAdapter(this, invitesList);

        bonusList = new ArrayList<>();
        bonusAdapter = new BonusAdapter(this, bonusList);

        topList = new ArrayList<>();
        topAdapter = new TopAdapter(this, topList);

        lastBuysList = new ArrayList<>();
        lastBuysAdapter = new LastBuysAdapter(this, lastBuysList);

        earnsList = new ArrayList<>();
        earnsAdapter = new EarnsAdapter(this, earnsList);

        lastEarnList = new ArrayList<>();
        lastEarnAdapter = new LastEarnAdapter(this, lastEarnList);



        // Each of the six keys pairs a header string, an adapter and a request; any other value
        // only sets the header to the app name, with no adapter attached and no request made.
        switch (id) {
            case "last_bonuses":
                text.setText(getString(R.string.l64));
                recyclerView.setAdapter(bonusAdapter);
                getlastbonus();
                break;
            case "last_refs":
                text.setText(getString(R.string.l63));
                recyclerView.setAdapter(invitesAdapter);
                getlastinvites();
                break;
            case "top":
                text.setText(getString(R.string.l29));
                recyclerView.setAdapter(topAdapter);
                gettop();
                break;
            case "lastbuys":
                text.setText(getString(R.string.l30));
                recyclerView.setAdapter(lastBuysAdapter);
                getlastbuys();
                break;
            case "my_earns":
                text.setText(getString(R.string.l65));
                recyclerView.setAdapter(earnsAdapter);
                getearns();
                break;
            case "history":
                text.setText(getString(R.string.l47));
                recyclerView.setAdapter(lastEarnAdapter);
                gethistory();
                break;
            default:
                text.setText("Cushy Cash");
                break;
        }
    }


    /**
     * Requests the entries for the stored user id. A non-empty list goes to the adapter, and an
     * empty one hides both the progress bar and the list and shows the empty-state layout. A null
     * body, which Retrofit gives for a non-2xx status, changes nothing.
     */
    private void gethistory() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getlastearn(struserid).enqueue(new Callback<List<LastEarnModal>>() {
            @Override
            public void onResponse(Call<List<LastEarnModal>> call, Response<List<LastEarnModal>> response) {
                if (response.body() != null) {
                    if (response.body().isEmpty()) {
                        pr.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The field now holds the response list, and setItemList hands that same
                        // list to the adapter.
                        lastEarnList = response.body();
                        lastEarnAdapter.setItemList(lastEarnList);
                        pr.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<LastEarnModal>> call, Throwable t) {
                // A failed request is logged and hides the progress bar.
                Log.d("TAG", "Response = " + t.toString());
                pr.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches a list that takes no user argument. There is no empty check, so an empty response
     * leaves a blank list with the progress bar hidden.
     */
    private void getlastbuys() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getlastbuys().enqueue(new Callback<List<LastBuysModal>>() {
            @Override
            public void onResponse(Call<List<LastBuysModal>> call, Response<List<LastBuysModal>> response) {
                if (response.body() != null) {
                    lastBuysList = response.body();
                    lastBuysAdapter.setItemList(lastBuysList);
                    pr.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<List<LastBuysModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Follows the same flow as getlastbuys: any non-null body goes straight into the adapter.
     */
    private void gettop() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.gettop().enqueue(new Callback<List<TopModal>>() {
            @Override
            public void onResponse(Call<List<TopModal>> call, Response<List<TopModal>> response) {
                if (response.body() != null) {
                    topList = response.body();
                    topAdapter.setItemList(topList);
                    pr.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<List<TopModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
            }
        });

    }


    /**
     * A failure here hides the progress bar, as for the purchases and top lists.
     */
    private void getlastinvites() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getinvites().enqueue(new Callback<List<InvitesModal>>() {
            @Override
            public void onResponse(Call<List<InvitesModal>> call, Response<List<InvitesModal>> response) {
                // As with the top and purchase lists, an empty body is passed to the adapter as it
                // is; the view does not switch to the empty-state layout.
                if (response.body() != null) {
                    invitesList = response.body();
                    invitesAdapter.setItemList(invitesList);
                    pr.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<List<InvitesModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Unlike gethistory, an empty response hides the list and the progress bar but does not make
     * the empty-state layout visible, so the area below the header is left blank.
     */
    private void getlastbonus() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getlastbonus().enqueue(new Callback<List<BonusModal>>() {
            @Override
            public void onResponse(Call<List<BonusModal>> call, Response<List<BonusModal>> response) {
                if (response.body() != null) {
                    if (response.body().isEmpty()) {
                        pr.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        pr.setVisibility(View.GONE);
                        bonusList = response.body();
                        bonusAdapter.setItemList(bonusList);
                    }

                }

            }

            @Override
            public void onFailure(Call<List<BonusModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Requests the earnings for the stored user id. An empty list shows the empty-state layout
     * without hiding the recycler view. A non-empty list is loaded into the adapter, and the
     * recycler view is explicitly made visible.
     */
    private void getearns() {

        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getearns(struserid).enqueue(new Callback<List<EarnsModal>>() {
            @Override
            public void onResponse(Call<List<EarnsModal>> call, Response<List<EarnsModal>> response) {
                if (response.body() != null) {
                    if (response.body().isEmpty()) {
                        linearLayout.setVisibility(View.VISIBLE);
                        pr.setVisibility(View.GONE);
                    } else {
                        earnsList = response.body();
                        earnsAdapter.setItemList(earnsList);
                        recyclerView.setVisibility(View.VISIBLE);
                        pr.setVisibility(View.GONE);
                    }

                }

            }

            // A failed request hides the progress bar.
            @Override
            public void onFailure(Call<List<EarnsModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
            }
        });

    }



}
