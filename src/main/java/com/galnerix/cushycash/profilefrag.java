/*
 * Shows the stored email and user id from the "cushycash" preferences, with the id formatted
 * through R.string.puserid, and copies the id when its row is tapped. Missing keys show as empty
 * text. The display is filled once, but the copy reads the id again at tap time. So an id stored
 * after the view was created is copied even though the screen still shows the old one.
 */
package com.galnerix.cushycash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class profilefrag extends Fragment {
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile, container, false);
        pref = requireActivity().getSharedPreferences("cushycash", Context.MODE_PRIVATE);
        edit = pref.edit();
        TextView textView = view.findViewById(R.id.email);
        TextView textView2 = view.findViewById(R.id.userid);
        LinearLayout layout = view.findViewById(R.id.copy);
        textView2.setText(requireContext().getString(R.string.puserid, pref.getString("user_id", "")));
        textView.setText(pref.getString("email", ""));
        // There is no empty check here, so a missing id copies an empty string and still shows the
        // confirmation toast.
        layout.setOnClickListener(view1 -> {
            myClipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            myClip = ClipData.newPlainText("user_id", pref.getString("user_id", ""));
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getContext(), requireContext().getString(R.string.l55), Toast.LENGTH_SHORT).show();
        });
        return view;
    }
}
