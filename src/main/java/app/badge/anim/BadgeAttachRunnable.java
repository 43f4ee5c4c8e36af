/*
 * Attaches a badge drawable to an anchor view and starts its appear animation. A badge is refused
 * if the anchor already has one at the same badge gravity. Otherwise the badge is placed on the
 * anchor's FrameLayout foreground or on the anchor's overlay. The anchor view's tags hold the
 * shared state: the badge per gravity slot, a marker for registered listeners, and the attach and
 * detach animators. A single attach animator per anchor is reused across calls.
 */
package app.badge.anim;

import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.R;
import com.torviria.widget.vbadgedrawable.VBadgeState;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeAttachRunnable implements Runnable {
    public final VBadgeDrawable badgeDrawable;
    public final View anchorView;
    public final ViewGroup anchorParent;
    public final AnimatorListenerAdapter listener;
    public final int gravity;

    /**
     * The gravity argument here is the animation mode, not a layout gravity. Mode 1 runs 250 ms
     * with ease-out and animates scale. Mode 2 runs 200 ms with ease-in-out and animates alpha.
     * Any other value runs 0 ms. The completion listener is always null here.
     */
    public BadgeAttachRunnable(int gravity, View anchorView, FrameLayout frameLayout, VBadgeDrawable vBadgeDrawable) {
        this.badgeDrawable = vBadgeDrawable;
        this.anchorView = anchorView;
        this.anchorParent = frameLayout;
        this.listener = null;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        VBadgeDrawable badge = this.badgeDrawable;
        // The tag id depends on the badge's own gravity, so different gravities on one anchor use
        // separate slots.
        int attachAnchorKey = BadgeUtils.getAttachAnchorKey(badge.badgeState.getBadgeGravity());
        View anchorView = this.anchorView;
        Object tag = VViewUtils.getTag(anchorView, attachAnchorKey);
        // A badge already tagged at this gravity slot blocks the attach, and nothing else is
        // changed.
        if ((tag instanceof VBadgeDrawable ? (VBadgeDrawable) tag : null) != null) {
            VLogUtils.w("VBadgeUtils", "attachBadgeDrawable: forbidden add more than one at same gravity");
            return;
        }
        Rect rect = new Rect();
        anchorView.getDrawingRect(rect);
        // The bounds start as the anchor's drawing rect and are set before attachToAnchor runs.
        badge.setBounds(rect);
        badge.attachToAnchor(anchorView, this.anchorParent);
        // A non-null anchor parent after attaching means the badge is shown as that FrameLayout's
        // foreground. detachBadgeDrawable makes the same check to undo it.
        if (badge.getAnchorParent() != null) {
            FrameLayout anchorParent = (FrameLayout) badge.getAnchorParent();
            anchorParent.setForeground(badge);
        } else {
            anchorView.getOverlay().add(badge);
        }
        int i = R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14;
        // The marker tag keeps the layout-change and window-focus listeners from being registered
        // twice on one anchor. detachBadgeDrawable clears the marker, so a later attach registers
        // them again.
        if (!(VViewUtils.getTag(anchorView, i) instanceof View.OnLayoutChangeListener)) {
            VViewUtils.setTag(anchorView, i, badge);
            anchorView.addOnLayoutChangeListener(badge);
            ViewTreeObserver viewTreeObserver = anchorView.getViewTreeObserver();
            viewTreeObserver.addOnWindowFocusChangeListener(badge);
        }
        VBadgeState badgeState = badge.badgeState;
        // Records the badge in its gravity slot. This is what the check at the top of run tests,
        // and detachBadgeDrawable clears it.
        VViewUtils.setTag(anchorView, BadgeUtils.getAttachAnchorKey(badgeState.getBadgeGravity()), badge);
        Object tag2 = VViewUtils.getTag(anchorView, com.torviria.core.R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        int i2 = com.torviria.core.R.id.torviria_vcore_badge_drawable_attach_animator_rom14;
        Object tag3 = VViewUtils.getTag(anchorView, i2);
        ValueAnimator detachAnimator = tag2 instanceof ValueAnimator ? (ValueAnimator) tag2 : null;
        ValueAnimator valueAnimator = tag3 instanceof ValueAnimator ? (ValueAnimator) tag3 : null;
        // The attach animator is created on first use and cached on the anchor. Later attaches
        // reuse it after its listeners are reset.
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            VViewUtils.setTag(anchorView, i2, valueAnimator);
        }
        badge.scaleEnabled = true;
        int gravity = this.gravity;
        if (gravity == 1) {
            valueAnimator.setDuration(250L);
            valueAnimator.setInterpolator(BadgeUtils.EASE_OUT_INTERPOLATOR);
        } else {
            Interpolator interpolator = BadgeUtils.EASE_IN_OUT_INTERPOLATOR;
            if (gravity == 2) {
                valueAnimator.setDuration(200L);
                valueAnimator.setInterpolator(interpolator);
            } else {
                valueAnimator.setDuration(0L);
                valueAnimator.setInterpolator(interpolator);
            }
        }
        // Clears update and animator listeners from an earlier attach, so only this badge and mode are driven.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new BadgeScaleUpdateListener(gravity, badge));
        valueAnimator.addListener(new BadgeVisibilityListener(gravity, badge, this.listener));
        // A detach animator still running on this anchor is cancelled before the attach animation
        // starts, so the two never run together.
        if (detachAnimator != null && detachAnimator.isRunning()) {
            detachAnimator.cancel();
        }
        // Both properties go from 0 to 1. The mode picks which one the update listener applies,
        // and with a 0 ms duration the badge lands straight on the end value.
        valueAnimator.setValues(PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scale", 0.0f, 1.0f));
        valueAnimator.start();
    }
}
