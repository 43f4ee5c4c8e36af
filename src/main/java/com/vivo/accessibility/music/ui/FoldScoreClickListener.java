/*
 * Handles a tap on a folded score row. In the adapter's edit mode it flips the row's left
 * checkbox; otherwise it passes the row's message to the adapter's startPlay.
 */
package com.vivo.accessibility.music.ui;

import android.view.View;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class FoldScoreClickListener implements View.OnClickListener {
    public final MusicMainScoreAdapter adapter;
    public final MusicMainScoreAdapter.FoldScoreItemViewHolder holder;
    public final MusicMsg msg;

    public FoldScoreClickListener(MusicMainScoreAdapter musicMainScoreAdapter, MusicMainScoreAdapter.FoldScoreItemViewHolder foldScoreItemViewHolder, MusicMsg msg) {
        this.adapter = musicMainScoreAdapter;
        this.holder = foldScoreItemViewHolder;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // Edit mode is read at click time, so the same listener serves both modes without being
        // replaced.
        if (adapter.editMode) {
            holder.leftCheckBox.setChecked(!holder.leftCheckBox.isChecked());
        } else {
            MusicMainScoreAdapter.startPlay(adapter, msg);
        }
    }
}
