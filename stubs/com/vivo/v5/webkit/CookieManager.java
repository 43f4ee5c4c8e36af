// Stand-in for com.vivo.v5.webkit.CookieManager: the V5 kernel's cookies, handed on to android.webkit.CookieManager.
package com.vivo.v5.webkit;

public final class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }
}
