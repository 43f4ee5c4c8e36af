/*
 * Serves the call accessibility SQLite tables as a ContentProvider. The first path segment of a
 * URI names the table, and that name must be registered in uriMatcher. query, insert, bulkInsert,
 * delete and update all resolve the name through getTableName and open the helper's database, and
 * the write methods notify observers of the URI. The call_switch_info URI and the call method
 * touch no table: they read and write the system_accessibility_call_agree secure setting, and
 * agreeState caches that value between calls.
 */
package com.vivo.accessibility.call.provider;

import app.call.PreferenceCallHelper;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.CollectionUtils;

import app.task.ErrorLogger;

import app.util.TaskScheduler;
import app.util.ThreadPools;
import app.util.Va11yLog;

import java.util.List;

import call.db.CallAccessibilityDbHelper;

public class DatabaseProvider extends ContentProvider {
    /**
     * Maps the authority's paths to codes 1 to 5. getTableName uses it only to accept or reject a
     * name, and update uses code 5 to send the value to the secure setting.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.vivo.accessibility.call.provider.DatabaseProvider",
                "call_msg_info",
                1);
        uriMatcher.addURI("com.vivo.accessibility.call.provider.DatabaseProvider",
                "call_phone",
                2);
        uriMatcher.addURI("com.vivo.accessibility.call.provider.DatabaseProvider",
                "call_common_word",
                3);
        uriMatcher.addURI("com.vivo.accessibility.call.provider.DatabaseProvider",
                "call_msg_by_phone",
                4);
        uriMatcher.addURI("com.vivo.accessibility.call.provider.DatabaseProvider",
                "call_switch_info",
                5);
    }

    // Also written from a background task started in call()
    public volatile int agreeState = 0;

    public CallAccessibilityDbHelper dbHelper;

    public Context context;

    /**
     * Reads the table named by the URI through a strict builder; any exception is logged and the
     * method returns a null cursor.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Strict mode has the builder check that the selection stays inside its WHERE clause.
            sqLiteQueryBuilder.setStrict(true);
            String tableName = getTableName(uri);
            if (!TextUtils.isEmpty(tableName)) {
                sqLiteQueryBuilder.setTables(tableName);
            } else {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            cursor = sqLiteQueryBuilder.query(database,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
        }catch (Exception e) {
            ErrorLogger.log(e,new StringBuilder("query Error!"),"DatabaseProvider");
        }
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the URI with the new row id appended and notifies observers of that row. A -1 result
     * or an exception gives null and no notification. Example: an insert into call_msg_info that
     * gets id 12 returns .../call_msg_info/12.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        try {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            uriMatcher.match(uri);
            long _id = database.insert(tableName, null, values);
            if (_id > 0) {
                resultUri = ContentUris.withAppendedId(uri, _id);
                getContext().getContentResolver().notifyChange(resultUri, null);
            }
        }catch (Exception e) {
            ErrorLogger.log(e,new StringBuilder("insert Error!"),"DatabaseProvider");
        }
        return resultUri;
    }

    /**
     * Keeps the provider context and a helper; the database itself opens only when an operation
     * asks the helper for a readable or writable database.
     */
    @Override
    public final boolean onCreate() {
        context = getContext();
        dbHelper = new CallAccessibilityDbHelper(context);
        boolean exists = context.getDatabasePath("VivoCallAccessibility.db").exists();
        if (!exists) {
            // Database file missing: create the helper again
            dbHelper = new CallAccessibilityDbHelper(context);
        }
        return true;
    }

    /**
     * getDynamicSummary returns the stored system_accessibility_agree preference at once and,
     * while agreeState is 0, resolves the secure setting on a pool thread. isSupport reports
     * CollectionUtils.isSupported, and any other method gets an empty Bundle.
     */
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Va11yLog.info("DatabaseProvider", "call: " + method + "  arg:" + arg);
        Bundle result = new Bundle();
        if ("getDynamicSummary".equals(method)) {
            int a11yState = (Integer) PreferenceCallHelper.getPreference(0, "system_accessibility_agree");
            // A final copy so the anonymous task can capture it.
            final int a11yState2 = a11yState;
            // Once a nonzero state is cached, no task is scheduled.
            if (agreeState == 0) {
                TaskScheduler.getInstance();
                ThreadPools.normalTaskPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the pool thread, because an earlier task may already
                        // have filled it.
                        if (agreeState == 0) {
                            ContentResolver resolver = getContext().getContentResolver();
                            if (resolver != null) {
                                agreeState = Settings.Secure.getInt(resolver, "system_accessibility_call_agree", 0);
                            }
                        }
                        if (agreeState == 0) {
                            // If the setting is still 0, the preference decides: preference 0
                            // gives 1 and anything else gives 2. The result is written back so the
                            // next read of the setting finds it. Example: preference 0 with the
                            // setting unset gives agreeState 1 and setting 1.
                            agreeState = a11yState2 == 0 ? 1 : 2;
                            saveSwitchState(agreeState);
                        }
                    }
                });
            }
            result.putInt("system_accessibility_agree", a11yState);
        } else if ("isSupport".equals(method)) {
            boolean isSupport = CollectionUtils.isSupported(getContext());
            result.putBoolean("vivo.settings.support", isSupport);
        }
        return result;
    }

    /**
     * Deletes the matching rows and notifies observers of the URI even when nothing was removed;
     * failures are logged and report 0.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
            }
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            uriMatcher.match(uri);
            count = database.delete(tableName, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }catch (Exception e) {
            ErrorLogger.log(e,new StringBuilder("delete error!!!"),"DatabaseProvider");
        }
        return count;
    }

    /**
     * For call_switch_info no table changes: the system_accessibility_call_agree value goes to the
     * secure setting, and the count is reported as 1 with no notification. Other tables update
     * their rows and notify the URI.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
        }
        int count;
        int code = uriMatcher.match(uri);
        if (code == 5) {
            saveSwitchState(values.getAsInteger("system_accessibility_call_agree"));
            count = 1;
        } else {
            count = database.update(tableName, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        Va11yLog.info("DatabaseProvider", "update:" + count + "  name:" + tableName);
        return count;
    }

    /**
     * Takes the first path segment and keeps it only if a URI rebuilt with just that segment
     * matches uriMatcher. This ignores trailing ids but turns unknown names into an empty string.
     * Example: .../call_msg_info/12 yields call_msg_info, while .../other or a URI with no path
     * yields an empty string.
     */
    public static String getTableName(Uri uri) {
        List<String> list = uri.getPathSegments();
        boolean isEmpty = list == null ? true : list.isEmpty();
        int size = isEmpty ? 0 : list.size();
        String tableName = size > 0 ? list.get(0) : "";
        if (!tableName.isEmpty()
                && uriMatcher.match(uri.buildUpon().path("").appendPath(tableName).build()) == UriMatcher.NO_MATCH) {
            tableName = "";
        }
        return tableName;
    }

    /**
     * Inserts every row in one transaction and counts those given a positive id. If the loop
     * throws, the transaction is never marked successful, so endTransaction rolls back the whole
     * batch and nothing is notified.
     */
    @Override
    public final int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            Va11yLog.error("DatabaseProvider", uri + " TABALE NAME IS EMPTY");
        }
        uriMatcher.match(uri);
        database.beginTransaction();
        int count = 0;
        try {
            for (int i = 0; i < values.length; i++) {
                long _id = database.insert(tableName, null, values[i]);
                if (_id > 0) {
                    count++;
                }
            }
            database.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            Va11yLog.warn("DatabaseProvider", "bulkInsert WHITE_LIST, e = " + e.getMessage());
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /**
     * Writes the agree state to the secure setting that call() reads; nothing is written when no
     * resolver is available.
     */
    public final void saveSwitchState(final int state) {
        Va11yLog.debug("DatabaseProvider", "update switch state " + state);
        ContentResolver contentResolver = getContext().getContentResolver();
        if (contentResolver != null) {
            Settings.Secure.putInt(contentResolver, "system_accessibility_call_agree", state);
        }
    }
}
