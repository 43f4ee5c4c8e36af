package anim;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Curves, durations and colours shared by the D15 test's views and animators. A curve is the four
 * control points of a cubic Bezier from (0, 0) to (1, 1).
 */
public final class AnimConfig {
    public static final float[] CURVE = {0.25f, 0.1f, 0.25f, 1f};
    public static final float[] TYPE_DEFAULT = {0.2f, 0f, 0.2f, 1f};
    public static final float[] DEFAULT_INTERPOLATOR = TYPE_DEFAULT;
    public static final float[] interpolatorPoints = {0.33f, 0f, 0.67f, 1f};
    public static final float[] accelerate = {0.4f, 0f, 1f, 1f};
    public static final float[] decelerate = {0f, 0f, 0.2f, 1f};
    /** Multiplies every ring animation's base duration. */
    public static final int durationScale = 1;

    public static final int defaultRingColor = 0xFFB8B8B8;
    public static final int emptyColor = 0xFFD6D6D6;
    public static final int indicatorColor = 0xFF415FFF;
    public static final int defaultIndicatorColor = indicatorColor;
    /** Alpha of the ring drawn around a filled dot, and the ring and dot alphas a correct cell fades to. */
    public static final float ringAlpha = 0.3f;
    public static final float ringEndAlpha = 0f;
    public static final float dotEndAlpha = 0.4f;

    public static Interpolator interpolator(float[] points) {
        return new PathInterpolator(points[0], points[1], points[2], points[3]);
    }

    public static Interpolator createInterpolator(float[] points) {
        return interpolator(points);
    }
}
