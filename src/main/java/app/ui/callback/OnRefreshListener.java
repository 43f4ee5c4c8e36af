/*
 * Single-method listener that is notified when a refresh is requested.
 */
package app.ui.callback;

public interface OnRefreshListener {

    void onRefresh();
}
