package app.util;

import com.vivo.accessibility.BaseApplication;

public final class AudioPermissionUtils {
    /**
     * 0 is PackageManager.PERMISSION_GRANTED; any other result means not granted.
     */
    public static boolean hasRecordAudioPermission() {
        return BaseApplication.appContext.checkSelfPermission("android.permission.RECORD_AUDIO") == 0;
    }
}
