/*
 * Routes the day-mode, night-mode and older-scheme system colour callbacks to static methods on
 * VTickProgressBar, and resets the thumb when the default colour is requested.
 */
package seekbar.internal;

import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VTickProgressBar;

public final class VTickProgressBarColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VTickProgressBar bar;

    public VTickProgressBarColorCallback(VTickProgressBar vTickProgressBar) {
        this.bar = vTickProgressBar;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VTickProgressBar.applyDayModeColors(this.bar, iArr);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VTickProgressBar.applyNightModeColors(this.bar, iArr);
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        VTickProgressBar.applySystemColorRom13(this.bar, f);
    }

    /**
     * A thumb set by the caller and kept in storedThumb is reapplied first. Otherwise the theme
     * main colour is passed as both arguments of setThumbColors, and a theme colour of 0 leaves
     * the thumb untouched. The flag without a stored drawable also falls through to the theme
     * colour.
     */
    @Override
    public final void setViewDefaultColor() {
        VTickProgressBar view = this.bar;
        if (view.thumbSetByCaller) {
            Drawable drawable = view.storedThumb;
            if (drawable != null) {
                view.setThumbInternal(drawable);
                return;
            }
        }
        int themeMainColor = VThemeIconUtils.getThemeMainColor(view.context);
        if (themeMainColor != 0) {
            view.setThumbColors(themeMainColor, themeMainColor);
        }
    }
}
