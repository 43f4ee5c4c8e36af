/*
 * Holds named int constants, one per drawable entry, that other code can use in place of literal
 * numbers. The class has no state or behavior beyond these fields. Each field is a public static
 * final int set from a literal, so the Java compiler copies its value into every class that reads
 * it. A caller compiled against an earlier copy therefore keeps the old number until it is
 * recompiled. Fields are listed in ascending name order, and their values rise with that order.
 */
package com.vivo.widget.common;

/**
 * Being final with a private constructor, the class cannot be subclassed or instantiated from
 * outside. Fields are read through the class name, as in R$drawable.abc_vector_test, and no
 * instance is ever needed.
 */
public final class R$drawable {
    /**
     * This is the smallest value: 0x7f08031f is 2131231519 in decimal. The last field, 0x7f0805ef,
     * is 2131232239. Every value here therefore lies below Integer.MAX_VALUE and reads as a
     * positive int, which lets code compare or store these values as plain ints without sign
     * handling.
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
    /**
     * The value jumps from 0x7f08035d on the previous field to 0x7f080360 here. Values are unique
     * and increasing but not contiguous, so code must not derive one constant from another by
     * adding an offset. It should refer to each field by name instead.
     */
    public static final int abc_switch_thumb_material = 0x7f080360;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080361;
    public static final int abc_tab_indicator_material = 0x7f080362;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080363;
    public static final int abc_text_cursor_material = 0x7f080364;
    /**
     * There is another jump here, from 0x7f080364 to 0x7f080368, a difference of four. Any table
     * indexed by these values must allow for such gaps rather than assume a dense range.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080368;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080369;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08036a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08036b;
    public static final int abc_textfield_search_material = 0x7f08036c;
    public static final int abc_vector_test = 0x7f08036d;
    /**
     * Names without the abc_ prefix begin here. Alphabetical order of names still matches numeric
     * order of values, so a new field placed by name must get a value between its neighbours to
     * keep that order.
     */
    public static final int avd_hide_password = 0x7f080370;
    public static final int avd_show_password = 0x7f080371;
    public static final int btn_checkbox_checked_mtrl = 0x7f080377;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080378;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080379;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08037a;
    public static final int btn_radio_off_mtrl = 0x7f08037b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08037c;
    public static final int btn_radio_on_mtrl = 0x7f08037d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08037e;
    /**
     * This is the widest gap so far: 0x7f0803fc minus 0x7f08037e is 126, that is 1020 minus 894 in
     * the low bits. The sequence stays strictly increasing across it.
     */
    public static final int design_fab_background = 0x7f0803fc;
    public static final int design_ic_visibility = 0x7f0803fd;
    public static final int design_ic_visibility_off = 0x7f0803fe;
    public static final int design_password_eye = 0x7f0803ff;
    public static final int design_snackbar_background = 0x7f080400;
    /**
     * The value steps from 0x7f080400 to 0x7f08046e, a difference of 110. The next two pairs,
     * 0x46f to 0x472 and 0x475 to 0x47b, show smaller gaps of three and six.
     */
    public static final int ic_clock_black_24dp = 0x7f08046e;
    public static final int ic_keyboard_black_24dp = 0x7f08046f;
    public static final int ic_mtrl_checked_circle = 0x7f080472;
    public static final int ic_mtrl_chip_checked_black = 0x7f080473;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080474;
    public static final int ic_mtrl_chip_close_circle = 0x7f080475;
    /**
     * These fields run from 0x7f08047b to 0x7f080484 with no gap, ten consecutive values. The
     * following group resumes at 0x7f080486, skipping one.
     */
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
    /**
     * Within this run, 0x7f08048b is followed by 0x7f08048d on the next field, so the step between
     * neighbours can be two even inside a group sharing a prefix.
     */
    public static final int mtrl_dialog_background = 0x7f080486;
    public static final int mtrl_dropdown_arrow = 0x7f080487;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080488;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080489;
    public static final int mtrl_ic_cancel = 0x7f08048a;
    public static final int mtrl_ic_error = 0x7f08048b;
    public static final int mtrl_popupmenu_background = 0x7f08048d;
    public static final int mtrl_popupmenu_background_dark = 0x7f08048e;
    public static final int mtrl_tabs_default_indicator = 0x7f08048f;
    /**
     * The value rises from 0x7f08048f to 0x7f08051b, a difference of 140. Then it skips one more
     * to 0x7f08051d on the following field.
     */
    public static final int navigation_empty_icon = 0x7f08051b;
    /**
     * Values from 0x7f08051d to 0x7f080523 are consecutive. The next field, at 0x7f080525, skips
     * 0x7f080524.
     */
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
     * This is the largest single step in the class: 0x7f0805e8 minus 0x7f080529 is 191, that is
     * 1512 minus 1321. The two fields sharing this prefix sit on consecutive values.
     */
    public static final int shape_round_corner = 0x7f0805e8;
    public static final int shape_round_corner_disable = 0x7f0805e9;
    /**
     * At 0x7f0805ec this field follows 0x7f0805e9 with a gap of three. The last two fields, at
     * 0x7f0805ee and 0x7f0805ef, skip 0x7f0805ed.
     */
    public static final int test_custom_background = 0x7f0805ec;
    public static final int tooltip_frame_dark = 0x7f0805ee;
    public static final int tooltip_frame_light = 0x7f0805ef;

    /**
     * The constructor is private and empty, and nothing in the class calls it. The class serves
     * only as a holder for its static fields.
     */
    private R$drawable() {
    }
}
