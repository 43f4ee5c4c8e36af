/*
 * Runs when the animator it listens to starts. The anchor is read from the popup at that moment,
 * and a popup with no anchor is left alone. No isShowing check is made, so the anchor is cleared
 * whether or not the popup still shows.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.popup.VListPopupWindow;

/** Clears the popup anchor's selected look as its release animation starts. */
public final class AnchorDeselectOnStart extends AnimatorListenerAdapter {
    private final VListPopupWindow popup;

    public AnchorDeselectOnStart(VListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View anchor = popup.getAnchorView();
        if (anchor != null) {
            anchor.setSelected(false);
        }
    }
}
