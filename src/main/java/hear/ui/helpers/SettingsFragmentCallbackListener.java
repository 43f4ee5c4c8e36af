/*
 * Receives a VoiceSupportHelper result code and updates the settings fragment's offline voice
 * setting. Code 102 turns it off and code 103 turns it on; any other code is ignored.
 */
package hear.ui.helpers;

import com.vivo.accessibility.hear.ui.SettingsFragment;

import app.hear.dialog.VoiceSupportHelper;

public final class SettingsFragmentCallbackListener implements VoiceSupportHelper.Callback {
    public final SettingsFragment fragment;

    public SettingsFragmentCallbackListener(final SettingsFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final void onResult(int n) {
        final SettingsFragment _fragment = fragment;
        // Code 102 calls the fragment directly on the caller's thread.
        if (n == 102) {
            _fragment.setOfflineVoice(false);
        } else if (n == 103) {
            // Code 103 runs through the fragment's handler, so setOfflineVoice(true) executes
            // later on that handler's thread.
            _fragment.handler.post(new Runnable() {
                @Override
                public final void run() {
                    _fragment.setOfflineVoice(true);
                }
            });
        }
    }
}
