/*
 * Holds the layout resource ID for the seekbar's toast view.
 */
package com.torviria.widget.vgearseekbar;

public final class R$layout {
    public static final int torviria_layout_seekbar_toast_rom14_0 = 2131493147;

    private R$layout() {
    }
}
