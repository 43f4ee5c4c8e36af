/*
 * Handles a tap on the right-hand cell of a two-score search row: when the adapter has a listener,
 * it pre-downloads that score and sends the outcome to a SearchScoreListener.
 */
package com.vivo.accessibility.music.adapter;

import android.view.View;

import app.music.pagedialog.MusicAnalyzeUtils;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class FoldScoreClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;
    public final MusicMsg msg;

    public FoldScoreClickListener(SearchResultAdapter adapter, MusicMsg msg) {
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
