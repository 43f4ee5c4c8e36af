package app.hear.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.hear.dialog.HearImproveStateUtil;
import app.speech.SpeechRecognizer;
import app.tts.TtsEngineFactory;
import app.tts.TtsPlayerController;
import app.util.Va11yLog;
import app.util.SharedPrefsUtils;
import tts.ListenerVoiceController;

public final class VoicePrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener{
    public final VoiceMsgActivity activity;

    public VoicePrefsChangeListener(VoiceMsgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key can be null; TextUtils.equals treats null without throwing. Keys other than these
        // two are ignored.
        if (TextUtils.equals(key, "sp_improve_listening")) {
            activity.improveListening = ((Boolean) SharedPrefsUtils.getPreference(false, "sp_improve_listening"));
            Va11yLog.debug("VoiceMsgActivity", "on improve change " + activity.improveListening);
            HearImproveStateUtil.uploadImproveState(activity.improveListening);
        } else if (TextUtils.equals(key, "sp_voice_offline")) {
            // Must run before activity.offline is read below, or the old mode would be pushed to
            // the controllers.
            activity.refreshOfflineState();
            ListenerVoiceController voiceController = activity.voiceController;
            if (voiceController != null) {
                boolean offline = activity.offline;
                Va11yLog.info("ListenerVoiceController", "offlineStatusChange , offline = " + offline);
                voiceController.offline = offline;
                SpeechRecognizer recognizer = voiceController.recognizer;
                if (recognizer != null) {
                    // Releases the recognizer built for the previous mode.
                    recognizer.release();
                }
            }
            if (activity.ttsPlayerController != null) {
                // Assumes recyclerAdapter is set whenever ttsPlayerController is.
                VoiceMsgRecyclerAdapter adapter = activity.recyclerAdapter;
                long playingTime = adapter.currentAudioDuration;
                // -1 means nothing is playing, so there is no playback to finish.
                if (playingTime != -1) {
                    adapter.finishPlayback(100, playingTime, true, false);
                }
                activity.cancelPendingTask(null);
                TtsPlayerController player = activity.ttsPlayerController;
                boolean offline = activity.offline;
                Va11yLog.info("HearTtsPlayerController", "offlineStatusChange,offline =" + offline);
                player.offline = offline;
                // Release the engine of the old type before engineType is reassigned; afterwards
                // the old type is lost.
                TtsEngineFactory.releaseEngine(player.engineType);
                // 根据离线状态切换引擎类型和发音人
                if (!player.offline) {
                    player.engineType = 1;
                    player.speakerName = (String) SharedPrefsUtils.getPreference("yiyi", "speaker_key_name");
                } else {
                    player.engineType = 2;
                    player.speakerName = (String) SharedPrefsUtils.getPreference("yige", "speaker_key_name");
                }
                if (player.currentEngine != null) {
                    // Drops the reference to the engine released above.
                    player.currentEngine = null;
                }
            }
        }
    }
}
