/*
 * Routes the day-mode, night-mode and older-scheme system colour callbacks to static methods on
 * VAbsSeekbar, and restores the thumb colour when the default colour is requested.
 */
package seekbar.internal;

import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VAbsSeekbar;

public final class VAbsSeekbarColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VAbsSeekbar seekbar;

    public VAbsSeekbarColorCallback(VAbsSeekbar vAbsSeekbar) {
        this.seekbar = vAbsSeekbar;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VAbsSeekbar.applyDayModeColors(this.seekbar, iArr);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VAbsSeekbar.applyNightModeColors(this.seekbar, iArr);
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        VAbsSeekbar.applyLegacySystemColor(this.seekbar, f);
    }

    /**
     * A custom thumb colour wins first, then a custom thumb drawable held in pendingThumb, then
     * the theme main colour. A custom-thumb flag with no pending drawable falls through to the
     * theme colour. A theme colour of 0 leaves the thumb unchanged.
     */
    @Override
    public final void setViewDefaultColor() {
        VAbsSeekbar view = this.seekbar;
        if (view.customThumbColor) {
            view.applyThumbColor(view.thumbColor);
            return;
        }
        if (view.customThumb) {
            Drawable drawable = view.pendingThumb;
            if (drawable != null) {
                view.setThumbInternal(drawable);
                return;
            }
        }
        int themeMainColor = VThemeIconUtils.getThemeMainColor(view.context);
        if (themeMainColor != 0) {
            view.applyThumbColor(themeMainColor);
        }
    }
}
