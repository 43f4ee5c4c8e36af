/*
 * Exposes the two tables through a ContentProvider. Each call takes its table from the URI's first
 * path segment, runs the matching SQLiteDatabase operation through a shared DBHelper, and notifies
 * observers of the URI after a write. Only msg_info and common_word_table are accepted; any other
 * first segment is logged and the call returns 0 or null. delete, insert and query catch
 * exceptions and return 0 or null, while update lets them propagate.
 */
package com.vivo.accessibility.lib.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.accessibility.lib.db.DBHelper;
import com.vivo.accessibility.lib.db.tables.Tables;
import com.vivo.accessibility.call.util.LogUtil;

import common.CollectionUtils;

import java.io.File;
import java.util.List;

public class DatabaseProvider extends ContentProvider {

    public static final String AUTHORITY = "com.vivo.accessibility.lib.provider.DatabaseProvider";
    public static final String SCHEME_AUTH = "content://" + AUTHORITY;
    public static final Uri CONTENT_URI_MSG = Uri.parse(SCHEME_AUTH + "/" + Tables.MSG_TABLE);
    public static final Uri CONTENT_URI_COMMON_WORDS = Uri.parse(SCHEME_AUTH + "/" + Tables.COMMON_WORD_TABLE);
    /**
     * Codes 1 and 2 are registered, but every switch sends unmatched URIs to the same branch, so
     * routing depends only on getTableName.
     */
    public static final UriMatcher uriMatcher;
    public DBHelper dbHelper;
    public Context context;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, Tables.MSG_TABLE_URI, 1);
        uriMatcher.addURI(AUTHORITY, Tables.COMMON_WORD_TABLE, 2);
    }

    // The first path segment of the uri is the table name
    public final String getTableName(Uri uri) {
        // For example, a URI with path msg_info/5 has segments [msg_info, 5] and yields msg_info;
        // a URI with no path yields "".
        int size;
        List<String> pathSegments = uri.getPathSegments();
        if (CollectionUtils.isEmpty(pathSegments)) {
            size = 0;
        } else {
            size = pathSegments.size();
        }
        if(size>0){
            String name = pathSegments.get(0);
            if (Tables.MSG_TABLE.equals(name) || Tables.COMMON_WORD_TABLE.equals(name)) {
                return name;
            }
            return "";
        }else{
            return "";
        }

    }

    /**
     * All rows go in one transaction, and only inserts that return a positive row id are counted.
     * If any insert throws, endTransaction runs without the success mark and rolls back the whole
     * batch, and count is returned as it stood at that point.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        String tableName = getTableName(uri);
        if(TextUtils.isEmpty(tableName)){
            LogUtil.e("DatabaseProvider",uri+" TABALE NAME IS EMPTY");
            return count;
        }
        switch (uriMatcher.match(uri)){
            default:
            case 1:
            case 2:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert(tableName, null, value) > 0) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                    // Observers are notified before endTransaction commits.
                    getContext().getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    LogUtil.w("DatabaseProvider", "bulkInsert WHITE_LIST, e = " + e.getMessage());

                }finally {
                    db.endTransaction();
                }
                break;
        }
        return count;
    }

    /**
     * A null selection deletes every row of the table; observers are notified even when nothing
     * was removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteResult=0;
        try {
            String tableName = getTableName(uri);
            if(TextUtils.isEmpty(tableName)){
                LogUtil.e("DatabaseProvider",uri+" TABALE NAME IS EMPTY");
                return deleteResult;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)){
                default:
                case 1:
                case 2:
                    deleteResult = db.delete(tableName, selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
            }
        }catch (Exception e){
            LogUtil.e("DatabaseProvider","delete error!!!"+e.getMessage());
        }
        return deleteResult;
    }

    /**
     * On success returns the URI with the new row id appended, so .../msg_info and row 12 give
     * .../msg_info/12; SQLiteDatabase.insert returns -1 on failure, which falls through to null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
             SQLiteDatabase db = dbHelper.getWritableDatabase();
             String tableName = getTableName(uri);
             if (TextUtils.isEmpty(tableName)) {
                 LogUtil.e("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
                 return null;
             }
             switch (uriMatcher.match(uri)) {
                 default:
                 case 1:
                 case 2:
                     long row = db.insert(tableName, null, values);
                     if (row > 0) {
                         Uri insertUri = ContentUris.withAppendedId(uri, row);
                         getContext().getContentResolver().notifyChange(uri, null);
                         return insertUri;
                     }
                     break;
             }
        }catch (Exception e){
            LogUtil.e("DatabaseProvider","insert Error!"+e.getMessage());
        }
        return null;

    }

    /**
     * Creating DBHelper does not open the file; the database is created on the first
     * getWritableDatabase or getReadableDatabase call. When the file is absent, a second helper
     * replaces the first. Returning true reports the provider as loaded.
     */
    @Override
    public boolean onCreate() {
        context = getContext();
        dbHelper = new DBHelper(context);
        String dbPath = context.getDatabasePath(DBHelper.DB_NAME).toString();
        boolean exists = new File(dbPath).exists();
        if (!exists) {
            dbHelper = new DBHelper(context);
        }
        return true;
    }


    /**
     * Runs a strict SQLiteQueryBuilder query with no grouping and returns null when the table is
     * unknown or the query throws, so callers must check for null.
     */
    @Override
    public Cursor query(Uri uri, String[] projections, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder queryBuilder= new SQLiteQueryBuilder();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            queryBuilder.setStrict(true);
            String tableName = getTableName(uri);
            if(!TextUtils.isEmpty(tableName)){
                queryBuilder.setTables(tableName);
            }else{
                LogUtil.e("DatabaseProvider",uri+" TABALE NAME IS EMPTY");
                return cursor;
            }
            switch (uriMatcher.match(uri)){
                default:
                case 1:
                case 2:
                    cursor = queryBuilder.query(db, projections, selection, selectionArgs, null,
                            null, sortOrder);
                    break;
            }
        }catch (Exception e){
            LogUtil.e("DatabaseProvider","query Error!"+e.getMessage());
        }
        return cursor;
    }

    /**
     * Unlike the other operations, this has no try block, so database errors reach the caller;
     * observers are notified even when no row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        if(TextUtils.isEmpty(tableName)){
            LogUtil.e("DatabaseProvider",uri+" TABALE NAME IS EMPTY");
            return 0;
        }
        int result = 0;
        switch (uriMatcher.match(uri)){
            default:
            case 1:
            case 2:
                result = db.update(tableName, values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                LogUtil.i("DatabaseProvider",
                        "update:" + result + "  name:" + tableName);
                break;
        }
        return result;
    }


    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
