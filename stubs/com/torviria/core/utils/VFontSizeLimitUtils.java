// Stand-in for the vendor UI core library's font-size limiter (com.torviria.core.utils.VFontSizeLimitUtils): the
// system font scale is read as a level from 1 to 7, and a text view is kept from growing past a given level.
package com.torviria.core.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

public final class VFontSizeLimitUtils {
    /** Font scale at each level, level 1 first. */
    private static final float[] LEVEL_SCALES = {0.85f, 1.0f, 1.15f, 1.3f, 1.5f, 1.75f, 2.0f};

    private VFontSizeLimitUtils() {
    }

    public static int getCurFontLevel(Context context) {
        float scale = context.getResources().getConfiguration().fontScale;
        int level = 1;
        for (int i = 0; i < LEVEL_SCALES.length; i++) {
            if (scale >= LEVEL_SCALES[i] - 0.01f) {
                level = i + 1;
            }
        }
        return level;
    }

    public static boolean isMaxDisplay(Context context, int level) {
        return getCurFontLevel(context) >= level;
    }

    /** A text size given in sp that the font scale would take past maxLevel is fixed in dp at that level's scale. */
    public static void resetFontsizeIfneeded(Context context, TextView textView, int maxLevel) {
        if (context == null || textView == null || maxLevel < 1 || maxLevel > LEVEL_SCALES.length
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.R || textView.getTextSizeUnit() != TypedValue.COMPLEX_UNIT_SP) {
            return;
        }
        float scale = context.getResources().getConfiguration().fontScale;
        float maxScale = LEVEL_SCALES[maxLevel - 1];
        if (scale > maxScale) {
            float sp = textView.getTextSize() / (context.getResources().getDisplayMetrics().density * scale);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sp * maxScale);
        }
    }
}
