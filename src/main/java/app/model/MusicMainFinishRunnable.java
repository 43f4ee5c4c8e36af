/*
 * A runnable that finishes the main activity when run, for callers that need a Runnable.
 */
package app.model;

import com.vivo.accessibility.music.activity.MusicMainActivity;

public final class MusicMainFinishRunnable implements Runnable {
    public final MusicMainActivity activity;

    public MusicMainFinishRunnable(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
