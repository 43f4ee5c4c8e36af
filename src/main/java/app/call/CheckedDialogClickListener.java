/*
 * Dialog button handler that passes one boolean to a StateCallback. It passes the checkbox state
 * when showCheckBox is set and false otherwise. The button index is ignored, so every button using
 * this listener reports the same way.
 */
package app.call;

import android.content.DialogInterface;

import com.torviria.widget.dialog.CustomDialogBuilder;

/**对话框按钮点击回调，显示复选框时回传其勾选状态
 */
public final class CheckedDialogClickListener implements DialogInterface.OnClickListener {

    public final StateCallback callback;
    public final CustomDialogBuilder dialog;
    public final boolean showCheckBox;

    public CheckedDialogClickListener(
        StateCallback callback, boolean showCheckBox, CustomDialogBuilder dialog) {
        this.callback = callback;
        this.showCheckBox = showCheckBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            if (showCheckBox) {
                // The checkbox comes from the builder passed at construction, not from the
                // DialogInterface argument.
                boolean enable = this.dialog.getCheckBox().isChecked();

                callback.onResult(enable);
            } else {
                callback.onResult(false);
            }
        }
    }

}
