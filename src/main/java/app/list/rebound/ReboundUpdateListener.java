/*
 * Pushes each animated Float value into the controller as the list translation, then records it as
 * animatedOffset. fling reads animatedOffset to take over a running rebound when the user drags
 * again.
 */
package app.list.rebound;

import android.animation.ValueAnimator;

import app.list.rebound.OverscrollController.ReboundAnimator;

/**
 * 回弹动画更新监听器
 */
public final class ReboundUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ReboundAnimator owner;

    public ReboundUpdateListener(ReboundAnimator reboundAnimator) {
        this.owner = reboundAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.owner.controller.applyOffset(value);
        this.owner.controller.animatedOffset = value;
    }
}
