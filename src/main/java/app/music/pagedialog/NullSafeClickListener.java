/*
 * Forwards a dialog button press, index unchanged, to a MusicCollectDeleteListener.
 */
package app.music.pagedialog;

import android.content.DialogInterface;

import app.model.MusicCollectDeleteListener;

public final class NullSafeClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public NullSafeClickListener(MusicCollectDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If no listener was given, the press is simply dropped.
        if (listener != null) {
            listener.onClick(dialogInterface, i);
        }
    }
}
