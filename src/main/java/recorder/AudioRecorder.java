/*
 * Records 16 kHz mono 16-bit PCM from the microphone and hands each full buffer to a
 * RecordListener. start builds the AudioRecord if needed, sets recording and posts RecordTask to
 * the handler, which reads in a loop until recording turns false; stopRecording clears that flag
 * from outside. State numbers reach the listener through notifyState, and release drops the
 * AudioRecord, handler and listener, called either by stop when no task exists or by the task's
 * finally block once stop has set stopped.
 */
package recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import listener.RecordListener;
import app.util.Va11yLog;

public class AudioRecorder {
    private static final String TAG = "BaseAudioRecorder";

    public Handler handler;
    public RecordListener listener;

    public AudioRecord audioRecord = null;
    public AudioRecord.Builder builder = null;
    /**
     * 1280 bytes: at 16000 samples per second and 2 bytes per sample this is 640 samples, or 40 ms
     * of audio per read.
     */
    public int bufferSize = 1024 + 256;
    /**
     * Volatile because the read loop polls it on the handler's thread while stopRecording may
     * clear it from another thread.
     */
    public volatile boolean recording = false;
    public final RecordTask recordTask = new RecordTask();
    public boolean stopped = false;
    /** True while a RecordTask runs; with stopped, it is read and written under this object's lock. */
    private boolean taskRunning = false;
    /**
     * Posted 10 seconds after each start, after any earlier post is removed, and removed again in
     * stopRecording.
     */
    public final androidx.appcompat.widget.OpcodeTask timeoutRunnable = new androidx.appcompat.widget.OpcodeTask(16, this);


    public AudioRecorder(Handler handler, RecordListener listener) {
        this.handler = handler;
        this.listener = listener;
        builder = createBuilder();
    }

    public AudioRecord.Builder createBuilder() {
        final AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(16000)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();
        final AudioRecord.Builder builder = new AudioRecord.Builder();
        builder.setAudioFormat(format);
        builder.setAudioSource(MediaRecorder.AudioSource.MIC);
        builder.setBufferSizeInBytes(bufferSize);
        return builder;
    }

    public void onRecordStart() {
    }

    public void onRecordStop() {
    }

    public final void notifyState(int state) {
        if (listener != null) {
            listener.onState(state);
        }
    }

    public final void stop() {
        // Read before stopRecording clears it. If no task was queued or running, no task's finally
        // block will release, so release happens here instead.
        boolean isRecording;
        synchronized (this) {
            isRecording = recording || taskRunning;
            stopped = true;
        }
        stopRecording();
        if (!isRecording) {
            // 未开始录音时直接通知结束并释放
            notifyState(3);
            release();
        }
    }

    /**
     * Also nulls handler and listener, so afterwards notifyState drops every state and a later
     * start finds no handler and only logs a warning.
     */
    public final void release() {
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        listener = null;
        handler = null;
    }

    @SuppressLint("MissingPermission")
    public final void start() {
        Va11yLog.info(TAG, "startRecord mStartRecord:" + recording);
        if (recording) {
            return;
        }
        stopped = false;
        if (handler != null) {
            notifyState(1);
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 10 * 1000);
            // The AudioRecord is built once and reused across starts until release. If build
            // throws, audioRecord stays null, the task's startRecording call throws into its catch
            // and the task ends with state 5.
            if (audioRecord == null) {
                try {
                    audioRecord = builder.build();
                } catch (UnsupportedOperationException unsupportedOperationException) {
                    Va11yLog.debugWithThrowable(TAG, unsupportedOperationException.getLocalizedMessage(),
                            unsupportedOperationException);
                }
            }
            Va11yLog.info(TAG, "startRecord===:");
            recording = true;
            handler.post(recordTask);
            onRecordStart();
        } else {
            notifyState(5);
            Va11yLog.warn(TAG, "startRecord error, executor is null!");
        }
    }

    public final class RecordTask implements Runnable {
        @Override
        public final void run() {
            Va11yLog.info(TAG, "audioRecord startRecording ");
            Integer error = null;
            synchronized (AudioRecorder.this) {
                taskRunning = true;
            }
            try {
                notifyState(2);
                if (recording) {
                    audioRecord.startRecording();
                    while (recording) {
                        // A fresh array per read, so a listener may keep an earlier buffer without
                        // it being overwritten.
                        final byte[] buffer = new byte[bufferSize];
                        int readBytes = audioRecord.read(buffer, 0, bufferSize);
                        // A short or negative read ends the loop with state 6 instead of passing
                        // partial data on.
                        if (readBytes != bufferSize) {
                            Va11yLog.error(TAG, "readBytes: " + readBytes + " buffSize:" + bufferSize);
                            error = 6;
                            recording = false;
                        } else {
                            if (listener != null) {
                                listener.onData(buffer);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                error = 5;
                recording = false;
                Va11yLog.errorWithThrowable(TAG, "run exception", e);
            } finally {
                Va11yLog.debug(TAG, "AudioRecord stop begin!!!");
                try {
                    audioRecord.stop();
                    Va11yLog.debug(TAG, "AudioRecord stop end!!!!!!!!");
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "stop exception", e);
                }
                recording = false;
                boolean release;
                // Clearing taskRunning and reading stopped under the same lock that stop uses
                // means either stop sees the task still running and leaves release to it, or the
                // task sees stopped and releases here.
                synchronized (AudioRecorder.this) {
                    taskRunning = false;
                    release = stopped;
                }
                if (release) {
                    release();
                }
                notifyState(error != null ? error : 3);
                Va11yLog.info(TAG, "audioRecord release ");
            }
        }
    }

    /**
     * Only clears the flag and reports state 3 at once; the running task notices the flag after
     * its current read, then stops the AudioRecord and sends its own final state.
     */
    public final void stopRecording() {
        Va11yLog.debug(TAG, "stopRecord");
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        recording = false;
        notifyState(3);
        this.onRecordStop();
    }
}
