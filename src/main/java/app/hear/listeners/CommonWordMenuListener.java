package app.hear.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

/**
 * Click listener for menu items in the CommonWordActivity.
 * This class implements the VToolbarInternal.OnMenuItemClickListener interface to handle menu item clicks.
 */
public final class CommonWordMenuListener implements VToolbarInternal.OnMenuItemClickListener {
    /**
     * Reference to the CommonWordActivity instance associated with this click listener.
     */
    public final CommonWordActivity activity;

    /**
     * Constructor for CommonWordMenuListener.
     *
     * @param activity The CommonWordActivity instance to be associated with this click listener.
     */
    public CommonWordMenuListener(CommonWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a menu item is clicked.
     *
     * @param item The menu item that was clicked.
     * @return always false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A null item is ignored. The method returns false even after handling id 100, so the
        // click is never reported as consumed.
        if (item != null && item.getItemId() == 100) {
            activity.toggleEditMode();
        }
        return false;
    }
}
