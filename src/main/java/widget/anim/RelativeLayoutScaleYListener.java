/*
 * Assigns each Float frame to the layout's scaleY field without calling setScaleY or invalidate,
 * so this alone triggers no redraw.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimRelativeLayout;

public final class RelativeLayoutScaleYListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutScaleYListener(AnimRelativeLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleY = (Float) animation.getAnimatedValue();
        target.scaleY = scaleY;
    }
}
