package com.vivo.accessibility.music.entity;

/**
 * The score service's reply to del_ai_score_list.
 */
public class DeleteMusicJsonBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
