/*
 * Exercises the call data provider through the content resolver, as another app would. The tests
 * insert rows, read them through a joined view, delete them with a cascade, and use the custom
 * call methods that the system Settings tile relies on. The table paths, column names and method
 * names here must match the provider's exactly.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.PreferenceCallHelper;

/** The call data provider, as the app and the system Settings tile use it. */
@RunWith(RobolectricTestRunner.class)
public class CallProviderTest {
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void callsAndCaptionsAreReadTogetherAndDeletedTogether() {
        long phoneId = CallTests.insertCall(resolver, "5550100", 1000L, "hello");
        // The call_msg_by_phone view returns a caption's content together with its call's number,
        // so one query reads both. Its selection column carries the view's prefix.
        try (Cursor c = resolver.query(CallTests.table("call_msg_by_phone"), null, "call_msg_by_phone_num = ?", new String[]{"5550100"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("hello", c.getString(c.getColumnIndex("call_msg_by_phone_content")));
        }
        // Deleting only the call_phone row must also remove its caption from call_msg_info, and
        // the empty cursor below checks that.
        assertEquals(1, resolver.delete(CallTests.table("call_phone"), "_id = ?", new String[]{String.valueOf(phoneId)}));
        try (Cursor c = resolver.query(CallTests.table("call_msg_info"), null, null, null, null)) {
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void anUnknownPathIsNoTable() {
        ContentValues values = new ContentValues();
        values.put("phone_num", "1");
        // A path that names no known table makes insert return null rather than throw.
        assertNull(resolver.insert(CallTests.table("other"), values));
    }

    @Test
    public void settingsReadsTheSummaryAndSupportAndWritesTheSwitch() {
        PreferenceCallHelper.setPreference(1, "system_accessibility_agree");
        // getDynamicSummary reports the stored agreement preference, so the 1 set just above comes
        // back under the same key.
        Bundle summary = resolver.call(CallTests.BASE, "getDynamicSummary", null, null);
        assertEquals(1, summary.getInt("system_accessibility_agree"));
        // isSupport only has to contain the support key; its value is not checked.
        assertTrue(resolver.call(CallTests.BASE, "isSupport", null, null).containsKey("vivo.settings.support"));
        ContentValues values = new ContentValues();
        values.put("system_accessibility_call_agree", 2);
        // An update of call_switch_info writes through to Settings.Secure instead of a table row,
        // and it reports one row changed.
        assertEquals(1, resolver.update(CallTests.table("call_switch_info"), values, null, null));
        assertEquals(2, Settings.Secure.getInt(resolver, "system_accessibility_call_agree", 0));
    }
}
