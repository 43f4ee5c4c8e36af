// Stand-in for com.vivo.ic.multiwebview.HtmlWebViewClient, the web container's page client: it
// tells the CommonWebView's WebCallBack when a page starts and finishes, asks it before loading a
// URL and reports main-frame load errors to it. The app supplies the user's ids and the JS bridge,
// which is added to the page as "CommonJsBridge".
package com.vivo.ic.multiwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebViewClient;

import com.vivo.ic.webkit.WebResourceError;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebView;

import java.util.HashMap;

/**
 * Forwards page start, page finish and main-frame errors to the CommonWebView's WebCallBack, and
 * lets that callback claim URLs; with no callback set, no URL is claimed. The constructor adds the
 * app's bridge to the page under "CommonJsBridge".
 */
public abstract class HtmlWebViewClient extends WebViewClient {
    private final CommonWebView webView;

    public HtmlWebViewClient(Context context, CommonWebView webView, CommonWebView titleWebView) {
        this.webView = webView;
        webView.addJavascriptInterface(buildJsInterface(), "CommonJsBridge");
    }

    public abstract String getOpenId();

    public abstract String getToken();

    public abstract String getUfsid();

    public abstract String getVaid();

    public abstract String getAaid();

    public abstract String getOaid();

    public abstract String getImei();

    public abstract String getUserName();

    public abstract boolean isLogin();

    public abstract String getElapsedtime();

    public abstract String getValueForCookies(HashMap<String, String> cookies);

    public abstract CommonJsBridge buildJsInterface();

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        WebCallBack callBack = webView.getWebCallBack();
        String url = request.getUrl().toString();
        return callBack != null && (callBack.shouldHandleUrl(url) || callBack.shouldOverrideUrlLoading(webView, url));
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
            android.webkit.WebResourceError error) {
        onReceivedError(webView, new WebResourceRequest(request), new WebResourceError(error));
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebCallBack callBack = webView.getWebCallBack();
        if (callBack != null && request.isForMainFrame()) {
            callBack.onReceiverdError(String.valueOf(error.getDescription()));
        }
    }
}
