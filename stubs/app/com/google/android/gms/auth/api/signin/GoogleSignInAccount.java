// Stand-in for Google sign-in (see GoogleSignIn): a signed-in account. Its ID token names the
// account's email and the audience it was issued for, as "gsi.<email>.<audience>" with both parts
// in unpadded URL-safe Base64; the backend stand-in reads it back.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email, GoogleSignInOptions options) {
        idToken = options.serverClientId == null ? null
                : "gsi." + encode(email) + "." + encode(options.serverClientId);
    }

    private static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getIdToken() {
        return idToken;
    }
}
