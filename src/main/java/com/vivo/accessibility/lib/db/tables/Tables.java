/*
 * Names the two tables and their columns and holds the create statements that DBHelper runs;
 * DatabaseProvider uses the same names to map URIs to tables.
 */
package com.vivo.accessibility.lib.db.tables;

public class Tables {
    //msg表
    public static final String MSG_TABLE = "msg_info";
    /**
     * Path segment registered with the UriMatcher; it equals the table name, which getTableName
     * relies on.
     */
    public static final String MSG_TABLE_URI = "msg_info";
    public static final String MSG_ID = "_id";
    public static final String MSG_CONTENT = "msg_content";
    public static final String MSG_TYPE = "msg_type";
    public static final String PLAY_PROGRESS = "play_progress";
    /**
     * Declared as long, which gives the column NUMERIC affinity in SQLite, so whole-number values
     * are stored as integers.
     */
    public static final String MODIFY_TIME = "modify_time";
    public static final String DESCRIPTION = "description";
    public static final String SUCCESS = "success";
    /**
     * Yields create table if not exists msg_info(_id integer primary key autoincrement not null,
     * msg_content text not null, msg_type integer, ...), in which only msg_content is required.
     */
    public static final String CREATE_MSG_TABLE =
            "create table if not exists "
                    + MSG_TABLE
                    + "("
                    + MSG_ID
                    + " integer primary key autoincrement not null, "
                    + MSG_CONTENT
                    + " text not null, "
                    + MSG_TYPE
                    + " integer, "
                    + PLAY_PROGRESS
                    + " integer, "
                    + MODIFY_TIME
                    + " long, "
                    + DESCRIPTION
                    + " text,"
                    + SUCCESS
                    + " integer "
                    + ")";

    //COMMON_WORDS表

    public static final String COMMON_WORD_TABLE = "common_word_table";
    public static final String COMMON_WORD_ID = "_id";
    /**
     * Same column name as MSG_CONTENT, so code that reads msg_content works on either table.
     */
    public static final String COMMON_WORD_CONTENT = "msg_content";
    public static final String COMMON_WORD_CREATE_TIME = "create_time";
    public static final String COMMON_WORD_ORDER_TIME = "order_time";
    public static final String CREATE_COMMON_WORDS_TABLE = "create table if not exists "
            + COMMON_WORD_TABLE
            + "("
            + COMMON_WORD_ID
            + " integer primary key autoincrement not null, "
            + COMMON_WORD_CONTENT
            + " text not null, "
            + COMMON_WORD_CREATE_TIME
            + " long, "
            + COMMON_WORD_ORDER_TIME
            + " long "
            + ")";


}
