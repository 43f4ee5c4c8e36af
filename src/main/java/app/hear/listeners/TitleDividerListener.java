package app.hear.listeners;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.hear.activity.CommonWordActivity;

import app.list.rebound.OverscrollController;

/**
 * OffsetListener implementation to manage the visibility of the title divider in the VToolbar.
 * This listener responds to scroll offsets and updates the visibility of the divider based on a threshold value.
 */
public final class TitleDividerListener implements OverscrollController.OffsetListener {
    /**
     * Reference to the CommonWordActivity instance associated with this listener.
     * The activity's toolbar will be manipulated by this listener.
     */
    public final CommonWordActivity activity;

    /**
     * Constructor for TitleDividerListener.
     *
     * @param activity The CommonWordActivity instance to be associated with this listener.
     */
    public TitleDividerListener(CommonWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the offset of the scroll changes.
     *
     * @param offset The current scroll offset value.
     */
    @Override
    public void onOffset(float offset) {
// Determine if the divider should be visible based on the offset value.
        boolean show = offset < -10.0f;
        // Example: an offset of -12 shows the divider, while -10 or 0 hides it.
        VToolbar toolbar = this.activity.toolbar;

// If the toolbar is null, return early to avoid a NullPointerException.
        if (toolbar == null) {
            // With no toolbar, the divider keeps its previous visibility.
            return;
        }

// Set the visibility of the title divider in the toolbar.
        toolbar.setTitleDividerVisibility(show);
    }
}
