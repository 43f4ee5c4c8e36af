/*
 * Serves CommonWordModel in two roles. As a Function, mode 0 turns a phrase list into
 * ContentValues, and any other mode queries every phrase with the latest order time first. As a
 * Consumer, it finishes seeding by recording it and bulk-inserting the values, whatever its mode.
 */
package app.call.store;

import android.content.ContentValues;
import android.net.Uri;

import com.vivo.accessibility.call.model.CommonWord;

import common.CollectionUtils;
import app.call.PreferenceCallHelper;

import java.util.ArrayList;
import java.util.Iterator;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class CommonWordTask implements Function, Consumer
{

    public final CommonWordModel model;

    public final int mode;

    public CommonWordTask(CommonWordModel model, int mode)
    {
        this.mode = mode;
        this.model = model;
    }

    @Override
    public Object apply(Object data)
    {
        CommonWordModel model1 = model;
        switch (mode)
        {
            case 0:
                ArrayList<CommonWord> commonWords = (ArrayList<CommonWord>) data;
                ContentValues[] values;
                // When CollectionUtils.isEmpty holds, the result is null rather than an empty
                // array. Otherwise the values keep the list's order, one per phrase.
                if (CollectionUtils.isEmpty(commonWords))
                {
                    values = null;
                } else
                {
                    values = new ContentValues[commonWords.size()];
                    Iterator<CommonWord> iterator = commonWords.iterator();
                    int i = 0;
                    while (iterator.hasNext())
                    {
                        values[i] = CommonWordModel.toContentValues(iterator.next());
                        i++;
                    }
                }
                return values;
            default:
                return model1.query(model1.appContext, Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word"), null, null, null, "order_time desc");
        }
    }

    @Override
    public void accept(Object data)
    {
        ContentValues[] values = (ContentValues[]) data;
        CommonWordModel model1 = model;
        // This key must stay equal to the INITIALIZED key that CommonWordModel reads. Seeding is
        // marked done before the insert is queued, so initDefaultWords skips seeding afterwards
        // even if the insert then reports onError.
        PreferenceCallHelper.setPreference(true, "sp_common_word_init");
        model1.initialized = true;
        Uri parse = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word");
        model1.insertBulkAsync(model1.appContext, parse, values, model1);
    }
}
