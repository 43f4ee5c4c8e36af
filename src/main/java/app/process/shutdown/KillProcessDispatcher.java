/*
 * Dispatches a process-kill notification. It first makes a synchronous commit of the shared
 * preferences, then calls each non-null listener in the static processListeners list in list
 * order, wrapping every call in trace begin and end calls. Iteration holds the list's lock, so
 * changes made under the same lock cannot interleave with a dispatch.
 */
package app.process.shutdown;

import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.TraceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.prefs.PreferenceHolder;

public final class KillProcessDispatcher implements IKillProcess {
    public static final String tag = RuleUtil.genTag(KillProcessDispatcher.class);
    public static final ArrayList<IKillProcess> processListeners = new ArrayList<IKillProcess>();

    @Override
    public void onKillProcess() {
        TraceUtil.begin(tag, "onKillProcess");
        TraceUtil.begin(tag, "onKillProcess PrefsManager");
        // This runs before any listener, so the commit happens even if a listener later throws.
        PreferenceHolder.preferences.edit().commit();
        TraceUtil.end(tag, "onKillProcess PrefsManager");

        final List<IKillProcess> listeners = processListeners;
        synchronized (listeners) {
            final Iterator<IKillProcess> it = listeners.iterator();
            while(it.hasNext()) {
                final IKillProcess listener = it.next();
                if (listener != null) {
                    TraceUtil.begin(tag, "onKillProcess " + listener);
                    listener.onKillProcess();
                    TraceUtil.end(tag, "onKillProcess " + listener);
                }
            }
        }
        TraceUtil.end(tag, "onKillProcess");
    }

    public static final class SingletonHolder {
        /**
         * Holder-class idiom: INSTANCE is created when SingletonHolder is first accessed.
         */
        public static final KillProcessDispatcher INSTANCE = new KillProcessDispatcher();
    }
}
