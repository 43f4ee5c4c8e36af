/*
 * A lazily built singleton that passes every event straight to VCodeReportUtil: int-typed calls
 * keep their type, boolean calls always send type 0 with the build flag, and the alias methods all
 * end in one of the four base calls. Creating the instance also hands a MonitorCallback to
 * SpeechStatics, so the monitor can reach this manager.
 */
package report;

import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The one door for analytics events. The int type names the agreement that allows the event (0
 * hear, 1 call, 2 music); events without one are hear events, whose boolean tells the full build
 * from the other. Events go to the tracker through VCodeReportUtil.
 */
public final class ReportManager {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile ReportManager instance;

    /** Set once the HTTP-DNS monitor has configured the tracker for its own events. */
    public final AtomicBoolean trackerInitialized = new AtomicBoolean(false);

    /** Hands HTTP-DNS monitor events to this manager (MonitorCollector reads it). */
    public static final class MonitorCallback {
        public final ReportManager reportManager;

        public MonitorCallback(ReportManager reportManager) {
            this.reportManager = reportManager;
        }
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                // Checked again under the lock, since another thread may have built the instance
                // between the first check and entering the lock.
                if (instance == null) {
                    instance = new ReportManager();
                    // Runs once, on the thread that creates the instance.
                    kotlinx.coroutines.internal.SpeechStatics.monitorCallback = new MonitorCallback(instance);
                }
            }
        }
        return instance;
    }

    /**
     * The trace path goes to reportTraceEvent; onSingleEvent below goes to reportSingleEvent
     * instead.
     */
    public void reportEvent(int type, String eventId, Map<String, String> params) {
        VCodeReportUtil.getInstance().reportTraceEvent(type, eventId, params);
    }

    public void onSingleEvent(int type, String eventId, Map<String, String> params) {
        VCodeReportUtil.getInstance().reportSingleEvent(type, eventId, params);
    }

    public void reportEvent(String eventId, Map<String, String> params, boolean fullVersion) {
        VCodeReportUtil.getInstance().reportTraceEvent(0, eventId, params, fullVersion);
    }

    public void reportSingleEvent(String eventId, Map<String, String> params, boolean fullVersion) {
        VCodeReportUtil.getInstance().reportSingleEvent(0, eventId, params, fullVersion);
    }

    // The other names callers use for the same events.

    public void report(int type, String eventId, Map<String, String> params) {
        reportEvent(type, eventId, params);
    }

    /**
     * Despite its name, this takes the trace path like the others, not reportSingleEvent.
     */
    public void reportNow(int type, String eventId, Map<String, String> params) {
        reportEvent(type, eventId, params);
    }

    public void onTraceEvent(int type, String eventId, Map<String, String> params) {
        reportEvent(type, eventId, params);
    }

    public void eventReport(int type, String eventId, Map<String, String> params) {
        reportEvent(type, eventId, params);
    }

    public void report(String eventId, Map<String, String> params, boolean fullVersion) {
        reportEvent(eventId, params, fullVersion);
    }

    public void reportTraceEvent(String eventId, Map<String, String> params, boolean fullVersion) {
        reportEvent(eventId, params, fullVersion);
    }
}
