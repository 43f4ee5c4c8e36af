/*
 * Holds the int resource IDs of the seekbar's colors: background, progress, thumb and its stroke,
 * tick mark, the track gradient's start and end, and the toast color. Pass them to a color lookup
 * such as VResUtils.getColor, as VGearSeekbarCompat.setThumbColor does with a color resource.
 */
package com.torviria.widget.vgearseekbar;

public final class R$color {
    public static final int torviria_color_track_gradient_startcolor_rom13_5 = 2131100170;
    public static final int torviria_seekbar_color_seekbar_background_rom13_5 = 2131100207;
    public static final int torviria_seekbar_color_seekbar_progress_rom13_5 = 2131100208;
    public static final int torviria_seekbar_color_seekbar_thumb_rom13_5 = 2131100209;
    public static final int torviria_seekbar_color_seekbar_tick_mark_rom13_5 = 2131100210;
    public static final int torviria_seekbar_progress_horizontal_second_color_rom13_5 = 2131100211;
    public static final int torviria_seekbar_strokecolor_seekbar_thumb_rom13_5 = 2131100212;
    public static final int torviria_seekbar_thumb_color_rom13_5 = 2131100213;
    public static final int torviria_seekbar_track_gradient_endColor_rom13_5 = 2131100214;
    public static final int torviria_seekbar_track_gradient_startColor_rom13_5 = 2131100215;
    public static final int torviria_vseekbar_toast_color_rom14_0 = 2131100313;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$color() {
    }
}
