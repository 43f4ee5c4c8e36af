/*
 * Maps drawable names to 948 int resource ids, from 0x7f08031f at the top to 0x7f0806d2 at the
 * bottom, with each field one above the field declared before it. Callers hand these ints to
 * Android's drawable lookups, such as Resources.getDrawable, instead of naming a drawable by
 * string. Every field is public, static and final and is set by its initializer, so there is no
 * state to prepare and no call order to follow. Because each field is a compile-time constant, the
 * Java compiler copies its value into every class that reads it, so a caller keeps the number it
 * was built with.
 */
package com.vivo.accessibility;

import androidx.annotation.DrawableRes;

/**
 * Being final with only a private constructor, the class can't be subclassed or instantiated and
 * works purely as a namespace for its static fields. The dollar sign is part of the identifier, so
 * Java code must spell R$drawable exactly as declared to reach these constants.
 */
public final class R$drawable {
  @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08031f;

  /**
   * A field's position fixes its value. This is the second field, so its value is 0x7f08031f + 1 =
   * 0x7f080320, and in general the field at zero-based position n holds 0x7f08031f + n. Inserting
   * or removing a field above another would therefore change the numbers of everything below it.
   */
  @DrawableRes public static final int abc_action_bar_item_background_material = 0x7f080320;

  @DrawableRes public static final int abc_btn_borderless_material = 0x7f080321;

  @DrawableRes public static final int abc_btn_check_material = 0x7f080322;

  /**
   * The _anim entry has its own id, 0x7f080323, one above abc_btn_check_material at 0x7f080322.
   * Nothing in this class links the two, so code that uses both the still and the animated
   * drawable has to name each field separately.
   */
  @DrawableRes public static final int abc_btn_check_material_anim = 0x7f080323;

  /**
   * The trailing _000 here and _015 below are only part of the names and say nothing about the
   * values. The two fields hold 0x7f080324 and 0x7f080325 and differ by exactly one, like any
   * neighbouring pair.
   */
  @DrawableRes public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080324;

  @DrawableRes public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080325;

  @DrawableRes public static final int abc_btn_colored_material = 0x7f080326;

  @DrawableRes public static final int abc_btn_default_mtrl_shape = 0x7f080327;

  @DrawableRes public static final int abc_btn_radio_material = 0x7f080328;

  @DrawableRes public static final int abc_btn_radio_material_anim = 0x7f080329;

  @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08032a;

  @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08032b;

  /**
   * The suffixes _00001 and _00012 only tell these two names apart. Their ids are 0x7f08032c and
   * 0x7f08032d, adjacent because the names sit next to each other.
   */
  @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08032c;

  @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08032d;

  @DrawableRes public static final int abc_cab_background_internal_bg = 0x7f08032e;

  @DrawableRes public static final int abc_cab_background_top_material = 0x7f08032f;

  @DrawableRes public static final int abc_cab_background_top_mtrl_alpha = 0x7f080330;

  /**
   * A field read from Java is inlined as a literal such as 0x7f080331. If this entry were ever
   * renumbered, a class compiled against the old number would keep 0x7f080331 and resolve
   * whichever drawable then holds that id, until that class is recompiled.
   */
  @DrawableRes public static final int abc_control_background_material = 0x7f080331;

  @DrawableRes public static final int abc_dialog_material_background = 0x7f080332;

  @DrawableRes public static final int abc_edit_text_material = 0x7f080333;

  @DrawableRes public static final int abc_ic_ab_back_material = 0x7f080334;

  @DrawableRes public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080335;

  @DrawableRes public static final int abc_ic_clear_material = 0x7f080336;

  @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080337;

  @DrawableRes public static final int abc_ic_go_search_api_material = 0x7f080338;

  @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080339;

  @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08033a;

  @DrawableRes public static final int abc_ic_menu_overflow_material = 0x7f08033b;

  @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08033c;

  @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08033d;

  @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08033e;

  @DrawableRes public static final int abc_ic_search_api_material = 0x7f08033f;

  @DrawableRes public static final int abc_ic_voice_search_api_material = 0x7f080340;

  /**
   * The _dark and _light pair are separate constants, 0x7f080341 and 0x7f080342. Picking between
   * them is left to the caller, because this class only supplies the two numbers.
   */
  @DrawableRes public static final int abc_item_background_holo_dark = 0x7f080341;

  @DrawableRes public static final int abc_item_background_holo_light = 0x7f080342;

  @DrawableRes public static final int abc_list_divider_material = 0x7f080343;

  @DrawableRes public static final int abc_list_divider_mtrl_alpha = 0x7f080344;

  @DrawableRes public static final int abc_list_focused_holo = 0x7f080345;

  @DrawableRes public static final int abc_list_longpressed_holo = 0x7f080346;

  @DrawableRes public static final int abc_list_pressed_holo_dark = 0x7f080347;

  @DrawableRes public static final int abc_list_pressed_holo_light = 0x7f080348;

  /**
   * Long names add nothing at runtime, since each field is stored and compared as a single int.
   * Here 0x7f080349 is the whole value of this entry, whatever its name's length.
   */
  @DrawableRes public static final int abc_list_selector_background_transition_holo_dark = 0x7f080349;

  @DrawableRes public static final int abc_list_selector_background_transition_holo_light = 0x7f08034a;

  @DrawableRes public static final int abc_list_selector_disabled_holo_dark = 0x7f08034b;

  @DrawableRes public static final int abc_list_selector_disabled_holo_light = 0x7f08034c;

  @DrawableRes public static final int abc_list_selector_holo_dark = 0x7f08034d;

  @DrawableRes public static final int abc_list_selector_holo_light = 0x7f08034e;

  @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08034f;

  @DrawableRes public static final int abc_popup_background_mtrl_mult = 0x7f080350;

  @DrawableRes public static final int abc_ratingbar_indicator_material = 0x7f080351;

  @DrawableRes public static final int abc_ratingbar_material = 0x7f080352;

  @DrawableRes public static final int abc_ratingbar_small_material = 0x7f080353;

  /**
   * The scrubber entries run from 0x7f080354 to 0x7f080358. Those five consecutive ids could be
   * looped over by arithmetic, but only as long as the declared order and the numbering stay
   * exactly as shown.
   */
  @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080354;

  @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080355;

  @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080356;

  @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080357;

  @DrawableRes public static final int abc_scrubber_track_mtrl_alpha = 0x7f080358;

  @DrawableRes public static final int abc_seekbar_thumb_material = 0x7f080359;

  @DrawableRes public static final int abc_seekbar_tick_mark_material = 0x7f08035a;

  @DrawableRes public static final int abc_seekbar_track_material = 0x7f08035b;

  /**
   * These entries are ints, so they compare with == and fit in int arrays, switch labels and
   * annotation arguments. For example, a switch with a case for this field (0x7f08035c) and one
   * for abc_spinner_textfield_background_material (0x7f08035d) compiles, because the two values
   * differ.
   */
  @DrawableRes public static final int abc_spinner_mtrl_am_alpha = 0x7f08035c;

  @DrawableRes public static final int abc_spinner_textfield_background_material = 0x7f08035d;

  @DrawableRes public static final int abc_star_black_48dp = 0x7f08035e;

  @DrawableRes public static final int abc_star_half_black_48dp = 0x7f08035f;

  @DrawableRes public static final int abc_switch_thumb_material = 0x7f080360;

  @DrawableRes public static final int abc_switch_track_mtrl_alpha = 0x7f080361;

  @DrawableRes public static final int abc_tab_indicator_material = 0x7f080362;

  @DrawableRes public static final int abc_tab_indicator_mtrl_alpha = 0x7f080363;

  @DrawableRes public static final int abc_text_cursor_material = 0x7f080364;

  @DrawableRes public static final int abc_text_select_handle_left_mtrl = 0x7f080365;

  @DrawableRes public static final int abc_text_select_handle_middle_mtrl = 0x7f080366;

  @DrawableRes public static final int abc_text_select_handle_right_mtrl = 0x7f080367;

  @DrawableRes public static final int abc_textfield_activated_mtrl_alpha = 0x7f080368;

  @DrawableRes public static final int abc_textfield_default_mtrl_alpha = 0x7f080369;

  @DrawableRes public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08036a;

  @DrawableRes public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08036b;

  @DrawableRes public static final int abc_textfield_search_material = 0x7f08036c;

  /**
   * The final abc_ entry holds 0x7f08036d and animation_a follows at 0x7f08036e. The step of one
   * carries straight across the change of name prefix, so prefixes don't start new number ranges.
   */
  @DrawableRes public static final int abc_vector_test = 0x7f08036d;

  @DrawableRes public static final int animation_a = 0x7f08036e;

  @DrawableRes public static final int animation_b = 0x7f08036f;

  /**
   * The hide/show pair are adjacent ids, 0x7f080370 and 0x7f080371. Code that toggles between them
   * has to refer to both fields, since no flag or mapping here connects them.
   */
  @DrawableRes public static final int avd_hide_password = 0x7f080370;

  @DrawableRes public static final int avd_show_password = 0x7f080371;

  /**
   * The five blue_ names run from 0x7f080372 to 0x7f080376. The digits in each name are just part
   * of the identifier, so blue_273 is simply the first of the five.
   */
  @DrawableRes public static final int blue_273 = 0x7f080372;

  @DrawableRes public static final int blue_610 = 0x7f080373;

  @DrawableRes public static final int blue_680 = 0x7f080374;

  @DrawableRes public static final int blue_710 = 0x7f080375;

  @DrawableRes public static final int blue_726 = 0x7f080376;

  /**
   * The btn_checkbox_ and btn_radio_ entries come in still and _animation forms, from 0x7f080377
   * to 0x7f08037e. Each form has its own id, so swapping a still drawable for an animated one
   * means changing which field is referenced.
   */
  @DrawableRes public static final int btn_checkbox_checked_mtrl = 0x7f080377;

  @DrawableRes public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080378;

  @DrawableRes public static final int btn_checkbox_unchecked_mtrl = 0x7f080379;

  @DrawableRes public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08037a;

  @DrawableRes public static final int btn_radio_off_mtrl = 0x7f08037b;

  @DrawableRes public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08037c;

  @DrawableRes public static final int btn_radio_on_mtrl = 0x7f08037d;

  @DrawableRes public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08037e;

  /**
   * The call_ prefix begins here at 0x7f08037f and continues to call_wechat_icon at 0x7f0803e4,
   * 102 entries in all. As with every entry, the prefix only groups names and has no effect on how
   * a value is looked up.
   */
  @DrawableRes public static final int call_app_download_bg = 0x7f08037f;

  /**
   * As a worked number, call_app_icon is 0x7f080380, which is 2131231616 in decimal. Every value
   * in this class is positive and none is 0, so a caller can use 0 to mean no drawable without
   * clashing with any entry.
   */
  @DrawableRes public static final int call_app_icon = 0x7f080380;

  @DrawableRes public static final int call_bg_common_word_bg = 0x7f080381;

  @DrawableRes public static final int call_bg_conv_comm_words = 0x7f080382;

  @DrawableRes public static final int call_bg_conv_comm_words_night = 0x7f080383;

  /**
   * The header comes in three variants: plain at 0x7f080384, _night at 0x7f080385 and _video at
   * 0x7f080386. Adding a fourth variant would mean a new field and a caller that knows to choose
   * it.
   */
  @DrawableRes public static final int call_bg_conv_header = 0x7f080384;

  @DrawableRes public static final int call_bg_conv_header_night = 0x7f080385;

  @DrawableRes public static final int call_bg_conv_header_video = 0x7f080386;

  /**
   * The plain and _os2 dialog backgrounds are separate ids, 0x7f080387 and 0x7f080388. Any rule
   * for choosing one of them lives with the caller, not here.
   */
  @DrawableRes public static final int call_bg_dialog_confirm = 0x7f080387;

  @DrawableRes public static final int call_bg_dialog_confirm_os2 = 0x7f080388;

  @DrawableRes public static final int call_bg_float_conv = 0x7f080389;

  @DrawableRes public static final int call_bg_float_conv_night = 0x7f08038a;

  @DrawableRes public static final int call_bg_float_conv_shadow = 0x7f08038b;

  @DrawableRes public static final int call_bg_float_conv_video = 0x7f08038c;

  @DrawableRes public static final int call_bg_float_conv_video_night = 0x7f08038d;

  @DrawableRes public static final int call_bg_float_conv_zoom = 0x7f08038e;

  @DrawableRes public static final int call_bg_float_conv_zoom_max = 0x7f08038f;

  @DrawableRes public static final int call_bg_hint_toast = 0x7f080390;

  @DrawableRes public static final int call_bg_input_err_notify = 0x7f080391;

  @DrawableRes public static final int call_bg_input_err_notify_night = 0x7f080392;

  @DrawableRes public static final int call_bg_input_widget = 0x7f080393;

  @DrawableRes public static final int call_bg_input_widget_night = 0x7f080394;

  @DrawableRes public static final int call_bg_left_msg = 0x7f080395;

  @DrawableRes public static final int call_bg_right_msg = 0x7f080396;

  @DrawableRes public static final int call_bg_start_asr = 0x7f080397;

  /**
   * call_bg_tts_msg holds 0x7f080398, while hear_bg_tts_msg further down holds 0x7f08041b. Names
   * that share a tail across prefixes still point at different drawables, so the prefix matters
   * when choosing a field.
   */
  @DrawableRes public static final int call_bg_tts_msg = 0x7f080398;

  @DrawableRes public static final int call_bg_voice_msg_sel = 0x7f080399;

  @DrawableRes public static final int call_bg_voice_msg_sel_night = 0x7f08039a;

  @DrawableRes public static final int call_btn_conv_words = 0x7f08039b;

  @DrawableRes public static final int call_btn_conv_words_video = 0x7f08039c;

  @DrawableRes public static final int call_btn_send_msg = 0x7f08039d;

  /**
   * Three forms of the add icon appear here: plain at 0x7f08039e, _os2 at 0x7f08039f and
   * _os2_store at 0x7f0803a0. The delete icon entries below repeat the pattern with a _disable
   * set, again each with its own id.
   */
  @DrawableRes public static final int call_common_word_add = 0x7f08039e;

  @DrawableRes public static final int call_common_word_add_os2 = 0x7f08039f;

  @DrawableRes public static final int call_common_word_add_os2_store = 0x7f0803a0;

  @DrawableRes public static final int call_common_word_btn_os2 = 0x7f0803a1;

  @DrawableRes public static final int call_common_word_btn_os2_nex = 0x7f0803a2;

  @DrawableRes public static final int call_common_word_btn_os2_nex_column = 0x7f0803a3;

  @DrawableRes public static final int call_common_word_content = 0x7f0803a4;

  @DrawableRes public static final int call_common_word_delete = 0x7f0803a5;

  @DrawableRes public static final int call_common_word_delete_disable = 0x7f0803a6;

  @DrawableRes public static final int call_common_word_delete_disable_os2 = 0x7f0803a7;

  @DrawableRes public static final int call_common_word_delete_disable_os2_store = 0x7f0803a8;

  @DrawableRes public static final int call_common_word_delete_os2 = 0x7f0803a9;

  @DrawableRes public static final int call_common_word_delete_os2_store = 0x7f0803aa;

  @DrawableRes public static final int call_float_comm_word_bar_video = 0x7f0803ab;

  @DrawableRes public static final int call_float_comm_words_bar_night = 0x7f0803ac;

  /**
   * The zoom set covers center, left and right, each in plain, _night and _video form. That makes
   * nine consecutive ids from 0x7f0803ad to 0x7f0803b5, grouped by side first and variant second.
   */
  @DrawableRes public static final int call_float_zoom_center = 0x7f0803ad;

  @DrawableRes public static final int call_float_zoom_center_night = 0x7f0803ae;

  @DrawableRes public static final int call_float_zoom_center_video = 0x7f0803af;

  @DrawableRes public static final int call_float_zoom_left = 0x7f0803b0;

  @DrawableRes public static final int call_float_zoom_left_night = 0x7f0803b1;

  @DrawableRes public static final int call_float_zoom_left_video = 0x7f0803b2;

  @DrawableRes public static final int call_float_zoom_right = 0x7f0803b3;

  @DrawableRes public static final int call_float_zoom_right_night = 0x7f0803b4;

  @DrawableRes public static final int call_float_zoom_right_video = 0x7f0803b5;

  @DrawableRes public static final int call_flot_comm_words_scrollbars = 0x7f0803b6;

  /**
   * The horn entries take 0x7f0803b7, 0x7f0803b8 and 0x7f0803b9 for plain, _os2 and _store, the
   * same three-way split as the common-word add icons above.
   */
  @DrawableRes public static final int call_horn = 0x7f0803b7;

  @DrawableRes public static final int call_horn_os2 = 0x7f0803b8;

  @DrawableRes public static final int call_horn_store = 0x7f0803b9;

  /**
   * The close, setting and small icons each come as plain, _night and _video, filling 0x7f0803ba
   * through 0x7f0803c2. Within each icon, the variants stay in that same order.
   */
  @DrawableRes public static final int call_ic_conv_close = 0x7f0803ba;

  @DrawableRes public static final int call_ic_conv_close_night = 0x7f0803bb;

  @DrawableRes public static final int call_ic_conv_close_video = 0x7f0803bc;

  @DrawableRes public static final int call_ic_conv_setting = 0x7f0803bd;

  @DrawableRes public static final int call_ic_conv_setting_night = 0x7f0803be;

  @DrawableRes public static final int call_ic_conv_setting_video = 0x7f0803bf;

  @DrawableRes public static final int call_ic_conv_small = 0x7f0803c0;

  @DrawableRes public static final int call_ic_conv_small_night = 0x7f0803c1;

  @DrawableRes public static final int call_ic_conv_small_video = 0x7f0803c2;

  @DrawableRes public static final int call_ic_conv_words = 0x7f0803c3;

  @DrawableRes public static final int call_ic_conv_words_selected = 0x7f0803c4;

  /**
   * The floating-button variants are not grouped by kind. _c is 0x7f0803c6 and _l is 0x7f0803c7,
   * then _night takes 0x7f0803c8 before _r at 0x7f0803c9, so code must not assume the side
   * variants are contiguous.
   */
  @DrawableRes public static final int call_ic_float_button = 0x7f0803c5;

  @DrawableRes public static final int call_ic_float_button_c = 0x7f0803c6;

  @DrawableRes public static final int call_ic_float_button_l = 0x7f0803c7;

  @DrawableRes public static final int call_ic_float_button_night = 0x7f0803c8;

  @DrawableRes public static final int call_ic_float_button_r = 0x7f0803c9;

  @DrawableRes public static final int call_ic_red_dot = 0x7f0803ca;

  @DrawableRes public static final int call_icon_privacy = 0x7f0803cb;

  @DrawableRes public static final int call_indicator_circle = 0x7f0803cc;

  @DrawableRes public static final int call_indicator_circle_not_selector = 0x7f0803cd;

  @DrawableRes public static final int call_indicator_circle_select = 0x7f0803ce;

  @DrawableRes public static final int call_no_data = 0x7f0803cf;

  @DrawableRes public static final int call_no_data_os2 = 0x7f0803d0;

  /**
   * The four notification icons occupy 0x7f0803d1 through 0x7f0803d4. The statusbar entries differ
   * only by the less_o and night parts of their names, and each is its own constant.
   */
  @DrawableRes public static final int call_notification_icon = 0x7f0803d1;

  @DrawableRes public static final int call_notification_statusbar_icon = 0x7f0803d2;

  @DrawableRes public static final int call_notification_statusbar_less_o_icon = 0x7f0803d3;

  @DrawableRes public static final int call_notification_statusbar_night_icon = 0x7f0803d4;

  @DrawableRes public static final int call_phone_icon = 0x7f0803d5;

  @DrawableRes public static final int call_privacy_txt = 0x7f0803d6;

  /**
   * The call_selector_ ids run from 0x7f0803d7 to 0x7f0803dd, with _night twins kept as separate
   * fields for the notify button and the word selector.
   */
  @DrawableRes public static final int call_selector_btn_conv_bg = 0x7f0803d7;

  @DrawableRes public static final int call_selector_btn_conv_bg_radius_topleft = 0x7f0803d8;

  @DrawableRes public static final int call_selector_btn_conv_bg_radius_topright = 0x7f0803d9;

  @DrawableRes public static final int call_selector_notify_btn = 0x7f0803da;

  @DrawableRes public static final int call_selector_notify_btn_night = 0x7f0803db;

  @DrawableRes public static final int call_selector_word = 0x7f0803dc;

  @DrawableRes public static final int call_selector_word_night = 0x7f0803dd;

  @DrawableRes public static final int call_video_selector_notify_btn = 0x7f0803de;

  /**
   * call_vigour_ entries (0x7f0803df to 0x7f0803e3) are distinct from the vigour_ entries much
   * further down, for example vigour_btn_radio_light at 0x7f080622. A search for names starting
   * with vigour_ would therefore miss these five.
   */
  @DrawableRes public static final int call_vigour_btn_check_dialog_light = 0x7f0803df;

  @DrawableRes public static final int call_vigour_btn_check_dialog_light_anim_off = 0x7f0803e0;

  @DrawableRes public static final int call_vigour_btn_check_dialog_light_anim_on = 0x7f0803e1;

  @DrawableRes public static final int call_vigour_btn_check_off_normal_dialog_light = 0x7f0803e2;

  @DrawableRes public static final int call_vigour_btn_check_on_normal_dialog_light = 0x7f0803e3;

  @DrawableRes public static final int call_wechat_icon = 0x7f0803e4;

  /**
   * color_bar (0x7f0803e5) and hear_color_bar (0x7f080425) have the same tail but different ids.
   * Which drawable appears depends entirely on which of the two fields a caller names.
   */
  @DrawableRes public static final int color_bar = 0x7f0803e5;

  @DrawableRes public static final int color_card_home_pic = 0x7f0803e6;

  @DrawableRes public static final int color_colorblend = 0x7f0803e7;

  @DrawableRes public static final int color_corner_rectangle_shape = 0x7f0803e8;

  @DrawableRes public static final int color_cursor_shape = 0x7f0803e9;

  /**
   * color_delete_number_selected is 0x7f0803ea, and the separately named delete-number entries
   * near the end hold 0x7f08067b and 0x7f08067c. None of these ids are shared.
   */
  @DrawableRes public static final int color_delete_number_selected = 0x7f0803ea;

  @DrawableRes public static final int color_edittext_shape = 0x7f0803eb;

  @DrawableRes public static final int color_tick = 0x7f0803ec;

  /**
   * common_app_ic (0x7f0803ed) and common_app_icon (0x7f0803ee) differ only by "on" at the end of
   * the name. A typo between them still compiles and silently selects the other drawable.
   */
  @DrawableRes public static final int common_app_ic = 0x7f0803ed;

  @DrawableRes public static final int common_app_icon = 0x7f0803ee;

  @DrawableRes public static final int common_bg_dialog_confirm = 0x7f0803ef;

  @DrawableRes public static final int common_choose_ic = 0x7f0803f0;

  /**
   * common_preference_non_bg here is 0x7f0803f1, and perference_non_bg, spelled as it stands, is a
   * separate entry at 0x7f0805de. Code that names one does not reach the other.
   */
  @DrawableRes public static final int common_preference_non_bg = 0x7f0803f1;

  @DrawableRes public static final int common_preference_right_arrow = 0x7f0803f2;

  @DrawableRes public static final int common_red_dot_ic = 0x7f0803f3;

  @DrawableRes public static final int common_settings = 0x7f0803f4;

  @DrawableRes public static final int common_speak_update_bg = 0x7f0803f5;

  @DrawableRes public static final int common_unchoose_ic = 0x7f0803f6;

  @DrawableRes public static final int common_word_btn = 0x7f0803f7;

  @DrawableRes public static final int common_word_sort = 0x7f0803f8;

  @DrawableRes public static final int common_word_sort_os2 = 0x7f0803f9;

  @DrawableRes public static final int cursor_conv_input = 0x7f0803fa;

  /**
   * d15_rect_bg holds 0x7f0803fb. The digits in its name are part of the identifier only, and this
   * class gives them no other meaning.
   */
  @DrawableRes public static final int d15_rect_bg = 0x7f0803fb;

  /**
   * The design_ entries span 0x7f0803fc to 0x7f080400. Where two entries such as
   * design_ic_visibility and design_ic_visibility_off sit side by side, the _off name sorts right
   * after its base name and takes the next id.
   */
  @DrawableRes public static final int design_fab_background = 0x7f0803fc;

  @DrawableRes public static final int design_ic_visibility = 0x7f0803fd;

  @DrawableRes public static final int design_ic_visibility_off = 0x7f0803fe;

  @DrawableRes public static final int design_password_eye = 0x7f0803ff;

  @DrawableRes public static final int design_snackbar_background = 0x7f080400;

  @DrawableRes public static final int dial_number_circle_shape = 0x7f080401;

  @DrawableRes public static final int dial_number_text_color = 0x7f080402;

  @DrawableRes public static final int file_leading_icon = 0x7f080403;

  @DrawableRes public static final int file_select_icon = 0x7f080404;

  /**
   * fold holds 0x7f080405, while unfold is far below at 0x7f0805f1. Names that read as a pair need
   * not be neighbours, so their ids can't be worked out from one another.
   */
  @DrawableRes public static final int fold = 0x7f080405;

  /**
   * The five green_ entries take 0x7f080406 to 0x7f08040a, matching the blue_ and red_ groups in
   * shape, each as ordinary drawable ids.
   */
  @DrawableRes public static final int green_214 = 0x7f080406;

  @DrawableRes public static final int green_271 = 0x7f080407;

  @DrawableRes public static final int green_620 = 0x7f080408;

  @DrawableRes public static final int green_723 = 0x7f080409;

  @DrawableRes public static final int green_812 = 0x7f08040a;

  /**
   * The hear_ prefix begins here at 0x7f08040b and runs through hear_title_bg at 0x7f08046b, which
   * is 97 entries. hear_add_button_bg and music_add_button_bg (0x7f080491) are unrelated constants
   * despite their shared tail.
   */
  @DrawableRes public static final int hear_add_button_bg = 0x7f08040b;

  @DrawableRes public static final int hear_added_button_bg = 0x7f08040c;

  @DrawableRes public static final int hear_app_icon = 0x7f08040d;

  @DrawableRes public static final int hear_bg_bottom_kit = 0x7f08040e;

  @DrawableRes public static final int hear_bg_create_common_word = 0x7f08040f;

  @DrawableRes public static final int hear_bg_dialog_bottom = 0x7f080410;

  @DrawableRes public static final int hear_bg_dialog_tile = 0x7f080411;

  @DrawableRes public static final int hear_bg_enlarge_gradient_bottom = 0x7f080412;

  @DrawableRes public static final int hear_bg_enlarge_gradient_top = 0x7f080413;

  @DrawableRes public static final int hear_bg_hint_toast = 0x7f080414;

  @DrawableRes public static final int hear_bg_msg_check = 0x7f080415;

  @DrawableRes public static final int hear_bg_msg_click = 0x7f080416;

  @DrawableRes public static final int hear_bg_msg_edit = 0x7f080417;

  @DrawableRes public static final int hear_bg_msg_popup = 0x7f080418;

  @DrawableRes public static final int hear_bg_msg_tips = 0x7f080419;

  @DrawableRes public static final int hear_bg_recording_notify = 0x7f08041a;

  /**
   * The tts message background comes in a plain form at 0x7f08041b and a _font_size form at
   * 0x7f08041c. The voice-message selector below follows the same pattern at 0x7f08041d and
   * 0x7f08041e.
   */
  @DrawableRes public static final int hear_bg_tts_msg = 0x7f08041b;

  @DrawableRes public static final int hear_bg_tts_msg_font_size = 0x7f08041c;

  @DrawableRes public static final int hear_bg_voice_msg_sel = 0x7f08041d;

  @DrawableRes public static final int hear_bg_voice_msg_sel_font_size = 0x7f08041e;

  @DrawableRes public static final int hear_bg_voice_record_ring = 0x7f08041f;

  /**
   * hear_big_a is 0x7f080420 and hear_small_a is 0x7f08046a. The two sit far apart, so no offset
   * between them can be relied on.
   */
  @DrawableRes public static final int hear_big_a = 0x7f080420;

  /**
   * The hear_bot_msg_*_sel entries (0x7f080421 to 0x7f080423) are separate from the hear_msg_*_bot
   * entries (0x7f080449, 0x7f08044d, 0x7f080450). The same words in a different order give a
   * different field and a different id.
   */
  @DrawableRes public static final int hear_bot_msg_book_sel = 0x7f080421;

  @DrawableRes public static final int hear_bot_msg_copy_sel = 0x7f080422;

  @DrawableRes public static final int hear_bot_msg_del_sel = 0x7f080423;

  @DrawableRes public static final int hear_cancel_underline = 0x7f080424;

  @DrawableRes public static final int hear_color_bar = 0x7f080425;

  @DrawableRes public static final int hear_enlarge_view_bg = 0x7f080426;

  @DrawableRes public static final int hear_error_view = 0x7f080427;

  @DrawableRes public static final int hear_ic_checkbox_choose = 0x7f080428;

  @DrawableRes public static final int hear_ic_checkbox_unchoose = 0x7f080429;

  @DrawableRes public static final int hear_ic_clear_history = 0x7f08042a;

  @DrawableRes public static final int hear_ic_close = 0x7f08042b;

  @DrawableRes public static final int hear_ic_common_word = 0x7f08042c;

  @DrawableRes public static final int hear_ic_common_word_add = 0x7f08042d;

  @DrawableRes public static final int hear_ic_delete_common_word = 0x7f08042e;

  @DrawableRes public static final int hear_ic_edit_clear = 0x7f08042f;

  @DrawableRes public static final int hear_ic_edit_search = 0x7f080430;

  @DrawableRes public static final int hear_ic_error_notify = 0x7f080431;

  @DrawableRes public static final int hear_ic_forward_img = 0x7f080432;

  @DrawableRes public static final int hear_ic_guide_checked = 0x7f080433;

  @DrawableRes public static final int hear_ic_guide_unchecked = 0x7f080434;

  @DrawableRes public static final int hear_ic_keyboard = 0x7f080435;

  @DrawableRes public static final int hear_ic_more = 0x7f080436;

  @DrawableRes public static final int hear_ic_more_msg = 0x7f080437;

  @DrawableRes public static final int hear_ic_order_common_word = 0x7f080438;

  @DrawableRes public static final int hear_ic_record_ring = 0x7f080439;

  /**
   * The idle and listen record-state icons are adjacent at 0x7f08043a and 0x7f08043b. Code that
   * switches state has to swap between these two fields explicitly.
   */
  @DrawableRes public static final int hear_ic_record_state_idle = 0x7f08043a;

  @DrawableRes public static final int hear_ic_record_state_listen = 0x7f08043b;

  @DrawableRes public static final int hear_ic_reverse_img = 0x7f08043c;

  @DrawableRes public static final int hear_ic_scroll_bar = 0x7f08043d;

  @DrawableRes public static final int hear_ic_search = 0x7f08043e;

  @DrawableRes public static final int hear_ic_send = 0x7f08043f;

  @DrawableRes public static final int hear_ic_small_window = 0x7f080440;

  @DrawableRes public static final int hear_ic_speaker_check = 0x7f080441;

  @DrawableRes public static final int hear_ic_speaker_uncheck = 0x7f080442;

  @DrawableRes public static final int hear_ic_title_bg = 0x7f080443;

  @DrawableRes public static final int hear_ic_tts_msg = 0x7f080444;

  @DrawableRes public static final int hear_ic_vertical_scroll_bar = 0x7f080445;

  @DrawableRes public static final int hear_icon_privacy = 0x7f080446;

  @DrawableRes public static final int hear_listener_ic = 0x7f080447;

  /**
   * Each message action has three forms. For example, hear_msg_book, hear_msg_book_bot and
   * hear_msg_book_unselect hold 0x7f080448, 0x7f080449 and 0x7f08044a, and the copy and del
   * entries follow the same triple layout.
   */
  @DrawableRes public static final int hear_msg_book = 0x7f080448;

  @DrawableRes public static final int hear_msg_book_bot = 0x7f080449;

  @DrawableRes public static final int hear_msg_book_unselect = 0x7f08044a;

  @DrawableRes public static final int hear_msg_check = 0x7f08044b;

  @DrawableRes public static final int hear_msg_copy = 0x7f08044c;

  @DrawableRes public static final int hear_msg_copy_bot = 0x7f08044d;

  @DrawableRes public static final int hear_msg_copy_unselect = 0x7f08044e;

  @DrawableRes public static final int hear_msg_del = 0x7f08044f;

  @DrawableRes public static final int hear_msg_del_bot = 0x7f080450;

  @DrawableRes public static final int hear_msg_del_unselect = 0x7f080451;

  @DrawableRes public static final int hear_msg_enquire = 0x7f080452;

  @DrawableRes public static final int hear_msg_mark = 0x7f080453;

  @DrawableRes public static final int hear_msg_multi = 0x7f080454;

  @DrawableRes public static final int hear_msg_uncheck = 0x7f080455;

  @DrawableRes public static final int hear_pop_bgs = 0x7f080456;

  @DrawableRes public static final int hear_search_cursor_color = 0x7f080457;

  @DrawableRes public static final int hear_seek_bar_bg = 0x7f080458;

  @DrawableRes public static final int hear_seek_bar_bg_parent = 0x7f080459;

  /**
   * The seek-bar dot has three forms: plain at 0x7f08045a, _new at 0x7f08045b and _new_os2 at
   * 0x7f08045c. A new form would need its own field, and callers would have to be changed to use
   * it.
   */
  @DrawableRes public static final int hear_seek_bar_dot = 0x7f08045a;

  @DrawableRes public static final int hear_seek_bar_dot_new = 0x7f08045b;

  @DrawableRes public static final int hear_seek_bar_dot_new_os2 = 0x7f08045c;

  /**
   * The hear_selector_ entries run from 0x7f08045d to 0x7f080465. Selector and plain icon names,
   * such as hear_selector_ic_more and hear_ic_more (0x7f080436), are separate ids.
   */
  @DrawableRes public static final int hear_selector_delete_common_word = 0x7f08045d;

  @DrawableRes public static final int hear_selector_enlarge_forward = 0x7f08045e;

  @DrawableRes public static final int hear_selector_enlarge_reverse = 0x7f08045f;

  @DrawableRes public static final int hear_selector_ic_keyboard = 0x7f080460;

  @DrawableRes public static final int hear_selector_ic_more = 0x7f080461;

  @DrawableRes public static final int hear_selector_kit_item_bg = 0x7f080462;

  @DrawableRes public static final int hear_selector_order_common_word = 0x7f080463;

  @DrawableRes public static final int hear_selector_radio_btn = 0x7f080464;

  @DrawableRes public static final int hear_selector_send = 0x7f080465;

  @DrawableRes public static final int hear_setting_ic = 0x7f080466;

  @DrawableRes public static final int hear_setting_ic_sel = 0x7f080467;

  @DrawableRes public static final int hear_setting_upgrade_new_bg = 0x7f080468;

  @DrawableRes public static final int hear_slider = 0x7f080469;

  @DrawableRes public static final int hear_small_a = 0x7f08046a;

  @DrawableRes public static final int hear_title_bg = 0x7f08046b;

  /**
   * The unprefixed ic_ entries start at 0x7f08046c. ic_main_score_item (0x7f080470) is distinct
   * from music_ic_main_score_item (0x7f0804d9), even though the names overlap.
   */
  @DrawableRes public static final int ic_arrow_down_24dp = 0x7f08046c;

  @DrawableRes public static final int ic_back = 0x7f08046d;

  @DrawableRes public static final int ic_clock_black_24dp = 0x7f08046e;

  @DrawableRes public static final int ic_keyboard_black_24dp = 0x7f08046f;

  @DrawableRes public static final int ic_main_score_item = 0x7f080470;

  @DrawableRes public static final int ic_main_score_item_fold = 0x7f080471;

  /**
   * The ic_mtrl_ entries (0x7f080472 to 0x7f080475) and the mtrl_ entries below (0x7f080486 to
   * 0x7f08048f) are not next to each other, because other names sort between them.
   */
  @DrawableRes public static final int ic_mtrl_checked_circle = 0x7f080472;

  @DrawableRes public static final int ic_mtrl_chip_checked_black = 0x7f080473;

  @DrawableRes public static final int ic_mtrl_chip_checked_circle = 0x7f080474;

  @DrawableRes public static final int ic_mtrl_chip_close_circle = 0x7f080475;

  @DrawableRes public static final int ic_tts_msg_error = 0x7f080476;

  @DrawableRes public static final int icon_more = 0x7f080477;

  @DrawableRes public static final int indicator = 0x7f080478;

  @DrawableRes public static final int indicator_center_text_button = 0x7f080479;

  @DrawableRes public static final int mantle = 0x7f08047a;

  /**
   * The material_ entries fill 0x7f08047b to 0x7f080484. Their _24dp suffixes are part of the
   * names only and have no bearing on the values.
   */
  @DrawableRes public static final int material_cursor_drawable = 0x7f08047b;

  @DrawableRes public static final int material_ic_calendar_black_24dp = 0x7f08047c;

  @DrawableRes public static final int material_ic_clear_black_24dp = 0x7f08047d;

  @DrawableRes public static final int material_ic_edit_black_24dp = 0x7f08047e;

  @DrawableRes public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08047f;

  @DrawableRes public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080480;

  @DrawableRes public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080481;

  @DrawableRes public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080482;

  @DrawableRes public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080483;

  @DrawableRes public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080484;

  /**
   * moveboolbutton_on_off is one entry (0x7f080485), not an on/off pair. Any state switching comes
   * from the drawable resource itself or from its caller, not from two ids here.
   */
  @DrawableRes public static final int moveboolbutton_on_off = 0x7f080485;

  @DrawableRes public static final int mtrl_dialog_background = 0x7f080486;

  @DrawableRes public static final int mtrl_dropdown_arrow = 0x7f080487;

  @DrawableRes public static final int mtrl_ic_arrow_drop_down = 0x7f080488;

  @DrawableRes public static final int mtrl_ic_arrow_drop_up = 0x7f080489;

  @DrawableRes public static final int mtrl_ic_cancel = 0x7f08048a;

  @DrawableRes public static final int mtrl_ic_error = 0x7f08048b;

  @DrawableRes public static final int mtrl_navigation_bar_item_background = 0x7f08048c;

  @DrawableRes public static final int mtrl_popupmenu_background = 0x7f08048d;

  @DrawableRes public static final int mtrl_popupmenu_background_dark = 0x7f08048e;

  @DrawableRes public static final int mtrl_tabs_default_indicator = 0x7f08048f;

  /**
   * The music_ prefix starts at 0x7f080490 and runs through music_zoom_background at 0x7f08051a,
   * which is 139 entries, the largest contiguous name group before the torviria_ block.
   */
  @DrawableRes public static final int music_add_book_shelf_bg = 0x7f080490;

  @DrawableRes public static final int music_add_button_bg = 0x7f080491;

  @DrawableRes public static final int music_added_button_bg = 0x7f080492;

  @DrawableRes public static final int music_ai_music_app_sample = 0x7f080493;

  @DrawableRes public static final int music_ai_music_card_background = 0x7f080494;

  @DrawableRes public static final int music_ai_music_convert_success_end = 0x7f080495;

  @DrawableRes public static final int music_ai_music_item_tag = 0x7f080496;

  @DrawableRes public static final int music_ai_music_ready = 0x7f080497;

  @DrawableRes public static final int music_ai_music_ready_state = 0x7f080498;

  @DrawableRes public static final int music_ai_music_repository = 0x7f080499;

  @DrawableRes public static final int music_ai_music_repository_icon = 0x7f08049a;

  @DrawableRes public static final int music_ai_music_repository_modify = 0x7f08049b;

  @DrawableRes public static final int music_ai_music_sample = 0x7f08049c;

  @DrawableRes public static final int music_ai_music_sample_fold = 0x7f08049d;

  @DrawableRes public static final int music_ai_music_tag = 0x7f08049e;

  @DrawableRes public static final int music_ai_musicxml_convert_background = 0x7f08049f;

  @DrawableRes public static final int music_ai_musicxml_convert_background_state = 0x7f0804a0;

  @DrawableRes public static final int music_ai_musicxml_converting_background = 0x7f0804a1;

  /**
   * music_ai_musicxml_flaot_view_background keeps the spelling shown. Because a field is found by
   * its exact name, code must use this spelling to reach 0x7f0804a2.
   */
  @DrawableRes public static final int music_ai_musicxml_flaot_view_background = 0x7f0804a2;

  @DrawableRes public static final int music_aimusicxml_tip_listening = 0x7f0804a3;

  @DrawableRes public static final int music_app = 0x7f0804a4;

  @DrawableRes public static final int music_app_round = 0x7f0804a5;

  @DrawableRes public static final int music_back_ic = 0x7f0804a6;

  @DrawableRes public static final int music_bg_float_control = 0x7f0804a7;

  @DrawableRes public static final int music_bg_fold = 0x7f0804a8;

  @DrawableRes public static final int music_bg_musescore = 0x7f0804a9;

  /**
   * The _fold twins sit right after their base names. For example, music_bg_musescore is
   * 0x7f0804a9 and music_bg_musescore_fold is 0x7f0804aa, so each such pair differs by one.
   */
  @DrawableRes public static final int music_bg_musescore_fold = 0x7f0804aa;

  @DrawableRes public static final int music_bg_musicalion = 0x7f0804ab;

  @DrawableRes public static final int music_bg_musicalion_fold = 0x7f0804ac;

  @DrawableRes public static final int music_border_music_item = 0x7f0804ad;

  @DrawableRes public static final int music_button_selector = 0x7f0804ae;

  @DrawableRes public static final int music_cancel = 0x7f0804af;

  @DrawableRes public static final int music_collect_ic = 0x7f0804b0;

  @DrawableRes public static final int music_content_introduction_first = 0x7f0804b1;

  @DrawableRes public static final int music_content_introduction_first_fold = 0x7f0804b2;

  @DrawableRes public static final int music_content_introduction_second = 0x7f0804b3;

  @DrawableRes public static final int music_content_introduction_second_fold = 0x7f0804b4;

  @DrawableRes public static final int music_content_introduction_third = 0x7f0804b5;

  @DrawableRes public static final int music_content_introduction_third_fold = 0x7f0804b6;

  /**
   * The music_control_speed_ set (0x7f0804b7 to 0x7f0804bb) is separate from the
   * music_play_control_ set further down (0x7f0804ec to 0x7f0804f0), even though both carry fast,
   * normal and slow words.
   */
  @DrawableRes public static final int music_control_speed_fast = 0x7f0804b7;

  @DrawableRes public static final int music_control_speed_max = 0x7f0804b8;

  @DrawableRes public static final int music_control_speed_min = 0x7f0804b9;

  @DrawableRes public static final int music_control_speed_normal = 0x7f0804ba;

  @DrawableRes public static final int music_control_speed_slow = 0x7f0804bb;

  @DrawableRes public static final int music_control_zoom_in = 0x7f0804bc;

  @DrawableRes public static final int music_control_zoom_in_night = 0x7f0804bd;

  @DrawableRes public static final int music_control_zoom_out = 0x7f0804be;

  @DrawableRes public static final int music_default_ic = 0x7f0804bf;

  @DrawableRes public static final int music_desk_ai_icon = 0x7f0804c0;

  @DrawableRes public static final int music_desk_find_icon = 0x7f0804c1;

  @DrawableRes public static final int music_desk_mine_icon = 0x7f0804c2;

  @DrawableRes public static final int music_desk_unselect_ai_icon = 0x7f0804c3;

  @DrawableRes public static final int music_desk_unselect_find_icon = 0x7f0804c4;

  @DrawableRes public static final int music_desk_unselect_mine_icon = 0x7f0804c5;

  @DrawableRes public static final int music_dot_select = 0x7f0804c6;

  @DrawableRes public static final int music_dot_unselect = 0x7f0804c7;

  @DrawableRes public static final int music_error_bg = 0x7f0804c8;

  @DrawableRes public static final int music_file_ic = 0x7f0804c9;

  @DrawableRes public static final int music_file_no_select = 0x7f0804ca;

  @DrawableRes public static final int music_file_search = 0x7f0804cb;

  @DrawableRes public static final int music_file_sort = 0x7f0804cc;

  @DrawableRes public static final int music_find_edit_bg = 0x7f0804cd;

  @DrawableRes public static final int music_float_view_close = 0x7f0804ce;

  @DrawableRes public static final int music_float_view_close_background = 0x7f0804cf;

  @DrawableRes public static final int music_float_view_close_disable = 0x7f0804d0;

  @DrawableRes public static final int music_float_view_icon = 0x7f0804d1;

  @DrawableRes public static final int music_float_view_icon_small_left = 0x7f0804d2;

  @DrawableRes public static final int music_float_view_min = 0x7f0804d3;

  /**
   * music_float_view_repsotiroy is taken exactly as spelled and holds 0x7f0804d4. A search for a
   * differently spelled name would not find it.
   */
  @DrawableRes public static final int music_float_view_repsotiroy = 0x7f0804d4;

  @DrawableRes public static final int music_hot_recommend = 0x7f0804d5;

  @DrawableRes public static final int music_ic_account_unlogin = 0x7f0804d6;

  @DrawableRes public static final int music_ic_check = 0x7f0804d7;

  @DrawableRes public static final int music_ic_float_control = 0x7f0804d8;

  @DrawableRes public static final int music_ic_main_score_item = 0x7f0804d9;

  @DrawableRes public static final int music_ic_uncheck = 0x7f0804da;

  @DrawableRes public static final int music_land_play_control_bg = 0x7f0804db;

  @DrawableRes public static final int music_last_page_bg = 0x7f0804dc;

  @DrawableRes public static final int music_ledding_ic = 0x7f0804dd;

  @DrawableRes public static final int music_listening_icon = 0x7f0804de;

  @DrawableRes public static final int music_main_content_bg = 0x7f0804df;

  /**
   * The metronome entries use on and off, each with plain, _state and _state_night forms, and
   * occupy 0x7f0804e0 through 0x7f0804e5 with all off forms first.
   */
  @DrawableRes public static final int music_metronome_off = 0x7f0804e0;

  @DrawableRes public static final int music_metronome_off_state = 0x7f0804e1;

  @DrawableRes public static final int music_metronome_off_state_night = 0x7f0804e2;

  @DrawableRes public static final int music_metronome_on = 0x7f0804e3;

  @DrawableRes public static final int music_metronome_on_state = 0x7f0804e4;

  @DrawableRes public static final int music_metronome_on_state_night = 0x7f0804e5;

  @DrawableRes public static final int music_mine_arrow_ic = 0x7f0804e6;

  @DrawableRes public static final int music_next_page_bg = 0x7f0804e7;

  @DrawableRes public static final int music_no_music_anim = 0x7f0804e8;

  @DrawableRes public static final int music_page_num_bg = 0x7f0804e9;

  @DrawableRes public static final int music_play_collect_ic = 0x7f0804ea;

  @DrawableRes public static final int music_play_control_bg = 0x7f0804eb;

  @DrawableRes public static final int music_play_control_fast = 0x7f0804ec;

  @DrawableRes public static final int music_play_control_fast_max = 0x7f0804ed;

  @DrawableRes public static final int music_play_control_normal = 0x7f0804ee;

  @DrawableRes public static final int music_play_control_slow = 0x7f0804ef;

  @DrawableRes public static final int music_play_control_slow_min = 0x7f0804f0;

  @DrawableRes public static final int music_play_control_speed_bg = 0x7f0804f1;

  @DrawableRes public static final int music_play_ic_jump_to = 0x7f0804f2;

  @DrawableRes public static final int music_play_ic_pause = 0x7f0804f3;

  @DrawableRes public static final int music_play_ic_playing = 0x7f0804f4;

  @DrawableRes public static final int music_play_ic_recycle_closed = 0x7f0804f5;

  @DrawableRes public static final int music_play_ic_recycle_end = 0x7f0804f6;

  @DrawableRes public static final int music_play_ic_recycle_open = 0x7f0804f7;

  @DrawableRes public static final int music_play_ic_settings = 0x7f0804f8;

  @DrawableRes public static final int music_play_ic_start_point = 0x7f0804f9;

  @DrawableRes public static final int music_play_ic_zoom_out = 0x7f0804fa;

  @DrawableRes public static final int music_play_uncollect_ic = 0x7f0804fb;

  @DrawableRes public static final int music_rect = 0x7f0804fc;

  @DrawableRes public static final int music_select_ic = 0x7f0804fd;

  /**
   * The three music_selector_desk_ entries (0x7f0804fe to 0x7f080500) are separate from the
   * music_desk_ and music_desk_unselect_ icons at 0x7f0804c0 to 0x7f0804c5.
   */
  @DrawableRes public static final int music_selector_desk_ai_icon = 0x7f0804fe;

  @DrawableRes public static final int music_selector_desk_find_icon = 0x7f0804ff;

  @DrawableRes public static final int music_selector_desk_mine_icon = 0x7f080500;

  @DrawableRes public static final int music_selector_jump_to = 0x7f080501;

  @DrawableRes public static final int music_selector_pause = 0x7f080502;

  @DrawableRes public static final int music_selector_play = 0x7f080503;

  @DrawableRes public static final int music_selector_play_pause_disable = 0x7f080504;

  @DrawableRes public static final int music_selector_radio_btn = 0x7f080505;

  @DrawableRes public static final int music_selector_recycler = 0x7f080506;

  @DrawableRes public static final int music_selector_recycler_open = 0x7f080507;

  @DrawableRes public static final int music_selector_start_point = 0x7f080508;

  @DrawableRes public static final int music_sort_iv = 0x7f080509;

  @DrawableRes public static final int music_title_side_color_background = 0x7f08050a;

  @DrawableRes public static final int music_transition_add_bg = 0x7f08050b;

  @DrawableRes public static final int music_transition_sub_bg = 0x7f08050c;

  @DrawableRes public static final int music_user_guide_background = 0x7f08050d;

  /**
   * Each user-guide page has a plain and a _fold entry, such as 0x7f08050e and 0x7f08050f for the
   * first page. The second and third pages take 0x7f080513/0x7f080514 and 0x7f080516/0x7f080517.
   */
  @DrawableRes public static final int music_user_guide_first_page_guide = 0x7f08050e;

  @DrawableRes public static final int music_user_guide_first_page_guide_fold = 0x7f08050f;

  @DrawableRes public static final int music_user_guide_indicator_background_selected = 0x7f080510;

  @DrawableRes public static final int music_user_guide_indicator_background_unselected = 0x7f080511;

  @DrawableRes public static final int music_user_guide_next_background = 0x7f080512;

  @DrawableRes public static final int music_user_guide_second_page_guide = 0x7f080513;

  @DrawableRes public static final int music_user_guide_second_page_guide_fold = 0x7f080514;

  @DrawableRes public static final int music_user_guide_skip_background = 0x7f080515;

  @DrawableRes public static final int music_user_guide_third_page_guide = 0x7f080516;

  @DrawableRes public static final int music_user_guide_third_page_guide_fold = 0x7f080517;

  @DrawableRes public static final int music_voice_anim_rotate = 0x7f080518;

  @DrawableRes public static final int music_word_clear = 0x7f080519;

  @DrawableRes public static final int music_zoom_background = 0x7f08051a;

  /**
   * navigation_empty_icon holds 0x7f08051b. Like every entry here, it is nonzero, so it can't be
   * confused with a caller's 0 default.
   */
  @DrawableRes public static final int navigation_empty_icon = 0x7f08051b;

  @DrawableRes public static final int net_error_view = 0x7f08051c;

  /**
   * The notification_ and notify_ entries occupy 0x7f08051d through 0x7f080529, thirteen ids.
   * Their _normal, _pressed and _low forms are each separate constants.
   */
  @DrawableRes public static final int notification_action_background = 0x7f08051d;

  @DrawableRes public static final int notification_bg = 0x7f08051e;

  @DrawableRes public static final int notification_bg_low = 0x7f08051f;

  @DrawableRes public static final int notification_bg_low_normal = 0x7f080520;

  @DrawableRes public static final int notification_bg_low_pressed = 0x7f080521;

  @DrawableRes public static final int notification_bg_normal = 0x7f080522;

  @DrawableRes public static final int notification_bg_normal_pressed = 0x7f080523;

  @DrawableRes public static final int notification_icon = 0x7f080524;

  @DrawableRes public static final int notification_icon_background = 0x7f080525;

  @DrawableRes public static final int notification_template_icon_bg = 0x7f080526;

  @DrawableRes public static final int notification_template_icon_low_bg = 0x7f080527;

  @DrawableRes public static final int notification_tile_bg = 0x7f080528;

  @DrawableRes public static final int notify_panel_notification_icon_bg = 0x7f080529;

  /**
   * The torviria_ block starts at 0x7f08052a. Many names appear twice with _rom13_5 and _rom14_0
   * endings, and each ending is a separate field whose value is one apart from its twin.
   */
  @DrawableRes public static final int torviria_anim_fab_rom14_0 = 0x7f08052a;

  @DrawableRes public static final int torviria_badgedrawable_mark_important_rom13_5 = 0x7f08052b;

  @DrawableRes public static final int torviria_dialog_background_rom13_5 = 0x7f08052c;

  @DrawableRes public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f08052d;

  @DrawableRes public static final int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f08052e;

  @DrawableRes public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 0x7f08052f;

  @DrawableRes public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f080530;

  @DrawableRes public static final int torviria_seekbar_horizontal_rom13_5 = 0x7f080531;

  @DrawableRes public static final int torviria_seekbar_level_horizontal_light_rom13_5 = 0x7f080532;

  @DrawableRes public static final int torviria_seekbar_level_thumb_disable_rom13_5 = 0x7f080533;

  @DrawableRes public static final int torviria_seekbar_level_thumb_rom13_5 = 0x7f080534;

  @DrawableRes public static final int torviria_seekbar_level_tick_mark_rom13_5 = 0x7f080535;

  @DrawableRes public static final int torviria_seekbar_progress_horizontal_light_rom13_5 = 0x7f080536;

  @DrawableRes public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 0x7f080537;

  @DrawableRes public static final int torviria_seekbar_thumb_light_rom13_5 = 0x7f080538;

  @DrawableRes public static final int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 0x7f080539;

  @DrawableRes public static final int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 0x7f08053a;

  @DrawableRes public static final int torviria_seekbar_thumb_normal_light_rom13_5 = 0x7f08053b;

  @DrawableRes public static final int torviria_seekbar_toast_bg_rom14_0 = 0x7f08053c;

  @DrawableRes public static final int torviria_toolbar_icon_back_rom13_5 = 0x7f08053d;

  /**
   * As a worked pair, torviria_vcheckbox_all_none_anim_off_light_rom13_5 is 0x7f08053e and its
   * _rom14_0 twin is 0x7f08053f. Code that picks by ending has to name both fields, because
   * nothing here derives one from the other.
   */
  @DrawableRes public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 0x7f08053e;

  @DrawableRes public static final int torviria_vcheckbox_all_none_anim_off_light_rom14_0 = 0x7f08053f;

  @DrawableRes public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 0x7f080540;

  @DrawableRes public static final int torviria_vcheckbox_all_none_anim_on_light_rom14_0 = 0x7f080541;

  @DrawableRes public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 0x7f080542;

  @DrawableRes public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0 = 0x7f080543;

  @DrawableRes public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 0x7f080544;

  @DrawableRes public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0 = 0x7f080545;

  @DrawableRes public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 0x7f080546;

  @DrawableRes public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0 = 0x7f080547;

  @DrawableRes public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 0x7f080548;

  @DrawableRes public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0 = 0x7f080549;

  @DrawableRes public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 0x7f08054a;

  @DrawableRes public static final int torviria_vcheckbox_all_part_anim_off_light_rom14_0 = 0x7f08054b;

  @DrawableRes public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 0x7f08054c;

  @DrawableRes public static final int torviria_vcheckbox_all_part_anim_on_light_rom14_0 = 0x7f08054d;

  @DrawableRes public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 0x7f08054e;

  @DrawableRes public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0 = 0x7f08054f;

  @DrawableRes public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 0x7f080550;

  @DrawableRes public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0 = 0x7f080551;

  @DrawableRes public static final int torviria_vcheckbox_dialog_off_normal_light_rom13_5 = 0x7f080552;

  @DrawableRes public static final int torviria_vcheckbox_dialog_off_normal_light_rom14_0 = 0x7f080553;

  @DrawableRes public static final int torviria_vcheckbox_dialog_on_normal_light_rom13_5 = 0x7f080554;

  @DrawableRes public static final int torviria_vcheckbox_dialog_on_normal_light_rom14_0 = 0x7f080555;

  @DrawableRes public static final int torviria_vcheckbox_off_normal_light_rom13_5 = 0x7f080556;

  @DrawableRes public static final int torviria_vcheckbox_off_normal_light_rom14_0 = 0x7f080557;

  @DrawableRes public static final int torviria_vcheckbox_on_normal_light_rom13_5 = 0x7f080558;

  @DrawableRes public static final int torviria_vcheckbox_on_normal_light_rom14_0 = 0x7f080559;

  @DrawableRes public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 0x7f08055a;

  @DrawableRes public static final int torviria_vcheckbox_part_none_anim_off_light_rom14_0 = 0x7f08055b;

  @DrawableRes public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 0x7f08055c;

  @DrawableRes public static final int torviria_vcheckbox_part_none_anim_on_light_rom14_0 = 0x7f08055d;

  @DrawableRes public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 0x7f08055e;

  @DrawableRes public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0 = 0x7f08055f;

  @DrawableRes public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 0x7f080560;

  @DrawableRes public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0 = 0x7f080561;

  @DrawableRes public static final int torviria_vcheckbox_part_on_normal_light_rom13_5 = 0x7f080562;

  @DrawableRes public static final int torviria_vcheckbox_part_on_normal_light_rom14_0 = 0x7f080563;

  @DrawableRes public static final int torviria_vcheckbox_picture_off_normal_light_rom13_5 = 0x7f080564;

  @DrawableRes public static final int torviria_vcheckbox_picture_off_normal_light_rom14_0 = 0x7f080565;

  @DrawableRes public static final int torviria_vcheckbox_picture_on_normal_light_rom13_5 = 0x7f080566;

  @DrawableRes public static final int torviria_vcheckbox_picture_on_normal_light_rom14_0 = 0x7f080567;

  @DrawableRes public static final int torviria_vcheckbox_picture_part_on_normal_light_rom13_5 = 0x7f080568;

  @DrawableRes public static final int torviria_vcheckbox_picture_part_on_normal_light_rom14_0 = 0x7f080569;

  /**
   * The vedittext entries (0x7f08056a to 0x7f08056f) differ only in the middle of their long
   * names. Copying the wrong one still compiles and simply selects a different drawable.
   */
  @DrawableRes public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_red_rom13_5 = 0x7f08056a;

  @DrawableRes public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_rom13_5 = 0x7f08056b;

  @DrawableRes public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_bold_5dp_rom13_5 = 0x7f08056c;

  @DrawableRes public static final int torviria_vedittext_textfield_bg_light_round_stroke_no_rom13_5 = 0x7f08056d;

  @DrawableRes public static final int torviria_vedittext_textfield_bg_light_round_stroke_rom13_5 = 0x7f08056e;

  @DrawableRes public static final int torviria_vedittext_textfield_bg_text_cursor_rom13_5 = 0x7f08056f;

  @DrawableRes public static final int torviria_vlinearmenu_background_rom13_5 = 0x7f080570;

  @DrawableRes public static final int torviria_vlinearmenu_background_shape_rom13_5 = 0x7f080571;

  @DrawableRes public static final int torviria_vlinearmenu_icon_more_rom13_5 = 0x7f080572;

  @DrawableRes public static final int torviria_vlistitem_badge_background_rom13_0 = 0x7f080573;

  @DrawableRes public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f080574;

  @DrawableRes public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f080575;

  @DrawableRes public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f080576;

  @DrawableRes public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f080577;

  @DrawableRes public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f080578;

  @DrawableRes public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f080579;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f08057a;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f08057b;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f08057c;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f08057d;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f08057e;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f08057f;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f080580;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f080581;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f080582;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f080583;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f080584;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f080585;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f080586;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f080587;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f080588;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f080589;

  @DrawableRes public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f08058a;

  @DrawableRes public static final int torviria_vlistpopupwindow_dot_rom13_0 = 0x7f08058b;

  @DrawableRes public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = 0x7f08058c;

  @DrawableRes public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 0x7f08058d;

  /**
   * The four vpageindicator entries, 0x7f08058e to 0x7f080591, have no rom ending, unlike most of
   * this block. A caller must not assume every torviria_ name carries one.
   */
  @DrawableRes public static final int torviria_vpageindicator_black_indicator_selected = 0x7f08058e;

  @DrawableRes public static final int torviria_vpageindicator_black_indicator_unselected = 0x7f08058f;

  @DrawableRes public static final int torviria_vpageindicator_white_indicator_selected = 0x7f080590;

  @DrawableRes public static final int torviria_vpageindicator_white_indicator_unselected = 0x7f080591;

  @DrawableRes public static final int torviria_vprogress_horizontal_light_rom13_5 = 0x7f080592;

  /**
   * The vprogress entries mix _rom12_0 and _rom13_5 endings in name order, from 0x7f080593 to
   * 0x7f080599. As a result, the entries with one ending are not all contiguous.
   */
  @DrawableRes public static final int torviria_vprogress_light_change_color_rom12_0 = 0x7f080593;

  @DrawableRes public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f080594;

  @DrawableRes public static final int torviria_vprogress_light_drawable_rom12_0 = 0x7f080595;

  @DrawableRes public static final int torviria_vprogress_light_rom12_0 = 0x7f080596;

  @DrawableRes public static final int torviria_vprogress_light_rom13_5 = 0x7f080597;

  @DrawableRes public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f080598;

  @DrawableRes public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f080599;

  @DrawableRes public static final int torviria_vradiobutton_light_anim_off_rom13_5 = 0x7f08059a;

  @DrawableRes public static final int torviria_vradiobutton_light_anim_on_rom13_5 = 0x7f08059b;

  @DrawableRes public static final int torviria_vradiobutton_off_normal_light_rom13_5 = 0x7f08059c;

  @DrawableRes public static final int torviria_vradiobutton_on_normal_light_rom13_5 = 0x7f08059d;

  @DrawableRes public static final int torviria_vsearchview_2_content_bg_rom13_0 = 0x7f08059e;

  @DrawableRes public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 0x7f08059f;

  @DrawableRes public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 0x7f0805a0;

  @DrawableRes public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 0x7f0805a1;

  @DrawableRes public static final int torviria_vsearchview_text_cursor_rom13_0 = 0x7f0805a2;

  @DrawableRes public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 0x7f0805a3;

  @DrawableRes public static final int torviria_vspinner_tick_rom13_0 = 0x7f0805a4;

  @DrawableRes public static final int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f0805a5;

  @DrawableRes public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f0805a6;

  @DrawableRes public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f0805a7;

  /**
   * The vtoolbar icons run from 0x7f0805a8 to 0x7f0805dd. Every one of them ends in _rom13_5 here,
   * including the odd entry with a different prefix in the middle of the run.
   */
  @DrawableRes public static final int torviria_vtoolbar_icon_add_rom13_5 = 0x7f0805a8;

  @DrawableRes public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f0805a9;

  @DrawableRes public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f0805aa;

  @DrawableRes public static final int torviria_vtoolbar_icon_bill_rom13_5 = 0x7f0805ab;

  @DrawableRes public static final int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f0805ac;

  @DrawableRes public static final int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f0805ad;

  @DrawableRes public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f0805ae;

  @DrawableRes public static final int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f0805af;

  @DrawableRes public static final int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f0805b0;

  @DrawableRes public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f0805b1;

  @DrawableRes public static final int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f0805b2;

  @DrawableRes public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f0805b3;

  @DrawableRes public static final int torviria_vtoolbar_icon_details_rom13_5 = 0x7f0805b4;

  @DrawableRes public static final int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f0805b5;

  @DrawableRes public static final int torviria_vtoolbar_icon_email_rom13_5 = 0x7f0805b6;

  @DrawableRes public static final int torviria_vtoolbar_icon_export_rom13_5 = 0x7f0805b7;

  @DrawableRes public static final int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f0805b8;

  @DrawableRes public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f0805b9;

  @DrawableRes public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f0805ba;

  @DrawableRes public static final int torviria_vtoolbar_icon_help_rom13_5 = 0x7f0805bb;

  @DrawableRes public static final int torviria_vtoolbar_icon_history_rom13_5 = 0x7f0805bc;

  @DrawableRes public static final int torviria_vtoolbar_icon_home_rom13_5 = 0x7f0805bd;

  /**
   * This entry carries a different prefix and a repeated ending, yet it holds 0x7f0805be between
   * 0x7f0805bd and 0x7f0805bf. A search for names starting with torviria_vtoolbar_ would skip it,
   * even though its number falls inside that run.
   */
  @DrawableRes public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5 = 0x7f0805be;

  @DrawableRes public static final int torviria_vtoolbar_icon_like_rom13_5 = 0x7f0805bf;

  @DrawableRes public static final int torviria_vtoolbar_icon_list_rom13_5 = 0x7f0805c0;

  @DrawableRes public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f0805c1;

  @DrawableRes public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f0805c2;

  @DrawableRes public static final int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f0805c3;

  @DrawableRes public static final int torviria_vtoolbar_icon_message_rom13_5 = 0x7f0805c4;

  @DrawableRes public static final int torviria_vtoolbar_icon_more_rom13_5 = 0x7f0805c5;

  @DrawableRes public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f0805c6;

  @DrawableRes public static final int torviria_vtoolbar_icon_next_rom13_5 = 0x7f0805c7;

  @DrawableRes public static final int torviria_vtoolbar_icon_option_rom13_5 = 0x7f0805c8;

  @DrawableRes public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f0805c9;

  @DrawableRes public static final int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f0805ca;

  @DrawableRes public static final int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f0805cb;

  @DrawableRes public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f0805cc;

  @DrawableRes public static final int torviria_vtoolbar_icon_ring_bell_rom13_5 = 0x7f0805cd;

  @DrawableRes public static final int torviria_vtoolbar_icon_save_rom13_5 = 0x7f0805ce;

  @DrawableRes public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f0805cf;

  @DrawableRes public static final int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f0805d0;

  @DrawableRes public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f0805d1;

  @DrawableRes public static final int torviria_vtoolbar_icon_search_rom13_5 = 0x7f0805d2;

  @DrawableRes public static final int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f0805d3;

  @DrawableRes public static final int torviria_vtoolbar_icon_share_rom13_5 = 0x7f0805d4;

  @DrawableRes public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f0805d5;

  @DrawableRes public static final int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f0805d6;

  @DrawableRes public static final int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f0805d7;

  @DrawableRes public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f0805d8;

  @DrawableRes public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f0805d9;

  @DrawableRes public static final int torviria_vtoolbar_icon_video_rom13_5 = 0x7f0805da;

  @DrawableRes public static final int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f0805db;

  @DrawableRes public static final int torviria_vtoolbar_icon_window_scale_big_rom13_5 = 0x7f0805dc;

  @DrawableRes public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 0x7f0805dd;

  /**
   * perference_non_bg is used exactly as spelled and holds 0x7f0805de. It is independent of
   * common_preference_non_bg (0x7f0803f1).
   */
  @DrawableRes public static final int perference_non_bg = 0x7f0805de;

  @DrawableRes public static final int preference_list_divider_material = 0x7f0805df;

  /**
   * The red_ entries hold 0x7f0805e0 to 0x7f0805e4. As with blue_ and green_, the digits belong to
   * the name only.
   */
  @DrawableRes public static final int red_162 = 0x7f0805e0;

  @DrawableRes public static final int red_310 = 0x7f0805e1;

  @DrawableRes public static final int red_312 = 0x7f0805e2;

  @DrawableRes public static final int red_682 = 0x7f0805e3;

  @DrawableRes public static final int red_716 = 0x7f0805e4;

  @DrawableRes public static final int round_rect_background = 0x7f0805e5;

  @DrawableRes public static final int search_empty_image = 0x7f0805e6;

  @DrawableRes public static final int selector_settings_preference_bg = 0x7f0805e7;

  @DrawableRes public static final int shape_round_corner = 0x7f0805e8;

  @DrawableRes public static final int shape_round_corner_disable = 0x7f0805e9;

  @DrawableRes public static final int tab_indicator = 0x7f0805ea;

  @DrawableRes public static final int tab_indicator_text_button = 0x7f0805eb;

  @DrawableRes public static final int test_custom_background = 0x7f0805ec;

  @DrawableRes public static final int text_preference_title_bg = 0x7f0805ed;

  @DrawableRes public static final int tooltip_frame_dark = 0x7f0805ee;

  @DrawableRes public static final int tooltip_frame_light = 0x7f0805ef;

  @DrawableRes public static final int txt_more = 0x7f0805f0;

  @DrawableRes public static final int unfold = 0x7f0805f1;

  /**
   * The vigour_ prefix begins here at 0x7f0805f2 and runs to vigour_title_new_light at 0x7f08066f,
   * which is 126 entries.
   */
  @DrawableRes public static final int vigour_activity_title_bar_bg_light = 0x7f0805f2;

  @DrawableRes public static final int vigour_alert_dialog_btn_background_cancel = 0x7f0805f3;

  @DrawableRes public static final int vigour_alert_dialog_btn_background_del = 0x7f0805f4;

  @DrawableRes public static final int vigour_alert_dialog_btn_background_ok = 0x7f0805f5;

  @DrawableRes public static final int vigour_alert_dialog_btn_normal_cancel = 0x7f0805f6;

  @DrawableRes public static final int vigour_alert_dialog_btn_normal_del = 0x7f0805f7;

  @DrawableRes public static final int vigour_alert_dialog_btn_normal_ok = 0x7f0805f8;

  @DrawableRes public static final int vigour_alert_dialog_btn_pressed_cancel = 0x7f0805f9;

  @DrawableRes public static final int vigour_alert_dialog_btn_pressed_del = 0x7f0805fa;

  @DrawableRes public static final int vigour_alert_dialog_btn_pressed_ok = 0x7f0805fb;

  /**
   * Each check-button family has a selector-style base plus _anim_off, _anim_on and state forms.
   * For example, the withoutpart family fills 0x7f0805fc through 0x7f080602, and _disable forms
   * appear only in some families.
   */
  @DrawableRes public static final int vigour_btn_check_withoutpart_light = 0x7f0805fc;

  @DrawableRes public static final int vigour_btn_check_withoutpart_light_anim_off = 0x7f0805fd;

  @DrawableRes public static final int vigour_btn_check_withoutpart_light_anim_on = 0x7f0805fe;

  @DrawableRes public static final int vigour_btn_check_withoutpart_off_disable_light = 0x7f0805ff;

  @DrawableRes public static final int vigour_btn_check_withoutpart_off_normal_light = 0x7f080600;

  @DrawableRes public static final int vigour_btn_check_withoutpart_on_disable_light = 0x7f080601;

  @DrawableRes public static final int vigour_btn_check_withoutpart_on_normal_light = 0x7f080602;

  @DrawableRes public static final int vigour_btn_check_withoutpartforpicture_light = 0x7f080603;

  @DrawableRes public static final int vigour_btn_check_withoutpartforpicture_light_anim_off = 0x7f080604;

  @DrawableRes public static final int vigour_btn_check_withoutpartforpicture_light_anim_on = 0x7f080605;

  @DrawableRes public static final int vigour_btn_check_withoutpartforpicture_off_normal_light = 0x7f080606;

  @DrawableRes public static final int vigour_btn_check_withoutpartforpicture_on_normal_light = 0x7f080607;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_light = 0x7f080608;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_light_anim_off = 0x7f080609;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_light_anim_on = 0x7f08060a;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_off_disable_light = 0x7f08060b;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_off_normal_light = 0x7f08060c;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_on_disable_light = 0x7f08060d;

  @DrawableRes public static final int vigour_btn_check_withpartandselected_on_normal_light = 0x7f08060e;

  @DrawableRes public static final int vigour_btn_check_withpartandselectedforpicture_light = 0x7f08060f;

  @DrawableRes public static final int vigour_btn_check_withpartandselectedforpicture_light_anim_off = 0x7f080610;

  @DrawableRes public static final int vigour_btn_check_withpartandselectedforpicture_light_anim_on = 0x7f080611;

  @DrawableRes public static final int vigour_btn_check_withpartandselectedforpicture_off_normal_light = 0x7f080612;

  @DrawableRes public static final int vigour_btn_check_withpartandselectedforpicture_on_normal_light = 0x7f080613;

  @DrawableRes public static final int vigour_btn_check_withpartandunselected_light = 0x7f080614;

  @DrawableRes public static final int vigour_btn_check_withpartandunselected_light_anim_off = 0x7f080615;

  @DrawableRes public static final int vigour_btn_check_withpartandunselected_light_anim_on = 0x7f080616;

  @DrawableRes public static final int vigour_btn_check_withpartandunselected_off_normal_light = 0x7f080617;

  @DrawableRes public static final int vigour_btn_check_withpartandunselected_on_normal_light = 0x7f080618;

  @DrawableRes public static final int vigour_btn_check_withpartandunselectedforpicture_light = 0x7f080619;

  @DrawableRes public static final int vigour_btn_check_withpartandunselectedforpicture_light_anim_off = 0x7f08061a;

  @DrawableRes public static final int vigour_btn_check_withpartandunselectedforpicture_light_anim_on = 0x7f08061b;

  @DrawableRes public static final int vigour_btn_check_withpartandunselectedforpicture_off_normal_light = 0x7f08061c;

  @DrawableRes public static final int vigour_btn_check_withpartandunselectedforpicture_on_normal_light = 0x7f08061d;

  /**
   * The hightlight entries keep the spelling shown. Base, _normal and _pressed hold 0x7f08061e,
   * 0x7f08061f and 0x7f080620.
   */
  @DrawableRes public static final int vigour_btn_hightlight_background = 0x7f08061e;

  @DrawableRes public static final int vigour_btn_hightlight_background_normal = 0x7f08061f;

  @DrawableRes public static final int vigour_btn_hightlight_background_pressed = 0x7f080620;

  @DrawableRes public static final int vigour_btn_normal_background = 0x7f080621;

  @DrawableRes public static final int vigour_btn_radio_light = 0x7f080622;

  @DrawableRes public static final int vigour_btn_radio_light_anim_off = 0x7f080623;

  @DrawableRes public static final int vigour_btn_radio_light_anim_on = 0x7f080624;

  @DrawableRes public static final int vigour_btn_radio_off_disable_light = 0x7f080625;

  @DrawableRes public static final int vigour_btn_radio_off_normal_light = 0x7f080626;

  @DrawableRes public static final int vigour_btn_radio_on_disable_light = 0x7f080627;

  @DrawableRes public static final int vigour_btn_radio_on_normal_light = 0x7f080628;

  /**
   * The title back entries have a base at 0x7f080629 and three named variants at 0x7f08062a to
   * 0x7f08062c. The create and new entries that follow use the same base-then-variants layout.
   */
  @DrawableRes public static final int vigour_btn_title_back = 0x7f080629;

  @DrawableRes public static final int vigour_btn_title_back_center_internet_light = 0x7f08062a;

  @DrawableRes public static final int vigour_btn_title_back_normal_dark = 0x7f08062b;

  @DrawableRes public static final int vigour_btn_title_back_normal_light = 0x7f08062c;

  @DrawableRes public static final int vigour_btn_title_create = 0x7f08062d;

  @DrawableRes public static final int vigour_btn_title_create_center_internet_light = 0x7f08062e;

  @DrawableRes public static final int vigour_btn_title_create_normal_light = 0x7f08062f;

  @DrawableRes public static final int vigour_btn_title_default = 0x7f080630;

  @DrawableRes public static final int vigour_btn_title_new = 0x7f080631;

  @DrawableRes public static final int vigour_btn_title_new_center_internet_light = 0x7f080632;

  @DrawableRes public static final int vigour_btn_title_new_normal_light = 0x7f080633;

  @DrawableRes public static final int vigour_btn_title_normal = 0x7f080634;

  @DrawableRes public static final int vigour_btn_title_pressed = 0x7f080635;

  @DrawableRes public static final int vigour_btn_title_tab_left_center_internet = 0x7f080636;

  @DrawableRes public static final int vigour_btn_title_tab_left_center_internet_normal = 0x7f080637;

  @DrawableRes public static final int vigour_btn_title_tab_left_center_personal_light = 0x7f080638;

  @DrawableRes public static final int vigour_btn_title_tab_left_center_personal_normal_light = 0x7f080639;

  @DrawableRes public static final int vigour_btn_title_tab_left_center_personal_pressed_light = 0x7f08063a;

  @DrawableRes public static final int vigour_btn_title_tab_mid_center_internet = 0x7f08063b;

  @DrawableRes public static final int vigour_btn_title_tab_mid_center_internet_normal = 0x7f08063c;

  @DrawableRes public static final int vigour_btn_title_tab_mid_center_personal = 0x7f08063d;

  @DrawableRes public static final int vigour_btn_title_tab_mid_center_personal_normal = 0x7f08063e;

  @DrawableRes public static final int vigour_btn_title_tab_mid_center_personal_pressed = 0x7f08063f;

  @DrawableRes public static final int vigour_btn_title_tab_right_center_internet = 0x7f080640;

  @DrawableRes public static final int vigour_btn_title_tab_right_center_internet_normal = 0x7f080641;

  @DrawableRes public static final int vigour_btn_title_tab_right_center_personal_light = 0x7f080642;

  @DrawableRes public static final int vigour_btn_title_tab_right_center_personal_normal_light = 0x7f080643;

  @DrawableRes public static final int vigour_btn_title_tab_right_center_personal_pressed_light = 0x7f080644;

  @DrawableRes public static final int vigour_edittext_bold_line_background = 0x7f080645;

  @DrawableRes public static final int vigour_edittext_line_background = 0x7f080646;

  @DrawableRes public static final int vigour_icon_arrow_dark = 0x7f080647;

  @DrawableRes public static final int vigour_icon_arrow_disable_dark = 0x7f080648;

  @DrawableRes public static final int vigour_icon_arrow_disable_light = 0x7f080649;

  @DrawableRes public static final int vigour_icon_arrow_light = 0x7f08064a;

  @DrawableRes public static final int vigour_icon_arrow_normal_dark = 0x7f08064b;

  @DrawableRes public static final int vigour_icon_arrow_normal_light = 0x7f08064c;

  @DrawableRes public static final int vigour_icon_arrow_pressed_dark = 0x7f08064d;

  @DrawableRes public static final int vigour_icon_arrow_pressed_light = 0x7f08064e;

  @DrawableRes public static final int vigour_icon_edit_clear = 0x7f08064f;

  @DrawableRes public static final int vigour_preference_dialog_text_background = 0x7f080650;

  @DrawableRes public static final int vigour_preference_edit_text_cursor_background = 0x7f080651;

  @DrawableRes public static final int vigour_seekbar_displaysize_progressdrawable = 0x7f080652;

  @DrawableRes public static final int vigour_seekbar_fontadapt_progressdrawable = 0x7f080653;

  @DrawableRes public static final int vigour_seekbar_level_horizontal_light = 0x7f080654;

  @DrawableRes public static final int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f080655;

  @DrawableRes public static final int vigour_seekbar_level_thumb_light = 0x7f080656;

  @DrawableRes public static final int vigour_seekbar_level_thumb_normal_light = 0x7f080657;

  @DrawableRes public static final int vigour_seekbar_level_thumb_os25 = 0x7f080658;

  @DrawableRes public static final int vigour_seekbar_level_tick_mark = 0x7f080659;

  @DrawableRes public static final int vigour_seekbar_level_tick_mark_os2_5 = 0x7f08065a;

  /**
   * Entries in the switch set must be used exactly as named. The check-animation entry is spelled
   * ainm (0x7f08065b), while the uncheck one is spelled anim (0x7f08065e).
   */
  @DrawableRes public static final int vigour_switch_state_check_ainm_os2_0 = 0x7f08065b;

  @DrawableRes public static final int vigour_switch_state_check_disable_os2_0 = 0x7f08065c;

  @DrawableRes public static final int vigour_switch_state_check_os2_0 = 0x7f08065d;

  @DrawableRes public static final int vigour_switch_state_uncheck_anim_os2_0 = 0x7f08065e;

  @DrawableRes public static final int vigour_switch_state_uncheck_disable_os2_0 = 0x7f08065f;

  @DrawableRes public static final int vigour_switch_state_uncheck_os2_0 = 0x7f080660;

  @DrawableRes public static final int vigour_switch_thumb_os2_0 = 0x7f080661;

  @DrawableRes public static final int vigour_switch_thumb_state_off_os2_0 = 0x7f080662;

  @DrawableRes public static final int vigour_switch_thumb_state_on_os2_0 = 0x7f080663;

  @DrawableRes public static final int vigour_switch_track_os2_0 = 0x7f080664;

  @DrawableRes public static final int vigour_switch_track_state_disable_light_os2_0 = 0x7f080665;

  @DrawableRes public static final int vigour_switch_track_state_off_light_os2_0 = 0x7f080666;

  @DrawableRes public static final int vigour_switch_track_state_on_light_os2_0 = 0x7f080667;

  /**
   * vigour_tabselector_backgroud_layerlist (0x7f080668) and vigour_tabselector_background
   * (0x7f080669) differ by spelling and suffix, and each is its own constant.
   */
  @DrawableRes public static final int vigour_tabselector_backgroud_layerlist = 0x7f080668;

  @DrawableRes public static final int vigour_tabselector_background = 0x7f080669;

  @DrawableRes public static final int vigour_title_back_dark = 0x7f08066a;

  @DrawableRes public static final int vigour_title_back_light = 0x7f08066b;

  @DrawableRes public static final int vigour_title_create_dark = 0x7f08066c;

  @DrawableRes public static final int vigour_title_create_light = 0x7f08066d;

  @DrawableRes public static final int vigour_title_new_dark = 0x7f08066e;

  @DrawableRes public static final int vigour_title_new_light = 0x7f08066f;

  /**
   * The crash-dialog entries span 0x7f080670 to 0x7f08067a. Their _vos and _fos endings each
   * produce a separate id beside the base name.
   */
  @DrawableRes public static final int vivo_crash_btn_cancel_bg = 0x7f080670;

  @DrawableRes public static final int vivo_crash_btn_cancel_bg_vos = 0x7f080671;

  @DrawableRes public static final int vivo_crash_btn_text_bg = 0x7f080672;

  @DrawableRes public static final int vivo_crash_dialog_bg_fos = 0x7f080673;

  @DrawableRes public static final int vivo_crash_dialog_bg_vos = 0x7f080674;

  @DrawableRes public static final int vivo_crash_dialog_cancel_bg = 0x7f080675;

  @DrawableRes public static final int vivo_crash_dialog_cancel_bg_pressed = 0x7f080676;

  @DrawableRes public static final int vivo_crash_dialog_cancel_bg_pressed_vos = 0x7f080677;

  @DrawableRes public static final int vivo_crash_dialog_cancel_bg_vos = 0x7f080678;

  @DrawableRes public static final int vivo_crash_list_center_background = 0x7f080679;

  @DrawableRes public static final int vivo_crash_list_center_background_vos = 0x7f08067a;

  @DrawableRes public static final int vivo_delete_number = 0x7f08067b;

  @DrawableRes public static final int vivo_delete_number_high = 0x7f08067c;

  /**
   * The ten download-animation frames take 0x7f08067d to 0x7f080686. The five color frames come
   * first and the five white frames follow, so frame k of the color set sits at 0x7f08067d + k and
   * frame k of the white set at 0x7f080682 + k.
   */
  @DrawableRes public static final int vivo_noti_download_anim_color_0_rom3 = 0x7f08067d;

  @DrawableRes public static final int vivo_noti_download_anim_color_1_rom3 = 0x7f08067e;

  @DrawableRes public static final int vivo_noti_download_anim_color_2_rom3 = 0x7f08067f;

  @DrawableRes public static final int vivo_noti_download_anim_color_3_rom3 = 0x7f080680;

  @DrawableRes public static final int vivo_noti_download_anim_color_4_rom3 = 0x7f080681;

  @DrawableRes public static final int vivo_noti_download_anim_white_0_rom3 = 0x7f080682;

  @DrawableRes public static final int vivo_noti_download_anim_white_1_rom3 = 0x7f080683;

  @DrawableRes public static final int vivo_noti_download_anim_white_2_rom3 = 0x7f080684;

  @DrawableRes public static final int vivo_noti_download_anim_white_3_rom3 = 0x7f080685;

  @DrawableRes public static final int vivo_noti_download_anim_white_4_rom3 = 0x7f080686;

  /**
   * The upgrade entries run from 0x7f080687 to the end at 0x7f0806d2, which is 76 ids. Checkbox,
   * dialog, notification and progress names are grouped only by name.
   */
  @DrawableRes public static final int vivo_upgrade_checkbox_bg = 0x7f080687;

  @DrawableRes public static final int vivo_upgrade_checkbox_checked = 0x7f080688;

  @DrawableRes public static final int vivo_upgrade_checkbox_checked_pad = 0x7f080689;

  @DrawableRes public static final int vivo_upgrade_checkbox_normal = 0x7f08068a;

  @DrawableRes public static final int vivo_upgrade_checkbox_pad_os20 = 0x7f08068b;

  @DrawableRes public static final int vivo_upgrade_checkbox_press = 0x7f08068c;

  @DrawableRes public static final int vivo_upgrade_checkbox_select = 0x7f08068d;

  @DrawableRes public static final int vivo_upgrade_checkbox_select_gdpr = 0x7f08068e;

  @DrawableRes public static final int vivo_upgrade_checkbox_select_pad = 0x7f08068f;

  @DrawableRes public static final int vivo_upgrade_checkbox_select_vos = 0x7f080690;

  @DrawableRes public static final int vivo_upgrade_checkbox_svg = 0x7f080691;

  @DrawableRes public static final int vivo_upgrade_checkbox_unchecked = 0x7f080692;

  @DrawableRes public static final int vivo_upgrade_checkbox_unchecked_pad = 0x7f080693;

  @DrawableRes public static final int vivo_upgrade_checked = 0x7f080694;

  @DrawableRes public static final int vivo_upgrade_custom_btn_bg_gdpr = 0x7f080695;

  @DrawableRes public static final int vivo_upgrade_custom_btn_dark_gdpr = 0x7f080696;

  /**
   * The dialog backgrounds _day, _day_night and _night hold 0x7f080697, 0x7f080698 and 0x7f08069a,
   * with _gdpr between them at 0x7f080699. The day and night ids are therefore not one apart.
   */
  @DrawableRes public static final int vivo_upgrade_dialog_bg_day = 0x7f080697;

  @DrawableRes public static final int vivo_upgrade_dialog_bg_day_night = 0x7f080698;

  @DrawableRes public static final int vivo_upgrade_dialog_bg_gdpr = 0x7f080699;

  @DrawableRes public static final int vivo_upgrade_dialog_bg_night = 0x7f08069a;

  @DrawableRes public static final int vivo_upgrade_dialog_bg_os20 = 0x7f08069b;

  @DrawableRes public static final int vivo_upgrade_dialog_bg_vos20 = 0x7f08069c;

  @DrawableRes public static final int vivo_upgrade_dialog_cancel_bg = 0x7f08069d;

  @DrawableRes public static final int vivo_upgrade_dialog_cancel_normal = 0x7f08069e;

  @DrawableRes public static final int vivo_upgrade_dialog_cancel_press = 0x7f08069f;

  @DrawableRes public static final int vivo_upgrade_dialog_ok_bg = 0x7f0806a0;

  @DrawableRes public static final int vivo_upgrade_dialog_ok_normal = 0x7f0806a1;

  @DrawableRes public static final int vivo_upgrade_dialog_ok_press = 0x7f0806a2;

  @DrawableRes public static final int vivo_upgrade_dialog_os11_btnemphasize = 0x7f0806a3;

  @DrawableRes public static final int vivo_upgrade_dialog_os11_btnnoemphasize = 0x7f0806a4;

  @DrawableRes public static final int vivo_upgrade_dialog_os20_btnemphasize = 0x7f0806a5;

  @DrawableRes public static final int vivo_upgrade_dialog_os20_checkbox_selected_bg_svg = 0x7f0806a6;

  @DrawableRes public static final int vivo_upgrade_dialog_os20_checkbox_unselected_svg = 0x7f0806a7;

  @DrawableRes public static final int vivo_upgrade_dialog_pad_bg = 0x7f0806a8;

  @DrawableRes public static final int vivo_upgrade_dialog_pad_os20_btnemphasize = 0x7f0806a9;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon = 0x7f0806aa;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon_android8 = 0x7f0806ab;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon_black = 0x7f0806ac;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon_image = 0x7f0806ad;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon_rom3 = 0x7f0806ae;

  @DrawableRes public static final int vivo_upgrade_download_notification_icon_white = 0x7f0806af;

  @DrawableRes public static final int vivo_upgrade_downloadfailed_notification_icon = 0x7f0806b0;

  @DrawableRes public static final int vivo_upgrade_downloadfailed_notification_icon_rom3 = 0x7f0806b1;

  @DrawableRes public static final int vivo_upgrade_jar_stat2_sys_download_rom3 = 0x7f0806b2;

  @DrawableRes public static final int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3 = 0x7f0806b3;

  @DrawableRes public static final int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3 = 0x7f0806b4;

  /**
   * The five color frames with the _rom4 ending take 0x7f0806b5 to 0x7f0806b9, separate from the
   * _rom3 frames above. A caller has to choose which set of frames to use.
   */
  @DrawableRes public static final int vivo_upgrade_noti_download_anim_color_0_rom4 = 0x7f0806b5;

  @DrawableRes public static final int vivo_upgrade_noti_download_anim_color_1_rom4 = 0x7f0806b6;

  @DrawableRes public static final int vivo_upgrade_noti_download_anim_color_2_rom4 = 0x7f0806b7;

  @DrawableRes public static final int vivo_upgrade_noti_download_anim_color_3_rom4 = 0x7f0806b8;

  @DrawableRes public static final int vivo_upgrade_noti_download_anim_color_4_rom4 = 0x7f0806b9;

  @DrawableRes public static final int vivo_upgrade_notify_downloadfailed_black = 0x7f0806ba;

  @DrawableRes public static final int vivo_upgrade_notify_downloadfailed_black_rom8 = 0x7f0806bb;

  @DrawableRes public static final int vivo_upgrade_notify_downloadfailed_red = 0x7f0806bc;

  @DrawableRes public static final int vivo_upgrade_notify_downloadfailed_white = 0x7f0806bd;

  @DrawableRes public static final int vivo_upgrade_notify_downloadfailed_white_rom8 = 0x7f0806be;

  @DrawableRes public static final int vivo_upgrade_os20_checkbox_checked = 0x7f0806bf;

  @DrawableRes public static final int vivo_upgrade_os20_checkbox_unchecked = 0x7f0806c0;

  @DrawableRes public static final int vivo_upgrade_pad_os20_checkbox_checked = 0x7f0806c1;

  @DrawableRes public static final int vivo_upgrade_pad_os20_checkbox_unchecked = 0x7f0806c2;

  /**
   * The horizontal progress drawables come as a base at 0x7f0806c3 plus seven suffixed forms up to
   * 0x7f0806ca. The suffixes are in name order, so _os9 comes after _os20.
   */
  @DrawableRes public static final int vivo_upgrade_progress_horizontal = 0x7f0806c3;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_day = 0x7f0806c4;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_gdpr = 0x7f0806c5;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_night = 0x7f0806c6;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_os11 = 0x7f0806c7;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_os20 = 0x7f0806c8;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_os9 = 0x7f0806c9;

  @DrawableRes public static final int vivo_upgrade_progress_horizontal_vos = 0x7f0806ca;

  @DrawableRes public static final int vivo_upgrade_progress_indeterminate_horizontal = 0x7f0806cb;

  /**
   * The three indeterminate frames are consecutive at 0x7f0806cc, 0x7f0806cd and 0x7f0806ce. The
   * digit in each name matches its order in the run.
   */
  @DrawableRes public static final int vivo_upgrade_progressbar_indeterminate1 = 0x7f0806cc;

  @DrawableRes public static final int vivo_upgrade_progressbar_indeterminate2 = 0x7f0806cd;

  @DrawableRes public static final int vivo_upgrade_progressbar_indeterminate3 = 0x7f0806ce;

  @DrawableRes public static final int vivo_upgrade_stat_sys_download_android8 = 0x7f0806cf;

  @DrawableRes public static final int vivo_upgrade_unchecked = 0x7f0806d0;

  @DrawableRes public static final int vivo_upgrade_vos_checkbox_checked = 0x7f0806d1;

  /**
   * This is the last and highest id, 0x7f0806d2, or 2131232466 in decimal. Together with the first
   * at 0x7f08031f, that gives 1746 - 799 + 1 = 948 values for 948 fields, so no two fields share a
   * value.
   */
  @DrawableRes public static final int vivo_upgrade_vos_checkbox_unchecked = 0x7f0806d2;

  /**
   * The empty private constructor stops instances from being created, so every use goes through
   * the static fields, for example R$drawable.call_app_icon.
   */
  private R$drawable() {
  }
}
