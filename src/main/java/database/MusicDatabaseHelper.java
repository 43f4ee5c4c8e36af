/*
 * Creates the two music tables on first open, at schema version 1; onUpgrade does nothing, so
 * raising VERSION alone leaves existing tables unchanged.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The music part's database, VivoMusicAccessibility.db: the scores the user has led in
 * (music_leaded_info, keyed by the media-store id) and the recent search words (search_word_table).
 */
public final class MusicDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "VivoMusicAccessibility.db";
    private static final int VERSION = 1;

    public MusicDatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The leaded table is keyed by a text _id, so inserting the same id twice conflicts
        // instead of adding a second row.
        db.execSQL("create table if not exists music_leaded_info(_id text primary key not null, _display_name text, "
                + "date_modified text, _data text, music_author text, music_modify_time long, music_is_default integer)");
        // Search words get an autoincrement id; create_time and order_time are stored as long
        // values.
        db.execSQL("create table if not exists search_word_table(_id integer primary key autoincrement not null, "
                + "msg_content text not null, create_time long, order_time long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
