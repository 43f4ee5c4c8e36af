/*
 * Database manager for SingleRecord entries that chooses a storage back end when asked to create
 * its database. The choice is made again on every createDatabase call, by checking support flags
 * in a fixed order. Holder keeps one shared provider instance.
 */
package app.storage;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.DatabaseManager;
import com.vivo.vcodeimpl.db.interf.DatabaseSupport;
import com.vivo.vcodeimpl.db.interf.RecordDatabase;

import sqlite.SqliteSingleDb;

public final class DatabaseProvider extends DatabaseManager<SingleRecord> {

    /**
     * Log tag derived once from this class, used by every log line below.
     */
    public static final String TAG = RuleUtil.genTag(DatabaseProvider.class);

    // Prefers WCDB, then SQLCipher, and falls back to plain SQLite.
    @Override
    public RecordDatabase<SingleRecord> createDatabase() {
        LogUtil.d(TAG, "start init single db");
        RecordDatabase<SingleRecord> database;
        // The order matters: the first supported back end wins, and plain SQLite is used only when
        // neither check passes.
        if (DatabaseSupport.isWcdbSupported()) {
            LogUtil.d(TAG, "start init single wcdb db!");
            database = com.vivo.vcodeimpl.db.wcdb.single.WcdbSingleDb.getWcdbDatabase();
        } else if (DatabaseSupport.isSqlCipherSupported()) {
            LogUtil.d(TAG, "start init single sqlcipher db!");
            database = com.vivo.vcodeimpl.db.sqlcipher.single.SqlCipherSingleDb.getSqlCipherDatabase();
        } else {
            LogUtil.d(TAG, "start init single db sqlite db!");
            database = SqliteSingleDb.SingletonHolder.DB;
        }
        return database;
    }

    public static final class Holder {

        /**
         * Class initialization runs once, so INSTANCE is created on first access to Holder and
         * then shared by all callers.
         */
        public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    }
}
