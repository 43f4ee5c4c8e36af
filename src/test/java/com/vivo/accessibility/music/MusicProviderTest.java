/*
 * Round-trips one shelf row through the app's content provider at its shelf URI under Robolectric:
 * insert, query back by _id, then delete. Each step checks the one before it: the insert must
 * return a non-null URI, the query must find the stored display name, and the delete must report
 * one row.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.pagedialog.MusicConstants;

/**
 * The music data provider keeps the shelf (music_leaded_info) and the recent search words.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicProviderTest {
    @Test
    public void shelfRowGoesInComesBackAndIsDeleted() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // _id is put as a string; the query and the delete select with the same "41" argument, so
        // all three steps address one row.
        values.put("_id", "41");
        values.put("_display_name", "twinkle.musicxml");
        values.put("_data", "/sdcard/Music/twinkle.musicxml");
        assertNotNull(resolver.insert(MusicConstants.UriConstants.musicLeadedInfoUri, values));

        try (Cursor cursor = resolver.query(MusicConstants.UriConstants.musicLeadedInfoUri, null, "_id = ?",
                new String[]{"41"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("twinkle.musicxml", cursor.getString(cursor.getColumnIndex("_display_name")));
        }
        // A count of exactly 1 also shows that the insert left a single row for id 41.
        assertEquals(1, resolver.delete(MusicConstants.UriConstants.musicLeadedInfoUri, "_id = ?", new String[]{"41"}));
    }
}
