/*
 * Single-method callback; stat decides whether result holds any profile fields.
 */
package app.account3;

import android.os.Bundle;

/**
 * Receives the answer of the account app's nickname command: its status and a bundle with
 * nickName, smallAvatar and biggerAvatar (empty for a status without profile fields).
 */
public interface NickNameCallback {
    void onNickNameResult(int stat, Bundle result);
}
