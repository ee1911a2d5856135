/*
 * Drives LoginActivity through the simulated device's account chooser and the test backend, and
 * checks each outcome. A good sign-in stores the user, opens MainActivity and credits the
 * referrer. A refused or unreachable login toasts and stays on the screen. A cancelled chooser
 * sends nothing, and the terms, privacy and back handling work on the login screen.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Test;

import standin.Device;

public class LoginTest extends AppTest {

    @Test
    public void signInStoresTheUserOpensMainAndReportsTheReferrer() {
        // With "4" given to the device, the new account is expected to get id 5, add one referral
        // to user 4 and record 4 as its referrer.
        device = new Device("zeynep@example.com", "4");
        Activity main = device.launch(LoginActivity.class);
        assertTrue(main instanceof MainActivity);
        assertEquals("5", pref.getString("user_id", ""));
        assertEquals("zeynep@example.com", pref.getString("email", ""));
        assertEquals(1, user(4).refs);
        assertEquals(Integer.valueOf(4), user(5).referrer);
    }

    @Test
    public void refusedLoginToastsAndSignsOut() {
        // A malformed address must end with the error toast, a signed-out Google client and no
        // stored user_id, so a later launch does not start out signed in.
        device.account = "not-an-email";
        assertTrue(device.launch(LoginActivity.class) instanceof LoginActivity);
        assertEquals("ERROR! Try Again!", toast());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertFalse(pref.contains("user_id"));
    }

    @Test
    public void anUnreachableServerClosesTheProgressAndToasts() {
        // Failing login.php with status 0 imitates a server that can't be reached, not an HTTP
        // error. The progress dialog must still be dismissed before the toast.
        backend.failing.put("login.php", 0);
        assertTrue(device.launch(LoginActivity.class) instanceof LoginActivity);
        assertFalse(dialog().isShowing());
        assertEquals("ERROR! Try Again!", toast());
    }

    @Test
    public void cancelledSignInStaysOnTheScreen() {
        // A null account stands for closing the chooser, so no toast shows and no request may
        // reach the backend.
        device.account = null;
        assertTrue(device.launch(LoginActivity.class) instanceof LoginActivity);
        assertNull(toast());
        assertEquals(0, backend.requests());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesAndBackTwiceExits() {
        device.account = null;
        Activity login = device.launch(LoginActivity.class);
        tap(login.findViewById(R.id.terms));
        assertEquals("https://publisher.example/Term-Conditions/", lastOutside().getDataString());
        tap(login.findViewById(R.id.privacy));
        assertEquals("https://publisher.example/Privacy-Policy/", lastOutside().getDataString());

        // The first back press only warns with the l66 toast and keeps the activity. The second
        // press finishes it.
        login.onBackPressed();
        assertEquals(app.getString(R.string.l66), toast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
