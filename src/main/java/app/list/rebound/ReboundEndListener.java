/*
 * When a rebound animation ends, this listener clears the controller's animatedOffset. If
 * startRebound asked for a return leg, it then runs a fresh 800 ms animation from the rebound's
 * end value back to its start value.
 */
package app.list.rebound;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import app.list.rebound.OverscrollController.ReboundAnimator;

/**
 * 回弹动画结束监听器
 */
public final class ReboundEndListener extends AnimatorListenerAdapter {

    private final ReboundAnimator owner;

    public ReboundEndListener(ReboundAnimator reboundAnimator) {
        this.owner = reboundAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.controller.animatedOffset = 0.0F;
        if (this.owner.reboundPending) {
            // The flag is cleared before the second leg starts, so that leg's own end does not
            // chain again. For example, a top bounce of 60 plays 0 to 60, then 60 to 0.
            this.owner.reboundPending = false;
            this.owner.animator = ValueAnimator.ofFloat(
                    new float[]{this.owner.endValue, this.owner.startValue});
            this.owner.animator.setInterpolator(
                    new PathInterpolator(0.3F, 0.977F, 0.32F, 1.0F));
            this.owner.start(800L);
        }
    }
}
