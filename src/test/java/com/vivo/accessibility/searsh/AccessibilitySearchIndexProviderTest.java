/*
 * Exercises the settings search provider through its content URIs. A call to syncDataInProcess
 * stores a JSON flag in Settings.System, and queries on settings/indexables_raw and
 * settings/site_map_pairs return the searchable rows and the pairs of parent and child screens.
 * The expected row counts depend on whether music and calls are supported, so the test reads both
 * flags from CollectionUtils and checks either case.
 */
package com.vivo.accessibility.searsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import common.CollectionUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessibilitySearchIndexProviderTest {
    private static final String AUTHORITY = "content://com.vivo.accessibility.searsh/";

    /**
     * Reads one column from every row and then closes the cursor, so callers can pass a query
     * straight in; a missing column throws from getColumnIndexOrThrow.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void settingsSearchReadsTheRowsOfTheSettingsScreensAndTheSyncedMusicFlag() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // firstUpdate is static and shared by the process; it is set to true before the call so
        // the sync takes its first-update path whatever ran earlier.
        AccessibilitySearchIndexProvider.firstUpdate = true;
        resolver.call(Uri.parse(AUTHORITY), "syncDataInProcess", "sync", null);
        String stored = Settings.System.getString(resolver, "com.vivo.search_com.vivo.accessibilitymusic");
        boolean music = CollectionUtils.isMusicSupported();
        // The stored JSON's supportMusic must equal the flag the app computes.
        assertEquals(music, new JSONObject(stored).getBoolean("supportMusic"));

        List<String> keys = column(resolver.query(Uri.parse(AUTHORITY + "settings/indexables_raw"), null, null, null, null), "key");
        assertEquals("short_cut_switch", keys.get(0));
        assertTrue(keys.contains("upgrade"));
        // 13 hearing rows, then 20 music and score-reading rows when music is supported, then the
        // call rows when calls are.
        boolean call = CollectionUtils.isCallSupported(RuntimeEnvironment.getApplication());
        // indexOf gives -1 when there are no call rows, and otherwise more than 0, because
        // short_cut_switch is row 0.
        int callRows = keys.indexOf("call_phone");
        assertEquals(call, callRows > 0);
        // Worked case: with music and calls both supported, call_phone must sit at index 33 (13
        // plus 20); without calls the whole list must hold 33 rows, or 13 when music is also
        // unsupported.
        assertEquals(13 + (music ? 20 : 0), call ? callRows : keys.size());
        assertEquals(music, keys.contains("read_pellet"));
        assertEquals(call, keys.contains("call_function_category"));

        List<String> children = column(resolver.query(Uri.parse(AUTHORITY + "settings/site_map_pairs"), null, null, null, null), "child_class");
        // Exactly five pairs of screens, one of which leads to the read mode screen.
        assertEquals(5, children.size());
        assertTrue(children.contains("com.vivo.accessibility.music.activity.ReadModeActivity"));
    }
}
