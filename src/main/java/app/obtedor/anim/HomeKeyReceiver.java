/*
 * Logs broadcasts about home gestures and the home or recents key and does nothing else; every
 * intent received is logged with its reason extra first.
 */
package app.obtedor.anim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.CollectionUtils;
import app.util.Va11yLog;

public final class HomeKeyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        String action = intent.getAction();
        CollectionUtils.logI("FloatWin", "onReceive : " + intent + ", reason=" + reason);
        // Gesture start and gesture end both return early, so their reason extra is never checked.
        if (TextUtils.equals("com.vivo.upslide.intent.action.GESTURE_START", action) || TextUtils.equals("com.vivo.upslide.intent.action.GESTURE_END", action)) {
            Va11yLog.verbose("call FloatWin", "gesture home key press");
            return;
        }
        if (TextUtils.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS", action) && ("homekey".equals(reason) || "recentapps".equals(reason))) {
            Va11yLog.verbose("call FloatWin", "home key press");
        }
    }
}
