/*
 * Prepares WebView support in two ways. ensureWebViewProvider fills the hidden
 * WebViewFactory.sProviderInstance through reflection when it is empty: it gets the provider
 * class, builds a WebViewDelegate through its private constructor and passes it to the static
 * create method. initV5WebView loads the V5 engine through V5Loader and warms it with a throwaway
 * WebView.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.vivo.v5.webkit.V5Loader;
import com.vivo.v5.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @ClassName WebViewInitUtils
 */
public final class WebViewInitUtils {

    @SuppressLint("SoonBlockedPrivateApi")
    public static void ensureWebViewProvider() {
        Va11yLog.debug("FeedbackActivity", "sdkInt = " + Build.VERSION.SDK_INT);

        try {
            Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
            Field sProviderInstanceField = webViewFactoryClass.getDeclaredField("sProviderInstance");
            sProviderInstanceField.setAccessible(true);
            Object sProviderInstance = sProviderInstanceField.get(null);
            // An existing provider ends the method, so only the first successful call installs
            // one.
            if (sProviderInstance != null) {
                return;
            }

            Method getProviderClassMethod = webViewFactoryClass.getDeclaredMethod("getProviderClass");
            getProviderClassMethod.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(webViewFactoryClass);

            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Method createMethod = factoryProviderClass.getMethod("create", delegateClass);
            createMethod.setAccessible(true);

            Constructor<?> consWebViewDelegate = delegateClass.getDeclaredConstructor();
            consWebViewDelegate.setAccessible(true);

            Object provider = createMethod.invoke(null, consWebViewDelegate.newInstance());
            // The field is static, so the object argument to set is ignored and the provider is
            // stored process-wide.
            sProviderInstanceField.set("sProviderInstance", provider);
        } catch (Throwable ignored) {
        }
    }

    public static void initV5WebView(Context context) {
        // Loading happens only when the error code is -1. A code of 0 after loadV5 leads to a
        // WebView that loads about:blank and is destroyed straight away.
        if (V5Loader.getErrorCode() == -1) {
            V5Loader.loadV5(context);
            if (V5Loader.getErrorCode() == 0) {
                WebView webView = new WebView(context);
                webView.loadUrl("about:blank");
                webView.destroy();
            }
        }
        // Logs the final error code on every path, including when nothing was loaded.
        Va11yLog.debug("V5LoaderUtils", "V5Loader.getErrorCode() = " + V5Loader.getErrorCode());
    }
}
