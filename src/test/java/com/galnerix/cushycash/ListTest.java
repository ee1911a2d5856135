/*
 * Drives ListActivity for six list IDs, seeding backend.data and timestamps before signing in. It
 * checks each list's title, row count and first row, that taps on rows open UserProfile with a
 * username and joined time, that a top-row holder loses its colour when rebound, the two
 * CircleTransform classes, the elapsed-time texts, and what each list shows when empty. Timestamps
 * come from ago(), counted back from the current time.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerix.cushycash.adapter.InvitesAdapter;
import com.galnerix.cushycash.adapter.TopAdapter;
import com.squareup.picasso.Transformation;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Backend;

public class ListTest extends AppTest {

    private static String ago(long millis) {
        // Formats the current time minus millis as "yyyy-MM-dd HH:mm:ss" in the default time zone.
        // For example, 2 days plus 1 second reads back as 2 days old.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    private Activity list(String id) {
        // Uses the same "ID" extra key that MainActivity's menu sends.
        return device.launch(new Intent(app, ListActivity.class).putExtra("ID", id));
    }

    private static RecyclerView rows(Activity list) {
        return list(list.getWindow().getDecorView());
    }

    @Test
    public void eachListShowsTheBackendsRows() {
        signIn("ayla@example.com");
        // These arrays are parallel: index i gives a list ID, its title string, the expected row
        // count, the view id to read in row 0, and that view's expected text.
        String[] ids = {"top", "lastbuys", "last_bonuses", "last_refs", "my_earns", "history"};
        int[] titles = {R.string.l29, R.string.l30, R.string.l64, R.string.l63, R.string.l65, R.string.l47};
        int[] counts = {4, 3, 2, 2, 1, 3};
        int[] fields = {R.id.coins, R.id.name, R.id.golds, R.id.name2, R.id.golds, R.id.name};
        String[] firsts = {"15,400 CC", "bought Summer wallpaper", "+25 CC", "cem", "+120 CC", app.getString(R.string.an1)};
        for (int i = 0; i < ids.length; i++) {
            Activity list = list(ids[i]);
            assertEquals(app.getString(titles[i]), text(list, R.id.text));
            // ids[i] is the failure message, so a mismatch names the list that failed.
            assertEquals(ids[i], counts[i], rows(list).getAdapter().getItemCount());
            assertEquals(ids[i], firsts[i], text(row(rows(list), 0), fields[i]));
            // The pr view must be hidden once each list has loaded.
            assertFalse(shown(list.findViewById(R.id.pr)));
        }
    }

    @Test
    public void rowsOpenTheUserProfileWithTheJoinedTime() {
        // Forty-five days and one minute ago. The expected text "1 sz5, 15 sz4" shows that one sz5
        // unit counts 30 days here and the remainder is given in sz4.
        user(1).time = ago(45L * 24 * 60 * 60 * 1000 + 60_000);
        signIn("ayla@example.com");
        String[] ids = {"top", "lastbuys", "last_bonuses", "last_refs"};
                String[] names = {"ayla", "ayla", "cem", "ayla"};
        for (int i = 0; i < ids.length; i++) {
            View row = row(rows(list(ids[i])), 0);
            Activity profile = tap(row.findViewById(R.id.cardView));
            assertTrue(profile instanceof UserProfile);
            assertEquals(names[i], profile.getIntent().getStringExtra("USERNAME"));
            // This check is skipped for last_bonuses, whose first row belongs to a different user
            // from the one whose time was set.
            if (i != 2) {
                assertEquals("1 " + app.getString(R.string.sz5) + ", 15 " + app.getString(R.string.sz4) + " "
                        + app.getString(R.string.joined), profile.getIntent().getStringExtra("TIME"));
            }
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aTopRowBoundAgainForAnotherUserLosesTheRed() {
        signIn("ayla@example.com");
        RecyclerView top = rows(list("top"));
        RecyclerView.Adapter adapter = top.getAdapter();
        // Binding one holder to position 0 and then to position 1 imitates recycling. The second
        // bind must reset the red name colour that the first bind set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(top, 0);
        TextView name = holder.itemView.findViewById(R.id.name);
        adapter.bindViewHolder(holder, 0);
        assertEquals(app.getColor(R.color.red), name.getCurrentTextColor());
        adapter.bindViewHolder(holder, 1);
        assertNotEquals(app.getColor(R.color.red), name.getCurrentTextColor());
    }

    /**
     * NATIVE graphics mode gives real bitmap operations, so the transforms actually crop and
     * allocate.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundAvatarsAreMadeWithoutReadingARecycledImage() {
        // Both CircleTransform classes get the same 30 by 20 input. Each result must be 20 wide
        // (the shorter side), keep RGB_565, and leave nothing logged under the Bitmap tag.
        for (Transformation round : new Transformation[] {new InvitesAdapter.CircleTransform(), new TopAdapter.CircleTransform()}) {
            Bitmap avatar = round.transform(Bitmap.createBitmap(30, 20, Bitmap.Config.RGB_565));
            assertEquals(20, avatar.getWidth());
            assertEquals(Bitmap.Config.RGB_565, avatar.getConfig());
        }
        assertTrue(ShadowLog.getLogsForTag("Bitmap").isEmpty());
    }

    @Test
    public void elapsedTimeTakesTheLargestFittingUnit() {
        backend.data.earnings.clear();
        // Ages of 30 s, and just past 5 min, 3 h, 2 days and 45 days. The extra second on all but
        // the first keeps each age past its unit boundary.
        long[] ages = {30_000, 5 * 60_000 + 1000, 3 * 3600_000 + 1000, 2L * 86400_000 + 1000, 45L * 86400_000 + 1000};
        for (long age : ages) {
            Backend.Earning earning = new Backend.Earning();
            earning.user_id = 1;
            // uniqid "7" gives the row the gcgift name checked at the end.
            earning.uniqid = "7";
            earning.golds = "10";
            earning.time = ago(age);
            backend.data.earnings.add(earning);
        }
        signIn("ayla@example.com");
        RecyclerView history = rows(list("history"));
        // One regex per age. "3\\d" lets the seconds tick past 30 before the row is drawn. The
        // other ages show their count in the largest unit that fits; for example, 3 h plus 1 s
        // reads "3 sz3".
        String[] texts = {"3\\d " + app.getString(R.string.sz1), "5 " + app.getString(R.string.sz2),
                "3 " + app.getString(R.string.sz3), "2 " + app.getString(R.string.sz4),
                "1 " + app.getString(R.string.sz5) + ", 15 " + app.getString(R.string.sz4)};
        for (int i = 0; i < texts.length; i++) {
            String date = text(row(history, i), R.id.date);
            // Row i must match age i, so the rows have to keep the order in which the earnings
            // were added.
            assertTrue(date, date.matches(texts[i]));
        }
        assertEquals(app.getString(R.string.gcgift), text(row(history, 0), R.id.name));
    }

    @Test
    public void emptyListsShowWhatEachListSays() {
        // With bonuses and purchases cleared, the lists fed by them have nothing to show for this
        // account.
        backend.data.bonuses.clear();
        backend.data.purchases.clear();
        signIn("deniz@example.com");
        for (String id : new String[] {"history", "my_earns"}) {
            Activity list = list(id);
            // Both history and my_earns show the placeholder layout when they are empty.
            assertTrue(id, shown(list.findViewById(R.id.layout)));
        }
        Activity bonuses = list("last_bonuses");
        // Empty lists differ: last_bonuses hides both the list and the placeholder, while lastbuys
        // keeps its empty list visible with neither the placeholder nor the progress view.
        assertFalse(shown(rows(bonuses)));
        assertFalse(shown(bonuses.findViewById(R.id.layout)));
        Activity buys = list("lastbuys");
        assertTrue(shown(rows(buys)));
        assertFalse(shown(buys.findViewById(R.id.layout)));
        assertFalse(shown(buys.findViewById(R.id.pr)));
    }
}
