/*
 * Collects what the AI service reports about the offline models' downloads and replays it on the
 * main thread. Binder callbacks post messages to this handler, which is bound to the main looper,
 * so handleMessage and every field it writes run on one thread, whatever thread sent the message.
 * Each handled event is passed to the single downloadCallback, if one is set, together with the
 * last progress seen. A finish first rereads every model's status from ModelResManager.
 */
package com.vivo.accessibility.offline.ais;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.accessibility.BaseApplication;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import java.util.HashMap;

import app.aiservice.ipc.MLUpdateCallbackStub;
import app.modelres.ModelResManager;
import app.offline.OfflineModelHelper.DownloadSession.ProgressCallback;
import app.util.Va11yLog;

/**
 * Keeps what the AI service has said about the on-device speech and voice models while they
 * download: the state of each download ("start", "pause"; gone when done), the last progress, and
 * each model's status. The service's callbacks (MLUpdateCallbackStub codes 1–9) arrive on a
 * binder thread and reach the main thread as messages 101 (progress), 104 (finished) and 105.
 */
public final class MLUpdateManager extends Handler {
    public static final int MSG_PROGRESS = 101;
    public static final int MSG_FINISHED = 104;
    public static final int MSG_RESPONSE = 105;
    private static MLUpdateManager instance;

    public final Context context;
    public final HashMap<String, String> downloadingStates = new HashMap<>();
    public long downloadProgress;
    public ProgressCallback downloadCallback;
    /**
     * All four statuses hold -1 until the first finished message reads them from ModelResManager.
     */
    public int asrStatus = -1;
    public int yigeStatus = -1;
    public int yunyeStatus = -1;
    public int xiaomengStatus = -1;
    public boolean serviceAvailable = true;
    public boolean serviceFailed;
    /** When the service last called back (ms since boot), so a silent service can be noticed. */
    public long lastCallbackTime;

    public MLUpdateManager(Context context) {
        // Binding to the main looper is what moves the binder-thread callbacks onto the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Built lazily on first use; the class lock keeps two threads from creating two managers.
     */
    public static synchronized MLUpdateManager getInstance() {
        if (instance == null) {
            instance = new MLUpdateManager(BaseApplication.appContext);
        }
        return instance;
    }

    /** Every service callback marks the service as alive. */
    public static void onCallbackReceived(MLUpdateManager manager) {
        if (manager != null) {
            manager.serviceAvailable = true;
            manager.lastCallbackTime = android.os.SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once, so the null check and the calls below see the same callback even if another
        // thread replaces it meanwhile.
        ProgressCallback callback = downloadCallback;
        switch (msg.what) {
            case MSG_PROGRESS:
                // arg1 is an int, so progress arrives within int range; for example arg1 = 42
                // leaves downloadProgress at 42, and the callback gets (101, 42).
                downloadProgress = msg.arg1;
                if (callback != null) {
                    callback.onDownloadEvent(MSG_PROGRESS, downloadProgress);
                }
                break;
            case MSG_FINISHED:
                // The service is done: every model's status is read again.
                ModelResManager res = ModelResManager.getInstance();
                asrStatus = res.getResStatus("asr");
                yigeStatus = res.getResStatus("tts_jovi_yige");
                yunyeStatus = res.getResStatus("tts_jovi_yunye");
                xiaomengStatus = res.getResStatus("tts_jovi_xiaomeng");
                Va11yLog.info("VivoMLUpdateManager", "finished " + msg.obj);
                if (callback != null) {
                    // The callback receives the progress from the last progress message, since a
                    // finish message carries none of its own.
                    callback.onDownloadEvent(MSG_FINISHED, downloadProgress);
                }
                break;
            case MSG_RESPONSE:
                // obj must be an MLUpdateResponse or null; a null response is only logged.
                MLUpdateResponse response = (MLUpdateResponse) msg.obj;
                Va11yLog.info("VivoMLUpdateManager", "response " + (response == null ? null : response.getInfo()));
                if (callback != null) {
                    callback.onDownloadEvent(MSG_RESPONSE, downloadProgress);
                }
                break;
            default:
                break;
        }
    }

    /** The binder the service calls back on; its owner is the manager the calls update. */
    public static final class AlgorithmInnerTask extends MLUpdateCallbackStub {
        public final MLUpdateManager owner;

        public AlgorithmInnerTask(MLUpdateManager owner) {
            this.owner = owner;
        }
    }
}
