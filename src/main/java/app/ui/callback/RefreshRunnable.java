package app.ui.callback;

import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

/**
 * 按code对刷新布局执行对应操作的Runnable
 */
public final class RefreshRunnable implements Runnable {
    public final int code;
    public final NestedScrollRefreshLoadMoreLayout layout;


    public RefreshRunnable(NestedScrollRefreshLoadMoreLayout layout, int code) {
        this.code = code;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Code 0 starts the reset animation and then resets the status to 0. Any other code first
        // marks load more to be switched off once the content is back.
        switch (code) {
            case 0: {
                layout.resetAnimator.start();
                layout.setStatus(0);
            }
            break;
            default: {
                layout.loadMoreNeedsReset = true;
                layout.resetAnimator.start();
            }
        }
    }
}
