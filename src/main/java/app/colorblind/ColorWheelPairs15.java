package app.colorblind;

import java.util.HashMap;

/** Maps each index to its partner; every pair sums to 15. */
public final class ColorWheelPairs15 extends HashMap<Integer, Integer> {
  {
    // Symmetric: each index maps to its partner and back, e.g. 1 and 14; indices not listed give
    // null.
    put(1, 14);
    put(2, 13);
    put(3, 12);
    put(4, 11);
    put(14, 1);
    put(12, 3);
    put(13, 2);
    put(11, 4);
  }
}
