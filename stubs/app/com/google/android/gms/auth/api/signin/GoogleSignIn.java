// Stand-in for Google sign-in, whose service can't run here. The device's account chooser is the
// host's part: it answers getSignInIntent() with the chosen email in the result. That account is
// kept, as the real client keeps it, until signOut().
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    /** The status code the real client gives when the user closes the chooser. */
    static final int SIGN_IN_CANCELLED = 12501;
    /** The client whose sign-in intent was started last. */
    static GoogleSignInClient pending;

    private GoogleSignIn() {
    }

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = store(context).getString(EXTRA_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || pending == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        store(pending.context).edit().putString(EXTRA_EMAIL, email).commit();
        return Tasks.forResult(new GoogleSignInAccount(email, pending.options));
    }
}
