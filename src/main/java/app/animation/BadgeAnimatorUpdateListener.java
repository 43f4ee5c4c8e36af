/*
 * Animator update listener that sets each animated value as the badge drawable's scale and
 * invalidates the hosting view so it redraws.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

/**
 * Applies the animated value as the badge scale and redraws the view.
 */
public final class BadgeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final VBadgeDrawable drawable;
    public final View view;

    public BadgeAnimatorUpdateListener(VBadgeDrawable drawable, ImageView imageView) {
        this.drawable = drawable;
        this.view = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a Float-valued animator, such as ValueAnimator.ofFloat; any other
        // value type throws ClassCastException.
        float s = (Float) animation.getAnimatedValue();
        drawable.setScale(s);
        view.invalidate();
    }
}
