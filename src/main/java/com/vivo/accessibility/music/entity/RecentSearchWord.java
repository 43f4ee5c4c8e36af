/*
 * Gson-mapped record of one recent search: its text, an id and two long timestamps, each with a
 * plain getter and setter.
 */
package com.vivo.accessibility.music.entity;

import com.google.gson.annotations.SerializedName;

public class RecentSearchWord {

    @SerializedName(value = "createTime")
    private long createTime;

    private int id;

    @SerializedName(value = "orderTime")
    private long orderTime;

    /**
     * Gson reads and writes this field under the JSON key content, so the Java name searchWord
     * never appears in the JSON.
     */
    @SerializedName(value = "content")
    private String searchWord;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
