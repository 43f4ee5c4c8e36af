/*
 * Empties the given input field and hides the given tip view when a dialog button is clicked, so
 * the dialog is left blank for the next entry.
 */
package app.music.pagedialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 点击后清空输入框并隐藏提示
 */
public final class ClearTextOnClick implements DialogInterface.OnClickListener {

    public final EditText editText;

    public final TextView tipView;

    public ClearTextOnClick(EditText editText, TextView tipView) {
        this.editText = editText;
        this.tipView = tipView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editText.setText("");
        tipView.setVisibility(View.GONE);
    }
}
