/*
 * Checks the shelf provider's contract through ContentResolver. A bulk insert counts only the rows
 * actually added, update and query honour the selection and sort order, an open cursor keeps
 * reading while another call writes, and a path naming no table gives null or 0 rather than an
 * exception. The tests rely on ids 1 and 2 being free when they start.
 */
package com.vivo.accessibility.music.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.pagedialog.MusicConstants;

/** The shelf provider's rules: rows keep their id, the table comes from the path, a bad one is refused. */
@RunWith(RobolectricTestRunner.class)
public class MusicProviderRulesTest {
    /**
     * Builds a row holding only _id and _display_name, with no _data, so the table must accept
     * rows that lack it.
     */
    private static ContentValues row(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_display_name", name);
        return values;
    }

    @Test
    public void bulkInsertCountsOnlyNewIdsAndUpdateRenames() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri shelf = MusicConstants.UriConstants.musicLeadedInfoUri;
        // the second "1" breaks the id's primary key and is not counted
        assertEquals(2, resolver.bulkInsert(shelf,
                new ContentValues[]{row("1", "a.musicxml"), row("1", "b.musicxml"), row("2", "c.musicxml")}));

        // Only _display_name is set, so the update renames row 2 and keeps its id.
        ContentValues rename = new ContentValues();
        rename.put("_display_name", "d.musicxml");
        assertEquals(1, resolver.update(shelf, rename, "_id = ?", new String[]{"2"}));
        // Sorted by _id, row 2 comes last: the table holds two rows because the duplicate id was
        // dropped, and the last row must carry the new name d.musicxml instead of c.musicxml.
        try (Cursor cursor = resolver.query(shelf, null, null, null, "_id")) {
            assertEquals(2, cursor.getCount());
            assertTrue(cursor.moveToLast());
            assertEquals("d.musicxml", cursor.getString(cursor.getColumnIndex("_display_name")));
        }
    }

    @Test
    public void aCursorStillReadsAfterAnotherCallWrites() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri shelf = MusicConstants.UriConstants.musicLeadedInfoUri;
        // Row 1 exists before the cursor opens, so the cursor has a row to read after the
        // following write.
        resolver.insert(shelf, row("1", "a.musicxml"));
        try (Cursor cursor = resolver.query(shelf, null, null, null, null)) {
            // the insert must leave the shared database open for the cursor
            resolver.insert(shelf, row("2", "b.musicxml"));
            // The cursor's first move comes only after the insert, so its row is read while the
            // shared database must still be open.
            assertTrue(cursor.moveToFirst());
            assertEquals("a.musicxml", cursor.getString(cursor.getColumnIndex("_display_name")));
        }
    }

    @Test
    public void aPathWithoutItsTableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The authority is the provider's own, but the path names no table.
        Uri unknown = Uri.parse("content://com.vivo.accessibility.music.provider.DatabaseProvider/no_such_table");
        // An unknown table gives null from insert and query and 0 from delete, with no exception
        // thrown.
        assertNull(resolver.insert(unknown, row("1", "a.musicxml")));
        assertNull(resolver.query(unknown, null, null, null, null));
        assertEquals(0, resolver.delete(unknown, null, null));
    }
}
