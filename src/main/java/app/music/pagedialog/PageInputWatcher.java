/*
 * Validates the page number typed into the page dialog as it changes. It shows or hides an
 * out-of-range hint, announces that hint to accessibility services, and enables the positive
 * button only for a usable page.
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

public final class PageInputWatcher implements TextWatcher {
    public final TextView hintView;
    public final Dialog dialog;
    public final MusicPlayState playState;
    public final Context context;

    public PageInputWatcher(MusicPlayState playState, TextView hintView, Dialog dialog, Context context) {
        this.playState = playState;
        this.hintView = hintView;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text or a missing play state hides the hint and disables the positive button, so
        // confirming needs a typed page.
        if (null != editable && editable.length() > 0 && null != playState) {
            int page = 0;
            try {
                // Text that does not parse, such as an overlong digit string, is logged and leaves
                // page at 0, which then counts as a failure.
                page = Integer.parseInt(editable.toString());
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("MusicDialogUtil", "error is ", e);
            }
            // With 12 total pages, "15" fails and "0" fails, while "3" passes, hiding the hint and
            // enabling the button.
            boolean checkFail = page > playState.getTotalPage() || page == 0;
            if (checkFail) {
                // Spoken only on failure, so a valid page gives no announcement.
                hintView.announceForAccessibility(context.getString(R.string.music_page_over));
            }
            hintView.setVisibility(checkFail ? View.VISIBLE : View.GONE);
            ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!checkFail);
        } else {
            // The dialog must be a VDialog, since both branches cast it to reach the positive
            // button.
            hintView.setVisibility(View.GONE);
            ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
