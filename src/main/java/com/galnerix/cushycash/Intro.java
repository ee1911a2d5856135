/*
 * Runs a four-page onboarding walkthrough on the AppIntro library, then closes itself once the
 * user is done.
 */
package com.galnerix.cushycash;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;

public class Intro extends AppIntro2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each slide takes a title string, a description string, an image and a background color;
        // slides appear in the order they are added.
        addSlide(AppIntroFragment.createInstance(getBaseContext().getString(R.string.ii1), getBaseContext().getString(R.string.i1), R.drawable.best,R.color.color));
        addSlide(AppIntroFragment.createInstance(getBaseContext().getString(R.string.ii2), getBaseContext().getString(R.string.i2), R.drawable.think,R.color.color2));
        addSlide(AppIntroFragment.createInstance(getBaseContext().getString(R.string.ii3), getBaseContext().getString(R.string.i3), R.drawable.choose,android.R.color.holo_green_light));
        addSlide(AppIntroFragment.createInstance(getBaseContext().getString(R.string.ii4), getBaseContext().getString(R.string.i4), R.drawable.think2,R.color.bronze));
        setTransformer(new AppIntroPageTransformerType.Parallax(1.0, -1.0, 3.0));
        showStatusBar(false);
        setScrollDurationFactor(2);
        // Color transitions blend each slide's background into the next one while swiping.
        setColorTransitionsEnabled(true);
        // With the system back key locked and the skip button off, the walkthrough normally ends
        // through the done button.
        setSystemBackButtonLocked(true);
        setWizardMode(true);
        setSkipButtonEnabled(false);
        setImmersiveMode();
        setIndicatorEnabled(true);
        setButtonsEnabled(true);
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Finishing returns to the screen that launched the intro; no result is sent back to it.
        finish();
    }
}
