/*
 * When the float window's show animation starts, this schedules a short fade and then a slide for
 * its float button. When that animation ends, it makes the button visible. The slide listener is
 * given the button's current window x as its starting point.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.vivo.accessibility.call.win.FloatButton;
import com.vivo.accessibility.call.win.FloatWindow;

public final class FloatButtonShowListener2 extends AnimatorListenerAdapter {
    public final FloatWindow container;

    public FloatButtonShowListener2(FloatWindow container) {
        this.container = container;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        FloatButton button = container.floatButton;
        ObjectAnimator fade = ObjectAnimator.ofFloat(button, "alpha", new float[]{0.9f, 1.0f});
        fade.setDuration(120L);
        fade.setStartDelay(330L);
        fade.setInterpolator(new LinearInterpolator());
        fade.addListener(new FloatButtonShowListener(button));

        ValueAnimator slide = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        slide.setDuration(350L);
        slide.setInterpolator(new PathInterpolator(0.2f, 0.02f, 0.36f, 1.01f));
        slide.addUpdateListener(new FloatButtonSlideListener(button, button.layoutParams.x, 1));

        AnimatorSet set = new AnimatorSet();
        // The slide waits for the fade to finish and also for an extra 500 ms delay. The fade ends
        // at 330 + 120 = 450 ms, so the slide runs from about 500 ms to 850 ms.
        set.play(slide).after(fade).after(500L);
        set.start();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View button = container.floatButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }
}
