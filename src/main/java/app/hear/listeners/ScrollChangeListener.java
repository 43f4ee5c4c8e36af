/*
 * Routes scroll events by an integer kind: kind 0 forwards to a VoiceMsgActivity, kind 1 keeps a
 * running offset on a PreferenceFragmentCompat2 and tells its host whether that offset is
 * negative, and other kinds ignore the event.
 */
package app.hear.listeners;

import android.view.View;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;

import app.list.rebound.ReboundCallback;

/**
 * A scroll change listener whose behavior depends on the kind of target
 * it was created for.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    /**
     * Must match the runtime type of target, because each case casts it unchecked; a mismatch
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ScrollChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 0:
                VoiceMsgActivity activity = (VoiceMsgActivity) target;
                activity.onListScrollChanged();
                break;
            case 1:
                PreferenceFragmentCompat2 topPadding = (PreferenceFragmentCompat2) target;
                // Adds oldScrollY to the running offset, so offset 0 plus oldScrollY -30 gives -30
                // and true is reported below.
                topPadding.scrollOffset += oldScrollY;
                // The fragment's context must implement ReboundCallback, or the cast throws.
                PreferenceFragmentCompat2 rebound = (PreferenceFragmentCompat2) target;
                ((ReboundCallback) rebound.requireContext()).onReboundStateChanged((rebound.scrollOffset < 0 ? 1 : 0) != 0);
                break;
            default:
                // Nothing to do for the nested refresh layout.
                break;
        }
    }
}
