/*
 * One cell of a tick row: a list of note strings plus a meter string, on top of BaseSimpleMeasure.
 */
package com.vivo.accessibility.music.entity;

import java.util.List;

public class SimpleMeasureTickNote extends BaseSimpleMeasure {

    private String meter;

    private List<String> note;

    /**
     * meter is left null until setMeter is called.
     */
    public SimpleMeasureTickNote(List<String> note) {
        this.note = note;
    }

    public String getMeter() {
        return meter;
    }

    public List<String> getNote() {
        return note;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }

    public void setNote(List<String> note) {
        this.note = note;
    }
}
