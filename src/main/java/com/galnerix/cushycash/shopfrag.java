/*
 * Loads shop categories from getcategories and shows them in a grid. The adapter starts over an
 * empty list, and the progress bar stays visible until the request ends either way. On success the
 * response list is handed to the adapter.
 */
package com.galnerix.cushycash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.ShopAdapter;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.ShopModal;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class shopfrag extends Fragment {
    ProgressBar pr;
    ShopAdapter shopAdapter;
    RecyclerView recyclerView;
    List<ShopModal> shopList;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop, container, false);
        pr = view.findViewById(R.id.pr);
        shopList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // This grid manager, with a span count of two, is the one attached below, so items are
        // laid out two per row.
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        shopAdapter = new ShopAdapter(getActivity(), shopList);
        recyclerView.setAdapter(shopAdapter);
        RetrofitAPI retrofitAPI = ApiClient.getClient().create(RetrofitAPI.class);
        Call<List<ShopModal>> call = retrofitAPI.getcategories();
        call.enqueue(new Callback<List<ShopModal>>() {
            @Override
            public void onResponse(@NonNull Call<List<ShopModal>> call, Response<List<ShopModal>> response) {
                // A non-success status produces a null body, and that null is what shopList and
                // the adapter then receive.
                shopList = response.body();
                pr.setVisibility(View.GONE);
                shopAdapter.setItemList(shopList);
            }
            @Override
            public void onFailure(Call<List<ShopModal>> call, Throwable t) {
                pr.setVisibility(View.GONE);
                // On failure the spinner is hidden and, while the screen is still shown, a toast asks
                // for a refresh. The grid keeps its previous contents.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error! Please refresh the page", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }
}
