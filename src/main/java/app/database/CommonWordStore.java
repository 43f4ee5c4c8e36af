/*
 * Maps rows of the common-word content URI to and from CommonWord objects, moves a word's
 * order_time, and seeds a default word list once, guarded by a preference flag. ensureDefaultWords
 * checks the in-memory flag and then the sp_common_word_init preference. If neither is set, it
 * builds defaults from a string-array resource and converts them to ContentValues with
 * CommonWordInitStep type 0. It then passes the array to CommonWordInitStep type 1, which records
 * the flag and starts the bulk insert. This class is that insert's ResultCallback: it logs success
 * and reports failure as an event.
 */
package app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import common.CollectionUtils;

import app.util.ThreadPools;
import app.util.Va11yLog;
import app.util.SharedPrefsUtils;

import data.model.ContentModel;
import data.model.ResultCallback;

import app.hear.dialog.AppConstants.ModelUris;

import java.util.ArrayList;
import java.util.List;

public final class CommonWordStore extends ContentModel implements ResultCallback {
  private static final String TAG = "CommonWordsModel";
  /**
   * Caches the seeding state so repeat ensureDefaultWords calls skip the preference read;
   * CommonWordInitStep also sets it when the insert starts.
   */
  public boolean initialized = false;
  public final Context context = BaseApplication.appContext;
  public final ContentResolver contentResolver = context.getContentResolver();

  @Override
  public Object map(Context context, Cursor cursor) {
    CommonWord commonWord = new CommonWord();
    commonWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    commonWord.setCommonWord(cursor.getString(cursor.getColumnIndex("msg_content")));
    commonWord.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
    commonWord.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
    return commonWord;
  }

  /**
   * No _id is put, only the text and the two times; a null word yields null.
   */
  public static ContentValues toContentValues(CommonWord commonWord) {
    if (commonWord == null) {
      return null;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put("msg_content", commonWord.getCommonWord());
    contentValues.put("create_time", Long.valueOf(commonWord.getCreateTime()));
    contentValues.put("order_time", Long.valueOf(commonWord.getOrderTime()));
    return contentValues;
  }

  public void updateOrderTime(CommonWord commonWord, CommonWordAdapter commonWordAdapter) {
    Uri uri;
    ContentValues contentValues = new ContentValues();
    contentValues.put("order_time", Long.valueOf(commonWord.getOrderTime()));
    Context context = this.context;
    uri = ModelUris.COMMON_WORD_URI;
    // Only order_time is written, matched by the word's _id, and the adapter is passed through to
    // updateAsync.
    updateAsync(context, uri, contentValues, "_id = ?", new String[] { String.valueOf(commonWord.getId()) }, commonWordAdapter);
  }

  public void ensureDefaultWords() {
    Boolean bool = this.initialized;
    Va11yLog.debug(TAG, "1 is init " + bool);
    if (this.initialized) {
      return;
    }
    this.initialized = ((Boolean) SharedPrefsUtils.getPreference(Boolean.FALSE, "sp_common_word_init")).booleanValue();
    Va11yLog.debug(TAG, "is init " + this.initialized);
    if (!this.initialized) {
      Function commonWordInitStep = new CommonWordInitStep(this, 0);
      Scheduler runnableScheduler = AndroidSchedulers.mainThread();
      Scheduler ioScheduler = ThreadPools.getIoScheduler();
      ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(
          new CommonWordInitStep(this, 1), new androidx.constraintlayout.core.state.OpcodeStep(25));
      // getDefaultWords runs on the calling thread while Single.just is built; the map step runs
      // on the IO scheduler via subscribeOn, and the consumer runs on the main thread via
      // observeOn.
      new SingleObserveOn(new SingleMap(Single.just(getDefaultWords()), commonWordInitStep),
          runnableScheduler).subscribeOn(ioScheduler).subscribe(consumerSingleObserver);
    }
  }

  private List<CommonWord> getDefaultWords() {
    String[] stringArray = this.context.getResources().getStringArray(R.array.hear_common_word_default_text);
    int length = stringArray == null ? 0 : stringArray.length;
    if (length == 0) {
      return null;
    }
    ArrayList arrayList = new ArrayList();
    // Times count down from the first entry so it has the largest order_time and sorts first under
    // order_time desc; with 3 words and base now-4000, they get now-1000, now-2000 and now-3000
    // ms.
    long currentTimeMillis = System.currentTimeMillis() - 4000;
    for (int i = 0; i < length; i++) {
      long j = currentTimeMillis + ((length - i) * 1000);
      CommonWord commonWord = new CommonWord();
      commonWord.setCommonWord(stringArray[i]);
      commonWord.setCreateTime(j);
      commonWord.setOrderTime(j);
      arrayList.add(commonWord);
    }
    return arrayList;
  }

  @Override
  public <T> void onResult(T t) {
    Va11yLog.debug(TAG, "on data add success");
  }

  @Override
  public void onError() {
    Va11yLog.debug(TAG, "on data add fail");
    CollectionUtils.reportEvent("10105_6", "10105_6_1", "hear");
  }
}
