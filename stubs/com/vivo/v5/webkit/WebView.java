// Stand-in for com.vivo.v5.webkit.WebView, the V5 kernel's web view: android.webkit.WebView.
package com.vivo.v5.webkit;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
