/*
 * Applies a ValueAnimator's value to one axis, posX for mode 0 and posY otherwise, rounding by
 * adding 0.5 and truncating, then notifies the position listeners. The animated value must be a
 * Float, as setFloatValues produces, or the cast fails.
 */
package ralberix;

import android.animation.ValueAnimator;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final WaterSlideController owner;

    public SlideUpdateListener(WaterSlideController slide, int mode) {
        this.mode = mode;
        this.owner = slide;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        WaterSlideController slide = owner;
        switch (mode) {
            case 0:
                slide.posX = (int) ((float) anim.getAnimatedValue() + 0.5f);
                slide.notifyUpdate(slide.posX, slide.posY, 1);
                return;
            default:
                slide.posY = (int) ((float) anim.getAnimatedValue() + 0.5f);
                slide.notifyUpdate(slide.posX, slide.posY, 1);
                return;
        }
    }
}
