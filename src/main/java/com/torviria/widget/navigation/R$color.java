/*
 * Names the color resources of the bottom navigation view and its items, divider and badge as
 * integer identifiers.
 */
package com.torviria.widget.navigation;

public final class R$color {

    public static final int design_bottom_navigation_shadow_color = 2131099819;
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099982;
    public static final int torviria_bottomnavigation_view_item_color_rom13_5 = 2131100148;
    public static final int torviria_bottomnavigationview_background_color_rom13_5 = 2131100149;
    public static final int torviria_bottomnavigationview_divider_color_rom13_5 = 2131100150;
    /**
     * Read by the VBottomNavigationShadow constructor as the shadow color; a new color there only
     * shows after the next size change, when the shadow bitmap is rebuilt.
     */
    public static final int torviria_bottomnavigationview_divider_shadow_color_rom13_5 = 2131100151;
    public static final int torviria_bottomnavigationview_item_badge_color_rom13 = 2131100152;
    public static final int torviria_bottomnavigationview_item_badge_text_color_rom13 = 2131100153;
    public static final int torviria_bottomnavigationview_item_normal_text_color_rom13 = 2131100154;
    public static final int torviria_bottomnavigationview_item_select_text_color_rom13 = 2131100155;

    private R$color() {
    }
}
