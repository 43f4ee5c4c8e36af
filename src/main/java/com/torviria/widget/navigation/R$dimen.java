/*
 * Names the dimension resources for bar height, item widths, icon and text sizes, padding, margins
 * and badge geometry as integer identifiers, so layout and drawing code can look up sizes by name.
 */
package com.torviria.widget.navigation;

public final class R$dimen {
    /**
     * Active and ordinary items each have their own min and max width pair; the fields are only
     * identifiers, so the actual sizes come from the resources at lookup time.
     */
    public static final int design_bottom_navigation_active_item_max_width = 2131165511;
    public static final int design_bottom_navigation_active_item_min_width = 2131165512;
    public static final int design_bottom_navigation_active_text_size = 2131165513;
    public static final int design_bottom_navigation_elevation = 2131165514;
    public static final int design_bottom_navigation_height = 2131165515;
    public static final int design_bottom_navigation_icon_size = 2131165516;
    public static final int design_bottom_navigation_item_max_width = 2131165517;
    public static final int design_bottom_navigation_item_min_width = 2131165518;
    public static final int design_bottom_navigation_label_padding = 2131165519;
    public static final int design_bottom_navigation_margin = 2131165520;
    public static final int design_bottom_navigation_shadow_height = 2131165521;
    public static final int design_bottom_navigation_text_size = 2131165522;
    public static final int m3_bottom_nav_item_padding_bottom = 2131165831;
    public static final int m3_bottom_nav_item_padding_top = 2131165832;
    public static final int mtrl_badge_horizontal_edge_offset = 2131165885;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165886;
    /**
     * The badge has separate radii with and without text: mtrl_badge_radius and
     * mtrl_badge_with_text_radius here, plus the origin_navigation_item_badge_radius_with_text and
     * without_text pair further down.
     */
    public static final int mtrl_badge_radius = 2131165887;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165888;
    public static final int mtrl_badge_with_text_radius = 2131165892;
    public static final int mtrl_navigation_bar_item_default_icon_size = 2131166008;
    /**
     * Text sizes come in active and inactive pairs per suffix, rom13_5 and rom14; code that picks
     * one suffix should take both members of that pair.
     */
    public static final int origin_navigation_item_active_text_size_rom13_5 = 2131166237;
    public static final int origin_navigation_item_active_text_size_rom14 = 2131166238;
    public static final int origin_navigation_item_badge_radius_with_text_rom13_5 = 2131166239;
    public static final int origin_navigation_item_badge_radius_without_text_rom13_5 = 2131166240;
    public static final int origin_navigation_item_badge_text_size_rom13_5 = 2131166241;
    public static final int origin_navigation_item_inactive_text_size_rom13_5 = 2131166242;
    public static final int origin_navigation_item_inactive_text_size_rom14 = 2131166243;
    public static final int origin_navigation_item_margin_top_pad_rom14 = 2131166244;
    public static final int origin_navigation_item_margin_top_rom14 = 2131166245;
    public static final int origin_navigation_item_min_height_rom13_5 = 2131166246;
    public static final int origin_navigation_item_text_icon_margin_rom13_5 = 2131166247;

    private R$dimen() {
    }
}
