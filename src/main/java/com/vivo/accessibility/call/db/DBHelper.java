/*
 * Creates and maintains the SQLite database that holds call phone records, the messages of each
 * call and saved common phrases. onCreate builds three tables, an index on call_msg_info.phone_id,
 * a trigger and a view that joins phones to messages. Opening a database stored at a version above
 * 1000 drops all tables and rebuilds them, so their data is lost; opening one stored at a lower
 * version changes nothing.
 */
package com.vivo.accessibility.call.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.accessibility.call.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TAG = "DBHelper";

    public static final String DB_NAME = "VivoCallAccessibility.db";

    /**
     * A stored version higher than this routes to onDowngrade, and a lower one to onUpgrade.
     */
    private static final int DB_CURRENT_VERSION = 1000;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.v(TAG, "onCreate");
        String SQL_CREATE_CALL_MSG_TABLE = "CREATE TABLE IF NOT EXISTS call_msg_info(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "phone_id TEXT NOT NULL, msg_content TEXT NOT NULL, msg_type INTEGER, play_progress INTEGER, modify_time INTEGER, " +
            "description TEXT, status INTEGER )";

        String SQL_CREATE_PHONE_TABLE = "CREATE TABLE IF NOT EXISTS call_phone(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "phone_num TEXT NOT NULL, start_time INTEGER, end_time INTEGER )";

        String SQL_CREATE_COMM_TABLE = "CREATE TABLE IF NOT EXISTS call_common_word(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "call_msg_content TEXT NOT NULL, create_time INTEGER, order_time INTEGER )";
        db.execSQL(SQL_CREATE_CALL_MSG_TABLE);
        db.execSQL(SQL_CREATE_PHONE_TABLE);
        db.execSQL(SQL_CREATE_COMM_TABLE);

        // Speeds up lookups by phone_id, including the delete that the trigger below performs.
        db.execSQL("CREATE INDEX INDEX_PHONE  ON call_msg_info ( phone_id )");

        // Deleting a call_phone row also deletes every call_msg_info row whose phone_id matches
        // that row's _id.
        db.execSQL("CREATE TRIGGER CALL_MSG_DEL_TRIG  AFTER DELETE ON call_phone FOR EACH ROW  BEGIN  DELETE FROM call_msg_info " +
            "WHERE phone_id = old. _id;   END;");

        // CREATE VIEW below has no IF NOT EXISTS, so rerunning onCreate from onDowngrade would
        // fail on an existing view without this drop.
        db.execSQL("DROP VIEW IF EXISTS call_msg_by_phone");
        String SQL_CREATE_VIEW = "CREATE VIEW call_msg_by_phone AS SELECT " +
            "msg_content AS call_msg_by_phone_content," +
            "msg_type AS call_msg_by_phone_type," +
            "phone_num AS call_msg_by_phone_num," +
            "modify_time AS call_msg_by_phone_modify_time" +
            ",start_time AS call_msg_by_phone_start_time" +
            ",call_msg_info._id AS call_msg_by_phone_msg_id" +
            " FROM call_phone,call_msg_info WHERE " +
            "call_phone._id=call_msg_info.phone_id";
        db.execSQL(SQL_CREATE_VIEW);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.v(TAG, "onDowngrade  oldVersion:" + oldVersion + ",newVersion: " + newVersion);
        // SQLite drops a table's indexes and triggers along with the table, so onCreate can
        // recreate them without name clashes.
        db.execSQL("DROP TABLE IF EXISTS call_msg_info");
        db.execSQL("DROP TABLE IF EXISTS call_phone");
        db.execSQL("DROP TABLE IF EXISTS call_common_word");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.v(TAG, "onUpgrade oldVersion :" + oldVersion + ",newVersion: " + newVersion);
    }

}
