/*
 * Sets up the offer list with an empty adapter, then starts two independent asynchronous requests
 * through the shared ApiClient: a silent Google sign-in whose ID token fetches the profile, and an
 * offers request for the stored user_id. Their results can arrive in either order. The profile
 * result is written to the preferences and the coin label, and the offers result goes to the
 * adapter. Five buttons swap the list for a new fragment in the content container or bring it
 * back, and menu items start other activities.
 */
package com.galnerix.cushycash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.ApiTaskAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.ProfilModal;
import com.galnerix.cushycash.modals.WanModal;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hub after sign-in: shows the user's coins, refreshes the profile values the other screens
 * read from the "cushycash" preferences, and switches between the offer list and the fragments.
 */
public class MainActivity extends AppCompatActivity {
    SharedPreferences pref;
    /**
     * One editor is shared by the whole activity. getProfil writes through it and commits it.
     */
    SharedPreferences.Editor edit;
    GoogleSignInClient mGoogleSignInClient;
    TextView coins;
    RecyclerView recyclerView;
    ApiTaskAdapter apiTaskAdapter;
    /**
     * Starts as an empty list so the adapter has something to hold. When offers arrive, the field
     * is reassigned to the response list.
     */
    List<WanModal> offerList;

    /**
     * Groups thousands with commas, so 1500 gives "1,500".
     */
    public static String decimal(Integer number) {
        // Locale.US keeps the comma as the grouping separator whatever the device locale is, so
        // 15400 becomes "15,400" everywhere.
        return String.format(Locale.US, "%,d", number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // pref and edit must exist before the network callbacks below run, because getProfil and
        // getOffers use them.
        pref = getApplicationContext().getSharedPreferences("cushycash", MODE_PRIVATE);
        edit = pref.edit();
        setSupportActionBar(findViewById(R.id.toolbar));
        coins = findViewById(R.id.coins);

        // The adapter gets the empty list now so the RecyclerView can attach before any offers
        // exist.
        offerList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        apiTaskAdapter = new ApiTaskAdapter(this, offerList);
        recyclerView.setAdapter(apiTaskAdapter);

        // A null argument brings back the offer list. The other buttons build a new fragment on
        // every tap, so a fragment's state is not carried over between visits.
        findViewById(R.id.offers).setOnClickListener(v -> show(null));
        findViewById(R.id.shop).setOnClickListener(v -> show(new shopfrag()));
        findViewById(R.id.inventory).setOnClickListener(v -> show(new inventoryfrag()));
        findViewById(R.id.invite).setOnClickListener(v -> show(new invitefrag()));
        findViewById(R.id.profile).setOnClickListener(v -> show(new profilefrag()));

        // requestIdToken is needed because getProfil sends the account's ID token to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getResources().getString(R.string.default_web_client_id)).build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Silent sign-in reuses an earlier Google session without any UI. On success the token
        // fetches the profile. On failure the client is signed out and LoginActivity is started.
        mGoogleSignInClient.silentSignIn().addOnSuccessListener(account ->
                getProfil(account.getIdToken())
        ).addOnFailureListener(e -> {
            mGoogleSignInClient.signOut();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        });
        // Offers are requested immediately, independent of how sign-in turns out, using whatever
        // user_id the preferences already hold.
        getOffers();
    }

    /**
     * Shows the given fragment in place of the offer list, or the offer list again for null.
     */
    private void show(Fragment fragment) {
        // The list is visible only in the null case, that is for the offers button.
        recyclerView.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        // The current fragment is looked up before any transaction so that the null case can
        // remove it. With no fragment present, nothing is committed.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        } else if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /**
     * Sends the ID token. Only when a body with a non-null golds value comes back does it store
     * the three profile values and update the coin label. A missing body, a null golds value or a
     * failed call leaves everything as it was.
     */
    private void getProfil(String token) {
        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        retrofitAPI.getprofil(token).enqueue(new Callback<ProfilModal>() {
            @Override
            public void onResponse(@NonNull Call<ProfilModal> call, Response<ProfilModal> response) {
                ProfilModal res = response.body();
                if (res != null && res.getGolds() != null) {
                    edit.putString("golds", res.getGolds());
                    // putString with a null value removes the key, so a profile lacking refs or
                    // refgold clears the previously stored value.
                    edit.putString("refs", res.getRefs());
                    edit.putString("ref_earns", res.getRefgold());
                    // commit writes synchronously, so any fragment created after this point reads
                    // the new values.
                    edit.commit();
                    // For example, golds "15400" parses to 15400, and decimal turns it into
                    // "15,400" for the cc string.
                    coins.setText(getString(R.string.cc, decimal(Integer.parseInt(res.getGolds()))));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfilModal> call, Throwable t) {
            }
        });
    }

    private void getOffers() {
        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        // Retrofit gives a null body for an unsuccessful response, so in that case the check below
        // keeps the current list unchanged.
        retrofitAPI.getoffers(pref.getString("user_id", "")).enqueue(new Callback<List<WanModal>>() {
            @Override
            public void onResponse(@NonNull Call<List<WanModal>> call, Response<List<WanModal>> response) {
                if (response.body() != null) {
                    offerList = response.body();
                    apiTaskAdapter.setItemList(offerList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<WanModal>> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * The list items are named after the ListActivity IDs they open.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (item.getItemId() == R.id.helpdesk) {
            startActivity(new Intent(this, Helpdesk.class));
        } else {
            // getResourceEntryName returns the bare id name, so an item declared with the id top
            // sends ID "top".
            startActivity(new Intent(this, ListActivity.class)
                    .putExtra("ID", getResources().getResourceEntryName(item.getItemId())));
        }
        // Every item is handled here, so none falls through to the superclass.
        return true;
    }
}
