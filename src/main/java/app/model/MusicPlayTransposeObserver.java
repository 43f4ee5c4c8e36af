/*
 * An observer that sends the new transpose step count to JavaScript as changeTranspose and then
 * reloads the score. The reload comes after the change has been sent.
 */
package app.model;

import androidx.lifecycle.Observer;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

public final class MusicPlayTransposeObserver implements Observer {
    public final MusicPlayActivity activity;

    public MusicPlayTransposeObserver(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer steps = (Integer) obj;
        String value = String.valueOf(steps);
        String logTag = MusicPlayActivity.nullPlaceholder;
        MusicPlayActivity activity = this.activity;
        activity.sendJs("changeTranspose", value);
        activity.loadScore();
    }
}
