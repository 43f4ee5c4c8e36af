/*
 * Pushes a file row's check box change into the adapter's selection, then marks the row's message
 * selected and refreshes its accessibility description.
 */
package com.vivo.accessibility.music.adapter;

import android.widget.CompoundButton;

import com.vivo.accessibility.music.entity.MusicMsg;

public final class LeadCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicLeadRVAdapter adapter;
    public final MusicLeadRVAdapter.FileViewHolder holder;

    public LeadCheckedChangeListener(MusicLeadRVAdapter adapter, MusicLeadRVAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Outside select-all mode the call that also updates the parent is used, with false as its
        // last flag; in select-all mode only the message's own selection is set.
        if (!adapter.isAllSelected) {
            adapter.setMsgSelectedAndUpdateParent(isChecked, (MusicMsg) holder.selectCheckBox.getTag(), false);
        } else {
            adapter.setMsgSelected((MusicMsg) holder.selectCheckBox.getTag(), isChecked);
        }
        // The row root's tag, not the box's, is the message whose selected flag and description
        // are refreshed.
        MusicMsg lastItem = (MusicMsg) holder.itemRoot.getTag();
        lastItem.setSelected(isChecked);
        MusicLeadRVAdapter.updateAccessibilityDesc(holder, lastItem);
    }

}
