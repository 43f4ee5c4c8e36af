/*
 * Adds an int status to the Message fields; the two five-argument constructors differ only in
 * argument order and in whether status is set.
 */
package com.vivo.accessibility.lib.entity;

import com.vivo.accessibility.hear.entity.Message;

/**
 * A conversation message of the hear and call screens: the message fields with a status (the hear
 * store's "success" column, the call store's "status" column).
 */
public class BaseMessage extends Message {
    public int status;

    public BaseMessage() {
    }

    /**
     * Passes desc through and leaves status at 0.
     */
    public BaseMessage(String msgContent, int msgType, int playProgress, long modifyTime, String desc) {
        super(msgContent, msgType, playProgress, modifyTime, desc);
    }

    /**
     * Passes an empty desc to Message and keeps the given status.
     */
    public BaseMessage(String msgContent, int status, int playProgress, long modifyTime, int msgType) {
        super(msgContent, msgType, playProgress, modifyTime, "");
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
