/*
 * Reads and writes phone session rows through the call_phone provider path. Inserts and deletes go
 * to AbsModel's async helpers with the caller's callbacks. The end-time update goes through
 * AbsModel.update. The id lookup is wrapped in an Observable that queries on each subscription.
 * Looking a session up by number and start time is how the generated _id of a row added with
 * addPhone is found, and updateCallEndTime needs that id. Content observers can be attached to the
 * path to hear about changes.
 */
package com.vivo.accessibility.call.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.db.tables.CallTables;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;

import io.reactivex.Observable;

import java.util.List;

/**
 * 电话model
 */
public class CallPhoneModel extends AbsModel<CallPhone> {

    public Context context;
    public ContentResolver contentResolver;

    public CallPhoneModel() {
        context = BaseApplication.getAppContext();
        contentResolver = BaseApplication.getAppContext().getContentResolver();
    }

    @Override
    public CallPhone extractData(Context context, Cursor cur) {
        CallPhone phone = new CallPhone();
        // getCallPhoneIdByPhoneNumAndStartTime queries with a null projection, which returns every
        // column, so all four lookups by name resolve.
        phone.setId(cur.getInt(cur.getColumnIndex(CallTables.CALL_ID)));
        phone.setPhoneNum(cur.getString(cur.getColumnIndex(CallTables.CALL_PHONE_NUM)));
        phone.setStartTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_START_TIME)));
        phone.setEndTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_END_TIME)));
        return phone;
    }

    public final Uri getPhoneUri() {
        return Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_phone");
    }

    public void addPhone(CallPhone phone, DataManager.AddedCallBack callBack) {
        addSingleAsync(context, getPhoneUri(), toValues(phone), callBack);
    }

    /**
     * Leaves _id out so the database assigns it; a null phone yields null values rather than an
     * exception here.
     */
    private ContentValues toValues(CallPhone phone) {
        if (phone == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(CallTables.CALL_PHONE_NUM, phone.getPhoneNum());
        values.put(CallTables.CALL_START_TIME, phone.getStartTime());
        values.put(CallTables.CALL_END_TIME, phone.getEndTime());
        return values;
    }

    /**
     * 更新电话会话的结束时间
     */
    public void updateCallEndTime(int callPhoneId, long endTime){
        // Matches on _id alone, so a callPhoneId of -1 from a failed lookup changes no row.
        ContentValues values = new ContentValues();
        values.put(CallTables.CALL_END_TIME, endTime);
        String selection = CallTables.CALL_ID + " = ?";
        String[] args = new String[]{String.valueOf(callPhoneId)};
        update(context, getPhoneUri(), values, selection, args);
    }

    /**
     * 根据电话号码和电话开始时间,获取callPhone的id,没有则返回-1
     */
    public Observable<Integer> getCallPhoneIdByPhoneNumAndStartTime(String phoneNum, long startTime) {
        // Example: number "123" and start 1000 select rows with phone_num '123' and start_time
        // 1000. No row gives -1, and several give whichever comes first, since no sort order is
        // set.
        return Observable.just(0).map(type -> {
            String selection = CallTables.CALL_PHONE_NUM + " = ? " +
                    "AND " +
                    CallTables.CALL_START_TIME + " = ?";
            String[] args = new String[]{phoneNum, String.valueOf(startTime)};
            List<CallPhone> callPhones = find(context, getPhoneUri(), null, selection, args, null);
            if (callPhones.isEmpty()) {
                return -1;
            }
            return callPhones.get(0).getId();
        });
    }

    /**
     * 删除对应数据
     */
    public void deleteCallPhone(CallPhone phone, DataManager.DeletedCallBack callBack) {
        // Deletes by _id alone, so phone must carry the id read back from the database; a
        // CallPhone built for insertion still has the default id 0.
        String selection = CallTables.CALL_ID + " = ?";
        String[] args = new String[]{String.valueOf(phone.getId())};
        deleteAsync(context, getPhoneUri(), selection, args, callBack);
    }

    /**
     * notifyForDescendants is true, so the observer also hears changes to URIs below call_phone,
     * such as one with a row id appended; a null observer is ignored.
     */
    public void registerObserver(ContentObserver observer) {
        if (observer != null) {
            contentResolver.registerContentObserver(getPhoneUri(), true, observer);
        }
    }

    /**
     * Takes the same observer instance given to registerObserver; null is ignored.
     */
    public void unRegisterObserver(ContentObserver observer) {
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer);
        }
    }

}
