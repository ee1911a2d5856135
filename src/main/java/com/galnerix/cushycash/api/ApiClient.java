package com.galnerix.cushycash.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit instance for the backend. BASE_URL is the production address unless the
 * system property cushycash.api names another one.
 */
public class ApiClient {
    public static final String BASE_URL = System.getProperty("cushycash.api", "https://app.example/api/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
