/*
 * Rebuilds the app's voice message shortcut when a broadcast arrives, so its label is reloaded
 * from string resources under the current locale. It acts only when CollectionUtils.isSupported
 * and ShortcutHelper.hasShortcut both return true. It then builds a ShortcutInfo with id
 * voice_msg_id that launches VoiceMsgActivity and passes it to ShortcutManager.updateShortcuts.
 */
package com.vivo.accessibility.hear.receiver;

import common.CollectionUtils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import app.hear.dialog.ShortcutHelper;

import app.util.Va11yLog;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.ArrayList;

public class LocaleChangeReceiver extends BroadcastReceiver {
    // Refreshes the voice message shortcut so its label follows the new locale.
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (CollectionUtils.isSupported() && ShortcutHelper.hasShortcut()) {
            // Uses the application context, not the receiver's context, for the resources and the
            // system service.
            Context appContext = BaseApplication.appContext;
            try {
                ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
                ShortcutManager shortcutManager = (ShortcutManager) appContext.getSystemService("shortcut");
                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.setClass(appContext, VoiceMsgActivity.class);
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                // The id must equal the existing shortcut's id, because updateShortcuts changes
                // only shortcuts that already exist with the same id.
                ShortcutInfo build = new ShortcutInfo.Builder(appContext, "voice_msg_id").setIcon(Icon.createWithResource(appContext, R.drawable.hear_app_icon)).setShortLabel(appContext.getString(R.string.hear_app_name)).setActivity(new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.hear.activity.VoiceMsgActivity")).setIntent(launchIntent).build();
                Va11yLog.debug("ShortCutUtil", "add shortcut ");
                shortcuts.add(build);
                shortcutManager.updateShortcuts(shortcuts);
            } catch (Exception e) {
                // Failures are logged and not rethrown, so onReceive returns normally.
                Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e);
            }
        }
    }
}
