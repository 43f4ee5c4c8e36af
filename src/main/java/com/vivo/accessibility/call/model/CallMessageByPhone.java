/*
 * Plain holder for one message row from the call_msg_by_phone query, pairing message fields with
 * its session's number and start time; CallMessageByPhoneModel.extractData fills every field
 * through these setters.
 */
package com.vivo.accessibility.call.model;

public class CallMessageByPhone {

    /**
     * Defaults of an empty number, empty content and type 1 remain when a setter is never called.
     */
    public String phoneNum = "";
    public String msgContent = "";
    public int msgId;
    public int msgType = 1;
    public long startTime;
    public long modifyTime;

    public long getModifyTime() {
        return modifyTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
