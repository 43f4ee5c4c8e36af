/*
 * Shows a web help and feedback page inside a full-screen web view. onCreate sets the window
 * colours, prepares the web view engine, builds a non-cancelable loading dialog around a rotating
 * image, then wires the web view client, chrome client and callback. Before the page loads it
 * writes app, device and account values as cookies on the page URL. Night mode selects a
 * night-skin URL. The back key first steps back through web history, and activity results are
 * passed to the chrome client, which also asks for camera permission and builds FileProvider URIs.
 */
package com.vivo.accessibility.music.activity;

import app.call.NightModeUtil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.multi.WebChecker;
import com.vivo.v5.webkit.CookieManager;
import com.vivo.v5.webkit.CookieSyncManager;

import app.util.DeviceInfo;
import app.util.AppUtils;
import app.util.AccountUtil;
import app.util.WebViewInitUtils;
import app.util.IdentifierUtil;
import app.util.Va11yLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.model.FeedbackWebViewClient;
import app.model.FeedbackWebCallback;

public class MusicFeedbackActivity extends Activity {

    /**
     * Created in onCreate; onKeyDown and onDestroy assume it is non-null.
     */
    public CommonWebView webView;
    public LinearLayout errorLayout;
    public Boolean webLoaded = false;
    /**
     * Must be set before onActivityResult runs, since that method forwards to it without a check.
     */
    public FeedbackChromeClient chromeClient = null;
    public Dialog loadingDialog = null;
    /**
     * Cookies are set for this exact URL before it is loaded, so both must use the same value.
     */
    public String feedbackUrl = "";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Va11yLog.debug("FeedbackActivity", "onCreate");
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getColor(R.color.white));
        if (NightModeUtil.isNightModeEnabled()) {
            // In night mode flags 0 keeps light status bar icons; in day mode
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons on the light bar.
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setTheme(R.style.Common_VigourTheme);
        WebChecker.setSingularityEnable(this.getApplicationContext(), true);

        WebViewInitUtils.initV5WebView(this);
        getWindow().setStatusBarColor(getColor(R.color.music_feed_back_status_bar_color));
        if (NightModeUtil.isNightModeEnabled()) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        WebViewInitUtils.ensureWebViewProvider();
        // Any existing lock file under the app's webview data folder is deleted before the layout
        // holding the web view is inflated.
        File webviewLock = new File(this.getApplicationContext().getFilesDir().getParent(),
                "app_webview/webview_data.lock");
        if (webviewLock.exists()) {
            webviewLock.delete();
        }
        setContentView(R.layout.music_activity_feedback);
        // 初始加载dialog
        View view = LayoutInflater.from(this)
                .inflate(R.layout.music_dialog_feedback_progress, null);
        // 加载动画
        android.view.animation.Animation
                animation = AnimationUtils.loadAnimation(this, R.anim.music_progress_rotate);
        // 使用imageview来显示动画
        ImageView pro = view.findViewById(R.id.img_progress);
        // The spinner animation starts on the image view before the dialog that holds it exists.
        pro.startAnimation(animation);
        // 初始化dialog部分
        Dialog dialog = new Dialog(this,
                R.style.music_loading_dialog);// 创建自定义样式dialog
        // Back cannot dismiss this dialog.
        dialog.setCancelable(false);// 不可以用“返回键”取消
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
        // No dim and a transparent background, so only the spinner shows over the page.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.loadingDialog = dialog;

        chromeClient = new FeedbackChromeClient(this);
        webView = this.findViewById(R.id.webview);
        // The web view starts hidden behind the loading state.
        webView.setVisibility(View.GONE);
        TextView errorText = findViewById(R.id.error_text);
        TextView errorButton = findViewById(R.id.error_button);
        errorLayout = findViewById(R.id.error_layout);
        Va11yLog.debug("FeedbackActivity", "initView");
        Va11yLog.debug("FeedbackActivity", "initWebView");
        FeedbackWebViewClient mXWebViewClient = new FeedbackWebViewClient(this, this,
                webView, webView);
        webView.setWebViewClient(mXWebViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setWebCallBack(new FeedbackWebCallback(this));
        webView.getSettings().setCacheMode(2);
        if (NightModeUtil.isNightModeEnabled()) {
            feedbackUrl = "https://faq.example/faqstatic/index.html?appCode=musicxml&skin=night";
        } else {
            feedbackUrl = "https://faq.example/faqstatic/index.html?appCode=musicxml";
        }
        String url = feedbackUrl;
        // The sync manager is created before cookies are written and synced after all of them are
        // set.
        CookieSyncManager.createInstance(this);
        // 获取CookieManager的实例
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String vvcAppVer = String.valueOf(AppUtils.getVersionCode(BaseApplication.appContext));
        String vvcAn = String.valueOf(Build.VERSION.SDK_INT);
        String vvcProduct = DeviceInfo.getModel();
        String vvcR = AccountUtil.getAccountName(BaseApplication.appContext);
        // Records time since boot at the moment the page opens.
        String vvcElapsedTime = String.valueOf(SystemClock.elapsedRealtime());
        String vaId = AccountUtil.getAccountId();
        // The id is kept in a static field, so it is looked up only once per process.
        if (DeviceInfo.vaid == null) {
            DeviceInfo.vaid = IdentifierUtil.getVaid();
        }
        String vvcVaid = DeviceInfo.vaid;
        try {
            // Each cookie is written as a name, " = " and its UTF-8 URL-encoded value.
            cookieManager.setCookie(url,
                    "vvc_app_version" + " = " + (vvcAppVer != null
                            ? URLEncoder.encode(vvcAppVer, "UTF-8")
                            : null));
            cookieManager.setCookie(url, "vvc_product" + " = " + (vvcProduct != null
                    ? URLEncoder.encode(vvcProduct, "UTF-8") : null));
            cookieManager.setCookie(url, "vvc_an" + " = " + (vvcAn != null
                    ? URLEncoder.encode(vvcAn, "UTF-8")
                    : null));
            cookieManager.setCookie(url, "vvc_r" + " = " + (vvcR != null
                    ? URLEncoder.encode(vvcR, "UTF-8") : null));
            cookieManager.setCookie(url,
                    "vvc_elapsedtime" + " = " + (vvcElapsedTime != null
                            ? URLEncoder.encode(vvcElapsedTime, "UTF-8")
                            : null));
            cookieManager.setCookie(url, "vvc_pn" + " = " + URLEncoder.encode("com.vivo.accessibility", "UTF-8"));
            cookieManager.setCookie(url, "vvc_vaid" + " = " + (vvcVaid != null
                    ? URLEncoder.encode(vvcVaid, "UTF-8") : null));
            cookieManager.setCookie(url,
                    "vvc_openid" + " = " + (vaId != null ? URLEncoder.encode(vaId, "UTF-8")
                            : null));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform, so this branch only logs.
            Va11yLog.info("FeedbackActivity", "utf-8 is not supported");
        }
        // 同步cookie
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(feedbackUrl);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while the web view has history; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * Inner class holding the context it was given; checkCameraPermission casts that context to
     * Activity, so it must be one.
     */
    public final class FeedbackChromeClient extends HtmlWebChromeClient {
        public final Context context;

        public FeedbackChromeClient(Context context) {
            super(context);
            this.context = context;
        }

        //获取相机权限
        @Override
        public final boolean checkCameraPermission() {
            // Returns true when CAMERA is not granted and a request with code 1 has just been
            // made, and false when it is already granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //根据Activity获取Context,请求权限
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.CAMERA}, 1);
                return true;
            }
            return false;
        }

        @Override
        public final Uri generateFileUri(File f) {
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared and the file lies under one of its configured paths.
            Uri outputFileUri = FileProvider
                    .getUriForFile(context, "com.example.webviewdemo.fileprovider", f);
            return outputFileUri;
        }
    }

}
