/*
 * Robolectric tests that open the music settings activities, click rows on the preference page
 * each one holds in fragmentContent, and check either what was written to the music preferences
 * file or which activity was started next. The helper page idles the main looper before looking
 * the page up, and clickAndFollow and the tests read the result through it. byAction first proves
 * that an intent action resolves to the expected activity in the app's own package, then builds
 * that activity with the intent's extras. A WebView shadow records the cookies present at the
 * moment the feedback page is loaded.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.accessibility.StartScreen;
import com.vivo.accessibility.lib.avtivity.PrivacyActivity;
import com.vivo.accessibility.music.activity.CommonSettingsActivity;
import com.vivo.accessibility.music.activity.IntroduceSettingsActivity;
import com.vivo.accessibility.music.activity.IntroductionDetailActivity;
import com.vivo.accessibility.music.activity.MusicAboutActivity;
import com.vivo.accessibility.music.activity.MusicFeedbackActivity;
import com.vivo.accessibility.music.activity.MusicSettingsActivity;
import com.vivo.accessibility.music.activity.ReadModeActivity;
import com.vivo.accessibility.music.activity.VoiceCommandSettingActivity;
import com.vivo.accessibility.music.ui.TextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The music settings pages, each preference in the music preference file. */
@RunWith(RobolectricTestRunner.class)
public class MusicSettingsTest {
    /**
     * Each test asks getBoolean for the opposite of what it expects, so an assertion passes only
     * if the page really wrote the value, not because the key is absent.
     */
    private static SharedPreferences musicPrefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.vivo.accessibility_preferences_music", Context.MODE_PRIVATE);
    }

    private static PreferenceFragmentCompat page(FragmentActivity activity) {
        // Letting queued main-thread work run commits the activity's fragment transaction first;
        // without it findFragmentById can still return null.
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
        return (PreferenceFragmentCompat) fragment;
    }

    /**
     * The result is the class of the next started activity; if the click starts nothing,
     * getNextStartedActivity returns null and the test fails on getComponent.
     */
    private static String clickAndFollow(FragmentActivity activity, String key) {
        Preference preference = page(activity).findPreference(key);
        preference.performClick();
        // Reading the next started intent removes it from the shadow's queue, so consecutive calls
        // each see only the activity started by their own click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T byAction(Class<T> type, Intent intent) {
        // Fixing the package keeps resolution to this app, and the assertion checks that its
        // manifest maps the action to the given class.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(type.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // setClass keeps the action and extras, so the built activity sees the same intent the
        // action lookup resolved.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void playerSettingsStoreTheVoiceSwitchAndOpenReadMode() {
        MusicSettingsActivity activity = Robolectric.buildActivity(MusicSettingsActivity.class).setup().get();
        page(activity).findPreference("music_settings_voice").performClick();
        assertTrue(musicPrefs().getBoolean("music_settings_voice", false));
        assertEquals(ReadModeActivity.class.getName(), clickAndFollow(activity, "read_mode"));
    }

    @Test
    public void readModeFromItsActionStoresWhatIsRead() {
        // Opened from a settings search hit: the row of its key lights up.
        ReadModeActivity activity = byAction(ReadModeActivity.class, new Intent("vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_READ_SETTINGS")
                .putExtra(":settings:fragment_args_key", "read_content_time_value"));
        // The default of true means the assertion passes only after a false has been stored for
        // this key.
        page(activity).findPreference("read_content_note").performClick();
        assertFalse(musicPrefs().getBoolean("read_content_note", true));
        // Advancing the clock by one second runs the delayed highlight of the row named by the
        // fragment_args_key extra.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // mHighlightedView is read straight from the list, and its title must be the label of the
        // read_content_time_value row.
        View lit = ((VRecyclerView) page(activity).getListView()).mHighlightedView;
        assertEquals("时值", ((TextView) lit.findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void hubFromItsActionLinksItsPages() {
        StartScreen.installHostPrograms();
        CommonSettingsActivity hub = byAction(CommonSettingsActivity.class, new Intent("vivo.intent.action.VIVO_ACCESSIBILITY_MUSIC_SETTINGS"));
        // "Add" pins the shortcut on the launcher; the row then shows it added.
        TextPreference shortcut = page(hub).findPreference("create_short_cut");
        shortcut.addShortcutButton.performClick();
        assertEquals(View.VISIBLE, shortcut.addedShortcutButton.getVisibility());
        // Each clickAndFollow consumes one started intent, so these assertions pair each row with
        // exactly the activity its own click opened.
        assertEquals(VoiceCommandSettingActivity.class.getName(), clickAndFollow(hub, "voice_command_checkbox"));
        assertEquals(ReadModeActivity.class.getName(), clickAndFollow(hub, "read_mode"));
        assertEquals(IntroduceSettingsActivity.class.getName(), clickAndFollow(hub, "function_introduction"));
        assertEquals(MusicFeedbackActivity.class.getName(), clickAndFollow(hub, "music_feedback_setting"));
        assertEquals(MusicAboutActivity.class.getName(), clickAndFollow(hub, "music_about_setting"));
    }

    @Test
    public void introductionOpensTheScoreDetailWithItsPicture() {
        IntroduceSettingsActivity intro = Robolectric.buildActivity(IntroduceSettingsActivity.class).setup().get();
        assertEquals(IntroductionDetailActivity.class.getName(), clickAndFollow(intro, "introduce_score"));
        // Robolectric only records the started intent and does not launch it, so the detail page
        // is built on its own to check its preference.
        IntroductionDetailActivity detail = Robolectric.buildActivity(IntroductionDetailActivity.class).setup().get();
        assertNotNull(page(detail).findPreference("introduction_score"));
    }

    @Test
    public void voiceCommandSwitchIsStoredWithTheMicrophone() {
        // The permission is granted before the activity is created, so the switch is exercised
        // with microphone access already present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCommandSettingActivity activity = Robolectric.buildActivity(VoiceCommandSettingActivity.class).setup().get();
        page(activity).findPreference("voice_command").performClick();
        assertTrue(musicPrefs().getBoolean("voice_command", false));
    }

    @Test
    public void aboutLinksTheUserAgreement() {
        MusicAboutActivity about = Robolectric.buildActivity(MusicAboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView deal = about.findViewById(R.id.textViewDeal);
        // getSpans returns the clickable spans overlapping the first six characters; spans[0]
        // fails the test if the text has none there.
        ClickableSpan[] spans = ((Spanned) deal.getText()).getSpans(0, 6, ClickableSpan.class);
        spans[0].onClick(deal);
        Intent shown = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), shown.getComponent().getClassName());
        // With a default of false, only an intent that sets INTENT_KEY_USER_INTRO to true passes.
        assertTrue(shown.getBooleanExtra("INTENT_KEY_USER_INTRO", false));
    }

    @Test
    public void feedbackLoadsTheHelpPageInItsWebView() {
        MusicFeedbackActivity feedback = Robolectric.buildActivity(MusicFeedbackActivity.class).setup().get();
        // webView is read as a field of the activity, and its shadow keeps the last URL passed to
        // loadUrl.
        assertTrue(shadowOf(feedback.webView).getLastLoadedUrl().contains("appCode=musicxml"));
    }

    /** Keeps the cookies that the page request carries when it is made. */
    @Implements(WebView.class)
    public static class CookieAtLoadWebView extends ShadowWebView {
        /**
         * Static so the test can read it after the activity is built; it holds the cookies seen by
         * the latest loadUrl and stays null if no page was loaded.
         */
        static String cookies;

        @Implementation
        protected void loadUrl(String url) {
            // The cookies are read before the real load, so they show what the request would
            // carry, not what the page may set later.
            cookies = CookieManager.getInstance().getCookie(url);
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = CookieAtLoadWebView.class)
    public void feedbackPageIsRequestedWithTheAppCookies() {
        Robolectric.buildActivity(MusicFeedbackActivity.class).setup();
        // Fails with a NullPointerException if the activity never called loadUrl.
        assertTrue(CookieAtLoadWebView.cookies.contains("vvc_pn"));
    }
}
