/*
 * Listener that is notified when a refresh starts and when it ends.
 */
package app.ui.callback;

/**
 * 刷新状态变更回调
 */
public interface RefreshStateListener {
    void onStart();

    void onEnd();
}
