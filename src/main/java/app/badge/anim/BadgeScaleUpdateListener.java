package app.badge.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.vbadgedrawable.a_2;

/**
 * Passes one animated value to the badge each frame. Both "alpha" and "scale" must be set on the
 * animator, or unboxing the missing value throws.
 */
public final class BadgeScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final a_2 badgeDrawable;

    public BadgeScaleUpdateListener(int i, a_2 vBadgeDrawable) {
        this.mode = i;
        this.badgeDrawable = vBadgeDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue();
        float floatValue2 = ((Float) valueAnimator.getAnimatedValue("scale")).floatValue();
        // Mode 1 passes "scale" to i. Any other mode passes "alpha" to g.
        if (this.mode == 1) {
            this.badgeDrawable.i(floatValue2);
        } else {
            this.badgeDrawable.g(floatValue);
        }
    }
}
