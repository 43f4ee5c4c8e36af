/*
 * Content provider that exposes the tables of a MusicDatabaseHelper database to other components.
 * The first path segment of each URI is used as the table name, and insert, query, update, delete
 * and bulkInsert pass it straight to SQLite. onCreate must run first, because it builds the helper
 * every other call uses. Writes notify the content resolver so observers can refresh, and most
 * failures are caught and logged, giving a zero count or a null result instead of an exception.
 */
package com.vivo.accessibility.music.provider;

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

import app.task.ErrorLogger;

import app.util.Va11yLog;

import java.util.List;

import database.MusicDatabaseHelper;

public class DatabaseProvider extends ContentProvider {
    public Context context;
    public MusicDatabaseHelper dbHelper;
    /**
     * Only one rule is registered, but every switch below has only a default branch, so the match
     * result never changes which table is used; the table comes from getFirstPathSegment alone.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // 添加一个URI匹配的规则
        uriMatcher.addURI("com.vivo.accessibility.music.provider.DatabaseProvider", "music_leaded_info", 1);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            String name = getFirstPathSegment(uri);
            // An empty name is only logged; the call still goes on and passes that name to the
            // database.
            if (TextUtils.isEmpty(name)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                default:
                    count = db.delete(name, selection, selectionArgs);
            }
            // Observers are told on the request URI with an extra delete segment, so
            // /music_leaded_info becomes /music_leaded_info/delete; observers of the plain table
            // URI hear it only if they registered for descendants.
            Uri dbUri = Uri.parse(uri.toString());
            Uri uri1 = dbUri.buildUpon().appendPath("delete").build();
            getContext().getContentResolver().notifyChange(uri1, null);
        } catch (Exception e) {
            Va11yLog.error("DatabaseProvider", "delete error!!!" + e.getMessage());
        }
        return count;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        SQLiteDatabase dbHelp = null;
        try {
            dbHelp = dbHelper.getWritableDatabase();
            String name = getFirstPathSegment(uri);
            if (TextUtils.isEmpty(name)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            switch (uriMatcher.match(uri)) {
                default:
                    // 数据库 insert() 方法，返回插入的主键id
                    long value = dbHelp.insert(name, null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so only a positive row id
                    // yields a URI such as /music_leaded_info/42 and a change notification;
                    // otherwise null is returned.
                    if (value > 0) {
                        Uri insertedUri = ContentUris.withAppendedId(uri, value);
                        getContext().getContentResolver().notifyChange(insertedUri, null);
                        returnUri = insertedUri;
                    }
            }
        } catch (Exception e) {
            Va11yLog.error("DatabaseProvider", "insert Error!" + e.getMessage());
        }
        return returnUri;
    }

    @Override
    public final boolean onCreate() {
        // Builds the helper that every other method uses; returning true marks the provider as
        // loaded.
        context = getContext();
        dbHelper = new MusicDatabaseHelper(context);
        if (!context.getDatabasePath("VivoMusicAccessibility.db").exists()) {
            dbHelper = new MusicDatabaseHelper(context);
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Strict mode makes SQLiteQueryBuilder check the given selection before running the
            // query.
            queryBuilder.setStrict(true);
            String name = getFirstPathSegment(uri);
            // With an empty name no table is set, yet the query is still attempted; any exception
            // ends in a null Cursor.
            if (!TextUtils.isEmpty(name)) {
                queryBuilder.setTables(name);
            } else
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            return queryBuilder.query(readableDatabase, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("query Error!"), "DatabaseProvider");
        }
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = null;
        try {
            String name = getFirstPathSegment(uri);
            if (TextUtils.isEmpty(name)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                default:
                    count = db.update(name, values, selection, selectionArgs);
                    // The change is sent on the request URI even when count is 0.
                    getContext().getContentResolver().notifyChange(uri, null);
                    Va11yLog.info("DatabaseProvider", "update:" + count + "  name:" + name);
                    break;
            }
        } catch (Exception e) {
            Va11yLog.error("DatabaseProvider", "update error!!!" + e.getMessage());
        }
        return count;
    }

    @Override
    public final int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        // Unlike the other writes, this opens the database outside any try block, so a failure to
        // open reaches the caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String mTableName = getFirstPathSegment(uri);
        if (TextUtils.isEmpty(mTableName)) {
            Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
        }
        int rows = 0;
        switch (uriMatcher.match(uri)) {
            default:
                // All rows go in one transaction; a row whose insert returns -1 is left out of the
                // count but does not stop the loop.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        long rowId = db.insert(mTableName, null, value);
                        if (rowId > 0) {
                            rows++;
                        }
                    }
                    // Marking success before the endTransaction in finally is what commits the
                    // batch; if an exception is caught first, endTransaction rolls the batch back.
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    Va11yLog.warn("DatabaseProvider", "bulkInsert WHITE_LIST, e = " + e.getMessage());
                } finally {
                    db.endTransaction();
                }
                return rows;
        }
    }

    /**
     * Returns the table name from a URI, so the path /music_leaded_info/7 gives music_leaded_info;
     * a null or empty segment list gives an empty string.
     */
    public static String getFirstPathSegment(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || (pathSegments.isEmpty() ? 0 : pathSegments.size()) <= 0) {
            return "";
        }
        return pathSegments.get(0);
    }
}
