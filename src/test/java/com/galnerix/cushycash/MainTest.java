/*
 * Checks MainActivity after sign-in: the profile values it stores and shows, and the redirect to
 * login without an account. It also covers the bottom row that swaps fragments into R.id.content,
 * the menu that opens list, help and helpdesk screens, an offer's dialog and page, and the
 * thousands grouping of decimal. signIn with this address is expected to yield 15400 coins, 2
 * referrals and 1200 referral earnings.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class MainTest extends AppTest {

    @Test
    public void mainKeepsTheProfileValuesAndShowsTheCoins() {
        MainActivity main = signIn("ayla@example.com");
        // Profile values are kept as strings, so 15400 is compared as "15400". The coins view
        // shows the same number grouped and followed by CC.
        assertEquals("15400", pref.getString("golds", ""));
        assertEquals("2", pref.getString("refs", ""));
        assertEquals("1200", pref.getString("ref_earns", ""));
        assertEquals("15,400 CC", text(main, R.id.coins));
    }

    @Test
    public void withoutAccountMainOpensLogin() {
        device.account = null;
        assertTrue(device.launch(MainActivity.class) instanceof LoginActivity);
    }

    @Test
    public void theBottomRowShowsOnePartAtATime() {
        MainActivity main = signIn("ayla@example.com");
        int[] tabs = {R.id.shop, R.id.inventory, R.id.invite, R.id.profile};
        Class<?>[] parts = {shopfrag.class, inventoryfrag.class, invitefrag.class, profilefrag.class};
        // Each tab must replace the content fragment with its own class while the window's first
        // list stays hidden. Tapping offers afterwards must remove the fragment and show
        // R.id.recyle again.
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(parts[i], shown.getClass());
            assertFalse(shown(list(main.getWindow().getDecorView())));
        }
        tap(main.findViewById(R.id.offers));
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.content));
        assertTrue(shown(main.findViewById(R.id.recyle)));
    }

    @Test
    public void theMenuOpensEachListHelpAndThePrivacyPage() {
        MainActivity main = signIn("ayla@example.com");
        String[] ids = {"top", "lastbuys", "last_bonuses", "last_refs", "my_earns", "history"};
        int[] items = {R.id.top, R.id.lastbuys, R.id.last_bonuses, R.id.last_refs, R.id.my_earns, R.id.history};
        // Each menu item must start a list activity whose ID extra names the list. Finishing it
        // and running the device again returns to main before the next item is clicked.
        for (int i = 0; i < ids.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Activity list = device.run();
            assertEquals(ids[i], list.getIntent().getStringExtra("ID"));
            list.finish();
            device.run();
        }
        shadowOf(main).clickMenuItem(R.id.help);
        assertTrue(device.run() instanceof HelpActivity);
        shadowOf(main).clickMenuItem(R.id.helpdesk);
        assertTrue(device.run() instanceof Helpdesk);
    }

    @Test
    public void anOfferOpensItsDetailsAndItsPage() {
        MainActivity main = signIn("ayla@example.com");
        // The first offer row is expected to be Tower Stack worth 1500. Its page URL carries
        // uid=1, the id of the signed-in user.
        View row = row(list(main.getWindow().getDecorView()), 0);
        assertEquals("Tower Stack", text(row, R.id.tittle));
        assertEquals("1500", text(row, R.id.counter));
        tap(row.findViewById(R.id.cardView));
        Dialog dialog = dialog();
        // The dialog shows the reward with a plus sign and CC, unlike the row's bare counter.
        assertEquals("+1500 CC", text(dialog.findViewById(R.id.gold), R.id.gold));
        tap(dialog.findViewById(R.id.button));
        assertEquals("https://offers.example/tower?uid=1", lastOutside().getDataString());
    }

    @Test
    public void decimalGroupsThousands() {
        assertEquals("999", MainActivity.decimal(999));
        assertEquals("1,500", MainActivity.decimal(1500));
        assertEquals("1,234,567", MainActivity.decimal(1234567));
    }
}
