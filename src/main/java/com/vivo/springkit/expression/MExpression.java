/*
 * Gives curve fits, including a power function, that map the ratio from PhysicalExpression to a
 * factor of at least 1, using 101 dp as the unit; recommend picks the four-parameter curve.
 */
package com.vivo.springkit.expression;

import android.content.Context;

public class MExpression extends PhysicalExpression {

    public MExpression() {
        super();
    }

    @Override
    public double quadraticPolynomial() {
        return clampAtLeastOne(-0.0036237012987012 * Math.pow(ratio, 2) + (0.0706486796536787 * ratio + 0.930407142857145));
    }

    @Override
    public double cubicPolynomial() {
        return clampAtLeastOne(-8.77946127949541E-05 * Math.pow(ratio, 3) + (-0.00230678210677688 * Math.pow(ratio, 2) + (0.0651000601250375 * ratio + 0.936201587301612)));
    }

    @Override
    public double semiLogarithm() {
        return clampAtLeastOne(0.307510108456858 * Math.log(ratio) + 0.978935185196181);
    }

    @Override
    public double fourParameterEquation() {
        // At ratio 4.0275 the power term equals 1, which gives 0.3628/2 + 0.9766, about 1.158.
        return clampAtLeastOne(0.362806442042792 / (Math.pow((ratio / 4.02752184949714), -1.90512370231308) + 1) + 0.976609336569808);
    }

    @Override
    public double powerFunction() {
        // At ratio 1 the power term is 1, so the raw value 0.9856 is raised to the floor of 1.
        return clampAtLeastOne(0.985618321016411 * Math.pow(ratio, 0.117675210620947));
    }

    @Override
    public double recommend() {
        return fourParameterEquation();
    }

    @Override
    public void setUnit(Context context) {
        // Converts 101 dp to whole pixels, which becomes the divisor in setUnitX.
        unit = toPixels(context, 101);
    }

}
