/*
 * Signs the user in with Google and registers them on the server. When the screen is created it
 * configures the Google client and launches the sign-in intent at once. The result reaches
 * onActivityResult, where a successful account supplies an ID token; this, the device's ANDROID_ID
 * and a freshly fetched FCM token go to setLogin while a non-cancelable progress dialog shows. A
 * "true" status stores the returned user id and email in the "cushycash" preferences, opens
 * MainActivity and then reports the Play install referrer to the server. Any other server outcome
 * shows an error toast.
 */
package com.galnerix.cushycash;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galnerix.cushycash.api.ApiClient;
import com.galnerix.cushycash.api.RetrofitAPI;
import com.galnerix.cushycash.modals.LoginModal;
import com.galnerix.cushycash.modals.ProfilModal;
import com.safedk.android.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    CardView signup;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code sent with the sign-in intent; onActivityResult checks it to recognise the
     * result.
     */
    int RC_SIGN_IN = 0;
    String email, username, refreshedToken, idToken, id, url2;
    ProgressDialog pr;
    /**
     * Starts as "1" and is replaced by the install referrer string once one is read; sent to the
     * server through setref.
     */
    String refrer = "1";
    /**
     * Built in Include, but connected only after a successful login.
     */
    InstallReferrerClient referrerClient;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable; a second press
     * while it is set exits the app.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref = getApplicationContext().getSharedPreferences("cushycash", MODE_PRIVATE);
        edit = pref.edit();
        Include();
    }

    private void Include() {
        TextView terms = findViewById(R.id.terms);
        TextView privacy = findViewById(R.id.privacy);

        privacy.setOnClickListener(v -> {
            // Both links open in whatever app handles ACTION_VIEW for the URL.
            Uri uri = Uri.parse("https://publisher.example/Privacy-Policy/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivitySafely(this, intent);
        });
        terms.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://publisher.example/Term-Conditions/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivitySafely(this, intent);
        });

        referrerClient = InstallReferrerClient.newBuilder(this).build();

        // The FCM token arrives asynchronously. A sign-in that completes first waits for it
        // before setLogin.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A failed fetch leaves refreshedToken null.
            if (!task.isSuccessful()) {
                return;
            }


            // FCM registration token
            refreshedToken = task.getResult();


        });

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getResources().getString(R.string.default_web_client_id))
                .build();


        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // The sign-in intent launches as soon as the screen is built; the signup card launches it
        // again after a cancelled or failed attempt.
        signIn();
        signup = findViewById(R.id.signup);
        signup.setOnClickListener(view -> {
            signIn();
        });

    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResultSafely(this, signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch below
            // does nothing, so the signup card is the way to try again.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully, log in on the server.
            if (account != null) {
                String idToken = account.getIdToken();
                // ANDROID_ID is read from secure settings and sent as the device id; the
                // annotation silences lint's hardware-identifier warning.
                @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                pr = new ProgressDialog(LoginActivity.this);
                // The dialog cannot be dismissed by the user. Only the login callbacks dismiss it.
                pr.setCancelable(false);
                pr.setCanceledOnTouchOutside(false);
                pr.setMessage(getString(R.string.loading));
                pr.show();
                // setLogin runs whether or not this token fetch succeeds, and receives null as the
                // device token on failure.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                        setLogin(idToken, task.isSuccessful() ? task.getResult() : null, android_id));
            }


        } catch (ApiException e) {


        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the hint toast. Another press before 2 s
        // finishes this activity and every activity below it in the task through finishAffinity. A
        // press at 2.5 s only shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.l66), Toast.LENGTH_SHORT).show();

        new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }


    private void setLogin(final String token, String devicetoken, String deviceid) {
        // Builds a separate Retrofit instance on ApiClient.BASE_URL, with a Gson converter, for
        // the login call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitAPI service = retrofit.create(RetrofitAPI.class);


        service.setlogin(token, devicetoken, deviceid).enqueue(new Callback<LoginModal>() {
            @Override
            public void onResponse(Call<LoginModal> call, Response<LoginModal> response) {
                LoginModal result = response.body();
                // The dialog is dismissed before the body is examined, so every server response,
                // accepted or not, releases the screen.
                pr.dismiss();
                if (result != null) {
                    // Success is the exact string "true" in the status field; any other value
                    // signs the Google client out and shows the error toast.
                    if (result.getStatu().equals("true")) {
                        startActivitySafely(LoginActivity.this, new Intent(getApplicationContext(), MainActivity.class));
                        // commit writes synchronously, so user_id and email are saved before this
                        // callback returns; ListActivity later reads this user_id for its earnings
                        // and history requests.
                        edit.putString("user_id", String.valueOf(result.getUser_id()));
                        edit.putString("email", result.getEmail());
                        edit.commit();
                        // The referrer is reported only after a successful login, sent together
                        // with the same Google ID token.
                        referrerClient.startConnection(new InstallReferrerStateListener() {
                            @Override
                            public void onInstallReferrerSetupFinished(int responseCode) {
                                switch (responseCode) {
                                    // Only the OK code reads the referrer; any other code goes
                                    // straight to endConnection.
                                    case InstallReferrerClient.InstallReferrerResponse.OK:
                                        // Connection established.
                                        ReferrerDetails response = null;
                                        try {
                                            response = referrerClient.getInstallReferrer();

                                            refrer = response.getInstallReferrer();
                                            Retrofit retrofit = new Retrofit.Builder()
                                                    .baseUrl(ApiClient.BASE_URL)
                                                    .addConverterFactory(GsonConverterFactory.create())
                                                    .build();
                                            RetrofitAPI service = retrofit.create(RetrofitAPI.class);
                                            // The response and any failure of this call are both
                                            // ignored.
                                            service.setref(token, refrer).enqueue(new Callback<ProfilModal>() {
                                                @Override
                                                public void onResponse(Call<ProfilModal> call, Response<ProfilModal> response) {
                                                }
                                                @Override
                                                public void onFailure(Call<ProfilModal> call, Throwable t) {
                                                }
                                            });
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                }
                                // Closes the connection after every setup result, and only after
                                // any referrer has been read.
                                referrerClient.endConnection();
                            }

                            @Override
                            public void onInstallReferrerServiceDisconnected() {
                            }
                        });

                    } else {
                        Toast.makeText(LoginActivity.this, "ERROR! Try Again!", Toast.LENGTH_SHORT).show();
                        mGoogleSignInClient.signOut();
                    }

                } else {
                    Toast.makeText(LoginActivity.this, "ERROR! Try Again!", Toast.LENGTH_SHORT).show();
                    mGoogleSignInClient.signOut();
                }

            }

            @Override
            public void onFailure(Call<LoginModal> call, Throwable t) {
                // A network failure dismisses the dialog and shows the error, but unlike a
                // rejected login it does not sign the Google client out.
                pr.dismiss();
                Toast.makeText(LoginActivity.this, "ERROR! Try Again!", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Logs a fixed message through the imported Logger, returns without action on a null intent,
     * and otherwise starts the activity for a result under the given request code.
     */
    public static void startActivityForResultSafely(LoginActivity loginActivity, Intent intent, int rcSignIn) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/galnerix/cushycash/LoginActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) return;
        loginActivity.startActivityForResult(intent, rcSignIn);
    }

    /**
     * Same steps without a request code; used for the policy links and for opening MainActivity.
     */
    public static void startActivitySafely(LoginActivity loginActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/galnerix/cushycash/LoginActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        loginActivity.startActivity(intent);
    }



}
