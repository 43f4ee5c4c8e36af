/*
 * Holds the int resource IDs of the eight seekbar attributes, from thumb and tick mark tinting to
 * RTL mirroring and split track.
 */
package com.torviria.widget.vgearseekbar;

public final class R$attr {
    public static final int mirrorForRtl = 2130969439;
    public static final int splitTrack = 2130969709;
    public static final int thumb = 2130969863;
    public static final int thumbOffset = 2130969866;
    public static final int thumbTint = 2130969871;
    public static final int tickMark = 2130969876;
    public static final int tickMarkTint = 2130969877;
    public static final int useDisabledAlpha = 2130969939;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private R$attr() {
    }
}
