// Stand-in for com.vivo.ic.multiwebview.multi.WebChecker: whether the app's web views share one
// ("singular") web engine instance, kept for the process.
package com.vivo.ic.multiwebview.multi;

import android.content.Context;

public final class WebChecker {
    private static boolean singularityEnabled;

    private WebChecker() {
    }

    public static void setSingularityEnable(Context context, boolean enable) {
        singularityEnabled = enable;
    }
}
