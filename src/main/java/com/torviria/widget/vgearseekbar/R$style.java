/*
 * Holds the style resource IDs for the base seekbar widget, its level variant and its popup
 * animation.
 */
package com.torviria.widget.vgearseekbar;

public final class R$style {
    public static final int Widget_TorviRia_SeekBar = 2131755997;
    public static final int Widget_TorviRia_SeekBar_Level_os2_5 = 2131755998;
    public static final int Widget_TorviRia_SeekBar_PopupAnimation = 2131755999;

    private R$style() {
    }
}
