package app.hear.listeners;

import android.view.View;

import com.vivo.accessibility.hear.activity.BaseVigourCompactActivity;

import app.util.Va11yLog;

/**
 * Implementation of the View.OnClickListener interface to handle click events on a back button.
 * This class is associated with a BaseVigourCompactActivity instance and provides behavior
 * to finish the activity when the back button is clicked.
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * Reference to the BaseVigourCompactActivity instance associated with this listener.
     */
    public final BaseVigourCompactActivity activity;

    /**
     * Constructor for BackClickListener.
     *
     * @param activity The BaseVigourCompactActivity instance to be associated with this listener.
     */
    public BackClickListener(BaseVigourCompactActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the back button is clicked.
     *
     * @param v The View that was clicked.
     */
    @Override
    public void onClick(View v) {
// Try to finish the associated BaseVigourCompactActivity instance.
        try {
            // A failure while finishing is logged instead of propagating out of the click handler.
            activity.finish();
        } catch (Exception e) {
// Log any exceptions that occur during the finish operation.
            Va11yLog.errorWithThrowable("BaseVigourCompactActivity", "error is ", e);
        }
    }
}
