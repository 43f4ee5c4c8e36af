/*
 * Converts hear-message rows into HearMessage objects, and HearMessage objects into ContentValues
 * for writing, using the application context for queries.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.entity.HearMessage;

import data.model.ContentModel;

public final class HearMessageStore extends ContentModel {
  public final Context context = BaseApplication.appContext;

  /**
   * Reads six columns by name; the success column fills the status field.
   */
  @Override
  public Object map(Context context, Cursor cursor) {
    HearMessage hearMessage = new HearMessage();
    hearMessage.setMsgId(cursor.getInt(cursor.getColumnIndex("_id")));
    hearMessage.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
    hearMessage.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
    hearMessage.setModifyTime(cursor.getLong(cursor.getColumnIndex("modify_time")));
    hearMessage.setStatus(cursor.getInt(cursor.getColumnIndex("success")));
    hearMessage.setMark(cursor.getString(cursor.getColumnIndex("mark")));
    return hearMessage;
  }

  /**
   * The write side differs from map: it adds play_progress and description, leaves out _id and
   * success, and returns null for a null message.
   */
  public static ContentValues toContentValues(HearMessage hearMessage) {
    if (hearMessage == null) {
      return null;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put("msg_content", hearMessage.getMsgContent());
    contentValues.put("msg_type", Integer.valueOf(hearMessage.getMsgType()));
    contentValues.put("play_progress", Integer.valueOf(hearMessage.getPlayProgress()));
    contentValues.put("modify_time", Long.valueOf(hearMessage.getModifyTime()));
    contentValues.put("description", hearMessage.getDesc());
    contentValues.put("mark", hearMessage.getMark());
    return contentValues;
  }
}
