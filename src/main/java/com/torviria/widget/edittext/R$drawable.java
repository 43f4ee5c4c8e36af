/*
 * Android resource identifiers for the edit text's drawables, held as constants in a class that
 * cannot be instantiated from outside.
 */
package com.torviria.widget.edittext;

public final class R$drawable {

    private R$drawable() {}

    /**
     * The six values run consecutively from 2131232106 to 2131232111, in the alphabetical order of
     * the names.
     */
    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_red_rom13_5 = 2131232106;

    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_rom13_5 = 2131232107;

    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_bold_5dp_rom13_5 = 2131232108;

    public static final int torviria_vedittext_textfield_bg_light_round_stroke_no_rom13_5 = 2131232109;

    public static final int torviria_vedittext_textfield_bg_light_round_stroke_rom13_5 = 2131232110;

    public static final int torviria_vedittext_textfield_bg_text_cursor_rom13_5 = 2131232111;
}
