/*
 * Reloads the collect history through the activity's view model each time a watched content change
 * is reported.
 */
package app.model;

import android.database.ContentObserver;

import com.vivo.accessibility.music.activity.MusicCollectActivity;

public final class CollectStateObserver extends ContentObserver {
    public final MusicCollectActivity activity;

    public CollectStateObserver(MusicCollectActivity musicCollectActivity) {
        // With a null handler, onChange is delivered on a binder thread rather than the main
        // thread.
        super(null);
        this.activity = musicCollectActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.activity.viewModel.loadHistory();
    }
}
