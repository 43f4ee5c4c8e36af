/*
 * Base Application that captures the base context in attachBaseContext, after which getAppContext
 * returns it. It also holds process-wide statics: the subclass instance and the component of the
 * last started activity.
 */
package com.vivo.accessibility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

public class BaseApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static AccessibilityApplication instance;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static ComponentName currentComponent;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
