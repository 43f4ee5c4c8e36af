// Stand-in for the vendor UI core library's night-mode helper (com.torviria.core.utils.VNightModeUtils).
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class VNightModeUtils {
    private VNightModeUtils() {
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
