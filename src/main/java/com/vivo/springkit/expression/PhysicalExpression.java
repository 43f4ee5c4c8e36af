/*
 * Base class for the curve fits. setUnit stores a pixel unit, setUnitX turns a value into ratio =
 * value / unit + 1, and the subclass formulas read ratio and pass their result through
 * clampAtLeastOne. Any formula a subclass does not override throws IllegalArgumentException.
 */
package com.vivo.springkit.expression;

import android.content.Context;

public abstract class PhysicalExpression {

    public double unit;
    public double ratio = 1;

    public int toPixels(Context context, float dp){
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result; 79 dp at density 2.75 gives 217.75,
        // which becomes 217.
        return (int)(dp * density + 0.5F);
    }

    public abstract void setUnit(Context context);

    public void setUnitX(double value) {
        // Until setUnit has run, unit is 0 and the raw value is used instead of dividing by zero;
        // with a unit, value 100 and unit 200 give ratio 1.5.
        if (unit != 0) {
            ratio = value / unit + 1.0D;
        } else {
            ratio = value + 1.0D;
        }

    }

    public double recommend() {
        return fourParameterEquation();
    }

    public double quadraticPolynomial() {
        throw new IllegalArgumentException("Not implemented!");
    }

    public double cubicPolynomial() {
        throw new IllegalArgumentException("Not implemented!");
    }

    public double semiLogarithm() {
        throw new IllegalArgumentException("Not implemented!");
    }

    public double fourParameterEquation() {
        throw new IllegalArgumentException("Not implemented!");
    }

    public double powerFunction() {
        throw new IllegalArgumentException("Not implemented!");
    }

    /**
     * Keeps every formula result at 1 or above.
     */
    public double clampAtLeastOne(double value) {
        return value < 1.0D ? 1.0D : value;
    }

}
