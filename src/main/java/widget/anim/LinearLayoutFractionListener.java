/*
 * Puts each Float frame into the layout's strokeWidthValue and invalidates the layout so it is
 * redrawn.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public final class LinearLayoutFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;

    public LinearLayoutFractionListener(AnimLinearLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float width = (Float) animation.getAnimatedValue();
        target.strokeWidthValue = width;
        // invalidate() schedules a redraw of the view after the width field changes.
        target.invalidate();
    }
}
