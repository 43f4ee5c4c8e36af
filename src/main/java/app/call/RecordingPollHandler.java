/*
 * Watches, on a background looper, for WeChat to have both an active recording and a started
 * voice-call playback at the same time. Each message 1001 gets the recording uid from the
 * checker's findWechatUid and scans active playbacks through reflective getters, which are looked
 * up once and cached on the checker's shared CallAudioSwitch. On a match it posts a
 * HighlightRunnable carrying that uid and stops polling; otherwise it re-queues itself through the
 * checker's pollHandler. pollCount lives only in this handler, so the fresh handler that start()
 * builds after stop() begins again from zero.
 */
package app.call;

import android.media.AudioAttributes;
import android.media.AudioPlaybackConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.OpcodeTask;

import app.call.speech.CallAudioSwitch;
import common.CollectionUtils;
import app.util.HighlightRunnable;
import app.util.TaskScheduler;
import app.util.Va11yLog;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class RecordingPollHandler
extends Handler {
    /**
     * Shared with WechatRecordingChecker, which owns the thread, the audio helper and the handler
     * used to re-queue the next poll.
     */
    public final WechatRecordingChecker checker;
    public int pollCount;

    public RecordingPollHandler(WechatRecordingChecker wechatRecordingChecker, Looper looper) {
        super(looper);
        this.pollCount = 0;
        this.checker = wechatRecordingChecker;
    }

    // Polls every 200 ms until WeChat both records and plays voice, giving up after 300 polls.
    @Override
    public final void handleMessage(Message message) {
        // Only 1001 is handled; it is the code sent by start() and by the re-queue at the end of
        // this method.
        if (1001 != message.what) {
            return;
        }
        WechatRecordingChecker checker = this.checker;
        // Holds WeChat's recording client uid, or -1 when WeChat has no active recording or the
        // uid lookup failed.
        int n = checker.findWechatUid(checker.getAudioHelper().getAudioManager().getActiveRecordingConfigurations());
        boolean wechatPlaying = false;
        List<AudioPlaybackConfiguration> playbackConfigurations = checker.getAudioHelper().getAudioManager().getActivePlaybackConfigurations();
        for (int i = 0; i < playbackConfigurations.size(); ++i) {
            AudioPlaybackConfiguration configuration = playbackConfigurations.get(i);
            CallAudioSwitch uidHelper = checker.getAudioHelper();
            int clientUid;
            try {
                // getAudioHelper returns the same CallAudioSwitch once created, so this lookup
                // runs on the first poll and later polls reuse the cached Method.
                if (uidHelper.playbackUidMethod == null) {
                    uidHelper.playbackUidMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getClientUid");
                }
                clientUid = (Integer) uidHelper.playbackUidMethod.invoke(configuration);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Va11yLog.errorWithThrowable("CaptionAudioManager", "", e);
                // A failed uid lookup leaves -1, which is still passed to getNameForUid below.
                clientUid = -1;
            }
            // The PackageManager is kept in a static field of CollectionUtils, so one lookup
            // serves every later poll.
            if (CollectionUtils.packageManager == null) {
                CollectionUtils.packageManager = checker.application.getPackageManager();
            }
            String nameForUid = CollectionUtils.packageManager.getNameForUid(clientUid);
            // This is a substring test, looser than the exact package-name match in findWechatUid.
            if (TextUtils.isEmpty(nameForUid) || !nameForUid.contains("com.tencent.mm")) continue;
            CallAudioSwitch usageHelper = checker.getAudioHelper();
            int usage;
            try {
                if (usageHelper.audioAttributesMethod == null) {
                    usageHelper.audioAttributesMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getAudioAttributes");
                }
                Object attributes = usageHelper.audioAttributesMethod.invoke(configuration);
                if (usageHelper.usageMethod == null) {
                    // getUsage is looked up on the runtime class of the returned attributes. The
                    // broad catch below also turns a null attributes object into usage -1.
                    usageHelper.usageMethod = attributes.getClass().getDeclaredMethod("getUsage");
                }
                usage = (Integer) usageHelper.usageMethod.invoke(attributes);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("CaptionAudioManager", "", e);
                usage = -1;
            }
            if (AudioAttributes.USAGE_VOICE_COMMUNICATION != usage) continue;
            CallAudioSwitch stateHelper = checker.getAudioHelper();
            int playerState;
            try {
                if (stateHelper.playerStateMethod == null) {
                    stateHelper.playerStateMethod = AudioPlaybackConfiguration.class.getDeclaredMethod("getPlayerState");
                }
                playerState = (Integer) stateHelper.playerStateMethod.invoke(configuration);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Va11yLog.errorWithThrowable("CaptionAudioManager", "", e);
                playerState = -1;
            }
            // 2 is the started player state
            if (2 == playerState) {
                wechatPlaying = true;
                break;
            }
        }
        // Both checks must pass. A WeChat voice playback alone, or a recording alone, counts as a
        // failed poll.
        if (n != -1 && wechatPlaying) {
            // No new 1001 is sent on this path, so polling ends once the match is reported.
            TaskScheduler.getInstance().post(new HighlightRunnable(this, n, 2));
            return;
        }
        // The increment happens before the comparison, so the 300th failed poll triggers this
        // branch, about 300 × 200 ms = 60 s after start.
        if (++this.pollCount == 300) {
            TaskScheduler.getInstance().post(new OpcodeTask(10, checker));
            return;
        }
        // Re-queued through the checker's field rather than this handler.
        checker.pollHandler.sendEmptyMessageDelayed(1001, 200L);
    }
}
