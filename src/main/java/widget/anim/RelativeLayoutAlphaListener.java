/*
 * Stores each Float animation frame in the relative layout's alpha field; nothing here invalidates
 * the view.
 */
package widget.anim;

import android.animation.ValueAnimator;

import com.vivo.widget.common.AnimRelativeLayout;

public final class RelativeLayoutAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutAlphaListener(AnimRelativeLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values.
        float alpha = (Float) animation.getAnimatedValue();
        target.alpha = alpha;
    }
}
