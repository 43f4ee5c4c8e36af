/*
 * Toggles the selection of every song in the collect adapter from the toolbar's select-all item,
 * then announces the result. If all songs are checked, it clears checkedMsgs; otherwise it adds
 * the whole musicList. Other item ids are ignored, but the method still returns true for them.
 */
package app.model;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.accessibility.music.ui.MusicMainScoreAdapter;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class SelectAllMenuListener implements VToolbarInternal.OnMenuItemClickListener {
    public final MusicCollectActivity activity;

    public SelectAllMenuListener(MusicCollectActivity musicCollectActivity) {
        this.activity = musicCollectActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MusicCollectActivity musicCollectActivity = this.activity;
        if (itemId == musicCollectActivity.selectAllMenuId) {
            if (musicCollectActivity.adapter.isAllChecked()) {
                MusicMainScoreAdapter musicMainScoreAdapter = musicCollectActivity.adapter;
                musicMainScoreAdapter.checkedMsgs.clear();
                musicMainScoreAdapter.notifyDataSetChanged();
            } else {
                MusicMainScoreAdapter selectAdapter = musicCollectActivity.adapter;
                AbstractCollection<MusicMsg> set = selectAdapter.checkedMsgs;
                ArrayList<MusicMsg> list = selectAdapter.musicList;
                // containsAll guards the add and the refresh, so nothing is rebound when the set
                // already holds every song.
                if (!set.containsAll(list)) {
                    set.addAll(list);
                    selectAdapter.notifyDataSetChanged();
                }
            }
            // isAllChecked is read after the change, so the announcement reports the state just
            // set.
            musicCollectActivity.toolbar.announceForAccessibility(musicCollectActivity.getString(musicCollectActivity.adapter.isAllChecked() ? R.string.music_talkback_select_all : R.string.music_talkback_select_none));
        }
        return true;
    }
}
