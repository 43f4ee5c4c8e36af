/*
 * Keeps the send button and the hint in step with the input field after each edit; only
 * afterTextChanged does any work.
 */
package app.obtedor.anim;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.accessibility.call.win.ConvListView;

public final class SearchTextWatcher implements TextWatcher {
    public final ConvListView listView;

    public SearchTextWatcher(ConvListView listView) {
        this.listView = listView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ConvListView cl = this.listView;
        // TextUtils.equals compares contents, so the button is disabled only while the text
        // exactly matches rejectedText. A null rejectedText never matches, which enables the
        // button.
        if (!TextUtils.equals(cl.rejectedText, cl.inputEdit.getEditableText())) {
            cl.sendButton.setEnabled(true);
        } else {
            cl.sendButton.setEnabled(false);
        }
        cl.inputHint.setText(cl.inputEdit.getEditableText());
    }
}
