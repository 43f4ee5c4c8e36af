/*
 * Classifies the active network into a small integer code and derives availability from it. The
 * codes are 0 for no network or not connected, 1 for mobile, 2 for Wi-Fi and 3 for Bluetooth. The
 * context is cached in a static field and refilled from the application context when null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.accessibility.BaseApplication;

import java.lang.reflect.Method;

public final class NetworkUtils {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = BaseApplication.appContext;
    public static Method reflectMethod;

    /**
     * Maps ConnectivityManager types TYPE_WIFI (1) to 2, TYPE_MOBILE (0) to 1 and TYPE_BLUETOOTH
     * (7) to 3; any other type, such as ethernet, gives 0. For example, a connected Wi-Fi network
     * returns 2, while a mobile network that is still connecting returns 0.
     */
    public static int getNetworkType() {
        Context context = appContext;
        if (context == null) {
            context = BaseApplication.appContext;
            appContext = context;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return 0;
        }
        int type = activeNetworkInfo.getType();
        if (type == 1) {
            return 2;
        }
        if (type == 0) {
            return 1;
        }
        return type == 7 ? 3 : 0;
    }

    /**
     * Uses the same mapping as getNetworkType, but resolves the service from the caller's context
     * without touching the cached one.
     */
    public static int getNetworkTypeFor(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return 0;
        }
        if (activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return 0;
        }
        int type = activeNetworkInfo.getType();
        if (type == 1) {
            return 2;
        }
        if (type == 0) {
            return 1;
        }
        return type == 7 ? 3 : 0;
    }

    /**
     * Code 0 returns false and Wi-Fi returns true straight away. For mobile or Bluetooth it reads
     * the active network again and requires isAvailable. A missing ConnectivityManager is treated
     * as available.
     */
    public static boolean isNetworkAvailable() {
        int networkType = getNetworkType();
        if (networkType == 0) {
            return false;
        }
        if (networkType == 2) {
            return true;
        }
        Context context = appContext;
        if (context == null) {
            context = BaseApplication.appContext;
            appContext = context;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Bluetooth (3) does not count; only mobile (1) or Wi-Fi (2) give true.
     */
    public static boolean isWifiOrMobileConnected() {
        int networkTypeFor = getNetworkTypeFor(BaseApplication.appContext);
        return networkTypeFor == 2 || networkTypeFor == 1;
    }
}
