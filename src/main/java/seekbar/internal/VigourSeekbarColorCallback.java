/*
 * Adapts VigourSeekbar to the system colour callback interface. Each day-mode, night-mode and
 * older-scheme callback, with its colour array or float, goes to the matching static method on
 * VigourSeekbar, and the default-colour callback goes to applyDefaultColors.
 */
package seekbar.internal;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vgearseekbar.VigourSeekbar;

public final class VigourSeekbarColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    public final VigourSeekbar seekbar;

    public VigourSeekbarColorCallback(VigourSeekbar vigourSeekbar) {
        this.seekbar = vigourSeekbar;
    }

    @Override
    public final void setSystemColorByDayModeRom14(int[] iArr) {
        VigourSeekbar.applySystemColorByDayModeRom14(this.seekbar, iArr);
    }

    @Override
    public final void setSystemColorNightModeRom14(int[] iArr) {
        VigourSeekbar.applySystemColorNightModeRom14(this.seekbar, iArr);
    }

    @Override
    public final void setSystemColorRom13AndLess(float f) {
        VigourSeekbar.applySystemColorRom13AndLess(this.seekbar, f);
    }

    @Override
    public final void setViewDefaultColor() {
        VigourSeekbar.applyDefaultColors(this.seekbar);
    }
}
