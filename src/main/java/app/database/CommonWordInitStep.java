/*
 * Runs both steps of seeding the default common words, and type picks the step. As a Function,
 * type 0 turns a list of CommonWord into a ContentValues array; any other type queries all stored
 * words, newest order_time first. As a Consumer, it records in shared preferences and on the store
 * that seeding is done, then bulk-inserts the array asynchronously with the store as result
 * callback.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vivo.accessibility.hear.entity.CommonWord;

import common.CollectionUtils;

import app.hear.dialog.AppConstants.ModelUris;

import app.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class CommonWordInitStep implements Function, Consumer {

  public final int type;
  public final CommonWordStore store;

  @Override
  public Object apply(Object obj) {
    int i = this.type;
    CommonWordStore store = this.store;
    switch (i) {
      case 0:
        ArrayList<CommonWord> arrayList = (ArrayList<CommonWord>) obj;
        ContentValues[] contentValuesArr = null;
        // A null or empty list returns null rather than a zero-length array.
        if (CollectionUtils.isEmpty(arrayList)) {
          return null;
        }
        contentValuesArr = new ContentValues[arrayList.size()];
        int i2 = 0;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
          contentValuesArr[i2] = CommonWordStore.toContentValues((CommonWord) it.next());
          i2++;
        }
        return contentValuesArr;
      default:
        return store.query(store.context, ModelUris.COMMON_WORD_URI, null, null, null, "order_time desc");
    }
  }

  @Override
  public void accept(Object obj) {
    Uri uri;
    ContentValues[] contentValues = (ContentValues[]) obj;
    CommonWordStore store = this.store;
    // The flag is set before the insert is issued, so a failed insert is not retried by a later
    // ensureDefaultWords call.
    SharedPrefsUtils.putPreference(Boolean.TRUE, "sp_common_word_init");
    store.initialized = true;
    Context context = store.context;
    uri = ModelUris.COMMON_WORD_URI;
    store.insertBulkAsync(context, uri, contentValues, store);
  }

  public CommonWordInitStep(CommonWordStore commonWordStore, int i) {
    this.type = i;
    this.store = commonWordStore;
  }
}
