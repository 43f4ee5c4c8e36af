/*
 * Holds 0 as the shared integer default, which ScreenUtils uses for rotation.
 */
package app.music.pagedialog;

import java.util.HashMap;

public final class MusicDefaults {

    /**
     * 整型默认值
     */
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        new HashMap<>();
    }
}
