/*
 * A runnable that starts voice recognition on the play screen and creates the voice controller on
 * first use. The controller is built with the activity's stubListener and given a new init state,
 * network enabled, and its own started HandlerThread whose looper backs its handler. Later runs
 * reuse the stored controller.
 */
package app.model;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.util.Va11yLog;
import bravalor.BravaLorController;

public final class MusicPlayVoiceInitRunnable implements Runnable {
    public final MusicPlayActivity activity;

    public MusicPlayVoiceInitRunnable(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MusicPlayActivity activity = this.activity;
        if (activity.voiceCommand == null) {
            BravaLorController controller = new BravaLorController(activity, activity.stubListener);
            activity.voiceCommand = controller;
            Va11yLog.debug("BravaLorController", "init");
            controller.sdkInitState = new kotlinx.coroutines.scheduling.InitState();
            controller.netEnabled = true;
            controller.handlerThread = new HandlerThread("BravaLorController");
            // The thread must be started before getLooper() is called, because getLooper() returns
            // null for a thread that is not alive.
            controller.handlerThread.start();
            controller.handler = new Handler(controller.handlerThread.getLooper());
        }
        activity.voiceCommand.startRecognize();
    }
}
