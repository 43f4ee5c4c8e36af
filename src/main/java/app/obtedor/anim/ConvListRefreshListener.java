/*
 * Handles a swipe-to-refresh on the conversation panel. It flags the owner window's message model
 * as loading, then schedules a ConvListResetRunnable 5000 ms later on the refresh layout. The
 * earlier pending runnable is removed first, so only one reset is ever queued and each new pull
 * restarts the 5 s wait.
 */
package app.obtedor.anim;

import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.call.win.FloatWindow;
import com.vivo.accessibility.call.win.ConvListStateCallback;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;
import com.vivo.accessibility.lib.widget.VivoEditText;

public final class ConvListRefreshListener implements VSwipeRefreshLayout.RefreshListener, VivoEditText.BackKeyCallback {
    
    public final ConvListView view;
    
    public ConvListRefreshListener(ConvListView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        final ConvListView convLV = view;
        FloatCallback callback = convLV.floatCallback;
        // With no callback the loading flag stays untouched, but the reset is still scheduled.
        if (callback != null) {
            FloatWindow window = ((ConvListStateCallback) callback).owner();
            window.messageModel.loading.setValue(Boolean.TRUE);
        }
        // Dropping the earlier runnable keeps repeated pulls from stacking several resets.
        if (convLV.hideShadowRunnable != null) {
            convLV.refreshLayout.removeCallbacks(convLV.hideShadowRunnable);
        }
        ConvListResetRunnable action = new ConvListResetRunnable(convLV);
        convLV.hideShadowRunnable = action;
        convLV.refreshLayout.postDelayed(action, 5000L);
    }
}
