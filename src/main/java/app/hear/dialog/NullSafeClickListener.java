/*
 * Forwards each click to an optional listener and does nothing when none was supplied, so callers
 * can pass null for a button that has no action.
 */
package app.hear.dialog;

import android.content.DialogInterface;


public final class NullSafeClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public NullSafeClickListener(DialogInterface.OnClickListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener == null) {
            return;
        }
        onClickListener.onClick(dialogInterface, i);
    }
}
