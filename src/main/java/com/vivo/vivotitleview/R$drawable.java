/*
 * Holds named int constants, one per drawable, so that code can pass a resource id by name instead
 * of by raw number to Android lookups such as Resources.getDrawable. Every field is a public
 * static final int with a literal initializer, so each is a compile-time constant that javac
 * copies into any class that reads it. A class compiled against one value keeps that value until
 * it is rebuilt, even if the value here changes. The values rise strictly in declaration order, so
 * no two names share an id, but the sequence skips numbers in several places. The class holds no
 * state and needs no calls in any order.
 */
package com.vivo.vivotitleview;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated, and
 * every member is read statically, as in R$drawable.ic_back.
 */
public final class R$drawable {
  /**
   * From here through abc_vector_test the ids have no gaps: each is one more than the field above.
   * The run goes from 2131231519 to 2131231597, so 78 + 1 = 79 fields cover exactly 79 ids.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231519;
  
  public static final int abc_action_bar_item_background_material = 2131231520;
  
  public static final int abc_btn_borderless_material = 2131231521;
  
  public static final int abc_btn_check_material = 2131231522;
  
  public static final int abc_btn_check_material_anim = 2131231523;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131231524;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131231525;
  
  public static final int abc_btn_colored_material = 2131231526;
  
  public static final int abc_btn_default_mtrl_shape = 2131231527;
  
  public static final int abc_btn_radio_material = 2131231528;
  
  public static final int abc_btn_radio_material_anim = 2131231529;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231530;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231531;
  
  /**
   * The name suffixes jump from 00001 to 00012, yet the two ids are adjacent, 2131231532 and
   * 2131231533. A suffix in a name says nothing about how many ids lie between two fields.
   */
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
  
  public static final int abc_star_black_48dp = 2131231582;
  
  public static final int abc_star_half_black_48dp = 2131231583;
  
  public static final int abc_switch_thumb_material = 2131231584;
  
  public static final int abc_switch_track_mtrl_alpha = 2131231585;
  
  public static final int abc_tab_indicator_material = 2131231586;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131231587;
  
  public static final int abc_text_cursor_material = 2131231588;
  
  public static final int abc_text_select_handle_left_mtrl = 2131231589;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131231590;
  
  public static final int abc_text_select_handle_right_mtrl = 2131231591;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131231592;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131231593;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231594;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131231595;
  
  public static final int abc_textfield_search_material = 2131231596;
  
  /**
   * Last field of the unbroken run. The next field, avd_hide_password, is 2131231600, three
   * higher, so no code may reach a neighbouring drawable by adding 1 to an id.
   */
  public static final int abc_vector_test = 2131231597;
  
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
   * The ids jump from btn_radio_on_to_off_mtrl_animation at 2131231614 to 2131231740 here. Ids are
   * names for resources, not indexes into a table, so any range or offset computed between them is
   * invalid.
   */
  public static final int design_fab_background = 2131231740;
  
  public static final int design_ic_visibility = 2131231741;
  
  public static final int design_ic_visibility_off = 2131231742;
  
  public static final int design_password_eye = 2131231743;
  
  public static final int design_snackbar_background = 2131231744;
  
  /**
   * Adding 1 only sometimes lands on the next field. ic_back + 1 gives 2131231854, which is
   * ic_clock_black_24dp. But ic_keyboard_black_24dp + 1 gives 2131231856, which no field here
   * holds, because ic_mtrl_checked_circle is 2131231858.
   */
  public static final int ic_back = 2131231853;
  
  public static final int ic_clock_black_24dp = 2131231854;
  
  public static final int ic_keyboard_black_24dp = 2131231855;
  
  public static final int ic_mtrl_checked_circle = 2131231858;
  
  public static final int ic_mtrl_chip_checked_black = 2131231859;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231860;
  
  public static final int ic_mtrl_chip_close_circle = 2131231861;
  
  /**
   * material_cursor_drawable at 2131231867 comes five above ic_mtrl_chip_close_circle at
   * 2131231861. The run it starts ends at 2131231876, and the next field, mtrl_dialog_background,
   * is 2131231878, so 2131231877 is absent too.
   */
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
  
  public static final int mtrl_navigation_bar_item_background = 2131231884;
  
  public static final int mtrl_popupmenu_background = 2131231885;
  
  public static final int mtrl_popupmenu_background_dark = 2131231886;
  
  public static final int mtrl_tabs_default_indicator = 2131231887;
  
  /**
   * This id is followed by a skip of one: notification_action_background is 2131232029, not
   * 2131232028. There is a second skip at 2131232036, just before notification_icon_background.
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
   * Each field is a constant expression, so any of them can serve as a case label in a switch on
   * an int, for example to branch on which drawable id a view was given. Because the values rise
   * strictly, two labels taken from this class never collide.
   */
  public static final int test_custom_background = 2131232236;
  
  public static final int tooltip_frame_dark = 2131232238;
  
  public static final int tooltip_frame_light = 2131232239;
  
  /**
   * This field stands alone at 2131232242. The next field, vigour_btn_title_back, is 2131232297,
   * 55 higher.
   */
  public static final int vigour_activity_title_bar_bg_light = 2131232242;
  
  /**
   * From here through vigour_btn_title_tab_right_center_personal_pressed_light the ids are
   * unbroken. They run from 2131232297 to 2131232324, so 28 fields cover 28 ids.
   */
  public static final int vigour_btn_title_back = 2131232297;
  
  public static final int vigour_btn_title_back_center_internet_light = 2131232298;
  
  public static final int vigour_btn_title_back_normal_dark = 2131232299;
  
  public static final int vigour_btn_title_back_normal_light = 2131232300;
  
  public static final int vigour_btn_title_create = 2131232301;
  
  public static final int vigour_btn_title_create_center_internet_light = 2131232302;
  
  public static final int vigour_btn_title_create_normal_light = 2131232303;
  
  public static final int vigour_btn_title_default = 2131232304;
  
  public static final int vigour_btn_title_new = 2131232305;
  
  public static final int vigour_btn_title_new_center_internet_light = 2131232306;
  
  public static final int vigour_btn_title_new_normal_light = 2131232307;
  
  public static final int vigour_btn_title_normal = 2131232308;
  
  public static final int vigour_btn_title_pressed = 2131232309;
  
  public static final int vigour_btn_title_tab_left_center_internet = 2131232310;
  
  public static final int vigour_btn_title_tab_left_center_internet_normal = 2131232311;
  
  public static final int vigour_btn_title_tab_left_center_personal_light = 2131232312;
  
  public static final int vigour_btn_title_tab_left_center_personal_normal_light = 2131232313;
  
  public static final int vigour_btn_title_tab_left_center_personal_pressed_light = 2131232314;
  
  public static final int vigour_btn_title_tab_mid_center_internet = 2131232315;
  
  public static final int vigour_btn_title_tab_mid_center_internet_normal = 2131232316;
  
  public static final int vigour_btn_title_tab_mid_center_personal = 2131232317;
  
  public static final int vigour_btn_title_tab_mid_center_personal_normal = 2131232318;
  
  public static final int vigour_btn_title_tab_mid_center_personal_pressed = 2131232319;
  
  public static final int vigour_btn_title_tab_right_center_internet = 2131232320;
  
  public static final int vigour_btn_title_tab_right_center_internet_normal = 2131232321;
  
  public static final int vigour_btn_title_tab_right_center_personal_light = 2131232322;
  
  public static final int vigour_btn_title_tab_right_center_personal_normal_light = 2131232323;
  
  public static final int vigour_btn_title_tab_right_center_personal_pressed_light = 2131232324;
  
  /**
   * The last run starts here and ends at vigour_title_new_light: 8 fields over 2131232360 to
   * 2131232367, with no gaps.
   */
  public static final int vigour_tabselector_backgroud_layerlist = 2131232360;
  
  public static final int vigour_tabselector_background = 2131232361;
  
  /**
   * The dark and light variants in this group sit on adjacent ids, the dark one first. For
   * example, vigour_title_back_dark is 2131232362 and vigour_title_back_light is 2131232363.
   */
  public static final int vigour_title_back_dark = 2131232362;
  
  public static final int vigour_title_back_light = 2131232363;
  
  public static final int vigour_title_create_dark = 2131232364;
  
  public static final int vigour_title_create_light = 2131232365;
  
  public static final int vigour_title_new_dark = 2131232366;
  
  public static final int vigour_title_new_light = 2131232367;
  
  /**
   * Blocks instantiation. The class has no instance fields and no static initializer code. Because
   * every field is a constant variable, reading one does not make the JVM initialize this class at
   * all.
   */
  private R$drawable() {}
}
