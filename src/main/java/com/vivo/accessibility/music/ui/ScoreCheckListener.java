/*
 * Keeps the adapter's checkedMsgs in step with a score row's checkbox while edit mode is on. After
 * each change it refreshes that row's content description and tells the adapter's listener, if one
 * is set, that the selection changed.
 */
package com.vivo.accessibility.music.ui;

import android.widget.CompoundButton;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class ScoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicMainScoreAdapter adapter;
    public final MusicMsg msg;
    public final MusicMainScoreAdapter.ScoreItemViewHolder holder;

    public ScoreCheckListener(MusicMsg msg, MusicMainScoreAdapter.ScoreItemViewHolder holder, MusicMainScoreAdapter musicMainScoreAdapter) {
        this.adapter = musicMainScoreAdapter;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Outside edit mode, check changes are ignored, so checkedMsgs changes only during
        // editing.
        if (!adapter.editMode) return;

        if (b) {
            adapter.checkedMsgs.add(msg);
        } else {
            adapter.checkedMsgs.remove(msg);
        }
        adapter.updateContentDescription(holder, msg);
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged();
        }
    }
}
