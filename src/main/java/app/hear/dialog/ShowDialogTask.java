package app.hear.dialog;

import app.hear.core.HearManager;

/**
 * Builds a new notice dialog on every run where none is showing, and stores it before showing it.
 */
public final class ShowDialogTask implements Runnable {

    @Override
    public final void run() {
        if (NoticeDialogHelper.dialog != null && NoticeDialogHelper.dialog.isShowing()) {
            return;
        }
        NoticeDialogHelper.dialog = (NoticeDialogHelper.createDialog(HearManager.getInstance().session.context));
        NoticeDialogHelper.dialog.show();
    }
}
