/*
 * Callback for one action; handling cancellation is optional and does nothing by default.
 */
package app.callback2;

/**
 * 基本的操作回调
 */
public interface ActionCallback {

    void execute();

    default void onCancel() {
    }
}
