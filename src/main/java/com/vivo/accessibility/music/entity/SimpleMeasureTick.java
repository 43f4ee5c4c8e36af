/*
 * Titled measure with text content whose table rows hold SimpleMeasureTickNote cells rather than
 * plain strings.
 */
package com.vivo.accessibility.music.entity;

import java.util.List;

public class SimpleMeasureTick {

    private String title;

    private String content;

    private List<List<SimpleMeasureTickNote>> rows;

    /**
     * Sets only title and content; rows stays null until setRows is called, so readers must handle
     * a missing table.
     */
    public SimpleMeasureTick(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public List<List<SimpleMeasureTickNote>> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRows(List<List<SimpleMeasureTickNote>> rows) {
        this.rows = rows;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
