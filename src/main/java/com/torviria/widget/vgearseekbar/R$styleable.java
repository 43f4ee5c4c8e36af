/*
 * Maps the SeekBar attribute array to its index constants. The array holds the same eight IDs as
 * R$attr, in the order of the index constants. For example, SeekBar_thumb = 2 selects 2130969863,
 * the R$attr.thumb value, in a TypedArray obtained with this array.
 */
package com.torviria.widget.vgearseekbar;

public final class R$styleable {
    /**
     * Keep this order in step with the index constants below, because a TypedArray is read by
     * position.
     */
    public static final int[] SeekBar = {2130969439, 2130969709, 2130969863, 2130969866, 2130969871, 2130969876, 2130969877, 2130969939};
    public static final int SeekBar_mirrorForRtl = 0x00000000;
    public static final int SeekBar_splitTrack = 0x00000001;
    public static final int SeekBar_thumb = 0x00000002;
    public static final int SeekBar_thumbOffset = 0x00000003;
    public static final int SeekBar_thumbTint = 0x00000004;
    public static final int SeekBar_tickMark = 0x00000005;
    public static final int SeekBar_tickMarkTint = 0x00000006;
    public static final int SeekBar_useDisabledAlpha = 0x00000007;

    private R$styleable() {
    }
}
