/*
 * Index constants and attribute arrays for the two list item styleables. Each index names a
 * position in its array, and each array entry equals the matching R$attr value written in hex. For
 * example, VListContent_icon is 1, and VListContent[1], 0x7f04024b, is 2130969163, the value of
 * R$attr.icon.
 */
package com.torviria.widget.listitem;

public final class R$styleable {

  private R$styleable() {}

  public static final int VListContent_contentWidgetType = 0;

  public static final int VListContent_icon = 1;

  public static final int VListContent_icon_size = 2;

  public static final int VListContent_showBadge = 3;

  public static final int VListContent_showItemSelector = 4;

  public static final int VListContent_showItemSelectorColor = 5;

  public static final int VListContent_subtitle = 6;

  public static final int VListContent_summary = 7;

  public static final int VListContent_title = 8;

  public static final int VListContent_widgetLayout = 9;

  /**
   * Ten entries, indexed 0 to 9 by the VListContent_ constants above. The entries are in ascending
   * order.
   */
  public static final int[] VListContent = {
    0x7f04012a, 0x7f04024b, 0x7f040255, 0x7f04044f,
    0x7f040452, 0x7f040453, 0x7f040498, 0x7f0404a1,
    0x7f04051a, 0x7f040618
  };

  public static final int VListHeading_headWidgetType = 0;

  public static final int VListHeading_showLoading = 1;

  public static final int VListHeading_summary = 2;

  public static final int VListHeading_textWidgetStr = 3;

  public static final int VListHeading_title = 4;

  public static final int VListHeading_widgetLayout = 5;

  /**
   * Six entries, indexed 0 to 5. Entry 2, 0x7f0404a1, is R$attr.summary, which is the same value
   * found at index 7 of VListContent.
   */
  public static final int[] VListHeading = {
    0x7f040236, 0x7f040454, 0x7f0404a1, 0x7f0404fc,
    0x7f04051a, 0x7f040618
  };
}
