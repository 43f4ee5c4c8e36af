/*
 * Keeps the adapter's selected-word list in step with one row's check box. Checking adds the word
 * only if it is not already in the list, and unchecking removes it. Then, if the adapter has a
 * host and the host's own adapter is in edit mode, the host's select state and bottom bar are set
 * to 1 when nothing is selected or to 2 otherwise. Last, the row holder gets the adapter's edit
 * mode for its talkback update.
 */
package com.vivo.accessibility.hear.ui;

import android.widget.CompoundButton;

import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.entity.CommonWord;

import app.callback2.CommonWordHost;
import common.CollectionUtils;

public final class CommonWordCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonWordAdapter adapter;
    public final CommonWord word;
    public final CommonWordAdapter.CommonWordActivityViewHolder holder;

    public CommonWordCheckListener(CommonWordAdapter adapter,
                                   CommonWord word, CommonWordAdapter.CommonWordActivityViewHolder holder) {
        this.adapter = adapter;
        this.word = word;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean status) {
        CommonWord word = this.word;
        CommonWordAdapter adapter = this.adapter;
        if (status) {
            // The contains check keeps each word in the list at most once when the same word is
            // checked again.
            if (!adapter.selectedWords.contains(word)) {
                adapter.selectedWords.add(word);
            }
        } else if (!status) {
            adapter.selectedWords.remove(word);
        }

        CommonWordHost commonWordHost = adapter.dragListener;
        if (commonWordHost != null) {
            // The host is cast to CommonWordActivity, so any host set on the adapter must be that
            // activity. Otherwise the cast throws.
            CommonWordActivity activity = (CommonWordActivity) commonWordHost;
            CommonWordAdapter activityAdapter = activity.commonWordAdapter;
            // The bottom bar only follows the selection while the host's adapter is in edit mode.
            // Outside edit mode the list still changes, but the select state is left as it was.
            if (activityAdapter.inEditMode) {
                boolean empty = CollectionUtils.isEmpty(activityAdapter.selectedWords);
                // 1 when nothing is selected, 2 otherwise
                int selectState = 1;
                if (!empty) {
                    selectState = 2;
                }
                activity.selectState = selectState;
                activity.bottomBar.setSelectState(selectState);
            }
        }

        boolean inEditMode = adapter.inEditMode;

        // This runs whether or not a host is set. It passes the edit mode of this listener's
        // adapter, not the host's adapter.
        this.holder.updateTalkback(inEditMode);

    }

}
