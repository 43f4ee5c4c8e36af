/*
 * Dialog dismiss listener whose callback is empty, so dismissing the dialog triggers no further
 * code.
 */
package ai.music.listeners;

import android.content.DialogInterface;

public final class EmptyDismissListener implements android.content.DialogInterface.OnDismissListener {

    public EmptyDismissListener() {
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
    }
}
