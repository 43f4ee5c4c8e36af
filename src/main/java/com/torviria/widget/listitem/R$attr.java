/*
 * Attribute resource identifiers used by the list item widgets, held as int constants. Several
 * values reappear in R$styleable in hex: title, 2130969882, is 0x7f04051a, which appears in both
 * VListContent and VListHeading.
 */
package com.torviria.widget.listitem;

public final class R$attr {

  private R$attr() {}

  public static final int contentWidgetType = 2130968874;

  public static final int headWidgetType = 2130969142;

  public static final int icon = 2130969163;

  public static final int icon_size = 2130969173;

  public static final int showBadge = 2130969679;

  public static final int showItemSelector = 2130969682;

  public static final int showItemSelectorColor = 2130969683;

  public static final int showLoading = 2130969684;

  public static final int subtitle = 2130969752;

  public static final int summary = 2130969761;

  public static final int textWidgetStr = 2130969852;

  public static final int title = 2130969882;

  public static final int widgetLayout = 2130970136;
}
