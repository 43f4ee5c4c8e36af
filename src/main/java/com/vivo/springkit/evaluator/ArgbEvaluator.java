/*
 * Interpolates packed ARGB colors for animations. evaluate unpacks both colors and converts red,
 * green and blue from gamma-encoded bytes to linear values with exponent 2.2. It blends each
 * channel through LogMessageBuilder.lerp with the fraction, re-encodes with exponent 1/2.2 and
 * repacks the channels. getInstance returns a shared Android ArgbEvaluator, not this class.
 */
package com.vivo.springkit.evaluator;

import android.animation.TypeEvaluator;

import app.shared.common.util.LogMessageBuilder;

public class ArgbEvaluator implements TypeEvaluator {

    /**
     * A single platform instance, shared by every getInstance caller.
     */
    public static final android.animation.ArgbEvaluator androidEvaluator = new android.animation.ArgbEvaluator();

    public static android.animation.ArgbEvaluator getInstance() {
        return androidEvaluator;

    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer ARGB colors; any other type fails this cast.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        // Alpha stays linear and only the color channels are raised to 2.2, so byte 128 becomes
        // about 0.22 in linear space.
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow((startInt & 0xff) / 255.0f, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow((endInt & 0xff) / 255.0f, 2.2);

        float a = LogMessageBuilder.lerp(endA, startA, fraction, startA);
        float r = LogMessageBuilder.lerp(endR, startR, fraction, startR);
        float g = LogMessageBuilder.lerp(endG, startG, fraction, startG);
        float b = LogMessageBuilder.lerp(endB, startB, fraction, startB);

        double dest = 1.0 / 2.2;
        r = (float) Math.pow(r, dest) * 255.0f;
        g = (float) Math.pow(g, dest) * 255.0f;
        b = (float) Math.pow(b, dest) * 255.0f;
        // Each channel is rounded back to 0..255 and shifted into place, with alpha in the top
        // byte.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

}
