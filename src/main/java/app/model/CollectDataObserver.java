/*
 * Takes each loaded collection result and switches the collect screen between its list, error and
 * empty states. A non-empty result goes to updateMusicList together with isFirstLoad, sets
 * pendingRefresh, shows the list and hides the error and empty views. A null result shows the
 * error view, and an empty list shows the empty view. MultiSelectObserver later reads the
 * pendingRefresh flag set here.
 */
package app.model;

import android.view.View;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.entity.MusicJsonBean;

import java.util.ArrayList;

public final class CollectDataObserver implements Observer {
    public final MusicCollectActivity activity;

    public CollectDataObserver(MusicCollectActivity musicCollectActivity) {
        this.activity = musicCollectActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast assumes the observed value is a MusicJsonBean. Anything else throws
        // ClassCastException.
        MusicJsonBean musicJsonBean = (MusicJsonBean) obj;
        MusicCollectActivity musicCollectActivity = this.activity;
        // getData() and getList() are dereferenced without null checks, so a non-null bean must
        // carry both data and a list.
        if (musicJsonBean != null && musicJsonBean.getData().getList().size() > 0) {
            musicCollectActivity.updateMusicList((ArrayList) musicJsonBean.getData().getList(), musicCollectActivity.isFirstLoad);
            musicCollectActivity.pendingRefresh = true;
            View view = musicCollectActivity.musicList;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View errorView = musicCollectActivity.errorLayout;
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            View emptyView = musicCollectActivity.emptyView;
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // scrollState is taken from getNum() on the response, not from the size of the list.
            musicCollectActivity.scrollState = musicJsonBean.getData().getNum();
        } else if (musicJsonBean == null) {
            int type = MusicCollectActivity.TYPE_NONE;
            musicCollectActivity.showErrorView();
        } else if (musicJsonBean.getData().getList().size() == 0) {
            int type = MusicCollectActivity.TYPE_NONE;
            musicCollectActivity.showEmptyView();
        }
    }
}
