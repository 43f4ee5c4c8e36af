/*
 * Each frame fills one pair of fields, chosen by useBlendColors. In blend mode, FADE_ALPHA and
 * FADE_REVERSE_ALPHA go into the fade start and end colours; otherwise, FADE and FADE_REVERSE go
 * into the animated selected and unselected colours. The animator must carry the names the current
 * mode reads, and the other pair is left as it was.
 */
package listeners;

import android.animation.ValueAnimator;

import com.torviria.widget.pageindicator.VPageIndicator;

/**
 * Applies each frame of a page indicator's colour fade: the new dot's and the old dot's colours, or with
 * blended colours the fade colours of the two dots.
 */
public final class PropertyDeserializer implements ValueAnimator.AnimatorUpdateListener {
    private final VPageIndicator indicator;

    public PropertyDeserializer(VPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (indicator.useBlendColors) {
            indicator.fadeStartColor = (Integer) animation.getAnimatedValue("FADE_ALPHA");
            indicator.fadeEndColor = (Integer) animation.getAnimatedValue("FADE_REVERSE_ALPHA");
        } else {
            indicator.selectedColorAnimated = (Integer) animation.getAnimatedValue("FADE");
            indicator.unselectedColorAnimated = (Integer) animation.getAnimatedValue("FADE_REVERSE");
        }
        indicator.invalidate();
    }
}
