/*
 * Sends analytics events only after the user has accepted a privacy notice. getInstance lazily
 * builds one shared instance; its constructor reads the module id and tries to start the tracker.
 * initTracker reads both stored consent flags and configures the tracker only when at least one is
 * true, then remembers that success. Each report method first asks isPrivacyAllowed about the
 * requested consent type. Only if that passes does it build an event tagged with moduleId and hand
 * it to Tracker. The four-argument overloads first add version_type and brand entries to the
 * params map.
 */
package com.vivo.accessibility.lib.vcode;

import android.content.Context;
import android.os.Build;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;
import com.vivo.accessibility.call.util.LogUtil;
import app.util.SharedPrefsUtils;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据上报工具类
 */
public class VCodeReportUtil {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object to another thread.
     */
    public static volatile VCodeReportUtil instance = null;

    /**
     * Cached consent flags; code here only ever turns them from false to true, and a false value
     * is re-read from preferences on later checks.
     */
    public boolean privacyDialogShown = false;
    public boolean callPrivacyShown = false;
    /**
     * Set only after TrackerConfig.init runs and never cleared, so the tracker is configured at
     * most once per instance.
     */
    public boolean trackerInitialized;
    //统计id（区分来源）
    public String moduleId = "";

    public VCodeReportUtil(Context context) {
        // moduleId must be loaded before initTracker, because TrackerConfig.setIdentifier uses it.
        moduleId = context.getString(R.string.module_id);
        initTracker();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static VCodeReportUtil getInstance() {
        if (instance == null) {
            synchronized (VCodeReportUtil.class) {
                if (instance == null) {
                    instance = new VCodeReportUtil(BaseApplication.getAppContext());
                }
            }
        }

        return instance;
    }

    /**
     * Initializes the tracker once either privacy notice has been accepted.
     */
    public final boolean initTracker() {
        // Once initialized, the preference reads and the tracker setup are skipped and true is
        // returned.
        if (!trackerInitialized) {
            privacyDialogShown = (boolean) SharedPrefsUtils.getPreference(false, "sp_privacy_dia");
            callPrivacyShown = (boolean) SharedPrefsUtils.getPreferenceFromFile(false, "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");

            // Consent to either notice is enough to start the tracker; otherwise nothing changes
            // and later calls try again.
            if (privacyDialogShown || callPrivacyShown) {
                TrackerConfig.setIdentifier(moduleId, 3);
                TrackerConfig.init(BaseApplication.instance, false);
                trackerInitialized = true;
            }
        }
        return trackerInitialized;
    }

    /**
     * 统计上报单一无关联事件。
     *
     * @param type      隐私类型（0：隐私协议，1：通话隐私），未同意时不上报。
     * @param eventId   事件id
     * @param params    上报数据信息对应的 HashMap
     */
    public void reportSingleEvent(int type, String eventId, Map<String, String> params) {
        // Events without the matching consent, or sent before the tracker could start, are logged
        // and dropped rather than queued.
        if (!isPrivacyAllowed(type)) {
            LogUtil.i("VCodeReportUtil", "Privacy NOT ALLOW " + type);
            return;
        }

        // The event carries the current wall-clock time as its timestamp.
        SingleEvent event = new SingleEvent(moduleId, eventId, System.currentTimeMillis(), 1000, params);
        LogUtil.i("VCodeReportUtil", "eventId:" + eventId + "\n SingleEvent:" + params);
        Tracker.onSingleEvent(event);
    }

    /**
     * 统计上报关联事件
     *
     * @param type    隐私类型（0：隐私协议，1：通话隐私），未同意时不上报。
     * @param eventId 事件id
     * @param params  上报数据信息对应的 HashMap
     */
    public void reportTraceEvent(int type, String eventId, Map<String, String> params) {
        if (!isPrivacyAllowed(type)) {
            LogUtil.i("VCodeReportUtil", "Privacy NOT ALLOW " + type);
            return;
        }

        TraceEvent event = new TraceEvent(moduleId, eventId, params);
        LogUtil.i("VCodeReportUtil", "eventId:" + eventId + "\n TraceEvent:" + params);
        Tracker.onTraceEvent(event);
    }

    /**
     * Report trace event. 上报有关联事件，添加版本区分
     *
     * @param type           the type
     * @param eventId        the event id
     * @param params         the params
     * @param isFullVersion version_type 为 "1" 时为 true，否则为 "2"
     */
    public void reportTraceEvent(int type, String eventId, Map<String, String> params, boolean isFullVersion) {
        reportTraceEvent(type, eventId, addCommonParams(params, isFullVersion));
    }

    /**
     * Report single event. 上报单一(无关联)事件，添加版本区分
     *
     * @param type           the type
     * @param eventId        the event id
     * @param params         the params
     * @param isFullVersion version_type 为 "1" 时为 true，否则为 "2"
     */
    public void reportSingleEvent(int type, String eventId, Map<String, String> params, boolean isFullVersion) {
        reportSingleEvent(type, eventId, addCommonParams(params, isFullVersion));
    }

    /**
     * Add common params map. 添加通用的版本区分
     *
     * @param params the params
     * @return the map
     */
    public final Map<String, String> addCommonParams(Map<String, String> params, boolean isFullVersion) {
        // A null map is replaced by a new HashMap; a non-null map is changed in place and
        // returned, so the caller's map gains these keys.
        if (params == null) {
            params = new HashMap<>();
        }

        // For example, isFullVersion false gives version_type "2", and brand is Build.BRAND
        // lowercased.
        params.put("version_type", isFullVersion ? "1" : "2");
        params.put("brand", android.os.Build.BRAND.toLowerCase());
        return params;
    }

    public final boolean isPrivacyAllowed(int type) {
        boolean privacy = false;
        // Any type other than 0 or 1 leaves privacy false, so that event is always dropped.
        switch (type) {
            case 0:
                if (!privacyDialogShown) {
                    privacyDialogShown = (boolean) SharedPrefsUtils.getPreference(false, "sp_privacy_dia");
                }
                privacy = privacyDialogShown;
                break;
            case 1:
                if (!callPrivacyShown) {
                    callPrivacyShown = (boolean) SharedPrefsUtils.getPreferenceFromFile(false, "com.vivo.accessibility_preferences_call", "sp_call_privacy_shown");
                }
                privacy = callPrivacyShown;
                break;
        }
        // Both conditions are needed: consent for this type, and a started tracker. The tracker
        // may start here if consent has only just been stored. Consent to notice 0 starts the
        // tracker, but a type 1 event still needs consent to notice 1.
        if (!privacy || !initTracker()) {
            return false;
        }

        return true;
    }
}
