/*
 * Upgrade-library callback that closes the app by relaunching VoiceMsgActivity with an exit extra,
 * and ignores calls that come within 500 ms of the last accepted one.
 */
package app.hear.dialog;

import android.content.Context;
import android.content.Intent;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;

import app.coroutine.MessageActionHelper;
import app.core.AppContext;
import app.util.Va11yLog;

public final class AppExitCallback implements OnExitApplicationCallback {

    @Override
    public final void onExitApplication() {

        Va11yLog.info("AppUpgradeUtils", "onExitApplication");
        long currentTime = System.currentTimeMillis();
        // Ignore exit requests arriving within 500 ms of the previous one.
        if (currentTime - MessageActionHelper.lastExitTime > 500L) {
            // The timestamp is a static field on MessageActionHelper, so the 500 ms window is
            // shared by every instance of this callback.
            MessageActionHelper.lastExitTime = currentTime;

            Va11yLog.info("AppUpgradeUtils", "exitApplication");
            Context context = AppContext.Holder.instance.application;
            Intent intent;
            if (context != null) {
                // CLEAR_TOP brings the existing VoiceMsgActivity forward and drops activities
                // above it; NEW_TASK is required because the start comes from the application
                // context.
                intent = new Intent(context, VoiceMsgActivity.class);
                intent.putExtra("exit", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Va11yLog.error("AppUpgradeUtils", "OnExitApplicationCallback  quick invoke, intercept!!!");
        }
    }
}
