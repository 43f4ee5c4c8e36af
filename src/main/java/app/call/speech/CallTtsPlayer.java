/*
 * Speaks text during a call by sending synthesized PCM chunks to the shared PcmPlayer, while
 * main-thread handler messages drive progress callbacks and microphone muting. startSpeak stores
 * the caller's callback and request id and asks the engine to synthesize. The engine's buffer
 * callback queues audio to the player. For the first chunk of a new message it also posts message
 * 0 (start and mute) and message 1 (the first progress tick). Ticks repeat until progress reaches
 * 100, then message 4 reports the end and queues message 3, which unmutes. Errors post message 2,
 * and a preference listener keeps the speaker choice current.
 */
package app.call.speech;

import app.call.PcmPlayer;
import app.call.PreferenceCallHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.asr.tts.TtsInfomation;

import app.util.SharedPrefsUtils;
import app.util.Va11yLog;
import app.util.AudioController;

import app.tts.TtsEngineFactory;
import app.tts.TtsPlayerController;
import app.tts.SpeechRequest;

import app.coroutine.TtsCallback;
import coroutine.PreferenceHelper;

public final class CallTtsPlayer extends TtsPlayerController implements SharedPreferences.OnSharedPreferenceChangeListener {
    public volatile AudioController micController;
    public volatile String currentText;
    /**
     * True between utterances. Message 0 clears it, and end, error or a missing callback sets it
     * again. onBufferProgress starts a new utterance only while it is true.
     */
    public boolean ttsReady = true;
    /**
     * Whether the microphone was already muted before speech began. While it is true, setMicMute
     * changes nothing.
     */
    public boolean micWasMuted = false;
    public volatile boolean micMuted = false;
    /**
     * Count of digits, Latin letters and CJK ideographs in the current text, used as the number of
     * progress ticks.
     */
    public int punctuationCount = 0;
    /**
     * Message id of the utterance last started, so later chunks of the same message don't start it
     * again.
     */
    public long lastMessageID = -1L;
    public final PreferenceHelper ttsCallback;
    /** The player told that its audio ran out: the microphone is given back. */
    public final PcmPlayer.PcmPlaybackListener pcmCallback = new RecognitionCallback() {
        @Override
        public void ttsPlaying() {
            handler.obtainMessage(3).sendToTarget();
        }
    };

    /** What the PCM player tells when no more speech audio comes. */
    public interface RecognitionCallback extends PcmPlayer.PcmPlaybackListener {
        void ttsPlaying();
    }
    public final Handler handler;

    public CallTtsPlayer(Context context) {
        super(context);
        // Every message runs on the main looper: 0 starts an utterance, 1 is a progress tick, 2 an
        // error, 3 unmutes and 4 ends.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0: {
                        String currentText = CallTtsPlayer.this.currentText;
                        int length;
                        if (TextUtils.isEmpty((CharSequence)currentText)) {
                            length = 0;
                        }
                        else {
                            // Removes every digit, ASCII letter and CJK ideograph; the length lost
                            // is their count. So "ab,1" gives 3, and text of punctuation alone
                            // gives 0.
                            final String s = currentText.replaceAll("([0-9]|[a-zA-Z]|[\u4e00-\u9fa5])", "");
                            length = currentText.length() - s.length();
                        }
                        punctuationCount = length;
                        ttsReady = false;
                        setMicMute(true);
                        // onStart fires only after ttsReady is cleared and the microphone is
                        // muted.
                        final TtsCallback pendingCallback = (TtsCallback) CallTtsPlayer.this.pendingCallback;
                        if (pendingCallback != null) {
                            pendingCallback.onStart(CallTtsPlayer.this.pendingRequestId);
                        }
                        break;
                    }
                    case 1: {
                        Va11yLog.debug("CallTtsPlayerController", "on play progress");
                        // With no caller left, ticking stops and the player is marked ready for
                        // the next utterance.
                        if (CallTtsPlayer.this.pendingCallback == null) {
                            ttsReady = true;
                            break;
                        }
                        final TtsInfomation ttsInfomation = (TtsInfomation)message.obj;
                        int punctuationCount;
                        // Falls back to a single tick when the text has no counted characters,
                        // so the divisor is not zero.
                        if ((punctuationCount = CallTtsPlayer.this.punctuationCount) <= 0) {
                            punctuationCount = 1;
                        }
                        // Tick n reports (n+1)*100/count, and the cast drops fractions. With count
                        // 4 the ticks give 25, 50, 75, 100; with count 3 they give 33, 66, 100.
                        final int progress = (int)((message.arg1 + 1) * 100 / (punctuationCount * 1.0));
                        final TtsCallback pendingCallback2 = (TtsCallback) CallTtsPlayer.this.pendingCallback;
                        final long pendingRequestId = CallTtsPlayer.this.pendingRequestId;
                        ttsInfomation.getLength();
                        ttsInfomation.getBegin();
                        pendingCallback2.onProgress(pendingRequestId, progress);
                        if (progress < 100) {
                            final Message nextMessage = CallTtsPlayer.this.handler.obtainMessage(1);
                            nextMessage.arg1 = message.arg1 + 1;
                            nextMessage.arg2 = message.arg2;
                            nextMessage.obj = ttsInfomation;
                            // Each tick reposts itself 220 ms later with the next index and the
                            // same audio info. A count of 4 therefore spans three 220 ms delays
                            // after the first tick.
                            CallTtsPlayer.this.handler.sendMessageDelayed(nextMessage, 220L);
                        }
                        else {
                            // At 100 the end goes through message 4, so it is handled after this
                            // tick on the same looper.
                            CallTtsPlayer.this.handler.obtainMessage(4).sendToTarget();
                        }
                        break;
                    }
                    case 2: {
                        ttsReady = true;
                        final TtsCallback pendingCallback3 = (TtsCallback) CallTtsPlayer.this.pendingCallback;
                        if (pendingCallback3 != null) {
                            pendingCallback3.onError((String)message.obj, message.arg1, CallTtsPlayer.this.pendingRequestId, message.arg2);
                        }
                        // The error path unmutes directly, not through message 3, so a following
                        // chunk's removeMessages(3) cannot cancel it.
                        setMicMute(false);
                        break;
                    }
                    // Unmuting is queued rather than done inline so that onBufferProgress can cancel it
                    // with removeMessages(3) when the next utterance begins straight away.
                    case 3: {
                        setMicMute(false);
                        break;
                    }
                    case 4: {
                        // The unmute is only queued here, so onEnd runs before the microphone is
                        // given back.
                        handler.obtainMessage(3).sendToTarget();
                        final TtsCallback pendingCallback4 = (TtsCallback) CallTtsPlayer.this.pendingCallback;
                        if (pendingCallback4 != null) {
                            pendingCallback4.onEnd(CallTtsPlayer.this.pendingRequestId);
                        }
                        ttsReady = true;
                        break;
                    }
                }
                return true;
            }
        };
        ttsCallback = new PreferenceHelper() {
            // Set by any audio or error since the last onEnd. A data end with neither is
            // reported as an error.
            public boolean received = false;

            @Override
            public final void onError(String text, int errorCode, long utteranceId, int offset) {
                received = true;
                Va11yLog.debug("CallTtsPlayerController", "error " + offset);
                // Pending start and progress messages are dropped, so no onStart or tick follows
                // the error.
                handler.removeMessages(0);
                handler.removeMessages(1);
                final Message obtainMessage = handler.obtainMessage(2);
                obtainMessage.arg1 = errorCode;
                obtainMessage.arg2 = offset;
                obtainMessage.obj = text;
                handler.sendMessage(obtainMessage);
            }

            @Override
            public final void onBufferProgress(int sequence, long messageId, int sampleRate, int begin, int end, final byte[] array) {
                // Empty chunks neither count as received audio nor start an utterance.
                if (array == null || array.length < 1) {
                    return;
                }
                received = true;
                final TtsInfomation ttsInfomation = new TtsInfomation(array, array.length, sampleRate, begin, end);
                if (ttsInfomation.getData() == null) {
                    return;
                }
                if (ttsInfomation.getData().length <= 0) {
                    return;
                }
                if (pendingCallback == null) {
                    return;
                }
                // Only the first chunk of a new message id arriving while ttsReady is true starts
                // an utterance. Later chunks skip this block and go straight to the player.
                if (ttsReady && lastMessageID != messageId) {
                    lastMessageID = messageId;
                    handler.removeMessages(3);
                    final Message obtainMessage = handler.obtainMessage(0);
                    obtainMessage.arg1 = sequence;
                    handler.sendMessage(obtainMessage);
                    final Message obtainMessage2 = handler.obtainMessage(1);
                    obtainMessage2.arg1 = 0;
                    obtainMessage2.arg2 = sequence;
                    obtainMessage2.obj = ttsInfomation;
                    handler.sendMessage(obtainMessage2);
                    final PcmPlayer instance = PcmPlayer.getInstance();
                    // A 512-byte zero-filled buffer is queued as player message 1 ahead of the
                    // first chunk, so it plays before the speech.
                    final byte[] silence = new byte[512];
                    final Handler playerHandler = instance.handler;
                    if (playerHandler != null) {
                        final Message playMessage = playerHandler.obtainMessage(1);
                        playMessage.obj = silence;
                        playMessage.arg1 = 512;
                        instance.handler.sendMessage(playMessage);
                    }
                }
                // Every chunk goes to the player as message 1 with its data and length. If the
                // player handler is not set up, the chunk is dropped.
                final PcmPlayer player = PcmPlayer.getInstance();
                final byte[] data = ttsInfomation.getData();
                final int length = ttsInfomation.getLength();
                final Handler playerHandler = player.handler;
                if (playerHandler != null) {
                    final Message playMessage = playerHandler.obtainMessage(1);
                    playMessage.obj = data;
                    playMessage.arg1 = length;
                    player.handler.sendMessage(playMessage);
                }
            }

            @Override
            public final void onEnd(final int sequence) {
                // An end with no audio and no error since the previous end becomes an error, whose
                // code is the sequence and whose offset is -1.
                if (!received) {
                    onError("illegal input", sequence, 0L, -1);
                }
                received = false;
            }
        };
        this.handler = new Handler(Looper.getMainLooper(), callback);
        // Preference value 0 picks "yunye", 2 picks "yige_child", and 1 or any other value picks
        // "yiyi". onSharedPreferenceChanged repeats this mapping.
        final int intValue = (int)PreferenceCallHelper.getPreference(1, "sp_speaker_cole");
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue != 2) {
                    pendingSpeaker = "yiyi";
                }
                else {
                    pendingSpeaker = "yige_child";
                }
            }
            else {
                pendingSpeaker = "yiyi";
            }
        }
        else {
            pendingSpeaker = "yunye";
        }
        // Registered here and unregistered only in destroy; release leaves it registered.
        SharedPrefsUtils.registerPreferenceListener("com.vivo.accessibility_preferences_call", this);
        useOffline = Boolean.FALSE;
        // micController is still null at this point, so this call returns at once and changes
        // nothing.
        setMicMute(false);
        micController = new AudioController(BaseApplication.appContext);
    }

    public final void destroy() {
        Va11yLog.debug("CallTtsPlayerController", "destroy");
        // Releases engine type 1, unregisters the preference listener, unmutes, then stops the
        // player.
        if (engine != null) {
            TtsEngineFactory.releaseEngine(1);
            engine = null;
        }
        SharedPrefsUtils.unregisterPreferenceListener("com.vivo.accessibility_preferences_call", this);
        setMicMute(false);
        final PcmPlayer instance = PcmPlayer.getInstance();
        Va11yLog.debug("PcmPlayer", "do stop play");
        if (instance.handler != null) {
            // The player's queued chunks are removed first, so the stop message 2 is the only one
            // left.
            instance.handler.removeCallbacksAndMessages((Object)null);
            instance.handler.obtainMessage(2).sendToTarget();
        }
    }

    public final void setMicMute(final boolean micMuted) {
        // Speech never changes a microphone that was muted before it began.
        if (micController == null) {
            return;
        }
        if (micWasMuted) {
            return;
        }
        this.micMuted = micMuted;
        this.micController.audioManager.setMicrophoneMute(micMuted);
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        // Only the speaker key is handled. The new speaker applies from the next startSpeak, which
        // reads pendingSpeaker when it builds the request.
        if (TextUtils.equals((CharSequence)s, (CharSequence)"sp_speaker_cole")) {
            final int intValue = (int)PreferenceCallHelper.getPreference(1, "sp_speaker_cole");
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        this.pendingSpeaker = "yiyi";
                    }
                    else {
                        this.pendingSpeaker = "yige_child";
                    }
                }
                else {
                    this.pendingSpeaker = "yiyi";
                }
            }
            else {
                this.pendingSpeaker = "yunye";
            }
        }
    }

    public final void release() {
        // Same steps as destroy, except the preference listener stays registered and the caller's
        // callback is dropped at the end.
        Va11yLog.debug("CallTtsPlayerController", "release tts resource");
        if (this.engine != null) {
            TtsEngineFactory.releaseEngine(1);
            this.engine = null;
        }
        this.setMicMute(false);
        final PcmPlayer instance = PcmPlayer.getInstance();
        Va11yLog.debug("PcmPlayer", "do stop play");
        if (instance.handler != null) {
            instance.handler.removeCallbacksAndMessages((Object)null);
            instance.handler.obtainMessage(2).sendToTarget();
        }
        // Later engine callbacks see a null callback, so onBufferProgress stops queuing audio.
        this.pendingCallback = null;
    }

    @Override
    public final void startSpeak(final String pendingText, final long pendingRequestId, final PreferenceHelper pendingCallback) {
        this.pendingCallback = pendingCallback;
        // The prior mute state is sampled only while this player has not muted the mic itself, so
        // its own mute is not taken for a mute set beforehand.
        if (this.micController != null && !this.micMuted) {
            this.micWasMuted = this.micController.audioManager.isMicrophoneMute();
        }
        if (this.engine != null) {
            this.engine = TtsEngineFactory.getEngine(1);
            if (this.engine == null && this.initStatus.value == 2) {
                this.initStatus.value = 0;
            }
        }
        // Speaks only when an engine exists and initStatus.value equals 2. Otherwise the text and id
        // are stored and initSdk is called.
        if (this.engine != null && this.initStatus.value == 2) {
            // The player is started on first speech and given pcmCallback, so the end of its audio
            // reaches message 3.
            if (PcmPlayer.getInstance().handler == null) {
                final PcmPlayer instance = PcmPlayer.getInstance();
                Va11yLog.info("PcmPlayer", "startPlay!!!");
                try {
                    instance.start2();
                }
                catch (Exception e) {
                    Va11yLog.error("PcmPlayer", "startPlay error : " + e);
                }
                PcmPlayer.getInstance().listener = this.pcmCallback;
            }
            this.pendingRequestId = pendingRequestId;
            this.pendingText = pendingText;
            if (!TextUtils.isEmpty(pendingText)) {
                // Current speech is stopped before the new text replaces currentText, which
                // message 0 later counts.
                this.stopSpeaking();
                this.currentText = pendingText;
                final PcmPlayer instance2 = PcmPlayer.getInstance();
                final Handler playerHandler = instance2.handler;
                if (playerHandler != null) {
                    final Message obtainMessage = playerHandler.obtainMessage(3);
                    // The request id goes to the player as message 3 before synthesis starts.
                    obtainMessage.obj = pendingRequestId;
                    instance2.handler.sendMessage(obtainMessage);
                }
                else {
                    Va11yLog.debug("PcmPlayer", "not init handler yet");
                }
                final String pendingText2 = this.pendingText;
                final String pendingSpeaker = this.pendingSpeaker;
                final SpeechRequest.SpeechRequestBuilder speechRequestBuilder = new SpeechRequest.SpeechRequestBuilder();
                speechRequestBuilder.speaker = pendingSpeaker;
                // Audio focus and sound are disabled here because
                // playback happens through PcmPlayer in onBufferProgress.
                speechRequestBuilder.streamType = AudioManager.STREAM_MUSIC;
                speechRequestBuilder.text = pendingText2;
                speechRequestBuilder.audioFocus = false;
                speechRequestBuilder.requestId = pendingRequestId;
                speechRequestBuilder.playSound = false;
                final SpeechRequest speechRequest = new SpeechRequest(speechRequestBuilder);
                Va11yLog.debug("CallTtsPlayerController", "speak ");
                // The engine reports back through ttsCallback, whose onBufferProgress feeds the
                // player and starts the handler messages.
                this.engine.speak(speechRequest, ttsCallback);
            }
            // Cleared after use, so pendingText holds text only while it waits for initialization.
            this.pendingText = null;
        }
        else {
            this.pendingRequestId = pendingRequestId;
            this.pendingText = pendingText;
            this.initSdk();
        }
    }
}
