// Stand-in for com.vivo.v5.webkit.V5Loader, the loader of the V5 web kernel. The kernel here is
// the system android.webkit.WebView: loading succeeds (error code 0) when it can be created, and
// the code stays -1 until a load.
package com.vivo.v5.webkit;

import android.content.Context;

public final class V5Loader {
    private static int errorCode = -1;

    private V5Loader() {
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static boolean useV5() {
        return errorCode == 0;
    }

    public static void loadV5(Context context) {
        try {
            new android.webkit.WebView(context).destroy();
            errorCode = 0;
        } catch (RuntimeException e) {
            errorCode = 1;
        }
    }
}
