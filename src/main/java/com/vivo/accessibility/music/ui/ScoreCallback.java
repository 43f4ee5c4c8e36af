/*
 * Receives the outcome of a score download for the adapter. A failure tells the adapter's listener
 * to cancel editing. A non-null score is reported to the listener, opened in MusicPlayActivity
 * under the extra "musicScore", and recorded as "view_score".
 */
package com.vivo.accessibility.music.ui;

import android.app.Activity;
import android.content.Intent;

import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

import app.music.pagedialog.MusicAnalyzeUtils;

public final class ScoreCallback implements MusicAnalyzeUtils.DownloadCallback {
    public final MusicMainScoreAdapter adapter;

    public ScoreCallback(MusicMainScoreAdapter musicMainScoreAdapter) {
        this.adapter = musicMainScoreAdapter;
    }

    @Override
    public void onDownloadFailed() {
        adapter.listener.onEditCancel();
    }

    @Override
    public void onDownloadSuccess(MusicMsg musicScore) {
        if (musicScore != null) {
            if (adapter.context instanceof Activity) {
                Activity activity = (Activity) adapter.context;
                // Nothing happens, not even the listener callback, when the context is not an
                // Activity or the Activity is destroyed.
                if (!activity.isDestroyed()) {
                    adapter.listener.onScoreLeaded(musicScore);
                    Intent intent = new Intent(activity, MusicPlayActivity.class);
                    intent.putExtra("musicScore", musicScore);
                    activity.startActivity(intent);
                    MusicAnalyzeUtils.updateMusicData(musicScore, "view_score");
                }
            }
        }
    }
}
