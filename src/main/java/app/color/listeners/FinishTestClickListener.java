package app.color.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;

/**
 * 结束本次测试并关闭页面的对话框监听器
 */
public final class FinishTestClickListener implements DialogInterface.OnClickListener {

    private final ColorNumberTestFragment fragment;

    public FinishTestClickListener(ColorNumberTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The display settings are restored before finish(). The button that was pressed (which)
        // is ignored.
        fragment.testActivity.testSession.restoreSettingsAfterTest();
        fragment.testActivity.finish();
    }
}
