/*
 * Turns system audio focus changes into the checked state of the play activity's play toggle. It
 * keeps no state of its own. It reads windowFocused on the activity and writes resumeFlag there.
 */
package app.model;

import android.media.AudioManager;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MusicPlayActivity activity;

    public AudioFocusListener(MusicPlayActivity musicPlayActivity) {
        this.activity = musicPlayActivity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        MusicPlayActivity musicPlayActivity = this.activity;
        // AUDIOFOCUS_LOSS_TRANSIENT: pause and clear resumeFlag. LOSS pauses. GAIN
        // resumes only while the window has focus. Other values are ignored.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                musicPlayActivity.playCheck.setChecked(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && musicPlayActivity.windowFocused) {
                musicPlayActivity.playCheck.setChecked(true);
            }
        } else {
            // Only this transient-loss branch clears resumeFlag. A permanent loss pauses but
            // leaves the flag unchanged.
            musicPlayActivity.resumeFlag = false;
            musicPlayActivity.playCheck.setChecked(false);
        }
    }
}
