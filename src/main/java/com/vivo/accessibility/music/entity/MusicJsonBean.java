/*
 * Wraps one page of a list reply; MusicSearchViewModel reads num into its count and list into its
 * results, both only when code is 200.
 */
package com.vivo.accessibility.music.entity;

import java.util.List;

/**
 * The score service's reply to a list request: a page of scores and the total count.
 */
public class MusicJsonBean {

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
     * num is the total that matches the request, list the scores of the requested range.
     */
    public static class Data {

        /**
         * With range "1-30" and 75 matching scores, num is 75 while list holds at most 30.
         */
        private int num;
        private List<MusicMsg> list;

        public int getNum() {
            return num;
        }

        public List<MusicMsg> getList() {
            return list;
        }
    }
}
