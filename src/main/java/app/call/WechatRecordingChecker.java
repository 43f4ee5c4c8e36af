/*
 * Tracks whether WeChat is recording, using reflective getters on Android's audio configurations.
 * start() creates, on first use, an "AudioRecording" HandlerThread with a RecordingPollHandler and
 * sends the first 1001 poll. stop() unregisters recordingCallback, quits that thread, drops the
 * handler and calls onRecordingStopped on each listener. state gates both calls, 1 meaning idle
 * and 2 started. recordingStopped lets recordingCallback post its task once per start.
 */
package app.call;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.appcompat.widget.OpcodeTask;

import com.vivo.accessibility.BaseApplication;

import app.call.speech.CallAudioSwitch;
import common.CollectionUtils;
import app.util.TaskScheduler;
import app.util.Va11yLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WechatRecordingChecker {
    /**
     * Starts at 1, so stop() before any start() is refused.
     */
    public int state = 1;
    /**
     * start() clears it and recordingCallback sets it. Repeated config changes after WeChat stops
     * recording therefore post only one task.
     */
    public final AtomicBoolean recordingStopped = new AtomicBoolean(false);
    /**
     * Created by getAudioHelper on first use; it also holds the cached reflective Methods used
     * here and in RecordingPollHandler.
     */
    public CallAudioSwitch audioHelper;
    public HandlerThread recordingThread;
    public RecordingPollHandler pollHandler;
    public final BaseApplication application = BaseApplication.instance;
    /**
     * A synchronized list, but stop() still iterates over a copy so listeners can change the list
     * during callbacks.
     */
    public final List<RecordingListener> listeners = Collections.synchronizedList(new ArrayList<>());

    /**
     * Created on the first call and reused after that, so the reflective Methods cached on it last
     * as long as this checker.
     */
    public final CallAudioSwitch getAudioHelper() {
        if (this.audioHelper == null) {
            this.audioHelper = new CallAudioSwitch(this.application);
        }
        return this.audioHelper;
    }

    /**
     * Returns the client uid of WeChat's active recording, or -1 when WeChat is not recording.
     */
    public final int findWechatUid(List<AudioRecordingConfiguration> audioRecordingConfigurations) {
        // Stays -1 if WeChat is found but its uid lookup fails.
        int n = -1;
        // A null list gives -1 straight away, and an empty list skips the loop and also returns
        // -1.
        if (audioRecordingConfigurations == null) {
            return -1;
        }
        for (AudioRecordingConfiguration audioRecordingConfiguration : audioRecordingConfigurations) {
            CallAudioSwitch packageNameHelper = this.getAudioHelper();
            String packageName;
            try {
                if (packageNameHelper.recordingPackageNameMethod == null) {
                    packageNameHelper.recordingPackageNameMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientPackageName");
                }
                packageName = (String) packageNameHelper.recordingPackageNameMethod.invoke(audioRecordingConfiguration);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Va11yLog.errorWithThrowable("CaptionAudioManager", "get RecordingConfiguration packageName exception", e);
                // An empty name never equals the WeChat package, so that configuration is skipped.
                packageName = "";
            }
            // Exact match, so a process name that only contains the package string is not counted
            // here.
            if (!TextUtils.equals((CharSequence)packageName, (CharSequence)"com.tencent.mm")) continue;
            CallAudioSwitch uidHelper = this.getAudioHelper();
            try {
                if (uidHelper.recordingUidMethod == null) {
                    uidHelper.recordingUidMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientUid");
                }
                n = (Integer) uidHelper.recordingUidMethod.invoke(audioRecordingConfiguration);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Va11yLog.errorWithThrowable("CaptionAudioManager", "get RecordingConfiguration uid exception", e);
            }
            // Stops at the first WeChat configuration, whether or not its uid could be read.
            break;
        }
        return n;
    }

    @MainThread
    public final void start() {
        // A second start() while started does nothing, so polling is never doubled.
        if (2 == this.state) {
            Va11yLog.info("WechatRecordingChecker", "wechat recording checker is started");
            return;
        }
        Va11yLog.info("WechatRecordingChecker", "wechat recording checker start....");
        this.recordingStopped.set(false);
        this.state = 2;
        // stop() nulls the thread, so each start after a stop builds a new thread and a new
        // handler whose pollCount is 0.
        if (this.recordingThread == null) {
            this.recordingThread = new HandlerThread("AudioRecording");
            this.recordingThread.start();
            this.pollHandler = new RecordingPollHandler(this, this.recordingThread.getLooper());
        }
        // The first poll is sent with no delay; later polls are re-queued by the handler every 200
        // ms.
        this.pollHandler.sendEmptyMessage(1001);
    }

    @MainThread
    public final void stop() {
        Va11yLog.info("WechatRecordingChecker", "wechat recording checker stop...., mState: " + this.state);
        // stop() while idle is refused, so the thread is never quit twice and listeners are never
        // told twice.
        if (1 == this.state) {
            Va11yLog.error("WechatRecordingChecker", "current state is idle, intercept...");
            return;
        }
        CallAudioSwitch audioSwitch = this.getAudioHelper();
        if (this.recordingCallback != null) {
            audioSwitch.getAudioManager().unregisterAudioRecordingCallback(this.recordingCallback);
        }
        this.state = 1;
        HandlerThread thread = this.recordingThread;
        if (thread != null) {
            // quitSafely still handles messages already due but drops pending delayed ones, such
            // as the next 200 ms poll.
            thread.quitSafely();
            this.recordingThread = null;
            this.pollHandler = null;
        }
        List<RecordingListener> listenerList = this.listeners;
        if (!CollectionUtils.isEmpty(listenerList)) {
            // Iterating a copy avoids ConcurrentModificationException. The contains check skips a
            // listener that an earlier callback has removed.
            for (RecordingListener recordingListener : new ArrayList<>(listenerList)) {
                if (!listenerList.contains(recordingListener)) continue;
                recordingListener.onRecordingStopped();
            }
        }
    }

    /**
     * Anonymous callback that holds this checker, so it is built with each instance.
     */
    public final AudioManager.AudioRecordingCallback recordingCallback = new AudioManager.AudioRecordingCallback(){

        @Override
        public final void onRecordingConfigChanged(List<AudioRecordingConfiguration> list) {
            String string2 = "WechatRecordingChecker";
            // A null list is only logged, and the flag is left as it was.
            if (list == null) {
                Va11yLog.info(string2, "configs is empty");
                return;
            }
            // Fires only when no WeChat recording is left and the flag is still clear. Example:
            // WeChat stops and two config changes follow; the first sets the flag and posts, the
            // second sees the flag and does nothing.
            if (WechatRecordingChecker.this.findWechatUid(list) == -1 && !WechatRecordingChecker.this.recordingStopped.get()) {
                WechatRecordingChecker.this.recordingStopped.set(true);
                Va11yLog.info(string2, "onRecordingConfigChanged, Wechat Recording Stopped....");
                TaskScheduler.getInstance().post(new OpcodeTask(9, WechatRecordingChecker.this));
            }
        }
    };

    /**
     * The holder class is initialized on first access to INSTANCE, so the checker is created
     * lazily, once, under the JVM's class-initialization lock.
     */
    public static final class SingletonHolder {
        public static final WechatRecordingChecker INSTANCE = new WechatRecordingChecker();
    }

    public static interface RecordingListener {
        @MainThread
        public void onRecordingUid(int uid);

        @MainThread
        public void onRecordingInactive();

        @MainThread
        public void onRecordingStopped();
    }

    /**
     * Callbacks do nothing by default. Equality uses the class and key, so two adapters of the
     * same class with the same key count as one listener for contains and remove on the list. An
     * anonymous subclass has a different class and never equals a plain adapter.
     */
    public static class RecordingListenerAdapter
    implements RecordingListener {
        public final String key;

        public RecordingListenerAdapter(String string2) {
            this.key = string2;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            RecordingListenerAdapter other = (RecordingListenerAdapter)object;
            return Objects.equals(this.key, other.key);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.key);
        }

        @Override
        public void onRecordingUid(int n) {
        }

        @Override
        public void onRecordingInactive() {
        }

        @Override
        public void onRecordingStopped() {
        }
    }
}
