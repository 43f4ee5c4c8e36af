package app.hear.dialog;

import app.hear.core.HearManager;

/**
 * Builds a new notice dialog on every run and stores it before showing it.
 */
public final class ShowDialogTask implements Runnable {

    @Override
    public final void run() {
        NoticeDialogHelper.dialog = (NoticeDialogHelper.createDialog(HearManager.getInstance().session.context));
        if (NoticeDialogHelper.dialog.isShowing()) {
            return;
        }
        NoticeDialogHelper.dialog.show();
    }
}
