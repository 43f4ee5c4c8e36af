/*
 * Turns a stiffness and damping ratio into tension and friction: tension equals stiffness, and
 * e.g. ratio 0.5 at tension 400 gives friction 20.
 */
package com.vivo.springkit.utils.converter;

/**
 * Rebound的value值的转换
 *   dampingRatio = friction/(2*sqrt(tension))
 */
public class ReboundValueConversion {


    public static double frictionFromDampingRatio(double dampingRatio, double tension) {
        return dampingRatio * 2.0 * Math.sqrt(tension);
    }

    public static double tensionFromStiffness(double stiffness) {
        return stiffness;
    }

}
