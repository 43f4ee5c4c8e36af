/*
 * Debounces playback configuration changes. Each change cancels any pending runnable stored in
 * activity.playbackRunnable and posts a new one on the activity's message handler 200 ms later. A
 * burst of changes therefore yields a single run with the last config list. Changes that arrive
 * while there is no handler are dropped.
 */
package app.hear.listeners;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import java.util.List;

import androidx.constraintlayout.motion.widget.OpcodeArgumentTask;

public final class VoiceMsgPlaybackCallback extends AudioManager.AudioPlaybackCallback
{
    public static final int DEFAULT_VALUE = 0;
    public final VoiceMsgActivity activity;

    public VoiceMsgPlaybackCallback(VoiceMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs)
    {
        if (activity.msgHandler == null)
        {
            return;
        }
        // debounce: only the latest change is handled after 200 ms
        if (activity.playbackRunnable != null)
        {
            activity.msgHandler.removeCallbacks(activity.playbackRunnable);
        }
        OpcodeArgumentTask runnable = new OpcodeArgumentTask(6, this, configs);
        // The runnable is stored on the activity so the next change can find and cancel it.
        activity.playbackRunnable = runnable;
        activity.msgHandler.postDelayed(runnable, 200);
    }
}
