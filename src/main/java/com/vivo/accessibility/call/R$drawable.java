/*
 * Maps drawable resource names to fixed int IDs, so other code can pass a constant such as
 * call_app_icon wherever an Android API expects a drawable resource ID. Most entries are
 * compile-time constants given inline; a smaller set are blank finals that the static initializer
 * near the end fills in. The class holds no other state and has no behaviour: it cannot be
 * instantiated or subclassed, and every member is a public static final int. Read in the order
 * shown, the values rise steadily, grouped by name prefix, with gaps between some groups.
 */
package com.vivo.accessibility.call;

/**
 * Acts purely as a namespace of constants, read as R$drawable.name; it is final and its only
 * constructor is private, so no instance or subclass can exist.
 */
public final class R$drawable {
    /**
     * The abc_ entries run from 0x7f08031f to 0x7f08036d with no gap: 0x36d minus 0x31f is 0x4e,
     * or 78, and 78 plus one gives exactly the 79 fields declared through abc_vector_test. Every
     * value here has 0x7f as its top byte, below 0x80, so all IDs are positive ints and compare
     * and sort in the same order as written.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08031f;
    public static final int abc_action_bar_item_background_material = 0x7f080320;
    public static final int abc_btn_borderless_material = 0x7f080321;
    public static final int abc_btn_check_material = 0x7f080322;
    public static final int abc_btn_check_material_anim = 0x7f080323;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080324;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080325;
    public static final int abc_btn_colored_material = 0x7f080326;
    public static final int abc_btn_default_mtrl_shape = 0x7f080327;
    public static final int abc_btn_radio_material = 0x7f080328;
    public static final int abc_btn_radio_material_anim = 0x7f080329;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08032a;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08032b;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08032c;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08032d;
    public static final int abc_cab_background_internal_bg = 0x7f08032e;
    public static final int abc_cab_background_top_material = 0x7f08032f;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080330;
    public static final int abc_control_background_material = 0x7f080331;
    public static final int abc_dialog_material_background = 0x7f080332;
    public static final int abc_edit_text_material = 0x7f080333;
    public static final int abc_ic_ab_back_material = 0x7f080334;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080335;
    public static final int abc_ic_clear_material = 0x7f080336;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080337;
    public static final int abc_ic_go_search_api_material = 0x7f080338;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080339;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08033a;
    public static final int abc_ic_menu_overflow_material = 0x7f08033b;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08033c;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08033d;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08033e;
    public static final int abc_ic_search_api_material = 0x7f08033f;
    public static final int abc_ic_voice_search_api_material = 0x7f080340;
    public static final int abc_item_background_holo_dark = 0x7f080341;
    public static final int abc_item_background_holo_light = 0x7f080342;
    public static final int abc_list_divider_material = 0x7f080343;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080344;
    public static final int abc_list_focused_holo = 0x7f080345;
    public static final int abc_list_longpressed_holo = 0x7f080346;
    public static final int abc_list_pressed_holo_dark = 0x7f080347;
    public static final int abc_list_pressed_holo_light = 0x7f080348;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080349;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08034a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08034b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08034c;
    public static final int abc_list_selector_holo_dark = 0x7f08034d;
    public static final int abc_list_selector_holo_light = 0x7f08034e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08034f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080350;
    public static final int abc_ratingbar_indicator_material = 0x7f080351;
    public static final int abc_ratingbar_material = 0x7f080352;
    public static final int abc_ratingbar_small_material = 0x7f080353;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080354;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080355;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080356;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080357;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080358;
    public static final int abc_seekbar_thumb_material = 0x7f080359;
    public static final int abc_seekbar_tick_mark_material = 0x7f08035a;
    public static final int abc_seekbar_track_material = 0x7f08035b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08035c;
    public static final int abc_spinner_textfield_background_material = 0x7f08035d;
    public static final int abc_star_black_48dp = 0x7f08035e;
    public static final int abc_star_half_black_48dp = 0x7f08035f;
    public static final int abc_switch_thumb_material = 0x7f080360;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080361;
    public static final int abc_tab_indicator_material = 0x7f080362;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080363;
    public static final int abc_text_cursor_material = 0x7f080364;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080365;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080366;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080367;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080368;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080369;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08036a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08036b;
    public static final int abc_textfield_search_material = 0x7f08036c;
    public static final int abc_vector_test = 0x7f08036d;
    /**
     * The numbering skips here: abc_vector_test is 0x7f08036d and this field is 0x7f080370, so
     * 0x7f08036e and 0x7f08036f are not defined in this class. Code must therefore never derive
     * one drawable ID by adding an offset to another, because a neighbour in the list is not
     * always the next integer.
     */
    public static final int avd_hide_password = 0x7f080370;
    public static final int avd_show_password = 0x7f080371;
    /**
     * Another gap: avd_show_password is 0x7f080371 and this field is 0x7f080377, leaving five
     * values, 0x372 through 0x376, unused by this class.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080377;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080378;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080379;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08037a;
    public static final int btn_radio_off_mtrl = 0x7f08037b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08037c;
    public static final int btn_radio_on_mtrl = 0x7f08037d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08037e;
    /**
     * The call_ entries start at 0x7f08037f and, once the values assigned in the static block are
     * slotted in, run without a gap up to call_wechat_icon at 0x7f0803e4.
     */
    public static final int call_app_download_bg = 0x7f08037f;
    public static final int call_app_icon = 0x7f080380;
    /**
     * This is the first blank final: it has no initializer, so its value, 0x7f080381, comes from
     * the static block. Because a blank final is not a constant variable, the compiler emits a
     * field read instead of copying the number into callers, and that read triggers class
     * initialization before the value is used. For the same reason such a field cannot serve as a
     * switch case label or an annotation element value, whereas inline fields like call_app_icon
     * can.
     */
    public static final int call_bg_common_word_bg;
    public static final int call_bg_conv_comm_words;
    public static final int call_bg_conv_comm_words_night;
    public static final int call_bg_conv_header;
    public static final int call_bg_conv_header_night;
    public static final int call_bg_conv_header_video;
    /**
     * Inline values resume after six blank finals. Those six take 0x7f080381 through 0x7f080386 in
     * the static block, which is why this field jumps from call_app_icon's 0x7f080380 to
     * 0x7f080387. To learn the number behind any field without an initializer, look up its
     * assignment in the static block.
     */
    public static final int call_bg_dialog_confirm = 0x7f080387;
    public static final int call_bg_dialog_confirm_os2 = 0x7f080388;
    /**
     * Inline and deferred fields interleave within one numeric run: this field becomes 0x7f080389,
     * the next 0x7f08038a, call_bg_float_conv_shadow sits inline at 0x7f08038b, and the following
     * video variants take 0x7f08038c and 0x7f08038d.
     */
    public static final int call_bg_float_conv;
    public static final int call_bg_float_conv_night;
    public static final int call_bg_float_conv_shadow = 0x7f08038b;
    public static final int call_bg_float_conv_video;
    public static final int call_bg_float_conv_video_night;
    /**
     * The two zoom backgrounds are assigned 0x7f08038e and 0x7f08038f in the static block, which
     * fills the run up to call_bg_hint_toast at 0x7f080390.
     */
    public static final int call_bg_float_conv_zoom;
    public static final int call_bg_float_conv_zoom_max;
    public static final int call_bg_hint_toast = 0x7f080390;
    public static final int call_bg_input_err_notify = 0x7f080391;
    public static final int call_bg_input_err_notify_night = 0x7f080392;
    /**
     * These two input backgrounds take 0x7f080393 and 0x7f080394, between
     * call_bg_input_err_notify_night at 0x7f080392 and call_bg_left_msg at 0x7f080395.
     */
    public static final int call_bg_input_widget;
    public static final int call_bg_input_widget_night;
    public static final int call_bg_left_msg = 0x7f080395;
    public static final int call_bg_right_msg = 0x7f080396;
    public static final int call_bg_start_asr = 0x7f080397;
    /**
     * Three deferred fields here take 0x7f080398 through 0x7f08039a, and call_btn_conv_words on
     * the line after takes 0x7f08039b, placing it directly before the inline
     * call_btn_conv_words_video at 0x7f08039c.
     */
    public static final int call_bg_tts_msg;
    public static final int call_bg_voice_msg_sel;
    public static final int call_bg_voice_msg_sel_night;
    public static final int call_btn_conv_words;
    public static final int call_btn_conv_words_video = 0x7f08039c;
    public static final int call_btn_send_msg = 0x7f08039d;
    /**
     * The common word add and delete drawables run inline from 0x7f08039e to 0x7f0803aa; each
     * suffixed variant gets its own ID, so choosing a variant means passing a different int, not
     * modifying one.
     */
    public static final int call_common_word_add = 0x7f08039e;
    public static final int call_common_word_add_os2 = 0x7f08039f;
    public static final int call_common_word_add_os2_store = 0x7f0803a0;
    public static final int call_common_word_btn_os2 = 0x7f0803a1;
    public static final int call_common_word_btn_os2_nex = 0x7f0803a2;
    public static final int call_common_word_btn_os2_nex_column = 0x7f0803a3;
    public static final int call_common_word_content = 0x7f0803a4;
    public static final int call_common_word_delete = 0x7f0803a5;
    public static final int call_common_word_delete_disable = 0x7f0803a6;
    public static final int call_common_word_delete_disable_os2 = 0x7f0803a7;
    public static final int call_common_word_delete_disable_os2_store = 0x7f0803a8;
    public static final int call_common_word_delete_os2 = 0x7f0803a9;
    public static final int call_common_word_delete_os2_store = 0x7f0803aa;
    /**
     * From here to call_flot_comm_words_scrollbars every field is deferred; the static block gives
     * them 0x7f0803ab through 0x7f0803b6, twelve consecutive values, in the same order as
     * declared.
     */
    public static final int call_float_comm_word_bar_video;
    public static final int call_float_comm_words_bar_night;
    /**
     * The zoom drawables come in groups of three per position, a plain, a _night and a _video
     * name, and their values rise in that order within each group: for center they are 0x7f0803ad,
     * 0x7f0803ae and 0x7f0803af.
     */
    public static final int call_float_zoom_center;
    public static final int call_float_zoom_center_night;
    public static final int call_float_zoom_center_video;
    public static final int call_float_zoom_left;
    public static final int call_float_zoom_left_night;
    public static final int call_float_zoom_left_video;
    public static final int call_float_zoom_right;
    public static final int call_float_zoom_right_night;
    public static final int call_float_zoom_right_video;
    public static final int call_flot_comm_words_scrollbars;
    /**
     * Inline numbering picks up again at 0x7f0803b7, one past the 0x7f0803b6 given to
     * call_flot_comm_words_scrollbars in the static block.
     */
    public static final int call_horn = 0x7f0803b7;
    public static final int call_horn_os2 = 0x7f0803b8;
    public static final int call_horn_store = 0x7f0803b9;
    /**
     * The nine conv close, setting and small icons are all deferred and take 0x7f0803ba through
     * 0x7f0803c2, again three per icon in plain, _night, _video order.
     */
    public static final int call_ic_conv_close;
    public static final int call_ic_conv_close_night;
    public static final int call_ic_conv_close_video;
    public static final int call_ic_conv_setting;
    public static final int call_ic_conv_setting_night;
    public static final int call_ic_conv_setting_video;
    public static final int call_ic_conv_small;
    public static final int call_ic_conv_small_night;
    public static final int call_ic_conv_small_video;
    /**
     * These two inline values, 0x7f0803c3 and 0x7f0803c4, sit between the deferred conv icons
     * ending at 0x7f0803c2 and the float button icons starting at 0x7f0803c5.
     */
    public static final int call_ic_conv_words = 0x7f0803c3;
    public static final int call_ic_conv_words_selected = 0x7f0803c4;
    /**
     * The five float button fields are deferred and receive 0x7f0803c5 through 0x7f0803c9 in
     * declaration order, so call_ic_float_button_r, the last, is 0x7f0803c9 and call_ic_red_dot
     * follows inline at 0x7f0803ca.
     */
    public static final int call_ic_float_button;
    public static final int call_ic_float_button_c;
    public static final int call_ic_float_button_l;
    public static final int call_ic_float_button_night;
    public static final int call_ic_float_button_r;
    public static final int call_ic_red_dot = 0x7f0803ca;
    public static final int call_icon_privacy = 0x7f0803cb;
    public static final int call_indicator_circle = 0x7f0803cc;
    public static final int call_indicator_circle_not_selector = 0x7f0803cd;
    public static final int call_indicator_circle_select = 0x7f0803ce;
    public static final int call_no_data = 0x7f0803cf;
    public static final int call_no_data_os2 = 0x7f0803d0;
    /**
     * These two notification icons are deferred to 0x7f0803d1 and 0x7f0803d2, while the two
     * statusbar variants after them are inline at 0x7f0803d3 and 0x7f0803d4.
     */
    public static final int call_notification_icon;
    public static final int call_notification_statusbar_icon;
    public static final int call_notification_statusbar_less_o_icon = 0x7f0803d3;
    public static final int call_notification_statusbar_night_icon = 0x7f0803d4;
    public static final int call_phone_icon = 0x7f0803d5;
    public static final int call_privacy_txt = 0x7f0803d6;
    public static final int call_selector_btn_conv_bg = 0x7f0803d7;
    public static final int call_selector_btn_conv_bg_radius_topleft = 0x7f0803d8;
    public static final int call_selector_btn_conv_bg_radius_topright = 0x7f0803d9;
    /**
     * Five selector fields are deferred here and fill 0x7f0803da through 0x7f0803de, ending just
     * before call_vigour_btn_check_dialog_light at 0x7f0803df.
     */
    public static final int call_selector_notify_btn;
    public static final int call_selector_notify_btn_night;
    public static final int call_selector_word;
    public static final int call_selector_word_night;
    public static final int call_video_selector_notify_btn;
    public static final int call_vigour_btn_check_dialog_light = 0x7f0803df;
    public static final int call_vigour_btn_check_dialog_light_anim_off = 0x7f0803e0;
    public static final int call_vigour_btn_check_dialog_light_anim_on = 0x7f0803e1;
    public static final int call_vigour_btn_check_off_normal_dialog_light = 0x7f0803e2;
    public static final int call_vigour_btn_check_on_normal_dialog_light = 0x7f0803e3;
    public static final int call_wechat_icon = 0x7f0803e4;
    /**
     * The numbering skips from call_wechat_icon at 0x7f0803e4 to 0x7f0803ed, assigned to this
     * field in the static block; 0x7f0803ed minus 0x7f0803e4 is 9, so eight values in between are
     * not defined by this class.
     */
    public static final int common_app_ic;
    public static final int common_app_icon = 0x7f0803ee;
    /**
     * A single value, 0x7f0803ef, is skipped between common_app_icon and this field, and another,
     * 0x7f0803f4, between common_red_dot_ic and common_speak_update_bg.
     */
    public static final int common_choose_ic = 0x7f0803f0;
    public static final int common_preference_non_bg;
    public static final int common_preference_right_arrow = 0x7f0803f2;
    public static final int common_red_dot_ic = 0x7f0803f3;
    public static final int common_speak_update_bg = 0x7f0803f5;
    public static final int common_unchoose_ic = 0x7f0803f6;
    public static final int common_word_btn = 0x7f0803f7;
    public static final int common_word_sort = 0x7f0803f8;
    /**
     * Deferred to 0x7f0803f9, which places it right after common_word_sort at 0x7f0803f8 and
     * before cursor_conv_input at 0x7f0803fa.
     */
    public static final int common_word_sort_os2;
    public static final int cursor_conv_input = 0x7f0803fa;
    /**
     * One value, 0x7f0803fb, is skipped before this field; the design_ entries then run
     * consecutively from 0x7f0803fc to 0x7f080400.
     */
    public static final int design_fab_background = 0x7f0803fc;
    public static final int design_ic_visibility = 0x7f0803fd;
    public static final int design_ic_visibility_off = 0x7f0803fe;
    public static final int design_password_eye = 0x7f0803ff;
    public static final int design_snackbar_background = 0x7f080400;
    /**
     * A wider gap precedes this field: from 0x7f080400 to 0x7f080414 is 0x14, or 20, so nineteen
     * values between them are not defined here.
     */
    public static final int hear_bg_hint_toast = 0x7f080414;
    /**
     * The largest jumps in the file fall around here: from 0x7f080414 to 0x7f08046c leaves 87
     * unused values, and later mtrl_tabs_default_indicator at 0x7f08048f to
     * music_voice_anim_rotate at 0x7f080518 leaves 136. Smaller gaps also occur inside this
     * stretch, for example 0x7f08046d and 0x7f080470 to 0x7f080471.
     */
    public static final int ic_arrow_down_24dp = 0x7f08046c;
    public static final int ic_clock_black_24dp = 0x7f08046e;
    public static final int ic_keyboard_black_24dp = 0x7f08046f;
    public static final int ic_mtrl_checked_circle = 0x7f080472;
    public static final int ic_mtrl_chip_checked_black = 0x7f080473;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080474;
    public static final int ic_mtrl_chip_close_circle = 0x7f080475;
    public static final int ic_tts_msg_error = 0x7f080476;
    public static final int material_cursor_drawable = 0x7f08047b;
    public static final int material_ic_calendar_black_24dp = 0x7f08047c;
    public static final int material_ic_clear_black_24dp = 0x7f08047d;
    public static final int material_ic_edit_black_24dp = 0x7f08047e;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08047f;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080480;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080481;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080482;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080483;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080484;
    public static final int mtrl_dialog_background = 0x7f080486;
    public static final int mtrl_dropdown_arrow = 0x7f080487;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080488;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080489;
    public static final int mtrl_ic_cancel = 0x7f08048a;
    public static final int mtrl_ic_error = 0x7f08048b;
    public static final int mtrl_navigation_bar_item_background = 0x7f08048c;
    public static final int mtrl_popupmenu_background = 0x7f08048d;
    public static final int mtrl_popupmenu_background_dark = 0x7f08048e;
    public static final int mtrl_tabs_default_indicator = 0x7f08048f;
    /**
     * Followed by a short run of notification backgrounds from 0x7f08051d to 0x7f080529, with
     * 0x7f08051c and 0x7f080524 skipped along the way.
     */
    public static final int music_voice_anim_rotate = 0x7f080518;
    public static final int navigation_empty_icon = 0x7f08051b;
    public static final int notification_action_background = 0x7f08051d;
    public static final int notification_bg = 0x7f08051e;
    public static final int notification_bg_low = 0x7f08051f;
    public static final int notification_bg_low_normal = 0x7f080520;
    public static final int notification_bg_low_pressed = 0x7f080521;
    public static final int notification_bg_normal = 0x7f080522;
    public static final int notification_bg_normal_pressed = 0x7f080523;
    public static final int notification_icon_background = 0x7f080525;
    public static final int notification_template_icon_bg = 0x7f080526;
    public static final int notification_template_icon_low_bg = 0x7f080527;
    public static final int notification_tile_bg = 0x7f080528;
    public static final int notify_panel_notification_icon_bg = 0x7f080529;
    /**
     * The torviria_ run, which also takes in the originui_ entry further down, is fully
     * consecutive: it starts at 0x7f08052a and ends at 0x7f0805dd, a difference of 0xb3, or 179,
     * matching the 180 fields declared from here to
     * torviria_vtoolbar_icon_window_scale_small_rom13_5.
     */
    public static final int torviria_anim_fab_rom14_0 = 0x7f08052a;
    public static final int torviria_badgedrawable_mark_important_rom13_5 = 0x7f08052b;
    public static final int torviria_dialog_background_rom13_5 = 0x7f08052c;
    public static final int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f08052d;
    public static final int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f08052e;
    public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0 = 0x7f08052f;
    public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f080530;
    public static final int torviria_seekbar_horizontal_rom13_5 = 0x7f080531;
    public static final int torviria_seekbar_level_horizontal_light_rom13_5 = 0x7f080532;
    public static final int torviria_seekbar_level_thumb_disable_rom13_5 = 0x7f080533;
    public static final int torviria_seekbar_level_thumb_rom13_5 = 0x7f080534;
    public static final int torviria_seekbar_level_tick_mark_rom13_5 = 0x7f080535;
    public static final int torviria_seekbar_progress_horizontal_light_rom13_5 = 0x7f080536;
    public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5 = 0x7f080537;
    public static final int torviria_seekbar_thumb_light_rom13_5 = 0x7f080538;
    public static final int torviria_seekbar_thumb_normal_light_disable_rom13_5 = 0x7f080539;
    public static final int torviria_seekbar_thumb_normal_light_enable_rom13_5 = 0x7f08053a;
    public static final int torviria_seekbar_thumb_normal_light_rom13_5 = 0x7f08053b;
    public static final int torviria_seekbar_toast_bg_rom14_0 = 0x7f08053c;
    public static final int torviria_toolbar_icon_back_rom13_5 = 0x7f08053d;
    /**
     * The checkbox drawables come in pairs whose names differ only in the trailing rom13_5 or
     * rom14_0 suffix; each pair takes two adjacent IDs, the rom13_5 name first, so code choosing
     * between suffixes must select the matching field rather than adjust a number.
     */
    public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5 = 0x7f08053e;
    public static final int torviria_vcheckbox_all_none_anim_off_light_rom14_0 = 0x7f08053f;
    public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5 = 0x7f080540;
    public static final int torviria_vcheckbox_all_none_anim_on_light_rom14_0 = 0x7f080541;
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5 = 0x7f080542;
    public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0 = 0x7f080543;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5 = 0x7f080544;
    public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0 = 0x7f080545;
    public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5 = 0x7f080546;
    public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0 = 0x7f080547;
    public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5 = 0x7f080548;
    public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0 = 0x7f080549;
    public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5 = 0x7f08054a;
    public static final int torviria_vcheckbox_all_part_anim_off_light_rom14_0 = 0x7f08054b;
    public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5 = 0x7f08054c;
    public static final int torviria_vcheckbox_all_part_anim_on_light_rom14_0 = 0x7f08054d;
    public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5 = 0x7f08054e;
    public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0 = 0x7f08054f;
    public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5 = 0x7f080550;
    public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0 = 0x7f080551;
    public static final int torviria_vcheckbox_dialog_off_normal_light_rom13_5 = 0x7f080552;
    public static final int torviria_vcheckbox_dialog_off_normal_light_rom14_0 = 0x7f080553;
    public static final int torviria_vcheckbox_dialog_on_normal_light_rom13_5 = 0x7f080554;
    public static final int torviria_vcheckbox_dialog_on_normal_light_rom14_0 = 0x7f080555;
    public static final int torviria_vcheckbox_off_normal_light_rom13_5 = 0x7f080556;
    public static final int torviria_vcheckbox_off_normal_light_rom14_0 = 0x7f080557;
    public static final int torviria_vcheckbox_on_normal_light_rom13_5 = 0x7f080558;
    public static final int torviria_vcheckbox_on_normal_light_rom14_0 = 0x7f080559;
    public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5 = 0x7f08055a;
    public static final int torviria_vcheckbox_part_none_anim_off_light_rom14_0 = 0x7f08055b;
    public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5 = 0x7f08055c;
    public static final int torviria_vcheckbox_part_none_anim_on_light_rom14_0 = 0x7f08055d;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5 = 0x7f08055e;
    public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0 = 0x7f08055f;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5 = 0x7f080560;
    public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0 = 0x7f080561;
    public static final int torviria_vcheckbox_part_on_normal_light_rom13_5 = 0x7f080562;
    public static final int torviria_vcheckbox_part_on_normal_light_rom14_0 = 0x7f080563;
    public static final int torviria_vcheckbox_picture_off_normal_light_rom13_5 = 0x7f080564;
    public static final int torviria_vcheckbox_picture_off_normal_light_rom14_0 = 0x7f080565;
    public static final int torviria_vcheckbox_picture_on_normal_light_rom13_5 = 0x7f080566;
    public static final int torviria_vcheckbox_picture_on_normal_light_rom14_0 = 0x7f080567;
    public static final int torviria_vcheckbox_picture_part_on_normal_light_rom13_5 = 0x7f080568;
    public static final int torviria_vcheckbox_picture_part_on_normal_light_rom14_0 = 0x7f080569;
    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_red_rom13_5 = 0x7f08056a;
    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_rom13_5 = 0x7f08056b;
    public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_bold_5dp_rom13_5 = 0x7f08056c;
    public static final int torviria_vedittext_textfield_bg_light_round_stroke_no_rom13_5 = 0x7f08056d;
    public static final int torviria_vedittext_textfield_bg_light_round_stroke_rom13_5 = 0x7f08056e;
    public static final int torviria_vedittext_textfield_bg_text_cursor_rom13_5 = 0x7f08056f;
    public static final int torviria_vlinearmenu_background_rom13_5 = 0x7f080570;
    public static final int torviria_vlinearmenu_background_shape_rom13_5 = 0x7f080571;
    public static final int torviria_vlinearmenu_icon_more_rom13_5 = 0x7f080572;
    public static final int torviria_vlistitem_badge_background_rom13_0 = 0x7f080573;
    public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f080574;
    public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f080575;
    public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f080576;
    public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f080577;
    public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f080578;
    public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f080579;
    public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f08057a;
    public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f08057b;
    public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f08057c;
    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f08057d;
    public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f08057e;
    public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f08057f;
    public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f080580;
    public static final int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f080581;
    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f080582;
    public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f080583;
    public static final int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f080584;
    public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f080585;
    public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f080586;
    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f080587;
    public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f080588;
    public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f080589;
    public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f08058a;
    public static final int torviria_vlistpopupwindow_dot_rom13_0 = 0x7f08058b;
    public static final int torviria_vlistpopupwindow_popup_background_rom13_0 = 0x7f08058c;
    public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 0x7f08058d;
    /**
     * These four page indicator fields, 0x7f08058e to 0x7f080591, are the only entries in the
     * torviria_ run without a rom suffix; their selected and unselected forms alternate under each
     * colour.
     */
    public static final int torviria_vpageindicator_black_indicator_selected = 0x7f08058e;
    public static final int torviria_vpageindicator_black_indicator_unselected = 0x7f08058f;
    public static final int torviria_vpageindicator_white_indicator_selected = 0x7f080590;
    public static final int torviria_vpageindicator_white_indicator_unselected = 0x7f080591;
    public static final int torviria_vprogress_horizontal_light_rom13_5 = 0x7f080592;
    public static final int torviria_vprogress_light_change_color_rom12_0 = 0x7f080593;
    public static final int torviria_vprogress_light_change_color_rom13_5 = 0x7f080594;
    public static final int torviria_vprogress_light_drawable_rom12_0 = 0x7f080595;
    public static final int torviria_vprogress_light_rom12_0 = 0x7f080596;
    public static final int torviria_vprogress_light_rom13_5 = 0x7f080597;
    public static final int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f080598;
    public static final int torviria_vprogress_light_v17_rom13_5 = 0x7f080599;
    public static final int torviria_vradiobutton_light_anim_off_rom13_5 = 0x7f08059a;
    public static final int torviria_vradiobutton_light_anim_on_rom13_5 = 0x7f08059b;
    public static final int torviria_vradiobutton_off_normal_light_rom13_5 = 0x7f08059c;
    public static final int torviria_vradiobutton_on_normal_light_rom13_5 = 0x7f08059d;
    public static final int torviria_vsearchview_2_content_bg_rom13_0 = 0x7f08059e;
    public static final int torviria_vsearchview_icon_clear_dark_rom13_0 = 0x7f08059f;
    public static final int torviria_vsearchview_icon_clear_light_rom13_0 = 0x7f0805a0;
    public static final int torviria_vsearchview_icon_search_dark_rom13_0 = 0x7f0805a1;
    public static final int torviria_vsearchview_text_cursor_rom13_0 = 0x7f0805a2;
    public static final int torviria_vsearchview_view_icon_search_light_rom13_0 = 0x7f0805a3;
    public static final int torviria_vspinner_tick_rom13_0 = 0x7f0805a4;
    public static final int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f0805a5;
    public static final int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f0805a6;
    public static final int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f0805a7;
    public static final int torviria_vtoolbar_icon_add_rom13_5 = 0x7f0805a8;
    public static final int torviria_vtoolbar_icon_adjust_font_rom13_5 = 0x7f0805a9;
    public static final int torviria_vtoolbar_icon_all_view_rom13_5 = 0x7f0805aa;
    public static final int torviria_vtoolbar_icon_bill_rom13_5 = 0x7f0805ab;
    public static final int torviria_vtoolbar_icon_camera_rom13_5 = 0x7f0805ac;
    public static final int torviria_vtoolbar_icon_choose_rom13_5 = 0x7f0805ad;
    public static final int torviria_vtoolbar_icon_close_x_rom13_5 = 0x7f0805ae;
    public static final int torviria_vtoolbar_icon_complete_rom13_5 = 0x7f0805af;
    public static final int torviria_vtoolbar_icon_contact_rom13_5 = 0x7f0805b0;
    public static final int torviria_vtoolbar_icon_convert_doc_rom13_5 = 0x7f0805b1;
    public static final int torviria_vtoolbar_icon_delete_rom13_5 = 0x7f0805b2;
    public static final int torviria_vtoolbar_icon_delivery_rom13_5 = 0x7f0805b3;
    public static final int torviria_vtoolbar_icon_details_rom13_5 = 0x7f0805b4;
    public static final int torviria_vtoolbar_icon_edit_rom13_5 = 0x7f0805b5;
    public static final int torviria_vtoolbar_icon_email_rom13_5 = 0x7f0805b6;
    public static final int torviria_vtoolbar_icon_export_rom13_5 = 0x7f0805b7;
    public static final int torviria_vtoolbar_icon_filter_rom13_5 = 0x7f0805b8;
    public static final int torviria_vtoolbar_icon_fun_description_rom13_5 = 0x7f0805b9;
    public static final int torviria_vtoolbar_icon_game_data_rom13_5 = 0x7f0805ba;
    public static final int torviria_vtoolbar_icon_help_rom13_5 = 0x7f0805bb;
    public static final int torviria_vtoolbar_icon_history_rom13_5 = 0x7f0805bc;
    public static final int torviria_vtoolbar_icon_home_rom13_5 = 0x7f0805bd;
    /**
     * Despite its different prefix and its repeated suffix, this field keeps the torviria_
     * sequence unbroken, taking 0x7f0805be between 0x7f0805bd and 0x7f0805bf; code must refer to
     * it by this exact name.
     */
    public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5 = 0x7f0805be;
    public static final int torviria_vtoolbar_icon_like_rom13_5 = 0x7f0805bf;
    public static final int torviria_vtoolbar_icon_list_rom13_5 = 0x7f0805c0;
    public static final int torviria_vtoolbar_icon_listen_off_rom13_5 = 0x7f0805c1;
    public static final int torviria_vtoolbar_icon_listen_on_rom13_5 = 0x7f0805c2;
    public static final int torviria_vtoolbar_icon_menu_rom13_5 = 0x7f0805c3;
    public static final int torviria_vtoolbar_icon_message_rom13_5 = 0x7f0805c4;
    public static final int torviria_vtoolbar_icon_more_rom13_5 = 0x7f0805c5;
    public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5 = 0x7f0805c6;
    public static final int torviria_vtoolbar_icon_next_rom13_5 = 0x7f0805c7;
    public static final int torviria_vtoolbar_icon_option_rom13_5 = 0x7f0805c8;
    public static final int torviria_vtoolbar_icon_palace_grid_rom13_5 = 0x7f0805c9;
    public static final int torviria_vtoolbar_icon_picture_rom13_5 = 0x7f0805ca;
    public static final int torviria_vtoolbar_icon_previous_rom13_5 = 0x7f0805cb;
    public static final int torviria_vtoolbar_icon_projection_screen_rom13_5 = 0x7f0805cc;
    public static final int torviria_vtoolbar_icon_ring_bell_rom13_5 = 0x7f0805cd;
    public static final int torviria_vtoolbar_icon_save_rom13_5 = 0x7f0805ce;
    public static final int torviria_vtoolbar_icon_scan_card_rom13_5 = 0x7f0805cf;
    public static final int torviria_vtoolbar_icon_scan_rom13_5 = 0x7f0805d0;
    public static final int torviria_vtoolbar_icon_schedule_rom13_5 = 0x7f0805d1;
    public static final int torviria_vtoolbar_icon_search_rom13_5 = 0x7f0805d2;
    public static final int torviria_vtoolbar_icon_settings_rom13_5 = 0x7f0805d3;
    public static final int torviria_vtoolbar_icon_share_rom13_5 = 0x7f0805d4;
    public static final int torviria_vtoolbar_icon_shop_cart_rom13_5 = 0x7f0805d5;
    public static final int torviria_vtoolbar_icon_sort_rom13_5 = 0x7f0805d6;
    public static final int torviria_vtoolbar_icon_timer_rom13_5 = 0x7f0805d7;
    public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5 = 0x7f0805d8;
    public static final int torviria_vtoolbar_icon_unlock_rom13_5 = 0x7f0805d9;
    public static final int torviria_vtoolbar_icon_video_rom13_5 = 0x7f0805da;
    public static final int torviria_vtoolbar_icon_voice_rom13_5 = 0x7f0805db;
    public static final int torviria_vtoolbar_icon_window_scale_big_rom13_5 = 0x7f0805dc;
    public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5 = 0x7f0805dd;
    /**
     * One value, 0x7f0805de, is skipped after the torviria_ run; the few entries after this one
     * also leave gaps, for example 0x7f0805e0 to 0x7f0805e6 before
     * selector_settings_preference_bg.
     */
    public static final int preference_list_divider_material = 0x7f0805df;
    public static final int selector_settings_preference_bg = 0x7f0805e7;
    public static final int test_custom_background = 0x7f0805ec;
    public static final int tooltip_frame_dark = 0x7f0805ee;
    public static final int tooltip_frame_light = 0x7f0805ef;
    /**
     * The vigour_ entries run consecutively in two stretches, 0x7f0805f3 to 0x7f0805fb and
     * 0x7f08061e to 0x7f080621, then 0x7f080645 onward; the values between the stretches are not
     * defined here.
     */
    public static final int vigour_alert_dialog_btn_background_cancel = 0x7f0805f3;
    public static final int vigour_alert_dialog_btn_background_del = 0x7f0805f4;
    public static final int vigour_alert_dialog_btn_background_ok = 0x7f0805f5;
    public static final int vigour_alert_dialog_btn_normal_cancel = 0x7f0805f6;
    public static final int vigour_alert_dialog_btn_normal_del = 0x7f0805f7;
    public static final int vigour_alert_dialog_btn_normal_ok = 0x7f0805f8;
    public static final int vigour_alert_dialog_btn_pressed_cancel = 0x7f0805f9;
    public static final int vigour_alert_dialog_btn_pressed_del = 0x7f0805fa;
    public static final int vigour_alert_dialog_btn_pressed_ok = 0x7f0805fb;
    /**
     * From 0x7f0805fb to 0x7f08061e is 0x23, or 35, so 34 values are skipped before this field.
     */
    public static final int vigour_btn_hightlight_background = 0x7f08061e;
    public static final int vigour_btn_hightlight_background_normal = 0x7f08061f;
    public static final int vigour_btn_hightlight_background_pressed = 0x7f080620;
    public static final int vigour_btn_normal_background = 0x7f080621;
    public static final int vigour_edittext_bold_line_background = 0x7f080645;
    public static final int vigour_edittext_line_background = 0x7f080646;
    public static final int vigour_icon_arrow_dark = 0x7f080647;
    public static final int vigour_icon_arrow_disable_dark = 0x7f080648;
    public static final int vigour_icon_arrow_disable_light = 0x7f080649;
    public static final int vigour_icon_arrow_light = 0x7f08064a;
    public static final int vigour_icon_arrow_normal_dark = 0x7f08064b;
    public static final int vigour_icon_arrow_normal_light = 0x7f08064c;
    public static final int vigour_icon_arrow_pressed_dark = 0x7f08064d;
    public static final int vigour_icon_arrow_pressed_light = 0x7f08064e;
    public static final int vigour_icon_edit_clear = 0x7f08064f;
    public static final int vigour_preference_dialog_text_background = 0x7f080650;
    public static final int vigour_preference_edit_text_cursor_background = 0x7f080651;
    public static final int vigour_seekbar_displaysize_progressdrawable = 0x7f080652;
    public static final int vigour_seekbar_fontadapt_progressdrawable = 0x7f080653;
    public static final int vigour_seekbar_level_horizontal_light = 0x7f080654;
    public static final int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f080655;
    public static final int vigour_seekbar_level_thumb_light = 0x7f080656;
    public static final int vigour_seekbar_level_thumb_normal_light = 0x7f080657;
    public static final int vigour_seekbar_level_thumb_os25 = 0x7f080658;
    public static final int vigour_seekbar_level_tick_mark = 0x7f080659;
    public static final int vigour_seekbar_level_tick_mark_os2_5 = 0x7f08065a;
    /**
     * The last group runs consecutively from 0x7f080670 to 0x7f08067a, and 0x7f08067a is the
     * largest ID anywhere in the class.
     */
    public static final int vivo_crash_btn_cancel_bg = 0x7f080670;
    public static final int vivo_crash_btn_cancel_bg_vos = 0x7f080671;
    public static final int vivo_crash_btn_text_bg = 0x7f080672;
    public static final int vivo_crash_dialog_bg_fos = 0x7f080673;
    public static final int vivo_crash_dialog_bg_vos = 0x7f080674;
    public static final int vivo_crash_dialog_cancel_bg = 0x7f080675;
    public static final int vivo_crash_dialog_cancel_bg_pressed = 0x7f080676;
    public static final int vivo_crash_dialog_cancel_bg_pressed_vos = 0x7f080677;
    public static final int vivo_crash_dialog_cancel_bg_vos = 0x7f080678;
    public static final int vivo_crash_list_center_background = 0x7f080679;
    public static final int vivo_crash_list_center_background_vos = 0x7f08067a;

    // Assigned here rather than inline so callers read them at runtime instead of inlining them.
    static {
        // Each blank final declared above must be assigned exactly once in this block: deleting a
        // line here makes compilation fail because the field would be left unassigned, and a
        // second assignment to the same field fails as well. The assignments follow declaration
        // order and each value fills a hole in the inline numbering, so the two lists must be kept
        // in step when fields are added or renamed.
        call_bg_common_word_bg = 0x7f080381;
        call_bg_conv_comm_words = 0x7f080382;
        call_bg_conv_comm_words_night = 0x7f080383;
        call_bg_conv_header = 0x7f080384;
        call_bg_conv_header_night = 0x7f080385;
        call_bg_conv_header_video = 0x7f080386;
        // These values interleave with inline ones: 0x7f080389 and 0x7f08038a surround nothing
        // inline, but the next value here jumps to 0x7f08038c because call_bg_float_conv_shadow
        // already owns 0x7f08038b inline.
        call_bg_float_conv = 0x7f080389;
        call_bg_float_conv_night = 0x7f08038a;
        call_bg_float_conv_video = 0x7f08038c;
        call_bg_float_conv_video_night = 0x7f08038d;
        call_bg_float_conv_zoom = 0x7f08038e;
        call_bg_float_conv_zoom_max = 0x7f08038f;
        // Skips 0x7f080390 to 0x7f080392 because call_bg_hint_toast and the two input error fields
        // hold those values inline.
        call_bg_input_widget = 0x7f080393;
        call_bg_input_widget_night = 0x7f080394;
        call_bg_tts_msg = 0x7f080398;
        call_bg_voice_msg_sel = 0x7f080399;
        call_bg_voice_msg_sel_night = 0x7f08039a;
        call_btn_conv_words = 0x7f08039b;
        // Resumes at 0x7f0803ab, one past call_common_word_delete_os2_store at 0x7f0803aa, and
        // continues without a break through 0x7f0803b6.
        call_float_comm_word_bar_video = 0x7f0803ab;
        call_float_comm_words_bar_night = 0x7f0803ac;
        call_float_zoom_center = 0x7f0803ad;
        call_float_zoom_center_night = 0x7f0803ae;
        call_float_zoom_center_video = 0x7f0803af;
        call_float_zoom_left = 0x7f0803b0;
        call_float_zoom_left_night = 0x7f0803b1;
        call_float_zoom_left_video = 0x7f0803b2;
        call_float_zoom_right = 0x7f0803b3;
        call_float_zoom_right_night = 0x7f0803b4;
        call_float_zoom_right_video = 0x7f0803b5;
        call_flot_comm_words_scrollbars = 0x7f0803b6;
        // Starts at 0x7f0803ba because 0x7f0803b7 to 0x7f0803b9 belong to the three inline
        // call_horn fields.
        call_ic_conv_close = 0x7f0803ba;
        call_ic_conv_close_night = 0x7f0803bb;
        call_ic_conv_close_video = 0x7f0803bc;
        call_ic_conv_setting = 0x7f0803bd;
        call_ic_conv_setting_night = 0x7f0803be;
        call_ic_conv_setting_video = 0x7f0803bf;
        call_ic_conv_small = 0x7f0803c0;
        call_ic_conv_small_night = 0x7f0803c1;
        call_ic_conv_small_video = 0x7f0803c2;
        // 0x7f0803c3 and 0x7f0803c4 are held inline by the conv words icons, so the float button
        // values begin at 0x7f0803c5.
        call_ic_float_button = 0x7f0803c5;
        call_ic_float_button_c = 0x7f0803c6;
        call_ic_float_button_l = 0x7f0803c7;
        call_ic_float_button_night = 0x7f0803c8;
        call_ic_float_button_r = 0x7f0803c9;
        // Jumps from 0x7f0803c9 to 0x7f0803d1 because the red dot, privacy, indicator and no data
        // drawables occupy 0x7f0803ca to 0x7f0803d0 inline.
        call_notification_icon = 0x7f0803d1;
        call_notification_statusbar_icon = 0x7f0803d2;
        // Skips 0x7f0803d3 to 0x7f0803d9, which the statusbar, phone, privacy text and selector
        // background fields take inline.
        call_selector_notify_btn = 0x7f0803da;
        call_selector_notify_btn_night = 0x7f0803db;
        call_selector_word = 0x7f0803dc;
        call_selector_word_night = 0x7f0803dd;
        call_video_selector_notify_btn = 0x7f0803de;
        // These three values cross into the common_ group; only they are assigned here, while the
        // other common_ fields keep inline values in between, such as common_app_icon at
        // 0x7f0803ee.
        common_app_ic = 0x7f0803ed;
        common_preference_non_bg = 0x7f0803f1;
        // This is the final assignment; the block runs once, when the class is first initialized,
        // and afterwards every field keeps the value it received here for the life of the class.
        common_word_sort_os2 = 0x7f0803f9;
    }

    /**
     * The private constructor is the only one, so no instance of this constants holder can be
     * created from outside, and together with final no subclass can add one either.
     */
    private R$drawable() {}
}
