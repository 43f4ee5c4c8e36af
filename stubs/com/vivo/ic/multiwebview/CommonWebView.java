// Stand-in for com.vivo.ic.multiwebview.CommonWebView, the web container SDK's page view: an
// android.webkit.WebView whose clients (HtmlWebViewClient, HtmlWebChromeClient) report to the
// WebCallBack set on it. Going back past the first page tells onBackToLastEmptyPage.
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ic.webkit.WebView;

public class CommonWebView extends WebView {
    private WebCallBack webCallBack;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebCallBack(WebCallBack callBack) {
        webCallBack = callBack;
    }

    WebCallBack getWebCallBack() {
        return webCallBack;
    }

    @Override
    public void goBack() {
        if (webCallBack != null) {
            if (canGoBack()) {
                webCallBack.onGoBack();
            } else {
                webCallBack.onBackToLastEmptyPage();
            }
        }
        super.goBack();
    }
}
