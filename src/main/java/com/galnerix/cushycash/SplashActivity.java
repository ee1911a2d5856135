/*
 * Decides which screen the app opens first. On create, and again on each restart, it builds a
 * Google sign-in client and, when a network is connected, requests a status record with Retrofit.
 * The callback routes by the record's approved field and by whether a Google account is already
 * signed in. A signed-in user goes to MainActivity or Intro after a 200 ms delay, and a signed-out
 * user goes to LoginActivity or Intro. Any other approved value shows a blocking dialog. The
 * "first_time" flag in the "cushycash" preferences, which the route task and the callback share,
 * sends the first launch to Intro and is stored as true at that point.
 */
package com.galnerix.cushycash;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.ProfilModal;
import com.safedk.android.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    GoogleSignInClient mGoogleSignInClient;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Created during field initialisation on the main thread, so tasks posted to it run on the
     * main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Picks the screen for a user who is already signed in, and reads pref and edit, so it may run
     * only after onCreate has set them. A missing flag counts as a first launch: Intro opens and
     * the flag is stored as true, so the next run goes to MainActivity. A stored false always
     * leads back to Intro.
     */
    private final Runnable mRouteTask = () -> {
        Intent intent;
        if (pref.contains("first_time")) {
            if (pref.getBoolean("first_time", false)) {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), Intro.class);
            }
        } else {
            intent = new Intent(getApplicationContext(), Intro.class);
            edit.putBoolean("first_time", true);
            // commit writes synchronously, so the flag is stored before the next activity starts.
            edit.commit();
        }
        startActivitySafely(this, intent);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Opened before Include runs, because the route task and the response callback both read
        // and write this store.
        pref = getApplicationContext().getSharedPreferences("cushycash", MODE_PRIVATE);
        edit = pref.edit();
        Include();
    }
    private void Include() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Routing below does not use this client. It asks GoogleSignIn for the last signed-in
        // account instead.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // With no connected network nothing is requested, and the screen stays on the splash layout.
        if (isInternetAvailable(this)) {
            checkStt();
        }
    }
    /**
     * Looks only at the active NetworkInfo, which reports link state and not whether the server
     * answers. A connected network that cannot reach the server still goes on to checkStt and, on
     * failure, to its retry dialog.
     */
    public boolean isInternetAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        // A null NetworkInfo, or one that is not connected, yields false.
        if (info == null) {
            Log.d(TAG, "no internet connection");
            return false;
        } else {
            if (info.isConnected()) {
                Log.d(TAG, " internet connection available...");
            } else {
                Log.d(TAG, " internet connection");
            }
            return info.isConnected();
        }

    }
    /**
     * Builds a new Retrofit instance on every call, using ApiClient.BASE_URL and a Gson converter,
     * then enqueues getguncel. Retrofit delivers the callbacks on the main thread, so they can
     * show dialogs and start activities directly. The retry button calls this method again, so
     * each retry is a fresh request.
     */
    void checkStt() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitAPI retrofitAPI = retrofit.create(RetrofitAPI.class);
        Call<ProfilModal> call = retrofitAPI.getguncel();
        call.enqueue(new Callback<ProfilModal>() {
            @Override
            public void onResponse(@NonNull Call<ProfilModal> call, Response<ProfilModal> response) {
                Intent intent;
                ProfilModal res = response.body();
                // A non-success status leaves no body and is handled as a failed request.
                if (res == null) {
                    // The throwable is passed as null; onFailure never reads it.
                    onFailure(call, null);
                    return;
                }
                // There are three outcomes. The value "6" lets the user continue, any other
                // non-null value shows the dialog below, and a null value recreates the activity,
                // which runs onCreate and repeats the request.
                if (res.getApproved() != null) {
                    if (res.getApproved().equals("6")) {
                        if (GoogleSignIn.getLastSignedInAccount(SplashActivity.this) != null) {
                                // After 200 ms the route task applies the same first_time rule as
                                // the signed-out branch, with MainActivity in place of
                                // LoginActivity.
                                mHandler.postDelayed(mRouteTask, 200);
                        } else {
                            if (pref.contains("first_time")) {
                                if (pref.getBoolean("first_time", false)) {
                                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                                } else {
                                    intent = new Intent(getApplicationContext(), Intro.class);
                                }
                            } else {
                                intent = new Intent(getApplicationContext(), Intro.class);
                                edit.putBoolean("first_time", true);
                                edit.commit();
                            }
                            startActivitySafely(SplashActivity.this, intent);
                        }
                    } else {
                        // Back and outside touches cannot cancel it, so the user must press one of
                        // two buttons. The first button calls finishAffinity to close the
                        // activities in this task, then opens the app's listing URL with
                        // ACTION_VIEW. The second button only closes the task.
                        final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this).create();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setMessage(getString(R.string.l68));
                        dialog.setButton(getString(R.string.l69), (dialogInterface, i) -> {
                            dialog.dismiss();
                            finishAffinity();
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.galnerix.cushycash");
                            Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
                            startActivitySafely(SplashActivity.this, i2);
                        });
                        dialog.setButton2(getString(R.string.Exit), (dialog1, which) -> {
                            finishAffinity();
                        });
                        dialog.show();
                    }
                } else {
                    recreate();
                }
            }

            @Override
            public void onFailure(Call<ProfilModal> call, Throwable t) {
                // Offers the same check again, or closes the app.
                new AlertDialog.Builder(SplashActivity.this)
                        .setCancelable(false)
                        .setMessage(R.string.l61)
                        .setPositiveButton(R.string.retry, (dialog, which) -> checkStt())
                        .setNegativeButton(R.string.Exit, (dialog, which) -> finishAffinity())
                        .show();
            }
        });
    }
    /**
     * Runs Include again whenever this stopped activity comes back, so returning to it repeats the
     * connectivity check and the status request.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Include();
    }
    /**
     * Hides the status and navigation bars and lets a swipe show them briefly. If the decor view
     * has no insets controller, it returns without doing anything.
     */
    public void hideSystemBars() {
        WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        // Configure the behavior of the hidden system bars
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );
        // Hide both the status bar and the navigation bar
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivitySafely(SplashActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/galnerix/cushycash/SplashActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
