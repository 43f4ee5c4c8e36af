/*
 * Everything here is static: the flags, the socket manager, the recognizer and the float view
 * exist once per process and are built when the class first loads. A run goes prepareBeltaRa, then
 * startRecognition, then startBeltaRa for each conversion. onMusicStopped, finishRecording or
 * onRecognizeFailed end a conversion, and initialize tears everything down. The volatile flags are
 * read across threads. Messages 1000 and 1001 on the recognizer's main handler refresh the panel
 * and shrink it, and initialize drops both.
 */
package beltara.socket;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.business.aimusicxml.CaptureRecognizerVoiceService;
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView;

import java.util.HashMap;
import java.util.Map;

import app.call.UiUpdateTask;
import app.util.TaskScheduler;
import app.util.Va11yLog;
import common.CollectionUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ralberix.WaterSlideController;

/**
 * The AI recogniser's one state: the float window that stays over other apps (panel and icon), the
 * capture of the audio those apps play, the score socket, and the screen it runs on. BeltaRaFragment
 * starts it after the screen-capture consent; the panel's buttons and the socket's replies move it
 * on; the panel's close button takes it back to the start.
 */
public final class BeltaRaHolder {
    private static final String TAG = "BeltaRaHolder";

    /** Told of the capture's events: EVENT_CAPTURE_FAILED or EVENT_CAPTURE_STOPPED. */
    public interface EventDispatcher {
        void dispatch(int event);
    }

    public static final int EVENT_CAPTURE_FAILED = 101;
    /**
     * dispatch only logs this event; unlike EVENT_CAPTURE_FAILED, it posts no UI update.
     */
    public static final int EVENT_CAPTURE_STOPPED = 11;

    public static boolean isLandscape;
    public static boolean isFullScreen;
    /**
     * Read once, when the class loads.
     */
    public static boolean isFoldable = !CollectionUtils.isNotFoldable();
    public static boolean isNotPad = true;
    /**
     * Cleared by onScreenOff. While it is false, updateRecognition posts nothing.
     */
    public static volatile boolean isScreenOn = true;
    /** True while audio is being uploaded for a conversion. */
    public static volatile boolean running;
    /** Captured audio is sent only while enabled. */
    public static volatile boolean enabled = true;
    /** True from the start of a conversion until its result or failure. */
    public static volatile boolean isRecognizing;
    /** Set when the float window is added, before it is attached. */
    public static boolean floatAttached;
    public static long startUploadTime;
    /**
     * Wall-clock milliseconds at which startBeltaRa began the current conversion.
     */
    public static long beltaraStartTimeMs;
    /**
     * Emptied by prepareBeltaRa, so the sessions of an earlier run are dropped.
     */
    public static final Map<String, BeltaRaMessageHolder> sessions = new HashMap<>();

    public static final BeltaRaWebSocketManager webSocketManager = new BeltaRaWebSocketManager();
    /**
     * Declared after webSocketManager because static fields initialise in text order; the
     * recognizer is therefore handed the built manager, not null. Capture events reach dispatch
     * below.
     */
    public static final AudioCaptureRecognizer recognizer =
            new AudioCaptureRecognizer(BeltaRaHolder::dispatch, webSocketManager);
    /** The float window; its view is built once, on the main thread that first reaches the holder. */
    public static final BeltaRaXmlFloatView floatWindowManager = new BeltaRaXmlFloatView(
            new ContextThemeWrapper(BaseApplication.getAppContext(), R.style.Common_VigourTheme));

    /** Told true when the float window shows and false when it closes (the start button's state). */
    private static Function1<? super Boolean, Unit> windowCallback;

    private BeltaRaHolder() {
    }

    /**
     * Looked up from the application context on every call; nothing is cached.
     */
    private static WindowManager windowManager() {
        return (WindowManager) BaseApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Before a recognition: a fresh start, and the callback that hears of the window. */
    public static void prepareBeltaRa(Function1<? super Boolean, Unit> callback) {
        // Only the callback, the flags and sessions change here. The float window and the socket
        // are untouched, so a window that is still attached stays attached.
        windowCallback = callback;
        enabled = true;
        running = false;
        isRecognizing = false;
        sessions.clear();
    }

    /** Starts the capture service on the screen-capture consent's data and shows the float window. */
    public static void startRecognition(Context context, Intent data) {
        // command_type 2 is the service's start command; INTENT_DATA carries the projection intent.
        Intent intent = new Intent(context, CaptureRecognizerVoiceService.class)
                .putExtra("command_type", 2)
                .putExtra("INTENT_DATA", data);
        // startForegroundService obliges the service to call startForeground soon after it starts.
        context.startForegroundService(intent);
        BeltaRaXmlFloatView view = floatWindowManager;
        // Only the first start builds the slide controller. Later starts find the listener already
        // set and reuse it, sized from the window params as they were the first time.
        if (view.getFloatListener() == null) {
            WaterSlideController slide = new WaterSlideController(BaseApplication.getAppContext(), view,
                    windowManager(), view.getWinParams().width, view.getWinParams().height);
            slide.updateListeners.add(view.getOnWaterSlideAnimUpdateListener());
            view.setFloatListener(slide);
        }
        // A start while the window is already attached skips the layout reset and only tells the
        // callback again.
        if (!floatAttached) {
            view.getBeltaRaXmlFloatPanelView().setVisibility(View.VISIBLE);
            view.getBeltaRaXmlFloatIconView().setVisibility(View.INVISIBLE);
            view.getBeltaRaXmlFloatPanelView().showReadyState();
            // addView throws a RuntimeException when the window can't be added. In that case
            // floatAttached stays false, updateLayout and the callback are skipped, and the next
            // start tries the add again.
            try {
                windowManager().addView(view, view.getWinParams());
                // Set only after addView returns, so a failed add is retried on the next start.
                floatAttached = true;
            } catch (RuntimeException e) {
                Va11yLog.errorWithThrowable(TAG, "add float window", e);
                return;
            }
            view.updateLayout();
        }
        // Tells the start button that the window shows.
        if (windowCallback != null) {
            windowCallback.invoke(true);
        }
    }

    /** The float window takes its current layout parameters. */
    public static void updateWindowState() {
        // updateViewLayout throws IllegalArgumentException for a view the window manager doesn't
        // hold, so nothing is done before the window has been added.
        if (!floatAttached) {
            return;
        }
        try {
            windowManager().updateViewLayout(floatWindowManager, floatWindowManager.getWinParams());
        } catch (RuntimeException e) {
            Va11yLog.errorWithThrowable(TAG, "update float window", e);
        }
    }

    /** After the window reported an error: it is laid out again. */
    public static void updateTransparentWindow(Context context) {
        updateWindowState();
    }

    /** Each touch on the window puts off the shrinking of the panel to its icon by ten seconds. */
    public static void onUserInteraction() {
        // Removing first keeps only one 1001 pending. Example: touches at 0 s and 4 s leave a
        // single shrink due at 14 s.
        recognizer.getMainHandler().removeMessages(1001);
        recognizer.getMainHandler().sendEmptyMessageDelayed(1001, 10_000L);
    }

    /** The panel, when it shows, shrinks to the icon. */
    public static void noticeSmall() {
        // Both checks keep hideFloatPanel from running on a window that has been removed, or on a
        // panel that is not visible.
        if (floatAttached && floatWindowManager.getBeltaRaXmlFloatPanelView().getVisibility() == View.VISIBLE) {
            floatWindowManager.hideFloatPanel();
        }
    }

    /** A conversion starts: the socket is asked to take audio. */
    public static void startBeltaRa() {
        // The flag and the start time are written before the task is posted, so they are already
        // set when the socket handler runs it.
        isRecognizing = true;
        beltaraStartTimeMs = System.currentTimeMillis();
        webSocketManager.getHandler().post(new BeltaRaWebSocketTask(webSocketManager, 3));
    }

    /** The music stopped while audio was uploaded: the upload ends, and what was heard converts. */
    public static void onMusicStopped() {
        // Checking running keeps end from being posted twice: a second call finds the flag false.
        if (running) {
            running = false;
            // end runs on the socket handler's thread, after any task posted there earlier.
            webSocketManager.getHandler().post(webSocketManager::end);
        }
    }

    public static void finishRecording() {
        // Only the two flags clear; the socket and the window stay as they are.
        running = false;
        isRecognizing = false;
    }

    public static void onRecognizeFailed() {
        // The UI update is posted first and the flags clear after it, whatever the failure was.
        TaskScheduler.post(new UiUpdateTask(6));
        finishRecording();
    }

    /** Back to a closed socket, so that the next conversion connects anew. */
    public static void reset() {
        // The flags clear first, so an onMusicStopped that arrives now posts no end to the
        // connection being destroyed.
        running = false;
        isRecognizing = false;
        webSocketManager.setReadyCallback(null);
        webSocketManager.setState(RecognizerState.IdleState.INSTANCE);
        webSocketManager.destroyConnection();
    }

    public static void disable() {
        enabled = false;
    }

    /** Music that the other apps play is captured only while no app records. */
    public static boolean isMusicAudioFree() {
        // getActiveRecordingConfigurations lists the recordings running now. An empty list,
        // meaning no recorder, gives true.
        AudioManager audioManager = recognizer.getAudioManager();
        return audioManager.getActiveRecordingConfigurations().isEmpty();
    }

    /** On a start and when the screen comes on: the panel tells whether music plays. */
    public static void updateRecognition() {
        if (isScreenOn) {
            // Removing first keeps only one 1000 pending, so quick repeated calls refresh the
            // panel once.
            recognizer.getMainHandler().removeMessages(1000);
            recognizer.getMainHandler().sendEmptyMessage(1000);
        }
    }

    public static void onScreenOff() {
        isScreenOn = false;
        // Dropping the pending 1000 stops a refresh from landing after the screen has gone off.
        recognizer.getMainHandler().removeMessages(1000);
    }

    /** The capture's events, on the main thread. */
    private static void dispatch(int event) {
        Va11yLog.info(TAG, "capture event " + event);
        // Only 101 posts a UI update; 11 and every other code are just logged.
        if (event == EVENT_CAPTURE_FAILED) {
            TaskScheduler.post(new UiUpdateTask(2));
        }
    }

    /** The panel's close button: everything back to the start, from the given context. */
    public static void initialize(Context context) {
        // removeViewImmediate takes the window off before this method goes on.
        if (floatAttached) {
            try {
                windowManager().removeViewImmediate(floatWindowManager);
            } catch (RuntimeException e) {
                Va11yLog.errorWithThrowable(TAG, "remove float window", e);
            }
            // Cleared even when the removal threw, so the next startRecognition adds the window
            // again.
            floatAttached = false;
        }
        // A null token drops every pending message, so neither a 1000 refresh nor a 1001 shrink
        // reaches the removed window.
        recognizer.getMainHandler().removeCallbacksAndMessages(null);
        reset();
        // command_type 1 stops the capture service.
        context.startService(new Intent(context, CaptureRecognizerVoiceService.class).putExtra("command_type", 1));
        if (windowCallback != null) {
            windowCallback.invoke(false);
        }
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
                .sendBroadcast(new Intent("BROADCAST_RECEIVER_KET_REMOVE_FLOAT"));
    }

    public static void closeFloatWindow() {
        // Runs the same teardown, with the application context used for the service command.
        initialize(BaseApplication.getAppContext());
    }
}
