/*
 * Holds a fixed table of named int constants, one per drawable name, so other code can refer to
 * each entry by symbol instead of by raw number. The class only stores values: it has no methods,
 * and its single constructor is private, so the constants are always reached statically as
 * R$drawable.name. Names appear in ascending alphabetical order and their values rise strictly
 * with them, so no two constants in this class share a value. Because each field is a static final
 * int set from a literal, the Java compiler copies the value into every class that reads it, so
 * editing a number here does not reach callers that were compiled earlier.
 */
package com.vivo.widget.theme;

/**
 * Declared final and given only a private constructor, so it can neither be subclassed nor
 * instantiated and serves purely as a namespace for the constants below.
 */
public final class R$drawable {
  /**
   * First and smallest value in the table, 2131231519; every later constant is larger than the one
   * before it, which keeps a lookup from value back to name unambiguous within this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231519;

  public static final int abc_action_bar_item_background_material = 2131231520;

  public static final int abc_btn_borderless_material = 2131231521;

  public static final int abc_btn_check_material = 2131231522;

  public static final int abc_btn_check_material_anim = 2131231523;

  /**
   * Numeric suffixes such as _000 and _015 are part of the name, not an index, and the two names
   * take consecutive values here, 2131231524 and 2131231525.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231524;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131231525;

  public static final int abc_btn_colored_material = 2131231526;

  public static final int abc_btn_default_mtrl_shape = 2131231527;

  public static final int abc_btn_radio_material = 2131231528;

  public static final int abc_btn_radio_material_anim = 2131231529;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231530;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231531;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231532;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231533;

  public static final int abc_cab_background_internal_bg = 2131231534;

  public static final int abc_cab_background_top_material = 2131231535;

  public static final int abc_cab_background_top_mtrl_alpha = 2131231536;

  public static final int abc_control_background_material = 2131231537;

  public static final int abc_dialog_material_background = 2131231538;

  public static final int abc_edit_text_material = 2131231539;

  public static final int abc_ic_ab_back_material = 2131231540;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231541;

  public static final int abc_ic_clear_material = 2131231542;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231543;

  public static final int abc_ic_go_search_api_material = 2131231544;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231545;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231546;

  public static final int abc_ic_menu_overflow_material = 2131231547;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231548;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231549;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131231550;

  public static final int abc_ic_search_api_material = 2131231551;

  public static final int abc_ic_voice_search_api_material = 2131231552;

  public static final int abc_item_background_holo_dark = 2131231553;

  public static final int abc_item_background_holo_light = 2131231554;

  public static final int abc_list_divider_material = 2131231555;

  public static final int abc_list_divider_mtrl_alpha = 2131231556;

  public static final int abc_list_focused_holo = 2131231557;

  public static final int abc_list_longpressed_holo = 2131231558;

  public static final int abc_list_pressed_holo_dark = 2131231559;

  public static final int abc_list_pressed_holo_light = 2131231560;

  public static final int abc_list_selector_background_transition_holo_dark = 2131231561;

  public static final int abc_list_selector_background_transition_holo_light = 2131231562;

  public static final int abc_list_selector_disabled_holo_dark = 2131231563;

  public static final int abc_list_selector_disabled_holo_light = 2131231564;

  public static final int abc_list_selector_holo_dark = 2131231565;

  public static final int abc_list_selector_holo_light = 2131231566;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231567;

  public static final int abc_popup_background_mtrl_mult = 2131231568;

  public static final int abc_ratingbar_indicator_material = 2131231569;

  public static final int abc_ratingbar_material = 2131231570;

  public static final int abc_ratingbar_small_material = 2131231571;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231572;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231573;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231574;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131231575;

  public static final int abc_scrubber_track_mtrl_alpha = 2131231576;

  public static final int abc_seekbar_thumb_material = 2131231577;

  public static final int abc_seekbar_tick_mark_material = 2131231578;

  public static final int abc_seekbar_track_material = 2131231579;

  public static final int abc_spinner_mtrl_am_alpha = 2131231580;

  public static final int abc_spinner_textfield_background_material = 2131231581;

  /**
   * Values are not contiguous: the previous constant is 2131231581 and this one is 2131231584, so
   * 2131231582 and 2131231583 have no name in this table. Code must use the named field rather
   * than computing an id from its neighbour.
   */
  public static final int abc_switch_thumb_material = 2131231584;

  public static final int abc_switch_track_mtrl_alpha = 2131231585;

  public static final int abc_tab_indicator_material = 2131231586;

  public static final int abc_tab_indicator_mtrl_alpha = 2131231587;

  public static final int abc_text_cursor_material = 2131231588;

  /**
   * Another skip: abc_text_cursor_material is 2131231588 and this is 2131231592, a step of 4
   * instead of 1, so neighbouring names do not imply neighbouring values.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131231592;

  public static final int abc_textfield_default_mtrl_alpha = 2131231593;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231594;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131231595;

  public static final int abc_textfield_search_material = 2131231596;

  public static final int abc_vector_test = 2131231597;

  /**
   * The avd names sort after all abc names, and the value jumps from 2131231597 to 2131231600 at
   * this boundary.
   */
  public static final int avd_hide_password = 2131231600;

  public static final int avd_show_password = 2131231601;

  public static final int btn_checkbox_checked_mtrl = 2131231607;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231608;

  public static final int btn_checkbox_unchecked_mtrl = 2131231609;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231610;

  public static final int btn_radio_off_mtrl = 2131231611;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231612;

  public static final int btn_radio_on_mtrl = 2131231613;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231614;

  /**
   * Widest step so far: from btn_radio_on_to_off_mtrl_animation at 2131231614 to 2131231740, a
   * difference of 126.
   */
  public static final int design_fab_background = 2131231740;

  public static final int design_ic_visibility = 2131231741;

  public static final int design_ic_visibility_off = 2131231742;

  public static final int design_password_eye = 2131231743;

  public static final int design_snackbar_background = 2131231744;

  public static final int ic_clock_black_24dp = 2131231854;

  public static final int ic_keyboard_black_24dp = 2131231855;

  public static final int ic_mtrl_checked_circle = 2131231858;

  public static final int ic_mtrl_chip_checked_black = 2131231859;

  public static final int ic_mtrl_chip_checked_circle = 2131231860;

  public static final int ic_mtrl_chip_close_circle = 2131231861;

  public static final int material_cursor_drawable = 2131231867;

  public static final int material_ic_calendar_black_24dp = 2131231868;

  public static final int material_ic_clear_black_24dp = 2131231869;

  public static final int material_ic_edit_black_24dp = 2131231870;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231871;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231872;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231873;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231874;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231875;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231876;

  public static final int mtrl_dialog_background = 2131231878;

  public static final int mtrl_dropdown_arrow = 2131231879;

  public static final int mtrl_ic_arrow_drop_down = 2131231880;

  public static final int mtrl_ic_arrow_drop_up = 2131231881;

  public static final int mtrl_ic_cancel = 2131231882;

  public static final int mtrl_ic_error = 2131231883;

  public static final int mtrl_popupmenu_background = 2131231885;

  public static final int mtrl_popupmenu_background_dark = 2131231886;

  public static final int mtrl_tabs_default_indicator = 2131231887;

  /**
   * The value jumps again, from mtrl_tabs_default_indicator at 2131231887 to 2131232027, a
   * difference of 140.
   */
  public static final int navigation_empty_icon = 2131232027;

  public static final int notification_action_background = 2131232029;

  public static final int notification_bg = 2131232030;

  public static final int notification_bg_low = 2131232031;

  public static final int notification_bg_low_normal = 2131232032;

  public static final int notification_bg_low_pressed = 2131232033;

  public static final int notification_bg_normal = 2131232034;

  public static final int notification_bg_normal_pressed = 2131232035;

  public static final int notification_icon_background = 2131232037;

  public static final int notification_template_icon_bg = 2131232038;

  public static final int notification_template_icon_low_bg = 2131232039;

  public static final int notification_tile_bg = 2131232040;

  public static final int notify_panel_notification_icon_bg = 2131232041;

  /**
   * Step of 195, from notify_panel_notification_icon_bg at 2131232041 to 2131232236.
   */
  public static final int test_custom_background = 2131232236;

  public static final int tooltip_frame_dark = 2131232238;

  public static final int tooltip_frame_light = 2131232239;

  /**
   * Names beginning with vigour sit at the end because the ordering is alphabetical. The alert
   * dialog button roles cancel, del and ok each have a background, normal and pressed entry, nine
   * constants with consecutive values 2131232243 through 2131232251, ordered by state first and
   * role second.
   */
  public static final int vigour_alert_dialog_btn_background_cancel = 2131232243;

  public static final int vigour_alert_dialog_btn_background_del = 2131232244;

  public static final int vigour_alert_dialog_btn_background_ok = 2131232245;

  public static final int vigour_alert_dialog_btn_normal_cancel = 2131232246;

  public static final int vigour_alert_dialog_btn_normal_del = 2131232247;

  public static final int vigour_alert_dialog_btn_normal_ok = 2131232248;

  public static final int vigour_alert_dialog_btn_pressed_cancel = 2131232249;

  public static final int vigour_alert_dialog_btn_pressed_del = 2131232250;

  public static final int vigour_alert_dialog_btn_pressed_ok = 2131232251;

  /**
   * The spelling hightlight is part of the field name as it stands, so callers must use it
   * exactly. The value steps from 2131232251 to 2131232286, a difference of 35.
   */
  public static final int vigour_btn_hightlight_background = 2131232286;

  public static final int vigour_btn_hightlight_background_normal = 2131232287;

  public static final int vigour_btn_hightlight_background_pressed = 2131232288;

  public static final int vigour_btn_normal_background = 2131232289;

  /**
   * Step of 36, from vigour_btn_normal_background at 2131232289 to 2131232325.
   */
  public static final int vigour_edittext_bold_line_background = 2131232325;

  public static final int vigour_edittext_line_background = 2131232326;

  public static final int vigour_seekbar_displaysize_progressdrawable = 2131232338;

  public static final int vigour_seekbar_fontadapt_progressdrawable = 2131232339;

  public static final int vigour_seekbar_level_horizontal_light = 2131232340;

  /**
   * Differs from the previous name only by its os2_5 suffix and takes the next value, 2131232341
   * against 2131232340, so choosing between the two is done purely by which name the caller
   * writes.
   */
  public static final int vigour_seekbar_level_horizontal_light_os2_5 = 2131232341;

  public static final int vigour_seekbar_level_thumb_light = 2131232342;

  public static final int vigour_seekbar_level_thumb_normal_light = 2131232343;

  public static final int vigour_seekbar_level_thumb_os25 = 2131232344;

  public static final int vigour_seekbar_level_tick_mark = 2131232345;

  /**
   * Last and largest constant in the table, 2131232346, again paired with its unsuffixed
   * counterpart one value below.
   */
  public static final int vigour_seekbar_level_tick_mark_os2_5 = 2131232346;

  /**
   * Private and empty, so no instance can be created from outside the class; none is needed, since
   * every member is static.
   */
  private R$drawable() {}
}
