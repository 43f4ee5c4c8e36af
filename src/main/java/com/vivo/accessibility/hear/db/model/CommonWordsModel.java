/*
 * Stores and reads the user's common phrases through the common-words content provider URI,
 * mapping CommonWord objects to msg_content, create_time and order_time columns. Single-row add,
 * delete and order updates go through AbsModel helpers, while getCommonWords returns an Observable
 * that runs the query when subscribed. initCommonWord seeds the table once from a bundled JSON
 * asset, guarded by an in-memory flag and a shared-preferences flag. The class serves as its own
 * callback for that bulk insert.
 */
package com.vivo.accessibility.hear.db.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.CommonWord;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;
import com.vivo.accessibility.lib.provider.DatabaseProvider;
import common.CollectionUtils;
import com.vivo.accessibility.call.util.LogUtil;
import app.util.SharedPrefsUtils;
import com.vivo.accessibility.lib.util.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonWordsModel extends AbsModel<CommonWord> implements DataManager.AddedCallBack {
    private static final String TAG = "CommonWordsModel";
    public boolean initialized = false;
    public Context context;
    public ContentResolver contentResolver;
    /**
     * BaseApplication.appContext must be non-null before construction; the resolver is taken once here.
     */
    public CommonWordsModel() {
        context = BaseApplication.appContext;
        contentResolver = context.getContentResolver();
    }

    @Override
    public CommonWord extractData(Context context, Cursor cursor) {
        CommonWord commonWord = new CommonWord();
        commonWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        commonWord.setCommonWord(cursor.getString(cursor.getColumnIndex("msg_content")));
        commonWord.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        commonWord.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return commonWord;
    }

    public void addCommonWord(CommonWord commonWord, DataManager.AddedCallBack callback) {
        addSingleAsync(context, DatabaseProvider.CONTENT_URI_COMMON_WORDS, toContentValues(commonWord), callback);
    }

    /**
     * 删除一条常用语
     */
    public void deleteCommonWord(CommonWord commonWord, DataManager.DeletedCallBack callBack) {
        // Matches by _id, so the CommonWord must carry the row's id, as ones built by extractData
        // do.
        String whereClause = "_id = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(commonWord.getId());
        deleteAsync(context, DatabaseProvider.CONTENT_URI_COMMON_WORDS, whereClause, whereArgs, callBack);
    }

    public void updateCommonWord(CommonWord commonWord, DataManager.UpdatedCallBack callback) {
        // Only order_time changes; getCommonWords sorts by it descending, so giving a word the
        // newest time moves it to the top.
        ContentValues values = new ContentValues();
        values.put("order_time", commonWord.getOrderTime());
        String where = "_id" + " = ?";
        update(context, DatabaseProvider.CONTENT_URI_COMMON_WORDS, values, where,
            new String[]{String.valueOf(commonWord.getId())}, callback);
    }

    /**
     * 获取所有常用语，按排序时间倒序
     */
    public Observable<List<CommonWord>> getCommonWords() {
        // just(0).map defers the provider query until subscription, so it runs on the subscriber's
        // scheduler, not on the calling thread.
        return Observable.just(0).map(integer ->
                find(context, DatabaseProvider.CONTENT_URI_COMMON_WORDS, null, null, null,
                   "order_time" + " desc"));
    }

    /**
     * 初始化数据
     */
    public void initCommonWord() {
        LogUtil.d(TAG, "1 is init " + initialized);
        // The in-memory flag short-circuits repeat calls on this instance; the preference is read
        // only on the first call or after a failed seed.
        if (initialized) {
            return;
        }
        initialized = (boolean) SharedPrefsUtils.getPreference(false, "sp_common_word_init");
        LogUtil.d(TAG, "is init " + initialized);
        if (!initialized) {
            InputStream inputStream = null;
            ArrayList<CommonWord> list = new ArrayList<>();
            try {
                // A missing asset yields null here; readStream then returns an empty string, the
                // else branch logs it, and list stays empty.
                inputStream = context.getClass().getResourceAsStream("/assets/default_common_word.txt");
                String result = readStream(inputStream);
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<List<CommonWord>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Malformed JSON throws, is caught below, and leaves list empty.
                    list.addAll(gson.<List<CommonWord>>fromJson(result, type));
                    LogUtil.d(TAG, "DefaultCommonWord size is:" + list.size());
                } else {
                    LogUtil.d(TAG, "DefaultCommonWord stream is null");
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "initDefaultCommonWord :" + e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "close err ", e);
                    }
                }
            }
            // The mapping runs on the IO pool and the insert is issued from the main thread. With
            // an empty list toContentValuesArray returns null, which RxJava 2's map turns into an
            // error; the error handler logs it, neither flag is set, and the next call tries
            // seeding again.
            Single.just(list).map(this::toContentValuesArray)
                    // 指定 Subscriber 的回调发生在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    // 指定转换工作发生在 IO 线程
                    .subscribeOn(ThreadPool.IO())
                    .subscribe(contentValues -> {
                        // The preference is written before the insert result is known, so an
                        // insert later reported to onDataAddFail is not retried.
                        SharedPrefsUtils.putPreference(true, "sp_common_word_init");
                        initialized = true;
                        add(context, DatabaseProvider.CONTENT_URI_COMMON_WORDS, contentValues, this);
                    }, throwable -> LogUtil.e(TAG, "error is ", throwable));
        }
    }

    @Override
    public void onDataAddFail() {
        LogUtil.d(TAG, "on data add fail");
    }

    @Override
    public <T> void onDataAdded(T insertData) {
        LogUtil.d(TAG, "on data add success");
    }

    public void registerObserver(ContentObserver observer) {
        if (null != observer) {
            // notifyForDescendants is true, so changes on URIs beneath the common-words URI also
            // reach the observer; null observers are ignored.
            contentResolver.registerContentObserver(DatabaseProvider.CONTENT_URI_COMMON_WORDS, true, observer);
        }
    }

    public void unRegisterObserver(ContentObserver observer){
        if (null != observer) {
            contentResolver.unregisterContentObserver(observer);
        }
    }

    /**
     * Reads in 512-char chunks with the platform default charset. Read errors are printed and
     * whatever was read so far is returned; a null stream makes the InputStreamReader constructor
     * throw, so the result is an empty string.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(is);
            char[] buf = new char[512];
            int len;
            while ((len = reader.read(buf)) != -1) {
                builder.append(new String(buf, 0, len));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    LogUtil.e(TAG, "error is ", e);
                }
            }
        }
        return builder.toString();
    }

    public final ContentValues toContentValues(CommonWord commonWord) {
        if (commonWord == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        // _id is not written, so a CommonWord's own id is ignored on insert.
        contentValues.put("msg_content", commonWord.getCommonWord());
        contentValues.put("create_time", commonWord.getCreateTime());
        contentValues.put("order_time", commonWord.getOrderTime());
        return contentValues;
    }

    public final ContentValues[] toContentValuesArray(ArrayList<CommonWord> list) {
        // Returns null, not an empty array, for a null or empty list; otherwise one slot per word,
        // in list order.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        ContentValues[] contentValuesArr = new ContentValues[list.size()];
        int index = 0;
        for (CommonWord commonWord : list) {
            contentValuesArr[index] = toContentValues(commonWord);
            index++;
        }
        return contentValuesArr;
    }
}
