/*
 * Moves the collect screen into and out of multi-select mode as the observed status value changes.
 * A value of 1 enters edit mode only when pendingRefresh is set and the adapter has songs. In that
 * case the toolbar's select and add items give way to a select-all item, the adapter turns on
 * editMode, and the mark-up bar appears. Otherwise a value of 1 posts 0 to statusLive instead. Any
 * value other than 1 rebuilds the normal toolbar, leaves edit mode, clears the checked items and
 * shows either the list or the empty view.
 */
package app.model;

import android.view.View;

import androidx.lifecycle.Observer;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.ui.MusicMainScoreAdapter;

import common.CollectionUtils;
import app.util.SystemColorAdapter;

public final class MultiSelectObserver implements Observer {
    public final MusicCollectActivity activity;

    public MultiSelectObserver(MusicCollectActivity musicCollectActivity) {
        this.activity = musicCollectActivity;
    }

    @Override
    public void onChanged(Object obj) {
        int listEmpty;
        // The value is unboxed without a null check, so a null status throws.
        int intValue = ((Integer) obj).intValue();
        MusicCollectActivity musicCollectActivity = this.activity;
        if (intValue == 1) {
            if (musicCollectActivity.pendingRefresh && !CollectionUtils.isEmpty(musicCollectActivity.adapter.musicList)) {
                // A null toolbar field is filled from the layout before the menu is changed.
                if (musicCollectActivity.toolbar == null) {
                    musicCollectActivity.toolbar = (VToolbar) musicCollectActivity.findViewById(R.id.toolbar);
                }
                musicCollectActivity.toolbar.removeMenuItem(musicCollectActivity.menuSelectId);
                musicCollectActivity.toolbar.removeMenuItem(musicCollectActivity.menuAddId);
                musicCollectActivity.toolbar.addMenuTextItem(musicCollectActivity.getString(R.string.music_main_multi_select_all), musicCollectActivity.selectAllMenuId);
                musicCollectActivity.toolbar.setMenuItemTint(musicCollectActivity.selectAllMenuId, SystemColorAdapter.INSTANCE.getBorder());
                musicCollectActivity.toolbar.setMenuItemClickListener(new SelectAllMenuListener(musicCollectActivity));
                // The navigation button gets a listener that posts 0, a value that takes this
                // observer's non-1 path.
                musicCollectActivity.toolbar.setNavigationOnClickListener(new RetryClickListener(musicCollectActivity));
                MusicMainScoreAdapter musicMainScoreAdapter = musicCollectActivity.adapter;
                // notifyDataSetChanged runs only when editMode actually flips, so a repeated 1
                // does not rebind every row.
                if (!musicMainScoreAdapter.editMode) {
                    musicMainScoreAdapter.editMode = true;
                    musicMainScoreAdapter.notifyDataSetChanged();
                }
                musicCollectActivity.markUpView.setVisibility(View.VISIBLE);
                musicCollectActivity.markUpView.setButtonState(1);
                musicCollectActivity.markUpView.announceDeleteMusic();
                musicCollectActivity.toolbar.setVisibility(View.VISIBLE);
                return;
            }
            musicCollectActivity.viewModel.statusLive.postValue(0);
            return;
        }
        int type = MusicCollectActivity.TYPE_NONE;
        musicCollectActivity.initToolbar();
        View view = musicCollectActivity.markUpView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (musicCollectActivity.pendingRefresh) {
            MusicMainScoreAdapter editAdapter = musicCollectActivity.adapter;
            if (editAdapter.editMode) {
                editAdapter.editMode = false;
                editAdapter.notifyDataSetChanged();
            }
            // checkedMsgs is cleared and the adapter refreshed even when editMode was already off.
            editAdapter.checkedMsgs.clear();
            editAdapter.notifyDataSetChanged();
            musicCollectActivity.musicList.setVisibility(View.VISIBLE);
            View emptyView = musicCollectActivity.emptyView;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            musicCollectActivity.showEmptyView();
        }
        // A null adapter counts as not empty, so it never causes the empty view to be shown.
        MusicMainScoreAdapter currentAdapter = musicCollectActivity.adapter;
        if (currentAdapter == null || !CollectionUtils.isEmpty(currentAdapter.musicList)) {
            listEmpty = 0;
        } else {
            listEmpty = 1;
        }
        // This second check shows the empty view whenever the adapter's list is empty, even after
        // the pendingRefresh branch has shown the list.
        if (listEmpty != 0) {
            musicCollectActivity.showEmptyView();
        }
    }
}
