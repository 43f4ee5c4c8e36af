/*
 * Send button handler for the voice message editor. It checks that the typed text contains at
 * least one letter, digit or CJK character before handing it off through the view's handler.
 * Otherwise it leaves the text alone, and it re-enables the clear button on each rejected path.
 */
package hear.ui.helpers;

import android.text.TextUtils;
import android.view.View;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

import androidx.constraintlayout.motion.widget.OpcodeArgumentTask;
import common.CollectionUtils;
import app.util.ToastUtils;

public final class VoiceMsgSendClickListener implements View.OnClickListener {

    public final VoiceMsgEditView view;

    public VoiceMsgSendClickListener(VoiceMsgEditView _view) {
        this.view = _view;
    }

    @Override
    public final void onClick(View view) {
        VoiceMsgEditView _editView = this.view;

        // The clear button is disabled for the duration of the check. It stays disabled when the
        // message is accepted and posted.
        _editView.clearButton.setEnabled(false);
        String content = _editView.editText.getText().toString();
        // All whitespace is removed only for validation. The content posted later keeps its
        // original spacing.
        String stripped = content.replaceAll("\\s", "");
        if (TextUtils.isEmpty(stripped)) {
            _editView.clearButton.setEnabled(true);
            return;
        }
        // A match needs just one character from these ranges anywhere in the text. For example, "
        // ?!  " strips to "?!", fails, and shows the unsupported character toast.
        String regular = ".*[a-zA-z0-9\\u4e00-\\u9fa5].*";
        boolean matched = CollectionUtils.matches(regular, stripped);
        if (matched) {
            // The send is deferred to the view's handler as task 7, with the unstripped text.
            _editView.handler.post(new OpcodeArgumentTask(7, _editView, content));
        } else {
            ToastUtils.showToast(0, _editView.getContext().getString(R.string.hear_none_support_character));
            _editView.clearButton.setEnabled(true);
        }
    }
}
