package app.color.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 结束测试并关闭页面的对话框点击监听器
 */
public final class FinishTestDialogListener implements DialogInterface.OnClickListener {

    private final ColorNumberTestFragment fragment;

    public FinishTestDialogListener(ColorNumberTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The display settings are restored first, and then the activity finishes. Any dialog
        // button leads here.
        fragment.testActivity.testSession.restoreSettingsAfterTest();
        fragment.testActivity.finish();
    }
}
