/*
 * Copies each Float frame into the layout's own scaleX field; no setScaleX or invalidate is
 * called, so this alone requests no redraw.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public final class LinearLayoutScaleXListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;

    public LinearLayoutScaleXListener(AnimLinearLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleX = (Float) animation.getAnimatedValue();
        target.scaleX = scaleX;
    }
}
