/*
 * Ends one axis of a fling. Mode 0 and any other mode behave the same: finishAnimation is called
 * only when the fling ended uncancelled and the controller reports canFinish while still
 * animating. Because finishAnimation clears animating, the second axis to end does not finish
 * again.
 */
package ralberix;

import dynamics.DynamicMotion;

public final class SlideEndCallback implements DynamicMotion.OnEndListener {
    public final int mode;
    public final WaterSlideController owner;

    public SlideEndCallback(WaterSlideController slide, int mode) {
        this.mode = mode;
        this.owner = slide;
    }

    @Override
    public final void onAnimationEnd(final boolean cancelled) {
        switch (mode) {
            case 0: {
                WaterSlideController slide = owner;
                if (!cancelled) {
                    if (slide.canFinish() && slide.animating) {
                        slide.finishAnimation();
                    }
                }
                return;
            }
            default: {
                WaterSlideController slide = owner;
                if (!cancelled) {
                    if (slide.canFinish() && slide.animating) {
                        slide.finishAnimation();
                    }
                }
                return;
            }
        }
    }
}
