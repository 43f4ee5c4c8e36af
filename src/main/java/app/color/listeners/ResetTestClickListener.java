/*
 * A dialog button handler that resets the number test fragment's views and then asks the activity
 * to restart the test. The pressed button is not checked.
 */
package app.color.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 重新测试对话框监听器
 */
public final class ResetTestClickListener implements DialogInterface.OnClickListener {

    private final ColorNumberTestFragment fragment;

    public ResetTestClickListener(ColorNumberTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetViews(false);
        fragment.testActivity.restartTest();
    }
}
