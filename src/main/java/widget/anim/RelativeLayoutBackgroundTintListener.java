/*
 * Saves each animated color in tintColor and applies it as the layout's background tint list in
 * MULTIPLY mode.
 */
package widget.anim;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimRelativeLayout;

public final class RelativeLayoutBackgroundTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutBackgroundTintListener(AnimRelativeLayout layout) {
        this.target = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This needs Integer values, for example from ofArgb.
        int color = (Integer) animation.getAnimatedValue();
        target.tintColor = color;
        // A single-color ColorStateList tints every view state the same.
        target.setBackgroundTintList(ColorStateList.valueOf(color));
        target.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
