/*
 * Base class for the Robolectric UI tests. Before each test it creates a Device, keeps the Backend
 * the device exposes so tests can edit its data before launching screens, and opens the same
 * preferences MainActivity writes. Helpers act as a user would. signIn sets the account and
 * launches LoginActivity, tap clicks a view and returns the activity device.run() yields, and row
 * lays out a RecyclerView so its rows exist. Other helpers read texts, the latest toast or dialog,
 * the clipboard, and the last Intent recorded in device.outside.
 */
package com.galnerix.cushycash;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Device;

/**
 * Runs the app on the host's Device against the backend stand-in, signed in as nobody at first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context app;
    protected Device device;
    protected Backend backend;
    protected SharedPreferences pref;

    @Before
    public void startDevice() {
        // The application context, used for strings, colours, system services and preferences.
        app = RuntimeEnvironment.getApplication();
        device = new Device("ayla@example.com", "");
        backend = device.backend;
        // Uses the same name and mode as MainActivity, so tests see and change exactly what the
        // app stored.
        pref = app.getSharedPreferences("cushycash", Context.MODE_PRIVATE);
    }

    /** Signs in through LoginActivity as the user would, landing on MainActivity. */
    protected MainActivity signIn(String email) {
        device.account = email;
        // The cast relies on launch returning the activity the sign-in flow ends on. If the flow
        // stops on LoginActivity, the cast throws ClassCastException.
        return (MainActivity) device.launch(LoginActivity.class);
    }

    protected Backend.User user(int id) {
        // findFirst().get() throws NoSuchElementException when no user has the given id, which
        // fails the test early.
        return backend.data.users.stream().filter(u -> u.user_id == id).findFirst().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searching from the decor view also finds views inside fragments and the toolbar.
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static RecyclerView list(View root) {
        // The same id is looked up for MainActivity's offers, the inventory fragment and
        // ListActivity's lists.
        return root.findViewById(R.id.recyle);
    }

    /** The row at the position, laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 4000 pixels makes the layout manager create
        // the rows that fit. A position beyond those rows, or past the item count, returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected Activity tap(View view) {
        // performClick runs the listener immediately. device.run() then handles whatever the click
        // started and returns an activity, which tests treat as the screen now on top.
        view.performClick();
        return device.run();
    }

    protected static String toast() {
        // Only the most recent toast is returned, so a test must check each toast right after the
        // tap that shows it.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the first item of the primary clip as text. Tests call this after tapping a copy
     * button.
     */
    protected String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    protected Intent lastOutside() {
        // With nothing recorded, the index is -1 and get throws IndexOutOfBoundsException.
        return device.outside.get(device.outside.size() - 1);
    }

    protected static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown, and parent visibility is not checked.
        return view.getVisibility() == View.VISIBLE;
    }
}
