/*
 * Holds the int resource IDs of the seekbar's dimensions: toast minimum size and padding, bar
 * padding, gear width, thumb offsets and minimum and maximum heights. Resolve them through the
 * resources of a context to get pixel sizes.
 */
package com.torviria.widget.vgearseekbar;

public final class R$dimen {
    public static final int torviria_abs_seekbar_new_style_toast_min_height = 2131166306;
    public static final int torviria_abs_seekbar_new_style_toast_min_width = 2131166307;
    public static final int torviria_abs_seekbar_new_style_toast_padding_left = 2131166308;
    public static final int torviria_abs_seekbar_new_style_toast_padding_top = 2131166309;
    public static final int seek_bar_padding_left = 2131166623;
    public static final int seek_bar_padding_right = 2131166624;
    public static final int seekbar_gear_width = 2131166625;
    public static final int seekbar_thumb_exclusion_max_size = 2131166626;
    public static final int seekbar_thumb_offset = 2131166627;
    public static final int vigour_seekbar_maxHeight = 2131166718;
    public static final int vigour_seekbar_minHeight = 2131166719;
    public static final int vigour_seekbar_thumbOffset = 2131166720;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$dimen() {
    }
}
