/*
 * Turns each theme colour callback into a single-colour state list for the item drawable. The
 * colour is either the chosen system colour at alpha 0x1a or the fixed low-alpha black default.
 */
package itemselector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * Recolours a list item's pressed background for the system theme: a faint tint of the system colour, or the
 * item's own default colour when the system offers none.
 */
public final class ItemSystemColorCallback implements VThemeIconUtils.ISystemColorRom14 {
    private static final int PRESSED_ALPHA = 0x1a;

    public final ItemBackgroundDrawable selector;
    public final Context context;

    public ItemSystemColorCallback(ItemBackgroundDrawable selector, Context context) {
        this.selector = selector;
        this.context = context;
    }

    private void apply(int color) {
        // Only red, green and blue are kept from the colour; for example, 0xFF3366CC becomes
        // 0x1A3366CC.
        selector.setStateColor(ColorStateList.valueOf(
                Color.argb(PRESSED_ALPHA, Color.red(color), Color.green(color), Color.blue(color))));
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // Day mode reads systemColors[2] and night mode reads systemColors[1], so the array must
        // hold those indices.
        apply(systemColors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        apply(systemColors[1]);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        int color = VThemeIconUtils.getSystemPrimaryColor();
        // A result of -1 is treated as no colour and leaves the current state colour in place; the
        // alpha argument is not used.
        if (color != -1) {
            apply(color);
        }
    }

    @Override
    public void setViewDefaultColor() {
        selector.setStateColor(ColorStateList.valueOf(Color.argb(0x0f, 0, 0, 0)));
    }
}
