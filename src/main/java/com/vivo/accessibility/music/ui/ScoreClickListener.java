/*
 * Handles a tap on a score row. In edit mode the tap toggles the row's checkbox, which fires
 * whatever change listener the checkbox carries; otherwise the row's message goes to the adapter's
 * startPlay.
 */
package com.vivo.accessibility.music.ui;

import android.view.View;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class ScoreClickListener implements View.OnClickListener{
    public final MusicMainScoreAdapter adapter;
    public final MusicMainScoreAdapter.ScoreItemViewHolder holder;
    public final MusicMsg msg;

    public ScoreClickListener(MusicMsg msg, MusicMainScoreAdapter.ScoreItemViewHolder holder, MusicMainScoreAdapter musicMainScoreAdapter) {
        this.adapter = musicMainScoreAdapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        if (adapter.editMode) {
            holder.checkBox.setChecked(!holder.checkBox.isChecked());
        } else {
            MusicMainScoreAdapter.startPlay(adapter, msg);
        }
    }
}
