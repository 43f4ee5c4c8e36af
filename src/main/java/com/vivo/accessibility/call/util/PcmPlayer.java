/*
 * Singleton player that streams 16-bit PCM at 24 kHz on its own HandlerThread. startPlayThread
 * creates the thread and queues an init that builds and starts the main AudioTrack. Callers then
 * queue chunks with setDataToAudioTrack, and setData writes each chunk on that thread. Writing
 * happens only while playTTS has opened a session, and each chunk is also mirrored to the voice
 * track while mtkStartTrack has it running. Each chunk re-arms a one-second data watchdog that
 * reports to the listener. stopPlay queues a teardown that releases both tracks and quits the
 * thread. The flags are volatile because caller threads and the handler thread both read them.
 */
package com.vivo.accessibility.call.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.util.AppUtils;
import com.vivo.accessibility.call.util.LogUtil;

public class PcmPlayer {
    private static final String TAG = "PcmPlayer";

    private static final int MSG_INIT_AUDIOTRACK = 0;
    private static final int MSG_SET_DATA_TO_AUDIOTRACK = 1;
    private static final int MSG_STOP_PLAYER = 2;
    private static final int MSG_PLAY_TTS = 3;
    private static final int MSG_CHECK_DATA_TIME_OUT = 4;

    /**
     * Double-checked singleton. The field is volatile, so a thread that sees a non-null reference
     * also sees a fully built player.
     */
    public static volatile PcmPlayer instance = null;
    /**
     * Main output track. It is created, replaced, written and released on the handler thread.
     */
    public volatile AudioTrack audioTrack;
    /**
     * Second track, built lazily by mtkStartTrack; setData mirrors each chunk into it while
     * voipStarted is true.
     */
    public volatile AudioTrack voipTrack = null;
    public Handler handler;
    public HandlerThread handlerThread;
    public IPcmPlayerListener listener;
    /**
     * Computed once per instance; both tracks are built with this buffer size.
     */
    public int bufferSize = AudioTrack.getMinBufferSize(24000, 4, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Gate for setData: chunks are written only between playTTS and stopPlayTTS or teardown.
     */
    public boolean ttsPlaying = false;
    public volatile boolean playerReady = false;
    public volatile boolean voipStarted = false;
    /**
     * Timestamp of the current TTS session, handed back to the listener on start and on stop.
     */
    public long ttsTimestamp = -1;

    public static PcmPlayer getInstance() {
        if (instance == null) {
            synchronized (PcmPlayer.class) {
                if (instance == null) {
                    instance = new PcmPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the thread and handler only while handler is null, then always queues an init.
     * Calling it again therefore rebuilds the main track on the existing thread.
     */
    public final void ensureHandlerThread() {
        if (handler == null) {
            handlerThread = new HandlerThread("a11y_pcm_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), messageCallback);
        }
        handler.obtainMessage(MSG_INIT_AUDIOTRACK).sendToTarget();
    }

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_AUDIOTRACK:
                    try {
                        // Runs on a11y_pcm_thread, so the raised priority applies to the thread
                        // that later writes the audio.
                        LogUtil.i(TAG, "PCMPLAYER Pid = " + Process.myPid() + " Tid = " + Process.myTid());
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                        // Any earlier track is released first, so repeated inits leave at most one
                        // main track.
                        if (audioTrack != null) {
                            audioTrack.release();
                            audioTrack = null;
                        }
                        // On MTK devices the track is built with flags from AppUtils and routed to
                        // the telephony output. When no such device exists,
                        // setPreferredDevice(null) clears the preference and default routing
                        // applies.
                        if (AppUtils.isMtk()) {
                            int musicStreamFlags = AppUtils.getAudioAttributesFlagIncallMusic();
                            audioTrack = new AudioTrack.Builder()
                                    .setAudioAttributes(new AudioAttributes.Builder()
                                            .setFlags(musicStreamFlags)
                                            .setUsage(AudioAttributes.USAGE_MEDIA).build())
                                    .setBufferSizeInBytes(bufferSize)
                                    .setAudioFormat(new AudioFormat.Builder()
                                            .setChannelMask(4)
                                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                            .setSampleRate(24000).build())
                                    .build();
                            AudioTrack musicTrack = audioTrack;
                            AudioManager audioManager = (AudioManager)BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                            // Route the track to the telephony output device if one exists
                            AudioDeviceInfo telephonyDeviceInfo = null;
                            AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                            for (AudioDeviceInfo deviceInfo : audioDeviceInfos) {
                                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_TELEPHONY) {
                                    telephonyDeviceInfo = deviceInfo;
                                    break;
                                }
                            }
                            musicTrack.setPreferredDevice(telephonyDeviceInfo);
                        } else {
                            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 24000,
                                    4, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                        }
                        // playerReady becomes true only after play succeeds. If anything above
                        // throws, it stays false and setData rejects every chunk.
                        audioTrack.play();
                        playerReady = true;
                        LogUtil.i(TAG, "mAudioTrack play");
                    } catch (Exception ex) {
                        LogUtil.e(TAG, "mAudioTrack mPlayRunnable error " + ex);
                        playerReady = false;
                    }
                    break;
                case MSG_SET_DATA_TO_AUDIOTRACK:
                    // Re-arms a 1 s watchdog on every chunk. Chunks at 0, 400 and 900 ms push the
                    // timeout to 1900 ms, so onDataTimeOut fires only after a full second with no
                    // data. The result of setData is ignored.
                    handler.removeMessages(MSG_CHECK_DATA_TIME_OUT);
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK_DATA_TIME_OUT), 1000);
                    setData((byte[]) msg.obj, msg.arg1);
                    break;
                case MSG_STOP_PLAYER:
                    // Teardown order: cancel the watchdog and any pending init, stop each track
                    // only if it is initialized, release and null it, then quit the looper so that
                    // hasInit reports false.
                    handler.removeMessages(MSG_CHECK_DATA_TIME_OUT);
                    playerReady = false;
                    voipStarted = false;
                    LogUtil.i(TAG, "stopPlay!!!");
                    if (handler != null) {
                        handler.removeMessages(MSG_INIT_AUDIOTRACK);
                    }
                    if (audioTrack != null) {
                        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                            audioTrack.stop();
                        }
                        if (audioTrack != null) {
                            audioTrack.release();
                        }
                        audioTrack = null;
                    }
                    if (voipTrack != null) {
                        if (voipTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                            voipTrack.stop();
                        }
                        if (voipTrack != null) {
                            voipTrack.release();
                        }
                        voipTrack = null;
                    }
                    ttsPlaying = false;
                    destroyPlayTread();
                    break;
                case MSG_PLAY_TTS:
                    final long timestamp = (long) msg.obj;
                    // A request that arrives while a session is active is dropped, and the earlier
                    // timestamp stays until stopPlayTTS.
                    if (ttsPlaying) {
                        LogUtil.i(TAG, "is playing return");
                        break;
                    }
                    ttsTimestamp = timestamp;
                    LogUtil.i(TAG, "start playTTS");
                    ttsPlaying = true;
                    if (null != listener) {
                        listener.onTTSPlayStart(ttsTimestamp);
                    }
                    break;
                case MSG_CHECK_DATA_TIME_OUT:
                    // Only notifies the listener; playback state is left unchanged.
                    if (null != listener) {
                        listener.onDataTimeOut();
                    }
            }
            return true;
        }
    };

    public void setPcmPlayerListener(IPcmPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Drops queued work and quits the looper once pending work ends. Nulling handler makes later
     * setDataToAudioTrack and playTTS calls no-ops until startPlayThread runs again.
     */
    public void destroyPlayTread() {
        LogUtil.d(TAG, "do destroy play thread");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quitSafely();
            handler = null;
        }
    }

    public void startPlayThread() {
        LogUtil.i(TAG, "startPlay!!!");
        try {
            ensureHandlerThread();
        } catch (Exception e) {
            LogUtil.e(TAG, "startPlay error : " + e);
        }
    }

    public boolean hasInit() {
        return handler != null;
    }

    /**
     * Clears every queued message first, including unplayed chunks and the watchdog, so the stop
     * message is the only one left.
     */
    public void stopPlay() {
        LogUtil.d(TAG, "do stop play");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.obtainMessage(MSG_STOP_PLAYER).sendToTarget();
        }
    }

    /**
     * Runs on the caller's thread, not the handler thread. The voice-communication track is built
     * only once, and the caller is blocked for 100 ms right after that build. Repeat calls while
     * the track is started return early.
     */
    public void mtkStartTrack() {
        if (voipStarted) {
            return;
        }
        if (voipTrack == null) {
            int callStreamFlags = AppUtils.getAudioAttributesFlagVoipRx();
            voipTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setFlags(callStreamFlags)
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build())
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioFormat(new AudioFormat.Builder()
                            .setChannelMask(4)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(24000).build())
                    .build();
            SystemClock.sleep(100);
        }
        LogUtil.i(TAG, "mtkStartTrack");
        voipTrack.play();
        voipStarted = true;
    }

    /**
     * Pauses and flushes the second track, dropping unplayed data, but keeps it for the next
     * mtkStartTrack. Only the stop message releases it.
     */
    public void mtkStopTrack() {
        if (!voipStarted) {
            return;
        }
        voipStarted = false;
        if (voipTrack != null) {
            voipTrack.pause();
            voipTrack.flush();
        }
        LogUtil.i(TAG, "mtkStopTrack");
    }

    public void setDataToAudioTrack(byte[] rawBuffer, int maxRead) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_SET_DATA_TO_AUDIOTRACK);
            // Queues a reference to the buffer, not a copy.
            msg.obj = rawBuffer;
            msg.arg1 = maxRead;
            handler.sendMessage(msg);
        }
    }

    public void playTTS(long timestamp) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_PLAY_TTS);
            msg.obj = timestamp;
            handler.sendMessage(msg);
        } else {
            LogUtil.d(TAG, "not init handler yet");
        }
    }

    /**
     * Runs on the handler thread for MSG_SET_DATA_TO_AUDIOTRACK. Returns -1 when the track is
     * missing, the player is not ready or no session is active. Otherwise it returns the main
     * track's write result for bytes 0 up to maxRead. The second track's write result is not
     * checked.
     */
    public int setData(byte[] rawBuffer, int maxRead) {
        if (audioTrack == null || !playerReady) {
            LogUtil.d(TAG, "audioTrack " + (audioTrack != null) + " construct " + playerReady);
            return -1;
        }
        if (ttsPlaying) {
            int writeStatus;
            writeStatus = audioTrack.write(rawBuffer, 0, maxRead);
            if (voipStarted) {
                voipTrack.write(rawBuffer, 0, maxRead);
            }
            return writeStatus;
        }
        LogUtil.d(TAG, "not playing");
        return -1;
    }

    /**
     * Drops only the singleton reference and leaves the thread and tracks as they are. The next
     * getInstance builds a new player with fresh state.
     */
    public void clearAudioTrack() {
        instance = null;
    }

    /**
     * Runs on the caller's thread, unlike playTTS, which is queued. reason reaches the listener
     * unchanged.
     */
    public void stopPlayTTS(int reason) {
        if (!ttsPlaying) {
            return;
        }
        LogUtil.i(TAG, "stop playTTS");
        ttsPlaying = false;
        if (null != listener) {
            listener.onTTSPlayStop(ttsTimestamp, reason);
        }
    }

    /**
     * Start and timeout callbacks arrive on the handler thread; stop callbacks arrive on whichever
     * thread calls stopPlayTTS.
     */
    public interface IPcmPlayerListener {
        void onTTSPlayStart(long timestamp);

        void onTTSPlayStop(long timestamp, int reason);

        void onDataTimeOut();
    }
}
