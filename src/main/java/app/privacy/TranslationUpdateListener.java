/*
 * Animation frame listener that moves a privacy compliance view's animation view vertically to the
 * animator's current value, in pixels.
 */
package app.privacy;

import android.animation.ValueAnimator;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VPrivacyComplianceView view;

    public TranslationUpdateListener(VPrivacyComplianceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; otherwise this cast throws.
        float animatedValue = (Float)animation.getAnimatedValue();
        this.view.animationView.setTranslationY(animatedValue);
    }
}
