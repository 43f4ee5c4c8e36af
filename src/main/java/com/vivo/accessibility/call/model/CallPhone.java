/*
 * Plain holder for one call_phone row, a phone session with its _id, number and start and end
 * times; CallPhoneModel.extractData fills it, and its toValues leaves id out.
 */
package com.vivo.accessibility.call.model;

/**
 * 电话信息
 */
public class CallPhone {

    public int id;
    public String phoneNum = "";
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
