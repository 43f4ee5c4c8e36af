/*
 * Static helpers for the drag helper: velocity clamping, slot-nulling removal and compaction for
 * the listener list, and linear formulas that map window area to friction and velocity limits.
 */
package com.vivo.springkit.waterslide;

import java.util.ArrayList;

public class WaterSlideUtils {



    /**
     * Advances value by exponential decay over durationMs at rate friction × -4.2. Each pass
     * restarts from the velocity reached at its end, until the speed falls below 46.875.
     */
    public static float calculateFlingEndValue(float value, float velocity, long durationMs, float friction) {
        float velocityPerMs;
        long durationLeft = durationMs;
        float v;
        float finalSpringDestination = 0;
        float finalFriction = friction * -4.2f;
        v = velocity;
        while (Math.abs(v) >= 46.875f) {
            velocityPerMs = (float) (v * Math.exp(durationLeft / 1000f * finalFriction));
            float deltaX = v / finalFriction;
            finalSpringDestination = (float) (deltaX * Math.exp(durationLeft * finalFriction / 1000f) + (value - deltaX));
            value = finalSpringDestination;
            v = velocityPerMs;
        }
        return value;
    }


    /**
     * Zero below absMin, capped at absMax with the sign kept: -9000 with (50, 7800) gives -7800,
     * and 30 gives 0.
     */
    public static float clampMag(float value, float absMin, float absMax) {
        float absVal = Math.abs(value);
        if (absVal < absMin) return 0;
        if (absVal > absMax) return absMax * (value > 0 ? 1 : -1);
        return value;
    }


    /**
     * Nulls the first equal entry so list indices do not shift.
     */
    public static <T> void removeEntry(ArrayList<T> list, T entry) {
        int id = list.indexOf(entry);
        if (id >= 0) {
            list.set(id, null);
        }
    }


    /**
     * Walks backwards so each removal does not shift entries not yet checked.
     */
    public static <T> void removeNullEntries(ArrayList<T> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                list.remove(i);
            }
        }
    }


    /**
     * Each formula is linear in width × height and equals its constant at area 1339200; e.g. area
     * 2678400 gives friction 1.93 - 1.237 ≈ 0.693.
     */
    public static float calculateFriction(int width, int height) {
        return  1.93f + (-9.23403e-07F) * (width * height - 1339200);
    }

    public static float calculateFrictionFactor(int width, int height) {
        return  (11.1f + (3.633061e-06F) * (width * height - 1339200)) * 0.1f;
    }

    public static float calculateMaxVelocity(int width, int height) {
        return  7800f + (-0.00075688766F) * (width * height - 1339200);
    }

    public static float calculateMinEscapeVelocity(int width, int height) {
        return  50f + 2.270663e-05F * (width * height - 1339200);
    }

    public static float calculateMinVelocity(int width, int height) {
        return  50f + 1.51377535e-05F * (width * height - 1339200);
    }
}
