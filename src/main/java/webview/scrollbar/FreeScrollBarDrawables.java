/*
 * Supplies the track and thumb drawables for a web view's free scroll bar. When the proxy provides
 * its own bar or thumb, both getters return the proxy's drawables unchanged. Otherwise the track
 * is a gray rounded GradientDrawable, and the thumb is a day or night drawable looked up by name
 * in the core resources, with the drawn ScrollArrowDrawable as fallback.
 */
package webview.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewConfiguration;

import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.ICoreResources;

public final class FreeScrollBarDrawables extends ScrollBarDrawableSet {

    public final IWebViewProxy webViewProxy;

    public final GradientDrawable defaultBar;

    public final ScrollArrowDrawable arrowDrawable;

    public Drawable thumb;

    public Drawable nightThumb;

    public ICoreResources webViewResources;

    public FreeScrollBarDrawables(IWebViewProxy webViewProxy, Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        defaultBar = new GradientDrawable();
        defaultBar.setColor(Color.parseColor("#90696969"));
        // getScaledScrollBarSize returns an int, so the radius is half of it rounded down, e.g. 15
        // px gives 7.
        defaultBar.setCornerRadius(configuration.getScaledScrollBarSize() / 2);

        float density = context.getResources().getDisplayMetrics().density;
        arrowDrawable = new ScrollArrowDrawable(context);
        arrowDrawable.setColor(Color.parseColor("#90696969"));
        arrowDrawable.setCornerRadius(configuration.getScaledScrollBarSize() / 2);
        // At density 3.0 this is 66 by 165 px, the size every built-in thumb ends up with.
        arrowDrawable.setBounds(0, 0, (int) (22 * density), (int) (55 * density));

        this.webViewProxy = webViewProxy;
    }


    @Override
    public Drawable getScrollBar() {
        // If only the proxy's thumb is set, this returns the proxy's null bar rather than
        // defaultBar.
        if (webViewProxy.getFreeScrollBar() != null
                || webViewProxy.getFreeScrollThumb() != null) {
            return webViewProxy.getFreeScrollBar();
        }
        return defaultBar;
    }

    @Override
    public Drawable getScrollThumb() {
        Drawable thumb = null;
        if (webViewProxy.getFreeScrollBar() != null
                || webViewProxy.getFreeScrollThumb() != null) {
            thumb = webViewProxy.getFreeScrollThumb();
        } else {
            thumb = this.thumb;
            // The lookup repeats only while a cached thumb is null; the fallback branch sets both
            // fields to the arrow, so one miss stops further lookups, and webViewResources is
            // fetched once.
            if (thumb == null || nightThumb == null) {
                ICoreResources resources = webViewResources;
                if (resources == null) {
                    resources = com.vivo.v5.webkit.a_2.l();
                    webViewResources = resources;
                }
                this.thumb = resources.getDrawableByName("fast_scrollbar_thumb");

                resources = webViewResources;
                if (resources == null) {
                    resources = com.vivo.v5.webkit.a_2.l();
                    webViewResources = resources;
                }
                this.nightThumb = resources.getDrawableByName("fast_scrollbar_thumb_night");
                if (this.nightThumb == null || this.thumb == null) {
                    nightThumb = thumb = arrowDrawable;
                    this.thumb = arrowDrawable;
                } else {
                    // Both named thumbs take the arrow's bounds so they draw at the same size as
                    // the fallback.
                    nightThumb.setBounds(arrowDrawable.getBounds());
                    this.thumb.setBounds(arrowDrawable.getBounds());
                    thumb = this.thumb;
                }
            }
            boolean isDarkMode = false;
            // Only a real day and night pair reaches the theme check; a page theme type of 1
            // selects the night thumb, and without a core view the arrow is used.
            if (thumb != arrowDrawable && nightThumb != null && thumb != null) {
                IWebView view = webViewProxy.getWebViewCore();
                if (view != null) {
                    isDarkMode = view.getSettings().getExtension().getPageThemeType() == 1;
                    if (isDarkMode) {
                        thumb = nightThumb;
                    } else {
                        thumb = this.thumb;
                    }
                } else {
                    thumb = this.arrowDrawable;
                }
            } else {
                thumb = this.arrowDrawable;
            }
        }
        return thumb;
    }

    /**
     * Draws the fallback thumb: the rounded fill, then an up chevron near the top, a down chevron
     * near the bottom and two horizontal lines at the middle, stroked 1 dp wide.
     */
    public final static class ScrollArrowDrawable extends GradientDrawable {

        public final int sideMargin;

        public final int arrowHeight;

        public final int arrowOffset;

        public final int lineSpacing;

        public final Paint paint;

        public final Path upPath = new Path();

        public final Path downPath = new Path();


        public ScrollArrowDrawable(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            paint = new Paint();
            paint.setColor(Color.parseColor("#b2d0d0d0"));
            paint.setStrokeWidth(1 * density);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            this.sideMargin = (int) (6 * density);
            this.arrowHeight = (int) (8 * density);
            this.arrowOffset = arrowHeight;
            this.lineSpacing = (int) (5 * density);
        }

        @Override
        public void setColor(int color) {
            super.setColor(color);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha goes to both the fill and the stroke paint, so fading the thumb also fades its
            // chevrons and lines.
            super.setAlpha(alpha);
            paint.setAlpha(alpha);
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            Rect bounds = getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (width == 0 || height == 0) {
                return;
            }
            // The paths are fields that are reset on every draw. At density 3.0 with bounds
            // 0,0,66,165 the up chevron runs from (18,48) through the apex (33,24) to (48,48).
            Path path = upPath;
            path.reset();
            path.moveTo(bounds.left + sideMargin, bounds.top + arrowOffset + arrowHeight);//左
            path.lineTo(bounds.left + width / 2, bounds.top + arrowHeight);//顶点
            path.lineTo(bounds.left + width - sideMargin, bounds.top + arrowOffset + arrowHeight);//右
            canvas.drawPath(path, paint);


            path = downPath;
            path.reset();
            path.moveTo(bounds.left + sideMargin, bounds.bottom - arrowOffset - arrowHeight);//左
            path.lineTo(bounds.left + width / 2, bounds.bottom - arrowHeight);//顶点
            path.lineTo(bounds.left + width - sideMargin, bounds.bottom - arrowOffset - arrowHeight);//右
            // The down chevron mirrors it from y 117 to apex 141; the lines follow at height/2 ±
            // lineSpacing/2 in integer math, with height 165 and lineSpacing 15 at y 82 − 7 = 75
            // and 82 + 7 = 89.
            canvas.drawPath(path, paint);

            //line1
            canvas.drawLine(bounds.left + sideMargin,
                    bounds.top + height / 2 - lineSpacing / 2,
                    bounds.left + width - sideMargin,
                    bounds.top + height / 2 - lineSpacing / 2, paint);

            //line2
            canvas.drawLine(bounds.left + sideMargin,
                    bounds.top + height / 2 + lineSpacing / 2,
                    bounds.left + width - sideMargin,
                    bounds.top + height / 2 + lineSpacing / 2, paint);
        }
    }
}
