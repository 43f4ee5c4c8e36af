/*
 * Passes every click straight to the wrapped delete-all listener, with the same dialog and button
 * index.
 */
package app.hear.dialog;

import android.content.DialogInterface;

import hear.ui.helpers.CommonWordDeleteAllListener;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ForwardingClickListener(CommonWordDeleteAllListener deleteAllListener) {
        this.listener = deleteAllListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The constructor argument must be non-null, because nothing checks it before this call.
        this.listener.onClick(dialogInterface, i);
    }
}
