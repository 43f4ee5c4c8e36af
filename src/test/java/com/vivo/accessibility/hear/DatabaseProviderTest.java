/*
 * Talks to the hear content provider only through the application's ContentResolver, using the
 * three URIs from AppConstants.ModelUris. The first test registers an observer before any change,
 * then inserts, queries and deletes one message. It flushes the main looper so the posted
 * notifications arrive before they are counted. The second test checks that the phrase and
 * recent-search tables each accept a row and that the message table refuses one without text.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.hear.dialog.AppConstants;

/** The hear provider keeps messages, common phrases and recent searches, and tells observers. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * A minimal message row; modify_time is fixed at 1 because these tests never order by it.
     */
    private static ContentValues message(String text) {
        ContentValues values = new ContentValues();
        values.put("msg_content", text);
        values.put("msg_type", 1);
        values.put("modify_time", 1L);
        return values;
    }

    @Test
    public void insertQueryDeleteWithNotifications() {
        List<Uri> changes = new ArrayList<>();
        // notifyForDescendants is true, so both the inserted row's URI and the delete notification
        // reach this one observer.
        resolver.registerContentObserver(AppConstants.ModelUris.MESSAGE_URI, true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });
        Uri row = resolver.insert(AppConstants.ModelUris.MESSAGE_URI, message("hello"));
        assertNotNull(row);
        try (Cursor cursor = resolver.query(AppConstants.ModelUris.MESSAGE_URI, null, "msg_content = ?", new String[]{"hello"}, null)) {
            assertEquals(1, cursor.getCount());
        }
        // delete returns the number of rows removed, here the single "hello" row.
        assertEquals(1, resolver.delete(AppConstants.ModelUris.MESSAGE_URI, "msg_content = ?", new String[]{"hello"}));
        HearTestSupport.settle();
        // Two notifications arrive: first the inserted row's own URI, then one ending in
        // "/msg_info/delete"; the query sends none.
        assertEquals(2, changes.size());
        assertEquals(row, changes.get(0));
        assertTrue(changes.get(1).toString().endsWith("/msg_info/delete"));
    }

    @Test
    public void eachTableHasItsUri() {
        ContentValues word = new ContentValues();
        word.put("msg_content", "thanks");
        word.put("create_time", 1L);
        word.put("order_time", 1L);
        assertNotNull(resolver.insert(AppConstants.ModelUris.COMMON_WORD_URI, word));
        assertNotNull(resolver.insert(AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, word));
        assertEquals(1, HearTestSupport.count(AppConstants.ModelUris.RECENT_SEARCH_WORD_URI, "msg_content = ?", "thanks"));
        // A message without text breaks the table's rule and is not kept.
        assertNull(resolver.insert(AppConstants.ModelUris.MESSAGE_URI, new ContentValues()));
    }
}
