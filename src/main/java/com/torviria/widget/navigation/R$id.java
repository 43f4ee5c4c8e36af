/*
 * Names the view and tag identifiers of a navigation bar item, plus identifiers named after blend
 * modes (add, multiply, screen, src_atop, src_in, src_over).
 */
package com.torviria.widget.navigation;

public final class R$id {
    public static final int add = 2131296331;
    public static final int multiply = 2131296919;
    public static final int screen = 2131297150;
    public static final int src_atop = 2131297237;
    public static final int src_in = 2131297238;
    public static final int src_over = 2131297239;
    public static final int tag_nav_badge_animator = 2131297273;
    /**
     * The vivo_navigation_bar_item_* ids name the root, icon container, icon, active indicator,
     * label group and the small and large label views of an item.
     */
    public static final int vivo_navigation_bar_item_active_indicator_view = 2131297457;
    public static final int vivo_navigation_bar_item_icon_container = 2131297458;
    public static final int vivo_navigation_bar_item_icon_view = 2131297459;
    public static final int vivo_navigation_bar_item_labels_group = 2131297460;
    public static final int vivo_navigation_bar_item_large_label_view = 2131297461;
    public static final int vivo_navigation_bar_item_root = 2131297462;
    public static final int vivo_navigation_bar_item_small_label_view = 2131297463;

    private R$id() {
    }
}
