/*
 * Stores a font size in preferences, opens the font size screen and reads back the seek bar's tick
 * and the label under it. The three cases cover the largest tick, the smallest tick, and a stored
 * size with no tick of its own, which falls back to the normal tick 1 with the normal label.
 */
package com.vivo.accessibility.hear.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.torviria.widget.vgearseekbar.VGearSeekbarCompat;
import com.vivo.accessibility.hear.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** Reopening the font size screen puts the bar and its label back on the stored size. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeRulesTest {
    @Before
    public void setUp() {
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
    }

    private static FontSizeSettingsActivity openWith(int storedSize) {
        // The size must be written before the activity is built, because the screen reads it while
        // being set up.
        SharedPrefsUtils.putPreference(storedSize, "hear_font_size");
        return Robolectric.buildActivity(FontSizeSettingsActivity.class).setup().get();
    }

    private static void assertShown(FontSizeSettingsActivity activity, int level, int label) {
        assertEquals(level, ((VGearSeekbarCompat) activity.findViewById(R.id.seekbar)).getCurrentTickLevel());
        assertEquals(activity.getString(label), ((TextView) activity.findViewById(R.id.tv_standard)).getText().toString());
    }

    @Test
    public void aStoredSizeShowsItsTickAndAnUnknownOneTheNormalTick() {
        // A stored 50 shows tick 6 with the maximum label, and 16 shows tick 0 with the small
        // label.
        assertShown(openWith(50), 6, R.string.hear_text_size_max);
        assertShown(openWith(16), 0, R.string.hear_text_size_small);
        assertShown(openWith(22), 1, R.string.hear_text_size_normal);
    }
}
