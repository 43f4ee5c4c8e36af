/*
 * Static helpers backed by lazy caches: an in-call music audio flag read by reflection, a
 * persisted install UUID, the app's version code and name, and the chipset solution property. They
 * also apply framework open and close activity transitions. Each cache is a static field filled on
 * first use, with -1, null or empty meaning not yet loaded.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.UUID;

public final class AppUtils {
    public static int versionCode = -1;
    public static String versionName;
    public static String uuid;
    public static String solution;
    public static boolean mtkSolution = false;
    public static boolean samsungSolution = false;
    public static boolean qcomSolution = false;

    public static int getAudioFlagInCallMusic() {
        // Returned when reflection fails, for example when the field does not exist.
        int flagInCallMusic = 16384; //添加默认值

        try {
            Class<?> audioAttributesClass = Class.forName("android.media.AudioAttributes");
            Constructor declaredConstructor = audioAttributesClass.getDeclaredConstructor();
            Object audioAttributes = null;
            if (declaredConstructor != null) {
                declaredConstructor.setAccessible(true);
                // A field read needs an instance only when the field is not static; for a static
                // field, Field.get ignores it.
                audioAttributes = declaredConstructor.newInstance();
            }
            Field declaredField = audioAttributesClass.getDeclaredField("FLAG_INCALL_MUSIC");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                flagInCallMusic = (int) declaredField.get(audioAttributes);
                Va11yLog.debug("AppUtils", " flagInCallMusic " + flagInCallMusic);
                return flagInCallMusic;
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AppUtils", "getAudioAttributesFlagIncallMusic -- ", e);
        }

        return flagInCallMusic;
    }

    /**
     * Reads the stored id with the sentinel as its default. The sentinel means nothing was saved,
     * so a random UUID is created and stored under sp_uuid, and later calls use the static copy.
     */
    public static String getUuid() {
        String spUUID;
        if (null == uuid) {
            spUUID = (String) SharedPrefsUtils.getPreference("sp_uuid_unknown", "sp_uuid");
            String str = "sp_uuid_unknown";
            if (!spUUID.equals(str)) {
                uuid = spUUID;
            } else {
                uuid = UUID.randomUUID().toString();
                SharedPrefsUtils.putPreference(uuid, "sp_uuid");
            }
        }
        return uuid;
    }

    public static int getVersionCode(Context context) {
        // -1 means not loaded, and a lookup failure leaves it at -1, so the next call retries.
        // Both version fields are filled together.
        if (-1 == versionCode) {
            try {
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            } catch (Exception ignored) {}
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Null or empty means not loaded; this lookup also fills versionCode.
        if (TextUtils.isEmpty(versionName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (Exception ignored) {}
        }
        return versionName;
    }

    public static boolean isMtkSolution(){
        // Read once: even the empty-string default makes solution non-null, so the property is not
        // read again and mtkSolution keeps its first value.
        if(null == solution){
            solution = SystemPropertyUtils.getSystemProperty("ro.vivo.product.solution", "");
            mtkSolution = "MTK".equals(solution);
            "SAMSUNG".equals(solution);
            "QCOM".equals(solution);
        }

        return mtkSolution;
    }

    public static void closeActivityAnimation(final Activity activity) {
        try {
            // Framework anim resources are looked up by name. A name that is not found yields 0,
            // which overridePendingTransition treats as no animation. The call only acts right
            // after finish or startActivity.
            activity.overridePendingTransition(activity.getResources().getIdentifier("activity_close_enter", "anim", "android"), activity.getResources().getIdentifier("activity_close_exit", "anim", "android"));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AppUtils", "error is ", e);
        }
    }

    public static void openActivityAnimation(final Activity activity) {
        try {
            // Same lookup, for the opening pair of animations.
            activity.overridePendingTransition(activity.getResources().getIdentifier("activity_open_enter", "anim", "android"), activity.getResources().getIdentifier("activity_open_exit", "anim", "android"));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AppUtils", "error is ", e);
        }
    }
}
