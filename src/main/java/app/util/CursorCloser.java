/*
 * Checks for null and for a closed cursor before closing, so calling it twice on one cursor, or
 * with no cursor, does nothing.
 */
package app.util;

import android.database.Cursor;

/**
 * Closes a cursor that may be null or closed already.
 */
public final class CursorCloser {
    private CursorCloser() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
