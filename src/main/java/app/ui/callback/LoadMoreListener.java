/*
 * One callback with no arguments, so the listener must track which page comes next itself.
 */
package app.ui.callback;

/**
 * Told when a refresh layout starts loading the next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
