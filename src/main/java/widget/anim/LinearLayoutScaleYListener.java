/*
 * Writes each Float frame straight to the layout's scaleY field, without setScaleY or invalidate,
 * so no redraw is requested here.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public final class LinearLayoutScaleYListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;

    public LinearLayoutScaleYListener(AnimLinearLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleY = (Float) animation.getAnimatedValue();
        target.scaleY = scaleY;
    }
}
