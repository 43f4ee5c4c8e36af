/*
 * Waits until a dialog is dismissed, then schedules a KeyboardHider task on the shared
 * TaskScheduler 300 milliseconds later.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import app.util.TaskScheduler;

import java.util.concurrent.TimeUnit;

/**
 * 弹框关闭后延迟300毫秒执行输入法相关处理
 */
public final class KeyboardHideOnDismiss implements DialogInterface.OnDismissListener {

    public final InputMethodManager inputMethodManager;

    public final Context context;

    public KeyboardHideOnDismiss(InputMethodManager inputMethodManager, Context context) {
        this.inputMethodManager = inputMethodManager;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The 300 ms delay means the task runs after the dismiss callback returns rather than
        // inside it. A new task is built on each dismiss with the stored manager and context.
        TaskScheduler.getInstance().schedule(new KeyboardHider(inputMethodManager, context, 1), 300, TimeUnit.MILLISECONDS);
    }
}
