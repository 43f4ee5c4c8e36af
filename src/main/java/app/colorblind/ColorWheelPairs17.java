package app.colorblind;

import java.util.HashMap;

/** Maps each index to its partner; every pair sums to 17. */
public final class ColorWheelPairs17 extends HashMap<Integer, Integer> {
  {
    // Symmetric: each index maps to its partner and back, e.g. 15 and 2; indices not listed give
    // null.
    put(15, 2);
    put(14, 3);
    put(13, 4);
    put(12, 5);
    put(2, 15);
    put(3, 14);
    put(4, 13);
    put(5, 12);
  }
}
