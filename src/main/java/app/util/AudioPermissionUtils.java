/*
 * Reports whether the app currently holds the runtime permission to record audio, checked against
 * the application context.
 */
package app.util;

import android.content.pm.PackageManager;

import com.vivo.accessibility.BaseApplication;

public final class AudioPermissionUtils {
    /**
     * Any result but PERMISSION_GRANTED means not granted.
     */
    public static boolean hasRecordAudioPermission() {
        return BaseApplication.appContext.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;
    }
}
