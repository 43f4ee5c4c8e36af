/*
 * Moves the conversation list's window vertically by mapping each animated fraction linearly,
 * starting at offsetY and spanning rangeY, then pushes the new y to the window manager.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.vivo.accessibility.call.win.ConvListView;

public final class OffsetYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ConvListView listView;
    public final float offsetY;
    public final float rangeY;

    public OffsetYUpdateListener(ConvListView listView, float offsetY, float rangeY) {
        this.listView = listView;
        this.offsetY = offsetY;
        this.rangeY = rangeY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedValue = (Float) animator.getAnimatedValue();
        ConvListView listView = this.listView;
        WindowManager.LayoutParams layoutParams = listView.layoutParams;
        // An offset of 100, a range of 300 and a value of 0.5 give a y of 250; the int cast drops
        // any fraction.
        layoutParams.y = (int) ((animatedValue * this.rangeY) + this.offsetY);
        listView.windowManager.updateViewLayout(listView, layoutParams);
    }
}
