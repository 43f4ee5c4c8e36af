/*
 * Once the animation it is attached to finishes, this listener starts the drawable given at
 * construction if that drawable is Animatable. The start, cancel and repeat callbacks do nothing.
 */
package app.color.listeners;

import android.animation.Animator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * 监听动画结束，启动动画图片的监听器
 */
public final class AnimatableStartListener implements Animator.AnimatorListener {

    private final Drawable drawable;

    public AnimatableStartListener(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Keep blank
    }

    /**
     * Android also calls onAnimationEnd after cancel(), so a cancelled animation starts the
     * drawable too. A null or non-Animatable drawable fails the instanceof test, and nothing
     * happens.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Drawable adaptDrawable = this.drawable;
        if (adaptDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) adaptDrawable;
            animatable.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Keep blank
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Keep blank
    }
}
