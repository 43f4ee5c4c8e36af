/*
 * Gives curve fits that map the ratio from PhysicalExpression to a factor of at least 1, using 79
 * dp as the unit; recommend picks the four-parameter curve.
 */
package com.vivo.springkit.expression;

import android.content.Context;

public class IExpression extends PhysicalExpression {

    public IExpression() {
        super();
    }

    @Override
    public double quadraticPolynomial() {
        return clampAtLeastOne(-0.0314499999999986 * Math.pow(ratio, 2) + (0.276149999999992 * ratio + 0.75530000000001));
    }

    @Override
    public double cubicPolynomial() {
        return clampAtLeastOne(-1.94289029309439E-15 * Math.pow(ratio, 3) + (-0.0314499999999811 * Math.pow(ratio, 2) + (0.276149999999946 * ratio + 0.755300000000043)));
    }

    @Override
    public double semiLogarithm() {
        // Needs ratio above zero; at ratio 1 the log term vanishes, so the result is 1.0153.
        return clampAtLeastOne(0.535027098043962 * Math.log(ratio) + 1.01531633832394);
    }

    @Override
    public double fourParameterEquation() {
        // At ratio 1.94595 the power term equals 1, which gives 0.3902/2 + 0.9760, about 1.171.
        return clampAtLeastOne(0.39024562391142703 / (Math.pow((ratio / 1.94595039874149), -3.976831008054) + 1) + 0.975970852101283);
    }

    @Override
    public double recommend() {
        return fourParameterEquation();
    }

    @Override
    public void setUnit(Context context) {
        // Converts 79 dp to whole pixels so that setUnitX can divide an offset by it.
        unit = toPixels(context, 79);
    }

}
