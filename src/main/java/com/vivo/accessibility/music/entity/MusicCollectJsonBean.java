/*
 * A reply with no data part: code and msg are all a caller can read.
 */
package com.vivo.accessibility.music.entity;

/**
 * The score service's reply to collect_score and view_search: only the outcome.
 */
public class MusicCollectJsonBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
