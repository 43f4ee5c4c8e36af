/*
 * Runs when the animator it listens to ends, and reads the anchor from the popup at that moment. A
 * popup without an anchor is left alone.
 */
package app.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torviria.widget.popup.VListPopupWindow;

/** Shows the popup's anchor as selected once its press-down animation ends. */
public final class AnchorSelectOnEnd extends AnimatorListenerAdapter {
    private final VListPopupWindow popup;

    public AnchorSelectOnEnd(VListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View anchor = popup.getAnchorView();
        // The isShowing check stops a popup that was dismissed during the animation from leaving
        // its anchor marked as selected.
        if (anchor != null && popup.isShowing()) {
            anchor.setSelected(true);
        }
    }
}
