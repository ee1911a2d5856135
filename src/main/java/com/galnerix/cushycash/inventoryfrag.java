/*
 * Lists the signed-in user's own inventory. A silent Google sign-in supplies an ID token, which is
 * sent to getenvanter. The reply then fills the RecyclerView, switches to an empty-state layout,
 * or only hides the progress bar. If silent sign-in fails, the client signs out and LoginActivity
 * opens. Requesting the ID token needs the default_web_client_id string resource.
 */
package com.galnerix.cushycash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.galnerix.cushycash.adapter.EnvanterAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.EnvanterModal;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class inventoryfrag extends Fragment {
    EnvanterAdapter envanterAdapter;
    RecyclerView recyclerView;
    List<EnvanterModal> envanterList;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Holds the child view R.id.view, not the inflated root, and is made visible only when items
     * arrive. The local variable of the same name in onCreateView is the root.
     */
    View view;
    LinearLayout layout;
    CardView cardView;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    ProgressBar bar;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory, container, false);
        pref = requireActivity().getSharedPreferences("cushycash", Context.MODE_PRIVATE);
        // Requesting the ID token is what makes account.getIdToken available to getEnvanter on
        // success.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getResources().getString(R.string.default_web_client_id)).build();
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso);
        // Task listeners run on the main thread after this method returns, so the fields assigned
        // below are set by the time getEnvanter uses them.
        mGoogleSignInClient.silentSignIn().addOnSuccessListener(account ->
            getEnvanter(account.getIdToken())
        ).addOnFailureListener(e -> {
            // Clears the Google session first, then opens LoginActivity through the logging helper
            // below.
            mGoogleSignInClient.signOut();
            startActivitySafely(this,
                    new Intent(getContext(), LoginActivity.class));
        });
        this.view = view.findViewById(R.id.view);
        envanterList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        envanterAdapter = new EnvanterAdapter(getActivity(), envanterList);
        recyclerView.setAdapter(envanterAdapter);
        layout = view.findViewById(R.id.layout);
        cardView = view.findViewById(R.id.cardView);
        bar = view.findViewById(R.id.pr);
        return view;
    }

    /**
     * Sends the token as the request's only argument. Every outcome hides the progress bar. A
     * non-empty list shows the view and feeds the adapter. An empty list hides the RecyclerView
     * and shows the empty layout. A null body, which a non-success status produces, leaves the
     * list as it was.
     */
    private void getEnvanter(String token) {
        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        Call<List<EnvanterModal>> call = retrofitAPI.getenvanter(token);
        call.enqueue(new Callback<List<EnvanterModal>>() {
            @Override
            public void onResponse(@NonNull Call<List<EnvanterModal>> call, Response<List<EnvanterModal>> response) {
                if (response.body() != null) {
                    if (response.body().isEmpty()) {
                        bar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        // envanterList and the adapter now refer to the same list object returned
                        // by the server.
                        envanterList = response.body();
                        envanterAdapter.setItemList(envanterList);
                        bar.setVisibility(View.GONE);
                    }
                } else {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<EnvanterModal>> call, Throwable t) {
                bar.setVisibility(View.GONE);
            }
        });
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivitySafely(inventoryfrag fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/galnerix/cushycash/inventoryfrag;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
