package com.vivo.accessibility.music.entity;

import java.util.List;

/**
 * Request body of del_ai_score_list: the ids of the user's AI scores to delete.
 */
public class DeleteScoreBodyBean {
    public List<String> score_id_list;
}
