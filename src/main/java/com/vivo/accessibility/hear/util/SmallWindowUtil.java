/*
 * Asks a system multi-window service to open this package's voice message activity as a small
 * window, by sending it a service intent whose extras name the source package, the target
 * component and a mirror type.
 */
package com.vivo.accessibility.hear.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.accessibility.call.util.LogUtil;

public class SmallWindowUtil {
    /**
     * 以小窗模式启动语音消息页面
     */
    public static void startSmallWindow(Context context){
        ComponentName componentName = new ComponentName("com.vivo.accessibility", "com.vivo.accessibility.hear.activity.VoiceMsgActivity");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("source_package_name", "com.vivo.accessibility");
        bundle.putParcelable("component_name", componentName);
        bundle.putInt("mirror_type", 0);
        intent.putExtras(bundle);
        intent.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
        intent.setPackage("com.vivo.smartmultiwindow");
        try {
            // Exceptions from startService, such as IllegalStateException or SecurityException,
            // are logged and swallowed, and nothing is returned, so callers can't tell whether the
            // window opened.
            context.startService(intent);
        } catch (Exception e){
            LogUtil.e("SmallWindowUtil", "Start SmartMultiWindow Service error :" + e.getMessage());
        }
    }
}
