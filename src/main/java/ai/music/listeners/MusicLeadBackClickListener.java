/*
 * Back button handler for the lead fragment that finishes the hosting activity if there is one,
 * logging rather than rethrowing any exception raised on the way.
 */
package ai.music.listeners;

import android.view.View;

import com.vivo.accessibility.music.ui.MusicLeadFragment;

import app.task.ErrorLogger;

public final class MusicLeadBackClickListener implements View.OnClickListener {
    public final MusicLeadFragment fragment;

    public MusicLeadBackClickListener(MusicLeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // getActivity() is null once the fragment is detached; the click then does nothing.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("error is "), "MusicLeadFragment");
        }
    }
}
