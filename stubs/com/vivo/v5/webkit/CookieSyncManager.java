// Stand-in for com.vivo.v5.webkit.CookieSyncManager: writes the V5 kernel's cookies to storage,
// handed on to android.webkit.CookieManager.flush.
package com.vivo.v5.webkit;

import android.content.Context;

public final class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() needs to be called first");
        }
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
