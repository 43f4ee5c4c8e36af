/*
 * Handles a click on a folded score row. In edit mode the click flips the row's checkbox;
 * otherwise it asks the adapter to play the row's message. The adapter, holder and message are
 * fixed when the listener is built, so each bound row needs its own instance.
 */
package com.vivo.accessibility.music.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class FoldClickListener implements View.OnClickListener {

    public final MusicMainScoreAdapter adapter;

    public final MusicMainScoreAdapter.FoldScoreItemViewHolder holder;

    public final MusicMsg msg;

    public FoldClickListener(MusicMainScoreAdapter adapter,
                             MusicMainScoreAdapter.FoldScoreItemViewHolder holder, MusicMsg msg) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public final void onClick(View v) {
        MusicMainScoreAdapter musicMainScoreAdapter = this.adapter;
        MusicMainScoreAdapter.FoldScoreItemViewHolder foldScoreItemViewHolder = this.holder;
        MusicMsg musicMsg = this.msg;
        // In edit mode a click toggles the checkbox, otherwise it starts the item
        if (musicMainScoreAdapter.editMode) {
            CompoundButton checkBox = foldScoreItemViewHolder.rightCheckBox;
            // setChecked notifies any change listener attached to the checkbox, so selection
            // bookkeeping happens in that listener rather than here.
            checkBox.setChecked(!checkBox.isChecked());
        } else {
            MusicMainScoreAdapter.startPlay(musicMainScoreAdapter, musicMsg);
        }
    }
}
