/*
 * On a dialog click, whatever the button, this handler resets the test fragment's views with false
 * and then restarts the test through the activity.
 */
package app.color.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 重新测试对话框点击监听器
 */
public final class ResetTestDialogListener implements DialogInterface.OnClickListener {

    private final ColorNumberTestFragment fragment;

    public ResetTestDialogListener(ColorNumberTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resetViews(false);
        fragment.testActivity.restartTest();
    }
}
