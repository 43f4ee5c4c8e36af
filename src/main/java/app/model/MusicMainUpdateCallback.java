/*
 * An account listener for the main screen. It drops the cached account when it no longer matches
 * the current account, then refreshes the account info the activity shows.
 */
package app.model;

import android.text.TextUtils;

import com.vivo.accessibility.music.activity.MusicMainActivity;

import app.account3.AccountUpdateListener;
import app.util.AccountUtil;

public final class MusicMainUpdateCallback implements AccountUpdateListener {
    public final MusicMainActivity activity;

    public MusicMainUpdateCallback(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccountUpdated() {
        MusicMainActivity activity = this.activity;
        int i = MusicMainActivity.INITIAL_POSITION;
        // The cache is cleared only when its id differs from AccountUtil.getAccountId().
        // TextUtils.equals treats two nulls as equal.
        if (AccountUtil.currentAccount != null && !TextUtils.equals(AccountUtil.currentAccount.getId(), AccountUtil.getAccountId())) {
            AccountUtil.currentAccount = null;
        }
        activity.refreshAccountInfo();
    }
}
