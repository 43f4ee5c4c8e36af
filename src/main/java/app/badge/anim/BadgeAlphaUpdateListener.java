/*
 * Forwards each animation frame to a badge drawable. It reads the animator's float values named
 * "alpha" and "scale", then applies only one of them: the scale in mode 1, the alpha fraction in
 * any other mode.
 */
package app.badge.anim;

import android.animation.ValueAnimator;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

public final class BadgeAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final VBadgeDrawable badgeDrawable;

    public BadgeAlphaUpdateListener(int i, VBadgeDrawable vBadgeDrawable) {
        this.mode = i;
        this.badgeDrawable = vBadgeDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Both values are read and unboxed on every frame, although only one is used. The animator
        // must carry float properties under both names, or unboxing fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue();
        float floatValue2 = ((Float) valueAnimator.getAnimatedValue("scale")).floatValue();
        if (this.mode == 1) {
            this.badgeDrawable.setScale(floatValue2);
        } else {
            this.badgeDrawable.setAlphaFraction(floatValue);
        }
    }
}
