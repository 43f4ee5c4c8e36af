/*
 * Manages the common word list stored under the call_common_word provider path: adding, deleting,
 * reordering, listing and watching for changes. Words are listed newest order_time first, and
 * reordering writes a new order_time only. initCommonWord seeds the list from a string array
 * resource. An in-memory flag and a stored preference make calls after a successful seed skip it.
 * This class is also the callback for that seed insert and only logs the result.
 */
package com.vivo.accessibility.call.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.db.tables.CallTables;
import com.vivo.accessibility.call.util.CallSPUtils;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;
import common.CollectionUtils;
import com.vivo.accessibility.call.util.LogUtil;
import com.vivo.accessibility.lib.util.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用词model
 */
public class CommonWordsModel extends AbsModel<CommonWord> implements DataManager.AddedCallBack {

    public Context context;
    public ContentResolver contentResolver;

    public CommonWordsModel() {
        context = BaseApplication.getAppContext();
        contentResolver = BaseApplication.getAppContext().getContentResolver();
    }

    private Uri getCommonWordsUri() {
        return Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word");
    }

    @Override
    public CommonWord extractData(Context context, Cursor cur) {
        CommonWord commonWord = new CommonWord();
        // Columns are read by name, so queries must return all four; getCommonWords uses a null
        // projection, which returns every column.
        commonWord.setId(cur.getInt(cur.getColumnIndex(CallTables.CALL_COMMON_WORD_ID)));
        commonWord.setCommonWord(cur.getString(cur.getColumnIndex(CallTables.CALL_COMMON_WORD_CONTENT)));
        commonWord.setCreateTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_COMMON_WORD_CREATE_TIME)));
        commonWord.setOrderTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_COMMON_WORD_ORDER_TIME)));
        return commonWord;
    }

    public void addCommonWord(CommonWord word, DataManager.AddedCallBack callBack) {
        addSingleAsync(context, getCommonWordsUri(), toValues(word), callBack);
    }

    /**
     * Deletes by _id alone, so word must carry the id read back from the database.
     */
    public void deleteCommonWord(CommonWord word, DataManager.DeletedCallBack callBack) {
        String selection = CallTables.CALL_COMMON_WORD_ID + " = ?";
        String[] args = new String[]{String.valueOf(word.getId())};
        deleteAsync(context, getCommonWordsUri(), selection, args, callBack);
    }

    /**
     * The query inside map runs again on every subscription, so resubscribing picks up rows added
     * since.
     */
    public Observable<List<CommonWord>> getCommonWords() {
        String sortOrder = CallTables.CALL_COMMON_WORD_ORDER_TIME + " desc";
        return Observable.just(0).map(type -> {
            return find(context, getCommonWordsUri(), null, null, null, sortOrder);
        });
    }

    /**
     * Starts false for each instance; initCommonWord sets it from the preference or after seeding,
     * so repeated calls on the same object return early.
     */
    public boolean initialized = false;

    public void initCommonWord() {
        LogUtil.d("CommonWordsModel", "1 is init " + initialized);
        if (initialized) {
            return;
        }
        // The stored key sp_common_word_init carries the seeded state beyond this object, while
        // the field only covers calls on it.
        initialized = (boolean) CallSPUtils.get("sp_common_word_init", false);
        LogUtil.d("CommonWordsModel", "is init " + initialized);
        if (!initialized) {
            String[] defaultCommonWords = context.getResources().getStringArray(R.array.call_default_common_word_list);
            int size = defaultCommonWords == null ? 0 : defaultCommonWords.length;
            // The default list is built right here on the calling thread, because Single.just
            // takes a ready value. Only the conversion to ContentValues runs on the IO scheduler,
            // and the subscriber runs on the main thread.
            Single.just(size != 0
                    ? new ArrayList<CommonWord>() {
                        {
                            long startTime = System.currentTimeMillis();
                            for (int i = 0; i < size; i++) {
                                // order_time drops by 1000 ms per position, so the first resource
                                // entry lists first under order_time desc. With size 3 and
                                // startTime T, the entries get T-1000, T-2000 and T-3000, all
                                // earlier than T.
                                long orderTime = startTime - 4000L + (size - i) * 1000;
                                CommonWord word = new CommonWord();
                                word.setCommonWord(defaultCommonWords[i]);
                                word.setCreateTime(orderTime);
                                word.setOrderTime(orderTime);
                                add(word);
                            }
                        }
                    }
                    : null)
                    .map(commonWords -> {
                        return toValuesArray(commonWords);
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(ThreadPool.IO())
                    .subscribe(values -> {
                        // The preference and flag are set before add is called, so a later report
                        // to onDataAddFail does not undo them. An error earlier in the chain goes
                        // to the error handler instead and leaves both unset, so the next call
                        // tries again.
                        CallSPUtils.putApply("sp_common_word_init", true);
                        initialized = true;
                        add(context, getCommonWordsUri(), values, CommonWordsModel.this);
                    }, throwable -> {
                        LogUtil.e("CommonWordsModel", "error is ", throwable);
                    });
        }
    }

    /**
     * Matched by _id and writing order_time only; a newer order_time moves the word up in
     * getCommonWords' newest-first order.
     */
    public void updateCommonWord(CommonWord word, DataManager.UpdatedCallBack callBack) {
        String selection = CallTables.CALL_COMMON_WORD_ID + " = ?";
        String[] args = new String[]{String.valueOf(word.getId())};
        ContentValues values = new ContentValues();
        values.put(CallTables.CALL_COMMON_WORD_ORDER_TIME, word.getOrderTime());
        update(context, getCommonWordsUri(), values, selection, args, callBack);
    }

    /**
     * notifyForDescendants is true, so changes to URIs below call_common_word also reach the
     * observer; null is ignored.
     */
    public void registerObserver(ContentObserver observer) {
        if (observer != null) {
            contentResolver.registerContentObserver(getCommonWordsUri(), true, observer);
        }
    }

    public void unRegisterObserver(ContentObserver observer) {
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer);
        }
    }

    /**
     * Leaves _id out so inserts get a generated key; a null word yields null.
     */
    public final ContentValues toValues(CommonWord commonWord) {
        if (commonWord == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(CallTables.CALL_COMMON_WORD_CONTENT, commonWord.getCommonWord());
        values.put(CallTables.CALL_COMMON_WORD_CREATE_TIME, commonWord.getCreateTime());
        values.put(CallTables.CALL_COMMON_WORD_ORDER_TIME, commonWord.getOrderTime());
        return values;
    }

    /**
     * Returns null when CollectionUtils.isEmpty reports the list empty; otherwise array entry i
     * comes from list position i.
     */
    public final ContentValues[] toValuesArray(ArrayList<CommonWord> commonWords) {
        if (CollectionUtils.isEmpty(commonWords)) {
            return null;
        }
        ContentValues[] valuesArray = new ContentValues[commonWords.size()];
        int index = 0;
        for (CommonWord commonWord : commonWords) {
            valuesArray[index] = toValues(commonWord);
            index++;
        }
        return valuesArray;
    }

    /**
     * These receive the outcome of the default word insert started by initCommonWord and only log
     * it.
     */
    @Override
    public <T> void onDataAdded(T data) {
            LogUtil.d("CommonWordsModel", "on data add success");
    }

    @Override
    public void onDataAddFail() {
            LogUtil.d("CommonWordsModel", "on data add fail");
    }
}
