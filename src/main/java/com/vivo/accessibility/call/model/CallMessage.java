/*
 * Adds a call's phone id and a selected flag to BaseMessage; the full constructor passes zero as
 * the third base argument.
 */
package com.vivo.accessibility.call.model;

import com.vivo.accessibility.lib.entity.BaseMessage;

public class CallMessage extends BaseMessage {

    public int phoneId;

    public boolean selected;

    public CallMessage() {
    }

    public CallMessage(String msgContent, int status, long msgId, int msgType) {
        super(msgContent,status,0,msgId,msgType);
    }
}
