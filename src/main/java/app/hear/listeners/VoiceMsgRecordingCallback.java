/*
 * Watches system recording changes while the voice-message screen is listening or speaking. It
 * debounces bursts and stops TTS playback when another recording starts. While the voice
 * controller is busy, it looks for an active recorder from another package; finding one stops
 * recognition and shows a toast naming that app. The activity's ignoreRecordConflict flag
 * suppresses one such notice and is reset on every path that passes the debounce.
 */
package app.hear.listeners;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.text.TextUtils;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import common.CollectionUtils;
import app.hear.dialog.AppConstants;
import app.util.ToastUtils;
import app.util.Va11yLog;

public final class VoiceMsgRecordingCallback extends AudioManager.AudioRecordingCallback
{
    public final VoiceMsgActivity activity;

    public VoiceMsgRecordingCallback(VoiceMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs)
    {
        super.onRecordingConfigChanged(configs);
        // A change that comes less than 300 ms after the previous one is dropped and moves the
        // timestamp forward. For events at 0, 200 and 450 ms, only the first is handled, because
        // 450 is 250 ms after 200.
        if (System.currentTimeMillis() - activity.lastRecordingChangeTime < 300)
        {
            activity.lastRecordingChangeTime = System.currentTimeMillis();
            return;
        }
        activity.lastRecordingChangeTime = System.currentTimeMillis();
        // An empty list means nothing is recording, so there is no conflict left to suppress.
        if (CollectionUtils.isEmpty(configs))
        {
            activity.ignoreRecordConflict = false;
            return;
        }
        Va11yLog.debug("VoiceMsgActivity", "other app is recording app is recording " + configs.size());
        if (activity.ttsPlayer != null && activity.ttsPlayer.isSpeaking())
        {
            // TTS playback is stopped when the controller is missing or not idle, with the stop
            // report marked as an automatic interruption before stopPlaying runs.
            if (activity.voiceController == null || !activity.voiceController.isIdle())
            {
                activity.stopReport.setType("1");
                activity.stopReport.setState(1);
                activity.stopReport.setReason("interrupt");
                activity.stopReport.setTrigger("auto");
                activity.stopPlaying(null);
            }
        }
        if (activity.voiceController != null && !activity.voiceController.isIdle())
        {
            boolean hasConflict = false;
            activity.conflictAppName = "";
            activity.audioController = activity.getAudioController();
            AudioManager audioManager = activity.audioController.audioManager;
            List<AudioRecordingConfiguration> recordConfig = null;
            if (audioManager != null)
            {
                recordConfig = audioManager.getActiveRecordingConfigurations();
            }
            // The active recording list comes from the audio manager, not from the callback's
            // configs; a missing manager or an empty list means no conflict.
            if ((recordConfig != null ? recordConfig.size() : 0) > 0)
            {
                hasConflict = true;
            }
            String pkgName = "";
            if (hasConflict)
            {
                PackageManager pm = activity.getPackageManager();
                // The first entry whose package differs from AppConstants.PACKAGE_NAME wins and
                // ends the loop, so entries belonging to this app are skipped.
                for (AudioRecordingConfiguration config : recordConfig)
                {
                    String tPkgName;
                    if (config == null)
                    {
                        tPkgName = "";
                    } else
                    {
                        PackageManager packageManager = pm == null ? activity.getPackageManager() : pm;
                        activity.audioController = activity.getAudioController();
                        int uid;
                        // getClientUid is not public API, so it is looked up by reflection
                        try
                        {
                            // The reflected method is cached on the audio controller, so the
                            // lookup runs once and later calls only invoke it.
                            if (activity.audioController.getClientUidMethod == null)
                            {
                                activity.audioController.getClientUidMethod = AudioRecordingConfiguration.class.getDeclaredMethod("getClientUid");
                            }
                            uid = (Integer) activity.audioController.getClientUidMethod.invoke(config);
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
                        {
                            Va11yLog.errorWithThrowable("CaptionAudioManager", "", e);
                            // If reflection fails, uid -1 is passed on to getNameForUid.
                            uid = -1;
                        }
                        tPkgName = packageManager.getNameForUid(uid);
                    }
                    if (!AppConstants.PACKAGE_NAME.equals(tPkgName))
                    {
                        pkgName = tPkgName;
                        break;
                    }
                }
                // A null or empty package name means no conflict, even when recorders were listed.
                hasConflict = !TextUtils.isEmpty(pkgName);
                // 收集冲突应用包名
                if (hasConflict)
                {
                    try
                    {
                        // A package that cannot be resolved is logged and leaves conflictAppName
                        // empty, so the toast falls back to the generic tip.
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                        CharSequence apkName = pm.getApplicationLabel(applicationInfo);
                        activity.conflictAppName = apkName.toString();
                    } catch (PackageManager.NameNotFoundException e)
                    {
                        Va11yLog.error("VoiceMsgActivity", e.getMessage());
                    }
                }
            }
            if (hasConflict)
            {
                // With the ignore flag set, this conflict is passed over silently; either way the
                // flag is reset, so only one notice is suppressed.
                if (!activity.ignoreRecordConflict)
                {
                    activity.stopRecognize("4");
                    activity.refreshRecordView();
                    String name = activity.conflictAppName;
                    if (TextUtils.isEmpty(name))
                    {
                        name = activity.getString(R.string.hear_other_record_tip);
                    }
                    ToastUtils.showToast(0, activity.getString(R.string.hear_record_conflict_tip, name));
                }
                activity.ignoreRecordConflict = false;
                return;
            }
        }
        // Reached when the controller is idle or no foreign recorder was found; more than one
        // config without concurrent-capture support is still treated as a conflict.
        if (configs.size() > 1)
        {
            if (!CollectionUtils.isConcurrentCaptureAllowed())
            {
                if (activity.voiceController != null && !activity.voiceController.isIdle())
                {
                    if (activity.ignoreRecordConflict)
                    {
                        activity.ignoreRecordConflict = false;
                        return;
                    }
                    // A busy controller here means the block above found no foreign package and
                    // left conflictAppName empty, so the toast shows the generic tip.
                    activity.stopRecognize("4");
                    activity.refreshRecordView();
                    String name = activity.conflictAppName;
                    if (TextUtils.isEmpty(name))
                    {
                        name = activity.getString(R.string.hear_other_record_tip);
                    }
                    ToastUtils.showToast(0, activity.getString(R.string.hear_record_conflict_tip, name));
                }
            }
        }
        // Every path that reaches this line resets the flag, so a suppression set before this
        // change does not carry over to the next one.
        activity.ignoreRecordConflict = false;
    }
}
