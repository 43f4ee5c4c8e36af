/*
 * Copies plain text to the clipboard, and picks the notes app's display name by checking whether
 * the installed notes package counts as the new version. Both work through the application
 * instance held by BaseApplication.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;

public final class CopyAndNoteUtil {

    public static void copyToClipboard(String str) {
        try {
            ClipboardManager clipboardManager = ((ClipboardManager) BaseApplication.instance.
                    getSystemService(Context.CLIPBOARD_SERVICE));
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", str));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CopyAndNoteUtil", "copy to clip error ", e);
        }
    }

    public static String getNotesName() {
        return BaseApplication.instance.getString(isNewVersionNotes() ?
                R.string.common_mag_save_atomic_notes : R.string.common_note_name_old);
    }

    /**
     * The new version needs a present package, a versionCode of at least 10000, and the alias
     * component not enabled. So 9999 gives old, and 10000 with the alias left at default gives
     * new. A missing package throws and counts as old.
     */
    private static boolean isNewVersionNotes() {
        PackageManager packageManager = BaseApplication.instance.getPackageManager();

        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.android.notes", 0);
            if (packageInfo.versionCode < 10000) {
                Va11yLog.info("CopyAndNoteUtil", "isNewVersionNotes: version: " + packageInfo.versionCode);
                return false;
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CopyAndNoteUtil", "isNewVersionNotes: ex：", e);
            return false;
        }

        // 别名组件已启用时仍视为旧版便签
        if (packageManager.getComponentEnabledSetting(new ComponentName("com.android.notes",
                "com.android.notes.Alias")) == 1) {
            // State 1 is COMPONENT_ENABLED_STATE_ENABLED; the default state 0 does not count as
            // enabled.
            Va11yLog.info("CopyAndNoteUtil", "isNewVersionNotes: alias enable");
            return false;
        }

        return true;
    }
}
