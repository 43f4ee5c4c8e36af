/*
 * Defines the table names, column names and SQL for a three-table SQLite schema: phone sessions in
 * call_phone, messages in call_msg_info, and common words in call_common_word. A message is linked
 * to its session by phone_id. The index and trigger strings reference call_msg_info and
 * call_phone, and the index needs call_msg_info to exist before it runs. The CALL_MSG_BY_PHONE_*
 * names are not columns of any table created here; they are the column names
 * CallMessageByPhoneModel reads from results of the call_msg_by_phone provider path.
 */
package com.vivo.accessibility.call.db.tables;

public class CallTables {

    public static final String CALL_MSG_TABLE = "call_msg_info";
    public static final String CALL_COMMON_WORD_TABLE = "call_common_word";
    public static final String CALL_PHONE_TABLE = "call_phone";

    //电话表
    public static final String CALL_ID = "_id";
    public static final String CALL_PHONE_NUM = "phone_num";
    public static final String CALL_START_TIME = "start_time";
    public static final String CALL_END_TIME = "end_time";

    //消息表
    public static final String CALL_MSG_ID = "_id";
    /**
     * Declared TEXT, yet the delete trigger compares it with a call_phone _id, and the index is
     * built on it for lookups by session.
     */
    public static final String CALL_PHONE_ID = "phone_id";
    public static final String CALL_MSG_CONTENT = "msg_content";
    public static final String CALL_PLAY_PROGRESS = "play_progress";
    public static final String CALL_DESCRIPTION = "description";
    public static final String CALL_MSG_TYPE = "msg_type";
    public static final String CALL_MODIFY_TIME = "modify_time";
    public static final String CALL_STATUS = "status";

    //按电话号码查询的消息
    public static final String CALL_MSG_BY_PHONE = "call_msg_by_phone";
    public static final String CALL_MSG_BY_PHONE_CONTENT = "call_msg_by_phone_content";
    public static final String CALL_MSG_BY_PHONE_MODIFY_TIME = "call_msg_by_phone_modify_time";
    public static final String CALL_MSG_BY_PHONE_MSG_ID = "call_msg_by_phone_msg_id";
    public static final String CALL_MSG_BY_PHONE_NUM = "call_msg_by_phone_num";
    public static final String CALL_MSG_BY_PHONE_START_TIME = "call_msg_by_phone_start_time";
    public static final String CALL_MSG_BY_PHONE_TYPE = "call_msg_by_phone_type";

    //常用词表
    public static final String CALL_COMMON_WORD_ID = "_id";
    public static final String CALL_COMMON_WORD_CONTENT = "call_msg_content";
    public static final String CALL_COMMON_WORD_CREATE_TIME = "create_time";
    /**
     * CommonWordsModel lists words by order_time descending, and its update rewrites only
     * order_time, so create_time keeps the value first inserted.
     */
    public static final String CALL_COMMON_WORD_ORDER_TIME = "order_time";

    /**
     * Each CREATE TABLE here gives its table an _id INTEGER PRIMARY KEY AUTOINCREMENT, so the
     * insert values built by the models leave _id out and the database assigns it.
     */
    public static final String CREATE_CALL_MSG_TABLE = "CREATE TABLE IF NOT EXISTS " + CALL_MSG_TABLE + "("
            + CALL_MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + CALL_PHONE_ID + " TEXT NOT NULL, "
            + CALL_MSG_CONTENT + " TEXT NOT NULL, "
            + CALL_MSG_TYPE + " INTEGER, "
            + CALL_PLAY_PROGRESS + " INTEGER, "
            + CALL_MODIFY_TIME + " INTEGER, "
            + CALL_DESCRIPTION + " TEXT, "
            + CALL_STATUS + " INTEGER "
            + ")";
    public static final String CREATE_CALL_PHONE_TABLE = "CREATE TABLE IF NOT EXISTS " + CALL_PHONE_TABLE + "("
            + CALL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + CALL_PHONE_NUM + " TEXT NOT NULL, "
            + CALL_START_TIME + " INTEGER, "
            + CALL_END_TIME + " INTEGER "
            + ")";

    public static final String CREATE_CALL_COMMON_WORDS_TABLE = "CREATE TABLE IF NOT EXISTS " + CALL_COMMON_WORD_TABLE + "("
            + CALL_COMMON_WORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + CALL_COMMON_WORD_CONTENT + " TEXT NOT NULL, "
            + CALL_COMMON_WORD_CREATE_TIME + " INTEGER, "
            + CALL_COMMON_WORD_ORDER_TIME + " INTEGER "
            + ")";

    /**
     * Unlike the table statements this has no IF NOT EXISTS, so executing it on a database that
     * already has INDEX_PHONE raises an error.
     */
    public static final String CREATE_CALL_MSG_PHONE_INDEX =
            "CREATE INDEX " + "INDEX_PHONE  "
                    + "ON " + CALL_MSG_TABLE + " ( " + CALL_PHONE_ID + " )";

    /**
     * After each deleted call_phone row, it removes every call_msg_info row whose phone_id equals
     * the deleted row's _id, so a session's messages go with it. Like the index, it has no IF NOT
     * EXISTS.
     */
    public static final String CREATE_MSG_DEL_TRIGGER =
            "CREATE TRIGGER " + "CALL_MSG_DEL_TRIG  "
                    + "AFTER DELETE ON " + CALL_PHONE_TABLE + " FOR EACH ROW "
                    + " BEGIN "
                    + " DELETE FROM " + CALL_MSG_TABLE + " WHERE " + CALL_PHONE_ID + " = old. "
                    + CALL_ID
                    + "; "
                    + "  END;";


}
