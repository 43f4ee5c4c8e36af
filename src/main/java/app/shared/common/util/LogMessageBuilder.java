/*
 * Pure arithmetic with no state. Example: lerp(10, 2, 0.5f, 2) = (10 − 2) × 0.5 + 2 = 6, the
 * midpoint when base equals start.
 */
package app.shared.common.util;

/**
 * Float arithmetic shared by the colour evaluator.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    /**
     * (end - start) * fraction + base: the step from start toward end, added to base.
     */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
