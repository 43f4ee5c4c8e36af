/*
 * Text form of one measure, built on BaseSimpleMeasure, that adds a title, a content string and a
 * table of string rows.
 */
package com.vivo.accessibility.music.entity;

import java.util.List;

public class SimpleMeasure extends BaseSimpleMeasure {

    private String content;

    /**
     * Each inner list is one row of cells; setRows stores the list it is given, not a copy.
     */
    private List<List<String>> rows;

    private String title;

    public String getContent() {
        return content;
    }

    public List<List<String>> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRows(List<List<String>> rows) {
        this.rows = rows;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
