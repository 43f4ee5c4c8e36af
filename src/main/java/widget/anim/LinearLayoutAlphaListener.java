/*
 * Writes each Float frame of an animator into the layout's alpha field, with no setter or
 * invalidate call.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimLinearLayout;

public final class LinearLayoutAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimLinearLayout target;

    public LinearLayoutAlphaListener(AnimLinearLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This requires a Float-valued animator.
        float alpha = (Float) animation.getAnimatedValue();
        target.alpha = alpha;
    }
}
