/*
 * Mutable pair of indices that places a note within a score: which measure, and which note inside
 * that measure.
 */
package com.vivo.accessibility.music.entity;

public class MusicScorePosition {

    private int measureIndex;
    private int noteIndex;

    /**
     * Both indices are stored unchecked, so negative values are kept.
     */
    public MusicScorePosition(int measureIndex, int noteIndex) {
        this.measureIndex = measureIndex;
        this.noteIndex = noteIndex;
    }

    public int getMeasureIndex() {
        return measureIndex;
    }

    public int getNoteIndex() {
        return noteIndex;
    }

    public void setMeasureIndex(int measureIndex) {
        this.measureIndex = measureIndex;
    }

    public void setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
    }


}
