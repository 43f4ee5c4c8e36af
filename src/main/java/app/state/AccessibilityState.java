/*
 * One instance is created when the class loads. The flags are volatile, so a write on one thread
 * is seen by reads on the others. updateStatus tells every registered callback in list order.
 * Because the list is copy-on-write, a callback may add or remove listeners during that loop; the
 * change applies from the next call.
 */
package app.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.IntegerCallback;

/**
 * The call state other parts read: whether captions are on, whether a call is being dialled,
 * whether the speech session is active, and who is told of status changes.
 */
public final class AccessibilityState {
    private static final AccessibilityState INSTANCE = new AccessibilityState();

    public volatile boolean captionEnabled;
    public volatile boolean dialing;
    public volatile boolean active;
    public final List<IntegerCallback> status = new CopyOnWriteArrayList<>();

    public static AccessibilityState getInstance() {
        return INSTANCE;
    }

    public void updateStatus(int newStatus) {
        for (IntegerCallback callback : status) {
            callback.onResult(newStatus);
        }
    }
}
