/*
 * Holds the integer resource IDs for the seekbar's translate, strengthen and shrink timing values.
 */
package com.torviria.widget.vgearseekbar;

public final class R$integer {
    public static final int torviria_seekbar_translate_time = 2131361822;
    public static final int vigour_seekbar_shrengthen_time = 2131361839;
    public static final int vigour_seekbar_shrink_time = 2131361840;

    private R$integer() {
    }
}
