/*
 * Runnable posted by notifyResult when an avatar request fails. Only the presenter is kept, and
 * run only checks that a callback is still set and logs.
 */
package account;

import app.util.Va11yLog;

public final class ErrorCallbackTask implements Runnable {
    public final AccountPhotoPresenter presenter;

    public ErrorCallbackTask(AccountPhotoPresenter presenter, int errorCode, String errorMessage) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.callback != null) {
            Va11yLog.debug("GetAccountPhotoPresenter", "callBackResult callback");
            presenter.callback.getClass();
        }
    }
}
