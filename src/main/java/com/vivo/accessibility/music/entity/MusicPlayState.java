/*
 * Mutable holder for the state of a paged score being played: page counts, zoom, speed, the
 * metronome, play and loop flags, and the measure position. Values go in through either
 * constructor and are read and changed through plain getters and setters. Nothing ties the fields
 * together, so a current value is never checked against its total. toString prints every field in
 * declaration order for logging.
 */
package com.vivo.accessibility.music.entity;

public class MusicPlayState {
    private int totalPage;
    private int currentPage;
    private float zoom;
    private float speed;
    private boolean metronomeStatus;
    private boolean playStatus;
    private boolean isLoop;
    private int totalMeasure;
    private int currentMeasure;


    /**
     * Page-only constructor: every other field keeps its Java default, so zoom and speed are 0.0f,
     * the three flags are false and both measure counts are 0 until set.
     */
    public MusicPlayState(int totalPage, int currentPage) {
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    /**
     * Assigns all nine values as given with no range checks, so a currentMeasure above
     * totalMeasure or a negative zoom is stored unchanged.
     */
    public MusicPlayState(int totalPage, int currentPage, float zoom, float speed, boolean metronomeStatus,
                          boolean playStatus, boolean isLoop, int totalMeasure, int currentMeasure) {
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.zoom = zoom;
        this.speed = speed;
        this.metronomeStatus = metronomeStatus;
        this.playStatus = playStatus;
        this.isLoop = isLoop;
        this.totalMeasure = totalMeasure;
        this.currentMeasure = currentMeasure;
    }

    public int getCurrentMeasure() {
        return currentMeasure;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getSpeed() {
        return speed;
    }

    public int getTotalMeasure() {
        return totalMeasure;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public boolean isMetronomeStatus() {
        return metronomeStatus;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setCurrentMeasure(int currentMeasure) {
        this.currentMeasure = currentMeasure;
    }

    /**
     * Stores the page as given; it is not clamped to totalPage or kept above zero.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public void setMetronomeStatus(boolean metronomeStatus) {
        this.metronomeStatus = metronomeStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTotalMeasure(int totalMeasure) {
        this.totalMeasure = totalMeasure;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all nine fields for logs, with floats in Java's default
        // float form.
        return "MusicPlayState{" +
                "totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                ", zoom=" + zoom +
                ", speed=" + speed +
                ", metronomeStatus=" + metronomeStatus +
                ", playStatus=" + playStatus +
                ", isLoop=" + isLoop +
                ", totalMeasure=" + totalMeasure +
                ", currentMeasure=" + currentMeasure +
                '}';
    }
}
