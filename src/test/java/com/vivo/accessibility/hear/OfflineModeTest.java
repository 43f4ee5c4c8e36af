/*
 * Drives offline speech from the settings switch through to the conversation screen. setUp points
 * the shared-preferences helper at this test's application and marks agreement before any screen
 * opens. tearDown releases the AI service manager so the next test starts without it. The main
 * test calls StartScreen.installHostPrograms before opening settings, so the offline row shows;
 * the second test, which skips that call, finds the row hidden. It then answers the download
 * dialog and waits for the preference flag to flip.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.accessibility.StartScreen;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ais.AisManager;
import app.tts.OnlineTtsEngine;
import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** Offline speech through the system AI service that keeps the on-device model. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeTest {
    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    @After
    public void tearDown() {
        // AisManager is reached through getInstance, so its state would outlive the test unless it
        // is released here.
        AisManager.getInstance().release();
    }

    @Test
    public void turningItOnFetchesTheModelThenTheConversationSpeaksOffline() {
        StartScreen.installHostPrograms();
        SettingsFragment settings = SettingsScreenTest.openSettings();
        assertTrue(settings.offlineModePreference.isVisible());
        // "yiyi" is stored first so that a later check can show the switch replaced it with "yige"
        // once offline mode is on.
        SharedPrefsUtils.putPreference("yiyi", "speaker_key_name");
        settings.onPreferenceChange(settings.offlineModePreference, true);
        // The AI service has no model yet: its download is offered and the mode stays online.
        assertTrue(HearTestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
        assertFalse(settings.offlineModePreference.isChecked());
        // The flag stays false while the dialog is open, so it is written only after the download
        // is accepted.
        assertEquals(Boolean.FALSE, SharedPrefsUtils.getPreference(false, "sp_voice_offline"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(HearTestSupport.await(() -> Boolean.TRUE.equals(SharedPrefsUtils.getPreference(false, "sp_voice_offline"))));
        assertTrue(settings.offlineModePreference.isChecked());
        assertEquals("yige", SharedPrefsUtils.getPreference("", "speaker_key_name"));
        // With the model there, turning it off and on again needs no download.
        settings.onPreferenceChange(settings.offlineModePreference, false);
        settings.onPreferenceChange(settings.offlineModePreference, true);
        assertTrue(HearTestSupport.await(() -> Boolean.TRUE.equals(SharedPrefsUtils.getPreference(false, "sp_voice_offline"))));

        // A new conversation screen reads the offline flag that was just stored.
        VoiceMsgActivity activity = Robolectric.buildActivity(VoiceMsgActivity.class).setup().get();
        activity.switchMode(VoiceMsgActivity.MODE_SPEAK);
        activity.editView.editText.setText("good morning");
        // Clicking the clear button sends the typed text, which then plays at once.
        activity.editView.clearButton.performClick();
        assertTrue(HearTestSupport.await(() -> activity.ttsPlayer != null && activity.ttsPlayer.isSpeaking()));
        // The speaking engine must be an OnlineTtsEngine whose engineType is 2; this test ties
        // that value to offline mode being on.
        assertEquals(2, ((OnlineTtsEngine) activity.ttsPlayer.engine).engineType);
    }

    @Test
    public void withoutTheAiServiceTheRowIsHidden() {
        // installHostPrograms is never called here, so the manager reports no offline support and
        // the row stays hidden.
        assertFalse(AisManager.isSupportOffline());
        assertFalse(SettingsScreenTest.openSettings().offlineModePreference.isVisible());
    }
}
