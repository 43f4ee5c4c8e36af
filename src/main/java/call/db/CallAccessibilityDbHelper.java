/*
 * Defines the SQLite schema for call messages, call phone records and saved common words, created
 * in onCreate at schema version 1000. Messages link to a phone row through phone_id; a trigger
 * deletes a phone's messages when that phone row is deleted, and a view joins the two tables for
 * reading. An upgrade leaves existing data and schema untouched, while a downgrade drops the
 * tables and rebuilds everything through onCreate.
 */
package call.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.Va11yLog;

public final class CallAccessibilityDbHelper extends SQLiteOpenHelper {

    public CallAccessibilityDbHelper(Context context) {
        super(context, "VivoCallAccessibility.db", null, 1000);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Va11yLog.verbose("DBHelper", "onCreate");
        String createMsgTable = "CREATE TABLE IF NOT EXISTS call_msg_info(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, phone_id TEXT NOT NULL, msg_content TEXT NOT NULL, msg_type INTEGER, play_progress INTEGER, modify_time INTEGER, description TEXT, status INTEGER )";
        database.execSQL(createMsgTable);
        String createPhoneTable = "CREATE TABLE IF NOT EXISTS call_phone(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, phone_num TEXT NOT NULL, start_time INTEGER, end_time INTEGER )";
        database.execSQL(createPhoneTable);
        database.execSQL("CREATE TABLE IF NOT EXISTS call_common_word(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, call_msg_content TEXT NOT NULL, create_time INTEGER, order_time INTEGER )");
        String createIndex = "CREATE INDEX INDEX_PHONE ";
        database.execSQL(createIndex + " ON call_msg_info ( phone_id )");
        // Every deleted call_phone row removes the call_msg_info rows whose phone_id equals its
        // _id, so no message outlives its phone row.
        database.execSQL("CREATE TRIGGER CALL_MSG_DEL_TRIG  AFTER DELETE ON call_phone FOR EACH ROW  BEGIN  DELETE FROM call_msg_info WHERE phone_id = old. _id;   END;");
        // Dropping first lets onCreate run again after a downgrade, because SQLite does not remove
        // a view when the tables it reads are dropped.
        database.execSQL("DROP VIEW IF EXISTS call_msg_by_phone");
        String viewSource = " FROM call_phone,call_msg_info WHERE call_phone._id=call_msg_info.phone_id";
        database.execSQL("CREATE VIEW call_msg_by_phone AS SELECT msg_content AS call_msg_by_phone_content,msg_type AS call_msg_by_phone_type,phone_num AS call_msg_by_phone_num,modify_time AS call_msg_by_phone_modify_time,start_time AS call_msg_by_phone_start_time,call_msg_info._id AS call_msg_by_phone_msg_id" + viewSource);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Va11yLog.verbose("DBHelper", "onDowngrade  oldVersion:" + oldVersion + ",newVersion: " + newVersion);
        String dropMsgTable = "DROP TABLE IF EXISTS call_msg_info";
        database.execSQL(dropMsgTable);
        database.execSQL("DROP TABLE IF EXISTS call_phone");
        database.execSQL("DROP TABLE IF EXISTS call_common_word");
        // In SQLite, dropping a table also drops its index and trigger, so onCreate can recreate
        // them without name clashes.
        onCreate(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only logs; a version increase leaves the existing tables as they are.
        Va11yLog.verbose("DBHelper", "onUpgrade oldVersion :" + oldVersion + ",newVersion: " + newVersion);
    }
}
