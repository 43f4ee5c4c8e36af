/*
 * Receives the pull, release, load-more, completion and reset events of a refresh layout, plus
 * combined status changes.
 */
package app.ui.callback;

/**
 * 模块下拉刷新状态回调
 */
public interface RefreshLoadMoreCallback {

    void onPull();

    void onRelease();

    void onLoadMore();

    void onComplete();

    void onReset();

    void onStatusChange(int state, boolean hasMore, boolean hasRefresh, boolean isEmpty);
}
