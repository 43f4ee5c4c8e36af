/*
 * Grows the thumb's hotspot during an animation: each frame re-reads the thumb's intrinsic size,
 * adds maxOffset times the animated value to both dimensions, then lays out the thumb and ticks at
 * the current view size.
 */
package seekbar.internal;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class VAbsSeekbarDrawableUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;
    public final int maxOffset;

    public VAbsSeekbarDrawableUpdater(VAbsSeekbar vAbsSeekbar, int i) {
        this.seekbar = vAbsSeekbar;
        this.maxOffset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        VAbsSeekbar view = seekbar;
        if (view.thumbDrawable != null) {
            view.thumbWidth = view.thumbDrawable.getIntrinsicWidth();
            view.thumbHeight = view.thumbDrawable.getIntrinsicHeight();
            // Example: a thumb 40 px wide with maxOffset 12 at value 0.5 gives a hotspot width of
            // 46. Layout still runs when there is no thumb drawable.
            view.hotspotWidth = view.thumbWidth + ((int) (this.maxOffset * floatValue));
            view.hotspotHeight = view.thumbHeight + ((int) (floatValue * this.maxOffset));
        }
        view.layoutThumbAndTicks(view.getWidth(), view.getHeight());
    }
}
