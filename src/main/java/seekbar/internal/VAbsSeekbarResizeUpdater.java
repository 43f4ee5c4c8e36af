/*
 * Shrinks the thumb hotspot back toward the stored thumb size during an animation, then lays out
 * the thumb and ticks on every frame.
 */
package seekbar.internal;

import android.animation.ValueAnimator;

import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class VAbsSeekbarResizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VAbsSeekbar seekbar;

    public VAbsSeekbarResizeUpdater(VAbsSeekbar vAbsSeekbar) {
        this.seekbar = vAbsSeekbar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        VAbsSeekbar view = seekbar;
        if (view.thumbDrawable != null) {
            // The remaining gap is cut by the animated value on each frame, so the cuts compound:
            // hotspot 52, thumb 40 and value 0.5 give 52 - 6 = 46. At value 1 the hotspot equals
            // the thumb size.
            view.hotspotWidth -= (int) ((view.hotspotWidth - view.thumbWidth) * floatValue);
            view.hotspotHeight -= (int) ((view.hotspotHeight - view.thumbHeight) * floatValue);
        }
        view.layoutThumbAndTicks(view.getWidth(), view.getHeight());
    }
}
