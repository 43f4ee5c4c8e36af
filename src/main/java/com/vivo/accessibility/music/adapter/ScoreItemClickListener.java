/*
 * Handles a tap on a score cell in search results: if the adapter has a listener, it pre-downloads
 * the score and hands the outcome to a SearchScoreListener bound to the same adapter.
 */
package com.vivo.accessibility.music.adapter;

import android.view.View;

import app.music.pagedialog.MusicAnalyzeUtils;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class ScoreItemClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final MusicMsg msg;

    public ScoreItemClickListener(SearchResultAdapter adapter, MusicMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            MusicAnalyzeUtils.preDownload(msg, new SearchScoreListener(adapter));
        }
    }
}
