/*
 * Shows a privacy policy or user guide HTML page from the app's assets in a WebView placed inside
 * a ScrollView in the base layout's content frame. onCreate chooses the page from an intent extra,
 * configures the WebView and calls loadPolicyPage, which picks a locale-specific asset when
 * hearing style is on. A locale-change broadcast repeats that load. The WebView client hands every
 * link to an outside VIEW intent, reapplies night CSS after each page finish or history update,
 * and closes the activity when the renderer dies. onResume matches text zoom to the system font
 * level, and onDestroy tears down the WebView, deletes the lock file and unregisters the receiver.
 */
package com.vivo.accessibility.lib.avtivity;

import app.call.NightModeUtil;
import app.listener.MultiClickListener;
import app.task.ErrorLogger;
import app.util.OsVersionChecks;
import app.util.Va11yLog;

import common.CollectionUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.lib.R;

import java.io.File;
import java.util.Locale;

public class PrivacyActivity extends BaseVigourCompactActivity implements View.OnScrollChangeListener {
    public ScrollView scrollView = null;
    public WebView webView = null;
    /**
     * Loaded as is only when hearing style is off; with hearing style on, buildPageUrl builds the
     * path instead.
     */
    public String pageUrl = "file:///android_asset/privacy_policy_zh_cn.html";
    /**
     * Chooses the user_guide or privacy_policy asset in both loading paths.
     */
    public boolean isUserGuide = false;
    public final static int reserved = 0;
    /**
     * Registered in onCreate and unregistered at the end of onDestroy.
     */
    public LocaleChangedReceiver localeReceiver;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read before loading because it decides which page is shown.
        Intent intent = getIntent();
        if (null != intent) {
            isUserGuide = intent.getBooleanExtra("INTENT_KEY_USER_INTRO", false);
            if (isUserGuide) {
                pageUrl = "file:///android_asset/user_guide_zh_cn_with_call_hear_music.html";
            }
        }

        // Runs before the WebView below is created, and again after it is destroyed in onDestroy.
        deleteWebViewLockFile();

        if (OsVersionChecks.isAtLeastAndroid13()) {
            if (toolbar != null) {
                toolbar.setTitle("");
            }
        } else {
            String title = getString(R.string.accessibility_privacy_title);
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }

        // The WebView wraps its content inside this ScrollView, so the ScrollView does the
        // scrolling and its scroll events drive the toolbar divider.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(PrivacyActivity.this);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setLayoutParams(params);
        contentContainer.addView(scrollView);
        scrollView.setOnScrollChangeListener(this);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WebView is built on the application context, not on the activity.
        webView = new WebView(getApplicationContext());
        if (CollectionUtils.isHearStyleEnabled()) {
            webView.setBackgroundColor(getColor(R.color.common_web_bg_color));
        } else {
            webView.setBackgroundColor(getColor(R.color.white));
        }

        scrollView.addView(webView, webViewParams);
        webView.resumeTimers();

        if (OsVersionChecks.isAtLeastAndroid12()) {
            MultiClickListener titleClickListener = new MultiClickListener(4, this);
            if (null != toolbar) {
                toolbar.setCenterTitleClickListener(titleClickListener);
            }
        }

        //设置页面语言跟随系统变化
        localeReceiver = new LocaleChangedReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, filter);

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setMapTrackballToArrowKeys(false); // use trackball directly
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.setInitialScale(100);

        PackageManager pm = getPackageManager();
        // On-screen zoom controls are shown only when the device reports neither multi-touch
        // feature.
        boolean mIsMultiTouch = pm
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                || pm
                .hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        webView.getSettings().setDisplayZoomControls(!mIsMultiTouch);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        // getDimension returns pixels, and the cast truncates them, for example 15.75 becomes 15.
        int fontSize = (int) getResources().getDimension(R.dimen.hear_privacy_policy_text_size);
        webView.getSettings().setDefaultFontSize(fontSize);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrivacyWebViewClient());
        // This is only a starting value; onResume replaces it with the zoom for the system font
        // level.
        webView.getSettings().setTextZoom(100);
        loadPolicyPage();

        if (CollectionUtils.isHearStyleEnabled()) {
            toolbar.setBackgroundColor(getColor(R.color.hear_privacy_title_color));
        } else {
            toolbar.setBackgroundColor(getColor(R.color.white));
        }
    }

    /**
     * For example, with hearing style on, locale zh_CN gives the key zh_cn and loads the zh_cn
     * privacy asset. de_DE gives de_de, which is not among the four supported keys, so the en_us
     * page loads.
     */
    public final void loadPolicyPage() {
        if (!CollectionUtils.isHearStyleEnabled()) {
            webView.loadUrl(pageUrl);
            return;
        }
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Only the country is lowercased, so CN becomes cn; an empty country leaves a key such as
        // en_, which falls back to en_us.
        if (country != null && country.length() != 0) {
            country = country.toLowerCase(Locale.getDefault());
        }
        String localeKey = language + "_" + country;
        if ("zh_cn".equals(localeKey) || "en_us".equals(localeKey)
                || "zh_tw".equals(localeKey) || "zh_hk".equals(localeKey)) {
            webView.loadUrl(buildPageUrl(localeKey));
        } else {
            webView.loadUrl(buildPageUrl("en_us"));
        }
    }

    public final String buildPageUrl(String localeKey) {
        StringBuilder sb = new StringBuilder();
        if (isUserGuide) {
            sb.append("file:///android_asset/user_guide_");
        } else {
            sb.append("file:///android_asset/privacy_policy_");
        }
        sb.append(localeKey);
        sb.append("_with_call_hear_music.html");
        return sb.toString();
    }

    public final void deleteWebViewLockFile() {
        File lockFile = new File(this.getApplicationContext().getFilesDir().getParent(), "app_webview/webview_data.lock");
        if (lockFile.exists()) {
            lockFile.delete();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Each teardown phase has its own try, so a failure while detaching still lets destroy
        // run, and super.onDestroy and the later cleanup always follow.
        try {
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
        }
        try {
            webView.removeJavascriptInterface("");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.onPause();
            webView.pauseTimers();
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
        }
        super.onDestroy();
        // The lock file is removed only after the WebView has been destroyed above.
        deleteWebViewLockFile();
        unregisterReceiver(localeReceiver);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change, such as switching night mode, reapplies the night CSS to the
        // loaded page.
        applyNightCss();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (CollectionUtils.isHearStyleEnabled()) {
            // Starts from the current flags so that unrelated bits are kept. Night mode clears the
            // 0x2000 bit; otherwise the 0x10 and 0x2000 bits are both set.
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            Va11yLog.info("NightModeUtil", "currentNightMode = " + currentNightMode + "config = " +getResources().getConfiguration());
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                flag = flag & ~0x2000;
            }else{
                flag = flag | 0x10 | 0x2000;
            }
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        if (webView != null) {
            int largeTextIndex = CollectionUtils.getFontSizeLevel(this);
            // The font level is used as a one-based index. For example, level 2 reads element 1,
            // and a scale of 1.15 there gives a zoom of 115.
            webView.getSettings().setTextZoom((int) (CollectionUtils.getFontScaleValues()[largeTextIndex - 1] * 100));

            webView.onResume();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (toolbar != null) {
            // The divider appears once the content has scrolled more than 10 pixels; at 0 to 10 it
            // stays hidden.
            toolbar.setTitleDividerVisibility(scrollY > 10);
        }
    }

    /**
     * Runs only in hearing style, and any exception is logged so that the WebView callbacks
     * calling this cannot crash the page.
     */
    public final void applyNightCss() {
        if (CollectionUtils.isHearStyleEnabled()) {
            try {
                NightModeUtil.loadNightCss(webView, NightModeUtil.isNightModeEnabled());
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("loadNightCss e:"), "NightModeUtil");
            }
        }
    }

    public final class PrivacyWebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // True is returned for every request, including a null one, so the WebView never
            // navigates by itself. Links open in an outside handler, and a failed startActivity is
            // only logged.
            if (request != null) {
                Uri uri1 = request.getUrl();
                if (uri1 != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Va11yLog.errorWithThrowable("WebViewUtil", "error is ", e);
                    }
                }
            }
            return true;
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Reapplied here as well as on page finish so that a history change also gets the
            // night CSS.
            super.doUpdateVisitedHistory(view, url, isReload);
            applyNightCss();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            applyNightCss();
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells WebView the app has handled the lost renderer, so the app
            // process is not killed, and finish closes this page.
            finish();
            return true;
        }
    }

    public class LocaleChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // loadPolicyPage reads the new default locale; with hearing style off it reloads the
            // same pageUrl.
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                loadPolicyPage();
            }
        }
    }
}
