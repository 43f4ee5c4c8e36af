/*
 * Shows a FAQ and feedback web page in a CommonWebView. onCreate styles the window, prepares the
 * WebView engine and deletes a leftover WebView lock file, all before initView inflates the
 * layout. initWebView then attaches the clients and loads the page. On errors, a retry button
 * reloads the page and a settings button opens wireless settings. The back key walks the web
 * history first. FeedbackWebChromeClient supplies the camera permission check and file content
 * URIs, and onDestroy tears the WebView down and clears that client's context.
 */
package com.vivo.accessibility.hear.activity;

import app.call.NightModeUtil;

import common.CollectionUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.hear.R;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.multi.WebChecker;

import app.util.WebViewInitUtils;
import app.util.Va11yLog;

import java.io.File;

import app.hear.listeners.FeedbackCloseListener;
import app.hear.listeners.FeedbackWebViewClient;
import app.hear.listeners.FeedbackWebCallback;

public class FeedbackActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";
    /**
     * The appCode query value depends on whether this is the accessibility app. It is fixed when
     * the activity instance is constructed.
     */
    public final String faqUrl = "https://faq.vendor.example/faqstatic/index.html?appCode=".concat(
            CollectionUtils.isAccessibilityApp() ? "vivo_accessibility_phone" : "vivo_hear_phone");
    /**
     * The night variant appends a skin parameter to the same URL.
     */
    public final String faqUrlNightMode = faqUrl + "&skin=night";
    public AppCompatImageView errorImage;
    public ConstraintLayout errorLayout;
    public ProgressBar progressBar;
    /**
     * Cleared before a retry reload.
     */
    public Boolean hasError = false;
    public FeedbackWebChromeClient webChromeClient = null;
    public CommonWebView webView;
    public VToolbar toolbar;
    public VBaseButton retryButton;
    public VBaseButton setNetworkButton;

    /**
     * Every activity result goes to the chrome client. After onDestroy has nulled it, this call
     * would fail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        webChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SecDev_Intent_01")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Retry clears the error flag and reloads the current page.
        if (viewId == R.id.appCompatTextViewRetry) {
            hasError = false;
            webView.reload();
        } else if (viewId == R.id.appCompatTextViewSetNetWork) {
            // If no activity handles wireless settings, the exception is only logged.
            try {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Va11yLog.info( TAG, ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Va11yLog.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getColor(R.color.hear_feedback_bg_color));
        if (NightModeUtil.isNightModeEnabled() && CollectionUtils.isAccessibilityApp()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                    .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Set before initView calls setContentView, so the layout inflates with this theme.
        super.setTheme(R.style.Hear_VigourTheme);
        // These engine setup calls run before initView, which inflates the WebView.
        WebChecker.setSingularityEnable(getApplicationContext(), true);
        WebViewInitUtils.initV5WebView(this);
        getWindow().setStatusBarColor(getColor(R.color.white));
        WebViewInitUtils.ensureWebViewProvider();
        // The parent of the files directory is the app's data directory. A lock file left under
        // app_webview there is deleted before the WebView is created.
        File webViewLockFile = new File(
                getApplicationContext().getFilesDir().getParent(),
                "app_webview/webview_data.lock");
        if (webViewLockFile.exists()) {
            webViewLockFile.delete();
        }
        initView();
        initWebView();
    }

    @Override
    public void onDestroy() {
        // Detaching and destroying are in separate try blocks. A failure while detaching is logged
        // and does not skip destroy().
        CommonWebView destroyedWebView = webView;
        try {
            ViewParent parent = destroyedWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(destroyedWebView);
            }
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
        }
        try {
            destroyedWebView.removeJavascriptInterface("");
            destroyedWebView.setWebChromeClient(null);
            destroyedWebView.setWebViewClient(null);
            destroyedWebView.clearCache(true);
            destroyedWebView.loadUrl("about:blank");
            destroyedWebView.onPause();
            destroyedWebView.pauseTimers();
            destroyedWebView.stopLoading();
            destroyedWebView.getSettings().setJavaScriptEnabled(false);
            destroyedWebView.clearHistory();
            destroyedWebView.clearView();
            destroyedWebView.removeAllViews();
            destroyedWebView.destroy();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
        }
        // Nulling the context makes checkCameraPermission return false and generateFileUri return
        // null if called later, and drops the client's reference to this activity.
        if (webChromeClient != null) {
            webChromeClient.context = null;
            webChromeClient = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history. Only when there is no history left does the default
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        setContentView(R.layout.hear_activity_feedback);
        webChromeClient = new FeedbackWebChromeClient(this);
        webView = findViewById(R.id.webview);
        webView.setVisibility(View.GONE);
        errorLayout = findViewById(R.id.error_layout);
        errorImage = findViewById(R.id.error_view);
        retryButton = findViewById(R.id.appCompatTextViewRetry);
        setNetworkButton = findViewById(R.id.appCompatTextViewSetNetWork);
        retryButton.setOnClickListener(this);
        setNetworkButton.setOnClickListener(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(3859);
        toolbar.setNavigationOnClickListener(new FeedbackCloseListener(this));
        progressBar = findViewById(R.id.progress);
        Va11yLog.debug(TAG, "initView");
    }

    private void initWebView() {
        Va11yLog.debug(TAG, "initWebView");
        // WebView timers are shared across the process. Resuming them undoes pauseTimers from any
        // earlier instance's onDestroy.
        webView.resumeTimers();
        webView.setWebViewClient(new FeedbackWebViewClient(this, this, webView, webView));
        webView.setWebChromeClient(webChromeClient);
        webView.setWebCallBack(new FeedbackWebCallback(this));
        // The page is always fetched from the network, never served from cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The night page is used under the same condition as the window flags in onCreate.
        if (NightModeUtil.isNightModeEnabled() && CollectionUtils.isAccessibilityApp()) {
            webView.loadUrl(faqUrlNightMode);
        } else {
            webView.loadUrl(faqUrl);
        }

    }

    /**
     * Chrome client whose context is the activity and is nulled in onDestroy.
     */
    public static final class FeedbackWebChromeClient extends HtmlWebChromeClient {
        public Context context;

        public FeedbackWebChromeClient(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final boolean checkCameraPermission() {
            Context localContext = this.context;
            if (localContext == null) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(this.context,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            // The cast works because initView constructs this client with the activity.
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CAMERA}, 1);
            return true;
        }

        @Override
        public final Uri generateFileUri(File file) {
            Context localContext = this.context;
            if (localContext == null) {
                return null;
            }
            return FileProvider.getUriForFile(localContext, "com.example.webviewdemo.fileprovider", file);
        }
    }

}
