/*
 * Reacts to edits in the common-word field. After each change it takes the length returned by
 * activity.updateTextCount and colours the counter. It also toggles the hint for TalkBack users
 * and enables the positive button only for non-empty text.
 */
package app.hear.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.CommonWordActivity;

import common.CollectionUtils;

public final class CommonWordTextWatcher implements TextWatcher
{
    public final CommonWordActivity activity;

    public CommonWordTextWatcher(CommonWordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        int currentLen = activity.updateTextCount();
        // At 50 or more characters the counter switches to the max colour; at 49 it keeps the
        // normal one.
        boolean inputMax = currentLen >= 50;
        if (inputMax)
        {
            activity.textNumView.setTextColor(activity.getColor(R.color.hear_common_word_dialog_hint_max));
        } else
        {
            activity.textNumView.setTextColor(activity.getColor(R.color.hear_common_word_dialog_text_num));
        }
        // The hint view is toggled only while TalkBack is on; otherwise its visibility is left as
        // it is.
        if (CollectionUtils.isTalkBackOn())
        {
            activity.hintText.setVisibility(currentLen > 0 ? View.GONE : View.VISIBLE);
        }
        activity.setPositiveEnabled(currentLen > 0);
    }
}
