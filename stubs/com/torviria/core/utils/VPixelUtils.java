// Stand-in for the vendor UI core library's pixel helper (com.torviria.core.utils.VPixelUtils): dp to px on the
// system display metrics.
package com.torviria.core.utils;

import android.content.res.Resources;

public final class VPixelUtils {
    private VPixelUtils() {
    }

    public static int dp2Px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
