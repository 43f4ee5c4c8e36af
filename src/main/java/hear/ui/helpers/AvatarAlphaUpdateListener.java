/*
 * Applies each animation frame's RadiusAnimEvaluator result to an AvatarRecordView. The frame's
 * alpha goes into the alpha byte of the round circle paint's colour, and its radius becomes the
 * view's circle radius.
 */
package hear.ui.helpers;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

import com.vivo.accessibility.hear.ui.AvatarRecordView;

public final class AvatarAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AvatarRecordView view;

    public AvatarAlphaUpdateListener(AvatarRecordView avatarRecordView) {
        this.view = avatarRecordView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to be driven by a RadiusAnimEvaluator. Any other animated
        // value type throws ClassCastException here.
        RadiusAnimEvaluator.RadiusAnimValue animatedValu = (RadiusAnimEvaluator.RadiusAnimValue) valueAnimator.getAnimatedValue();
        float f = animatedValu.alpha;
        // ViewCompat.MEASURED_SIZE_MASK is 0x00FFFFFF, so the paint's RGB is kept and only the top
        // byte is replaced. For example, alpha 0.8 gives (int) 204.0 = 0xCC in bits 24 to 31.
        this.view.roundCirclePaint.setColor(((int) (f * 255.0f)) << 24 | (this.view.roundCirclePaint.getColor() & ViewCompat.MEASURED_SIZE_MASK));
        this.view.circleRadius = animatedValu.radius;
    }
}
