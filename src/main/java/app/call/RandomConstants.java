/*
 * Holds one int constant, DEFAULT_VALUE, assigned zero in the static initializer.
 */
package app.call;

import java.util.Random;

public final class RandomConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new Random();
    }

}
