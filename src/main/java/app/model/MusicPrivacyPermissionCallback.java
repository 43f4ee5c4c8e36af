/*
 * A privacy permission callback that only keeps a reference to the privacy permission activity. It
 * declares no methods of its own.
 */
package app.model;

import app.privacy.PrivacyPermissionCallback;

import com.vivo.accessibility.music.activity.MusicPrivacyPermissionActivity;

public final class MusicPrivacyPermissionCallback implements PrivacyPermissionCallback {
    public final MusicPrivacyPermissionActivity activity;

    public MusicPrivacyPermissionCallback(MusicPrivacyPermissionActivity activity) {
        this.activity = activity;
    }
}
