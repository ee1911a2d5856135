/*
 * Opens UserProfile with the extras another screen would pass, then checks its header, its avatar
 * and the list of the user's purchases. The profile helper fixes the name, image and join text,
 * and varies only the user id, coins and referrals.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galnerix.cushycash.helpers.TextDrawable;

import org.junit.Test;

public class UserProfileTest extends AppTest {

    private Activity profile(String userId, String golds, String refs) {
        // IMG_URL is the string "null", and the avatar is expected to be a TextDrawable rather
        // than a loaded image.
        return device.launch(new Intent(app, UserProfile.class).putExtra("USERNAME", "ayla").putExtra("REFS", refs)
                .putExtra("GOLDS", golds).putExtra("IMG_URL", "null").putExtra("TIME", "2 days since joining")
                .putExtra("USER_ID", userId));
    }

    @Test
    public void theProfileShowsTheUserAndTheirItems() {
        Activity profile = profile("1", "15400", "2");
        assertEquals("ayla", text(profile, R.id.name));
        assertEquals("2 days since joining", text(profile, R.id.time));
        assertEquals("15,400 CC", text(profile, R.id.coins));
        assertEquals("2", text(profile, R.id.refs));
        assertTrue(((ImageView) profile.findViewById(R.id.imageView)).getDrawable() instanceof TextDrawable);
        assertEquals("Google Play $5", text(row(list(profile.getWindow().getDecorView()), 0), R.id.name));
        assertEquals("Google Play", text(row(list(profile.getWindow().getDecorView()), 0), R.id.iname));
        assertFalse(shown(profile.findViewById(R.id.layout)));
    }

    @Test
    public void anItemWithAnUnreadableTimeStillLists() {
        // A purchase time that can't be parsed must not drop the item. Only its date view is left
        // empty.
        backend.data.purchases.get(0).time = "yesterday";
        View item = row(list(profile("1", "15400", "2").getWindow().getDecorView()), 0);
        assertEquals("Google Play $5", text(item, R.id.name));
        assertEquals("", text(item, R.id.date));
    }

    @Test
    public void shortValuesShowAsSentAndLongOnesGrouped() {
        // User 4 has no purchases, so the placeholder shows. 42 coins stay ungrouped, while 1500
        // referrals become 1,500.
        Activity profile = profile("4", "42", "1500");
        assertEquals("42 CC", text(profile, R.id.coins));
        assertEquals("1,500", text(profile, R.id.refs));
        assertTrue(shown(profile.findViewById(R.id.layout)));
    }
}
