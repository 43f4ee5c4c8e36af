package com.vivo.accessibility.call.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.vivo.accessibility.call.view.PanelEvent;

import data.model.ContentModel;
import data.model.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class CallMessageModel extends ContentModel implements LifecycleObserver, ResultCallback {

    public final Context context;

    public final MutableLiveData<ArrayList<CallMessage>> msgList;

    public final MutableLiveData<ArrayList<CallMessage>> phoneList;

    public final MutableLiveData<Boolean> agreeSwitch;

    public final MutableLiveData<PanelEvent> panelEvent;

    public final MutableLiveData<Boolean> supportFlag;

    public final MutableLiveData<Boolean> hintFlag;

    public CallMessageModel(Context context) {
        super();
        this.context = context.getApplicationContext();
        phoneList = new MutableLiveData<>(new ArrayList<CallMessage>());
        msgList = new MutableLiveData<>(new ArrayList<CallMessage>());
        agreeSwitch = new MutableLiveData<>(false);
        panelEvent = new MutableLiveData<>();
        supportFlag = new MutableLiveData<>(false);
        hintFlag = new MutableLiveData<>(false);
    }

    @Override
    public final Object map(Context context, Cursor cursor) {
        CallMessage message = new CallMessage();
        message.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
        message.phoneId = cursor.getInt(cursor.getColumnIndex("phone_id"));
        message.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
        message.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        message.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
        message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        message.setPlayProgress(cursor.getInt(cursor.getColumnIndex("play_progress")));
        return message;
    }

    @Override
    public final <T> void onResult(T l) {

    }

    @Override
    public final void onError() {

    }

    public final void upsertMessage(CallMessage callMessage, boolean isInsert) {
        int msgType = callMessage.getMsgType();
        MutableLiveData<ArrayList<CallMessage>> array = null;
        if (1 == msgType) {
            array = msgList;
        } else if (2 == msgType) {
            array = phoneList;
        }
        if (null == array) return;

        ArrayList<CallMessage> msgList = array.getValue();
        if (null == msgList) return;

        if (isInsert) {
            msgList.add(callMessage);
        } else {
            for (CallMessage msg : msgList) {
                if (null != msg && msg.getMsgId() == callMessage.getMsgId()) {
                    msg.setStatus(callMessage.getStatus());
                    break;
                }
            }
        }
        array.setValue(msgList);
    }

    public final void updateMessageStatus(boolean status, long msgId) {
        ArrayList<CallMessage> phoneMsg = phoneList.getValue();
        if (null != phoneMsg) {
            CallMessage callMessage = null;
            for (CallMessage msg : phoneMsg) {
                if (msg.getMsgId() == msgId) {
                    msg.setStatus(status ? 0 : 20);
                    if (status) {
                        msg.setPlayProgress(100);
                    }
                    callMessage = msg;
                    break;
                }
            }
            if (callMessage != null) {
                upsertMessage(callMessage, false);
            }
        }
    }

    public static ContentValues toContentValues(CallMessage message) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone_id", message.phoneId);
        contentValues.put("msg_content", message.getMsgContent());
        contentValues.put("msg_type", message.getMsgType());
        contentValues.put("play_progress", message.getPlayProgress());
        contentValues.put("modify_time", message.getModifyTime());
        contentValues.put("description", message.getDesc());
        return contentValues;
    }
}
