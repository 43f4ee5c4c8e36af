/*
 * Holds the string resource IDs for the seekbar's accessibility and announcement texts: the
 * percent, selected, slide and "switched to" phrases.
 */
package com.torviria.widget.vgearseekbar;

public final class R$string {
    public static final int torviria_seekbar_string_percent_rom13_5 = 2131690417;
    public static final int torviria_seekbar_string_selected_rom13_5 = 2131690418;
    public static final int torviria_seekbar_string_slide_description_rom13_5 = 2131690419;
    public static final int torviria_seekbar_string_slide_thumb_rom13_5 = 2131690420;
    public static final int torviria_seekbar_string_switched_to_percent_rom13_5 = 2131690421;
    public static final int torviria_seekbar_string_switched_to_rom13_5 = 2131690422;

    private R$string() {
    }
}
