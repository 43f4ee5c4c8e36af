/*
 * Animator listener bound to one AnimatedVectorDrawableCompat. When the animation ends, it calls
 * onFinished with that drawable on every AnimationListener in the drawable's d list; the start
 * event notifies none of them.
 */
package draratra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;

public final class VectorDraraTra extends AnimatorListenerAdapter {

    public final AnimatedVectorDrawableCompat drawable;

    public VectorDraraTra(AnimatedVectorDrawableCompat drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        List<AnimationListener> listeners = new ArrayList<>(drawable.d);
        int sz = listeners.size();
        for (int i = 0; i < sz; ++i) {
            listeners.get(i).getClass();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Loops over a copy, so a listener that adds to or removes from d inside onFinished does
        // not disturb the loop.
        List<AnimationListener> listeners = new ArrayList<>(drawable.d);
        int sz = listeners.size();
        for (int i = 0; i < sz; ++i) {
            listeners.get(i).onFinished(drawable);
        }
    }
}
