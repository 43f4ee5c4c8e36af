/*
 * Forwards monitor events from the DNS library's collector hook to a tracker; init does nothing.
 * onEvent turns the event string into a parameter map and initializes the tracker once, guarded by
 * a flag on the ReportManager. It then sends one timestamped single event with fixed module
 * identifiers. Events are dropped while SpeechStatics.monitorCallback is null or the map is empty.
 */
package telemetry.dns;

import android.content.Context;

import com.vivo.accessibility.BaseApplication;
import com.vivo.httpdns.BaseCollector;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import report.ReportManager;

public final class MonitorCollector extends BaseCollector {
    @Override
    public final void init(Context context) {
    }

    /**
     * Forwards one monitor event to the tracker, and only while SpeechStatics.monitorCallback is
     * set. It must be a ReportManager.MonitorCallback or the cast throws.
     */
    @Override
    public final void onEvent(String str) {
        if (kotlinx.coroutines.internal.SpeechStatics.monitorCallback != null) {
            HashMap events = androidx.activity.result.SharedHelpers.paramsOf("monitor", str);
            ReportManager.MonitorCallback callback = (ReportManager.MonitorCallback) kotlinx.coroutines.internal.SpeechStatics.monitorCallback;
            ReportManager manager = callback.reportManager;
            // An empty map skips both the tracker setup and the send.
            if (!events.isEmpty()) {
                AtomicBoolean atomicBoolean = manager.trackerInitialized;
                if (!atomicBoolean.get()) {
                    TrackerConfig.initByComponent(BaseApplication.appContext, false, new ModuleInfo("S690", "2401", "2.4.0.1", "null", 1));
                    // The flag is set after initialization, so later events go straight to
                    // sending.
                    atomicBoolean.set(true);
                }
                Tracker.onSingleEvent(new SingleEvent("S690", "S690|10001", System.currentTimeMillis(), 0, events));
            }
        }
    }
}
