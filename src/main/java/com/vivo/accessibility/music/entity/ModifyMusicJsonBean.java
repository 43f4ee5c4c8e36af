/*
 * Holds the service's outcome in code and msg and the changed score in data; the class sets
 * nothing itself and only exposes getters.
 */
package com.vivo.accessibility.music.entity;

/**
 * The score service's reply to alt_score_info: the score as it stands after the change.
 */
public class ModifyMusicJsonBean {

    private int code;
    private String msg;
    private MusicMsg data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MusicMsg getData() {
        return data;
    }
}
