/*
 * Drives the phone-caption checkbox on the settings screen opened by the system's call-settings
 * action. phoneSwitch builds a new activity on every call, so reading the switch after a click
 * also shows that the stored state is loaded again on a fresh screen. Turning captions on needs
 * privacy consent and the record-audio and contacts permissions first. Without consent the click
 * is refused and nothing is stored.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.preference.CheckBoxPreference;

import com.vivo.accessibility.call.activity.SettingsMainActivity;
import com.vivo.accessibility.call.fragment.SettingsMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.PreferenceCallHelper;
import common.CollectionUtils;

/** The phone-caption switch, reached by the system Settings action. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {
    final Application app = RuntimeEnvironment.getApplication();

    CheckBoxPreference phoneSwitch() {
        SettingsMainActivity activity = Robolectric.buildActivity(SettingsMainActivity.class,
                new Intent("vivo.intent.action.VIVO_ACCESSIBILITY_CALL_SETTINGS")).setup().get();
        // The preference fragment sits in preference_container, and the switch is found by its key
        // call_phone.
        SettingsMainFragment fragment = (SettingsMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.preference_container);
        return fragment.findPreference("call_phone");
    }

    @Test
    public void turningPhoneCaptionsOnIsStoredAndShownAgain() {
        CollectionUtils.markAgreed();
        // Both runtime permissions are granted up front, so the click is not held back by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        phoneSwitch().performClick();
        assertEquals(1, PreferenceCallHelper.getPreference(0, "system_accessibility_agree"));
        // The secure setting is not written in step with the click, so the test polls until it
        // reaches 2 instead of reading it at once.
        CallTests.await(() -> Settings.Secure.getInt(app.getContentResolver(), "system_accessibility_call_agree", 0) == 2);
        assertTrue(phoneSwitch().isChecked());
    }

    @Test
    public void withoutPrivacyConsentTheSwitchStaysOff() {
        CheckBoxPreference phone = phoneSwitch();
        phone.performClick();
        assertFalse(phone.isChecked());
        // The agreement preference stays at 0, the default passed to getPreference.
        assertEquals(0, PreferenceCallHelper.getPreference(0, "system_accessibility_agree"));
    }
}
