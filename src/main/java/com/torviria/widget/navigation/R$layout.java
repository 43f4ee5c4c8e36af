/*
 * Names the single layout resource for a navigation item.
 */
package com.torviria.widget.navigation;

public final class R$layout {
    public static final int torviria_vbottomnavigation_item_rom13_5 = 2131493156;
    private R$layout() {
    }
}
