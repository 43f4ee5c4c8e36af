/*
 * Maps rows of a recent-search table to RecentSearchWord objects, reading _id, msg_content,
 * create_time and order_time, and also serves as its own result callback. onResult only writes a
 * debug log line and onError does nothing, so a caller using this object as the callback learns of
 * success only through the log.
 */
package app.music.data;

import android.content.Context;
import android.database.Cursor;

import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.RecentSearchWord;

import data.model.ContentModel;
import data.model.ResultCallback;

public final class RecentSearchWordModel extends ContentModel implements ResultCallback {

    // 应用上下文
    public final Context context;

    public RecentSearchWordModel() {
        context = BaseApplication.appContext;
        context.getContentResolver();
    }

    @Override
    public Object map(Context context, Cursor cursor) {
        RecentSearchWord searchWord = new RecentSearchWord();
        searchWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        searchWord
            .setSearchWord(cursor.getString(cursor.getColumnIndex("msg_content")));
        searchWord
            .setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        searchWord
            .setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return searchWord;
    }

    /**
     * Errors are ignored here; nothing is logged or retried.
     */
    @Override
    public void onError() {

    }

    @Override
    public <T> void onResult(T data) {
        Va11yLog.debug("RecentSearchWordsModel", "on data add success");
    }

}
