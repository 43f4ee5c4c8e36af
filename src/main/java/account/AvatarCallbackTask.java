/*
 * Runnable posted to the main handler after a successful avatar reply. It stores the URL in the
 * callback's account bean, so the callback must be a MusicMainActivity or the cast throws
 * ClassCastException.
 */
package account;

import app.util.Va11yLog;
import com.vivo.accessibility.music.activity.MusicMainActivity;


/**
 * 服务器响应回调任务
 */
public final class AvatarCallbackTask implements Runnable {
    public final AccountPhotoPresenter presenter;
    public final String avatarUrl;

    public AvatarCallbackTask(AccountPhotoPresenter presenter, int unusedParam, String avatarUrl) {
        this.presenter = presenter;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final void run() {
        if (presenter.callback != null) {
            Va11yLog.debug("GetAccountPhotoPresenter", "callBackResult callback");
            ((MusicMainActivity) presenter.callback).accountBean.setmPhoto(avatarUrl);
        }
    }
}
