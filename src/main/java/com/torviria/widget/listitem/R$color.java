/*
 * Color resource identifiers for the list item widgets, held as int constants in a class that
 * cannot be instantiated from outside.
 */
package com.torviria.widget.listitem;

public final class R$color {

  private R$color() {}

  /**
   * This value stands apart from the rest. The other ten run consecutively from 2131100268 to
   * 2131100277, in the alphabetical order of their names, which places the rom13_0 and rom14_0
   * forms of content_title side by side.
   */
  public static final int torviria_list_item_selector_background = 2131100197;

  public static final int torviria_vlist_text_type_color_rom13_0 = 2131100268;

  public static final int torviria_vlistitem_badge_color_rom13_0 = 2131100269;

  public static final int torviria_vlistitem_content_title_color_rom13_0 = 2131100270;

  public static final int torviria_vlistitem_content_title_color_rom14_0 = 2131100271;

  public static final int torviria_vlistitem_heading_title_color_rom13_0 = 2131100272;

  public static final int torviria_vlistitem_subtitle_color_rom13_0 = 2131100273;

  public static final int torviria_vlistitem_summary_color_pad_rom13_0 = 2131100274;

  public static final int torviria_vlistitem_summary_color_rom13_0 = 2131100275;

  public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131100276;

  public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131100277;
}
