/*
 * Captures PCM audio with AudioRecord on the thread behind a supplied Handler and pushes
 * fixed-size blocks and status codes to an AudioRecorderListener. startRecord builds the
 * AudioRecord lazily from the config fields and posts one reusable RecordTask. The task loops
 * while the volatile recording flag is set, and stopRecord only clears that flag. The released
 * flag and the activeTasks counter, both guarded by this object's lock, decide whether release
 * frees resources at once or leaves that to the task's finally block.
 */
package com.vivo.accessibility.asr.audio.impl;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.vivo.accessibility.asr.audio.AudioConstants;
import com.vivo.accessibility.asr.audio.AudioRecorderListener;
import com.vivo.accessibility.asr.audio.IAudioRecorder;
import com.vivo.accessibility.call.util.LogUtil;

import java.io.FileOutputStream;

public class BaseAudioRecorder implements IAudioRecorder {
    public final String TAG = "BaseAudioRecorder";
    public final String PG_NAME = "com.vivo.accessibility";
    public AudioRecord audioRecord = null;
    public int sampleRate = AudioConstants.SAMPLE_RATE_HZ_16000;
    public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 在 Android 设备中，麦克风是默认的录制音频输入源。
     */
    public int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Read size per block and the buffer size given to AudioRecord, in bytes. At the default 16
     * kHz mono 16-bit PCM (32000 bytes per second), 1280 bytes is 640 samples, or 40 ms of audio.
     */
    public int bufferSize = 1280;
    /**
     * Volatile because it is set on the caller's thread and polled by RecordTask on the handler
     * thread.
     */
    public volatile boolean recording = false;
    public Handler handler;
    public AudioRecorderListener listener;
    public RecordTask recordTask = new RecordTask();
    public boolean released = false;
    /**
     * Counts posted RecordTasks that have not yet reached their finally block; it is changed only
     * under this recorder's lock, together with released.
     */
    private int activeTasks = 0;

    public BaseAudioRecorder(Context context, Handler handler, AudioRecorderListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public static void dispatchStatus(BaseAudioRecorder recorder, int status) {
        if (recorder.listener != null) {
            recorder.listener.onStatus(status);
        }
    }

    /**
     * Nulls the handler as well, so a later startRecord takes its error branch and a released
     * recorder cannot be restarted.
     */
    public void releaseResources() {
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        listener = null;
        handler = null;
    }

    /**
     * New values take effect only when setDefaultRecorder next runs, which startRecord does only
     * while audioRecord is null: before the first start or after releaseResources.
     */
    public void configRecorder(int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = bufferSize;
    }

    public boolean isStartRecord() {
        return recording;
    }

    public void registListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        boolean started;
        synchronized (this) {
            released = true;
            started = activeTasks > 0;
        }
        stopRecord();
        if(!started){
            releaseResources();
            notifyStatus(AudioRecorderListener.STATUS_RECORD_END);
        }
    }

    public void setDefaultRecorder() {

        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    @Override
    public boolean startRecord() {
        LogUtil.i(TAG, "startRecord mStartRecord:" + recording);
        if (recording) {
            return true;
        }
        // Clearing released keeps a task that is still finishing from freeing resources this new
        // start needs.
        synchronized (this) {
            released = false;
        }
        if (handler != null) {
            notifyStatus(AudioRecorderListener.STATUS_READY);
            if (audioRecord == null) {
                setDefaultRecorder();
            }
            LogUtil.i(TAG, "startRecord===:" + audioRecord.getRecordingState());
            // The flag is set and the count raised before posting, so the task sees recording true
            // and its finally block has a matching increment to undo.
            recording = true;
            synchronized (this) {
                activeTasks++;
            }
            handler.post(recordTask);
            return true;
        } else {
            notifyStatus(AudioRecorderListener.STATUS_RECORD_ERROR);
            LogUtil.w(TAG, "startRecord error, executor is null!");
        }
        return false;

    }

    @Override
    public boolean stopRecord() {
        LogUtil.d(TAG, "stopRecord");
        // The AudioRecord is stopped later, in RecordTask's finally block on the handler thread;
        // the return value is false in every case.
        recording = false;
        return false;
    }


    public final void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatus(status);
        }
    }

    private class RecordTask implements Runnable {

        @Override
        public void run() {
            LogUtil.i(TAG, "audioRecord startRecording ");

            // Stays END unless a short read sets BlOCK or an exception sets ERROR; the final value
            // is dispatched last, after stopping and any release.
            int status = AudioRecorderListener.STATUS_RECORD_END;
            try {

                createOutputStream();
                notifyStatus(AudioRecorderListener.STATUS_RECORD_START);
                if (recording) {
                    audioRecord.startRecording();
                    while (recording) {
                        // A fresh array per block, so a listener may keep the reference without
                        // the next read overwriting it.
                        byte[] data = new byte[bufferSize];
                        int readBytes = audioRecord.read(data, 0, bufferSize);
                        // Anything short of a full block, including AudioRecord's negative error
                        // codes, ends the loop; e.g. reading 640 of 1280 bytes stops recording.
                        if (readBytes == bufferSize) {
                            if (listener != null) {
                                listener.onReceiveAudio(data, readBytes);
                            }

                        } else {
                            LogUtil.e(TAG, "readBytes: " + readBytes + " buffSize:" + bufferSize);
                            status = new Integer(AudioRecorderListener.STATUS_RECORD_ERROR_BlOCK);
                            recording = false;
                        }
                    }
                }

            } catch (Exception e) {
                status = new Integer(AudioRecorderListener.STATUS_RECORD_ERROR);
                recording = false;
                LogUtil.e(TAG, "run exception", e);
            } finally {
                LogUtil.d(TAG,"AudioRecord stop begin!!!");
                try {
                    // Runs even when startRecording never ran; an exception here is logged, so the
                    // bookkeeping below still happens.
                    audioRecord.stop();
                    LogUtil.d(TAG,"AudioRecord stop end!!!!!!!!");
                } catch (Exception ex) {
                    LogUtil.e(TAG, "stop exception", ex);
                }
                recording = false;
                onRecordFinished();
                boolean doRelease;
                // This uses the same lock as release, so exactly one side frees resources: release
                // when no task is counted, otherwise the last task to finish.
                synchronized (BaseAudioRecorder.this) {
                    activeTasks--;
                    doRelease = released && activeTasks == 0;
                }
                if (doRelease) {
                    releaseResources();
                }
                dispatchStatus(BaseAudioRecorder.this, status);
            }
            LogUtil.i(TAG, "audioRecord release ");
        }

    }

    public final void onRecordFinished() {
    }

    public final FileOutputStream createOutputStream() {
        return null;
    }

}
