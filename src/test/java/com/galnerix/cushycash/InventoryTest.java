/*
 * Checks the inventory fragment opened from MainActivity. It covers row texts, the dialog that
 * opens from a row's card, copying and using a code, how purchase status decides whether copying
 * works, the placeholder for an account without purchases, and the switch to LoginActivity when no
 * account is signed in. Tests edit backend.data.purchases before signing in, so the fragment loads
 * the edited data.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InventoryTest extends AppTest {

    private View inventory(String email) {
        MainActivity main = signIn(email);
        // The fragment replaces the offer list inside R.id.content, so its views are looked up
        // from there.
        tap(main.findViewById(R.id.inventory));
        return main.findViewById(R.id.content);
    }

    private Dialog open(View inventory, int position) {
        // Tapping the row's cardView opens a dialog, which is then fetched as the latest dialog.
        tap(row(list(inventory), position).findViewById(R.id.cardView));
        return dialog();
    }

    @Test
    public void aCodeCanBeCopiedAndUsed() {
        // Two days and one minute ago, written in the backend's date pattern. Days are the largest
        // unit that fits, so the row shows "2" followed by the sz4 string.
        backend.data.purchases.get(0).time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000 - 60_000));
        View inventory = inventory("ayla@example.com");
        View row = row(list(inventory), 0);
        assertEquals("Google Play $5", text(row, R.id.name));
        assertEquals("GP5-ZZZZ-0000", text(row, R.id.code));
        assertEquals("2 " + app.getString(R.string.sz4), text(row, R.id.date));

        Dialog dialog = open(inventory, 0);
        // View.findViewById also matches the view itself, so passing the code view with its own id
        // reads that view's text.
        assertEquals("GP5-ZZZZ-0000", text(dialog.findViewById(R.id.code), R.id.code));
        tap(dialog.findViewById(R.id.copy));
        assertEquals("GP5-ZZZZ-0000", clip());
        assertEquals(app.getString(R.string.l55), toast());
        tap(dialog.findViewById(R.id.use));
        // Using the code leaves the app with an ACTION_VIEW Intent to the redeem link.
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://play.google.com/redeem", lastOutside().getDataString());
        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyStatusZeroCopies() {
        // With status "1", both the row and the dialog show the l54 text instead of the code, and
        // copying only repeats l54 as a toast.
        backend.data.purchases.get(0).status = "1";
        // With status "2", the dialog shows the real code, yet copying still toasts l54 instead of
        // putting the code on the clipboard.
        backend.data.purchases.get(1).status = "2";
        backend.data.purchases.get(1).item_id = "12";
        backend.data.purchases.get(1).code = "GP10-EEEE-5555";
        View inventory = inventory("ayla@example.com");
        assertEquals(app.getString(R.string.l54), text(row(list(inventory), 0), R.id.code));
        Dialog pending = open(inventory, 0);
        assertEquals(app.getString(R.string.l54), text(pending.findViewById(R.id.code), R.id.code));
        tap(pending.findViewById(R.id.copy));
        assertEquals(app.getString(R.string.l54), toast());
        pending.dismiss();

        Dialog other = open(inventory, 1);
        assertEquals("GP10-EEEE-5555", text(other.findViewById(R.id.code), R.id.code));
        tap(other.findViewById(R.id.copy));
        assertEquals(app.getString(R.string.l54), toast());
    }

    @Test
    public void itemTwentySevenOpensTheImageDialog() {
        // The second default purchase opens a different dialog layout, with an image view and no
        // copy button.
        Dialog dialog = open(inventory("ayla@example.com"), 1);
        assertEquals("Summer wallpaper", text(dialog.findViewById(R.id.name), R.id.name));
        assertTrue(dialog.findViewById(R.id.imageView) != null);
        assertNull(dialog.findViewById(R.id.copy));
    }

    @Test
    public void anEmptyInventoryShowsThePlaceholder() {
        // This account has no purchases, so the placeholder layout shows and the list is hidden.
        View inventory = inventory("deniz@example.com");
        assertTrue(shown(inventory.findViewById(R.id.layout)));
        assertFalse(shown(list(inventory)));
    }

    @Test
    public void withoutAccountTheInventoryOpensLogin() {
        MainActivity main = signIn("ayla@example.com");
        // Both the client sign-out and the cleared device.account are needed so that no account is
        // available when the tab is tapped.
        main.mGoogleSignInClient.signOut();
        device.account = null;
        assertTrue(tap(main.findViewById(R.id.inventory)) instanceof LoginActivity);
    }
}
