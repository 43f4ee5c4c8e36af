package com.vivo.accessibility.music.entity;

/**
 * A pending measure or note operation: its action ("measureOperate" or "noteOperate") and value
 * ("last", "next", "current", "current_pos" or a measure number). It waits for the page's cursor
 * position before it runs.
 */
public class JsFunObject {
    private final String action;
    private final String value;

    public JsFunObject(String action, String value) {
        this.action = action;
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
