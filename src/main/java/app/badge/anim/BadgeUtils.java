/*
 * Holds shared helpers for badge animation. It has two cubic path interpolators used by the attach
 * runnable, and it maps a badge gravity to the anchor tag id that marks the slot the badge holds.
 * It also undoes an attach, removing listeners, tags and the drawing host and clearing offsets. It
 * can also apply toolbar menu item offsets to a badge.
 */
package app.badge.anim;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vbadgedrawable.R;
import com.torviria.widget.vbadgedrawable.VBadgeState;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

@SuppressLint("RestrictedApi")
public final class BadgeUtils {
    public static final Interpolator EASE_IN_OUT_INTERPOLATOR;
    public static final Interpolator EASE_OUT_INTERPOLATOR;

    static {
        // The four arguments are the two control points of a cubic curve from (0,0) to (1,1).
        EASE_IN_OUT_INTERPOLATOR = VPathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f);
        EASE_OUT_INTERPOLATOR = VPathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f);
    }

    public static void detachBadgeDrawable(VBadgeDrawable vBadgeDrawable, View view) {
        // A null badge or view makes this a no-op.
        if (vBadgeDrawable == null || view == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.removeOnWindowFocusChangeListener(vBadgeDrawable);
        int i = R.id.torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14;
        Object tag = VViewUtils.getTag(view, i);
        // The listener is removed only if the marker tag holds one. The marker is cleared first,
        // so the next attach registers listeners again.
        if (tag instanceof View.OnLayoutChangeListener) {
            VViewUtils.setTag(view, i, null);
            view.removeOnLayoutChangeListener((View.OnLayoutChangeListener) tag);
        }
        VBadgeState vBadgeState = vBadgeDrawable.badgeState;
        // Freeing the gravity slot lets a badge at the same gravity be attached to this view
        // again.
        VViewUtils.setTag(view, getAttachAnchorKey(vBadgeState.getBadgeGravity()), null);
        // Mirrors the choice made when attaching: it clears the FrameLayout foreground if there is
        // an anchor parent, and removes the badge from the view overlay otherwise.
        if (vBadgeDrawable.getAnchorParent() != null) {
            FrameLayout anchorParent = (FrameLayout) vBadgeDrawable.getAnchorParent();
            anchorParent.setForeground(null);
        } else {
            view.getOverlay().remove(vBadgeDrawable);
        }
        vBadgeDrawable.anchorParentRef = null;
        vBadgeDrawable.anchorViewRef = null;
        // Clears both the overriding and the current horizontal offset, then recomputes
        // coordinates before the vertical offset is reset.
        vBadgeState.overridingState.additionalHorizontalOffset = 0;
        vBadgeState.currentState.additionalHorizontalOffset = 0;
        vBadgeDrawable.updateBadgeCoordinates();
        vBadgeDrawable.setAdditionalVerticalOffset(0);
    }

    public static int getAttachAnchorKey(int i) {
        // Each of the six gravity values tested has its own tag id. Any other value falls back to
        // one shared id, so all such badges on a view compete for a single slot.
        return i == 8388661 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 : i == 8388659 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 : i == 8388629 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 : i == 8388627 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 : i == 8388693 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 : i == 8388691 ? R.id.torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 : R.id.torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14;
    }

    public static void updateHorizontalOffset(VBadgeDrawable vBadgeDrawable, Resources resources) {
        int offset;
        int gravity = vBadgeDrawable.badgeState.getBadgeGravity();
        // The dimension is negated, so the badge shifts opposite to the resource's positive
        // direction. The same value is written to both overriding and current state.
        offset = -resources.getDimensionPixelOffset(R.dimen.torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5);
        VBadgeState vBadgeState = vBadgeDrawable.badgeState;
        vBadgeState.overridingState.additionalHorizontalOffset = offset;
        vBadgeState.currentState.additionalHorizontalOffset = offset;
        vBadgeDrawable.updateBadgeCoordinates();
        // These two values are the ones getAttachAnchorKey maps to the center-vertical tag ids.
        // For them the vertical offset stays 0, and every other gravity gets the toolbar vertical
        // offset.
        if (gravity == 8388629 || gravity == 8388627) {
            vBadgeDrawable.setAdditionalVerticalOffset(0);
        } else {
            vBadgeDrawable.setAdditionalVerticalOffset(resources.getDimensionPixelOffset(R.dimen.torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5));
        }
    }
}
