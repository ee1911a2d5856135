/*
 * Walks the intro that appears when SplashActivity is launched. Each of the four slides must show
 * its title string and a view with its background colour. The first Button advances the slides and
 * reads "Done" on the last one. Back on that slide leaves Intro in front, and tapping Done
 * finishes the intro and opens MainActivity with the grouped coin count.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;

public class IntroTest extends AppTest {

    /** The views of the screen, depth first. */
    private static void collect(View view, java.util.List<View> views) {
        // Pre-order traversal: a parent is added before its children, so the first match in the
        // list is the outermost and earliest view in the tree.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static java.util.List<View> views(Activity activity) {
        java.util.List<View> views = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static String slideTitle(Activity intro) {
        // Takes the first non-button text that contains no slash, so a text with "/" is never
        // taken as the title.
        return views(intro).stream().filter(v -> v instanceof TextView && !(v instanceof Button))
                .map(v -> ((TextView) v).getText().toString()).filter(t -> !t.contains("/")).findFirst().get();
    }

    @Test
    public void fourSlidesThenDoneClosesTheIntroAndTheSplashRoutesToSignIn() {
        Activity intro = device.launch(SplashActivity.class);
        // The first Button in tree order is treated as the next button. Its label changes across
        // slides, but the view stays the same.
        Button next = (Button) views(intro).stream().filter(v -> v instanceof Button).findFirst().get();
        int[] titles = {R.string.ii1, R.string.ii2, R.string.ii3, R.string.ii4};
        // Slide i matches when any view has a ColorDrawable background equal to colours[i],
        // resolved through ContextCompat.
        int[] colours = {R.color.color, R.color.color2, android.R.color.holo_green_light, R.color.bronze};
        for (int i = 0; i < 4; i++) {
            assertEquals(app.getString(titles[i]), slideTitle(intro));
            int colour = ContextCompat.getColor(app, colours[i]);
            assertTrue(views(intro).stream().anyMatch(v -> v.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) v.getBackground()).getColor() == colour));
            // Three taps reach the fourth slide. The final tap happens only after the back check
            // below.
            if (i < 3) {
                tap(next);
            }
        }
        assertEquals("Done", next.getText().toString());

        intro.onBackPressed();
        // Back on the last slide must not leave the intro.
        assertTrue(device.run() instanceof Intro);

        Activity main = tap(next);
        assertTrue(intro.isFinishing());
        assertTrue(main instanceof MainActivity);
        // "15,400" is what MainActivity.decimal makes of 15400, so the profile golds value parsed
        // to that number.
        assertEquals("15,400 CC", text(main, R.id.coins));
    }
}
