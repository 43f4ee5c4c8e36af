/*
 * Resets the badge drawable's scale to 1 when the animation is cancelled and redraws the view, so
 * the badge shows at full size instead of a partial scale.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

/**
 * Restores the full badge scale when the animation is cancelled.
 */
public final class BadgeAnimatorCancelListener extends AnimatorListenerAdapter {

    public final VBadgeDrawable drawable;
    public final View view;

    public BadgeAnimatorCancelListener(VBadgeDrawable drawable, ImageView imageView) {
        this.drawable = drawable;
        this.view = imageView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        drawable.setScale(1f);
        // Redraws the view so the restored scale shows.
        view.invalidate();
    }
}
