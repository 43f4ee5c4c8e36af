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
        // -2 is AUDIOFOCUS_LOSS_TRANSIENT: pause and clear resumeFlag. -1 (LOSS) pauses. 1 (GAIN)
        // resumes only while the window has focus. Other values are ignored.
        if (focusChange != -2) {
            if (focusChange == -1) {
                musicPlayActivity.playCheck.setChecked(false);
            } else if (focusChange == 1 && musicPlayActivity.windowFocused) {
                musicPlayActivity.playCheck.setChecked(true);
            }
        } else {
            musicPlayActivity.resumeFlag = false;
            musicPlayActivity.playCheck.setChecked(false);
        }
    }
}
