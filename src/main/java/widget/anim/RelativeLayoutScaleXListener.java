/*
 * Assigns each Float frame straight to the relative layout's scaleX field; no setScaleX or
 * invalidate follows, so no redraw is requested.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimRelativeLayout;

public final class RelativeLayoutScaleXListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutScaleXListener(AnimRelativeLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleX = (Float) animation.getAnimatedValue();
        target.scaleX = scaleX;
    }
}
