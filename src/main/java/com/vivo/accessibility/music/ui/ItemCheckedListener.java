/*
 * Mirrors one row's checkbox into the adapter's checkedMsgs, adding the message on check and
 * removing it on uncheck, then tells the adapter's optional listener. Nothing happens unless the
 * adapter is in edit mode.
 */
package com.vivo.accessibility.music.ui;

import android.widget.CompoundButton;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final MusicMainScoreAdapter adapter;

    public final MusicMsg msg;

    public ItemCheckedListener(MusicMainScoreAdapter adapter, MusicMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MusicMainScoreAdapter musicMainScoreAdapter = this.adapter;
        MusicMsg musicMsg = this.msg;
        // Selection is only tracked while the adapter is in edit mode
        if (!musicMainScoreAdapter.editMode) {
            return;
        }
        if (isChecked) {
            musicMainScoreAdapter.checkedMsgs.add(musicMsg);
        } else {
            musicMainScoreAdapter.checkedMsgs.remove(musicMsg);
        }
        // The notification comes after the add or remove, so the listener reads the updated
        // selection. A null listener simply skips it.
        MusicMainScoreAdapter.ScoreListener scoreListener = musicMainScoreAdapter.listener;
        if (scoreListener != null) {
            scoreListener.onSelectionChanged();
        }
    }
}
