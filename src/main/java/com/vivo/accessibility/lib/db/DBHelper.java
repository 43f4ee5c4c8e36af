/*
 * Opens the app's SQLite database, creates the message and common-words tables on first use, and
 * rebuilds them empty when the stored version is newer than this one.
 */
package com.vivo.accessibility.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.accessibility.lib.db.tables.Tables;
import com.vivo.accessibility.call.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper {

  public static final String TAG = "DBHelper";
  public static final String DB_NAME = "VivoAccessibility.db";
  private static final int VERSION = 1000;

  public DBHelper(Context context) {
    super(context, DB_NAME, null, VERSION);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    LogUtil.v(TAG, "onCreate");
    //建表
    db.execSQL(Tables.CREATE_MSG_TABLE);
    db.execSQL(Tables.CREATE_COMMON_WORDS_TABLE);
  }

  /**
   * Only logs, so an upgrade keeps the existing schema and rows.
   */
  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogUtil.v(TAG, "onUpgrade oldVersion :" + oldVersion + ",newVersion: " + newVersion);
  }

  /**
   * Dropping before onCreate discards all stored rows; because the create statements use if not
   * exists, they would otherwise leave the old tables in place.
   */
  @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogUtil.v(TAG, "onDowngrade  oldVersion:" + oldVersion + ",newVersion: " + newVersion);
    db.execSQL("drop table if exists " + Tables.MSG_TABLE);
    db.execSQL("drop table if exists " + Tables.COMMON_WORD_TABLE);
    onCreate(db);
  }
}
