/*
 * Reads the call_msg_by_phone rows of one call through the call content provider and turns each
 * row into a CallMessage2 that carries only content and type. queryCallMessages builds a deferred
 * Single whose CallMessageQuery step runs the paged query with this mapper. That step reaches the
 * query through the mapper's appContext.
 */
package app.call.store;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;

import data.model.ContentModel;
import io.reactivex.Single;

import java.util.ArrayList;

/**
 * 通话消息查询
 */
public final class CallMessageMapper extends ContentModel
{

    public final Context appContext;

    public CallMessageMapper()
    {
        this.appContext = BaseApplication.appContext;
        ContentResolver contentResolver = appContext.getContentResolver();
    }

    /**
     * Called for each cursor row by the inherited query. Of the columns read, only content and
     * type end up in the returned CallMessage2.
     */
    @Override
    public Object map(Context context, Cursor cursor)
    {
        CallMessage2 callMessage = new CallMessage2();
        cursor.getInt(cursor.getColumnIndex("call_msg_by_phone_msg_id"));
        cursor.getString(cursor.getColumnIndex("call_msg_by_phone_num"));
        callMessage.content = cursor.getString(cursor.getColumnIndex("call_msg_by_phone_content"));
        callMessage.type = cursor.getInt(cursor.getColumnIndex("call_msg_by_phone_type"));
        cursor.getLong(cursor.getColumnIndex("call_msg_by_phone_modify_time"));
        cursor.getLong(cursor.getColumnIndex("call_msg_by_phone_start_time"));
        return callMessage;
    }

    /** The next page of a call's transcript, read when subscribed, after the rows already loaded. */
    public final Single<ArrayList<CallMessage2>> queryCallMessages(String phoneNum, Long startTime, int offset)
    {
        // The emitted 0 only starts the chain and CallMessageQuery ignores it. The provider is
        // read on each subscription, on whatever scheduler the subscriber chooses.
        return Single.just(0).map(new CallMessageQuery(this, phoneNum, startTime, offset));
    }
}
