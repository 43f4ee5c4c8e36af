/*
 * Set of on/off flags, one per score element kind, that choose which elements are included; each
 * flag has its own getter and setter. There is no constructor, so every new object starts with
 * note, time value, measure number, fingering and other on, and with clef, tone, time signature
 * and tick number off.
 */
package com.vivo.accessibility.music.entity;

public class MusicSwitch {

    private boolean clef = false;

    private boolean tone = false;

    private boolean timeSignature = false;

    private boolean note = true;

    private boolean timeValue = true;

    private boolean measureNum = true;

    private boolean tickNum = false;

    private boolean fingering = true;

    private boolean other = true;


    public boolean isClef() {
        return clef;
    }

    public boolean isFingering() {
        return fingering;
    }

    public boolean isMeasureNum() {
        return measureNum;
    }

    public boolean isNote() {
        return note;
    }

    public boolean isOther() {
        return other;
    }

    public boolean isTickNum() {
        return tickNum;
    }

    public boolean isTimeSignature() {
        return timeSignature;
    }

    public boolean isTimeValue() {
        return timeValue;
    }

    public boolean isTone() {
        return tone;
    }

    /**
     * Setters only store the value; no flag depends on another, so any combination of on and off
     * is allowed.
     */
    public void setClef(boolean clef) {
        this.clef = clef;
    }

    public void setFingering(boolean fingering) {
        this.fingering = fingering;
    }

    public void setMeasureNum(boolean measureNum) {
        this.measureNum = measureNum;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public void setTickNum(boolean tickNum) {
        this.tickNum = tickNum;
    }

    public void setTimeSignature(boolean timeSignature) {
        this.timeSignature = timeSignature;
    }

    public void setTimeValue(boolean timeValue) {
        this.timeValue = timeValue;
    }

    public void setTone(boolean tone) {
        this.tone = tone;
    }

    @Override
    public String toString() {
        // tickNum is printed under the label tickTime, so log output names it differently from the
        // field and its accessors.
        return "MusicSwitch{" +
                "clef=" + clef +
                ", tone=" + tone +
                ", timeSignature=" + timeSignature +
                ", note=" + note +
                ", timeValue=" + timeValue +
                ", measureNum=" + measureNum +
                ", tickTime=" + tickNum +
                ", fingering=" + fingering +
                ", other=" + other +
                '}';
    }
}
