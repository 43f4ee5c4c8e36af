/*
 * Ends a float button animation. Unless a resize is under way, both width params go back to
 * baseWidth. The content view is pinned to the right or left edge, following rightSide.
 */
package app.obtedor.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.accessibility.call.win.FloatButton;

public final class FloatButtonAnimEndListener extends AnimatorListenerAdapter {

    public final FloatButton button;

    public FloatButtonAnimEndListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!button.resizing) {
            button.layoutParams.width = button.baseWidth;
            button.containerParams.width = button.baseWidth;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.contentView.getLayoutParams();
        if (button.rightSide) {
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        // Cleared here, so only the animation that ends during a resize keeps its animated width.
        button.resizing = false;
    }
}
