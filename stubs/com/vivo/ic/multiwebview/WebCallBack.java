// Stand-in for com.vivo.ic.multiwebview.WebCallBack: what a CommonWebView tells its page host.
package com.vivo.ic.multiwebview;

import com.vivo.ic.webkit.WebView;

public interface WebCallBack {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(int newProgress);

    void onReceivedTitle(String title);

    void onReceiverdError(String description);

    boolean onVideoStart(String url);

    void onGoBack();

    void onBackToLastEmptyPage();

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldHandleUrl(String url);
}
