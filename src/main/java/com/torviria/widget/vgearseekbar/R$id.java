/*
 * Holds the view ID of the toast's text view.
 */
package com.torviria.widget.vgearseekbar;

public final class R$id {
    public static final int torviria_toast_textview = 2131296999;

    private R$id() {
    }
}
