/*
 * Application subclass that runs process-wide setup in onCreate and times foreground use. onCreate
 * publishes this instance, initializes the upgrade module once, registers the lifecycle listener
 * and installs the crash handler. It then calls the call and music helpers by reflection; each
 * helper is looked up lazily and cached in a class/instance field pair. The listener sends start
 * and stop of music activities to the music helper. For every other activity it counts starts
 * minus stops, and times a session that opens at a started hear-package activity and is reported
 * when the count reaches zero.
 */
package com.vivo.accessibility;

import common.CommonUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.AppContext;
import upgrade.UpgradeListener;
import music.MusicHelper;
import app.util.CrashHandler;
import app.util.CrashReportInit;
import app.util.Va11yLog;
import app.coroutine.MessageActionHelper;

import com.vivo.accessibility.call.util.ReflexUtil;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import report.ReportManager;

import telemetry.dns.MonitorCollector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AccessibilityApplication extends BaseApplication {
    private static final String TAG = "AccessibilityApplication";
    /**
     * Start of the current hear session in epoch milliseconds; 0 means no session is being timed.
     */
    public long hearStartTime = 0;
    /**
     * Non-music activities started but not yet stopped; both callbacks return early for music
     * activities, so those never change it.
     */
    public int activityCount = 0;
    public final ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener();

    public Class reflexClass;
    public Object reflexInstance;
    /**
     * Fills reflexClass/reflexInstance only while either is null, so later calls reuse the cached
     * values. On failure the error is logged and the fields can stay null, which makes callers
     * fail inside their own try blocks.
     */
    public final void initReflexHelper() {
        if (reflexClass == null || reflexInstance == null) {
            try {
                reflexClass = ReflexUtil.class;
                Constructor constructor = ReflexUtil.class.getConstructor();
                Object obj = constructor.newInstance();
                Method m = reflexClass.getDeclaredMethod("getInstance");
                // The cached value is what getInstance returns, not the freshly constructed object
                // used as receiver.
                reflexInstance = m.invoke(obj);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "initReflexInstance error is ", e);
            }
        }
    }

    public Class musicClass;
    public Object musicInstance;
    @SuppressLint("SecDev_Quality_DR_34")
    public final void initMusicHelper() {
        if (musicClass == null || musicInstance == null) {
            try {
                musicClass = MusicHelper.class;
                Method m = MusicHelper.class.getDeclaredMethod("getInstance");
                // A null receiver works only for a static method; otherwise invoke throws and the
                // catch below logs it.
                musicInstance = m.invoke(null);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "initReflexInstance error is ", e);
            }
        }
    }

    /**
     * Yields false whenever the helper can't be set up or the reflective call throws, so on error
     * an activity is treated as a normal, counted one.
     */
    public static Boolean isMusicActivity(AccessibilityApplication context, Activity activity) {
        Boolean isMusicAppActivity = false;
        try {
            context.initMusicHelper();
            Method m = context.musicClass.getDeclaredMethod("isMusicAppActivity", Activity.class);
            isMusicAppActivity = (Boolean) m.invoke(context.musicInstance, activity);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "isMusicAppActivity error is ", e);
        }
        return isMusicAppActivity;
    }

    private class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            Va11yLog.debug(TAG, "onActivityCreated:" + activity.getComponentName());
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            Va11yLog.debug(TAG, "onActivityStarted:" + activity.getComponentName());
            // Set before the music check, so currentComponent follows every started activity,
            // music ones included.
            BaseApplication.currentComponent = activity.getComponentName();
            if (isMusicActivity(AccessibilityApplication.this, activity)) {
                try {
                    initMusicHelper();
                    Method m = musicClass.getDeclaredMethod("onActivityStart");
                    m.invoke(musicInstance);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "onActivityStart error is ", e);
                }
                // Returning here keeps music activities out of activityCount and the session
                // timing.
                return;
            }
            // Opens a session only when none is running and the class name has the hear package
            // prefix. For example, a first hear activity started at time T sets hearStartTime to
            // T, and later starts leave it unchanged.
            if (hearStartTime == 0 && activity.getComponentName() != null && !TextUtils.isEmpty(activity.getComponentName().getClassName())
                    && activity.getComponentName().getClassName().startsWith("com.vivo.accessibility.hear")) {
                hearStartTime = System.currentTimeMillis();
            }
            activityCount++;
            if (hearStartTime == 0 && activity.getComponentName() != null && !TextUtils.isEmpty(activity.getComponentName().getClassName())
                    && activity.getComponentName().getClassName().startsWith("com.vivo.accessibility.hear")) {
                hearStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            Va11yLog.debug(TAG, "onActivityStopped:" + activity.getComponentName());
            if (isMusicActivity(AccessibilityApplication.this, activity)) {
                try {
                    initMusicHelper();
                    Method m = musicClass.getDeclaredMethod("onActivityStop");
                    m.invoke(musicInstance);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "onActivityStop error is ", e);
                }
                return;
            }
            activityCount--;
            // Reports only when the last counted activity stops while a session is open. For
            // example, a start at 1000 ms and a final stop at 6000 ms report duration "5000".
            // hearStartTime is then reset to 0, so the next hear start opens a new session.
            if (activityCount == 0 && hearStartTime > 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", String.valueOf((System.currentTimeMillis() - hearStartTime)));
                hearStartTime = 0;
                ReportManager.getInstance().reportEvent("A678|10002", params, CommonUtils.getReportParams());
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            Va11yLog.debug(TAG, "onActivityResumed:" + activity.getComponentName());

        }

        @Override
        public final void onActivityPaused(Activity activity) {
            Va11yLog.debug(TAG, "onActivityPaused:" + activity.getComponentName());

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            Va11yLog.debug(TAG, "onActivityDestroyed:" + activity.getComponentName());
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Sets RxJava 2's scheduler purge period to one hour. A failure, such as a
            // SecurityException, is only logged so startup carries on.
            System.setProperty("rx2.purge-period-seconds", "3600");
        } catch (Exception e) {
            Va11yLog.infoWithThrowable(TAG, "" + e.getLocalizedMessage(), e);
        }
        // Assigns the static field inherited from BaseApplication before the setup below, so code
        // run from here on can reach the instance.
        instance = this;
        AppContext.Holder.instance.application = this;

        // The isInited guard stops a repeat initialization from registering the upgrade listener
        // and back installer a second time.
        if (!UpgrageModleHelper.getInstance().isInited()) {
            UpgrageModleHelper.getInstance().initialize(this, new UpgradeListener());
            UpgrageModleHelper.getInstance().registerBackInstaller(new MessageActionHelper());
        }
        registerActivityLifecycleCallbacks(lifecycleListener);
        Va11yLog.info(TAG, "onCreate end");

        CrashHandler crashHandler = CrashHandler.Holder.INSTANCE;
        // Gives the crash handler a fresh synchronized callback list. The current default handler
        // is stored in defaultHandler before the crash handler replaces it, so the earlier handler
        // stays reachable.
        crashHandler.callbacks = Collections.synchronizedList(new ArrayList<>());
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        if (CommonUtils.isCrashReportEnabled()) {
            CrashReportInit.init2();
        }

        try {
            initReflexHelper();
            // Any failure, including a null reflexClass after failed init, is caught and logged so
            // the remaining startup steps still run.
            Method m = reflexClass.getDeclaredMethod("initCallApp", Application.class);
            m.invoke(reflexInstance, this);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "initCallApp error is ", e);
        }

        try {
            initMusicHelper();
            Method m = musicClass.getDeclaredMethod("initMusicPdList");
            m.invoke(musicInstance);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "initMusicPdList error is ", e);
        }

        HttpDnsService.init(this);
        HttpDnsService.setCollector(new MonitorCollector());
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
