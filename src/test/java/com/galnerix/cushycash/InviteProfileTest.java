/*
 * Checks the invite and profile fragments after a normal sign-in, whose profile request has
 * already stored refs and ref_earns in the preferences. It covers the referral link, count and
 * grouped earnings, the copy and share actions, the toast when one stored value is missing, and
 * the profile's email and user id with its copy button.
 */
package com.galnerix.cushycash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class InviteProfileTest extends AppTest {

    private View part(int tab) {
        MainActivity main = signIn("ayla@example.com");
        tap(main.findViewById(tab));
        return main.findViewById(R.id.content);
    }

    @Test
    public void theInviteLinkCanBeCopiedAndShared() {
        View invite = part(R.id.invite);
        String link = "https://invite.example/r?r=1";
        assertEquals(link, text(invite, R.id.referrer));
        assertEquals("2", text(invite, R.id.refs));
        // The stored ref_earns value appears comma-grouped with the CC suffix.
        assertEquals("1,200 CC", text(invite, R.id.refearns));
        tap(invite.findViewById(R.id.copy));
        assertEquals(link, clip());
        tap(invite.findViewById(R.id.share));
        // Sharing sends ACTION_SEND with the link carried as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, lastOutside().getAction());
        assertEquals(link, lastOutside().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aMissingValueAsksForARefresh() {
        MainActivity main = signIn("ayla@example.com");
        // The value is removed after sign-in, once MainActivity has already written it. refs
        // stays, so only refearns comes up empty while the toast asks for a refresh.
        pref.edit().remove("ref_earns").commit();
        tap(main.findViewById(R.id.invite));
        assertEquals("Please refresh!", toast());
        assertEquals("", text(main.findViewById(R.id.content), R.id.refearns));
        assertEquals("2", text(main.findViewById(R.id.content), R.id.refs));
    }

    @Test
    public void theProfileShowsTheUserAndCopiesTheId() {
        View profile = part(R.id.profile);
        assertEquals("ayla@example.com", text(profile, R.id.email));
        assertEquals("User ID: 1", text(profile, R.id.userid));
        tap(profile.findViewById(R.id.copy));
        assertEquals("1", clip());
    }
}
