/*
 * Manages the common phrase table: it seeds the table with the default phrases from resources,
 * maps rows to CommonWord, and updates a phrase's order time. For seeding, a CommonWordTask in
 * mode 0 converts the phrase list to ContentValues off the main thread. On the main thread a
 * second CommonWordTask then marks seeding done and bulk-inserts, and this model's onResult and
 * onError report the insert. The initialized flag and the sp_common_word_init preference together
 * stop seeding from running again once it has been recorded.
 */
package app.call.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.model.CommonWord;
import com.vivo.accessibility.call.view.CommonWordAdapter;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.call.PreferenceCallHelper;
import app.util.ThreadPools;
import app.util.Va11yLog;

import data.model.ContentModel;
import data.model.ResultCallback;

import java.util.ArrayList;

/**
 * 常用语模型
 */
public final class CommonWordModel extends ContentModel implements ResultCallback
{

    public final Context appContext;
    public final ContentResolver resolver;

    /**
     * In-memory copy of the seeded state. It is checked first, so the preference is read only
     * until seeding is known to be done.
     */
    public boolean initialized = false;

    private static final String TAG = "CommonWordsModel";

    private static final String INITIALIZED = "sp_common_word_init";

    public CommonWordModel()
    {
        appContext = BaseApplication.appContext;
        resolver = appContext.getContentResolver();
    }

    /**
     * Only the phrase text, create time and order time are written; the id is not.
     */
    public static ContentValues toContentValues(CommonWord commonWord)
    {
        if (commonWord == null)
        {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("call_msg_content", commonWord.getCommonWord());
        contentValues.put("create_time", Long.valueOf(commonWord.getCreateTime()));
        contentValues.put("order_time", Long.valueOf(commonWord.getOrderTime()));
        return contentValues;
    }

    @Override
    public Object map(Context context, Cursor cursor)
    {
        CommonWord commonWord = new CommonWord();
        commonWord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        commonWord.setCommonWord(cursor.getString(cursor.getColumnIndex("call_msg_content")));
        commonWord.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        commonWord.setOrderTime(cursor.getLong(cursor.getColumnIndex("order_time")));
        return commonWord;
    }

    /**
     * Callback of the bulk insert that CommonWordTask.accept starts; it only logs.
     */
    @Override
    public <T> void onResult(T result)
    {
        Va11yLog.debug(TAG, "on data add success");
    }

    @Override
    public void onError()
    {
        Va11yLog.debug(TAG, "on data add fail");
    }

    public void initDefaultWords()
    {
        String[] stringArray;
        int length;
        Va11yLog.debug(TAG, "1 is init " + this.initialized);
        if (this.initialized)
        {
            return;
        }
        // Reading the stored flag covers a new instance created after an earlier seeding. The flag
        // becomes true only in CommonWordTask.accept.
        this.initialized = (Boolean) PreferenceCallHelper.getPreference(false, INITIALIZED);
        Va11yLog.debug(TAG, "is init " + this.initialized);
        if (!initialized)
        {
            final ArrayList<CommonWord> commonWordList;
            stringArray = appContext.getResources().getStringArray(R.array.call_default_common_word_list);
            if (stringArray != null)
            {
                length = stringArray.length;
            } else
            {
                length = 0;
            }
            if (length == 0)
            {
                commonWordList = null;
            } else
            {
                commonWordList = new ArrayList<CommonWord>();
                // Times step down by one second per entry, so the first phrase sorts first under
                // order_time desc. With 3 phrases the entries get now-1000, now-2000 and now-3000.
                // With 6 phrases the first gets now+2000.
                long time = System.currentTimeMillis() - 4000L;
                for (int i = 0; i < length; i++)
                {
                    long timeNow = time + ((length - i) * 1000);
                    CommonWord commonWord = new CommonWord();
                    commonWord.setCommonWord(stringArray[i]);
                    commonWord.setCreateTime(timeNow);
                    commonWord.setOrderTime(timeNow);
                    commonWordList.add(commonWord);
                }
            }
            // subscribeOn runs the mode 0 conversion on the IO scheduler. The converted values are
            // delivered on the main thread to the accept of the mode 1 task, and errors go to the
            // OpcodeStep instance.
            Single source = new SingleObserveOn<>(new SingleMap<>(Single.just(commonWordList), new CommonWordTask(this, 0)), AndroidSchedulers.mainThread()).subscribeOn(ThreadPools.getIoScheduler());
            CommonWordTask commonWordTask = new CommonWordTask(this, 1);
            androidx.constraintlayout.core.state.OpcodeStep errorHandler = new androidx.constraintlayout.core.state.OpcodeStep(7);
            source.subscribe(new ConsumerSingleObserver<>(commonWordTask, errorHandler));
        }
    }

    /**
     * Only order_time changes, and only in the row whose _id equals the phrase id. The adapter
     * receives the update callbacks.
     */
    public void updateOrderTime(CommonWord commonWord, CommonWordAdapter commonWordAdapter)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_time", Long.valueOf(commonWord.getOrderTime()));
        updateAsync(appContext, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word"), contentValues, "_id = ?", new String[]{String.valueOf(commonWord.getId())}, commonWordAdapter);
    }
}
