/*
 * Maps rows of the call_phone table to CallPhoneRecord objects with id, number, start time and end
 * time. VoiceMsgUpdater.apply uses it with the inherited query to find the row id of a call.
 */
package app.call.store;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;

import data.model.ContentModel;

/**
 * 通话记录 条件查询
 */
public final class CallPhoneRecordMapper extends ContentModel
{

    public final Context appContext;

    public CallPhoneRecordMapper()
    {
        appContext = BaseApplication.appContext;
        ContentResolver contentResolver = appContext.getContentResolver();
    }

    /**
     * Invoked once per cursor row. A null phone_num value replaces the field's empty default with
     * null.
     */
    @Override
    public Object map(Context context, Cursor cursor)
    {
        CallPhoneRecord callPhoneRecord = new CallPhoneRecord();
        callPhoneRecord.id = cursor.getInt(cursor.getColumnIndex("_id"));
        callPhoneRecord.phoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
        callPhoneRecord.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        callPhoneRecord.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        return callPhoneRecord;
    }
}
