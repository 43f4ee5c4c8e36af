/*
 * Names a single integer resource, a motion duration, by identifier.
 */
package com.torviria.widget.navigation;

public final class R$integer {
    public static final int material_motion_duration_long_1 = 2131361802;
    private R$integer() {
    }
}
