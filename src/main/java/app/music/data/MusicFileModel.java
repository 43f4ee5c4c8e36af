/*
 * Finds sheet-music score files through a content provider and turns each qualifying row into a
 * MusicMsg. query filters the _data path with three LIKE patterns, walks the cursor
 * newest-modified first, and hands each row to addIfMusic. addIfMusic accepts names ending in mxl
 * or musicxml on sight, but opens any other file and keeps it only when isScorePartwise finds a
 * score-partwise start tag; kept entries get a file type and a cleared leaded flag. Failures are
 * logged and yield a shorter or empty list instead of an exception.
 */
package app.music.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import app.task.ErrorLogger;
import app.util.CursorCloser;
import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.entity.MusicMsg;

import data.model.ContentModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class MusicFileModel extends ContentModel {

    // 应用上下文
    public final Context context;

    // 根据系统 uri 查找获取 ContentProvider 句柄的操作对象
    public final ContentResolver resolver;

    /**
     * The resolver always comes from the application context; the context passed to query is only
     * checked for null and never used to reach the provider.
     */
    public MusicFileModel() {
        context = BaseApplication.appContext;
        resolver = context.getContentResolver();
    }

    /**
     * 把游标转换成音乐文件实体
     *
     * @param context 应用上下文
     * @param cursor  游标
     * @return 音乐文件实体
     */
    @Override
    public Object map(Context context, Cursor cursor) {
        // Same column mapping as cursorToMessage, without the score check that addIfMusic adds.
        return cursorToMessage(cursor);
    }

    /**
     * 查询设备内的音乐文件数据
     *
     * @param context       上下文
     * @param uri           音乐文件在数据库的路径
     * @param projection    查询的列
     * @param selection     未使用，条件固定为按 _data 匹配
     * @param selectionArgs 查询的参数
     * @param sortOrder     未使用，固定按修改时间倒序
     * @return 全部的音乐数据
     */
    @Override
    public ArrayList query(Context context, Uri uri, String[] projection,
        String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<MusicMsg> musicMsgList = new ArrayList<>();
        // A null context returns an empty list before any provider call.
        if (context == null) {
            return musicMsgList;
        }

        Cursor cursor = null;
        try {
            // Three OR'd placeholders, one per selectionArgs entry, so callers passing their own
            // arguments must supply exactly three values.
            String where = "_data like ? or _data like ? or _data like ?";
            // Without arguments of its own, the query looks for the score file kinds.
            if (selectionArgs == null) {
                selectionArgs = new String[]{"%.xml", "%.mxl", "%.musicxml"};
            }
            // The projection is passed through as given, but cursorToMessage reads _id,
            // _display_name, date_modified, _data, _size and mime_type, so any projection must
            // include those columns.
            cursor = resolver.query(uri, projection, where, selectionArgs, "date_modified desc");
            if (cursor == null || cursor.isClosed()) {
                return musicMsgList;
            }
            // On a fresh cursor moveToNext lands on the first row; false means there are no rows,
            // and the do-while then handles that first row before advancing.
            if (!cursor.moveToNext()) {
                return musicMsgList;
            }

            do {
                addIfMusic(context, musicMsgList, cursor);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Va11yLog.debug("MessageModel", "find error!");
        } finally {
            // Closed in finally so the cursor is released on every exit path, including the early
            // empty returns.
            CursorCloser.close(cursor);
        }

        return musicMsgList;
    }

    /**
     * 创建游标映射的对象
     *
     * @param cursor 游标
     * @return 音乐文件对象
     */
    public MusicMsg cursorToMessage(Cursor cursor) {
        // Every column is read as a string, including numeric ones such as date_modified and
        // _size.
        MusicMsg entity = new MusicMsg();
        entity.setFileId(cursor.getString(cursor.getColumnIndex("_id")));
        entity.setFileName(cursor.getString(cursor.getColumnIndex("_display_name")));
        entity.setFileTime(cursor.getString(cursor.getColumnIndex("date_modified")));
        entity.setFilePath(cursor.getString(cursor.getColumnIndex("_data")));
        entity.setFileSize(cursor.getString(cursor.getColumnIndex("_size")));
        entity.setFileMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
        return entity;
    }

    /**
     * 经过 xml 头部标签验证的添加到目标中
     *
     * @param context  上下文
     * @param entities 要添加的目标容器
     * @param cursor   数据库的一条数据
     */
    public void addIfMusic(Context context, ArrayList<MusicMsg> entities, Cursor cursor) {
        MusicMsg msg = cursorToMessage(cursor);
        boolean isScorePartwise = false;
        String fileName = msg.getFileName();
        // The extension test uses the display name, while the query matched on the _data path;
        // names passing here skip the file read entirely.
        if (fileName.endsWith("mxl") || fileName.endsWith("musicxml")) {
            isScorePartwise = true;
        } else {
            String filePath = msg.getFilePath();
            FileInputStream fileInputStream = null;
            try {
                // An empty path skips the read and leaves the row rejected; a path that cannot be
                // opened throws, is logged below, and also rejects the row.
                if (!filePath.isEmpty()) {
                    fileInputStream = new FileInputStream(filePath);
                    isScorePartwise = isScorePartwise(fileInputStream);
                }
            } catch (Exception exception) {
                Va11yLog.error("MessageModel", "error is : " + exception.getMessage());
            } finally {
                // The stream is closed in finally so it is released even when parsing throws.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException exception) {
                        Va11yLog.error("MessageModel", "error is : " + exception.getMessage());
                    }
                }
            }

            Va11yLog.debug("MessageModel", filePath + "file is music : " + isScorePartwise);
            // Rejected rows are dropped silently apart from the debug line above.
            if (!isScorePartwise) {
                return;
            }
        }

        if (fileName.endsWith("xml")) {
            msg.setFileType("xml");
        } else if (fileName.endsWith("mxl")) {
            msg.setFileType("mxl");
        } else if (fileName.endsWith("musicxml")) {
            msg.setFileType("musicxml");
        }
        // Every accepted entry, by extension or by parse, starts with the leaded flag cleared.
        msg.setLeaded(false);
        entities.add(msg);
    }

    /**
     * 用解析工具检验这是 xml 的一种音乐文件
     *
     * @param fileInputStream 输入流
     * @return 是否为音乐文件
     */
    public static boolean isScorePartwise(FileInputStream fileInputStream) {
        boolean isScorePartwise = false;

        XmlPullParser pullParser = Xml.newPullParser();
        try {
            // The stream is decoded as UTF-8.
            pullParser.setInput(fileInputStream, "utf-8");
            // The loop stops at the first score-partwise start tag, so a matching file is read
            // only up to that element; a non-matching file is scanned to END_DOCUMENT.
            for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = pullParser.next()) {
                String tagName = pullParser.getName();
                if (eventType != XmlPullParser.START_TAG) {
                    continue;
                }
                Va11yLog.debug("MessageModel", "START_TAG: " + pullParser.getName());
                if (TextUtils.equals(tagName, "score-partwise")) {
                    isScorePartwise = true;
                    break;
                }
            }
        } catch (Exception exception) {
            // A malformed or non-XML file ends the parse here and is reported as not a score.
            ErrorLogger.log(exception, new StringBuilder("error is : "), "MessageModel");
        }

        return isScorePartwise;
    }
}
