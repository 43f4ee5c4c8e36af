/*
 * Names the one drawable resource for a navigation bar item background.
 */
package com.torviria.widget.navigation;

public final class R$drawable {
    public static final int mtrl_navigation_bar_item_background = 2131231884;

    private R$drawable() {
    }
}
