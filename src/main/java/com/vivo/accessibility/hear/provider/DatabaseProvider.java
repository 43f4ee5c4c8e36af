/*
 * Exposes the app's SQLite database to other components as a ContentProvider. Each call turns its
 * uri into a table name with getTableName, which accepts only the tables registered in uriMatcher.
 * It then runs the matching SQLiteDatabase operation through the DatabaseHelper made in onCreate.
 * Writes notify the ContentResolver so that observers of the uri see the change, but delete
 * notifies a uri with an extra delete segment instead. Failures in delete, insert and query are
 * logged and turned into 0 or null results, while update has no try block and lets database
 * exceptions reach the caller.
 */
package com.vivo.accessibility.hear.provider;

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

import app.hear.dialog.AppConstants;

import app.task.ErrorLogger;

import app.util.Va11yLog;

import java.util.List;

import db.DatabaseHelper;

public class DatabaseProvider extends ContentProvider {
    /**
     * The codes 1 and 2 are never read back; getTableName only compares
     * results with NO_MATCH.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public DatabaseHelper dbHelper;
    public Context context;

    static {
        // Only these tables are reachable through this provider. A new table must be
        // registered here before its uri returns a name.
        uriMatcher.addURI(AppConstants.Provider.AUTHORITY, "msg_info", 1);
        uriMatcher.addURI(AppConstants.Provider.AUTHORITY, "common_word_table", 2);
        uriMatcher.addURI(AppConstants.Provider.AUTHORITY, "recent_search_word", 3);
    }

    // The first path segment of the uri names the table; only tables registered with uriMatcher are served.
    public static String getTableName(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        // A null path list and an empty one both give size 0, which yields an empty name.
        int size = (pathSegments == null || pathSegments.isEmpty()) ? 0 : pathSegments.size();
        if (size == 0) {
            return "";
        }
        String tableName = pathSegments.get(0);
        // Rebuilds a uri from only the scheme, the authority and the first segment, so extra
        // segments don't stop the match; a uri ending in msg_info/5 is checked as msg_info and
        // yields msg_info, while an unregistered first segment yields an empty string.
        Uri tableUri = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).appendPath(tableName).build();
        return uriMatcher.match(tableUri) != UriMatcher.NO_MATCH ? tableName : "";
    }

    @Override
    public final int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] contentValues) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
        }
        uriMatcher.match(uri);
        int i = 0;
        // All inserts run in one transaction and commit together only after
        // setTransactionSuccessful.
        writableDatabase.beginTransaction();
        int i2 = 0;
        try {
            for (ContentValues insert : contentValues) {
                // insert returns the new row id or -1, and only positive ids count toward the
                // result.
                if (writableDatabase.insert(tableName, null, insert) > 0) {
                    i2++;
                }
            }
            writableDatabase.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
            i = i2;
        } catch (Exception e) {
            // Reports how many rows were inserted before the failure.
            i = i2;
            Va11yLog.warn("DatabaseProvider", "bulkInsert WHITE_LIST, e = " + e.getMessage());
        } catch (Throwable th) {
            // Any other throwable ends the transaction without marking it successful and is
            // rethrown.
            writableDatabase.endTransaction();
            throw th;
        }
        // Ends the transaction on both the normal path and the caught-Exception path; only the
        // normal path was marked successful and commits.
        writableDatabase.endTransaction();
        return i;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int delete = 0;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
                // For an unregistered uri nothing is deleted and 0 is returned.
                return delete;
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            uriMatcher.match(uri);
            delete = writableDatabase.delete(tableName, selection, selectionArgs);
            // The notification goes to the uri with a delete segment appended, so a uri ending in
            // msg_info is notified as msg_info/delete.
            getContext().getContentResolver().notifyChange(Uri.parse(uri.toString()).buildUpon().appendPath("delete").build(), null);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("delete error!!!"), "DatabaseProvider");
        }
        return delete;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        try {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            uriMatcher.match(uri);
            long insert = writableDatabase.insert(tableName, null, contentValues);
            if (insert > 0) {
                // Returns the uri with the new row id appended, so id 7 on a uri ending in
                // msg_info gives msg_info/7, and notifies that uri; an insert that returns no
                // positive id gives null and sends no notification.
                Uri withAppendedId = ContentUris.withAppendedId(uri, insert);
                getContext().getContentResolver().notifyChange(withAppendedId, null);
                return withAppendedId;
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("insert Error!"), "DatabaseProvider");
            return null;
        }
    }

    @Override
    public final boolean onCreate() {
        this.context = getContext();
        this.dbHelper = new DatabaseHelper(this.context);
        if (!this.context.getDatabasePath("VivoAccessibility.db").exists()) {
            this.dbHelper = new DatabaseHelper(this.context);
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
            // Strict mode makes the builder reject selections that would change the structure of
            // the query.
            queryBuilder.setStrict(true);
            String tableName = getTableName(uri);
            if (!TextUtils.isEmpty(tableName)) {
                queryBuilder.setTables(tableName);
            } else {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
                // An unregistered uri, or any caught error, gives a null cursor.
                return cursor;
            }
            // No group-by or having clause is used; the caller owns the returned cursor and must
            // close it.
            cursor = queryBuilder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
            return cursor;
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("query Error!"), "DatabaseProvider");
            return cursor;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            return 0;
        }
        uriMatcher.match(uri);
        int update = writableDatabase.update(tableName, contentValues, selection, selectionArgs);
        // Notifies the original uri even when no rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        Va11yLog.info("DatabaseProvider", "update:" + update + "  name:" + tableName);
        return update;
    }
}
