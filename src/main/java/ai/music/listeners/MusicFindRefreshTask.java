/*
 * Runnable for the discover fragment's load-more list, with action selecting the work: 0 only
 * finishes loading more with code 4, and any other value requests the next page of music, then
 * finishes loading more with code 0.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.ui.MusicFindFragment;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

public final class MusicFindRefreshTask implements Runnable {
    public final int action;
    public final MusicFindFragment fragment;

    public MusicFindRefreshTask(MusicFindFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.refreshLayout.finishLoadingMore(4);
                break;
            default:
                fragment.loadingMore = Boolean.TRUE;
                // Move on to the next range of 30 items
                fragment.pageEnd = (fragment.pageStart = fragment.pageEnd + 1) + 29;
                // For example, with pageEnd 29, pageStart becomes 30 and pageEnd 59, so the
                // request string is "30-59".
                fragment.requestMusic(fragment.pageStart + "-" + fragment.pageEnd);
                NestedScrollRefreshLoadMoreLayout refreshLayout = fragment.refreshLayout;
                refreshLayout.cancelRefreshLoadMoreDuration = 100L;
                refreshLayout.finishLoadingMore(0);
                break;
        }
    }
}
