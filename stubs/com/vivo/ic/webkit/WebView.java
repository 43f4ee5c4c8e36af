// Stand-in for com.vivo.ic.webkit.WebView, the web container SDK's web view: android.webkit.WebView.
package com.vivo.ic.webkit;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
