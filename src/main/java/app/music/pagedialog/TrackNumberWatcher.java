/*
 * Re-checks a track number after each edit of a dialog's input. It parses the text and compares it
 * with the total measure of the current play state. When the number is out of range it announces a
 * message for accessibility, shows the tip view and disables the positive button. Otherwise it
 * hides the tip and enables the button.
 */
package app.music.pagedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicPlayState;

import app.util.Va11yLog;

/**
 *  根据输入框内容判定tip提示
 */
public final class TrackNumberWatcher implements TextWatcher {

    public final MusicPlayState musicPlayState;

    public final TextView trackInput;

    public final Dialog dialog;

    public final Context context;

    public TrackNumberWatcher(MusicPlayState musicPlayState, TextView trackInput, Dialog dialog, Context context) {
        this.musicPlayState = musicPlayState;
        this.trackInput = trackInput;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or a missing play state hides the tip and disables the button without
        // announcing anything. The dialog must be a VDialog, or the cast throws.
        if (s == null || s.length() <= 0 || musicPlayState == null) {
            trackInput.setVisibility(View.GONE);
            ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            return;
        }
        int num = 0;
        // Text that does not parse leaves num at 0, and 0 counts as out of range below. Over-long
        // digits such as "99999999999" throw, so they land there too.
        try {
            num = Integer.parseInt(s.toString());
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("MusicDialogUtil", "error is ", e);
        }
        // With a total of 12: "15" gives 15 > 12, which is over range, and "0" is over range. "7"
        // passes and enables the button.
        boolean isOverRange = num > musicPlayState.getTotalMeasure() || num == 0;
        if (isOverRange) {
            trackInput.announceForAccessibility(context.getString(R.string.music_track_over));
        }
        trackInput.setVisibility(isOverRange ? View.VISIBLE : View.GONE);
        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!isOverRange);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) { }
}
