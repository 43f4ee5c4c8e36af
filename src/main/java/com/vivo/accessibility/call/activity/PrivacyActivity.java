/*
 * Shows the privacy policy from a bundled HTML asset in a WebView nested inside a ScrollView under
 * the title bar. onCreate builds the views, sets the WebView options and loads the asset.
 * MyHtmlWebViewClient reapplies night-mode CSS after each load and history update, and sends any
 * clicked link to an external ACTION_VIEW activity instead of navigating in place. The lifecycle
 * methods pause, resume and destroy the WebView along with the activity. A WebView lock file is
 * deleted both before the view is created and after it is destroyed.
 */
package com.vivo.accessibility.call.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.lib.util.NightModeUtil;
import com.vivo.accessibility.lib.util.RomVersionUtil;
import com.vivo.accessibility.lib.util.ScrollAniUtil;

import java.io.File;

import app.util.Va11yLog;

/**
 * 隐私条款页面
 */
public class PrivacyActivity extends BaseVigourCompactActivity implements View.OnScrollChangeListener {
    public ScrollView scrollView = null;
    public WebView webView = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletes the WebView data lock file before any WebView is created below.
        clearWebViewLock();
        setTitleText(getString(R.string.call_settings_privacy));
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView = new ScrollView(this);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setLayoutParams(lp);
        contentLayout.addView(scrollView);
        scrollView.setOnScrollChangeListener(this);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built on the application context rather than the activity; onDestroy tears it down
        // explicitly.
        webView = new WebView(getApplicationContext());
        webView.setBackgroundColor(getColor(R.color.common_web_bg_color));
        scrollView.addView(webView, lp1);
        // On ROM 12, tapping the title scrolls the ScrollView back to the top.
        if (RomVersionUtil.isRom12()) {
            setTitleClickListener(v -> {
                ScrollAniUtil.scrollTopBack(scrollView);
            });
        }
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setMapTrackballToArrowKeys(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.getSettings().setBuiltInZoomControls(false);

        // 将webview默认编码设置为utf-8
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        //适应手机屏幕
        webView.getSettings().setUseWideViewPort(false);
        // Initial scale 100 means 100 percent; with wide viewport off, the page lays out to the
        // WebView's own width.
        webView.setInitialScale(100);

        PackageManager pm = getPackageManager();
        // Zoom buttons are requested only when neither multitouch feature is reported.
        boolean hasTouchScreen = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
            pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        webView.getSettings().setDisplayZoomControls(!hasTouchScreen);

        //设置文件访问安全
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);

        // The dimension is read in pixels and truncated to an int before being used as the default
        // font size.
        int size = (int) getResources().getDimension(R.dimen.call_privacy_policy_text_size);
        webView.getSettings().setDefaultFontSize(size);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyHtmlWebViewClient());
        webView.loadUrl("file:///android_asset/call_privacy_policy_zh_cn.html");
    }

    public final void clearWebViewLock() {
        // The lock file sits in app_webview under the app's data directory, which is the parent of
        // the files directory.
        File webviewLockFile = new File(getApplicationContext().getFilesDir().getParent(),
            "app_webview/webview_data.lock");
        if (webviewLockFile.exists()) {
            webviewLockFile.delete();
        }
    }

    public class MyHtmlWebViewClient extends WebViewClient {
        MyHtmlWebViewClient() {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Night-mode CSS is injected here as well as in onPageFinished, so a reload also keeps
            // the dark styling.
            NightModeUtil.loadNightCss(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NightModeUtil.loadNightCss(webView);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After the renderer dies the WebView cannot be used, so the activity closes.
            // Returning true tells the WebView the app handled it, so the app process is not
            // killed.
            finish();
            return true;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every link is handed to an external ACTION_VIEW activity. Returning true on all
            // paths, including a null request or URI, keeps the WebView on the policy page. If no
            // activity can open the URI, the exception is only logged.
            if (null != request) {
                Uri uri = request.getUrl();
                if (null != uri) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        NightModeUtil.adaptStatusBar(this);
        if(null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is emptied and destroyed before the scroll container is cleared; the lock
        // file is then deleted again.
        if(null != webView) {
            webView.removeAllViews();
            webView.destroy();
        }
        if(null != scrollView) {
            scrollView.removeAllViews();
        }

        clearWebViewLock();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies night-mode CSS after a configuration change such as a switch to dark mode.
        NightModeUtil.loadNightCss(webView);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The divider appears once content has scrolled more than 10 pixels: scrollY 11 shows it,
        // while 10 or less hides it.
        setTitleDividerVisible(scrollY > 10);
    }
}
