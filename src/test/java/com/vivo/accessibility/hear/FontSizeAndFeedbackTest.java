/*
 * Walks from the settings screen to two pages. For each it first checks that the settings row
 * starts the right activity, then builds that activity directly. The font-size test moves the gear
 * seekbar and expects the new size in three places at once: the activity, the stored preference
 * and the adapter's fontSize field. The feedback test inspects only the URL the WebView was asked
 * to load.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torviria.widget.vgearseekbar.VGearSeekbar;
import com.torviria.widget.vgearseekbar.VGearSeekbarCompat;
import com.vivo.accessibility.hear.activity.FeedbackActivity;
import com.vivo.accessibility.hear.activity.FontSizeSettingsActivity;
import com.vivo.accessibility.hear.ui.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** The conversation font size and the help and feedback page, both reached from settings. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeAndFeedbackTest {
    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    @Test
    public void aNewTickStoresTheBubbleFontSize() {
        SettingsFragment settings = SettingsScreenTest.openSettings();
        assertEquals(FontSizeSettingsActivity.class.getName(), SettingsScreenTest.clickAndGetStarted(settings, "font_size"));
        FontSizeSettingsActivity activity = Robolectric.buildActivity(FontSizeSettingsActivity.class).setup().get();
        // 20 is the size before anything is stored, and also the default passed to getPreference
        // below.
        assertEquals(20, activity.getFontSize());
        // The ticks split getMax() into six equal steps, so getMax() * 4 / 6 lands on the fifth
        // tick. Multiplying before dividing keeps integer division from drifting: with a max of
        // 100 it gives 66, where 100 / 6 * 4 would give 64.
        VGearSeekbar bar = ((VGearSeekbarCompat) activity.findViewById(R.id.seekbar)).gearSeekbar;
        // Seven ticks: 16, 20, 24, 28, 32, 36, 50; the fifth is 32.
        bar.setTickLevel(bar.getMax() * 4 / 6, true, false);
        assertEquals(32, activity.getFontSize());
        assertEquals(32, SharedPrefsUtils.getPreference(20, "hear_font_size"));
        assertEquals(32, activity.getAdapter().fontSize);
    }

    @Test
    public void feedbackLoadsTheHelpPageForThisApp() {
        SettingsFragment settings = SettingsScreenTest.openSettings();
        assertEquals(FeedbackActivity.class.getName(), SettingsScreenTest.clickAndGetStarted(settings, "feedback_setting"));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals(activity.faqUrl, url);
        // The loaded URL must equal the activity's faqUrl and begin with the help page's address
        // carrying an appCode query parameter.
        assertTrue(url.startsWith("https://faq.vendor.example/faqstatic/index.html?appCode="));
    }
}
