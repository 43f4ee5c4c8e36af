package app.hear.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

import app.util.SharedPrefsUtils;

/**
 * Implementation of the VToolbarInternal.OnMenuItemClickListener interface to handle menu item clicks.
 * This class is associated with a VoiceMsgActivity instance and provides behavior to start
 * a new activity when a menu item is clicked.
 */
public final class MenuItemClickListener implements VToolbarInternal.OnMenuItemClickListener {
    /**
     * Reference to the VoiceMsgActivity instance associated with this listener.
     */
    public final VoiceMsgActivity activity;

    /**
     * Constructor for MenuItemClickListener.
     *
     * @param activity The VoiceMsgActivity instance to be associated with this listener.
     */
    public MenuItemClickListener(VoiceMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when a menu item is clicked.
     *
     * @param item The MenuItem that was clicked.
     * @return always true.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
// Get the ID of the clicked menu item.
        int itemId = item.getItemId();
        // Every item returns true, so items other than settings are also reported as handled.
        VoiceMsgActivity activity = this.activity;
// Check if the clicked menu item is the settings item of the VoiceMsgActivity instance.
        if (itemId == activity.settingsMenuId) {
// Start a new activity to handle the settings.
            Intent intent = new Intent(activity, AccessibilitySettingsActivity.class);
            // The preference is stored as FALSE and the badge is detached right after starting, so
            // the guide marker goes away on the first visit.
            activity.startActivity(intent);
// Mark the settings guide as no longer needed.
            SharedPrefsUtils.putPreference(Boolean.FALSE, "sp_voice_setting_guide");
// Detach the menu badge drawable from the settings item.
            activity.toolbar.dttachMenuBadgeDrawable(activity.settingsMenuId);
        }
// Return true to indicate that the menu item was handled.
        return true;
    }
}
