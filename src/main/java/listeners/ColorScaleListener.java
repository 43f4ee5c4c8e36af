/*
 * On every animator frame, reads four named integer values into the indicator's animated colour
 * and radius fields and then redraws. The animator must define FADE, FADE_REVERSE, SCALE and
 * SCALE_REVERSE, because every frame reads all four.
 */
package listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicator;

/** Applies each frame of a page indicator's scale animation: the colours and radii of the new and the old dot. */
public final class ColorScaleListener implements ValueAnimator.AnimatorUpdateListener {
    private final VPageIndicator indicator;

    public ColorScaleListener(VPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.selectedColorAnimated = (Integer) animation.getAnimatedValue("FADE");
        indicator.unselectedColorAnimated = (Integer) animation.getAnimatedValue("FADE_REVERSE");
        indicator.selectedRadius = (Integer) animation.getAnimatedValue("SCALE");
        indicator.unselectedRadius = (Integer) animation.getAnimatedValue("SCALE_REVERSE");
        indicator.invalidate();
    }
}
