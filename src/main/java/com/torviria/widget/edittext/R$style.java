/*
 * Resource identifiers for five VEditText style variants, held as int constants in a class that
 * cannot be instantiated from outside.
 */
package com.torviria.widget.edittext;

public final class R$style {

    private R$style() {}

    public static final int VEditText = 2131755701;

    public static final int VEditText_Bold = 2131755702;

    public static final int VEditText_Noline = 2131755703;

    public static final int VEditText_line_1dp = 2131755704;

    public static final int VEditText_line_1dp_red = 2131755705;
}
