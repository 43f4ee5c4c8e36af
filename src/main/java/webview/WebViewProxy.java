/*
 * Stands between a WebView container and its core engine. View callbacks such as drawing, touch,
 * keys, focus and scrolling are forwarded to the current interceptor; when none is set they do
 * nothing and return false or null. The interceptor is either the core interceptor from
 * setInterceptorCore or an adapter from setInterceptor chained to that core, so setInterceptorCore
 * has to come first. Free-scroll and brands-panel settings live in a per-proxy
 * WebViewScrollProperties, and enabling either one also changes the container view. destroy tears
 * down the core once and clears the view, core and interceptor references, after which forwarding
 * stops.
 */
package webview;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.v5.compat.IWebViewComplete;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.compat.Interceptor;
import com.vivo.v5.compat.InterceptorAdapter;
import com.vivo.v5.extension.immersive.ImmersiveBrandsPanel;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.IExtensionWebVideoView;
import com.vivo.v5.interfaces.extension.IExtensionWebView;
import com.vivo.v5.webkit.WebView;

import webview.scroll.WebViewScrollProperties;

public final class WebViewProxy implements IWebViewProxy {

    /**
     * Receiver of every forwarded callback. It holds either coreInterceptor itself or an adapter
     * that wraps it, and it is null before setInterceptorCore and after destroy.
     */
    public Interceptor interceptor;
    /**
     * Set only by setInterceptorCore. Adapters are handed this value so they can chain to it.
     */
    public WebView.f_2 coreInterceptor;
    /**
     * Engine behind the container, received as an IWebViewComplete. destroy destroys it and sets
     * it to null.
     */
    public IWebView webViewCore;
    /**
     * Container returned by getContainerView. destroy sets it to null, which also marks this proxy
     * as already destroyed.
     */
    public com.vivo.v5.webkit.WebView webView;
    public final WebViewScrollProperties scrollConfig;

    public WebViewProxy(WebView webView, IWebViewComplete webViewComplete) {
       this.webView = webView;
       this.webViewCore = webViewComplete;
       scrollConfig = new WebViewScrollProperties();
    }

    /**
     * Each callback below follows one pattern. It forwards to the interceptor when present,
     * otherwise it does nothing or returns false or null, meaning the event is not handled here.
     */
    @Override
    public void computeScroll() {
        if (interceptor != null) {
            interceptor.computeScroll();
        }
    }

    @Override
    public void destroy() {
        // Returns early if the proxy was already destroyed here or the container reports itself
        // destroyed. The container is cleared first, so a second call ends at this check and the
        // core is destroyed only once.
        if (webView == null || webView.isDestroyed()) {
            return;
        }
        webView = null;
        if (webViewCore != null) {
            webViewCore.destroy();
            webViewCore = null;
        }
        coreInterceptor = null;
        interceptor = null;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (interceptor != null) {
            return interceptor.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public IExtensionWebView getWebViewEx() {
        // Reads through webViewCore, so this and getContentView need a proxy that has not been
        // destroyed.
        return webViewCore.getExtension().getWebViewEx();
    }

    @Override
    public IExtensionWebVideoView getWebVideoViewEx() {
        return webViewCore.getExtension().getWebVideoViewEx();
    }

    @Override
    public ViewGroup getContainerView() {
        return webView;
    }

    @Override
    public ViewGroup getContentView() {
        return webViewCore.getWebView();
    }

    @Override
    public Drawable getFreeScrollBar() {
        return scrollConfig != null ? scrollConfig.freeScrollBar : null;
    }

    @Override
    public Drawable getFreeScrollThumb() {
        return scrollConfig != null ? scrollConfig.freeScrollThumb : null;
    }

    @Override
    public boolean isFreeScrollBarAutoSizing() {
        return scrollConfig != null && scrollConfig.freeScrollBarAutoSizing;
    }


    @Override
    public Interceptor getInterceptor() {
        // The bare core interceptor is reported as null, so callers only ever see an adapter
        // installed through setInterceptor.
        return interceptor == coreInterceptor ? null : interceptor;
    }

    @Override
    public IWebView getWebViewCore() {
        return webViewCore;
    }

    @Override
    public void onAttachedToWindow() {
        if (interceptor != null) {
            interceptor.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (interceptor != null) {
            interceptor.onConfigurationChanged(configuration);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        if (interceptor != null) {
            return interceptor.onCreateInputConnection(editorInfo);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (interceptor != null) {
            interceptor.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.onDraw(canvas);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onFinishTemporaryDetach();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (interceptor != null) {
            interceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        if (interceptor != null) {
            return interceptor.onGenericMotionEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        if (interceptor != null) {
            return interceptor.onHoverEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyMultiple(keyCode, repeatCount, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyUp(keyCode, event);
        }
        return false;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (interceptor != null) {
            interceptor.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (interceptor != null) {
            interceptor.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onStartTemporaryDetach();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onTrackballEvent(event);
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (interceptor != null) {
            interceptor.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (interceptor != null) {
            interceptor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (interceptor != null) {
            interceptor.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (interceptor != null) {
            return interceptor.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return false;
    }

    @Override
    public void setFreeScrollEnable(boolean enable) {
        if (scrollConfig != null) {
            scrollConfig.freeScrollEnabled = enable;
            // The flag is stored even when the view is not updated. The view changes apply only
            // while enabling with a live content view and container. Disabling clears the flag and
            // leaves the over-scroll and scroll-bar settings as they were.
            if (enable && getContentView() != null && !webView.isDestroyed()) {
                webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalFadingEdgeEnabled(false);
            }
        }
    }

    @Override
    public boolean isFreeScrollEnabled() {
        return scrollConfig != null && scrollConfig.isFreeScrollEnabled();
    }

    @Override
    public void setFreeScrollBar(Drawable drawable, Rect rect) {
        if (scrollConfig != null) {
            scrollConfig.setFreeScrollBar(drawable, rect);
        }
    }

    @Override
    public void setFreeScrollThumb(Drawable drawable, Rect rect) {
        if (scrollConfig != null) {
            scrollConfig.setFreeScrollThumb(drawable, rect);
        }
    }

    @Override
    public void setFreeScrollBarAutoSizing(boolean autoSizing) {
        if (scrollConfig != null) {
            scrollConfig.freeScrollBarAutoSizing = autoSizing;
        }
    }

    @Override
    public void setBrandsPanelEnable(boolean enabled) {
        if (scrollConfig != null) {
            scrollConfig.brandsPanelEnabled = enabled;
            // A panel is created only when enabling and none is attached yet, so repeated calls
            // keep the same panel.
            if (enabled && webView.getImmersivePanel() == null && !webView.isDestroyed()) {
                webView.setImmersivePanel(new ImmersiveBrandsPanel(webView.getContext()));
            }
        }
    }

    @Override
    public boolean isBrandsPanelEnabled() {
        return scrollConfig != null && scrollConfig.brandsPanelEnabled;
    }

    @Override
    public void setBrandsPanelHeight(int height) {
        if (scrollConfig != null) {
            scrollConfig.brandsPanelHeight = height;
        }
    }

    /**
     * Returns the height last stored by setBrandsPanelHeight, or -1 only when scrollConfig is
     * absent.
     */
    @Override
    public int getBrandsPanelHeight() {
        return scrollConfig != null ? scrollConfig.brandsPanelHeight : -1;
    }

    @Override
    public void setBrandsPanelAutoVisible(boolean visible) {
        if (scrollConfig != null) {
            scrollConfig.brandsPanelAutoVisible = visible;
        }
    }

    @Override
    public boolean isBrandsPanelAutoVisible() {
        return scrollConfig != null && scrollConfig.brandsPanelAutoVisible;
    }

    @Override
    public void setInterceptor(InterceptorAdapter interceptorAdapter) {
        // A null adapter falls back to the core interceptor. A non-null one is given the current
        // core first, so it chains to whatever setInterceptorCore last stored, possibly null.
        if (interceptorAdapter == null) {
            interceptor = coreInterceptor;
            return;
        }
        interceptorAdapter.setCoreInterceptor(coreInterceptor);
        interceptor = interceptorAdapter;
    }

    @Override
    public void setInterceptorCore(WebView.f_2 interceptor) {
        // The parameter shadows the field, so this check tests the argument and a null argument is
        // ignored. Both fields are then set, which replaces any adapter installed earlier with the
        // core.
        if (interceptor == null) {
            return;
        }
        this.coreInterceptor = interceptor;
        this.interceptor = interceptor;
    }
}
