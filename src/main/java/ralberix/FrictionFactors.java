/*
 * Static fields, so a change reaches every controller at once; no instance can be made.
 */
package ralberix;

/**
 * Per-axis multipliers of a slide controller's fling friction; 1 leaves the friction as the
 * window size gives it.
 */
public final class FrictionFactors {
    public static float xFactor = 1.0f;
    public static float yFactor = 1.0f;

    private FrictionFactors() {
    }
}
