package app.obtedor.anim;

import com.vivo.accessibility.call.win.ConvListController;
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
        // Stops a refresh that is still showing and pushes false to the view model, so both agree.
        // stateCallback must be a ConvListStateCallback or the cast throws.
        VSwipeRefreshLayout refreshLayout = listView.refreshLayout;
        if (refreshLayout.refreshing) {
            refreshLayout.setRefreshing(false);
            ((ConvListController.ConvListStateCallback) listView.stateCallback).owner.viewModel.refreshState.setValue(false);
        }
        listView.hideShadowRunnable = null;
    }
}
