/*
 * Sends the panel's input text when the keyboard reports the send action. It returns true to
 * consume that action and false for all others, so their default handling still runs.
 */
package app.obtedor.anim;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vivo.accessibility.call.win.ConvListView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    
    public final ConvListView view;

    public EditorActionListener(ConvListView view) {
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final ConvListView convLV = view;
        boolean result;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The text is read from the panel's own input field, not from the v argument.
            String content = convLV.inputEdit.getText().toString();
            convLV.sendMessage(content, false);
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
