/*
 * Shows the user's referral link, referral count and referral earnings, all read once from the
 * "cushycash" preferences when the view is created. The user can copy the link to the clipboard or
 * send it with an ACTION_SEND intent. Each missing value raises its own refresh toast, so an empty
 * store can produce three toasts in a row.
 */
package com.galnerix.cushycash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

public class invitefrag extends Fragment {
    CardView share, copy;
    TextView refs, refearns, referrer;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String trefs;
    String trefearns;
    String struserid;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invite, container, false);
        pref = requireActivity().getSharedPreferences("cushycash", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Each key defaults to an empty string, which is what every check below tests. When
        // present, "refs" and "ref_earns" must hold whole numbers, because they are parsed with
        // Integer.parseInt.
        struserid = pref.getString("user_id", "");
        trefs = pref.getString("refs", "");
        trefearns = pref.getString("ref_earns", "");
        share = view.findViewById(R.id.share);
        copy = view.findViewById(R.id.copy);
        refs = view.findViewById(R.id.refs);
        refearns = view.findViewById(R.id.refearns);
        referrer = view.findViewById(R.id.referrer);
        // Copy, share and the referrer text all use the same link built from struserid, read once
        // when the view is created. Without an id, copy and share only ask for a refresh.
        copy.setOnClickListener(view1 -> {
            if (struserid.isEmpty()) {
                Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();
                return;
            }
            myClipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            String text = "https://invite.example/r?r=" + struserid;
            // The clip is labelled "url" and replaces whatever the clipboard held before.
            myClip = ClipData.newPlainText("url", text);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getContext(), requireContext().getString(R.string.l55), Toast.LENGTH_SHORT).show();
        });
        share.setOnClickListener(view12 -> {
            if (struserid.isEmpty()) {
                Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String text = "https://invite.example/r?r=" + struserid;
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The plain-text type lets any app that accepts text handle the share. The logging
            // helper adds only a log line and a null check before startActivity.
            shareIntent.setType("text/plain");
            startActivitySafely(this, shareIntent);
        });
        if (!struserid.isEmpty()) {
            referrer.setText("https://invite.example/r?r=" + struserid);
        } else {
            Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();
        }
        // Earnings are placed into the R.string.cc format. The referral count below is shown
        // without it. Both values pass through MainActivity.decimal, so "250" is parsed to 250
        // before formatting.
        if (!trefearns.isEmpty()) {
            refearns.setText(requireContext().getString(R.string.cc, MainActivity.decimal(Integer.parseInt(trefearns))));
        } else {
            Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();

        }
        if (!trefs.isEmpty()) {
            refs.setText(MainActivity.decimal(Integer.parseInt(trefs)));
        } else {
            Toast.makeText(getContext(), "Please refresh!", Toast.LENGTH_SHORT).show();

        }
        return view;
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivitySafely(invitefrag fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/galnerix/cushycash/invitefrag;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
