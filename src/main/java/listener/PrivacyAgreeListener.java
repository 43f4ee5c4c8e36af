/*
 * Keeps the settings fragment and the preference key so that the dialog's answer acts on the
 * switch that opened it.
 */
package listener;

import android.Manifest;

import com.vivo.accessibility.call.fragment.SettingsMainFragment;

import app.privacy.PrivacyDialogCallback;
import app.util.AudioPermissionUtils;
import common.CollectionUtils;

/**
 * The privacy dialog shown when a caption switch is turned on before privacy was agreed: agreeing
 * goes on to the recording permission and then turns the switch on; refusing leaves it off.
 */
public final class PrivacyAgreeListener implements PrivacyDialogCallback {
    public final SettingsMainFragment fragment;
    public final String key;

    public PrivacyAgreeListener(SettingsMainFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onPositive() {
        // handlePositive runs before the permission branch, whichever way that branch goes.
        CollectionUtils.handlePositive();
        // If the permission is already held, the switch turns on at once; otherwise the fragment
        // requests it and the switch stays as it is for now.
        if (AudioPermissionUtils.hasRecordAudioPermission()) {
            fragment.setPreferenceEnable(key);
        } else {
            // The fragment's request codes: 100 for the phone switch, 101 for the WeChat one.
            fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, "call_phone".equals(key) ? 100 : 101);
        }
    }

    @Override
    public void onNegative() {
        // Refusing unchecks the same key that opened the dialog.
        fragment.uncheckPreference(key);
    }
}
