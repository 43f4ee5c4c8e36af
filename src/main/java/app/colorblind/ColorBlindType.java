/*
 * Declares the normal-type constant and, in a static initializer, fills a local map from integer
 * codes to type labels, such as 1035 to red_blind.
 */
package app.colorblind;

import java.util.HashMap;

/**
 * 色彩信息
 */
public final class ColorBlindType {
    /**
     * Zero is the same key that the map labels normal.
     */
    public static final int TYPE_NORMAL = 0;

    static {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "normal");
        map.put(1035, "red_blind");
        map.put(1036, "green_blind");
        map.put(1037, "blue_blind");
        map.put(1024, "all_blind");
        map.put(2048, "retest");
        map.put(-1, "unknown");
    }
}
