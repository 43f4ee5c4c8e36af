/*
 * Adapts the platform Animatable2 callback to an AnimationListener: when the animation ends it
 * calls onFinished with the drawable, and when it starts it passes nothing on.
 */
package draratra;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import animhost.AnimationHost.DrawableAnimListener;

public final class DrawableDraraTra extends Animatable2.AnimationCallback {
    public final AnimationListener listener;

    public DrawableDraraTra(DrawableAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.listener.getClass();
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onFinished(drawable);
    }
}
