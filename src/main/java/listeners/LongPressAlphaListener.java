/*
 * Each frame takes the animated integer as an alpha, builds pressedColor from it and the
 * background's RGB, then redraws. For example, alpha 128 over background 0xFF202020 gives
 * 0x80202020.
 */
package listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.torviria.widget.pageindicator.VPageIndicator;

/** Fades in the background that a long press on a page indicator shows. */
public final class LongPressAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final VPageIndicator indicator;

    public LongPressAlphaListener(VPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int background = indicator.backgroundColor;
        indicator.pressedColor = Color.argb((Integer) animation.getAnimatedValue(), Color.red(background),
                Color.green(background), Color.blue(background));
        indicator.invalidate();
    }
}
