/*
 * Maps the enter animator's value to scale 0.8 + 0.2 × value and to an equal alpha. A value of 0
 * gives scale 0.8 and full transparency, 0.5 gives 0.9 at half alpha, and 1 gives full size.
 * parentView must be non-null.
 */
package lorvovio;

import android.animation.ValueAnimator;

public final class PopupEnterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorvoVioWindow popup;

    public PopupEnterUpdateListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        popup.parentView.setScaleX(0.8f + 0.2f * value);
        popup.parentView.setScaleY(0.8f + 0.2f * value);
        popup.parentView.setAlpha(value);
    }
}
