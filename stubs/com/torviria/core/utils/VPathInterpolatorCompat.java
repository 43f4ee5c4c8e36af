// Stand-in for the vendor UI core library's interpolator factory (com.torviria.core.utils.VPathInterpolatorCompat):
// hands on to android.view.animation.PathInterpolator.
package com.torviria.core.utils;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class VPathInterpolatorCompat {
    private VPathInterpolatorCompat() {
    }

    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }
}
