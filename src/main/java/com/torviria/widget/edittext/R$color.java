/*
 * Android resource identifiers for the colors of the edit text widget, held as int constants. The
 * class only groups constants: its sole constructor is private and there are no other members.
 */
package com.torviria.widget.edittext;

public final class R$color {

    private R$color() {}

    /**
     * The twelve values run consecutively from 2131100243 to 2131100254 and rise in the
     * alphabetical order of the names. The widget code in this package refers to none of these
     * constants directly.
     */
    public static final int torviria_vedittext_edittext_bg_disable_solid_rom13_5 = 2131100243;

    public static final int torviria_vedittext_edittext_bg_disable_stroke_rom13_5 = 2131100244;

    public static final int torviria_vedittext_edittext_bg_normal_solid_rom13_5 = 2131100245;

    public static final int torviria_vedittext_edittext_bg_normal_stroke_rom13_5 = 2131100246;

    public static final int torviria_vedittext_edittext_cursor_color_rom13_5 = 2131100247;

    public static final int torviria_vedittext_edittext_line_color_red_rom13_5 = 2131100248;

    public static final int torviria_vedittext_edittext_line_color_rom13_5 = 2131100249;

    public static final int torviria_vedittext_edittext_textcolor_hightlight_rom13_5 = 2131100250;

    public static final int torviria_vedittext_round_textcolor_hint_normal_rom13_5 = 2131100251;

    public static final int torviria_vedittext_round_textcolor_rom13_5 = 2131100252;

    public static final int torviria_vedittext_textfield_bg_light_line_selector_solidcolor_rom13_5 = 2131100253;

    public static final int torviria_vedittext_textfield_bg_light_line_selector_strokecolor_rom13_5 = 2131100254;
}
