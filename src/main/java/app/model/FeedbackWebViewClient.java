/*
 * Supplies the feedback web view with its JavaScript bridge and with the identity values the base
 * web view client asks for. Most identity getters return null and isLogin returns false, so no
 * account values are offered. Only IdentifierUtil.getVaid() supplies a value, used both by getVaid
 * and as the cookie value. getElapsedtime reports the device uptime. The bridge ignores login and
 * share calls and acts only on webViewFull.
 */
package app.model;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.accessibility.music.activity.MusicFeedbackActivity;
import com.vivo.ic.multiwebview.CommonJsBridge;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.webkit.WebResourceError;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.IdentifierUtil;

public final class FeedbackWebViewClient extends HtmlWebViewClient {
    public final MusicFeedbackActivity activity;

    public FeedbackWebViewClient(MusicFeedbackActivity musicFeedbackActivity, Context context, CommonWebView commonWebView, CommonWebView secondWebView) {
        super(context, commonWebView, secondWebView);
        this.activity = musicFeedbackActivity;
    }

    @Override
    public CommonJsBridge buildJsInterface() {
        // The bridge is an anonymous inner class, so it holds a reference to this client and,
        // through it, to the activity.
        return new CommonJsBridge() {
            @Override
            public void login(String params, String callback) {
            }

            @Override
            public void share(String params, String callback) {
            }

            @Override
            public void webViewFull(String params, String callback) {
                // TextUtils.isEmpty treats null and "" alike, so both are ignored.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        // throws if the payload is not valid JSON
                        new JSONObject(params);
                        // The parsed object is discarded, and the call always passes false and
                        // null. The payload only has to parse as JSON; its contents change
                        // nothing.
                        HtmlWebChromeClient.fullScreen(FeedbackWebViewClient.this.activity, false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getAaid() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getElapsedtime() {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so the value keeps
        // rising while the device sleeps and restarts from zero only on reboot. It is sent as a
        // decimal string.
        return "" + SystemClock.elapsedRealtime();
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getImei() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getOaid() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getOpenId() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getToken() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getUfsid() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getUserName() {
        return null;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getVaid() {
        return IdentifierUtil.getVaid();
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public String getValueForCookies(HashMap<String, String> hashMap) {
        // The hashMap argument is not read. The cookie value is the same identifier whatever the
        // map contains.
        return IdentifierUtil.getVaid();
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public boolean isLogin() {
        return false;
    }

    @Override // com.vivo.ic.multiwebview.HtmlWebViewClient
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Passing straight through keeps the base class's error handling unchanged.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
