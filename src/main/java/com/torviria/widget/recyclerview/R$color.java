/*
 * Holds one generated color resource id, used as the fallback highlight color.
 */
package com.torviria.widget.recyclerview;

public final class R$color {
   public static final int torviria_vrecyclerview_item_high_light_background_rom13_5 = 2131100294;

   private R$color() {
   }
}
