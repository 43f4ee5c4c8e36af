/*
 * Animator update callback that scales the shadow layout on every frame. The pivot is reset each
 * frame from the current size, so the scale stays centred even if the view is resized
 * mid-animation. Both switch branches run the same steps.
 */
package listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.button.VShadowLayout;

public final class ShadowScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final VShadowLayout shadow;
    public final int mode;

    public ShadowScaleListener(VShadowLayout layout, int mode) { this.mode=mode;
        this.shadow = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View view = this.shadow;
        switch(this.mode) {
            case 0: {
                int x = VShadowLayout.x;
                // Scale around the view's centre
                view.setPivotX(view.getWidth() >> 1);
                // The shift halves with integer division, so a height of 201 gives a pivot of 100.
                view.setPivotY(view.getHeight() >> 1);
                // The animator must carry values named "scaleX" and "scaleY", both Floats, for
                // example from PropertyValuesHolders; a missing name makes the cast fail on null.
                view.setScaleX((Float) animator.getAnimatedValue("scaleX"));
                view.setScaleY((Float) animator.getAnimatedValue("scaleY"));
                view.invalidate();
                break;
            }
            default: {
                int x = VShadowLayout.x;
                view.setPivotX(view.getWidth() >> 1);
                view.setPivotY(view.getHeight() >> 1);
                view.setScaleX((Float) animator.getAnimatedValue("scaleX"));
                view.setScaleY((Float) animator.getAnimatedValue("scaleY"));
                view.invalidate();
            }
        }
    }
}
