/*
 * Listener for a privacy compliance view's intro animation, where only the end event does work.
 * When the animation ends, it swaps the animation view for the real content, sends a hover-enter
 * accessibility event to the focus view, and brings the icon, title and state views back to full
 * opacity.
 */
package app.privacy;

import android.animation.Animator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class PrivacyAnimatorListener implements Animator.AnimatorListener {
    public final VPrivacyComplianceView view;

    public PrivacyAnimatorListener(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the content is revealed even when the
     * animation is cut short.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // The real content replaces the animation view.
        this.view.contentLayout.setVisibility(View.VISIBLE);
        this.view.animationView.setVisibility(View.GONE);
        this.view.accessibilityFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        // Each alpha is written only when it is not already 1.0, so views that are already opaque
        // are left alone.
        if (this.view.iconView.getAlpha() != 1.0F) {
            this.view.iconView.setAlpha(1.0F);
        }

        if (this.view.titleView.getAlpha() != 1.0F) {
            this.view.titleView.setAlpha(1.0F);
        }

        if (this.view.stateView.getAlpha() != 1.0F) {
            this.view.stateView.setAlpha(1.0F);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
