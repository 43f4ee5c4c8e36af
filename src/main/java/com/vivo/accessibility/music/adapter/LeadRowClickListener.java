/*
 * Makes a tap on a header row toggle its check box, checking it only when the row root's tagged
 * MusicMsg is not in the adapter's selectedMsgs.
 */
package com.vivo.accessibility.music.adapter;

import android.view.View;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class LeadRowClickListener implements View.OnClickListener {
    public final MusicLeadRVAdapter adapter;
    public final MusicLeadRVAdapter.HeaderViewHolder holder;

    public LeadRowClickListener(MusicLeadRVAdapter adapter, MusicLeadRVAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.selectCheckBox.setChecked(!adapter.selectedMsgs.contains((MusicMsg) holder.itemRoot.getTag()));
    }

}
