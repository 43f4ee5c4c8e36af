/*
 * Holds the int resource IDs for the seekbar's popup show and dismiss animations and its
 * interpolators. These are the values handed to Android's animation and resource loading calls.
 */
package com.torviria.widget.vgearseekbar;

public final class R$anim {
    public static final int torviria_seekbar_popup_dismiss_rom14_0 = 2130772047;
    public static final int torviria_seekbar_popup_interpolator_rom14_0 = 2130772048;
    public static final int torviria_seekbar_popup_show_rom14_0 = 2130772049;
    public static final int torviria_seekbar_popup_view_dismiss_rom14_0 = 2130772050;
    public static final int torviria_seekbar_popup_view_show_rom14_0 = 2130772051;
    public static final int torviria_seekbar_shrink_interpolator_rom13_5 = 2130772052;
    public static final int torviria_seekbar_strengthen_interpolator_rom13_5 = 2130772053;
    public static final int torviria_seekbar_translate_interpolar_rom14_0 = 2130772054;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$anim() {
    }
}
