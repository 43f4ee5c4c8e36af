/*
 * Positive-button wrapper used by createDeleteDialog; it forwards each click unchanged to the
 * given listener.
 */
package app.hear.dialog;

import android.content.DialogInterface;

public final class ForwardingListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ForwardingListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The listener must be non-null; unlike NullSafeClickListener, this class calls it without
        // a check.
        this.listener.onClick(dialogInterface, i);
    }
}
