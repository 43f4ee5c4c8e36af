package app.hear.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * OnScrollListener implementation for handling scroll state changes in the VoiceMsgActivity.
 * This listener manages the visibility of a "scroll to latest" view based on the scroll position.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for ScrollStateListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public ScrollStateListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the RecyclerView when the scroll state changes.
     *
     * @param recyclerView The RecyclerView that is being scrolled.
     * @param newState     The new scroll state.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
// If the scroll state has settled, check if we need to hide the "scroll to latest" view.
        if (newState == 0) {
            VoiceMsgActivity activity = this.activity;
// If the list cannot scroll further down, hide the "scroll to latest" view.
            if (!activity.recyclerView.canScrollVertically(1)) {
                activity.scrollToLatestView.setVisibility(View.GONE);
            }
        }
    }
}
