/*
 * A broadcast receiver for the play screen. It checks connectivity on every broadcast it receives.
 * When neither Wi-Fi nor mobile data is connected and voice commands are on, it calls
 * releaseReceiver and shows a network-disconnect toast.
 */
package app.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.util.NetworkUtils;
import app.util.ToastUtils;

public final class MusicPlayNetworkReceiver extends BroadcastReceiver {
    public final MusicPlayActivity activity;

    public MusicPlayNetworkReceiver(MusicPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any broadcast delivered here triggers the
        // connectivity check.
        if (NetworkUtils.isWifiOrMobileConnected()) {
            return;
        }
        MusicPlayActivity activity = this.activity;
        // With voice commands off, a lost connection is ignored.
        if (activity.voiceCommandOn) {
            activity.releaseReceiver();
            ToastUtils.showToastById(R.string.music_control_net_disconnect, 0);
        }
    }
}
