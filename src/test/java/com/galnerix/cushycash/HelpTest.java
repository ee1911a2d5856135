/*
 * Exercises the two help screens. Each HelpActivity row must record an outside Intent whose data
 * string matches a parallel list of links, and each icon must have a drawable. Helpdesk's WebView
 * is checked for its first loaded page and for back navigation. Both screens are then closed
 * through the toolbar, which must finish the activity.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

public class HelpTest extends AppTest {

    private static void closeByToolbar(Activity activity) {
        // Clicks every ImageButton among the toolbar's direct children, which in an AppCompat
        // Toolbar includes the navigation button. All other children are ignored.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void eachRowOpensItsLink() {
        Activity help = device.launch(HelpActivity.class);
        // rows and links are parallel arrays, so tapping rows[i] must record links[i] as the
        // latest outside Intent.
        int[] rows = {R.id.dc, R.id.twitter, R.id.insta, R.id.site, R.id.site2, R.id.sss, R.id.ggp};
        String[] links = {"https://discord.gg/exampleinvite", "https://twitter.com/example_app",
                "https://www.instagram.com/example.app/", "https://app.example/user/support/create_ticket",
                "https://app.example", "https://app.example/faqs",
                "https://play.google.com/store/apps/details?id=com.galnerix.cushycash"};
        for (int i = 0; i < rows.length; i++) {
            tap(help.findViewById(rows[i]));
            assertEquals(links[i], lastOutside().getDataString());
        }
        // This only checks that each icon has some drawable set, not which drawable it is.
        for (int id : new int[] {R.id.dcimage, R.id.timage, R.id.simage, R.id.iimage, R.id.s2image, R.id.sssimage}) {
            assertNotNull(((ImageView) help.findViewById(id)).getDrawable());
        }
        closeByToolbar(help);
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpdeskShowsThePrivacyPageAndBackWalksItsHistory() {
        Activity helpdesk = device.launch(Helpdesk.class);
        WebView web = helpdesk.findViewById(R.id.webview);
        assertEquals("https://developer.example/Privacy-Policy/", shadowOf(web).getLastLoadedUrl());
        // Making the WebView report history causes back to call goBack once instead of finishing
        // the activity.
        shadowOf(web).setCanGoBack(true);
        helpdesk.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(helpdesk.isFinishing());
        closeByToolbar(helpdesk);
        assertTrue(helpdesk.isFinishing());
    }
}
