/*
 * Computes on first call and caches in flags a mask of which drawables exist: 1 for a bar, 2 for a
 * thumb, 3 for both.
 */
package webview.scrollbar;

import android.graphics.drawable.Drawable;

public abstract class ScrollBarDrawableSet {

    public abstract Drawable getScrollBar();

    public abstract Drawable getScrollThumb();

    public int flags = -1;

    public final int getFlags() {
        if (flags != -1) {
            return flags;
        }
        flags = (getScrollBar() == null ? 0 : 1) | (getScrollThumb() == null ? 0 : 2);
        return flags;
    }
}
