/*
 * Supplies the feedback web view with identity values and a JavaScript bridge. Most identity
 * getters return null and isLogin reports false. The page therefore sees only the VAID from
 * IdentifierUtil, through getVaid and as the cookie value, plus the time since boot. The bridge
 * ignores login and share requests and acts only on full-screen requests whose data parses as
 * JSON. Error handling is left to the base client.
 */
package app.hear.listeners;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.accessibility.hear.activity.FeedbackActivity;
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
import app.util.Va11yLog;

public final class FeedbackWebViewClient extends HtmlWebViewClient
{
    public final FeedbackActivity activity;

    public FeedbackWebViewClient(FeedbackActivity activity, Context mContext, CommonWebView mWebView, CommonWebView mTitleWebView)
    {
        super(mContext, mWebView, mTitleWebView);
        this.activity = activity;
    }

    @Override
    public String getOpenId()
    {
        return null;
    }

    @Override
    public String getToken()
    {
        return null;
    }

    @Override
    public String getUfsid()
    {
        return null;
    }

    @Override
    public String getVaid()
    {
        return IdentifierUtil.getVaid();
    }

    @Override
    public String getAaid()
    {
        return null;
    }

    @Override
    public String getOaid()
    {
        return null;
    }

    @Override
    public String getImei()
    {
        return null;
    }

    @Override
    public boolean isLogin()
    {
        return false;
    }

    @Override
    public String getElapsedtime()
    {
        // Milliseconds since boot, counting deep sleep, rendered as a decimal string.
        return "" + SystemClock.elapsedRealtime();
    }

    @Override
    public CommonJsBridge buildJsInterface()
    {
        return new CommonJsBridge()
        {
            @Override
            public void login(String callBack, String options)
            {
                //none need to implement
            }

            @Override
            public void share(String callBack, String options)
            {
                //none need to implement
            }

            @Override
            public void webViewFull(String fullScreenData, String options)
            {
                // Null or empty data is ignored without logging.
                if (!TextUtils.isEmpty(fullScreenData))
                {
                    try
                    {
                        // only goes full screen when the data is valid JSON
                        new JSONObject(fullScreenData);
                        // The JSON content does not affect the call: every valid payload leads to
                        // the same fullScreen arguments, and a parse failure lands in the catch
                        // and is logged.
                        HtmlWebChromeClient.fullScreen(activity, false, null);
                    } catch (Exception e)
                    {
                        Va11yLog.errorWithThrowable("FeedbackActivity", "error is ", e);
                    }
                }
            }
        };
    }

    @Override
    public String getUserName()
    {
        return null;
    }

    @Override
    public String getValueForCookies(HashMap<String, String> cookies)
    {
        // The cookie map passed in is not read; the VAID is returned for any input.
        return IdentifierUtil.getVaid();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError)
    {
        super.onReceivedError(view, webResourceRequest, webResourceError);
    }
}
