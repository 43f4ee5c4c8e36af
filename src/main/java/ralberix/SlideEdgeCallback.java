/*
 * Tracks one axis of a fling for a WaterSlideController: mode 0 writes posX and any other mode
 * writes posY, and each update is rounded and sent to the position listeners. When the position
 * passes a bound, it cancels this fling and raises the friction of the other axis's fling by
 * edgeFrictionScale if that fling is still running. It then starts a DualScroller spring-back
 * toward the bound, inset by rollbackMargin, and carries over the current velocity.
 */
package ralberix;

import dynamics.DynamicMotion;
import dynamics.FlingMotion;

public final class SlideEdgeCallback implements DynamicMotion.OnUpdateListener {
    public final int mode;
    public final WaterSlideController owner;

    public SlideEdgeCallback(WaterSlideController slide, int mode) {
        this.mode = mode;
        this.owner = slide;
    }

    @Override
    public final void onUpdate(DynamicMotion anim, final float value, final float velocity) {
        WaterSlideController slide = owner;
        switch (mode) {
            case 0:
                slide.posX = (int) (value + 0.5f);
                slide.notifyUpdate(slide.posX, slide.posY, 1);
                // Right limit for the window's left edge. Example: maxX 1080, width 200 and margin
                // 28 give a limit of 880 and a spring-back target of (int)852.5 = 852.
                final int maxXInt = (int) (slide.maxX - slide.width + 0.5f);
                final int margin = slide.rollbackMargin;
                if (slide.posX > maxXInt) {
                    // The fling is cancelled before the spring-back starts from the same posX.
                    anim.cancel();
                    FlingMotion translateY = slide.yFlingAnimation;
                    if (translateY != null && translateY.running) {
                        translateY.setFriction(slide.friction * slide.edgeFrictionScale);
                    }
                    slide.xSlideAnimation.springBackX(slide.posX, (int) (slide.maxX - slide.width - margin + 0.5f), (int) velocity);
                    slide.xSlideAnimation.start(slide.xEndCallback);
                } else if (value < (int) (slide.minX + 0.5f)) {
                    anim.cancel();
                    FlingMotion translateY2 = slide.yFlingAnimation;
                    if (translateY2 != null && translateY2.running) {
                        translateY2.setFriction(slide.friction * slide.edgeFrictionScale);
                    }
                    slide.xSlideAnimation.springBackX(slide.posX, (int) (slide.minX + margin + 0.5f), (int) velocity);
                    slide.xSlideAnimation.start(slide.xEndCallback);
                }
                return;
            default:
                slide.posY = (int) (value + 0.5f);
                slide.notifyUpdate(slide.posX, slide.posY, 1);
                final int maxYInt = (int) (slide.maxY - slide.height + 0.5f);
                final int margin2 = slide.rollbackMargin;
                if (slide.posY > maxYInt) {
                    anim.cancel();
                    FlingMotion translateX = slide.xFlingAnimation;
                    if (translateX != null && translateX.running) {
                        translateX.setFriction(slide.friction * slide.edgeFrictionScale);
                    }
                    slide.ySlideAnimation.springBackY(slide.posY, (int) (slide.maxY - slide.height - margin2 + 0.5f), (int) velocity);
                    slide.ySlideAnimation.start(slide.yEndCallback);
                } else if (slide.posY < (int) (slide.minY + 0.5f)) {
                    anim.cancel();
                    FlingMotion translateX2 = slide.xFlingAnimation;
                    if (translateX2 != null && translateX2.running) {
                        translateX2.setFriction(slide.friction * slide.edgeFrictionScale);
                    }
                    slide.ySlideAnimation.springBackY(slide.posY, (int) (slide.minY + margin2 + 0.5f), (int) velocity);
                    slide.ySlideAnimation.start(slide.yEndCallback);
                }
                return;
        }
    }
}
