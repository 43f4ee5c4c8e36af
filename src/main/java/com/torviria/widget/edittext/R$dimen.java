/*
 * Holds one dimension resource identifier for the edit text widget as an int constant.
 */
package com.torviria.widget.edittext;

public final class R$dimen {

    private R$dimen() {}

    public static final int torviria_vedittext_vigour_edit_text_size_rom13_5 = 2131166474;
}
