/*
 * Checks DatabaseProvider.getTableName against hand-built uris. Only a first path segment that
 * names a known table, under the provider's own authority, yields a table name; every other uri
 * yields an empty string.
 */
package com.vivo.accessibility.hear.provider;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which table a hear uri reaches. */
@RunWith(RobolectricTestRunner.class)
public class HearProviderRulesTest {
    @Test
    public void onlyTheFirstPathSegmentNamesATableAndOnlyKnownTables() {
        String base = "content://com.vivo.accessibility.hear.provider.DatabaseProvider";
        // The trailing row id 5 does not affect the name.
        assertEquals("msg_info", DatabaseProvider.getTableName(Uri.parse(base + "/msg_info/5")));
        assertEquals("recent_search_word", DatabaseProvider.getTableName(Uri.parse(base + "/recent_search_word")));
        // msg_info in the second segment does not count.
        assertEquals("", DatabaseProvider.getTableName(Uri.parse(base + "/other/msg_info")));
        assertEquals("", DatabaseProvider.getTableName(Uri.parse(base)));
        // A different authority yields an empty name even when the table is known.
        assertEquals("", DatabaseProvider.getTableName(Uri.parse("content://elsewhere/msg_info")));
    }
}
