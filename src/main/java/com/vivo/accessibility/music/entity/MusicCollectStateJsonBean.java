/*
 * Reply wrapper: check code first, then read getData().getTag(); data stays null unless the reply
 * filled it.
 */
package com.vivo.accessibility.music.entity;

/**
 * The score service's reply to get_collect_state: tag 0 means collected, 1 not collected.
 */
public class MusicCollectStateJsonBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Nested type for the reply's data object, whose only field is tag.
     */
    public static class Data {

        private int tag;

        public int getTag() {
            return tag;
        }
    }
}
