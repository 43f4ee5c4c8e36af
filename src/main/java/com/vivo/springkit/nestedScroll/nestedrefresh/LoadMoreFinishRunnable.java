/*
 * Runnable for the final load-more, run on the layout it holds.
 */
package com.vivo.springkit.nestedScroll.nestedrefresh;

/**
 * Ends the last load-more: as after a completed load, and load more is switched off once the
 * content is back.
 */
public final class LoadMoreFinishRunnable implements Runnable {
    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreFinishRunnable(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetStatusPending = true;
        // The one difference from LoadMoreCompleteRunnable: this flag also marks load more for
        // reset.
        layout.loadMoreNeedsReset = true;
        layout.springBackContent();
    }
}
