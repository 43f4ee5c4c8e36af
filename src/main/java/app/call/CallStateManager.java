/*
 * Shared call state, reached through InstanceHolder's single instance. It holds the current state
 * number and the listeners that CallTimer tells to stop.
 */
package app.call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通话状态管理器，保存当前通话状态与状态监听者，通过 InstanceHolder 取得单例
 */
public final class CallStateManager {

    public final List<CallStateListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * The state is -1 until set. isIdle counts both -1 and 0 as idle and every other value as not
     * idle.
     */
    public volatile int state = -1;

    public interface CallStateListener {

        void onStart();

        void onStop();

        void onClose();

    }

    public static final class InstanceHolder {

        public static final CallStateManager INSTANCE = new CallStateManager();

    }

    public boolean isIdle() {
        return state == 0 || state == -1;
    }

}
