/*
 * Holds web view SDK properties as plain fields: the brands panel's visibility, height and
 * auto-visible flag, and the free scroll flags with their bar and thumb drawables. Setters store
 * values without checks, and getters return them unchanged. The two drawable setters also apply a
 * padding Rect as the drawable's bounds.
 */
package webview.scroll;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.vivo.v5.compat.property.IWebViewSdkProperties;
import com.vivo.v5.webkit.V5Loader;

public final class WebViewScrollProperties implements IWebViewSdkProperties {

    /**
     * 品牌页签显示设置
     **/
    public boolean brandsPanelEnabled = true;

    /**
     * 品牌页签高度设置
     **/
    public int brandsPanelHeight = -1;

    /**
     * 品牌页签默认显示/隐藏
     **/
    public boolean brandsPanelAutoVisible = false;

    /**
     * 滚动条显示设置
     **/
    public boolean freeScrollEnabled = false;


    /**
     * 滚动条拉伸开关
     **/
    public boolean freeScrollBarAutoSizing = false;

    /**
     * 滚动条自定义
     **/
    public Drawable freeScrollBar;
    /**
     * Null until setFreeScrollThumb is called.
     */
    public Drawable freeScrollThumb;

    @Override
    public boolean isFreeScrollEnabled() {
        // Both outcomes of the loader check return freeScrollEnabled.
        return V5Loader.useV5() ? freeScrollEnabled
                : freeScrollEnabled;
    }

    @Override
    public void setFreeScrollEnable(boolean enable) {
        this.freeScrollEnabled = enable;
    }

    @Override
    public int getBrandsPanelHeight() {
        return brandsPanelHeight;
    }

    @Override
    public void setBrandsPanelHeight(int height) {
        // Stored as given with no range check; the default stays -1 until this is called.
        this.brandsPanelHeight = height;
    }

    @Override
    public boolean isBrandsPanelAutoVisible() {
        return brandsPanelAutoVisible;
    }

    @Override
    public void setBrandsPanelAutoVisible(boolean autoVisible) {
        this.brandsPanelAutoVisible = autoVisible;
    }

    @Override
    public boolean isBrandsPanelEnabled() {
        return brandsPanelEnabled;
    }

    @Override
    public void setBrandsPanelEnable(boolean enable) {
        this.brandsPanelEnabled = enable;
    }

    @Override
    public boolean isFreeScrollBarAutoSizing() {
        return freeScrollBarAutoSizing;
    }

    @Override
    public void setFreeScrollBarAutoSizing(boolean enable) {
        freeScrollBarAutoSizing = enable;
    }

    @Override
    public Drawable getFreeScrollBar() {
        return freeScrollBar;
    }

    @Override
    public Drawable getFreeScrollThumb() {
        return freeScrollThumb;
    }

    @Override
    public void setFreeScrollBar(Drawable scrollBar, Rect padding) {
        // The drawable is replaced even when null, which clears the previous one; if either
        // argument is null, no bounds are applied.
        freeScrollBar = scrollBar;
        if (scrollBar != null && padding != null) {
            // The padding Rect's four edges become the drawable's bounds.
            freeScrollBar.setBounds(padding);
        }
    }

    @Override
    public void setFreeScrollThumb(Drawable thumb, Rect padding) {
        // A null thumb clears the previous one, and bounds are applied only when both arguments
        // are non-null.
        freeScrollThumb = thumb;
        if (thumb != null && padding != null) {
            freeScrollThumb.setBounds(padding);
        }
    }

}
