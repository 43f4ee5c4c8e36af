/*
 * Speaks text during a call by asking the TTS engine for PCM data and writing each chunk to the
 * shared PcmPlayer, with the microphone muted while speech plays. playTts first records the
 * microphone state and makes sure the engine and the PcmPlayer thread are ready. It then starts a
 * request whose chunks arrive in speakAdapter2.onTtsData. That callback posts messages to a
 * Handler on the main looper, so begin, timed progress ticks, finish, error and unmute all run on
 * the main thread and are forwarded to the caller's speakAdapter. The voice follows the
 * "sp_speaker_cole" preference.
 */
package com.vivo.accessibility.call.speech;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.asr.SdkStatus;
import com.vivo.accessibility.asr.tts.BaseTtsPlayerController;
import com.vivo.accessibility.asr.tts.RoleConfig;
import com.vivo.accessibility.asr.tts.SynthesiseSpeakAdapter;
import com.vivo.accessibility.asr.tts.TtsFactory;
import com.vivo.accessibility.asr.tts.TtsInfomation;
import com.vivo.accessibility.call.util.CallSPUtils;
import com.vivo.accessibility.call.util.PcmPlayer;
import com.vivo.accessibility.lib.util.AppAudioManager;
import com.vivo.accessibility.lib.util.AppUtils;
import com.vivo.accessibility.call.util.LogUtil;
import com.vivo.accessibility.hear.util.RegexUtil;

/**
 * @Description: 通话场景的tts播报控制器
 */
public class CallTtsPlayerController extends BaseTtsPlayerController implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "CallTtsPlayerController";

    /**
     * True while no utterance is in progress. Only in that state does a chunk with a new request
     * id start the begin and progress messages. It is set false on begin and true again on finish
     * or error.
     */
    public boolean ttsIdle = true;
    public volatile AppAudioManager audioManager;
    /**
     * Microphone state captured before this class muted it. While it is true, setMicrophoneMute2
     * never touches the microphone.
     */
    public boolean wasMicMuted = false;
    public volatile String currentText;
    public volatile boolean microphoneMuted = false;
    /**
     * Count of valid characters in currentText, used as the progress denominator. When it is zero,
     * the chunk's total size is used instead.
     */
    public int textLength = 0;
    /**
     * Id of the last request that started playback, so later chunks of the same request do not
     * restart the begin and progress messages.
     */
    public long lastRequestId = -1L;

    public PcmPlayer.IPcmPlayerListener pcmListener = new PcmPlayer.IPcmPlayerListener() {
        @Override
        public void onTTSPlayStart(long id) {

        }

        @Override
        public void onTTSPlayStop(long id, int fileNum) {

        }

        // When PCM data stops arriving while progress ticks are still queued, the ticks are
        // dropped and playback is reported finished at once. With no tick pending nothing happens,
        // because finish was already sent.
        @Override
        public void onDataTimeOut() {
            if(handler.hasMessages(MSG_PLAY_PROGRESS)) {
                handler.removeMessages(MSG_PLAY_PROGRESS);
                handler.obtainMessage(MSG_FINISHED_TTS).sendToTarget();
            }
        }
    };

    public CallTtsPlayerController(Context context) {
        super(context);
        setSpeaker((int) CallSPUtils.get("sp_speaker_cole", 1));
        // Registering lets onSharedPreferenceChanged swap the voice while this controller lives.
        // destroy unregisters it.
        CallSPUtils.registerChangeListener(this);
        audioManager = new AppAudioManager(BaseApplication.getAppContext());
    }


    /**
     * Maps the stored speaker index to a voice name. Any value other than 0, 1 or 2 falls back to
     * the voice used for 1. The change only affects later speak calls.
     */
    public final void setSpeaker(int speaker) {
        switch (speaker) {
            case 0:
                voiceName = "yunye";
                break;
            case 1:
                voiceName = "yige";
                break;
            case 2:
                voiceName = "yige_child";
                break;
            default:
                voiceName = "yige";
                break;
        }
    }

    private static final int MSG_PLAY_BEGIN = 0;
    private static final int MSG_PLAY_PROGRESS = 1;
    private static final int MSG_ON_ERRROR = 2;
    private static final int MSG_ENABLE_MICROPHONE = 3;
    private static final int MSG_FINISHED_TTS = 4;

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_ERRROR:
                    ttsIdle =  true;
                    if(speakAdapter != null) {
                        speakAdapter.onError(msg.arg1, msg.arg2, (String) msg.obj, speakDelay);
                    }
                    // An error restores the microphone right away instead of waiting for a finish
                    // message.
                    setMicrophoneMute2(false);
                    break;
                case MSG_PLAY_PROGRESS:
                    LogUtil.d(TAG, "on play progress");
                    if(speakAdapter != null) {
                        int total = 0;
                        TtsInfomation tts = (TtsInfomation) msg.obj;
                        if(textLength > 0) {
                            total = textLength;
                        }else {
                            total = tts.getTotalSize();
                        }

                        // Progress is estimated from time rather than from audio position, at one
                        // character per 220 ms tick. Example: total = 10 and arg1 = 0 gives 10;
                        // arg1 = 9 gives 100 after about two seconds and sends MSG_FINISHED_TTS.
                        // If both counts are zero, dividing by 0.0 yields infinity, which casts to
                        // Integer.MAX_VALUE and finishes at once.
                        int progress = (int) ((msg.arg1 + 1) * 100 / (total * 1.0));
                        speakAdapter.onPlayProgress(msg.arg2, speakDelay, progress, tts.getLength(), tts.getOffset());
                        if (progress < 100){
                            Message message = handler.obtainMessage(MSG_PLAY_PROGRESS);
                            message.arg1 = msg.arg1 + 1;
                            message.arg2 = msg.arg2;
                            message.obj = msg.obj;
                            handler.sendMessageDelayed(message, 220);
                        }else {
                            handler.obtainMessage(MSG_FINISHED_TTS).sendToTarget();
                        }
                    }
                    break;
                case MSG_PLAY_BEGIN:
                    // playTts sets currentText before calling speak, so this count reflects the
                    // text now being spoken.
                    textLength = RegexUtil.validCharLength(currentText);
                    ttsIdle = false;
                    setMicrophoneMute2(true);
                    if(speakAdapter != null) {
                        speakAdapter.onPlayBegin(msg.arg1, speakDelay);
                    }
                    break;
                case MSG_FINISHED_TTS:
                    // Unmuting is posted as its own message so that onTtsData can cancel it if the
                    // next request's first chunk arrives before it runs, which keeps the
                    // microphone muted across back-to-back speech.
                    handler.obtainMessage(MSG_ENABLE_MICROPHONE).sendToTarget();
                    speakAdapter.onPlayCompleted(1, speakDelay);
                    ttsIdle = true;
                    break;
                case MSG_ENABLE_MICROPHONE:
                    setMicrophoneMute2(false);
                    break;
            }
            return true;
        }
    };

    public SynthesiseSpeakAdapter speakAdapter2 =  new SynthesiseSpeakAdapter() {
        @Override
        public void onError(int i, int error, String s, long id) {
            super.onError(i, error, s, id);
            LogUtil.d(TAG, "error " + error);
            // Queued begin and progress messages are removed so the caller sees no progress after
            // onError.
            handler.removeMessages(MSG_PLAY_BEGIN);
            handler.removeMessages(MSG_PLAY_PROGRESS);
            Message message = handler.obtainMessage(MSG_ON_ERRROR);
            message.arg1 = i;
            message.arg2 = error;
            message.obj = s;
            handler.sendMessage(message);
        }

        @Override
        public void onTtsData(int i, long id, TtsInfomation ttsInfomation) {
            if(ttsInfomation == null) {
                return;
            }
            if(speakAdapter == null) {
                return;
            }
            // Only the first chunk of a new request that arrives while idle schedules begin and
            // the first progress tick. Every chunk, that one included, is written to PcmPlayer
            // below.
            boolean newId = lastRequestId != id;
            if (ttsIdle && newId) {
                lastRequestId = id;
                handler.removeMessages(MSG_ENABLE_MICROPHONE);
                Message message1 = handler.obtainMessage(MSG_PLAY_BEGIN);
                message1.arg1 = i;
                handler.sendMessage(message1);
                Message message2 = handler.obtainMessage(MSG_PLAY_PROGRESS);
                message2.arg1 = 0;
                message2.arg2 = i;
                message2.obj = ttsInfomation;
                handler.sendMessage(message2);
            }

            PcmPlayer.getInstance().setDataToAudioTrack(ttsInfomation.getData(), ttsInfomation.getLength());
        }
    };
    public Handler handler = new Handler(Looper.getMainLooper(), messageCallback);

    @Override
    public void destroy() {
        LogUtil.d(TAG, "destroy");
        // The engine with id 1 is destroyed through the factory. Nulling the reference makes the
        // next playTts take the initialization path.
        if (ttsEngine != null) {
            TtsFactory.destroyEngine(1);
            ttsEngine = null;
        }

        CallSPUtils.unregisterChangeListener(this);
        setMicrophoneMute2(false);
        // Reverts the jovi_pickup parameter that playTts sets under the same device check.
        if(AppUtils.isSamSung()) {
            audioManager.getAudioManager().setParameters("jovi_pickup=false");
        }

        PcmPlayer.getInstance().stopPlay();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "sp_speaker_cole")) {
            setSpeaker((int) CallSPUtils.get("sp_speaker_cole", 1));
        }
    }

    @Override
    public void playTts(String text, long speakDelay, SynthesiseSpeakAdapter adapter) {
        this.speakAdapter = adapter;
        if(audioManager != null) {
            // Reading the state only while this class has not muted the microphone keeps its own
            // mute from being mistaken for the user's.
            if(!microphoneMuted) {
                //仅处理麦克风静音状态
                wasMicMuted = audioManager.getAudioManager().isMicrophoneMute();
            }
        }

        // A held engine may be stale, so it is looked up again by id 1. If the factory no longer
        // has it while the status still says initialized, the status is reset so the
        // initialization path below runs.
        if (ttsEngine != null) {
            ttsEngine = TtsFactory.findTtsEngine(1);
            if (ttsEngine == null && initStatus.getTtsInitStatus() == SdkStatus.INITIALIZED) {
                initStatus.setTtsInitStatus(SdkStatus.UNINITIALIZED);
            }
        }

        // When not ready, the text and delay are stored and initialization is started. Nothing is
        // spoken in this call.
        if (ttsEngine == null || initStatus.getTtsInitStatus() != SdkStatus.INITIALIZED) {
            this.speakDelay = speakDelay;
            this.pendingText = text;
            initTtsSdkReal();
            return;
        }

        //before audio能力适配
        if(!PcmPlayer.getInstance().hasInit()) {
            if(AppUtils.isSamSung()) {
                audioManager.getAudioManager().setParameters("jovi_pickup=true");
                audioManager.getAudioManager().setParameters("listen_jovi_call=false");
            }
            PcmPlayer.getInstance().startPlayThread();
            PcmPlayer.getInstance().setPcmPlayerListener(pcmListener);
        }

        this.speakDelay = speakDelay;
        this.pendingText = text;
        if (!TextUtils.isEmpty(text)) {
            // The previous speech is stopped first. currentText is set before speak so that
            // MSG_PLAY_BEGIN counts the right text.
            stopTts();
            currentText = text;
            PcmPlayer.getInstance().playTTS(speakDelay);
            String text2 = this.pendingText;
            String tmpVoiceName = this.voiceName;
            // speakDelay doubles as the request id given to the engine, alongside the stored
            // voiceName and the pending text.
            RoleConfig build = new RoleConfig.Builder().withSpeaker(tmpVoiceName).withKeyLocal(false).withStreamType(AudioManager.STREAM_MUSIC).withText(text2).withRequestFocus(false).withId(speakDelay).withVivoAppIdType(null).withPlaySound(false).build();
            LogUtil.d(TAG, "speak ");
            ttsEngine.speak(build, speakAdapter2);
        }

        // pendingText is cleared only on this ready path. The early return above keeps it for
        // initialization.
        this.pendingText = null;

    }

    /**
     * 释放tts资源，释放外部权限，如麦克风权限
     */
    public void releaseTtsResource() {
        LogUtil.d(TAG, "release tts resource");
        if(ttsEngine != null) {
            TtsFactory.destroyEngine(1);
            ttsEngine = null;
        }
        setMicrophoneMute2(false);
        PcmPlayer.getInstance().stopPlay();
        if(AppUtils.isSamSung()) {
            audioManager.getAudioManager().setParameters("jovi_pickup=false");
        }
    }

    /**
     * Changes apply only when the microphone was unmuted at the last playTts, so a mute the user
     * set is never lifted. microphoneMuted tracks what this class last applied.
     */
    public final void setMicrophoneMute2(boolean mute) {
        if(audioManager != null) {
            if(!wasMicMuted) {
                microphoneMuted = mute;
                audioManager.getAudioManager().setMicrophoneMute(mute);
            }
        }
    }

}
