/*
 * Preference listener for the voice command switch that checks the network and record-audio
 * permission, stores the "voice_command" preference and decides whether the change is accepted.
 */
package ai.music.listeners;

import androidx.preference.Preference;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.IntroductionCommandFragment;

import app.music.pagedialog.PermissionPrefs;
import app.util.AudioPermissionUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;

public final class VoiceCommandPreferenceListener implements androidx.preference.Preference.OnPreferenceChangeListener {
    public final IntroductionCommandFragment fragment;

    public VoiceCommandPreferenceListener(IntroductionCommandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(androidx.preference.Preference param, Object paramObject) {
        boolean accepted;
        // Without a network, the stored value is forced to false, a toast is shown and false is
        // returned, so the preference keeps its old state.
        if (!NetworkUtils.isNetworkAvailable()) {
            PermissionPrefs.putPreference(Boolean.FALSE, "voice_command");
            accepted = false;
            ToastUtils.showToastById(R.string.music_control_no_net, 0);
        } else {
            // With the permission already granted, the stored value is set to true; otherwise
            // turning the switch on requests RECORD_AUDIO with request code 1, and the change is
            // accepted either way.
            if (AudioPermissionUtils.hasRecordAudioPermission()) {
                PermissionPrefs.putPreference(Boolean.TRUE, "voice_command");
            } else if ((Boolean) paramObject) {
                fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1);
            }
            accepted = true;
        }
        return accepted;
    }
}
