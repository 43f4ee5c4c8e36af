/*
 * Holds start-up hooks for the call feature. A static entry switches TTS off through
 * CallAudioSwitch on the application instance. A lazily created shared instance has initCallApp,
 * which starts SuperSdk asynchronously and registers a UiUpdateTask with CrashHandler.
 */
package com.vivo.accessibility.call.util;

import android.app.Application;

import com.sp.sdk.SuperSdk;
import com.vivo.accessibility.BaseApplication;

import app.call.UiUpdateTask;
import app.call.speech.CallAudioSwitch;
import app.util.CrashHandler;

public class ReflexUtil {
    private static final String TAG = "ReflexUtil";
    private static ReflexUtil instance;

    public static void startCallAppInit() {
        turnOffTtsOnInit();
    }

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * creating a second instance.
     */
    public static ReflexUtil getInstance() {
        if (instance == null) {
            synchronized (ReflexUtil.class) {
                if (instance == null) {
                    instance = new ReflexUtil();
                }
            }
        }
        return instance;
    }

    private static void turnOffTtsOnInit() {
        new CallAudioSwitch(BaseApplication.instance).turnOffTts();
    }

    public void initCallApp(Application app) {
        // 初始化超级权限接口
        SuperSdk.getInstance().useSuperAms().useSuperPms().useSuperRms().
                initAsync(app, new SdkInitCallback());

        CrashHandler.Holder.INSTANCE.callbacks.add(new UiUpdateTask(0));
    }
}
