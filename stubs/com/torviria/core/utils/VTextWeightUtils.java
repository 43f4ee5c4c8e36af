// Stand-in for the vendor UI core library's font-weight helper (com.torviria.core.utils.VTextWeightUtils): the ROM's
// weight scale (55, 60 ... 75) becomes a typeface weight (550, 600 ... 750) through Typeface.create.
package com.torviria.core.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public final class VTextWeightUtils {
    private VTextWeightUtils() {
    }

    public static void setTextWeightRom14(TextView textView, int weight) {
        if (textView != null) {
            Typeface base = textView.getTypeface() != null ? textView.getTypeface() : Typeface.DEFAULT;
            textView.setTypeface(Typeface.create(base, Math.max(1, Math.min(1000, weight * 10)), false));
        }
    }

    public static void setTextWeight55(TextView textView) {
        setTextWeightRom14(textView, 55);
    }

    public static void setTextWeight60(TextView textView) {
        setTextWeightRom14(textView, 60);
    }

    public static void setTextWeight65(TextView textView) {
        setTextWeightRom14(textView, 65);
    }

    public static void setTextWeight70(TextView textView) {
        setTextWeightRom14(textView, 70);
    }

    public static void setTextWeight75(TextView textView) {
        setTextWeightRom14(textView, 75);
    }
}
