/*
 * Runnable that wraps three calls on the layout it holds, run in the order below.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

/**
 * Ends a load-more that was cancelled: the footer hears the end, the status returns to default
 * and the content springs back.
 */
public final class LoadMoreCancelRunnable implements Runnable {
    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreCancelRunnable(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Unlike the complete and finish runnables, this one resets the status at once, and it
        // tells the footer through onEnd before the content moves back.
        layout.loadMoreCallback.onEnd();
        layout.setStatus(NestedScrollRefreshLoadMoreLayout.Status.STATUS_DEFAULT);
        layout.springBackContent();
    }
}
