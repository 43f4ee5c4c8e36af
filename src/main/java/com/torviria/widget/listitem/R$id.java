/*
 * View id resource identifiers for the list item widgets, held as int constants. The values rise
 * in the alphabetical order of the names but are not consecutive. An id shares no value with an
 * attribute of the same name: R$id.icon is 2131296714, while R$attr.icon is 2130969163.
 */
package com.torviria.widget.listitem;

public final class R$id {

  private R$id() {}

  /**
   * The five arrow type ids run consecutively from 2131296379 to 2131296383.
   */
  public static final int arrow = 2131296379;

  public static final int arrow_blue_type = 2131296380;

  public static final int arrow_down_type = 2131296381;

  public static final int arrow_right_type = 2131296382;

  public static final int arrow_up_type = 2131296383;

  public static final int badge = 2131296392;

  public static final int custom_type = 2131296535;

  public static final int guideline = 2131296687;

  public static final int icon = 2131296714;

  /**
   * The five icon size ids run consecutively from 2131296722 to 2131296726.
   */
  public static final int icon_size_24 = 2131296722;

  public static final int icon_size_30 = 2131296723;

  public static final int icon_size_36 = 2131296724;

  public static final int icon_size_48 = 2131296725;

  public static final int icon_size_64 = 2131296726;

  public static final int left_barrier = 2131296799;

  public static final int loading = 2131296821;

  public static final int none_type = 2131296958;

  public static final int right_barrier = 2131297103;

  public static final int subtitle = 2131297256;

  public static final int summary = 2131297257;

  public static final int switch_btn = 2131297261;

  public static final int switch_type = 2131297262;

  public static final int text_type = 2131297306;

  public static final int title = 2131297326;

  public static final int widget = 2131297512;
}
