/*
 * Holds one saved common phrase as a plain data object. Gson maps the JSON keys content,
 * createTime and orderTime onto its fields through the SerializedName annotations, while id has no
 * annotation and is matched by its own field name. The accessors only read and write the fields.
 */
package com.vivo.accessibility.hear.entity;

import com.google.gson.annotations.SerializedName;

public class CommonWord {
    @SerializedName("content")
    private String commonWord;
    @SerializedName("createTime")
    private long createTime;
    private int id;
    @SerializedName("orderTime")
    private long orderTime;

    public String getCommonWord(){
        return this.commonWord;
    }

    public long getCreateTime(){
        return this.createTime;
    }

    public int getId(){
        return this.id;
    }

    public long getOrderTime(){
        return this.orderTime;
    }

    public void setCommonWord(String commonWord){
        this.commonWord = commonWord;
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
}
