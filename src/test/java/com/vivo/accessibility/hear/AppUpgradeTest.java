/*
 * Opens the accessibility settings activity with its settings action, taps the "upgrade"
 * preference, and checks both the row's new summary and the last tracker event. The main looper is
 * idled after building so the fragment's preferences exist. It is idled again after the click so
 * the upgrade answer is posted back before the checks.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.preference.Preference;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.ui.SettingsFragment;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.TraceEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import common.CollectionUtils;

/** The settings' version row asks the upgrade service, shows its answer and reports the tap. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    @Test
    public void tappingTheVersionRowShowsTheServicesAnswerAndReportsIt() throws Exception {
        CollectionUtils.markAgreed();
        AccessibilitySettingsActivity activity = Robolectric.buildActivity(AccessibilitySettingsActivity.class,
                new Intent("vivo.intent.action.VIVO_ACCESSIBILITY_SETTINGS")).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.currentFragment;
        ShadowLooper.idleMainLooper();
        Preference row = fragment.findPreference("upgrade");
        // Clearing the summary first means the assertion below can pass only if the click wrote
        // it.
        row.setSummary(null);
        row.performClick();
        ShadowLooper.idleMainLooper();

        String installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals(activity.getString(R.string.hear_setting_upgrade_version, installed), row.getSummary());
        // Only the newest event is read, so it must be the one the tap recorded; a summary showing
        // the installed version is expected together with is_new "0".
        TraceEvent event = (TraceEvent) Tracker.getEvents().get(Tracker.getEvents().size() - 1);
        assertEquals("A678|2|2|10", event.eventId);
        assertEquals("0", event.params.get("is_new"));
    }
}
