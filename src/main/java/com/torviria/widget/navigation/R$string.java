/*
 * Names two string resources by identifier: a badge number suffix and a not-selected text.
 */
package com.torviria.widget.navigation;

public final class R$string {
    public static final int mtrl_exceed_max_badge_number_suffix = 2131689929;
    public static final int torviria_bottom_navigation_not_selected = 2131690414;


    private R$string() {
    }
}
