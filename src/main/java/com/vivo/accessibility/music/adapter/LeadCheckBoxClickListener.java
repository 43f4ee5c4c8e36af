/*
 * Toggles a file row's check box from the adapter's selection set rather than from the box's own
 * state.
 */
package com.vivo.accessibility.music.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class LeadCheckBoxClickListener implements View.OnClickListener {
    public final MusicLeadRVAdapter adapter;
    public final MusicLeadRVAdapter.FileViewHolder holder;

    public LeadCheckBoxClickListener(MusicLeadRVAdapter adapter, MusicLeadRVAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CheckBox selectCheckBox = holder.selectCheckBox;
        // The tag must hold a MusicMsg; the box is checked exactly when that message is not yet in
        // selectedMsgs, and setChecked fires any checked-change listener only when the state
        // really changes.
        selectCheckBox.setChecked(!adapter.selectedMsgs.contains((MusicMsg) selectCheckBox.getTag()));
    }

}
