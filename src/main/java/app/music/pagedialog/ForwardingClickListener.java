/*
 * Passes a dialog button press, with its button index unchanged, on to a DialogClickListener.
 */
package app.music.pagedialog;

import android.content.DialogInterface;

import app.model.DialogClickListener;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ForwardingClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a null listener every press is silently dropped.
        if (listener != null) {
            listener.onClick(dialogInterface, i);
        }
    }
}
