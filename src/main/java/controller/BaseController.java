/*
 * Lets every speech controller start the one process-wide speech SDK and register for its result.
 * The manager's lock guards the listener list and the init state together, so a caller that
 * arrives while an init is under way only queues its callback.
 */
package controller;

import android.content.Context;
import android.os.Bundle;

import com.vivo.speechsdk.api.SpeechSdk;

import speech.SpeechInitCallback;
import speech.SpeechInitListener;
import speech.SpeechManager;

/**
 * A speech controller (recognition or synthesis) on the one speech SDK of the process: the first
 * controller to need it starts it, and every caller hears when it is ready.
 */
public abstract class BaseController {
    public final int type;

    public BaseController(int type) {
        this.type = type;
    }

    public final void initSpeechSdk(Context context, boolean netEnable, SpeechInitCallback callback) {
        SpeechManager manager = SpeechManager.getInstance();
        synchronized (manager) {
            manager.listeners.add(callback);
            // State 1 means an init is running; the callback just added is told by that init's
            // SpeechInitListener, so no second init starts.
            if (manager.state.value == 1) {
                return;
            }
            manager.state.value = 1;
        }
        SpeechSdk.setNetEnable(netEnable);
        Bundle params = new Bundle();
        params.putBoolean("key_net_enable", netEnable);
        SpeechSdk.init(context.getApplicationContext(), params, new SpeechInitListener(manager));
    }
}
