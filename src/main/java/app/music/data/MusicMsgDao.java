/*
 * Reads and writes records behind musicLeadedInfoUri and lets callers watch that uri for changes.
 * map turns a row into a MusicMsg including author, modify time and default flag; insertAll builds
 * one ContentValues per entry and passes them all to ContentModel.bulkInsert in a single call;
 * updateMusicMsg rewrites author and display name on the row matched by _id. The two observer
 * methods form a pair: an observer registered through musicContentObserver stays on the app-wide
 * resolver until it is passed to musicContentObserverUnRegister.
 */
package app.music.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import common.CollectionUtils;
import app.music.pagedialog.MusicConstants;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicMsg;

import data.model.ContentModel;

import java.util.List;

public final class MusicMsgDao extends ContentModel {

    // 应用上下文
    public final Context context;

    // 根据系统 uri 查找获取 ContentProvider 句柄的操作对象
    public final ContentResolver resolver;

    /**
     * Both fields are bound to the application context, so the dao may outlive any single screen.
     */
    public MusicMsgDao() {
        context = BaseApplication.appContext;
        resolver = context.getContentResolver();
    }

    @Override
    public Object map(Context context, Cursor cursor) {
        MusicMsg entity = new MusicMsg();
        entity.setFileId(cursor.getString(cursor.getColumnIndex("_id")));
        entity.setFileName(cursor.getString(cursor.getColumnIndex("_display_name")));
        entity.setFileTime(cursor.getString(cursor.getColumnIndex("date_modified")));
        entity.setFilePath(cursor.getString(cursor.getColumnIndex("_data")));
        entity.setAuthorName(cursor.getString(cursor.getColumnIndex("music_author")));
        entity.setModifyTime(cursor.getLong(cursor.getColumnIndex("music_modify_time")));
        // music_is_default is read as an integer and only 1 counts as true; insertAll writes the
        // boolean from isDefaultFile.
        entity.setDefaultFile(cursor.getInt(cursor.getColumnIndex("music_is_default")) == 1);
        return entity;
    }

    /**
     * @param data the data to insert
     * @return the number of insertion
     */
    public int insertAll(List<MusicMsg> data) {
        // A null or empty list yields a zero-length array, so bulkInsert is still called, with
        // nothing to insert.
        final int size = CollectionUtils.isEmpty(data) ? 0 : data.size();
        final ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            final MusicMsg msg = data.get(i);
            if (msg == null) {
                continue;
            }
            ContentValues value = new ContentValues();
            // _id is copied from the entry rather than generated, and updateMusicMsg later matches
            // rows on this same value.
            value.put("_id", msg.getFileId());
            value.put("_display_name", msg.getFileName());
            value.put("date_modified", msg.getFileTime());
            value.put("_data", msg.getFilePath());
            value.put("music_author", msg.getAuthorName());
            // This is wall-clock time in milliseconds. It stamps when this insert
            // ran, and order 0 of SortOrderQuery sorts on it.
            value.put("music_modify_time", System.currentTimeMillis());
            value.put("music_is_default", msg.isDefaultFile());
            values[i] = value;
        }
        return ContentModel.bulkInsert(context, MusicConstants.UriConstants.musicLeadedInfoUri, values);
    }

    /**
     * Watches the imported scores (uri and, with notifyForDescendants, the uris below it).
     */
    public void musicContentObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        resolver.registerContentObserver(uri, notifyForDescendants, observer);
    }

    public void musicContentObserverUnRegister(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }

    /**
     * Update the msg of {@code entity}
     *
     * @param entity target to update
     */
    public void updateMusicMsg(MusicMsg entity) {
        ContentValues values = new ContentValues();
        // Null or empty fields are left out of the values, so an update never blanks a stored
        // author or name with an empty one.
        if (!TextUtils.isEmpty(entity.getAuthorName())) {
            values.put("music_author", entity.getAuthorName());
        }

        if (!TextUtils.isEmpty(entity.getFileName())) {
            values.put("_display_name", entity.getFileName());
        }

        final String whereClause = "_id = ?";

        // The row is selected by the _id written in insertAll.
        ContentModel.update(context, MusicConstants.UriConstants.musicLeadedInfoUri, values, whereClause,
            new String[]{String.valueOf(entity.getFileId())});
    }
}
