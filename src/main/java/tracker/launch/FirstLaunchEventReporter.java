/*
 * Reports a first-launch event once for each trigger id. onEvent filters ids: the tracker must be
 * enabled, the id legal and the id listed in triggerEvents. Only then does it hand reportEvent to
 * a Runnable. On its first call, reportEvent loads the ids already reported from the
 * "first_launch_reported" preference, split on "&". An id found there is only logged. Otherwise a
 * SingleEvent is sent with parameter "fl" set to the id, and the whole list is written back.
 * triggerEvents is not filled anywhere in this class; while it is null or empty, every event is
 * ignored.
 */
package tracker.launch;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import events.AppEventListener;
import prefs.PreferenceHolder;

/**
 * Sends a first launch event the first time each configured trigger event fires.
 * Trigger events already reported are kept in the preferences.
 */
public final class FirstLaunchEventReporter implements LaunchEventListener, AppEventListener {

    public static final String TAG = RuleUtil.genTag(FirstLaunchEventReporter.class);

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first touched, and JVM class
     * initialization makes that one-time and thread-safe.
     */
    public static final class SingletonHolder {

        public static final FirstLaunchEventReporter INSTANCE = new FirstLaunchEventReporter();
    }

    public FirstLaunchEventReporter() {
        com.vivo.vcodeimpl.core.b_2.a().b("FirstLaunchEvent", 2, null);
    }

    public ArrayList<String> triggerEvents;
    /**
     * Null until reportEvent first runs, then the in-memory copy of the stored preference list.
     */
    public ArrayList<String> reportedEvents;

    @Override
    public void onEvent(final String eventId) {
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            return;
        }

        if (!RuleUtil.isLegalEventId(eventId)) {
            return;
        }

        if (triggerEvents == null || triggerEvents.size() <= 0 || !triggerEvents.contains(eventId)) {
            return;
        }

        // Any Throwable from reporting is caught and logged inside the Runnable, so it does not
        // escape run().
        com.vivo.vcodeimpl.core.b_2.a().a("FirstLaunchEvent", new Runnable() {
            @Override
            public void run() {
                try {
                    reportEvent(eventId);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "report error ", e);
                }
            }
        });
    }

    private void reportEvent(String reportEvent) {
        // The preference is read only once; later calls use the cached list.
        if (reportedEvents == null) {
            reportedEvents = new ArrayList<>();
            String reportStore = PreferenceHolder.prefs.getString("first_launch_reported", "");
            if (!TextUtils.isEmpty(reportStore)) {
                // Example: "&a&b&" splits into "", "a" and "b", because String.split drops
                // trailing empty strings; each token is added only if isLegalEventId accepts it.
                String[] reported = reportStore.split("&");
                if (reported.length > 0) {
                    for (String event : reported) {
                        if (RuleUtil.isLegalEventId(event)) {
                            reportedEvents.add(event);
                        }
                    }
                }
            }
        }
        // Repeated triggers are only logged, so each id is sent at most once for as long as the
        // stored list persists.
        if (reportedEvents != null && reportedEvents.contains(reportEvent)) {
            LogUtil.d(TAG, "fl has triggered:" + reportEvent);
        } else {
            String moduleId = TrackerConfigImpl.getInstance().getModuleId();
            Map<String, String> singleParams = new HashMap<>(1);
            singleParams.put("fl", reportEvent);
            long timeStamp = System.currentTimeMillis();
            // The event id comes from the module id; the duration argument is 0 and the timestamp
            // is the current time.
            SingleEvent firstLaunchEvent = new SingleEvent(moduleId, CommonEventUtil.getFirstLaunchEventId(moduleId), timeStamp, 0L, singleParams);
            TrackerImpl.getInstance().onSingleEvent(firstLaunchEvent);
            // The id is added before the string is rebuilt, so the stored value already includes
            // it.
            reportedEvents.add(reportEvent);
            StringBuilder sb = new StringBuilder(1 + reportedEvents.size() * 2);
            // Example: list [a, b] is stored as "&a&b&"; empty entries are skipped.
            sb.append("&");
            for (String event : reportedEvents) {
                if (!TextUtils.isEmpty(event)) {
                    sb.append(event).append("&");
                }
            }
            String reportStore = sb.toString();
            PreferenceHolder.prefs.edit().putString("first_launch_reported", reportStore).apply();
        }
    }
}
