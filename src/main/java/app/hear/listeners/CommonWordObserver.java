package app.hear.listeners;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.activity.CommonWordActivity;

import app.util.Va11yLog;

/**
 * ContentObserver implementation to observe changes in common word data.
 * It reloads the common words of the associated CommonWordActivity on change,
 * unless the activity ignores data changes.
 */
public final class CommonWordObserver extends ContentObserver {
    /**
     * Reference to the CommonWordActivity instance associated with this observer.
     */
    public final CommonWordActivity activity;

    /**
     * Constructor for CommonWordObserver.
     *
     * @param activity The CommonWordActivity instance to be associated with this observer.
     */
    public CommonWordObserver(CommonWordActivity activity) {
// No handler is used for dispatching changes.
        super(null);
        // The null handler means onChange runs on whatever thread delivers the notification, not
        // necessarily the main thread.
        this.activity = activity;
    }

    /**
     * Called when the data being observed changes.
     *
     * @param selfChange Indicates whether this change was initiated by the observer itself.
     */
    @Override
    public void onChange(boolean selfChange) {
// Log a debug message indicating the data has changed.
        Va11yLog.debug("CommonWordActivity", "on data change");
        super.onChange(selfChange);
// Get the activity reference.
        CommonWordActivity activity = this.activity;
// Unless data changes are ignored, reload the list of common words.
        if (!activity.ignoreDataChange) {
            // CommonWordInitCallback.execute sets ignoreDataChange to true, and from then on
            // changes are only logged.
            activity.subscribeWords();
        }
    }
}
