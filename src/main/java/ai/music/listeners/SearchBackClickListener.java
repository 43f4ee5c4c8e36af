/*
 * Back button handler for the search fragment that forwards the click to the hosting activity's
 * onBackPressed and logs any exception raised there instead of letting it escape.
 */
package ai.music.listeners;

import android.view.View;

import com.vivo.accessibility.music.ui.MusicSearchFragment;

import app.task.ErrorLogger;

public final class SearchBackClickListener implements View.OnClickListener {
    public final MusicSearchFragment fragment;

    public SearchBackClickListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Nothing happens when the fragment has no activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("error is "), "MusicSearchFragment");
        }
    }
}
