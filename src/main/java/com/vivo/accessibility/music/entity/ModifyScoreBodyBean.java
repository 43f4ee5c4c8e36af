/*
 * A bare holder with public fields and no checks; whatever the caller leaves unset stays null.
 */
package com.vivo.accessibility.music.entity;

/**
 * Request body of alt_score_info: the new title and composer of one of the user's AI scores.
 */
public class ModifyScoreBodyBean {
    public String score_id;
    public String score_title;
    public String score_composer;
}
