/*
 * Holds the activity, code and data until run, then calls handleEvent(code, data) once. Posting
 * the task to a main-thread handler is what moves the call onto that thread. The activity stays
 * referenced until the task runs.
 */
package app.hear.listeners;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

/**
 * Carries one recognizer event from a worker thread to the activity on the main thread.
 */
public final class EventDispatchTask implements Runnable {
    public final VoiceMsgActivity activity;
    public final int code;
    public final Object data;

    public EventDispatchTask(VoiceMsgActivity activity, int code, Object data) {
        this.activity = activity;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        activity.handleEvent(code, data);
    }
}
