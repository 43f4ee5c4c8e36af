/*
 * Forwards a header check box change to adapter.setFileChildrenSelected, using the row position
 * stored in the box's tag.
 */
package com.vivo.accessibility.music.adapter;

import android.widget.CompoundButton;

public final class LeadRowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MusicLeadRVAdapter adapter;
    public final MusicLeadRVAdapter.HeaderViewHolder holder;

    public LeadRowCheckedListener(MusicLeadRVAdapter adapter, MusicLeadRVAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must hold an Integer; a null tag throws on unboxing.
        int rowPosition = (int) holder.selectCheckBox.getTag();

        adapter.setFileChildrenSelected(rowPosition, isChecked);
    }

}
