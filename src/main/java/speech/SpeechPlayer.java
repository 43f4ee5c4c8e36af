/*
 * Keeps at most one MediaPlayer: each play releases the previous one before creating the next, and
 * release leaves the field null.
 */
package speech;

import android.content.Context;
import android.media.MediaPlayer;

import app.util.Va11yLog;

/** Plays a speaker's voice sample from a raw resource, one at a time. */
public final class SpeechPlayer {
    private final Context context;
    private MediaPlayer player;

    public SpeechPlayer(Context context) {
        this.context = context;
    }

    /** Stops any sample that is playing and starts this one. */
    public void play(int rawResId) {
        release();
        player = MediaPlayer.create(context, rawResId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the failure is
        // only logged.
        if (player == null) {
            Va11yLog.error("SpeechPlayer", "cannot play " + rawResId);
            return;
        }
        player.start();
    }

    /**
     * Stop keeps the player; its resources are freed only by release or the next play.
     */
    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
