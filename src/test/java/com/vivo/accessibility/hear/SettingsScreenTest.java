/*
 * Opens the accessibility settings screen through its intent action and checks what its rows do.
 * openSettings builds the activity with that action and returns its current fragment;
 * OfflineModeTest in this package also uses it. clickAndGetStarted fires a row's click handler and
 * reads back the next activity the application was asked to start. Rows backed by preferences are
 * checked through SharedPrefsUtils, which setUp points at each test's fresh application.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.activity.FeedbackActivity;
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity;
import com.vivo.accessibility.hear.ui.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** The settings screen, reached by its action; its rows open the other hear screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The same string is used to resolve the screen and to launch it, so it must match the intent
     * filter that the first test finds.
     */
    static final String ACTION = "vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS";

    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    static SettingsFragment openSettings() {
        // setup() takes the activity through creation and resume, so the fragment is attached
        // before it is returned.
        AccessibilitySettingsActivity activity = Robolectric.buildActivity(AccessibilitySettingsActivity.class,
                new Intent(ACTION)).setup().get();
        // The cast expects the action to land on SettingsFragment; any other fragment throws
        // ClassCastException here.
        return (SettingsFragment) activity.currentFragment;
    }

    static String clickAndGetStarted(SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // The fragment's click handler is called directly, so the row does not need to be laid
        // out.
        fragment.onPreferenceClick(preference);
        // getNextStartedActivity takes the intent off the application's queue, so each call sees
        // only the start caused by the latest click.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null means the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theSettingsActionOpensTheSettingsScreen() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(AccessibilitySettingsActivity.class.getName(), found.get(0).activityInfo.name);
        assertTrue(openSettings().findPreference("speaker_role").isVisible());
        // A settings search hit opens the screen with the row's key, and that row lights up.
        AccessibilitySettingsActivity activity = Robolectric.buildActivity(AccessibilitySettingsActivity.class,
                new Intent(ACTION).putExtra(":settings:fragment_args_key", "font_size")).setup().get();
        // The highlight is posted, so a second of main-looper time lets it run before
        // mHighlightedView is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View lit = ((SettingsFragment) activity.currentFragment).list.mHighlightedView;
        // The highlighted view is identified by its title text, "Font size" in the default
        // resources.
        assertEquals("Font size", ((TextView) lit.findViewById(android.R.id.title)).getText().toString());
    }

    // A phone's screen: the row that the switch announces on is one of the rows laid out.
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theShortcutSwitchPinsTheShortcutAndStaysOn() {
        SettingsFragment fragment = openSettings();
        // Clicking the switch toggles it and, as the next asserts show, both pins the shortcut and
        // leaves the switch checked.
        fragment.shortCutSwitch.performClick();
        assertTrue(fragment.shortCutSwitch.isChecked());
        // get(0) takes the first pinned shortcut, and each test's application starts with none
        // pinned.
        assertEquals("voice_msg_id", RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void rowsOpenFontSizeCommonWordsAndFeedback() {
        SettingsFragment fragment = openSettings();
        assertEquals(FontSizeSettingsActivity.class.getName(), clickAndGetStarted(fragment, "font_size"));
        assertEquals(CommonWordActivity.class.getName(), clickAndGetStarted(fragment, "common_setting"));
        assertEquals(FeedbackActivity.class.getName(), clickAndGetStarted(fragment, "feedback_setting"));
    }

    @Test
    public void improveListeningOffForgetsTheCount() {
        SettingsFragment fragment = openSettings();
        // A stored count of 3 lets the check below show that switching off writes -1, rather than
        // just reading back the default 0.
        SharedPrefsUtils.putPreference(3, "sp_improve_count");
        // onPreferenceChange receives the new value directly, as it would from a toggled
        // preference.
        fragment.onPreferenceChange(fragment.improveListeningSwitch, true);
        assertEquals(Boolean.TRUE, SharedPrefsUtils.getPreference(false, "sp_improve_listening"));
        fragment.onPreferenceChange(fragment.improveListeningSwitch, false);
        // Reading with a default of true proves that false was actually written.
        assertEquals(Boolean.FALSE, SharedPrefsUtils.getPreference(true, "sp_improve_listening"));
        assertEquals(-1, SharedPrefsUtils.getPreference(0, "sp_improve_count"));
    }

    @Test
    public void offlineVoiceKeepsTheOfflineSpeakerName() {
        SettingsFragment fragment = openSettings();
        SharedPrefsUtils.putPreference("yiyi", "speaker_key_name");
        // setOfflineVoice is called without the AI service or a dialog, so only the preference
        // swap is tested here.
        fragment.setOfflineVoice(true);
        // "yiyi" is an online voice only, so offline it becomes "yige".
        assertEquals("yige", SharedPrefsUtils.getPreference("", "speaker_key_name"));
        assertEquals(Boolean.TRUE, SharedPrefsUtils.getPreference(false, "sp_voice_offline"));
        fragment.setOfflineVoice(false);
        // Switching off brings the online name back, so switching on must not lose it.
        assertEquals("yiyi", SharedPrefsUtils.getPreference("", "speaker_key_name"));
    }
}
