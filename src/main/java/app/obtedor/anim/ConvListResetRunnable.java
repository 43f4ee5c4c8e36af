package app.obtedor.anim;

import com.vivo.accessibility.call.win.ConvListStateCallback;
import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;

public final class ConvListResetRunnable implements Runnable {

    public final ConvListView listView;

    public ConvListResetRunnable(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        ConvListView listView = this.listView;
        // Stops a refresh that is still showing and, when a callback is set, pushes false to the view model, so both agree.
        // floatCallback must be a ConvListStateCallback or the cast throws.
        VSwipeRefreshLayout refreshLayout = listView.refreshLayout;
        if (refreshLayout.refreshing) {
            refreshLayout.setRefreshing(false);
            if (listView.floatCallback != null) ((ConvListStateCallback) listView.floatCallback).owner().messageModel.loading.setValue(false);
        }
        listView.hideShadowRunnable = null;
    }
}
