/*
 * Covers the exit path of the conversation screen and the shortcut that ShortcutManager pins for
 * it. Back either finishes at once, or, while the prompt is enabled and no shortcut is pinned,
 * shows exitDialog and waits for a choice. Accepting pins "voice_msg_id" before finishing. Each
 * test points the preferences helper at its own fresh application, so a stored flag or a pin from
 * one test does not carry into the next. LocaleChangeReceiver is checked for its manifest
 * registration and for relabelling an existing pin.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.vivo.accessibility.StartScreen;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.receiver.LocaleChangeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** Leaving the conversation offers a desktop shortcut; a locale change refreshes its label. */
@RunWith(RobolectricTestRunner.class)
public class ExitShortcutTest {
    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
        StartScreen.installHostPrograms();
    }

    /**
     * Asks the shadow ShortcutManager anew on every call, so the list reflects pins requested
     * since the last call.
     */
    private static List<ShortcutInfo> pinned() {
        return RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    @Test
    public void backOffersTheShortcutAndAcceptingPinsIt() {
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // Back alone only shows the dialog; the activity stays open until a button is chosen.
        assertFalse(activity.isFinishing());
        ((AlertDialog) activity.exitDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands the click to its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pinned().size());
        assertEquals("voice_msg_id", pinned().get(0).getId());
        assertTrue(activity.isFinishing());
        // The launcher shows it now, so the next exit does not offer it again.
        VoiceMsgActivity again = Robolectric.buildActivity(VoiceMsgActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineLeavesWithoutAShortcut() {
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class).setup().get();
        activity.onBackPressed();
        ((AlertDialog) activity.exitDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog hands the click to its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void afterDoNotAskAgainBackLeavesAtOnce() {
        // Storing false under "sp_short_cut_notify" opts out of the prompt, so back finishes
        // immediately and exitDialog is never created.
        SharedPrefsUtils.commitBooleanPreference(Boolean.FALSE, "sp_short_cut_notify");
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.exitDialog);
    }

    @Test
    public void theLocaleReceiverListensForLocaleChanges() {
        // Queries receivers of ACTION_LOCALE_CHANGED limited to this package, which shows the
        // receiver is declared for that action.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_LOCALE_CHANGED)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        boolean found = false;
        for (ResolveInfo info : receivers) {
            // The |= keeps found true once any entry matches, whatever entries follow.
            found |= LocaleChangeReceiver.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(found);
        // Without a shortcut there is nothing to relabel.
        new LocaleChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(pinned().isEmpty());
        // One pinned under the former language takes the label of the current one.
        Application app = RuntimeEnvironment.getApplication();
        // This is pinned directly, with the id the activity uses and the label "former"; the
        // receiver must then replace that label with hear_app_name.
        app.getSystemService(ShortcutManager.class).requestPinShortcut(new ShortcutInfo.Builder(app, "voice_msg_id")
                .setShortLabel("former").setIntent(new Intent(app, VoiceMsgActivity.class).setAction(Intent.ACTION_MAIN)).build(), null);
        new LocaleChangeReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertEquals(app.getString(R.string.hear_app_name), pinned().get(0).getShortLabel().toString());
    }
}
