/*
 * Persists chat messages through the message content provider URI and reads them back in pages
 * ordered by modify_time. Inserts, deletes and updates go through AbsModel helpers. Single-message
 * deletes and updates use modify_time as the key, while the bulk delete matches _id. Queries are
 * wrapped in Observables that run the provider query when subscribed.
 */
package com.vivo.accessibility.hear.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.Message;
import com.vivo.accessibility.lib.db.AbsModel;
import com.vivo.accessibility.lib.db.DataManager;
import com.vivo.accessibility.lib.provider.DatabaseProvider;
import common.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class MessageModel extends AbsModel<Message> {

    /**
     * Read from BaseApplication.appContext when the model is constructed, so that context must
     * already be set.
     */
    public Context context = BaseApplication.appContext;

    public MessageModel() {

    }

    public void addMsg(Message message, DataManager.AddedCallBack callback) {
        ContentValues contentValues = toContentValues(message);
        addSingleAsync(context, DatabaseProvider.CONTENT_URI_MSG, contentValues, callback);
    }

    /**
     * Synchronous bulk insert returning the count from the base class's add.
     */
    public int add(List<Message> list) {
        ContentValues[] contentValues = transformToContentValues(list);
        return add(context, DatabaseProvider.CONTENT_URI_MSG, contentValues);
    }

    public void delMsgs(List<Message> messages, DataManager.DeletedCallBack callback) {
        //批量删除
        String whereClause = "_id" + " in (";
        String[] whereArgs = new String[CollectionUtils.isEmpty(messages) ? 0 : messages.size()];
        for (int i = 0, size = whereArgs.length; i < size; i++) {
            Message msg = messages.get(i);
            if (msg == null) {
                continue;
            }
            if (i == 0) {
                whereClause += " ? ";
            } else {
                whereClause += " , ? ";
            }

            whereArgs[i] = String.valueOf(msg.getMsgId());
        }
        whereClause += " )";
        deleteAsync(context, DatabaseProvider.CONTENT_URI_MSG, whereClause, whereArgs, callback);
    }

    public void delMsg(Message message, DataManager.DeletedCallBack callBack) {
        // Keys on modify_time, so every row sharing that timestamp is deleted.
        String whereClause = "modify_time" + " = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(message.getModifyTime());
        deleteAsync(context, DatabaseProvider.CONTENT_URI_MSG, whereClause, whereArgs, callBack);
    }

    /**
     * 分页查询消息，按修改时间升序
     */
    public Observable<List<Message>> getMessages(int limit, int offset) {
        // LIMIT and OFFSET travel inside the sort-order string; e.g. limit 20, offset 40 gives
        // "modify_time asc  LIMIT 20 OFFSET 40", the 41st to 60th oldest rows.
        return Observable.just(0).map(integer -> find(context, DatabaseProvider.CONTENT_URI_MSG,
            null, null, null, "modify_time" +
                " asc " + " LIMIT " + limit + " OFFSET " + offset));
    }

    /**
     * 分页查询最新的消息，结果按修改时间升序返回
     */
    public Observable<List<Message>> getMessagesDesc(int limit, int offset) {
        // Takes a page counted from the newest row and then reverses it, so limit 20, offset 0
        // yields the latest 20 messages with the oldest of them first.
        return Observable.just(0).map(integer -> {
            List<Message> messages = find(context, DatabaseProvider.CONTENT_URI_MSG,
                null, null, null, "modify_time" +
                    " desc " + " LIMIT " + limit + " OFFSET " + offset);
            Collections.reverse(messages);
            return messages;
        });
    }

    public void updateTtsMessage(Message message, DataManager.UpdatedCallBack callback) {
        ContentValues values = new ContentValues();
        // Only the success column changes, on rows whose modify_time matches.
        values.put("success", message.getSuccess());
        String where = "modify_time" + " = ?";
        update(context, DatabaseProvider.CONTENT_URI_MSG, values, where,
            new String[]{String.valueOf(message.getModifyTime())}, callback);
    }

    public void updateAsrMessageContent(Message message, DataManager.UpdatedCallBack callback) {
        ContentValues values = new ContentValues();
        // Only msg_content is rewritten, again matched by modify_time.
        values.put("msg_content", message.getMsgContent());
        String where = "modify_time" + " = ?";
        update(context, DatabaseProvider.CONTENT_URI_MSG, values, where,
            new String[]{String.valueOf(message.getModifyTime())}, callback);
    }

    public final ContentValues toContentValues(Message message) {
        if (message == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        // play_progress and description are written here but not read back by extractData, which
        // reads success, a column this method does not write.
        contentValues.put("msg_content", message.getMsgContent());
        contentValues.put("msg_type", message.getMsgType());
        contentValues.put("play_progress", message.getPlayProgress());
        contentValues.put("modify_time", message.getModifyTime());
        contentValues.put("description", message.getDesc());
        return contentValues;
    }

    public ContentValues[] transformToContentValues(List<Message> list) {
        ContentValues[] contentValues = new ContentValues[CollectionUtils.isEmpty(list) ? 0 : list.size()];
        // Null entries in the list leave null slots in the array.
        for (int i = 0, size = contentValues.length; i < size; i++) {
            Message message = list.get(i);
            if (message == null) {
                continue;
            }
            contentValues[i] = toContentValues(message);
        }
        return contentValues;
    }

    @Override
    public Message extractData(Context context, Cursor cursor) {
        Message message = new Message();
        message.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
        message.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
        message.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
        message.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
        message.setSuccess(cursor.getInt(cursor.getColumnIndex("success")));
        return message;
    }
}
