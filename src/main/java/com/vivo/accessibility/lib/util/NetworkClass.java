/*
 * Classifies the active network connection and judges whether the network or the current Wi-Fi is
 * usable. getConnectionType maps the active NetworkInfo to a CONNECTION_TYPE constant, and
 * isNetValid and isNetworkStatusValid build on that result. isWifiValid reads portal and
 * saved-configuration state through reflection and records any reflective failure in the shared
 * wifiCheckFailed flag. Network callbacks are registered and unregistered against a static
 * application Context that is refreshed lazily.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.call.util.LogUtil;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.VivoWifiConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.vivo.accessibility.BaseApplication;

import java.util.List;

public class NetworkClass {
    public static final int CONNECTION_TYPE_NULL = 0; // 无网络
    public static final int CONNECTION_TYPE_MOBILE = 1; // 移动网络
    public static final int CONNECTION_TYPE_WIFI = 2; // WIFI 网络
    public static final int CONNECTION_TYPE_BLUETOOTH = 3; // 蓝牙网络

    public static final int MOBILE_NETWORK_TYPE_2G = 1;
    public static final int MOBILE_NETWORK_TYPE_3G = 2;
    public static final int MOBILE_NETWORK_TYPE_4G = 3;
    public static final int MOBILE_NETWORK_TYPE_WIFI = 4;
    public static final int MOBILE_NETWORK_TYPE_OTHER = 5;
    public static final int MOBILE_NETWORK_TYPE_UNKNOWN = 2;
    public static final String ACTION_VIVO_WIFI_DETECT = "android.net.wifi.VIVO_WIFI_DETECT";
    public static final String ACTION_VIVO_WIFI_IS_AVAILABLE = "vivo_smart_wifi_wifi_is_available";
    public static final String ACTION_VIVO_WIFI_STATE = "com.vivo.wifi.captive_portal_state";
    public static Context context = BaseApplication.getAppContext();
    /**
     * This flag is set when any reflective Wi-Fi check throws, and nothing here clears it. From
     * then on, isWifiValid reports usable without probing. It is volatile so that other threads
     * see the change.
     */
    public static volatile boolean wifiCheckFailed = false;

    public static Context getContext() {
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        return context;
    }

    /**
     * Registers for every network that matches a default request. A null callback is ignored, and
     * any failure, such as registering the same callback twice, is only logged.
     */
    public static void isNetStatusChange(ConnectivityManager.NetworkCallback mNetCallback) {
        if (mNetCallback == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.registerNetworkCallback(new NetworkRequest.Builder().build(), mNetCallback);
            }
        } catch (Exception e) {
            LogUtil.d("NetworkClass", "error is ", e);
        }
    }

    /**
     * Pass the same instance that was given to isNetStatusChange. Unregistering a callback that
     * was never registered throws inside this method and is only logged.
     */
    public static void unRegisterNetworkCallBack(ConnectivityManager.NetworkCallback mNetCallback) {
        if (mNetCallback == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(mNetCallback);
            }
        } catch (Exception e) {
            LogUtil.d("NetworkClass", "error is ", e);
        }
    }

    /**
     * Returns CONNECTION_TYPE_NULL in three cases: there is no active network, it is not CONNECTED
     * (for example CONNECTING), or its type is not Wi-Fi, mobile or Bluetooth. An active Ethernet
     * network therefore also maps to NULL.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return CONNECTION_TYPE_NULL;
        }
        if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
            return CONNECTION_TYPE_NULL;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return CONNECTION_TYPE_WIFI;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return CONNECTION_TYPE_MOBILE;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            return CONNECTION_TYPE_BLUETOOTH;
        }
        return CONNECTION_TYPE_NULL;
    }

    public static boolean isNetWorkConnected(Context context) {
        // Unlike getConnectionType, any connected type counts here, including types that map to
        // CONNECTION_TYPE_NULL there.
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        return activeNetwork.isConnected();
    }

    /**
     * Wi-Fi counts as valid without an availability check. Mobile and Bluetooth need the active
     * network to report isAvailable(). If the ConnectivityManager lookup returns null, the method
     * answers true.
     */
    public static boolean isNetworkStatusValid() {
        boolean avail = false;
        int networkType = getConnectionType();
        if (networkType == CONNECTION_TYPE_NULL) {
            return false;
        }
        if (networkType == CONNECTION_TYPE_WIFI) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                avail = true;
            }
            return avail;
        }
        return true;
    }
    public static void setWifiIsUsable(boolean isUsable) {
    }

    @SuppressWarnings("unchecked")
    public static boolean isWifiValid() {
        // Returns early after an earlier reflective failure, so the failing lookups are not
        // repeated on every call.
        if (wifiCheckFailed) {
            setWifiIsUsable(true);
            return true;
        }
        int portalState = 0;
        boolean usable = true;
        try {
            WifiManager mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            // getPortalState is called by reflection only on Q or later when connection info
            // exists. Otherwise portalState stays 0 and the saved-configuration check below runs.
            if (BuildVersionUtils.isQorLater() && info != null) {
                portalState = (int)mWifiManager.getClass().getMethod("getPortalState", int.class).invoke(mWifiManager,
                        info.getNetworkId());
            }
            // A value of 2 marks the Wi-Fi unusable at once. A value of 0 falls through to the
            // saved-configuration check, and any other value leaves usable true.
            if (portalState == 2) {
                usable = false;
            } else if (portalState == 0) {
                boolean validatedInternetAccess = false;
                int vivoNoInternetAccessTime = 0;
                List<WifiConfiguration> configList = mWifiManager.getConfiguredNetworks();
                WifiConfiguration wifiConfig = null;
                if (configList != null) {
                    // Finds the saved configuration whose networkId matches the current
                    // connection. If none matches, usable stays true.
                    for (WifiConfiguration config : configList) {
                        if (info != null && info.getNetworkId() == config.networkId) {
                            wifiConfig = config;
                            break;
                        }
                    }
                }
                if (null != wifiConfig) {
                    VivoWifiConfiguration vivoWifiConfiguration;
                    // These fields are read by reflection, so on builds that lack them the
                    // NoSuchFieldException goes to the catch below.
                    vivoWifiConfiguration = (VivoWifiConfiguration) wifiConfig.getClass().getField("vivoWifiConfiguration").get(wifiConfig);
                    validatedInternetAccess = wifiConfig.getClass().getField("validatedInternetAccess").
                            getBoolean(wifiConfig);
                    if (null != vivoWifiConfiguration) {
                        vivoNoInternetAccessTime = (int) vivoWifiConfiguration.getClass().getMethod("getVivoNoInternetAccessTime").invoke(vivoWifiConfiguration);
                    }
                    // Example: validated true with a time of 0 stays usable, while validated true
                    // with a time of 3, or validated false, becomes unusable.
                    if (!validatedInternetAccess || vivoNoInternetAccessTime > 0) {
                        usable = false;
                    }
                }
            }
        } catch (Exception e) {
            // When this catch runs, usable is still true, because every call that can throw comes
            // before the only assignments to false. The method then reports usable.
            wifiCheckFailed = true;
            LogUtil.e("NetworkClass", "exception is ", e);
        }
        setWifiIsUsable(usable);
        return usable;
    }

    /**
     * Same mapping as getConnectionType(Context), but this version uses the lazily refreshed
     * static context.
     */
    public static int getConnectionType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return CONNECTION_TYPE_NULL;
        }
        if (activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
            return CONNECTION_TYPE_NULL;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return CONNECTION_TYPE_WIFI;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return CONNECTION_TYPE_MOBILE;
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            return CONNECTION_TYPE_BLUETOOTH;
        }
        return CONNECTION_TYPE_NULL;
    }

    /**
     * Only Wi-Fi and mobile count, so Bluetooth and no connection both give false. This uses
     * BaseApplication's context directly rather than getContext().
     */
    public static boolean isNetValid() {
        boolean result = false;
        int connectType = getConnectionType(BaseApplication.getAppContext());
        if (connectType == CONNECTION_TYPE_WIFI || connectType == CONNECTION_TYPE_MOBILE) {
            result = true;
        }
        return result;
    }
}
