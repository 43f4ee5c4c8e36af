/*
 * Holds one recent search term as a plain data object shaped like CommonWord. The JSON key content
 * fills searchWord, createTime and orderTime keep their names, and id has no annotation, so it is
 * matched by its field name. The accessors only read and write the fields.
 */
package com.vivo.accessibility.hear.entity;

import com.google.gson.annotations.SerializedName;

public class RecentSearchWord {
    @SerializedName("createTime")
    private long createTime;
    private int id;
    @SerializedName("orderTime")
    private long orderTime;
    @SerializedName("content")
    private String searchWord;

    public long getCreateTime(){
        return this.createTime;
    }

    public int getId(){
        return this.id;
    }

    public long getOrderTime(){
        return this.orderTime;
    }

    public String getSearchWord(){
        return this.searchWord;
    }

    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }

    public void setId(int id){
        this.id = id;
    }

    public void setOrderTime(long orderTime){
        this.orderTime = orderTime;
    }

    public void setSearchWord(String searchWord){
        this.searchWord = searchWord;
    }
}
