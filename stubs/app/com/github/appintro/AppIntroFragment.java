// Stand-in for the AppIntro library (see AppIntro2): one slide with its title, text, image and
// background colour, built in code.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    /**
     * The library's createInstance also takes title and description colour, font and background
     * drawable resources. This stub takes only four arguments and always draws white text.
     */
    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
                                                  int imageDrawable, int backgroundColorRes) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("image", imageDrawable);
        args.putInt("color", backgroundColorRes);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("color")));
        layout.addView(text(args.getCharSequence("title"), 26));
        ImageView image = new ImageView(requireContext());
        image.setImageResource(args.getInt("image"));
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        layout.addView(image, new LinearLayout.LayoutParams(size, size));
        layout.addView(text(args.getCharSequence("description"), 16));
        return layout;
    }

    private TextView text(CharSequence value, int sizeSp) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
