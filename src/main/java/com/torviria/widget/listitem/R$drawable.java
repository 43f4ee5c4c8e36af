/*
 * Drawable resource identifiers for the list item widgets: a badge background and several families
 * of arrow icons. The twenty-four values run consecutively from 2131232115 to 2131232138 and rise
 * in the alphabetical order of the names. Names that differ only in the rom13_0, rom13_5 or
 * rom14_0 suffix sit next to each other. No list item code in this document refers to them.
 */
package com.torviria.widget.listitem;

public final class R$drawable {

  private R$drawable() {}

  public static final int torviria_vlistitem_badge_background_rom13_0 = 2131232115;

  /**
   * The content and heading arrow groups each have a disable, a normal and an unsuffixed entry,
   * all carrying rom14_0.
   */
  public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131232116;

  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131232117;

  public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131232118;

  public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131232119;

  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131232120;

  public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131232121;

  public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131232122;

  /**
   * The down and up arrows each come as normal, pressed and unsuffixed entries, and each of these
   * exists for both rom13_5 and rom14_0, which gives six per direction.
   */
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131232123;

  public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131232124;

  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131232125;

  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131232126;

  public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131232127;

  public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131232128;

  public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131232129;

  /**
   * The blue right arrow has only a normal entry, in rom13_5 and rom14_0 forms.
   */
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131232130;

  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131232131;

  public static final int torviria_vlistitem_icon_arrow_rom13_0 = 2131232132;

  public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131232133;

  public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131232134;

  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131232135;

  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131232136;

  public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131232137;

  public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131232138;
}
