/*
 * Checks SplashActivity's routing. It asks getguncel.php for a status, and a changed approved
 * value brings a dialog to update or exit. A failed check offers a retry. Otherwise the screen
 * picks Intro, LoginActivity or MainActivity from the first_time preference and whether an account
 * is signed in. Without a network it sends no request and stays.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashTest extends AppTest {

    @Test
    public void firstRunShowsTheIntroAndRemembersIt() {
        // On a fresh install first_time is unset, so Intro opens and the flag is written as true.
        device.account = null;
        assertTrue(device.launch(SplashActivity.class) instanceof Intro);
        assertTrue(pref.getBoolean("first_time", false));
    }

    @Test
    public void laterRunWithoutAccountOpensLogin() {
        pref.edit().putBoolean("first_time", true).commit();
        device.account = null;
        assertTrue(device.launch(SplashActivity.class) instanceof LoginActivity);
    }

    @Test
    public void signedInAccountRoutesByTheStoredFlag() {
        signIn("ayla@example.com");
        // true means the intro was already seen and routes to MainActivity. false sends the user
        // back to Intro even when signed in.
        pref.edit().putBoolean("first_time", true).commit();
        assertTrue(device.launch(SplashActivity.class) instanceof MainActivity);

        pref.edit().putBoolean("first_time", false).commit();
        assertTrue(device.launch(SplashActivity.class) instanceof Intro);
    }

    @Test
    public void otherApprovedValueShowsTheUpdateDialog() {
        // A changed approved value brings the l68 dialog. Its positive button finishes the splash
        // and opens the app's Play Store page.
        backend.data.approved = "5";
        Activity splash = device.launch(SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.l68), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.run();
        assertTrue(splash.isFinishing());
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galnerix.cushycash",
                lastOutside().getDataString());
    }

    @Test
    public void exitClosesTheApp() {
        // An empty approved value also shows the dialog. Its negative button must close
        // everything, leaving no activity to run.
        backend.data.approved = "";
        device.launch(SplashActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(device.run());
    }

    @Test
    public void aFailedStatusCheckOffersToTryAgain() {
        device.account = null;
        // Status 500 fails the check with the l61 dialog. After a retry with status 0, a new
        // dialog shows. Once failures are cleared, the retry reaches Intro, since there is no
        // account and no first_time.
        backend.failing.put("getguncel.php", 500);
        assertTrue(device.launch(SplashActivity.class) instanceof SplashActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.l61), shadowOf(dialog).getMessage().toString());

        backend.failing.put("getguncel.php", 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(device.run() instanceof SplashActivity);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);

        backend.failing.clear();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(device.run() instanceof Intro);
    }

    @Test
    public void noNetworkStaysOnTheSplash() {
        // With no active network, the splash must neither send a request nor write first_time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = backend.requests();
        assertTrue(device.launch(SplashActivity.class) instanceof SplashActivity);
        assertEquals(before, backend.requests());
        assertFalse(pref.contains("first_time"));
    }
}
