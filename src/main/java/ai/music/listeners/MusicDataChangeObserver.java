/*
 * Content observer tied to the music search fragment: each change notification is logged and, once
 * the fragment has a view model, its favourites are reloaded.
 */
package ai.music.listeners;

import android.database.ContentObserver;

import com.vivo.accessibility.music.ui.MusicSearchFragment;
import com.vivo.accessibility.music.viewmodel.MusicLeadViewModel;

import app.util.Va11yLog;

public final class MusicDataChangeObserver extends android.database.ContentObserver {
    public final MusicSearchFragment fragment;

    public MusicDataChangeObserver(MusicSearchFragment fragment) {
        // With no Handler, onChange runs directly on the thread that delivers the notification
        // instead of being posted to a looper.
        super(null);
        this.fragment = fragment;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Va11yLog.debug("MusicSearchFragment", "on data change");
        super.onChange(selfChange);
        MusicLeadViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            viewModel.loadFavorites();
        }
    }
}
