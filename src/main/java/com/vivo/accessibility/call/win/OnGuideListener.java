/*
 * Callback fired when the zoom guide popup's layout is touched.
 */
package com.vivo.accessibility.call.win;

public interface OnGuideListener {
    void onDismiss();
}
