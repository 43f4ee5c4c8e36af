/*
 * AnimatorListenerAdapter's onAnimationEnd also fires on cancel, so the dots are reset by
 * updateColors and redrawn however the fade stops.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.pageindicator.VPageIndicator;

/** When a page indicator's colour fade ends, its dots rest at the selected and unselected colours. */
public final class FadeEndListener extends AnimatorListenerAdapter {
    private final VPageIndicator indicator;

    public FadeEndListener(VPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        indicator.updateColors();
        indicator.invalidate();
    }
}
