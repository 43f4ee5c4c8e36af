/*
 * Maps rows with _id, msg_content, create_time and order_time into RecentSearchWord objects. It
 * also serves as a ResultCallback for writes, logging success.
 */
package app.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.RecentSearchWord;

import app.util.Va11yLog;

import data.model.ContentModel;
import data.model.ResultCallback;

public final class RecentSearchWordStore extends ContentModel implements ResultCallback {
  public final Context context = BaseApplication.appContext;
  public final ContentResolver contentResolver = context.getContentResolver();

  @Override
  public Object map(Context context, Cursor cursor) {
    RecentSearchWord recentSearchWord = new RecentSearchWord();
    recentSearchWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    // msg_content holds the search text, the same column name the common-word rows use.
    recentSearchWord.setSearchWord(cursor.getString(cursor.getColumnIndex("msg_content")));
    recentSearchWord.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
    recentSearchWord.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
    return recentSearchWord;
  }

  @Override
  public <T> void onResult(T t) {
    Va11yLog.debug("RecentSearchWordsModel", "on data add success");
  }

  /**
   * Failures are dropped with no log or report.
   */
  @Override
  public void onError() {
  }
}
