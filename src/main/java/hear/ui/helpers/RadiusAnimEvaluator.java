/*
 * Evaluator for an expanding, fading ring. It turns an animation fraction into a RadiusAnimValue
 * whose radius grows from 0 to 1.5 times the base radius while alpha falls from 0.8 to 0. The
 * start and end objects passed by the animator are ignored.
 */
package hear.ui.helpers;

import android.animation.TypeEvaluator;
import android.view.animation.PathInterpolator;

public final class RadiusAnimEvaluator implements TypeEvaluator {
    public final float radius;
    /**
     * An ease-out style cubic Bezier curve used to shape both radius and alpha.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.4f, 0.0f, 0.45f, 1.0f);

    public RadiusAnimEvaluator(float f) {
        this.radius = f;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        RadiusAnimValue radiusAnimValue = new RadiusAnimValue();
        // The visible motion ends at 83.33% of the duration; from then on the values stay at their
        // final state of alpha 0 and radius 1.5 times base.
        if (f >= 0.8333f) {
            radiusAnimValue.alpha = 0.0f;
            radiusAnimValue.radius = this.radius * 1.5f;
        } else {
            // Stretches 0 to 0.8333 onto the interpolator's 0 to 1 input. For example, f = 0.41665
            // feeds 0.5 into the curve.
            float intc = interpolator.getInterpolation(f / 0.8333f);
            radiusAnimValue.alpha = 0.8f - (intc * 0.8f);
            radiusAnimValue.radius = this.radius * 1.5f * intc;
        }
        return radiusAnimValue;
    }

    /**
     * Non-static inner class, so each instance carries a reference to its evaluator.
     */
    public final class RadiusAnimValue {
        public float radius;
        public float alpha;

        @Override
        public final String toString() {
            return "RadiusAnimValue{radius=" + radius + ", alpha=" + alpha + "}";
        }
    }
}
