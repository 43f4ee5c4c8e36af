/*
 * Applies the same mapping as the enter listener: scale 0.8 + 0.2 × value, with alpha equal to
 * value. A value falling from 1 to 0 therefore shrinks the view to 0.8 while fading it out.
 * parentView must be non-null.
 */
package lorvovio;

import android.animation.ValueAnimator;

public final class PopupExitUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LorvoVioWindow popup;

    public PopupExitUpdateListener(LorvoVioWindow popup) {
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
