/*
 * Adapts VAbsSeekbarNewStyle to the system colour callback interface. Each day-mode, night-mode
 * and older-scheme callback, with its colour array or float, goes to the matching static method on
 * the style, and the default-colour callback goes to applyThemeDrawables.
 */
package seekbar.internal;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VAbsSeekbarNewStyle;

public final class VAbsSeekbarNewStyleColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VAbsSeekbarNewStyle style;

    public VAbsSeekbarNewStyleColorCallback(VAbsSeekbarNewStyle newStyle) {
        this.style = newStyle;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VAbsSeekbarNewStyle.applySystemColorDayModeRom14(style, iArr);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VAbsSeekbarNewStyle.applySystemColorNightModeRom14(style, iArr);
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        VAbsSeekbarNewStyle.applySystemColorRom13AndLess(style, f);
    }

    @Override
    public final void setViewDefaultColor() {
        VAbsSeekbarNewStyle.applyThemeDrawables(style);
    }
}
