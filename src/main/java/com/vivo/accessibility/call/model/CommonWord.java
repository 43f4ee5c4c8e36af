/*
 * A common phrase mapped by Gson: the JSON keys content, createTime and orderTime fill the
 * annotated fields, while state and id bind by their own field names.
 */
package com.vivo.accessibility.call.model;

import com.google.gson.annotations.SerializedName;

public class CommonWord {

    private int state;

    @SerializedName("createTime")
    private long createTime;

    private int id;

    /**
     * The phrase text arrives under the JSON key content, not commonWord.
     */
    @SerializedName("content")
    private String commonWord;

    @SerializedName("orderTime")
    private long orderTime;

    /**
     * The empty constructor lets Gson create an instance before it fills the fields.
     */
    public CommonWord() {
    }

    public String getCommonWord() {
        return commonWord;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getState() {
        return state;
    }

    public void setCommonWord(String commonWord) {
        this.commonWord = commonWord;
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

    public void setState(int state) {
        this.state = state;
    }
}
