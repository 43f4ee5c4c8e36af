/*
 * Collects the outcome of one TTS playback and turns it into a string map of pro_id, type, result,
 * interrupt_type, error_code and reason. Most setters keep only the first value: type, result,
 * interruptType and reason are written only while empty and errorCode only while -1, so later
 * reports cannot overwrite the first one until clear() resets them. proId is always overwritten.
 */
package com.vivo.accessibility.hear.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TtsEndEntity {
    public long proId;
    public String type;
    public String result;
    public String interruptType;
    public String reason;
    /**
     * -1 means no error code recorded yet; setErrorCode and clear both depend on this marker.
     */
    public int errorCode = -1;
    public long duration;

    public TtsEndEntity() {
    }

    public void clear() {
        this.proId = 0L;
        this.type = "";
        this.result = "";
        this.interruptType = "";
        this.errorCode = -1;
        this.reason = "";
    }

    public Map<String, String> convert2Maps() {
        Map<String, String> map = new HashMap();
        map.put("pro_id", String.valueOf(this.getProId()));
        map.put("type", this.getType());
        map.put("result", this.getResult());
        map.put("interrupt_type", this.getInterruptType());
        // Written as "-1" when no error code was recorded; duration is not part of the map.
        map.put("error_code", String.valueOf(this.errorCode));
        map.put("reason", this.getReason());
        return map;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getInterruptType() {
        return this.interruptType;
    }

    public long getProId() {
        return this.proId;
    }

    public String getReason() {
        return this.reason;
    }

    public String getResult() {
        return this.result;
    }

    public String getType() {
        return this.type;
    }

    public void setErrorCode(int errorCode) {
        if (this.errorCode == -1) {
            this.errorCode = errorCode;
        }

    }

    public void setInterruptType(String interruptType) {
        // TextUtils.isEmpty also treats null as empty, so the first call after construction, when
        // the fields are still null, succeeds.
        if (TextUtils.isEmpty(this.interruptType)) {
            this.interruptType = interruptType;
        }

    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public void setReason(String reason) {
        if (TextUtils.isEmpty(this.reason)) {
            this.reason = reason;
        }

    }

    public void setResult(String result) {
        if (TextUtils.isEmpty(this.result)) {
            this.result = result;
        }

    }

    public void setType(String type) {
        if (TextUtils.isEmpty(this.type)) {
            this.type = type;
        }

    }
}
