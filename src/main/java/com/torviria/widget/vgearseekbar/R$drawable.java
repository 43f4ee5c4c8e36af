/*
 * Holds the int resource IDs of the seekbar's drawables: track and progress backgrounds, the level
 * and normal thumbs in enabled and disabled forms, the tick mark and the toast background. Values
 * such as these can be passed to setThumb or setTickMark once they are loaded as Drawables.
 */
package com.torviria.widget.vgearseekbar;

public final class R$drawable {
    public static final int torviria_seekbar_horizontal_rom13_5 = 2131232049;
    public static final int torviria_seekbar_level_horizontal_light_rom13_5 = 2131232050;
    public static final int torviria_seekbar_level_thumb_disable_rom13_5 = 2131232051;
    public static final int torviria_seekbar_level_thumb_rom13_5 = 2131232052;
    public static final int torviria_seekbar_level_tick_mark_rom13_5 = 2131232053;
    public static final int torviria_seekbar_progress_horizontal_light_rom13_5 = 2131232054;
    public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 2131232055;
    public static final int torviria_seekbar_thumb_light_rom13_5 = 2131232056;
    public static final int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 2131232057;
    public static final int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 2131232058;
    public static final int torviria_seekbar_thumb_normal_light_rom13_5 = 2131232059;
    public static final int torviria_seekbar_toast_bg_rom14_0 = 2131232060;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$drawable() {
    }
}
