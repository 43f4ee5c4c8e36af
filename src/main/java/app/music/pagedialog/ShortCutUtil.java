/*
 * Pins a launcher shortcut that opens MusicMainActivity, unless one is already present.
 * addShortcut first calls hasShortcut, which searches a launcher favorites provider for an intent
 * containing "music_msg_id". Unless that query returned no cursor, it then checks the platform's
 * pinned shortcuts for the same id. A pin request is made only when neither finds it, and its
 * result is stored in shared preferences under "sp_music_short_cut".
 */
package app.music.pagedialog;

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
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicMainActivity;

import java.util.List;

import app.task.ErrorLogger;
import app.util.SharedPrefsUtils;
import app.util.Va11yLog;

public final class ShortCutUtil {

    public static void addShortcut() {
        Context context = BaseApplication.appContext;
        if (hasShortcut()) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            Intent shortcutInfoIntent = new Intent(Intent.ACTION_MAIN);
            shortcutInfoIntent.setClass(context, MusicMainActivity.class);
            shortcutInfoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutInfoIntent.putExtra("KEY_SOURCE", "icon");
            Icon icon = Icon.createWithResource(context, R.drawable.music_app);
            // This id is what hasShortcut looks for in both places, so the two must match.
            ShortcutInfo info = new ShortcutInfo.Builder(context, "music_msg_id")
                    .setIcon(icon)
                    .setShortLabel(context.getString(R.string.music_app_name))
                    .setActivity(new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.music.activity.MusicMainActivity"))
                    .setIntent(shortcutInfoIntent)
                    .build();
            // With no callback intent nothing is notified when the user confirms, so the stored
            // value is only the immediate result of the request.
            boolean result = shortcutManager.requestPinShortcut(info, null);
            Va11yLog.debug("ShortCutUtil", "add shortcut,result: " + result);

            SharedPrefsUtils.putPreference(result, "sp_music_short_cut");
        } catch (Exception e) {
            // On failure nothing is stored in preferences.
            ErrorLogger.logError(e, new StringBuilder("error is "), "ShortCutUtil");
        }
    }

    public static boolean hasShortcut() {
        Context context = BaseApplication.appContext;
        boolean hasShortCut = false;
        // A launcher-specific provider; a device without it yields a null cursor or an exception.
        Uri CONTENT_URI = Uri.parse("content://com.bbk.launcher2.settings/favorites?notify=true");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "intent is NOT NULL", null, null);
            if (cursor == null) {
                // A null cursor returns false at once, skipping the pinned-shortcut check below;
                // an exception instead falls through to that check.
                return false;
            } else {
                for (;cursor.moveToNext();) {
                    // Column 2 is read as the intent text, and a substring match on the id is
                    // enough.
                    String intent = cursor.getString(2);
                    if (!TextUtils.isEmpty(intent) && intent.contains("music_msg_id")) {
                        hasShortCut = true;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("ShortCutUtil", "error is ", e);
            }
        }
        // Consulted only when the provider scan found nothing.
        if (!hasShortCut) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            List<ShortcutInfo> shortcutInfoList = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo info : shortcutInfoList) {
              // The id comparison ignores case.
              if ("music_msg_id".equalsIgnoreCase(info.getId())) {
                  hasShortCut = true;
                  Va11yLog.error("ShortCutUtil", "has shortcut already ");
                  break;
              }
            }
        }
        return hasShortCut;
    }
}
