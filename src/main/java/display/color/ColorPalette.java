/*
 * Builds a fixed color palette once, when the class loads, and exposes it as a static field with
 * no methods. It holds three lists of ColorEntry, and each entry pairs a drawable resource with
 * its numeric label string.
 */
package display.color;

import com.vivo.accessibility.color.R;

import java.util.ArrayList;

import model.ColorEntry;

public final class ColorPalette {
    /**
     * Raw list of three lists, in add order: index 0 is red, 1 is green and 2 is blue. Each holds
     * five entries in ascending label order. It is public and mutable, so a change made by any
     * caller is seen by all.
     */
    public static final ArrayList palettes;

    static
    {
        ArrayList redList = new ArrayList();
        ArrayList greenList = new ArrayList();
        ArrayList blueList = new ArrayList();
        palettes = new ArrayList();
        // Each label string matches the numeric suffix of its drawable's name.
        redList.add(new ColorEntry(R.drawable.red_162, "162"));
        redList.add(new ColorEntry(R.drawable.red_310, "310"));
        redList.add(new ColorEntry(R.drawable.red_312, "312"));
        redList.add(new ColorEntry(R.drawable.red_682, "682"));
        redList.add(new ColorEntry(R.drawable.red_716, "716"));
        greenList.add(new ColorEntry(R.drawable.green_214, "214"));
        greenList.add(new ColorEntry(R.drawable.green_271, "271"));
        greenList.add(new ColorEntry(R.drawable.green_620, "620"));
        greenList.add(new ColorEntry(R.drawable.green_723, "723"));
        greenList.add(new ColorEntry(R.drawable.green_812, "812"));
        blueList.add(new ColorEntry(R.drawable.blue_273, "273"));
        blueList.add(new ColorEntry(R.drawable.blue_610, "610"));
        blueList.add(new ColorEntry(R.drawable.blue_680, "680"));
        blueList.add(new ColorEntry(R.drawable.blue_710, "710"));
        blueList.add(new ColorEntry(R.drawable.blue_726, "726"));
        palettes.add(redList);
        palettes.add(greenList);
        palettes.add(blueList);
    }
}
