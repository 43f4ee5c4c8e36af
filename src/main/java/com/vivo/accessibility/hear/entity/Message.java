/*
 * Plain data holder for one ASR or TTS message, carrying its text, type, TTS play progress, id,
 * update time, description and a success value. Fields are public and also exposed through getters
 * and setters, so callers may use either, and nothing here validates the values set.
 */
package com.vivo.accessibility.hear.entity;

public class Message {
    /**
     * 1代表ASR消息
     * 2代表TTS消息
     */
    public final static int MSG_TYPE_ASR = 1;
    public final static int MSG_TYPE_TTS = 2;
    /**
     * By name these pair with the success field, whose default 0 equals MSG_SUCCESS; MSG_FAIL
     * shares the value 1 with MSG_TYPE_ASR, so a bare number does not tell which constant set it
     * came from.
     */
    public final static int MSG_SUCCESS = 0;
    public final static int MSG_FAIL = 1;
    public boolean isCheck = false;
    public String msgContent = "";
    public int msgType = MSG_TYPE_ASR;
    public boolean isLastAsr = true;
    /**
     * TTS的播放进度
     */
    public int playProgress;
    public int msgId;
    //消息的更新时间
    public long modifyTime;
    public String desc="";
    public int success;
    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Message() {
    }

    /**
     * Leaves msgId at 0, isCheck false, isLastAsr true and success 0, so those must be set
     * separately when they matter.
     */
    public Message(String msgContent, int msgType,int playProgress,long modifyTime,String desc) {
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.playProgress = playProgress;
        this.modifyTime = modifyTime;
        this.desc = desc;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean isLastAsr() {
        return isLastAsr;
    }

    public void setLastAsr(boolean lastAsr) {
        isLastAsr = lastAsr;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }


}
