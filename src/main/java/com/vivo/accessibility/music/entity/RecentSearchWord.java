package com.vivo.accessibility.music.entity;

import app.annotation.JsonFieldName;

public class RecentSearchWord {

    @JsonFieldName(value = "createTime")
    private long createTime;

    private int id;

    @JsonFieldName(value = "orderTime")
    private long orderTime;

    @JsonFieldName(value = "content")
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
