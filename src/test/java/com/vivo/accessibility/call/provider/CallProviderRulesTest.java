/*
 * Tests two provider rules directly on a DatabaseProvider instance: how the getDynamicSummary call
 * seeds the system agree setting, and how a URI maps to a table name. The summary call finishes
 * its work asynchronously, so summaryThenSwitch polls before it reads the result.
 */
package com.vivo.accessibility.call.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.PreferenceCallHelper;

/** The call provider's rules behind what the system Settings tile reads. */
@RunWith(RobolectricTestRunner.class)
public class CallProviderRulesTest {
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The summary call fills the system's agree switch once: a value already there is kept, else
     * it is 1 without the accessibility agreement and 2 with it.
     */
    @Test
    public void theSummaryCallFillsAnUnsetAgreeSwitchFromTheAgreement() throws Exception {
        assertEquals(1, summaryThenSwitch());
        // Putting 0 back makes the setting count as unset again. The next call then fills it from
        // the agreement preference, now 1, which gives 2.
        Settings.Secure.putInt(resolver, "system_accessibility_call_agree", 0);
        PreferenceCallHelper.setPreference(1, "system_accessibility_agree");
        assertEquals(2, summaryThenSwitch());
        Settings.Secure.putInt(resolver, "system_accessibility_call_agree", 1);
        // A value that is already non-zero, such as 1, is kept even though the agreement would now
        // give 2.
        assertEquals(1, summaryThenSwitch());
    }

    private int summaryThenSwitch() throws InterruptedException {
        // A new provider is built each round, so agreeState starts at 0 and the loop can tell when
        // this round's work has run.
        DatabaseProvider provider = Robolectric.setupContentProvider(DatabaseProvider.class);
        provider.call("getDynamicSummary", null, null);
        // The loop sleeps up to 300 times for 10 ms, about 3 s in all, until both agreeState and
        // the setting are non-zero.
        for (int i = 0; i < 300 && (provider.agreeState == 0
                || Settings.Secure.getInt(resolver, "system_accessibility_call_agree", 0) == 0); i++) {
            Thread.sleep(10);
        }
        return Settings.Secure.getInt(resolver, "system_accessibility_call_agree", 0);
    }

    @Test
    public void onlyTheFirstPathSegmentNamesATable() {
        String base = "content://com.vivo.accessibility.call.provider.DatabaseProvider";
        assertEquals("call_phone", DatabaseProvider.getTableName(Uri.parse(base + "/call_phone/5")));
        // A table name in the second segment does not count, because the unknown first segment
        // gives the empty name. A URI with no path gives the empty name as well.
        assertEquals("", DatabaseProvider.getTableName(Uri.parse(base + "/other/call_phone")));
        assertEquals("", DatabaseProvider.getTableName(Uri.parse(base)));
    }
}
