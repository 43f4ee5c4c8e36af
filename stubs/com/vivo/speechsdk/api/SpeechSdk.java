// Stand-in for com.vivo.speechsdk.api.SpeechSdk, the speech SDK's global switches. It keeps, inside
// the process, whether the SDK is initialised, whether it may use the network and whether the user
// allows improving with their data; results reach the listeners on the main thread.
package com.vivo.speechsdk.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class SpeechSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile boolean initialized;
    private static volatile boolean netEnabled = true;
    private static volatile boolean userDataAllowed;

    private SpeechSdk() {
    }

    public static void init(Context context, Bundle params, InitListener listener) {
        initialized = true;
        if (listener != null) {
            MAIN.post(listener::onSuccess);
        }
    }

    public static void setNetEnable(boolean enable) {
        netEnabled = enable;
    }

    public static void allowUseUserData(boolean allow, Bundle params, ResultListener listener) {
        userDataAllowed = allow;
        if (listener != null) {
            MAIN.post(listener::onSuccess);
        }
    }

    public static void destroy() {
        initialized = false;
    }
}
