/*
 * Streams 24 kHz mono 16-bit PCM through an AudioTrack that is owned by one background
 * HandlerThread, and all track work runs in callback by message code. Code 0 builds and starts the
 * track, 1 writes a chunk, 2 stops and releases it and ends the thread, 3 marks playback as
 * started, and 4 tells the listener. handler is null until start2 creates the thread and posts
 * code 0, so no message can be sent before that. Chunks are written only when the track exists,
 * ready is true and code 3 has set playing; otherwise they are dropped with a debug log.
 */
package app.call;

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

import com.vivo.accessibility.BaseApplication;

import app.call.speech.CallTtsPlayer.RecognitionCallback;
import app.util.AppUtils;
import app.util.Va11yLog;

/**PCM 播放器，创建、写入与释放 AudioTrack 均在独立的 HandlerThread 中处理
 */
public final class PcmPlayer {

    public volatile static PcmPlayer instance;
    public boolean playing = false;
    public volatile AudioTrack audioTrack;
    public volatile boolean ready = false;
    /**
     * At 24000 samples per second, mono, with 2 bytes per sample, one second of audio is 48000
     * bytes. This minimum buffer size is used by both ways of building the track.
     */
    public final int bufferSize = AudioTrack.getMinBufferSize(24000,
            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    public PcmPlaybackListener listener;
    public Handler handler;
    public HandlerThread thread;
    public final Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Code 2 sets handler to null, so any message that still arrives afterwards is
            // consumed without effect.
            if (handler == null) {
                Va11yLog.debug("PcmPlayer", "handler is null");
                return true;
            }
            switch (msg.what) {
                case 0:
                    try {
                        Va11yLog.info("PcmPlayer",
                                "PCMPLAYER Pid = " + Process.myPid() + " Tid = " + Process
                                        .myTid());
                        // The raised priority applies to this handler thread, which also runs
                        // every later write.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                        final int source = AudioManager.STREAM_MUSIC;
                        final int sampleRate = 24000;
                        final int channel = AudioFormat.CHANNEL_OUT_MONO;
                        final int format = AudioFormat.ENCODING_PCM_16BIT;
                        // When AppUtils.isMtkSolution() is true, the track is built with a flag
                        // from AppUtils and media usage, and may be pinned to a telephony output.
                        // Otherwise the STREAM_MUSIC constructor is used.
                        if (!AppUtils.isMtkSolution()) {
                            audioTrack = new AudioTrack(source, sampleRate, channel, format, bufferSize, AudioTrack.MODE_STREAM);
                        } else {
                            final int flag = AppUtils.getAudioFlagInCallMusic();
                            audioTrack = new AudioTrack.Builder()
                                    .setAudioAttributes(new AudioAttributes
                                            .Builder()
                                            .setFlags(flag)
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .build())
                                    .setBufferSizeInBytes(bufferSize)
                                    .setAudioFormat(new AudioFormat
                                            .Builder()
                                            .setChannelMask(channel)
                                            .setEncoding(format)
                                            .setSampleRate(sampleRate)
                                            .build())
                                    .build();
                            final AudioDeviceInfo info = getCallAudioDevice();
                            if (info != null) {
                                audioTrack.setPreferredDevice(info);
                            }
                        }
                        // ready becomes true only after play() returns. A failure in building the
                        // track or in play() leaves it false, so writes are skipped.
                        audioTrack.play();
                        ready = true;
                        Va11yLog.info("PcmPlayer", "mAudioTrack play");
                    } catch (Exception e) {
                        Va11yLog.error("PcmPlayer", "mAudioTrack mPlayRunnable error " + e);
                        ready = false;
                    }
                    break;
                case 1: {
                    // 每次写入后重新计时，1秒内无新数据则发送消息4
                    handler.removeMessages(4);
                    handler.sendMessageDelayed(handler.obtainMessage(4), 1000);
                    byte[] data = (byte[])msg.obj;
                    // arg1 is the number of bytes to write, taken from the start of the array.
                    int size = msg.arg1;
                    if (audioTrack == null || !ready) {
                        Va11yLog.debug("PcmPlayer", "audioTrack " + (audioTrack != null) + " construct " + ready);
                    } else if (playing){
                        audioTrack.write(data, 0, size);
                    } else {
                        Va11yLog.debug("PcmPlayer", "not playing");
                    }
                    break;
                }
                case 2:
                    // Pending silence and start messages are removed first, so neither runs after
                    // the track is gone.
                    handler.removeMessages(4);
                    ready = false;
                    Va11yLog.info("PcmPlayer", "stopPlay!!!");
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                    if (audioTrack != null) {
                        // stop() is called only on an initialized track, while release() is called
                        // either way.
                        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                            audioTrack.stop();
                        }
                        if (audioTrack != null) {
                            audioTrack.release();
                        }
                        audioTrack = null;
                    }
                    playing = false;
                    // Quitting the looper ends the thread. The next start2 then sees a null
                    // handler and creates a fresh thread.
                    destroyPlayThread();
                    break;
                case 3:
                    // obj must be a boxed Long or the cast throws. Repeated code 3 messages leave
                    // playing true and only log.
                    long size = (long)msg.obj;
                    if (playing) {
                        Va11yLog.info("PcmPlayer", "is playing return");
                    } else {
                        Va11yLog.info("PcmPlayer", "start playTTS");
                        playing = true;
                    }
                    break;
                case 4:
                    // The listener must be a RecognitionCallback or the cast throws. A null
                    // listener is skipped.
                    if (listener != null) {
                        ((RecognitionCallback) listener).ttsPlaying();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public static AudioDeviceInfo getCallAudioDevice() {
        AudioManager manager = (AudioManager) BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] list = manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        // isIdle is true when the call state is 0 or -1. Only then is the first TYPE_TELEPHONY
        // output returned; in every other state the result is null, and no preferred device is
        // set.
        boolean inPhone = CallStateManager.InstanceHolder.INSTANCE.isIdle();
        Va11yLog.info("PcmPlayer", "getAudioDevice, inPhoneCall: " + inPhone );
        if (inPhone) {
            for (AudioDeviceInfo info : list) {
                if (info.getType() == AudioDeviceInfo.TYPE_TELEPHONY) {
                    return info;
                }
            }
        }
        return null;
    }

    private void destroyPlayThread() {
        Va11yLog.debug("PcmPlayer", "do destroy play thread");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // All queued messages are removed, then the looper quits. handler is cleared so the
            // null check at the top of callback applies.
            handler.getLooper().quitSafely();
            handler = null;
        }
    }

    public static PcmPlayer getInstance() {
        // Double-checked locking. instance is volatile, so other threads see a fully built object.
        if (instance == null) {
            synchronized (PcmPlayer.class) {
                if (instance == null) {
                    instance = new PcmPlayer();
                }
            }
        }
        return instance;
    }

    public void start2() {
        // A thread is created only when handler is null. Otherwise code 0 is sent to the existing
        // thread.
        if (handler == null) {
            (thread = new HandlerThread("a11y_pcm_thread")).start();
            handler = new Handler(thread.getLooper(), callback);
        }
        handler.obtainMessage(0).sendToTarget();
    }

    public interface PcmPlaybackListener {}

}
