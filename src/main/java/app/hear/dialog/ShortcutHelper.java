/*
 * Adds a pinned shortcut with id voice_msg_id that opens VoiceMsgActivity, unless one already
 * exists. hasShortcut checks two sources in turn: the launcher's favorites content provider, then
 * the system's list of pinned shortcuts. addShortcut runs that check first and otherwise asks
 * ShortcutManager to pin the shortcut. Both methods use the application context from
 * BaseApplication, and errors in the launcher query and in the pin request are logged, not thrown.
 */
package app.hear.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.Va11yLog;

import java.util.List;

public final class ShortcutHelper {
    public static void addShortcut() {
        ShortcutInfo shortcutInfo;
        Context context = BaseApplication.appContext;
        // Skipped when either source already lists the id, so a call made after the shortcut is
        // pinned does nothing.
        if (hasShortcut()) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService("shortcut");
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setClass(context, VoiceMsgActivity.class);
            intent.addCategory("android.intent.category.LAUNCHER");
            final Icon icon = Icon.createWithResource(context, R.drawable.hear_app_icon);
            // This is the same voice_msg_id that hasShortcut searches for. VoiceMsgActivity is the
            // target both in the intent and as the explicit activity component.
            shortcutInfo = new ShortcutInfo.Builder(context, "voice_msg_id").setIcon(icon).setShortLabel(context.getString(R.string.hear_app_name)).setActivity(new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.hear.activity.VoiceMsgActivity")).setIntent(intent).build();
            Va11yLog.debug("ShortCutUtil", "add shortcut ");
            // With a null callback nothing reports back, so this method cannot tell whether the
            // pin was accepted.
            shortcutManager.requestPinShortcut(shortcutInfo, null);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e);
        }
    }

    /**
     * Returns true if either source lists voice_msg_id. A query that throws counts as not found in
     * the first source, and the search moves on to the second.
     */
    public static boolean hasShortcut() {
        Context context = BaseApplication.appContext;
        boolean isInstallShortcut = false;
        Uri uri = Uri.parse("content://com.bbk.launcher2.settings/favorites?notify=true");
        Cursor cursor = null;
        try {
            // Only rows with a non-null intent are returned, and column 2 of each row is searched
            // for the id.
            cursor = context.getContentResolver().query(uri, null, "intent is NOT NULL", null, null);
            // A null cursor returns false at once and skips the pinned-shortcut check below; the
            // finally block still runs.
            if (cursor == null) {
                return false;
            }
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String string = cursor.getString(2);
                // The match is on a substring, so any text that contains voice_msg_id counts. The
                // loop stops at the first hit.
                if (!TextUtils.isEmpty(string) && string.contains("voice_msg_id")) {
                    isInstallShortcut = true;
                    break;
                }
            }
        } catch (Exception e2) {
            Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e2);
        } finally {
            // The cursor is closed however the scan ended: by a match, by running out of rows, or
            // by an exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e3) {
                    Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e3);
                }
            }
        }
        // The second source compares ids ignoring case. This part is outside the try, so
        // exceptions from it reach the caller.
        if (!isInstallShortcut) {
            List<ShortcutInfo> pinnedShortcuts = ((ShortcutManager) context.getSystemService("shortcut")).getPinnedShortcuts();
            int size = pinnedShortcuts.size();
            for (int i = 0; i < size; i++) {
                if ("voice_msg_id".equalsIgnoreCase(pinnedShortcuts.get(i).getId())) {
                    Va11yLog.error("ShortCutUtil", "has shortcut already ");
                    return true;
                }
            }
        }
        return isInstallShortcut;
    }
}
