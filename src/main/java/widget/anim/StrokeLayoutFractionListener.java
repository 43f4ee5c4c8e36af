/*
 * Copies each Float animation frame into the stroke layout's strokeWidthValue, then invalidates
 * the layout to schedule a redraw.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimStrokeRelativeLayout;

public final class StrokeLayoutFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimStrokeRelativeLayout target;

    public StrokeLayoutFractionListener(AnimStrokeRelativeLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ofFloat does.
        float width = (Float) animation.getAnimatedValue();
        this.target.strokeWidthValue = width;
        this.target.invalidate();
    }
}
