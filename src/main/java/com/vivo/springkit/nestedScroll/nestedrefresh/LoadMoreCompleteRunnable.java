/*
 * Runnable that, when run, leaves the status reset pending on the layout and starts the
 * spring-back.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

/**
 * Ends a completed load-more: the content springs back and the status returns to default when
 * the footer is released.
 */
public final class LoadMoreCompleteRunnable implements Runnable {
    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreCompleteRunnable(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Only the pending flag is set; the status itself is not changed here.
        layout.resetStatusPending = true;
        layout.springBackContent();
    }
}
