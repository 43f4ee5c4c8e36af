/*
 * Creates three tables on first open, at schema version 1. Each statement uses "if not exists", so
 * running it again is harmless, and the empty onUpgrade means raising VERSION alone changes no
 * existing table.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The hear part's database, VivoAccessibility.db: the conversation (msg_info, with each message's
 * marked ranges), the common words and the recent chat searches. Common words and recent searches
 * keep their text under msg_content.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "VivoAccessibility.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each message keeps its type, play progress, modify time, description, success flag and
        // marked ranges as text in mark; only msg_content must be non-null.
        db.execSQL("create table if not exists msg_info(_id integer primary key autoincrement not null, "
                + "msg_content text not null, msg_type integer, play_progress integer, modify_time long, "
                + "description text, success integer, mark text)");
        // Common words and recent searches share one shape: required text, create_time, order_time
        // and an autoincrement id.
        db.execSQL("create table if not exists common_word_table(_id integer primary key autoincrement not null, "
                + "msg_content text not null, create_time long, order_time long)");
        db.execSQL("create table if not exists recent_search_word(_id integer primary key autoincrement not null, "
                + "msg_content text not null, create_time long, order_time long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
