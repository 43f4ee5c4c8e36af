/*
 * An observer that sends the voice switch state to JavaScript as changeVoice, as "true", "false",
 * or "null" for a null value.
 */
package app.model;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class MusicPlayVoiceObserver implements Observer {
    public final MusicPlayActivity activity;

    public MusicPlayVoiceObserver(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean isOpen = (Boolean) obj;
        String value = String.valueOf(isOpen);
        String logTag = MusicPlayActivity.nullPlaceholder;
        MusicPlayActivity activity = this.activity;
        activity.sendJs("changeVoice", value);
    }
}
