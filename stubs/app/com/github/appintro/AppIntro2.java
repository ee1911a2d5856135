// Stand-in for the AppIntro library's slide screen (com.github.appintro), built in code: one slide
// shows at a time above a bar with the slide indicator and a Next button that reads Done on the
// last slide, where it calls onDonePressed with the current slide. Back does nothing while locked.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout pager;
    private TextView indicator;
    private Button next;
    private boolean backLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new FrameLayout(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(32, 0, 0, 0);
        bar.addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        next = new Button(this);
        next.setOnClickListener(v -> {
            if (current < slides.size() - 1) {
                showSlide(current + 1);
            } else {
                onDonePressed(slides.get(current));
            }
        });
        bar.addView(next);
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        showSlide(current);
    }

    private void showSlide(int index) {
        current = index;
        if (getSupportFragmentManager().findFragmentById(pager.getId()) != slides.get(index)) {
            getSupportFragmentManager().beginTransaction().replace(pager.getId(), slides.get(index)).commit();
        }
        indicator.setText((index + 1) + " / " + slides.size());
        next.setText(index == slides.size() - 1 ? "Done" : "Next");
    }

    /** Slides change without a paging animation here, so there is nothing to transform. */
    public void setTransformer(AppIntroPageTransformerType transformer) {
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Slides change without animation here, so there is no duration to scale. */
    public void setScrollDurationFactor(int factor) {
    }

    /** Each slide keeps its own colour; with no swipe there is nothing to blend. */
    public void setColorTransitionsEnabled(boolean enabled) {
    }

    public void setSystemBackButtonLocked(boolean locked) {
        backLocked = locked;
    }

    /** In wizard mode the library shows Back in place of Skip; this screen has neither. */
    public void setWizardMode(boolean wizardMode) {
    }

    /** This screen has no Skip button. */
    public void setSkipButtonEnabled(boolean enabled) {
    }

    public void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicator.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonsEnabled(boolean enabled) {
        next.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (!backLocked) {
            super.onBackPressed();
        }
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }
}
