package app.hear.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener that dismisses a dialog.
 * This class implements the View.OnClickListener interface to handle click events on a specific view.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Reference to the AlertDialog instance associated with this click listener.
     */
    public final AlertDialog dialog;

    /**
     * Constructor for DismissClickListener.
     *
     * @param dialog The AlertDialog instance to be associated with this click listener.
     */
    public DismissClickListener(AlertDialog dialog) {
        // The listener holds the dialog itself rather than an activity. Any click on the attached
        // view dismisses it.
        this.dialog = dialog;
    }

    /**
     * Called when the view is clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
// Dismiss the associated AlertDialog instance.
        dialog.dismiss();
    }
}
