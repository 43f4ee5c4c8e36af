/*
 * A dismiss listener that finishes the lead activity whenever the dialog goes away, whether
 * through a button, a cancel or code.
 */
package app.model;

import android.content.DialogInterface;

import com.vivo.accessibility.music.activity.MusicLeadActivity;

public final class MusicLeadDismissListener implements DialogInterface.OnDismissListener {
    public final MusicLeadActivity activity;

    public MusicLeadDismissListener(MusicLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
