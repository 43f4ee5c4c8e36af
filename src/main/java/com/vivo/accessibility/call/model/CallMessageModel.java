/*
 * Holds the live state of a call caption panel: LiveData lists of caption messages (type 1) and
 * replies (type 2), plus flags the UI observes. map turns call_msg_info rows into CallMessage
 * objects, and toContentValues turns CallMessage objects into insert values. upsertMessage edits a
 * list in place and publishes it again. updateMessageStatus, updateMessage and onPlayFinished all
 * end by calling setValue on that same list instance so observers redraw. LiveData.setValue must
 * run on the main thread, so these methods have to be called there.
 */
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

    /**
     * Application context, so a model that outlives a screen does not hold that screen's context.
     */
    public final Context context;

    /**
     * Caption messages with msgType 1; the methods here change this list in place rather than
     * replacing it.
     */
    public final MutableLiveData<ArrayList<CallMessage>> msgList;

    /**
     * Reply messages with msgType 2, changed in place the same way.
     */
    public final MutableLiveData<ArrayList<CallMessage>> phoneList;

    public final MutableLiveData<Boolean> agreeSwitch;

    public final MutableLiveData<PanelEvent> panelEvent;

    public final MutableLiveData<Boolean> supportFlag;

    public final MutableLiveData<Boolean> hintFlag;

    /** Pulling the caption list down asks for the earlier messages of the same number. */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> recognizeEnabled = new MutableLiveData<>(true);

    public final MutableLiveData<Integer> panelState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> permissionFlag = new MutableLiveData<>(false);

    public final MutableLiveData<Boolean> continueRecognition = new MutableLiveData<>(false);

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

    /**
     * Builds one CallMessage from a row by column name. The cursor must contain every column read
     * here, because a missing column gives index -1 and reading that index fails.
     */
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

    /**
     * Chooses a list by msgType: 1 edits msgList, 2 edits phoneList, and any other type is
     * dropped. Insert appends the message. Update copies only the status onto the first non-null
     * entry with the same id. In both cases the same list is set again so observers fire, even
     * when no entry matched.
     */
    public final void upsertMessage(CallMessage callMessage, boolean isInsert) {
        int msgType = callMessage.getMsgType();
        MutableLiveData<ArrayList<CallMessage>> array = null;
        if (1 == msgType) {
            array = msgList;
        } else if (2 == msgType) {
            array = phoneList;
        }
        if (null == array) return;

        // This local shadows the msgList field and may hold the reply list.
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

    /**
     * Example: status true on id 7 sets that reply's status to 0 and its progress to 100, while
     * false sets status 20 and leaves progress unchanged. The upsertMessage call then publishes
     * phoneList again. An id that is not in the list changes nothing and publishes nothing.
     */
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

    /** A reply's checked status reaches its row in the panel and in call_msg_info. */
    public final void updateMessage(CallMessage message, boolean isInsert) {
        if (isInsert) {
            upsertMessage(message, true);
        } else {
            // Replies all carry id 0, so upsertMessage would change the first reply; the reply is
            // the list's own object and already holds its status.
            phoneList.setValue(phoneList.getValue());
        }
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus());
        // The database row is found by modify_time, not by id, so every row with that time gets
        // the new status; the write runs asynchronously.
        updateAsync(context, android.net.Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_msg_info"),
                values, "modify_time = ?", new String[]{String.valueOf(message.getModifyTime())}, null);
    }

    /**
     * A reply has been spoken (or failed to be): its row, found by the time it was sent (the id it
     * was spoken under), shows the outcome.
     */
    public final void onPlayFinished(boolean success, long modifyTime) {
        // Only the first reply with a matching time changes; when none matches, nothing is
        // published.
        ArrayList<CallMessage> replies = phoneList.getValue();
        for (CallMessage msg : replies) {
            if (msg.getModifyTime() == modifyTime) {
                msg.setStatus(success ? 0 : 20);
                if (success) {
                    msg.setPlayProgress(100);
                }
                phoneList.setValue(replies);
                return;
            }
        }
    }

    /**
     * Values for inserting a message. _id and status are not put here, and desc is stored under
     * the description column.
     */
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
