/*
 * Reads one page of messages for a phone session through a content provider path and returns them
 * oldest first. The query sits inside Observable.map, so it runs only on subscription, on whatever
 * scheduler the subscriber chooses. extractData maps one cursor row, by column name, to a
 * CallMessageByPhone.
 */
package com.vivo.accessibility.call.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.db.tables.CallTables;
import com.vivo.accessibility.lib.db.AbsModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallMessageByPhoneModel extends AbsModel<CallMessageByPhone> {

    public Context context;

    public CallMessageByPhoneModel() {
        context = BaseApplication.getAppContext();
        BaseApplication.getAppContext().getContentResolver();
    }

    @Override
    public CallMessageByPhone extractData(Context context, Cursor cur) {
        CallMessageByPhone message = new CallMessageByPhone();
        // Columns are found by the CALL_MSG_BY_PHONE_* names, so the provider's result must expose
        // all six; getColumnIndex returns -1 for a missing one.
        message.setMsgId(cur.getInt(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_MSG_ID)));
        message.setPhoneNum(cur.getString(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_NUM)));
        message.setMsgContent(cur.getString(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_CONTENT)));
        message.setMsgType(cur.getInt(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_TYPE)));
        message.setModifyTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_MODIFY_TIME)));
        message.setStartTime(cur.getLong(cur.getColumnIndex(CallTables.CALL_MSG_BY_PHONE_START_TIME)));
        return message;
    }


    /**
     *
     * @param pageSize 一页加载多少条数据
     * @param page 查询的偏移量
     * @param num 电话号码
     * @param startTime 本次会话时间
     */
    public Observable<List<CallMessageByPhone>> refreshMessageDataByPhoneIdAndStartTimeNew(int pageSize, int page, String num, Long startTime) {
        // page goes straight into OFFSET, so it counts rows, not pages: pageSize 20 and page 40
        // give LIMIT 20 OFFSET 40, the 41st to 60th newest matching messages.
        return Observable.just(0).map(type -> {
            // Matches the given number and session start time with modify_time not before that
            // start; startTime fills both the second and third placeholders.
            String selection = CallTables.CALL_MSG_BY_PHONE_NUM + " = ? "
                    + " and " + CallTables.CALL_MSG_BY_PHONE_START_TIME + " = ? "
                    + " and " + CallTables.CALL_MSG_BY_PHONE_MODIFY_TIME + " >= ?"; //获取消息
            String sortOrder = CallTables.CALL_MSG_BY_PHONE_MODIFY_TIME + " desc "//按消息时间的降序
                    + " LIMIT " + pageSize + " OFFSET " + page;
            ArrayList<CallMessageByPhone> messages =
                    (ArrayList<CallMessageByPhone>) find(context
                            , Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_by_phone")
                            , null, selection
                            , new String[]{String.valueOf(num), String.valueOf(startTime), String.valueOf(startTime)}
                            , sortOrder);

            // The query sorts newest first so LIMIT and OFFSET page back from the latest message;
            // reversing puts that page in ascending time, e.g. times 30, 20, 10 become 10, 20, 30.
            Collections.reverse(messages); //将消息的顺序调换,使获取的消息按照时间的升序显示
            return messages;
        });
    }

}
