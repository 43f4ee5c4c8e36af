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
        // Code 0 calls n() and then resets the status to 0. Any other code sets i0 first, so the
        // new value is in place before n() runs.
        switch (code) {
            case 0: {
                layout.n();
                layout.setStatus(0);
            }
            break;
            default: {
                layout.i0 = true;
                layout.n();
            }
        }
    }
}
