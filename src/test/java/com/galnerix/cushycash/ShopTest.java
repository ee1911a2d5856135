/*
 * Covers the shop path: the category grid in the shop tab, a category screen opened from a card
 * with its extras, its item list and empty placeholder, and purchases through an item's bottom
 * sheet with the message each failure shows. category launches ShopActivity directly. buy taps a
 * row, then the sheet's buy button, and reads the alert that follows. User 1 is expected to start
 * with 15400 coins.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopTest extends AppTest {

    /**
     * The header extras are fixed as blue and Steam whatever the id, so the header checks don't
     * depend on the shop grid. IMG is left empty.
     */
    private Activity category(String id) {
        return device.launch(new Intent(app, ShopActivity.class).putExtra("ID", id).putExtra("IMG", "")
                .putExtra("HEX", "#1565C0").putExtra("PROD_NAME", "Steam"));
    }

    /** Buys the item in the row through its bottom sheet, and gives the message shown. */
    private String buy(Activity category, int position) {
        // The row's card opens the bottom sheet that dialog() finds. The purchase result arrives
        // as an alert dialog, and its message is returned.
        tap(row(list(category.getWindow().getDecorView()), position).findViewById(R.id.cardview));
        tap(dialog().findViewById(R.id.buybtn));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void theShopGridOpensACategory() {
        MainActivity main = signIn("ayla@example.com");
        tap(main.findViewById(R.id.shop));
        RecyclerView grid = list(main.findViewById(R.id.content));
        // The grid has two columns and the backend offers four categories. The first, Google Play,
        // tints its card #2E7D32.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        View card = row(grid, 0);
        assertEquals("Google Play", text(card, R.id.name));
        assertEquals(Color.parseColor("#2E7D32"), ((CardView) card.findViewById(R.id.crd)).getCardBackgroundColor().getDefaultColor());

        // Tapping the card's inner layout must start the category with the card's id, colour, name
        // and usage text. The image must arrive as both IMG and PROD_URL.
        Activity category = tap(card.findViewById(R.id.relativeLayout));
        Intent intent = category.getIntent();
        assertEquals("1", intent.getStringExtra("ID"));
        assertEquals("#2E7D32", intent.getStringExtra("HEX"));
        assertEquals("Google Play", intent.getStringExtra("PROD_NAME"));
        assertEquals(intent.getStringExtra("IMG"), intent.getStringExtra("PROD_URL"));
        assertEquals("Redeem the code in the Play Store app.", intent.getStringExtra("PROD_USE"));
        assertEquals("Google Play $5", text(row(list(category.getWindow().getDecorView()), 0), R.id.name));
    }

    @Test
    public void aShopFailureAfterLeavingTheTabIsDropped() {
        MainActivity main = signIn("ayla@example.com");
        // Making getshop.php fail and leaving for profile before the failure is handled: the late
        // failure must leave main on top and start nothing.
        backend.failing.put("getshop.php", 0);
        main.findViewById(R.id.shop).performClick();
        // executePendingTransactions commits each tab switch at once, so the shop fragment is
        // already replaced when its request fails.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.profile).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertSame(main, device.run());
    }

    @Test
    public void aCategoryListsItsItemsUnderItsHeader() {
        signIn("ayla@example.com");
        Activity category = category("1");
        assertEquals("Steam", text(category, R.id.prodnametop));
        // The header colour comes from the HEX extra, not from category 1's own #2E7D32.
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) category.findViewById(R.id.relotop).getBackground()).getColor());
        assertEquals("15,400 CC", text(category, R.id.coins));
        RecyclerView items = list(category.getWindow().getDecorView());
        // Category 1 holds three items. The second costs 10000, shown as 10,000 CC, and the
        // placeholder R.id.layout stays hidden.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("10,000 CC", text(row(items, 1), R.id.price));
        assertFalse(shown(category.findViewById(R.id.layout)));
    }

    @Test
    public void anEmptyCategoryShowsThePlaceholder() {
        signIn("ayla@example.com");
        // Category 4 has no items, so only the placeholder shows.
        assertTrue(shown(category("4").findViewById(R.id.layout)));
    }

    @Test
    public void aPurchaseTakesTheCoinsAndTheItemReachesTheInventory() {
        signIn("ayla@example.com");
        Activity category = category("1");
        // A good purchase shows the item name followed by the l62 text and takes the price off the
        // balance: 15400 - 5000 = 10400.
        assertEquals("Google Play $5 " + app.getString(R.string.l62), buy(category, 0));
        assertEquals(10400, user(1).golds);

        MainActivity main = (MainActivity) device.launch(MainActivity.class);
        tap(main.findViewById(R.id.inventory));
        // The new purchase is expected in the third inventory row, together with its redeem code.
        View bought = row(list(main.findViewById(R.id.content)), 2);
        assertEquals("Google Play $5", text(bought, R.id.name));
        assertEquals("GP5-AAAA-1111", text(bought, R.id.code));
    }

    @Test
    public void withoutAnAccountTheCategoryOpensOneLogin() {
        // Without an account, the category screen must send the user to login exactly once. The
        // shown callback counts every LoginActivity that appears.
        device.account = null;
        List<Activity> logins = new ArrayList<>();
        device.shown = activity -> {
            if (activity instanceof LoginActivity) {
                logins.add(activity);
            }
        };
        category("1");
        assertEquals(1, logins.size());
    }

    @Test
    public void purchaseErrorsShowTheirMessages() {
        MainActivity main = signIn("ayla@example.com");
        Activity category = category("1");
        // Row 2 fails with l58. Removing item 12 from the backend after the list has loaded makes
        // row 1 fail with l61, and no coins are taken.
        assertEquals(app.getString(R.string.l58), buy(category, 2));
        backend.data.items.removeIf(item -> item.id.equals("12"));
        assertEquals(app.getString(R.string.l61), buy(category, 1));
        assertEquals(15400, user(1).golds);

        assertEquals(app.getString(R.string.l59), buy(category("2"), 0));

        // After sign-out, each login screen that opens is finished until another activity is on
        // top. Buying there with no account gives l60.
        main.mGoogleSignInClient.signOut();
        device.account = null;
        Activity top = category("1");
        while (top instanceof LoginActivity) {
            top.finish();
            top = device.run();
        }
        assertEquals(app.getString(R.string.l60), buy(top, 0));
    }
}
