package app.hear.listeners;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;

import common.CollectionUtils;
import app.privacy.PrivacyDialogCallback;
import app.util.PrivacyDataReporter;

/**
 * A dialog callback implementation used by the AccessibilitySettingsActivity.
 */
public final class AccessibilitySettingsCallback implements PrivacyDialogCallback {
    /**
     * Reference to the AccessibilitySettingsActivity instance associated with this callback.
     */
    public final AccessibilitySettingsActivity activity;

    /**
     * Constructor for AccessibilitySettingsCallback.
     *
     * @param activity The AccessibilitySettingsActivity instance to be associated with this callback.
     */
    public AccessibilitySettingsCallback(AccessibilitySettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Called on the positive action.
     */
    @Override
    public void onPositive() {
        // The activity stays open on the positive action.
        CollectionUtils.handlePositive();
    }

    /**
     * Called on the negative action: reports it and closes the activity.
     */
    @Override
    public void onNegative() {
        // The report is sent before finish, so it is still issued even though the activity closes
        // right after.
        PrivacyDataReporter.reportPrivacyData("4", false);
        activity.finish();
    }
}
