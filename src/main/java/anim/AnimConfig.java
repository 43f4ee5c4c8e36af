/*
 * Shared animation constants: each four-float array feeds createInterpolator, and the remaining
 * fields give alphas and colours for the ring drawing.
 */
package anim;

import android.graphics.Color;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Animation curves (cubic Bezier control points x1, y1, x2, y2) and the colours and alphas of the
 * colour-test rings.
 */
public final class AnimConfig {
    /** The standard ease used by the colour tests' fades. */
    public static final float[] CURVE = {0.25f, 0.1f, 0.25f, 1f};
    /**
     * The same array object as CURVE, not a copy, so writing an element through either name
     * changes both.
     */
    public static final float[] curve = CURVE;
    public static final float[] TYPE_DEFAULT = {0.33f, 0f, 0.67f, 1f};
    /**
     * Likewise the very array of TYPE_DEFAULT.
     */
    public static final float[] DEFAULT_INTERPOLATOR = TYPE_DEFAULT;
    public static final float[] interpolatorPoints = {0.2f, 0f, 0.1f, 1f};
    public static final float[] accelerate = {0.4f, 0f, 1f, 1f};
    public static final float[] decelerate = {0f, 0f, 0.2f, 1f};
    /** Multiplies ring animation durations. */
    public static final long durationScale = 1L;

    /**
     * Alphas here are fractions from 0 to 1, not 0 to 255 paint values.
     */
    public static final float ringAlpha = 0.3f;
    public static final float ringEndAlpha = 0f;
    public static final float dotEndAlpha = 0f;
    public static final int emptyColor = Color.LTGRAY;
    public static final int indicatorColor = Color.DKGRAY;
    public static final int defaultRingColor = Color.GRAY;
    public static final int defaultIndicatorColor = indicatorColor;

    /**
     * Reads points[0] to points[3] as x1, y1, x2, y2; an array shorter than four throws
     * ArrayIndexOutOfBoundsException and extra elements are ignored.
     */
    public static Interpolator createInterpolator(float[] points) {
        return new PathInterpolator(points[0], points[1], points[2], points[3]);
    }

    /**
     * Same as createInterpolator, with a new instance on every call.
     */
    public static Interpolator interpolator(float[] points) {
        return createInterpolator(points);
    }
}
