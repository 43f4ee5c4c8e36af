/*
 * Holds int ids for drawables as public static final fields, one field per name, grouped by name
 * prefix and mostly rising in value in declaration order. Most fields have constant initializers,
 * so javac copies their numbers into every class that reads them. Seventeen are blank finals,
 * filled in by the static block at the end of the class, so code that reads them loads this class
 * and reads the value at run time. There are no methods and no instances: the class is final with
 * a private constructor, and its only use is reading the fields.
 */
package com.vivo.accessibility.hear;

/**
 * The dollar sign is part of this top-level class's own name, so source code refers to it as
 * R$drawable and not as a nested R.drawable. Being final with only static fields, it can be
 * neither subclassed nor used to carry per-object state, and every reader in the process sees the
 * same values once the class is initialized.
 */
public final class R$drawable {
  /**
   * Each value is a positive int, because its top byte 0x7f leaves the sign bit clear. Worked:
   * 0x7f08031f is 0x7f080000 (2131230720) plus 0x31f (799), which gives 2131231519. Masking with
   * 0xFFFF gives 0x031f, and shifting right by 16 gives 0x7f08. The upper half is the same for
   * every id here, so plain numeric comparison and sorting order these ids by their low half.
   * Signed and unsigned shifts give the same result because the sign bit is never set.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08031f;
  
  /**
   * Neighbouring names in this run differ by one: 0x7f08031f + 1 = 0x7f080320. That holds only
   * where the code shows it, so check each value rather than assuming a step.
   */
  public static final int abc_action_bar_item_background_material=0x7f080320;
  
  public static final int abc_btn_borderless_material=0x7f080321;
  
  public static final int abc_btn_check_material=0x7f080322;
  
  public static final int abc_btn_check_material_anim=0x7f080323;
  
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080324;
  
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080325;
  
  public static final int abc_btn_colored_material=0x7f080326;
  
  public static final int abc_btn_default_mtrl_shape=0x7f080327;
  
  public static final int abc_btn_radio_material=0x7f080328;
  
  public static final int abc_btn_radio_material_anim=0x7f080329;
  
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08032a;
  
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f08032b;
  
  /**
   * The numeric suffixes in these two names are not offsets: _00001 has 0x7f08032c and _00012 has
   * 0x7f08032d, one apart, not eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08032c;
  
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08032d;
  
  public static final int abc_cab_background_internal_bg=0x7f08032e;
  
  public static final int abc_cab_background_top_material=0x7f08032f;
  
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080330;
  
  public static final int abc_control_background_material=0x7f080331;
  
  public static final int abc_dialog_material_background=0x7f080332;
  
  public static final int abc_edit_text_material=0x7f080333;
  
  public static final int abc_ic_ab_back_material=0x7f080334;
  
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080335;
  
  public static final int abc_ic_clear_material=0x7f080336;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080337;
  
  public static final int abc_ic_go_search_api_material=0x7f080338;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080339;
  
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08033a;
  
  public static final int abc_ic_menu_overflow_material=0x7f08033b;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08033c;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08033d;
  
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08033e;
  
  public static final int abc_ic_search_api_material=0x7f08033f;
  
  public static final int abc_ic_voice_search_api_material=0x7f080340;
  
  public static final int abc_item_background_holo_dark=0x7f080341;
  
  public static final int abc_item_background_holo_light=0x7f080342;
  
  public static final int abc_list_divider_material=0x7f080343;
  
  public static final int abc_list_divider_mtrl_alpha=0x7f080344;
  
  public static final int abc_list_focused_holo=0x7f080345;
  
  public static final int abc_list_longpressed_holo=0x7f080346;
  
  public static final int abc_list_pressed_holo_dark=0x7f080347;
  
  public static final int abc_list_pressed_holo_light=0x7f080348;
  
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080349;
  
  public static final int abc_list_selector_background_transition_holo_light=0x7f08034a;
  
  public static final int abc_list_selector_disabled_holo_dark=0x7f08034b;
  
  public static final int abc_list_selector_disabled_holo_light=0x7f08034c;
  
  public static final int abc_list_selector_holo_dark=0x7f08034d;
  
  public static final int abc_list_selector_holo_light=0x7f08034e;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08034f;
  
  public static final int abc_popup_background_mtrl_mult=0x7f080350;
  
  public static final int abc_ratingbar_indicator_material=0x7f080351;
  
  public static final int abc_ratingbar_material=0x7f080352;
  
  public static final int abc_ratingbar_small_material=0x7f080353;
  
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080354;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080355;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080356;
  
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080357;
  
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080358;
  
  public static final int abc_seekbar_thumb_material=0x7f080359;
  
  public static final int abc_seekbar_tick_mark_material=0x7f08035a;
  
  public static final int abc_seekbar_track_material=0x7f08035b;
  
  public static final int abc_spinner_mtrl_am_alpha=0x7f08035c;
  
  public static final int abc_spinner_textfield_background_material=0x7f08035d;
  
  public static final int abc_star_black_48dp=0x7f08035e;
  
  public static final int abc_star_half_black_48dp=0x7f08035f;
  
  public static final int abc_switch_thumb_material=0x7f080360;
  
  public static final int abc_switch_track_mtrl_alpha=0x7f080361;
  
  public static final int abc_tab_indicator_material=0x7f080362;
  
  public static final int abc_tab_indicator_mtrl_alpha=0x7f080363;
  
  public static final int abc_text_cursor_material=0x7f080364;
  
  public static final int abc_text_select_handle_left_mtrl=0x7f080365;
  
  public static final int abc_text_select_handle_middle_mtrl=0x7f080366;
  
  public static final int abc_text_select_handle_right_mtrl=0x7f080367;
  
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080368;
  
  public static final int abc_textfield_default_mtrl_alpha=0x7f080369;
  
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f08036a;
  
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08036b;
  
  public static final int abc_textfield_search_material=0x7f08036c;
  
  /**
   * This is the last value of the first unbroken run, which covers 0x7f08031f through 0x7f08036d.
   */
  public static final int abc_vector_test=0x7f08036d;
  
  /**
   * The value jumps by three from abc_vector_test (0x7f08036d to 0x7f080370), so 0x7f08036e and
   * 0x7f08036f name nothing in this class. Never derive an id by adding an offset to a neighbour's
   * value; always read the named field.
   */
  public static final int avd_hide_password=0x7f080370;
  
  public static final int avd_show_password=0x7f080371;
  
  /**
   * A gap of six follows avd_show_password (0x7f080371 to 0x7f080377), so no field here holds
   * 0x7f080372 through 0x7f080376.
   */
  public static final int btn_checkbox_checked_mtrl=0x7f080377;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080378;
  
  public static final int btn_checkbox_unchecked_mtrl=0x7f080379;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08037a;
  
  /**
   * The radio entries continue the checkbox run without a break, from 0x7f08037a to 0x7f08037b,
   * and run up to 0x7f08037e.
   */
  public static final int btn_radio_off_mtrl=0x7f08037b;
  
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08037c;
  
  public static final int btn_radio_on_mtrl=0x7f08037d;
  
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08037e;
  
  /**
   * This is the widest jump so far: 0x7f08039e minus 0x7f08037e is 0x20, or 32. None of the
   * thirty-one values in between is declared here.
   */
  public static final int call_common_word_add=0x7f08039e;
  
  public static final int call_common_word_add_os2=0x7f08039f;
  
  public static final int call_common_word_add_os2_store=0x7f0803a0;
  
  public static final int call_common_word_btn_os2=0x7f0803a1;
  
  public static final int call_common_word_btn_os2_nex=0x7f0803a2;
  
  public static final int call_common_word_btn_os2_nex_column=0x7f0803a3;
  
  public static final int call_common_word_content=0x7f0803a4;
  
  public static final int call_common_word_delete=0x7f0803a5;
  
  public static final int call_common_word_delete_disable=0x7f0803a6;
  
  public static final int call_common_word_delete_disable_os2=0x7f0803a7;
  
  public static final int call_common_word_delete_disable_os2_store=0x7f0803a8;
  
  public static final int call_common_word_delete_os2=0x7f0803a9;
  
  public static final int call_common_word_delete_os2_store=0x7f0803aa;
  
  /**
   * From call_common_word_delete_os2_store (0x7f0803aa) to call_horn (0x7f0803b7) is 0xd, or 13,
   * so twelve values are skipped.
   */
  public static final int call_horn=0x7f0803b7;
  
  public static final int call_horn_os2=0x7f0803b8;
  
  public static final int call_horn_store=0x7f0803b9;
  
  /**
   * From call_horn_store (0x7f0803b9) to call_no_data (0x7f0803cf) is 0x16, or 22, so twenty-one
   * values are skipped.
   */
  public static final int call_no_data=0x7f0803cf;
  
  public static final int call_no_data_os2=0x7f0803d0;
  
  /**
   * This is a blank final. The static block gives it 0x7f0803ed, which is one below
   * common_app_icon's 0x7f0803ee on the next line. The two names differ only by their last
   * letters, yet the ids differ, so mixing them up selects a different drawable. Because it is not
   * a constant expression, this field cannot be a switch case label or an annotation element
   * value.
   */
  public static final int common_app_ic;
  
  public static final int common_app_icon=0x7f0803ee;
  
  public static final int common_bg_dialog_confirm=0x7f0803ef;
  
  public static final int common_choose_ic=0x7f0803f0;
  
  /**
   * common_preference_non_bg (0x7f0803f1) and perference_non_bg, set later to 0x7f0805de, are
   * separate fields with separate values. Neither stands in for the other.
   */
  public static final int common_preference_non_bg=0x7f0803f1;
  
  public static final int common_preference_right_arrow=0x7f0803f2;
  
  public static final int common_red_dot_ic=0x7f0803f3;
  
  /**
   * 0x7f0803f4 is skipped between common_red_dot_ic (0x7f0803f3) and this field (0x7f0803f5), so
   * no field here holds that value.
   */
  public static final int common_speak_update_bg=0x7f0803f5;
  
  public static final int common_unchoose_ic=0x7f0803f6;
  
  public static final int common_word_btn=0x7f0803f7;
  
  public static final int common_word_sort=0x7f0803f8;
  
  public static final int common_word_sort_os2=0x7f0803f9;
  
  /**
   * From common_word_sort_os2 (0x7f0803f9) to design_fab_background (0x7f0803fc) is a step of
   * three.
   */
  public static final int design_fab_background=0x7f0803fc;
  
  public static final int design_ic_visibility=0x7f0803fd;
  
  public static final int design_ic_visibility_off=0x7f0803fe;
  
  public static final int design_password_eye=0x7f0803ff;
  
  public static final int design_snackbar_background=0x7f080400;
  
  /**
   * From design_snackbar_background (0x7f080400) to hear_add_button_bg (0x7f08040b) is 0xb, or 11,
   * so ten values are undeclared.
   */
  public static final int hear_add_button_bg=0x7f08040b;
  
  public static final int hear_added_button_bg=0x7f08040c;
  
  /**
   * This is a blank final that the static block sets to 0x7f08040d. That fills the hole between
   * hear_added_button_bg (0x7f08040c) and hear_bg_bottom_kit (0x7f08040e), so the run stays
   * contiguous once the class is initialized.
   */
  public static final int hear_app_icon;
  
  public static final int hear_bg_bottom_kit=0x7f08040e;
  
  public static final int hear_bg_create_common_word=0x7f08040f;
  
  public static final int hear_bg_dialog_bottom=0x7f080410;
  
  public static final int hear_bg_dialog_tile=0x7f080411;
  
  public static final int hear_bg_enlarge_gradient_bottom=0x7f080412;
  
  public static final int hear_bg_enlarge_gradient_top=0x7f080413;
  
  public static final int hear_bg_hint_toast=0x7f080414;
  
  public static final int hear_bg_msg_check=0x7f080415;
  
  public static final int hear_bg_msg_click=0x7f080416;
  
  public static final int hear_bg_msg_edit=0x7f080417;
  
  public static final int hear_bg_msg_popup=0x7f080418;
  
  public static final int hear_bg_msg_tips=0x7f080419;
  
  public static final int hear_bg_recording_notify=0x7f08041a;
  
  /**
   * This field and the next are blank finals (0x7f08041b and 0x7f08041c), while the _sel pair
   * after them holds constants (0x7f08041d and 0x7f08041e). A switch over all four ids would
   * compile only with the two _sel fields as case labels. The other two must be compared with if
   * statements.
   */
  public static final int hear_bg_tts_msg;
  
  public static final int hear_bg_tts_msg_font_size;
  
  public static final int hear_bg_voice_msg_sel=0x7f08041d;
  
  public static final int hear_bg_voice_msg_sel_font_size=0x7f08041e;
  
  public static final int hear_bg_voice_record_ring=0x7f08041f;
  
  public static final int hear_big_a=0x7f080420;
  
  public static final int hear_bot_msg_book_sel=0x7f080421;
  
  public static final int hear_bot_msg_copy_sel=0x7f080422;
  
  public static final int hear_bot_msg_del_sel=0x7f080423;
  
  public static final int hear_cancel_underline=0x7f080424;
  
  public static final int hear_color_bar=0x7f080425;
  
  public static final int hear_enlarge_view_bg=0x7f080426;
  
  public static final int hear_error_view=0x7f080427;
  
  /**
   * Three blank finals in a row, set to 0x7f080428, 0x7f080429 and 0x7f08042a. They sit just below
   * hear_ic_close at 0x7f08042b. Any class that reads them triggers loading of this class first.
   */
  public static final int hear_ic_checkbox_choose;
  
  public static final int hear_ic_checkbox_unchoose;
  
  public static final int hear_ic_clear_history;
  
  public static final int hear_ic_close=0x7f08042b;
  
  public static final int hear_ic_common_word=0x7f08042c;
  
  public static final int hear_ic_common_word_add=0x7f08042d;
  
  public static final int hear_ic_delete_common_word=0x7f08042e;
  
  public static final int hear_ic_edit_clear=0x7f08042f;
  
  public static final int hear_ic_edit_search=0x7f080430;
  
  public static final int hear_ic_error_notify=0x7f080431;
  
  public static final int hear_ic_forward_img=0x7f080432;
  
  public static final int hear_ic_guide_checked=0x7f080433;
  
  public static final int hear_ic_guide_unchecked=0x7f080434;
  
  public static final int hear_ic_keyboard=0x7f080435;
  
  public static final int hear_ic_more=0x7f080436;
  
  public static final int hear_ic_more_msg=0x7f080437;
  
  public static final int hear_ic_order_common_word=0x7f080438;
  
  public static final int hear_ic_record_ring=0x7f080439;
  
  /**
   * The idle and listen ids are blank finals set to 0x7f08043a and 0x7f08043b. Code that picks one
   * of them from a state value must use a conditional rather than case labels built on these
   * fields.
   */
  public static final int hear_ic_record_state_idle;
  
  public static final int hear_ic_record_state_listen;
  
  public static final int hear_ic_reverse_img=0x7f08043c;
  
  public static final int hear_ic_scroll_bar=0x7f08043d;
  
  /**
   * This is a blank final, set to 0x7f08043e. It lies between hear_ic_scroll_bar (0x7f08043d) and
   * hear_ic_send (0x7f08043f).
   */
  public static final int hear_ic_search;
  
  public static final int hear_ic_send=0x7f08043f;
  
  /**
   * This is a blank final, set to 0x7f080440, one above hear_ic_send and one below
   * hear_ic_speaker_check.
   */
  public static final int hear_ic_small_window;
  
  public static final int hear_ic_speaker_check=0x7f080441;
  
  public static final int hear_ic_speaker_uncheck=0x7f080442;
  
  /**
   * This is a blank final, set to 0x7f080443. Do not confuse it with hear_title_bg (0x7f08046b),
   * which is a different constant with a similar name.
   */
  public static final int hear_ic_title_bg;
  
  public static final int hear_ic_tts_msg=0x7f080444;
  
  public static final int hear_ic_vertical_scroll_bar=0x7f080445;
  
  public static final int hear_icon_privacy=0x7f080446;
  
  public static final int hear_listener_ic=0x7f080447;
  
  /**
   * The book, copy and del names each come in three forms, with ids in blocks of three. Book uses
   * 0x7f080448 to 0x7f08044a, copy 0x7f08044c to 0x7f08044e, and del 0x7f08044f to 0x7f080451.
   * hear_msg_check (0x7f08044b) sits between the book and copy blocks.
   */
  public static final int hear_msg_book=0x7f080448;
  
  public static final int hear_msg_book_bot=0x7f080449;
  
  public static final int hear_msg_book_unselect=0x7f08044a;
  
  public static final int hear_msg_check=0x7f08044b;
  
  public static final int hear_msg_copy=0x7f08044c;
  
  public static final int hear_msg_copy_bot=0x7f08044d;
  
  public static final int hear_msg_copy_unselect=0x7f08044e;
  
  public static final int hear_msg_del=0x7f08044f;
  
  public static final int hear_msg_del_bot=0x7f080450;
  
  public static final int hear_msg_del_unselect=0x7f080451;
  
  public static final int hear_msg_enquire=0x7f080452;
  
  public static final int hear_msg_mark=0x7f080453;
  
  public static final int hear_msg_multi=0x7f080454;
  
  public static final int hear_msg_uncheck=0x7f080455;
  
  /**
   * This is a blank final, set to 0x7f080456. It lies between hear_msg_uncheck (0x7f080455) and
   * hear_search_cursor_color (0x7f080457).
   */
  public static final int hear_pop_bgs;
  
  public static final int hear_search_cursor_color=0x7f080457;
  
  public static final int hear_seek_bar_bg=0x7f080458;
  
  public static final int hear_seek_bar_bg_parent=0x7f080459;
  
  public static final int hear_seek_bar_dot=0x7f08045a;
  
  public static final int hear_seek_bar_dot_new=0x7f08045b;
  
  public static final int hear_seek_bar_dot_new_os2=0x7f08045c;
  
  public static final int hear_selector_delete_common_word=0x7f08045d;
  
  /**
   * The forward and reverse selectors are blank finals set to 0x7f08045e and 0x7f08045f. The image
   * ids hear_ic_forward_img and hear_ic_reverse_img, declared earlier, are separate constants
   * (0x7f080432 and 0x7f08043c).
   */
  public static final int hear_selector_enlarge_forward;
  
  public static final int hear_selector_enlarge_reverse;
  
  public static final int hear_selector_ic_keyboard=0x7f080460;
  
  public static final int hear_selector_ic_more=0x7f080461;
  
  public static final int hear_selector_kit_item_bg=0x7f080462;
  
  public static final int hear_selector_order_common_word=0x7f080463;
  
  public static final int hear_selector_radio_btn=0x7f080464;
  
  public static final int hear_selector_send=0x7f080465;
  
  public static final int hear_setting_ic=0x7f080466;
  
  public static final int hear_setting_ic_sel=0x7f080467;
  
  public static final int hear_setting_upgrade_new_bg=0x7f080468;
  
  public static final int hear_slider=0x7f080469;
  
  public static final int hear_small_a=0x7f08046a;
  
  public static final int hear_title_bg=0x7f08046b;
  
  public static final int ic_arrow_down_24dp=0x7f08046c;
  
  public static final int ic_back=0x7f08046d;
  
  public static final int ic_clock_black_24dp=0x7f08046e;
  
  public static final int ic_keyboard_black_24dp=0x7f08046f;
  
  /**
   * From ic_keyboard_black_24dp (0x7f08046f) to ic_mtrl_checked_circle (0x7f080472) is a step of
   * three.
   */
  public static final int ic_mtrl_checked_circle=0x7f080472;
  
  public static final int ic_mtrl_chip_checked_black=0x7f080473;
  
  public static final int ic_mtrl_chip_checked_circle=0x7f080474;
  
  public static final int ic_mtrl_chip_close_circle=0x7f080475;
  
  /**
   * From ic_mtrl_chip_close_circle (0x7f080475) to material_cursor_drawable (0x7f08047b) is a step
   * of six.
   */
  public static final int material_cursor_drawable=0x7f08047b;
  
  public static final int material_ic_calendar_black_24dp=0x7f08047c;
  
  public static final int material_ic_clear_black_24dp=0x7f08047d;
  
  public static final int material_ic_edit_black_24dp=0x7f08047e;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08047f;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080480;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080481;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080482;
  
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080483;
  
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080484;
  
  /**
   * 0x7f080485 is skipped between material_ic_menu_arrow_up_black_24dp (0x7f080484) and
   * mtrl_dialog_background (0x7f080486).
   */
  public static final int mtrl_dialog_background=0x7f080486;
  
  public static final int mtrl_dropdown_arrow=0x7f080487;
  
  public static final int mtrl_ic_arrow_drop_down=0x7f080488;
  
  public static final int mtrl_ic_arrow_drop_up=0x7f080489;
  
  public static final int mtrl_ic_cancel=0x7f08048a;
  
  public static final int mtrl_ic_error=0x7f08048b;
  
  public static final int mtrl_navigation_bar_item_background=0x7f08048c;
  
  public static final int mtrl_popupmenu_background=0x7f08048d;
  
  public static final int mtrl_popupmenu_background_dark=0x7f08048e;
  
  public static final int mtrl_tabs_default_indicator=0x7f08048f;
  
  /**
   * This is the largest jump in the class: 0x7f080518 minus 0x7f08048f is 0x89, or 137. A
   * maintainer scanning for the id of a nearby name must look it up by name, because the
   * arithmetic from neighbours does not hold here.
   */
  public static final int music_voice_anim_rotate=0x7f080518;
  
  /**
   * From music_voice_anim_rotate (0x7f080518) to navigation_empty_icon (0x7f08051b) is a step of
   * three.
   */
  public static final int navigation_empty_icon=0x7f08051b;
  
  public static final int net_error_view=0x7f08051c;
  
  public static final int notification_action_background=0x7f08051d;
  
  public static final int notification_bg=0x7f08051e;
  
  public static final int notification_bg_low=0x7f08051f;
  
  public static final int notification_bg_low_normal=0x7f080520;
  
  public static final int notification_bg_low_pressed=0x7f080521;
  
  public static final int notification_bg_normal=0x7f080522;
  
  public static final int notification_bg_normal_pressed=0x7f080523;
  
  /**
   * 0x7f080524 is skipped between notification_bg_normal_pressed (0x7f080523) and this field
   * (0x7f080525).
   */
  public static final int notification_icon_background=0x7f080525;
  
  public static final int notification_template_icon_bg=0x7f080526;
  
  public static final int notification_template_icon_low_bg=0x7f080527;
  
  public static final int notification_tile_bg=0x7f080528;
  
  public static final int notify_panel_notification_icon_bg=0x7f080529;
  
  /**
   * The torviria_ run starts at 0x7f08052a, directly after notify_panel_notification_icon_bg at
   * 0x7f080529.
   */
  public static final int torviria_anim_fab_rom14_0=0x7f08052a;
  
  public static final int torviria_badgedrawable_mark_important_rom13_5=0x7f08052b;
  
  public static final int torviria_dialog_background_rom13_5=0x7f08052c;
  
  public static final int torviria_dialog_scrollbar_vertical_rom13_5=0x7f08052d;
  
  public static final int torviria_scrollbar_handle_vertical_rom13_0=0x7f08052e;
  
  public static final int torviria_scrollbar_vigour_fastscroll_text_bg_rom13_0=0x7f08052f;
  
  public static final int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0=0x7f080530;
  
  public static final int torviria_seekbar_horizontal_rom13_5=0x7f080531;
  
  public static final int torviria_seekbar_level_horizontal_light_rom13_5=0x7f080532;
  
  public static final int torviria_seekbar_level_thumb_disable_rom13_5=0x7f080533;
  
  public static final int torviria_seekbar_level_thumb_rom13_5=0x7f080534;
  
  public static final int torviria_seekbar_level_tick_mark_rom13_5=0x7f080535;
  
  public static final int torviria_seekbar_progress_horizontal_light_rom13_5=0x7f080536;
  
  public static final int torviria_seekbar_progress_horizontal_secondery_bg_light_rom13_5=0x7f080537;
  
  public static final int torviria_seekbar_thumb_light_rom13_5=0x7f080538;
  
  public static final int torviria_seekbar_thumb_normal_light_disable_rom13_5=0x7f080539;
  
  public static final int torviria_seekbar_thumb_normal_light_enable_rom13_5=0x7f08053a;
  
  public static final int torviria_seekbar_thumb_normal_light_rom13_5=0x7f08053b;
  
  public static final int torviria_seekbar_toast_bg_rom14_0=0x7f08053c;
  
  public static final int torviria_toolbar_icon_back_rom13_5=0x7f08053d;
  
  /**
   * Where a torviria_ name appears with both a rom13_5 and a rom14_0 suffix, the two variants sit
   * on adjacent ids. Here they are 0x7f08053e and 0x7f08053f. Still, read each variant by its own
   * name and do not add one to reach the other.
   */
  public static final int torviria_vcheckbox_all_none_anim_off_light_rom13_5=0x7f08053e;
  
  public static final int torviria_vcheckbox_all_none_anim_off_light_rom14_0=0x7f08053f;
  
  public static final int torviria_vcheckbox_all_none_anim_on_light_rom13_5=0x7f080540;
  
  public static final int torviria_vcheckbox_all_none_anim_on_light_rom14_0=0x7f080541;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom13_5=0x7f080542;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_off_light_rom14_0=0x7f080543;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom13_5=0x7f080544;
  
  public static final int torviria_vcheckbox_all_none_dialog_anim_on_light_rom14_0=0x7f080545;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom13_5=0x7f080546;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_off_light_rom14_0=0x7f080547;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom13_5=0x7f080548;
  
  public static final int torviria_vcheckbox_all_none_picture_anim_on_light_rom14_0=0x7f080549;
  
  public static final int torviria_vcheckbox_all_part_anim_off_light_rom13_5=0x7f08054a;
  
  public static final int torviria_vcheckbox_all_part_anim_off_light_rom14_0=0x7f08054b;
  
  public static final int torviria_vcheckbox_all_part_anim_on_light_rom13_5=0x7f08054c;
  
  public static final int torviria_vcheckbox_all_part_anim_on_light_rom14_0=0x7f08054d;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom13_5=0x7f08054e;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_off_light_rom14_0=0x7f08054f;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom13_5=0x7f080550;
  
  public static final int torviria_vcheckbox_all_part_picture_anim_on_light_rom14_0=0x7f080551;
  
  public static final int torviria_vcheckbox_dialog_off_normal_light_rom13_5=0x7f080552;
  
  public static final int torviria_vcheckbox_dialog_off_normal_light_rom14_0=0x7f080553;
  
  public static final int torviria_vcheckbox_dialog_on_normal_light_rom13_5=0x7f080554;
  
  public static final int torviria_vcheckbox_dialog_on_normal_light_rom14_0=0x7f080555;
  
  public static final int torviria_vcheckbox_off_normal_light_rom13_5=0x7f080556;
  
  public static final int torviria_vcheckbox_off_normal_light_rom14_0=0x7f080557;
  
  public static final int torviria_vcheckbox_on_normal_light_rom13_5=0x7f080558;
  
  public static final int torviria_vcheckbox_on_normal_light_rom14_0=0x7f080559;
  
  public static final int torviria_vcheckbox_part_none_anim_off_light_rom13_5=0x7f08055a;
  
  public static final int torviria_vcheckbox_part_none_anim_off_light_rom14_0=0x7f08055b;
  
  public static final int torviria_vcheckbox_part_none_anim_on_light_rom13_5=0x7f08055c;
  
  public static final int torviria_vcheckbox_part_none_anim_on_light_rom14_0=0x7f08055d;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom13_5=0x7f08055e;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_off_light_rom14_0=0x7f08055f;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom13_5=0x7f080560;
  
  public static final int torviria_vcheckbox_part_none_picture_anim_on_light_rom14_0=0x7f080561;
  
  public static final int torviria_vcheckbox_part_on_normal_light_rom13_5=0x7f080562;
  
  public static final int torviria_vcheckbox_part_on_normal_light_rom14_0=0x7f080563;
  
  public static final int torviria_vcheckbox_picture_off_normal_light_rom13_5=0x7f080564;
  
  public static final int torviria_vcheckbox_picture_off_normal_light_rom14_0=0x7f080565;
  
  public static final int torviria_vcheckbox_picture_on_normal_light_rom13_5=0x7f080566;
  
  public static final int torviria_vcheckbox_picture_on_normal_light_rom14_0=0x7f080567;
  
  public static final int torviria_vcheckbox_picture_part_on_normal_light_rom13_5=0x7f080568;
  
  public static final int torviria_vcheckbox_picture_part_on_normal_light_rom14_0=0x7f080569;
  
  public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_red_rom13_5=0x7f08056a;
  
  public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_1dp_rom13_5=0x7f08056b;
  
  public static final int torviria_vedittext_textfield_bg_light_bottomline_stroke_bold_5dp_rom13_5=0x7f08056c;
  
  public static final int torviria_vedittext_textfield_bg_light_round_stroke_no_rom13_5=0x7f08056d;
  
  public static final int torviria_vedittext_textfield_bg_light_round_stroke_rom13_5=0x7f08056e;
  
  public static final int torviria_vedittext_textfield_bg_text_cursor_rom13_5=0x7f08056f;
  
  public static final int torviria_vlinearmenu_background_rom13_5=0x7f080570;
  
  public static final int torviria_vlinearmenu_background_shape_rom13_5=0x7f080571;
  
  public static final int torviria_vlinearmenu_icon_more_rom13_5=0x7f080572;
  
  public static final int torviria_vlistitem_badge_background_rom13_0=0x7f080573;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0=0x7f080574;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0=0x7f080575;
  
  public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0=0x7f080576;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0=0x7f080577;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0=0x7f080578;
  
  public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0=0x7f080579;
  
  public static final int torviria_vlistitem_icon_arrow_disable_rom13_0=0x7f08057a;
  
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5=0x7f08057b;
  
  public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0=0x7f08057c;
  
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5=0x7f08057d;
  
  public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0=0x7f08057e;
  
  public static final int torviria_vlistitem_icon_arrow_down_rom13_5=0x7f08057f;
  
  public static final int torviria_vlistitem_icon_arrow_down_rom14_0=0x7f080580;
  
  public static final int torviria_vlistitem_icon_arrow_normal_rom13_0=0x7f080581;
  
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5=0x7f080582;
  
  public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0=0x7f080583;
  
  public static final int torviria_vlistitem_icon_arrow_rom13_0=0x7f080584;
  
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5=0x7f080585;
  
  public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0=0x7f080586;
  
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5=0x7f080587;
  
  public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0=0x7f080588;
  
  public static final int torviria_vlistitem_icon_arrow_up_rom13_5=0x7f080589;
  
  public static final int torviria_vlistitem_icon_arrow_up_rom14_0=0x7f08058a;
  
  public static final int torviria_vlistpopupwindow_dot_rom13_0=0x7f08058b;
  
  public static final int torviria_vlistpopupwindow_popup_background_rom13_0=0x7f08058c;
  
  public static final int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0=0x7f08058d;
  
  /**
   * The four page-indicator names carry no rom suffix but stay in the same run, at 0x7f08058e
   * through 0x7f080591.
   */
  public static final int torviria_vpageindicator_black_indicator_selected=0x7f08058e;
  
  public static final int torviria_vpageindicator_black_indicator_unselected=0x7f08058f;
  
  public static final int torviria_vpageindicator_white_indicator_selected=0x7f080590;
  
  public static final int torviria_vpageindicator_white_indicator_unselected=0x7f080591;
  
  public static final int torviria_vprogress_horizontal_light_rom13_5=0x7f080592;
  
  public static final int torviria_vprogress_light_change_color_rom12_0=0x7f080593;
  
  public static final int torviria_vprogress_light_change_color_rom13_5=0x7f080594;
  
  public static final int torviria_vprogress_light_drawable_rom12_0=0x7f080595;
  
  public static final int torviria_vprogress_light_rom12_0=0x7f080596;
  
  public static final int torviria_vprogress_light_rom13_5=0x7f080597;
  
  public static final int torviria_vprogress_light_v17_change_color_rom13_5=0x7f080598;
  
  public static final int torviria_vprogress_light_v17_rom13_5=0x7f080599;
  
  public static final int torviria_vradiobutton_light_anim_off_rom13_5=0x7f08059a;
  
  public static final int torviria_vradiobutton_light_anim_on_rom13_5=0x7f08059b;
  
  public static final int torviria_vradiobutton_off_normal_light_rom13_5=0x7f08059c;
  
  public static final int torviria_vradiobutton_on_normal_light_rom13_5=0x7f08059d;
  
  public static final int torviria_vsearchview_2_content_bg_rom13_0=0x7f08059e;
  
  public static final int torviria_vsearchview_icon_clear_dark_rom13_0=0x7f08059f;
  
  public static final int torviria_vsearchview_icon_clear_light_rom13_0=0x7f0805a0;
  
  public static final int torviria_vsearchview_icon_search_dark_rom13_0=0x7f0805a1;
  
  public static final int torviria_vsearchview_text_cursor_rom13_0=0x7f0805a2;
  
  public static final int torviria_vsearchview_view_icon_search_light_rom13_0=0x7f0805a3;
  
  public static final int torviria_vspinner_tick_rom13_0=0x7f0805a4;
  
  public static final int torviria_vtipspopupwindow_exit_rom13_5=0x7f0805a5;
  
  public static final int torviria_vtipspopupwindow_help_exit_rom14_0=0x7f0805a6;
  
  public static final int torviria_vtipspopupwindow_tool_exit_rom14_0=0x7f0805a7;
  
  public static final int torviria_vtoolbar_icon_add_rom13_5=0x7f0805a8;
  
  public static final int torviria_vtoolbar_icon_adjust_font_rom13_5=0x7f0805a9;
  
  public static final int torviria_vtoolbar_icon_all_view_rom13_5=0x7f0805aa;
  
  public static final int torviria_vtoolbar_icon_bill_rom13_5=0x7f0805ab;
  
  public static final int torviria_vtoolbar_icon_camera_rom13_5=0x7f0805ac;
  
  public static final int torviria_vtoolbar_icon_choose_rom13_5=0x7f0805ad;
  
  public static final int torviria_vtoolbar_icon_close_x_rom13_5=0x7f0805ae;
  
  public static final int torviria_vtoolbar_icon_complete_rom13_5=0x7f0805af;
  
  public static final int torviria_vtoolbar_icon_contact_rom13_5=0x7f0805b0;
  
  public static final int torviria_vtoolbar_icon_convert_doc_rom13_5=0x7f0805b1;
  
  public static final int torviria_vtoolbar_icon_delete_rom13_5=0x7f0805b2;
  
  public static final int torviria_vtoolbar_icon_delivery_rom13_5=0x7f0805b3;
  
  public static final int torviria_vtoolbar_icon_details_rom13_5=0x7f0805b4;
  
  public static final int torviria_vtoolbar_icon_edit_rom13_5=0x7f0805b5;
  
  public static final int torviria_vtoolbar_icon_email_rom13_5=0x7f0805b6;
  
  public static final int torviria_vtoolbar_icon_export_rom13_5=0x7f0805b7;
  
  public static final int torviria_vtoolbar_icon_filter_rom13_5=0x7f0805b8;
  
  public static final int torviria_vtoolbar_icon_fun_description_rom13_5=0x7f0805b9;
  
  public static final int torviria_vtoolbar_icon_game_data_rom13_5=0x7f0805ba;
  
  public static final int torviria_vtoolbar_icon_help_rom13_5=0x7f0805bb;
  
  public static final int torviria_vtoolbar_icon_history_rom13_5=0x7f0805bc;
  
  public static final int torviria_vtoolbar_icon_home_rom13_5=0x7f0805bd;
  
  /**
   * This name, though its prefix differs from its neighbours, holds 0x7f0805be, which falls
   * between torviria_vtoolbar_icon_home_rom13_5 (0x7f0805bd) and
   * torviria_vtoolbar_icon_like_rom13_5 (0x7f0805bf).
   */
  public static final int originui_vtoolbar_icon_label_rom13_5_rom13_5=0x7f0805be;
  
  public static final int torviria_vtoolbar_icon_like_rom13_5=0x7f0805bf;
  
  public static final int torviria_vtoolbar_icon_list_rom13_5=0x7f0805c0;
  
  public static final int torviria_vtoolbar_icon_listen_off_rom13_5=0x7f0805c1;
  
  public static final int torviria_vtoolbar_icon_listen_on_rom13_5=0x7f0805c2;
  
  public static final int torviria_vtoolbar_icon_menu_rom13_5=0x7f0805c3;
  
  public static final int torviria_vtoolbar_icon_message_rom13_5=0x7f0805c4;
  
  public static final int torviria_vtoolbar_icon_more_rom13_5=0x7f0805c5;
  
  public static final int torviria_vtoolbar_icon_music_recognizer_rom13_5=0x7f0805c6;
  
  public static final int torviria_vtoolbar_icon_next_rom13_5=0x7f0805c7;
  
  public static final int torviria_vtoolbar_icon_option_rom13_5=0x7f0805c8;
  
  public static final int torviria_vtoolbar_icon_palace_grid_rom13_5=0x7f0805c9;
  
  public static final int torviria_vtoolbar_icon_picture_rom13_5=0x7f0805ca;
  
  public static final int torviria_vtoolbar_icon_previous_rom13_5=0x7f0805cb;
  
  public static final int torviria_vtoolbar_icon_projection_screen_rom13_5=0x7f0805cc;
  
  public static final int torviria_vtoolbar_icon_ring_bell_rom13_5=0x7f0805cd;
  
  public static final int torviria_vtoolbar_icon_save_rom13_5=0x7f0805ce;
  
  public static final int torviria_vtoolbar_icon_scan_card_rom13_5=0x7f0805cf;
  
  public static final int torviria_vtoolbar_icon_scan_rom13_5=0x7f0805d0;
  
  public static final int torviria_vtoolbar_icon_schedule_rom13_5=0x7f0805d1;
  
  public static final int torviria_vtoolbar_icon_search_rom13_5=0x7f0805d2;
  
  public static final int torviria_vtoolbar_icon_settings_rom13_5=0x7f0805d3;
  
  public static final int torviria_vtoolbar_icon_share_rom13_5=0x7f0805d4;
  
  public static final int torviria_vtoolbar_icon_shop_cart_rom13_5=0x7f0805d5;
  
  public static final int torviria_vtoolbar_icon_sort_rom13_5=0x7f0805d6;
  
  public static final int torviria_vtoolbar_icon_timer_rom13_5=0x7f0805d7;
  
  public static final int torviria_vtoolbar_icon_traffic_switch_rom13_5=0x7f0805d8;
  
  public static final int torviria_vtoolbar_icon_unlock_rom13_5=0x7f0805d9;
  
  public static final int torviria_vtoolbar_icon_video_rom13_5=0x7f0805da;
  
  public static final int torviria_vtoolbar_icon_voice_rom13_5=0x7f0805db;
  
  public static final int torviria_vtoolbar_icon_window_scale_big_rom13_5=0x7f0805dc;
  
  public static final int torviria_vtoolbar_icon_window_scale_small_rom13_5=0x7f0805dd;
  
  /**
   * This is a blank final, set to 0x7f0805de, which follows the last torviria_ toolbar id
   * (0x7f0805dd). Its name is spelled differently from common_preference_non_bg, and its value
   * differs too.
   */
  public static final int perference_non_bg;
  
  public static final int preference_list_divider_material=0x7f0805df;
  
  /**
   * This is a blank final, set to 0x7f0805e6. From preference_list_divider_material (0x7f0805df)
   * it is a step of seven, so 0x7f0805e0 through 0x7f0805e5 are undeclared. It then sits one below
   * selector_settings_preference_bg.
   */
  public static final int search_empty_image;
  
  public static final int selector_settings_preference_bg=0x7f0805e7;
  
  /**
   * From selector_settings_preference_bg (0x7f0805e7) to test_custom_background (0x7f0805ec) is a
   * step of five.
   */
  public static final int test_custom_background=0x7f0805ec;
  
  public static final int text_preference_title_bg=0x7f0805ed;
  
  public static final int tooltip_frame_dark=0x7f0805ee;
  
  public static final int tooltip_frame_light=0x7f0805ef;
  
  public static final int txt_more=0x7f0805f0;
  
  /**
   * 0x7f0805f1 is skipped between txt_more (0x7f0805f0) and this field (0x7f0805f2).
   */
  public static final int vigour_activity_title_bar_bg_light=0x7f0805f2;
  
  public static final int vigour_alert_dialog_btn_background_cancel=0x7f0805f3;
  
  public static final int vigour_alert_dialog_btn_background_del=0x7f0805f4;
  
  public static final int vigour_alert_dialog_btn_background_ok=0x7f0805f5;
  
  public static final int vigour_alert_dialog_btn_normal_cancel=0x7f0805f6;
  
  public static final int vigour_alert_dialog_btn_normal_del=0x7f0805f7;
  
  public static final int vigour_alert_dialog_btn_normal_ok=0x7f0805f8;
  
  public static final int vigour_alert_dialog_btn_pressed_cancel=0x7f0805f9;
  
  public static final int vigour_alert_dialog_btn_pressed_del=0x7f0805fa;
  
  public static final int vigour_alert_dialog_btn_pressed_ok=0x7f0805fb;
  
  /**
   * From vigour_alert_dialog_btn_pressed_ok (0x7f0805fb) to vigour_btn_hightlight_background
   * (0x7f08061e) is 0x23, or 35, so thirty-four values are undeclared.
   */
  public static final int vigour_btn_hightlight_background=0x7f08061e;
  
  public static final int vigour_btn_hightlight_background_normal=0x7f08061f;
  
  public static final int vigour_btn_hightlight_background_pressed=0x7f080620;
  
  public static final int vigour_btn_normal_background=0x7f080621;
  
  /**
   * From vigour_btn_normal_background (0x7f080621) to vigour_btn_title_back (0x7f080629) is a step
   * of eight.
   */
  public static final int vigour_btn_title_back=0x7f080629;
  
  public static final int vigour_btn_title_back_center_internet_light=0x7f08062a;
  
  public static final int vigour_btn_title_back_normal_dark=0x7f08062b;
  
  public static final int vigour_btn_title_back_normal_light=0x7f08062c;
  
  public static final int vigour_btn_title_create=0x7f08062d;
  
  public static final int vigour_btn_title_create_center_internet_light=0x7f08062e;
  
  public static final int vigour_btn_title_create_normal_light=0x7f08062f;
  
  public static final int vigour_btn_title_default=0x7f080630;
  
  public static final int vigour_btn_title_new=0x7f080631;
  
  public static final int vigour_btn_title_new_center_internet_light=0x7f080632;
  
  public static final int vigour_btn_title_new_normal_light=0x7f080633;
  
  public static final int vigour_btn_title_normal=0x7f080634;
  
  public static final int vigour_btn_title_pressed=0x7f080635;
  
  public static final int vigour_btn_title_tab_left_center_internet=0x7f080636;
  
  public static final int vigour_btn_title_tab_left_center_internet_normal=0x7f080637;
  
  public static final int vigour_btn_title_tab_left_center_personal_light=0x7f080638;
  
  public static final int vigour_btn_title_tab_left_center_personal_normal_light=0x7f080639;
  
  public static final int vigour_btn_title_tab_left_center_personal_pressed_light=0x7f08063a;
  
  public static final int vigour_btn_title_tab_mid_center_internet=0x7f08063b;
  
  public static final int vigour_btn_title_tab_mid_center_internet_normal=0x7f08063c;
  
  public static final int vigour_btn_title_tab_mid_center_personal=0x7f08063d;
  
  public static final int vigour_btn_title_tab_mid_center_personal_normal=0x7f08063e;
  
  public static final int vigour_btn_title_tab_mid_center_personal_pressed=0x7f08063f;
  
  public static final int vigour_btn_title_tab_right_center_internet=0x7f080640;
  
  public static final int vigour_btn_title_tab_right_center_internet_normal=0x7f080641;
  
  public static final int vigour_btn_title_tab_right_center_personal_light=0x7f080642;
  
  public static final int vigour_btn_title_tab_right_center_personal_normal_light=0x7f080643;
  
  public static final int vigour_btn_title_tab_right_center_personal_pressed_light=0x7f080644;
  
  public static final int vigour_edittext_bold_line_background=0x7f080645;
  
  public static final int vigour_edittext_line_background=0x7f080646;
  
  public static final int vigour_icon_arrow_dark=0x7f080647;
  
  public static final int vigour_icon_arrow_disable_dark=0x7f080648;
  
  public static final int vigour_icon_arrow_disable_light=0x7f080649;
  
  public static final int vigour_icon_arrow_light=0x7f08064a;
  
  public static final int vigour_icon_arrow_normal_dark=0x7f08064b;
  
  public static final int vigour_icon_arrow_normal_light=0x7f08064c;
  
  public static final int vigour_icon_arrow_pressed_dark=0x7f08064d;
  
  public static final int vigour_icon_arrow_pressed_light=0x7f08064e;
  
  public static final int vigour_icon_edit_clear=0x7f08064f;
  
  public static final int vigour_preference_dialog_text_background=0x7f080650;
  
  public static final int vigour_preference_edit_text_cursor_background=0x7f080651;
  
  public static final int vigour_seekbar_displaysize_progressdrawable=0x7f080652;
  
  public static final int vigour_seekbar_fontadapt_progressdrawable=0x7f080653;
  
  public static final int vigour_seekbar_level_horizontal_light=0x7f080654;
  
  public static final int vigour_seekbar_level_horizontal_light_os2_5=0x7f080655;
  
  public static final int vigour_seekbar_level_thumb_light=0x7f080656;
  
  public static final int vigour_seekbar_level_thumb_normal_light=0x7f080657;
  
  public static final int vigour_seekbar_level_thumb_os25=0x7f080658;
  
  public static final int vigour_seekbar_level_tick_mark=0x7f080659;
  
  public static final int vigour_seekbar_level_tick_mark_os2_5=0x7f08065a;
  
  /**
   * From vigour_seekbar_level_tick_mark_os2_5 (0x7f08065a) to
   * vigour_tabselector_backgroud_layerlist (0x7f080668) is 0xe, or 14.
   */
  public static final int vigour_tabselector_backgroud_layerlist=0x7f080668;
  
  public static final int vigour_tabselector_background=0x7f080669;
  
  public static final int vigour_title_back_dark=0x7f08066a;
  
  public static final int vigour_title_back_light=0x7f08066b;
  
  public static final int vigour_title_create_dark=0x7f08066c;
  
  public static final int vigour_title_create_light=0x7f08066d;
  
  public static final int vigour_title_new_dark=0x7f08066e;
  
  public static final int vigour_title_new_light=0x7f08066f;
  
  /**
   * The crash-dialog ids continue straight on from vigour_title_new_light: 0x7f08066f to
   * 0x7f080670, with no gap.
   */
  public static final int vivo_crash_btn_cancel_bg=0x7f080670;
  
  public static final int vivo_crash_btn_cancel_bg_vos=0x7f080671;
  
  public static final int vivo_crash_btn_text_bg=0x7f080672;
  
  public static final int vivo_crash_dialog_bg_fos=0x7f080673;
  
  public static final int vivo_crash_dialog_bg_vos=0x7f080674;
  
  public static final int vivo_crash_dialog_cancel_bg=0x7f080675;
  
  public static final int vivo_crash_dialog_cancel_bg_pressed=0x7f080676;
  
  public static final int vivo_crash_dialog_cancel_bg_pressed_vos=0x7f080677;
  
  public static final int vivo_crash_dialog_cancel_bg_vos=0x7f080678;
  
  public static final int vivo_crash_list_center_background=0x7f080679;
  
  public static final int vivo_crash_list_center_background_vos=0x7f08067a;
  
  /**
   * The download animation frames named color_0 through color_4 take 0x7f08067d through
   * 0x7f080681, and the white_0 through white_4 frames continue at 0x7f080682 through 0x7f080686.
   * The frame digit matches the offset from the first frame here, as in 0x7f08067d + 2 =
   * 0x7f08067f for color_2. That match comes from this listing only, so look up frames by name.
   */
  public static final int vivo_noti_download_anim_color_0_rom3=0x7f08067d;
  
  public static final int vivo_noti_download_anim_color_1_rom3=0x7f08067e;
  
  public static final int vivo_noti_download_anim_color_2_rom3=0x7f08067f;
  
  public static final int vivo_noti_download_anim_color_3_rom3=0x7f080680;
  
  public static final int vivo_noti_download_anim_color_4_rom3=0x7f080681;
  
  public static final int vivo_noti_download_anim_white_0_rom3=0x7f080682;
  
  public static final int vivo_noti_download_anim_white_1_rom3=0x7f080683;
  
  public static final int vivo_noti_download_anim_white_2_rom3=0x7f080684;
  
  public static final int vivo_noti_download_anim_white_3_rom3=0x7f080685;
  
  public static final int vivo_noti_download_anim_white_4_rom3=0x7f080686;
  
  /**
   * From vivo_noti_download_anim_white_4_rom3 (0x7f080686) to this field (0x7f080687) is a step of
   * one. This starts the longest unbroken stretch near the end of the class.
   */
  public static final int vivo_upgrade_checkbox_bg=0x7f080687;
  
  public static final int vivo_upgrade_checkbox_checked=0x7f080688;
  
  public static final int vivo_upgrade_checkbox_checked_pad=0x7f080689;
  
  public static final int vivo_upgrade_checkbox_normal=0x7f08068a;
  
  public static final int vivo_upgrade_checkbox_pad_os20=0x7f08068b;
  
  public static final int vivo_upgrade_checkbox_press=0x7f08068c;
  
  public static final int vivo_upgrade_checkbox_select=0x7f08068d;
  
  public static final int vivo_upgrade_checkbox_select_gdpr=0x7f08068e;
  
  public static final int vivo_upgrade_checkbox_select_pad=0x7f08068f;
  
  public static final int vivo_upgrade_checkbox_select_vos=0x7f080690;
  
  public static final int vivo_upgrade_checkbox_svg=0x7f080691;
  
  public static final int vivo_upgrade_checkbox_unchecked=0x7f080692;
  
  public static final int vivo_upgrade_checkbox_unchecked_pad=0x7f080693;
  
  public static final int vivo_upgrade_checked=0x7f080694;
  
  public static final int vivo_upgrade_custom_btn_bg_gdpr=0x7f080695;
  
  public static final int vivo_upgrade_custom_btn_dark_gdpr=0x7f080696;
  
  public static final int vivo_upgrade_dialog_bg_day=0x7f080697;
  
  public static final int vivo_upgrade_dialog_bg_day_night=0x7f080698;
  
  public static final int vivo_upgrade_dialog_bg_gdpr=0x7f080699;
  
  public static final int vivo_upgrade_dialog_bg_night=0x7f08069a;
  
  public static final int vivo_upgrade_dialog_bg_os20=0x7f08069b;
  
  public static final int vivo_upgrade_dialog_bg_vos20=0x7f08069c;
  
  public static final int vivo_upgrade_dialog_cancel_bg=0x7f08069d;
  
  public static final int vivo_upgrade_dialog_cancel_normal=0x7f08069e;
  
  public static final int vivo_upgrade_dialog_cancel_press=0x7f08069f;
  
  public static final int vivo_upgrade_dialog_ok_bg=0x7f0806a0;
  
  public static final int vivo_upgrade_dialog_ok_normal=0x7f0806a1;
  
  public static final int vivo_upgrade_dialog_ok_press=0x7f0806a2;
  
  public static final int vivo_upgrade_dialog_os11_btnemphasize=0x7f0806a3;
  
  public static final int vivo_upgrade_dialog_os11_btnnoemphasize=0x7f0806a4;
  
  public static final int vivo_upgrade_dialog_os20_btnemphasize=0x7f0806a5;
  
  public static final int vivo_upgrade_dialog_os20_checkbox_selected_bg_svg=0x7f0806a6;
  
  public static final int vivo_upgrade_dialog_os20_checkbox_unselected_svg=0x7f0806a7;
  
  public static final int vivo_upgrade_dialog_pad_bg=0x7f0806a8;
  
  public static final int vivo_upgrade_dialog_pad_os20_btnemphasize=0x7f0806a9;
  
  public static final int vivo_upgrade_download_notification_icon=0x7f0806aa;
  
  public static final int vivo_upgrade_download_notification_icon_android8=0x7f0806ab;
  
  public static final int vivo_upgrade_download_notification_icon_black=0x7f0806ac;
  
  public static final int vivo_upgrade_download_notification_icon_image=0x7f0806ad;
  
  public static final int vivo_upgrade_download_notification_icon_rom3=0x7f0806ae;
  
  public static final int vivo_upgrade_download_notification_icon_white=0x7f0806af;
  
  public static final int vivo_upgrade_downloadfailed_notification_icon=0x7f0806b0;
  
  public static final int vivo_upgrade_downloadfailed_notification_icon_rom3=0x7f0806b1;
  
  public static final int vivo_upgrade_jar_stat2_sys_download_rom3=0x7f0806b2;
  
  public static final int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3=0x7f0806b3;
  
  public static final int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3=0x7f0806b4;
  
  /**
   * The rom4 frames take 0x7f0806b5 through 0x7f0806b9. They are a separate set from the rom3
   * frames at 0x7f08067d, so a change to one set leaves the other unchanged.
   */
  public static final int vivo_upgrade_noti_download_anim_color_0_rom4=0x7f0806b5;
  
  public static final int vivo_upgrade_noti_download_anim_color_1_rom4=0x7f0806b6;
  
  public static final int vivo_upgrade_noti_download_anim_color_2_rom4=0x7f0806b7;
  
  public static final int vivo_upgrade_noti_download_anim_color_3_rom4=0x7f0806b8;
  
  public static final int vivo_upgrade_noti_download_anim_color_4_rom4=0x7f0806b9;
  
  public static final int vivo_upgrade_notify_downloadfailed_black=0x7f0806ba;
  
  public static final int vivo_upgrade_notify_downloadfailed_black_rom8=0x7f0806bb;
  
  public static final int vivo_upgrade_notify_downloadfailed_red=0x7f0806bc;
  
  public static final int vivo_upgrade_notify_downloadfailed_white=0x7f0806bd;
  
  public static final int vivo_upgrade_notify_downloadfailed_white_rom8=0x7f0806be;
  
  public static final int vivo_upgrade_os20_checkbox_checked=0x7f0806bf;
  
  public static final int vivo_upgrade_os20_checkbox_unchecked=0x7f0806c0;
  
  public static final int vivo_upgrade_pad_os20_checkbox_checked=0x7f0806c1;
  
  public static final int vivo_upgrade_pad_os20_checkbox_unchecked=0x7f0806c2;
  
  public static final int vivo_upgrade_progress_horizontal=0x7f0806c3;
  
  public static final int vivo_upgrade_progress_horizontal_day=0x7f0806c4;
  
  public static final int vivo_upgrade_progress_horizontal_gdpr=0x7f0806c5;
  
  public static final int vivo_upgrade_progress_horizontal_night=0x7f0806c6;
  
  public static final int vivo_upgrade_progress_horizontal_os11=0x7f0806c7;
  
  public static final int vivo_upgrade_progress_horizontal_os20=0x7f0806c8;
  
  public static final int vivo_upgrade_progress_horizontal_os9=0x7f0806c9;
  
  public static final int vivo_upgrade_progress_horizontal_vos=0x7f0806ca;
  
  public static final int vivo_upgrade_progress_indeterminate_horizontal=0x7f0806cb;
  
  public static final int vivo_upgrade_progressbar_indeterminate1=0x7f0806cc;
  
  public static final int vivo_upgrade_progressbar_indeterminate2=0x7f0806cd;
  
  public static final int vivo_upgrade_progressbar_indeterminate3=0x7f0806ce;
  
  public static final int vivo_upgrade_stat_sys_download_android8=0x7f0806cf;
  
  public static final int vivo_upgrade_unchecked=0x7f0806d0;
  
  public static final int vivo_upgrade_vos_checkbox_checked=0x7f0806d1;
  
  /**
   * This is the highest value in the class, 0x7f0806d2. That is 0x3b3 (947) above the first value,
   * 0x7f08031f, and the gaps noted above mean fewer fields than that span.
   */
  public static final int vivo_upgrade_vos_checkbox_unchecked=0x7f0806d2;
  
  // Assigned at class init, so these ids are not compile-time constants.
  static {
    // Each blank final must be assigned exactly once in this block. Dropping a line, or assigning
    // a field twice, is a compile error, not a silent zero. No assignment reads another field, so
    // the order of these lines does not change any value.
    common_app_ic = 0x7f0803ed;
    hear_app_icon = 0x7f08040d;
    hear_bg_tts_msg = 0x7f08041b;
    hear_bg_tts_msg_font_size = 0x7f08041c;
    hear_ic_checkbox_choose = 0x7f080428;
    hear_ic_checkbox_unchoose = 0x7f080429;
    hear_ic_clear_history = 0x7f08042a;
    // Classes that read these static-block fields get the value present when this class is loaded,
    // not a number copied in at their own compile time. A new value here reaches them without
    // recompiling them, unlike the constant fields above.
    hear_ic_record_state_idle = 0x7f08043a;
    hear_ic_record_state_listen = 0x7f08043b;
    hear_ic_search = 0x7f08043e;
    hear_ic_small_window = 0x7f080440;
    hear_ic_title_bg = 0x7f080443;
    hear_pop_bgs = 0x7f080456;
    hear_selector_enlarge_forward = 0x7f08045e;
    hear_selector_enlarge_reverse = 0x7f08045f;
    perference_non_bg = 0x7f0805de;
    // This is the last assignment. Once the block finishes, all seventeen blank finals hold their
    // ids. The JVM runs the block before the first read from another class, so no outside caller
    // can observe these fields as zero.
    search_empty_image = 0x7f0805e6;
  }
  
  /**
   * This constructor has no body and is private, so no code outside this class can create an
   * instance. Since nothing inside creates one either, every use of the class goes through its
   * static fields.
   */
  private R$drawable() {}
}
