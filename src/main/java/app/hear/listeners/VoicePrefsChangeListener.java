/*
 * Reacts to changes in two preference keys on behalf of VoiceMsgActivity, writing into its fields.
 * The improve-listening key rereads the flag and uploads it. The offline key refreshes the
 * activity's offline state and pushes it to the speech recognizer controller and the TTS player,
 * releasing their current engines. Other keys are ignored.
 */
package app.hear.listeners;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;

import app.hear.dialog.HearImproveStateUtil;
import app.speech.SpeechRecognizer;
import app.tts.TtsEngineFactory;
import tts.HearTtsPlayer;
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
        if (TextUtils.equals(key, "sp_improve_listening")) {
            activity.improveListening = ((Boolean) SharedPrefsUtils.getPreference(false, "sp_improve_listening"));
            Va11yLog.debug("VoiceMsgActivity", "on improve change " + activity.improveListening);
            HearImproveStateUtil.uploadImproveState(activity.improveListening);
        } else if (TextUtils.equals(key, "sp_voice_offline")) {
            // This runs first because both branches below read activity.offline right after it.
            activity.refreshOfflineState();
            ListenerVoiceController voiceController = activity.voiceController;
            if (voiceController != null) {
                boolean offline = activity.offline;
                Va11yLog.info("ListenerVoiceController", "offlineStatusChange , offline = " + offline);
                voiceController.offlineEnabled = offline;
                SpeechRecognizer recognizer = voiceController.engine;
                if (recognizer != null) {
                    // The recognizer is released, but its reference stays on the controller.
                    recognizer.release();
                }
            }
            if (activity.ttsPlayer != null) {
                VoiceMsgRecyclerAdapter adapter = activity.msgAdapter;
                long playingTime = adapter.playingTime;
                // Playback is finished only when playingTime is not -1, and always before the
                // engine is swapped.
                if (playingTime != -1) {
                    adapter.finishPlayback(100, playingTime, true, false);
                }
                activity.cancelPendingTask(null);
                HearTtsPlayer player = activity.ttsPlayer;
                boolean offline = activity.offline;
                Va11yLog.info("HearTtsPlayerController", "offlineStatusChange,offline =" + offline);
                player.useOffline = offline;
                // The release uses the old engineType, so it must run before engineType is
                // reassigned below.
                TtsEngineFactory.releaseEngine(player.engineType);
                // 根据离线状态切换引擎类型和发音人
                if (!player.useOffline) {
                    player.engineType = 1;
                    player.pendingSpeaker = (String) SharedPrefsUtils.getPreference("yiyi", "speaker_key_name");
                } else {
                    player.engineType = 2;
                    player.pendingSpeaker = (String) SharedPrefsUtils.getPreference("yige", "speaker_key_name");
                }
                if (player.engine != null) {
                    player.engine = null;
                }
            }
        }
    }
}
