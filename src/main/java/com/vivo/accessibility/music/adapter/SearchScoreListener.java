/*
 * Receives the pre-download outcome for a tapped search score. On success with a non-null score it
 * updates the music data under the tag "search_score", reports the score and current keyword to
 * the adapter's listener, and opens MusicPlayActivity with the score as the "musicScore" extra; a
 * failure is reported through onRecentWordsCleared.
 */
package com.vivo.accessibility.music.adapter;

import android.content.Intent;

import app.music.pagedialog.MusicAnalyzeUtils;

import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

public final class SearchScoreListener implements MusicAnalyzeUtils.DownloadCallback {
    public final SearchResultAdapter adapter;

    public SearchScoreListener(SearchResultAdapter adapter5) {
        this.adapter = adapter5;
    }

    @Override
    public void onDownloadFailed() {
        this.adapter.listener.onRecentWordsCleared();
    }

    @Override
    public void onDownloadSuccess(MusicMsg msg) {
        if (msg != null) {
            MusicAnalyzeUtils.updateMusicData(msg, "search_score");
            this.adapter.listener.onScoreSelected(msg, this.adapter.keyword);
            Intent intent = new Intent(this.adapter.context, MusicPlayActivity.class);
            intent.putExtra("musicScore", msg);
            this.adapter.context.startActivity(intent);
        }
    }
}
