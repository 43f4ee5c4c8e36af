/*
 * Receives the outcome of adding a HearMessage. A Uri result has its numeric id parsed and stored
 * on the message; any other result, and any error, is only logged.
 */
package com.vivo.accessibility.hear.activity;

import android.content.ContentUris;
import android.net.Uri;

import com.vivo.accessibility.hear.entity.HearMessage;

import data.model.ResultCallback;

import app.util.Va11yLog;

// 获取已添加消息的id并写回消息
public final class MsgIdCallback implements ResultCallback {
    public final HearMessage message;

    public MsgIdCallback(HearMessage message) {
        this.message = message;
    }

    @Override
    public <T> void onResult(T data) {
        Va11yLog.info("VoiceMsgActivity","===onDataAdded===");
        if(data != null && data instanceof Uri) {
            // For a Uri ending in "/42", the message id becomes 42. The long id is narrowed to
            // int.
            message.setMsgId((int)ContentUris.parseId((Uri) data));
        }
    }

    @Override
    public void onError() {
        Va11yLog.info("VoiceMsgActivity", "===onDataAddFail===:");
    }
}
