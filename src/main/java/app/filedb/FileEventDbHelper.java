/*
 * Keeps a per-process database of file events at schema version 6, where each key gets its own
 * table named with the "file_event_" prefix and holding the columns from getColumns. onCreate only
 * logs, so a new file starts with no tables. Upgrades walk every prefixed table and add or alter
 * columns step by step, and a downgrade drops them all. Both database getters return null instead
 * of throwing on SQLException, so callers must check for null.
 */
package app.filedb;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import app.db.BaseDbHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FileEventDbHelper extends BaseDbHelper {
    public static final String TAG = RuleUtil.genTag(FileEventDbHelper.class);

    public FileEventDbHelper() {
        // Version 6 must match the last upgrade step (case 5); raising it needs a new case below.
        // The file name is derived from "VCodeFileEvent.db" and the app context by
        // SystemUtil.getProcessDBName.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), 6);
        LogUtil.d(TAG, "FileDBHelper 6");
    }

    @Override
    public final LinkedHashMap<String, String> getColumns() {
        // Insertion order is kept, so columns come out in put order; file_id is UNIQUE, so one
        // table cannot hold two rows with the same file_id.
        LinkedHashMap<String, String> fileProMap = new LinkedHashMap<>(8);
        fileProMap.put("event_id", "TEXT");
        fileProMap.put("url", "TEXT");
        fileProMap.put("start_time", "LONG");
        fileProMap.put("file_retry", "INTEGER DEFAULT 0");
        fileProMap.put("file_id", "TEXT UNIQUE");
        fileProMap.put("delay_time", "INTEGER DEFAULT 0");
        fileProMap.put("params", "TEXT");
        fileProMap.put("rid", "TEXT");
        fileProMap.put("deleted", "INTEGER DEFAULT 0");
        return fileProMap;
    }

    @Override
    public final String getTableName(String key) {
        // For key "abc" this yields "file_event_abc"; the prefix must match the one the upgrade
        // and downgrade steps search for.
        return androidx.activity.result.SharedHelpers.concat("file_event_", key);
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database;
        try {
            database = super.getReadableDatabase();
        } catch (SQLException e) {
            String tag = TAG;
            String msg = "SQLException: " + e;
            LogUtil.e(tag, msg);
            database = null;
        }

        return database;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database;
        try {
            database = super.getWritableDatabase();
        } catch (SQLException e) {
            String tag = TAG;
            String msg = "SQLException: " + e;
            LogUtil.e(tag, msg);
            database = null;
        }

        return database;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new File DB");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every prefixed table is dropped, losing its rows, and onCreate runs only when at least
        // one was found; a database without such tables is left untouched.
        ArrayList<String> fileTables = BaseDbHelper.queryTableNames(db, "file_event_");
        if (fileTables != null && fileTables.size() != 0) {
            for (String table : fileTables) {
                BaseDbHelper.dropTable(db, table);
            }

            this.onCreate(db);
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LogUtil.d(TAG, "onOpen");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String tag = TAG;
        String msg = StringUtil.concat("onUpgrade oldVersion :", oldVersion, androidx.activity.result.SharedHelpers.concat(", newVersion: ", newVersion));
        LogUtil.d(tag, msg);
        // 各分支依次向下执行，以完成之后的每一步升级
        switch (oldVersion) {
            // Cases fall through. Starting at 3, for example, the code adds deleted, then alters
            // delay_time and adds params, then adds rid, and stops at the break. Only version 1
            // also runs createTables first.
            case 1:
                this.createTables(db);
            case 2:
            case 3: {
                msg = "upgradeToVersion4";
                LogUtil.d(tag, msg);
                ArrayList<String> fileTables = BaseDbHelper.queryTableNames(db, "file_event_");
                if (fileTables != null && fileTables.size() != 0) {
                    for (String table : fileTables) {
                        BaseDbHelper.addColumn(db, table, "deleted", "INTEGER");
                    }
                }
            }
            case 4: {
                msg = "upgradeToVersion5";
                LogUtil.d(tag, msg);
                ArrayList<String> fileTables = BaseDbHelper.queryTableNames(db, "file_event_");
                if (fileTables != null && fileTables.size() != 0) {
                    for (String table : fileTables) {
                        BaseDbHelper.alterColumn(db, table, "delay_time", "INTEGER");
                        BaseDbHelper.addColumn(db, table, "params", "TEXT");
                    }
                }
            }
            case 5: {
                msg = "upgradeToVersion6";
                LogUtil.d(tag, msg);
                ArrayList<String> fileTables = BaseDbHelper.queryTableNames(db, "file_event_");
                if (fileTables != null && fileTables.size() != 0) {
                    for (String table : fileTables) {
                        BaseDbHelper.addColumn(db, table, "rid", "TEXT");
                    }
                }
                break;
            }
            // Any other old version, such as 0 or 6 and above, returns without changes.
            default:
                return;
        }
    }
}
