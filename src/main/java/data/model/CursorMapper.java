/*
 * Turns the cursor's current row into a model; ContentModel.query drops null results.
 */
package data.model;

import android.content.Context;
import android.database.Cursor;

public interface CursorMapper<T> {
    T map(Context context, Cursor cursor);
}
