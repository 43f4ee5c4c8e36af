/*
 * One body serves several calls: each caller sets only the fields that call reads, and the rest
 * stay null or 0.
 */
package com.vivo.accessibility.music.entity;

/**
 * Request body of the score service's list, search, collect and count calls. range is
 * "first-last", 1-based and inclusive ("1-30"); type picks the user's list: 0 the AI scores, 2 the
 * collected ones; count_type names what view_search counts ("view_score", "search_score").
 */
public class MusicBodyBean {
    public String score_id;
    public String range;
    /**
     * Defaults to 0, so a body whose type is never set asks for the AI scores.
     */
    public int type;
    public String keyword;
    public String count_type;
}
