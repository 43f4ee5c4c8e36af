/*
 * Holds a flat table of named integer constants in one final class that cannot be instantiated, so
 * other code refers to each value by its field name instead of by its number. Every field is a
 * public static final int set from a literal. The values rise strictly in declaration order from
 * 0x7f0a0001 to 0x7f0a04f1, so no two names share a value. The class runs no code and holds no
 * mutable state; it only supplies numbers that other code compares, passes or switches on.
 */
package com.vivo.accessibility.color;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and the fields are read only statically, as in R$id.title. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it, and
 * those values can also serve as switch case labels. Editing a number here therefore reaches
 * already-compiled callers only after they are rebuilt.
 */
public final class R$id {
    /**
     * Names written wholly in capitals come first because the table follows character-code order,
     * in which every uppercase letter sorts before any lowercase one. BLACK, at 0x7f0a0001, holds
     * the lowest value in the table.
     */
    public static final int BLACK = 0x7f0a0001;
    /**
     * Paired END and START names sort with END first because 'E' comes before 'S'. Here BOTTOM_END
     * is 0x7f0a0002 and BOTTOM_START is 0x7f0a0003, and the CENTER_VERTIACAL and TOP pairs below
     * follow the same pattern.
     */
    public static final int BOTTOM_END = 0x7f0a0002;
    public static final int BOTTOM_START = 0x7f0a0003;
    public static final int CENTER_VERTIACAL_END = 0x7f0a0004;
    public static final int CENTER_VERTIACAL_START = 0x7f0a0005;
    /**
     * Values are not contiguous. CENTER_VERTIACAL_START is 0x7f0a0005 and NO_DEBUG is 0x7f0a0009,
     * so adding one to an identifier does not give the next field. No code should derive one
     * constant from another by arithmetic.
     */
    public static final int NO_DEBUG = 0x7f0a0009;
    /**
     * The three SHOW_ fields are ordered by suffix (ALL, PATH, PROGRESS), taking 0x7f0a000b,
     * 0x7f0a000c and 0x7f0a000d. Because the values are distinct, code can tell the three apart
     * with a plain equality test or a switch.
     */
    public static final int SHOW_ALL = 0x7f0a000b;
    public static final int SHOW_PATH = 0x7f0a000c;
    public static final int SHOW_PROGRESS = 0x7f0a000d;
    public static final int TOP_END = 0x7f0a000f;
    public static final int TOP_START = 0x7f0a0010;
    /**
     * WHITE closes the uppercase run at 0x7f0a0011, and the lowercase names begin at the very next
     * value, 0x7f0a0012, with accelerate. The two runs share one numbering, so a value alone does
     * not show which casing its name uses.
     */
    public static final int WHITE = 0x7f0a0011;
    public static final int accelerate = 0x7f0a0012;
    public static final int accessibility_action_clickable_span = 0x7f0a0013;
    public static final int accessibility_app_content = 0x7f0a0014;
    /**
     * The 32 numbered custom-action fields, with suffixes 0 through 31, are ordered as text rather
     * than as numbers, so their values do not follow their suffixes. Tracing it: _0 is 0x7f0a0015
     * and _1 is 0x7f0a0016. Then _10 takes 0x7f0a0017, because "10" sorts before "2" character by
     * character. Code that needs the Nth action must name the field or keep its own array, not add
     * N to _0.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0015;
    public static final int accessibility_custom_action_1 = 0x7f0a0016;
    public static final int accessibility_custom_action_10 = 0x7f0a0017;
    public static final int accessibility_custom_action_11 = 0x7f0a0018;
    public static final int accessibility_custom_action_12 = 0x7f0a0019;
    public static final int accessibility_custom_action_13 = 0x7f0a001a;
    public static final int accessibility_custom_action_14 = 0x7f0a001b;
    public static final int accessibility_custom_action_15 = 0x7f0a001c;
    public static final int accessibility_custom_action_16 = 0x7f0a001d;
    public static final int accessibility_custom_action_17 = 0x7f0a001e;
    public static final int accessibility_custom_action_18 = 0x7f0a001f;
    public static final int accessibility_custom_action_19 = 0x7f0a0020;
    /**
     * Continuing the text order, _2 arrives only after _1 and _10 through _19. Its value,
     * 0x7f0a0021, equals _0 plus 12, not _0 plus 2.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0021;
    public static final int accessibility_custom_action_20 = 0x7f0a0022;
    public static final int accessibility_custom_action_21 = 0x7f0a0023;
    public static final int accessibility_custom_action_22 = 0x7f0a0024;
    public static final int accessibility_custom_action_23 = 0x7f0a0025;
    public static final int accessibility_custom_action_24 = 0x7f0a0026;
    public static final int accessibility_custom_action_25 = 0x7f0a0027;
    public static final int accessibility_custom_action_26 = 0x7f0a0028;
    public static final int accessibility_custom_action_27 = 0x7f0a0029;
    public static final int accessibility_custom_action_28 = 0x7f0a002a;
    public static final int accessibility_custom_action_29 = 0x7f0a002b;
    /**
     * _3 at 0x7f0a002c is followed by _30 and _31 before _4, since "30" and "31" share the leading
     * '3' and sort right after it.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a002c;
    public static final int accessibility_custom_action_30 = 0x7f0a002d;
    public static final int accessibility_custom_action_31 = 0x7f0a002e;
    /**
     * Suffixes 4 through 9 have no two-digit suffix sorting between them, because the largest
     * suffix is 31. They therefore run contiguously from 0x7f0a002f to 0x7f0a0034, ending the
     * block.
     */
    public static final int accessibility_custom_action_4 = 0x7f0a002f;
    public static final int accessibility_custom_action_5 = 0x7f0a0030;
    public static final int accessibility_custom_action_6 = 0x7f0a0031;
    public static final int accessibility_custom_action_7 = 0x7f0a0032;
    public static final int accessibility_custom_action_8 = 0x7f0a0033;
    public static final int accessibility_custom_action_9 = 0x7f0a0034;
    /**
     * actionDown, actionDownUp and actionUp sort ahead of action_bar because the uppercase 'D'
     * (0x44) and 'U' (0x55) have lower character codes than the underscore (0x5f). Names that
     * differ only by camel case versus underscore are not grouped together.
     */
    public static final int actionDown = 0x7f0a0035;
    /**
     * actionDownUp follows actionDown because a string that extends another with the same prefix
     * sorts after it. Its value, 0x7f0a0036, is one above actionDown's.
     */
    public static final int actionDownUp = 0x7f0a0036;
    public static final int actionUp = 0x7f0a0037;
    public static final int action_bar = 0x7f0a0038;
    public static final int action_bar_activity_content = 0x7f0a0039;
    public static final int action_bar_container = 0x7f0a003a;
    public static final int action_bar_root = 0x7f0a003b;
    public static final int action_bar_spinner = 0x7f0a003c;
    public static final int action_bar_subtitle = 0x7f0a003d;
    public static final int action_bar_title = 0x7f0a003e;
    public static final int action_container = 0x7f0a003f;
    public static final int action_context_bar = 0x7f0a0040;
    public static final int action_divider = 0x7f0a0041;
    public static final int action_image = 0x7f0a0042;
    public static final int action_menu_divider = 0x7f0a0043;
    public static final int action_menu_presenter = 0x7f0a0044;
    public static final int action_mode_bar = 0x7f0a0045;
    public static final int action_mode_bar_stub = 0x7f0a0046;
    public static final int action_mode_close_button = 0x7f0a0047;
    public static final int action_text = 0x7f0a0048;
    public static final int actions = 0x7f0a0049;
    public static final int activity_chooser_view_content = 0x7f0a004a;
    /**
     * add sorts before adjacent because, after the shared "ad", 'd' precedes 'j'. Its value
     * 0x7f0a004b is followed immediately by 0x7f0a004c.
     */
    public static final int add = 0x7f0a004b;
    public static final int adjacent = 0x7f0a004c;
    /**
     * After adjacent at 0x7f0a004c, the next value used is 0x7f0a0052 for alertTitle. Numbers in
     * between belong to no field here, so a reverse lookup from such a number finds no name in
     * this class.
     */
    public static final int alertTitle = 0x7f0a0052;
    public static final int aligned = 0x7f0a0053;
    public static final int allStates = 0x7f0a0055;
    public static final int always = 0x7f0a0057;
    public static final int androidx_window_activity_scope = 0x7f0a0058;
    public static final int animateToEnd = 0x7f0a0059;
    public static final int animateToStart = 0x7f0a005a;
    public static final int antiClockwise = 0x7f0a005b;
    public static final int anticipate = 0x7f0a005c;
    /**
     * appCenter is 0x7f0a005d, yet the next field, appContent, is 0x7f0a006f, a step of 0x12. The
     * seventeen values strictly between them map to no name in this class.
     */
    public static final int appCenter = 0x7f0a005d;
    public static final int appContent = 0x7f0a006f;
    public static final int appCustomContent = 0x7f0a0070;
    public static final int appCustomContentCenter = 0x7f0a0071;
    /**
     * Each base name is followed directly by its Center variant, because the longer string with
     * the same prefix sorts after it. For example, appIcon is 0x7f0a0072 and appIconCenter is
     * 0x7f0a0073. The same pairing holds for appImag, appName and appSlogan.
     */
    public static final int appIcon = 0x7f0a0072;
    public static final int appIconCenter = 0x7f0a0073;
    public static final int appImag = 0x7f0a0074;
    public static final int appImagCenter = 0x7f0a0075;
    public static final int appName = 0x7f0a0076;
    public static final int appNameCenter = 0x7f0a0077;
    public static final int appSlogan = 0x7f0a0078;
    public static final int appSloganCenter = 0x7f0a0079;
    public static final int arc = 0x7f0a007a;
    public static final int arrow = 0x7f0a007b;
    public static final int arrow_blue_type = 0x7f0a007c;
    public static final int arrow_down_type = 0x7f0a007d;
    public static final int arrow_right_type = 0x7f0a007e;
    public static final int arrow_up_type = 0x7f0a007f;
    /**
     * asConfigured precedes async because the uppercase 'C' sorts below 'y' after the shared "as".
     * Likewise, autoComplete and its two variants precede automatic, since 'C' sorts below 'm'.
     */
    public static final int asConfigured = 0x7f0a0080;
    public static final int async = 0x7f0a0081;
    public static final int auto = 0x7f0a0082;
    public static final int autoComplete = 0x7f0a0083;
    public static final int autoCompleteToEnd = 0x7f0a0084;
    public static final int autoCompleteToStart = 0x7f0a0085;
    public static final int automatic = 0x7f0a0086;
    public static final int badge = 0x7f0a0088;
    public static final int barrier = 0x7f0a0089;
    public static final int base_fun_button = 0x7f0a008a;
    public static final int base_fun_container = 0x7f0a008b;
    public static final int base_fun_desc = 0x7f0a008c;
    public static final int base_fun_title = 0x7f0a008d;
    public static final int baseline = 0x7f0a008e;
    public static final int bbk_titleview = 0x7f0a008f;
    public static final int bestChoice = 0x7f0a0092;
    public static final int bg = 0x7f0a0093;
    public static final int blocking = 0x7f0a0094;
    public static final int bottom = 0x7f0a009b;
    public static final int bottom_space_navigationbar = 0x7f0a009e;
    public static final int bounce = 0x7f0a009f;
    public static final int bt_update = 0x7f0a00a3;
    public static final int buttonArea = 0x7f0a00a9;
    public static final int buttonPanel = 0x7f0a00aa;
    public static final int button_layout = 0x7f0a00ab;
    public static final int buttonbarPanel = 0x7f0a00ac;
    public static final int call_common_parent = 0x7f0a00af;
    public static final int call_common_word_add = 0x7f0a00b0;
    public static final int cancel = 0x7f0a00b3;
    public static final int cancel_button = 0x7f0a00b5;
    public static final int carryVelocity = 0x7f0a00bb;
    public static final int center = 0x7f0a00c3;
    public static final int chain = 0x7f0a00c6;
    /**
     * check, checkbox, checkboxArea and checked show the prefix rule at two levels: checkbox
     * follows check as its extension, and checkboxArea follows checkbox. checked comes after both
     * because, at the sixth character, 'e' sorts above 'b'.
     */
    public static final int check = 0x7f0a00c9;
    public static final int checkbox = 0x7f0a00cc;
    public static final int checkboxArea = 0x7f0a00cd;
    public static final int checked = 0x7f0a00ce;
    public static final int chip = 0x7f0a00cf;
    /**
     * Digits sort below the underscore ('1' is 0x31, '_' is 0x5f). So chip1 through chip3 take
     * 0x7f0a00d0 to 0x7f0a00d2 before chip_group at 0x7f0a00d3, and chip itself comes first at
     * 0x7f0a00cf.
     */
    public static final int chip1 = 0x7f0a00d0;
    public static final int chip2 = 0x7f0a00d1;
    public static final int chip3 = 0x7f0a00d2;
    public static final int chip_group = 0x7f0a00d3;
    public static final int chronometer = 0x7f0a00d4;
    public static final int circle_center = 0x7f0a00d5;
    public static final int clear = 0x7f0a00d8;
    public static final int clear_text = 0x7f0a00db;
    public static final int clockwise = 0x7f0a00de;
    public static final int closest = 0x7f0a00df;
    public static final int compat_latest = 0x7f0a00e8;
    public static final int compat_rom11 = 0x7f0a00e9;
    public static final int complete = 0x7f0a00ea;
    public static final int confirm = 0x7f0a00eb;
    public static final int confirm_button = 0x7f0a00ec;
    public static final int constraint = 0x7f0a00ed;
    public static final int container = 0x7f0a00ef;
    public static final int content = 0x7f0a00f0;
    /**
     * contentPanel (0x7f0a00f1) precedes content_checkbox_layout (0x7f0a00f2) because 'P' (0x50)
     * sorts below '_' (0x5f). Every camel-case name with a given stem lands before the underscore
     * names with that stem.
     */
    public static final int contentPanel = 0x7f0a00f1;
    public static final int content_checkbox_layout = 0x7f0a00f2;
    public static final int content_description = 0x7f0a00f3;
    public static final int content_loading_layout_desc = 0x7f0a00f7;
    public static final int content_loading_layout_progressbar = 0x7f0a00f8;
    public static final int content_progress_layout = 0x7f0a00fa;
    public static final int content_progress_layout_num = 0x7f0a00fb;
    public static final int content_progress_layout_percent = 0x7f0a00fc;
    public static final int content_progress_layout_progressbar = 0x7f0a00fd;
    public static final int content_progress_layout_text = 0x7f0a00fe;
    public static final int content_tip = 0x7f0a0103;
    public static final int contiguous = 0x7f0a0105;
    public static final int continuousVelocity = 0x7f0a0106;
    public static final int coordinator = 0x7f0a010b;
    public static final int cos = 0x7f0a0110;
    public static final int count_down = 0x7f0a0111;
    public static final int counterclockwise = 0x7f0a0112;
    public static final int ct_call_choose = 0x7f0a0113;
    public static final int currentState = 0x7f0a0114;
    public static final int custom = 0x7f0a0115;
    public static final int customPanel = 0x7f0a0116;
    public static final int custom_type = 0x7f0a0117;
    public static final int cut = 0x7f0a0118;
    public static final int d15_view = 0x7f0a0119;
    public static final int date_picker_actions = 0x7f0a011a;
    public static final int decelerate = 0x7f0a011b;
    public static final int decelerateAndComplete = 0x7f0a011c;
    public static final int decor_content_parent = 0x7f0a011d;
    public static final int default_activity_button = 0x7f0a011e;
    public static final int delete_num = 0x7f0a0122;
    public static final int deltaRelative = 0x7f0a0123;
    public static final int description_title = 0x7f0a0126;
    public static final int design_bottom_sheet = 0x7f0a0127;
    public static final int design_menu_item_action_area = 0x7f0a0128;
    public static final int design_menu_item_action_area_stub = 0x7f0a0129;
    public static final int design_menu_item_text = 0x7f0a012a;
    public static final int design_navigation_view = 0x7f0a012b;
    /**
     * dial_num_0 through dial_num_9 take ten consecutive values, from 0x7f0a012c to 0x7f0a0135,
     * because single digits sort in numeric order. That run is contiguous only because of these
     * particular names; the table keeps no such rule, as the custom-action fields show.
     */
    public static final int dial_num_0 = 0x7f0a012c;
    public static final int dial_num_1 = 0x7f0a012d;
    public static final int dial_num_2 = 0x7f0a012e;
    public static final int dial_num_3 = 0x7f0a012f;
    public static final int dial_num_4 = 0x7f0a0130;
    public static final int dial_num_5 = 0x7f0a0131;
    public static final int dial_num_6 = 0x7f0a0132;
    public static final int dial_num_7 = 0x7f0a0133;
    public static final int dial_num_8 = 0x7f0a0134;
    public static final int dial_num_9 = 0x7f0a0135;
    public static final int dial_pad = 0x7f0a0136;
    public static final int dialog_button = 0x7f0a0138;
    public static final int dialog_create_edit = 0x7f0a0139;
    public static final int dialog_create_text_num = 0x7f0a013d;
    public static final int dialog_message_user_privacy = 0x7f0a0142;
    public static final int dialog_title_user_icon = 0x7f0a0148;
    public static final int disjoint = 0x7f0a014f;
    public static final int divider = 0x7f0a0150;
    public static final int dot = 0x7f0a0153;
    public static final int dragAnticlockwise = 0x7f0a0155;
    public static final int dragClockwise = 0x7f0a0156;
    public static final int dragDown = 0x7f0a0157;
    public static final int dragEnd = 0x7f0a0158;
    public static final int dragLeft = 0x7f0a0159;
    public static final int dragRight = 0x7f0a015a;
    public static final int dragStart = 0x7f0a015b;
    public static final int dragUp = 0x7f0a015c;
    public static final int drag_view = 0x7f0a015d;
    public static final int dropdown_menu = 0x7f0a015e;
    public static final int easeIn = 0x7f0a015f;
    public static final int easeInOut = 0x7f0a0160;
    public static final int easeOut = 0x7f0a0161;
    public static final int east = 0x7f0a0162;
    public static final int edit = 0x7f0a0163;
    public static final int edit_hint = 0x7f0a0164;
    public static final int edit_query = 0x7f0a0167;
    public static final int edit_text_button = 0x7f0a0169;
    public static final int elastic = 0x7f0a016a;
    public static final int empty_barrier = 0x7f0a016b;
    public static final int end = 0x7f0a016c;
    public static final int endToStart = 0x7f0a016d;
    public static final int expand_activities_button = 0x7f0a017c;
    public static final int expanded_menu = 0x7f0a017e;
    public static final int fade = 0x7f0a0180;
    public static final int fill = 0x7f0a0182;
    public static final int filled = 0x7f0a0185;
    public static final int finish_anim = 0x7f0a0186;
    public static final int finish_color_test = 0x7f0a0187;
    public static final int fixed = 0x7f0a018d;
    public static final int flip = 0x7f0a018e;
    public static final int floating = 0x7f0a0191;
    public static final int fold = 0x7f0a0192;
    public static final int forever = 0x7f0a0195;
    public static final int fragmentContent = 0x7f0a0198;
    public static final int fragment_container_view_tag = 0x7f0a0199;
    public static final int frost = 0x7f0a019b;
    public static final int full_fun_button = 0x7f0a019c;
    public static final int full_fun_container = 0x7f0a019d;
    public static final int full_fun_desc = 0x7f0a019e;
    public static final int full_fun_title = 0x7f0a019f;
    public static final int ghost_view = 0x7f0a01a0;
    public static final int ghost_view_holder = 0x7f0a01a1;
    public static final int gone = 0x7f0a01a2;
    public static final int group_divider = 0x7f0a01a6;
    public static final int guideline = 0x7f0a01af;
    public static final int hardware = 0x7f0a01b0;
    public static final int header_title = 0x7f0a01b1;
    public static final int home = 0x7f0a01b3;
    public static final int home_content = 0x7f0a01b6;
    public static final int home_pic = 0x7f0a01b9;
    public static final int home_summary = 0x7f0a01ba;
    public static final int home_title = 0x7f0a01bb;
    public static final int honorRequest = 0x7f0a01bc;
    public static final int horizontal = 0x7f0a01bd;
    public static final int horizontal_only = 0x7f0a01be;
    public static final int icon = 0x7f0a01ca;
    public static final int icon_frame = 0x7f0a01cc;
    public static final int icon_group = 0x7f0a01cd;
    public static final int icon_img = 0x7f0a01ce;
    public static final int icon_layout = 0x7f0a01cf;
    public static final int icon_message = 0x7f0a01d0;
    /**
     * The icon_size_ suffixes all have two digits, so text order and numeric order agree: 24, 30,
     * 36, 48 and 64 take 0x7f0a01d2 through 0x7f0a01d6 in rising order. Comparing these
     * identifiers happens to mirror size order, but nothing in the class enforces that.
     */
    public static final int icon_size_24 = 0x7f0a01d2;
    public static final int icon_size_30 = 0x7f0a01d3;
    public static final int icon_size_36 = 0x7f0a01d4;
    public static final int icon_size_48 = 0x7f0a01d5;
    public static final int icon_size_64 = 0x7f0a01d6;
    public static final int ignore = 0x7f0a01d8;
    public static final int ignoreRequest = 0x7f0a01d9;
    public static final int image = 0x7f0a01da;
    public static final int immediateStop = 0x7f0a01e3;
    public static final int included = 0x7f0a01e4;
    public static final int info = 0x7f0a01e5;
    public static final int input = 0x7f0a01e6;
    public static final int invisible = 0x7f0a01ea;
    public static final int inward = 0x7f0a01eb;
    public static final int italic = 0x7f0a01ec;
    public static final int item_anchorview = 0x7f0a01ed;
    public static final int item_content = 0x7f0a01ee;
    public static final int item_content_with_dot = 0x7f0a01ef;
    public static final int item_divider = 0x7f0a01f0;
    public static final int item_root = 0x7f0a01f1;
    public static final int item_root_container = 0x7f0a01f2;
    public static final int item_title = 0x7f0a01f3;
    public static final int item_touch_helper_previous_elevation = 0x7f0a01f4;
    public static final int iv_call_horn = 0x7f0a01f6;
    public static final int iv_no_data = 0x7f0a01fa;
    public static final int iv_vimg = 0x7f0a01fc;
    public static final int jumpToEnd = 0x7f0a0200;
    public static final int jumpToStart = 0x7f0a0201;
    public static final int la_call_horn = 0x7f0a0209;
    public static final int labeled = 0x7f0a020b;
    public static final int layout = 0x7f0a0215;
    public static final int left = 0x7f0a021d;
    public static final int leftToRight = 0x7f0a021e;
    public static final int left_barrier = 0x7f0a021f;
    public static final int left_icon = 0x7f0a0220;
    public static final int line = 0x7f0a0224;
    /**
     * line1 at 0x7f0a0225 and line3 at 0x7f0a0226 are adjacent values. Their numeric suffixes
     * differ by two, showing again that suffix numbers and identifier values are unrelated.
     */
    public static final int line1 = 0x7f0a0225;
    public static final int line3 = 0x7f0a0226;
    public static final int linear = 0x7f0a022a;
    public static final int listMode = 0x7f0a022b;
    public static final int list_item = 0x7f0a022d;
    public static final int list_main_content = 0x7f0a022e;
    public static final int list_main_item = 0x7f0a022f;
    public static final int list_sub_item = 0x7f0a0230;
    public static final int ll_test = 0x7f0a0233;
    public static final int loading = 0x7f0a0235;
    public static final int loading_notify = 0x7f0a0237;
    public static final int loading_view = 0x7f0a0238;
    public static final int locale = 0x7f0a0239;
    public static final int lottie_layer_name = 0x7f0a023b;
    public static final int ltr = 0x7f0a023c;
    public static final int lv1 = 0x7f0a023d;
    public static final int lv2 = 0x7f0a023e;
    public static final int lv3 = 0x7f0a023f;
    public static final int lv4 = 0x7f0a0240;
    public static final int lv5 = 0x7f0a0241;
    public static final int lv6 = 0x7f0a0242;
    public static final int lv7 = 0x7f0a0243;
    public static final int ly_call_horn = 0x7f0a0245;
    public static final int main_button = 0x7f0a0249;
    public static final int mantle = 0x7f0a024a;
    public static final int masked = 0x7f0a024e;
    public static final int match_constraint = 0x7f0a024f;
    public static final int match_parent = 0x7f0a0250;
    public static final int material_clock_display = 0x7f0a0251;
    public static final int material_clock_face = 0x7f0a0252;
    public static final int material_clock_hand = 0x7f0a0253;
    public static final int material_clock_period_am_button = 0x7f0a0254;
    public static final int material_clock_period_pm_button = 0x7f0a0255;
    public static final int material_clock_period_toggle = 0x7f0a0256;
    public static final int material_hour_text_input = 0x7f0a0257;
    public static final int material_hour_tv = 0x7f0a0258;
    public static final int material_label = 0x7f0a0259;
    public static final int material_minute_text_input = 0x7f0a025a;
    public static final int material_minute_tv = 0x7f0a025b;
    public static final int material_textinput_timepicker = 0x7f0a025c;
    public static final int material_timepicker_cancel_button = 0x7f0a025d;
    public static final int material_timepicker_container = 0x7f0a025e;
    public static final int material_timepicker_edit_text = 0x7f0a025f;
    public static final int material_timepicker_mode_button = 0x7f0a0260;
    public static final int material_timepicker_ok_button = 0x7f0a0261;
    public static final int material_timepicker_view = 0x7f0a0262;
    public static final int material_value_index = 0x7f0a0263;
    public static final int message = 0x7f0a0264;
    public static final int message1 = 0x7f0a0265;
    public static final int message2 = 0x7f0a0266;
    public static final int message_custom = 0x7f0a0267;
    public static final int message_title = 0x7f0a0268;
    public static final int middle = 0x7f0a0269;
    public static final int mini = 0x7f0a026e;
    public static final int month_grid = 0x7f0a026f;
    public static final int month_navigation_bar = 0x7f0a0270;
    public static final int month_navigation_fragment_toggle = 0x7f0a0271;
    public static final int month_navigation_next = 0x7f0a0272;
    public static final int month_navigation_previous = 0x7f0a0273;
    public static final int month_title = 0x7f0a0274;
    public static final int motion_base = 0x7f0a0275;
    public static final int msg = 0x7f0a0276;
    public static final int mtrl_anchor_parent = 0x7f0a027e;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a027f;
    public static final int mtrl_calendar_days_of_week = 0x7f0a0280;
    public static final int mtrl_calendar_frame = 0x7f0a0281;
    public static final int mtrl_calendar_main_pane = 0x7f0a0282;
    public static final int mtrl_calendar_months = 0x7f0a0283;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0284;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0285;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0286;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0287;
    public static final int mtrl_child_content_container = 0x7f0a0288;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0289;
    public static final int mtrl_motion_snapshot_view = 0x7f0a028a;
    public static final int mtrl_picker_fullscreen = 0x7f0a028b;
    public static final int mtrl_picker_header = 0x7f0a028c;
    public static final int mtrl_picker_header_selection_text = 0x7f0a028d;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a028e;
    public static final int mtrl_picker_header_toggle = 0x7f0a028f;
    public static final int mtrl_picker_text_input_date = 0x7f0a0290;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0291;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0292;
    public static final int mtrl_picker_title_text = 0x7f0a0293;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a0294;
    public static final int multipleChoice = 0x7f0a0296;
    public static final int multiply = 0x7f0a0297;
    public static final int navigation_bar_item_icon_view = 0x7f0a02a6;
    public static final int navigation_bar_item_labels_group = 0x7f0a02a7;
    public static final int navigation_bar_item_large_label_view = 0x7f0a02a8;
    public static final int navigation_bar_item_small_label_view = 0x7f0a02a9;
    public static final int navigation_header_container = 0x7f0a02aa;
    public static final int negativeButton = 0x7f0a02ab;
    /**
     * never precedes neverCompleteToEnd and neverCompleteToStart by the prefix rule. Between the
     * two variants, 'E' sorts below 'S', matching the End-before-Start order used throughout.
     */
    public static final int never = 0x7f0a02ae;
    public static final int neverCompleteToEnd = 0x7f0a02af;
    public static final int neverCompleteToStart = 0x7f0a02b0;
    public static final int next_step = 0x7f0a02b2;
    public static final int noState = 0x7f0a02b6;
    public static final int none = 0x7f0a02bd;
    public static final int none_type = 0x7f0a02be;
    public static final int normal = 0x7f0a02bf;
    public static final int north = 0x7f0a02c0;
    public static final int notification_background = 0x7f0a02c1;
    public static final int notification_main_column = 0x7f0a02c2;
    public static final int notification_main_column_container = 0x7f0a02c3;
    public static final int number = 0x7f0a02d9;
    public static final int off = 0x7f0a02da;
    public static final int on = 0x7f0a02dc;
    public static final int operate = 0x7f0a02de;
    public static final int operate_desc = 0x7f0a02df;
    public static final int operationArea = 0x7f0a02e0;
    /**
     * The torviria_ fields break the character order the rest of the table keeps. They sit between
     * operationArea (0x7f0a02e0) and outline (0x7f0a0305), although 't' sorts after 'o'. Their
     * values still rise without a break, from 0x7f0a02e1 to 0x7f0a0304, so the table is ordered by
     * value throughout. Name order holds everywhere except this run, and anyone locating a field
     * by its alphabetical position should not expect these names near the other 't' fields.
     */
    public static final int torviria_dialog_bottom_scroll_view = 0x7f0a02e1;
    public static final int torviria_dialog_divider = 0x7f0a02e2;
    public static final int torviria_dialog_lifecycle_listener = 0x7f0a02e3;
    public static final int torviria_dialog_top_cover_view = 0x7f0a02e4;
    public static final int torviria_dialog_top_scroll_layout = 0x7f0a02e5;
    public static final int torviria_dialog_top_scroll_view = 0x7f0a02e6;
    public static final int torviria_toast_textview = 0x7f0a02e7;
    public static final int torviria_vbadgedrawable_anchor_parent_rom14_0 = 0x7f0a02e8;
    public static final int torviria_vbadgedrawable_anchorview_layoutchanged_key_rom14 = 0x7f0a02e9;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_end_key_rom14 = 0x7f0a02ea;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_bottom_start_key_rom14 = 0x7f0a02eb;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_end_key_rom14 = 0x7f0a02ec;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_center_vertical_start__key_rom14 = 0x7f0a02ed;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_noavaliable_key_rom14 = 0x7f0a02ee;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_end_key_rom14 = 0x7f0a02ef;
    public static final int torviria_vbadgedrawable_attach_anchorview_gravity_top_start_key_rom14 = 0x7f0a02f0;
    public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 0x7f0a02f1;
    public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 0x7f0a02f2;
    public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 0x7f0a02f3;
    public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 0x7f0a02f4;
    public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 0x7f0a02f5;
    public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 0x7f0a02f6;
    public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 0x7f0a02f7;
    public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 0x7f0a02f8;
    public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 0x7f0a02f9;
    /**
     * The two vdialog tag fields are ordered multiline before single because 'm' precedes 's',
     * taking 0x7f0a02fa and 0x7f0a02fb within the rising torviria_ run.
     */
    public static final int torviria_vdialog_multiline_view_tag = 0x7f0a02fa;
    public static final int torviria_vdialog_single_view_tag = 0x7f0a02fb;
    public static final int torviria_vtoolbar_edit_center_title_rom14_0 = 0x7f0a02fc;
    public static final int torviria_vtoolbar_edit_left_button_rom14_0 = 0x7f0a02fd;
    public static final int torviria_vtoolbar_edit_right_button_rom14_0 = 0x7f0a02fe;
    public static final int torviria_vtoolbar_menuview_tagkey_mark_top_end_rom14_0 = 0x7f0a02ff;
    public static final int torviria_vtoolbar_navigation_view_rom14_0 = 0x7f0a0300;
    public static final int torviria_vtoolbar_normal_sub_title_rom14_0 = 0x7f0a0301;
    public static final int torviria_vtoolbar_normal_title_rom14_0 = 0x7f0a0302;
    public static final int torviria_vtoolbar_optimize_viewcomsume_isinit_rom14_0 = 0x7f0a0303;
    public static final int torviria_vtoolbar_vmenuItemview_itemdata_rom14_0 = 0x7f0a0304;
    /**
     * outline resumes at 0x7f0a0305, one above the last torviria_ field. Character order picks up
     * again here, with "ou" following operationArea's "op" in the sequence of 'o' names.
     */
    public static final int outline = 0x7f0a0305;
    public static final int outward = 0x7f0a0306;
    public static final int overshoot = 0x7f0a0307;
    public static final int packed = 0x7f0a0308;
    public static final int parallax = 0x7f0a0309;
    public static final int parent = 0x7f0a030a;
    public static final int parentPanel = 0x7f0a030c;
    public static final int parentRelative = 0x7f0a030d;
    public static final int parent_matrix = 0x7f0a030e;
    public static final int password_toggle = 0x7f0a030f;
    public static final int path = 0x7f0a0310;
    public static final int pathRelative = 0x7f0a0311;
    public static final int percent = 0x7f0a0314;
    public static final int pin = 0x7f0a0318;
    public static final int popMenuIcon = 0x7f0a0319;
    public static final int popMenuTitle = 0x7f0a031a;
    public static final int position = 0x7f0a031c;
    public static final int positiveButton = 0x7f0a031d;
    public static final int postLayout = 0x7f0a031e;
    public static final int preference_container = 0x7f0a031f;
    public static final int preference_divider = 0x7f0a0320;
    public static final int preference_heading = 0x7f0a0321;
    public static final int preferences_detail = 0x7f0a0322;
    public static final int preferences_header = 0x7f0a0323;
    public static final int preferences_sliding_pane_layout = 0x7f0a0324;
    public static final int privacyContent = 0x7f0a0325;
    /**
     * privacyContent, privacyState and privacyStateContent precede privacy_compliance_content and
     * privacy_state, again because uppercase letters sort below the underscore. privacyState at
     * 0x7f0a0326 and privacy_state at 0x7f0a032a are therefore distinct constants four values
     * apart.
     */
    public static final int privacyState = 0x7f0a0326;
    public static final int privacyStateContent = 0x7f0a0327;
    public static final int privacy_compliance_content = 0x7f0a0328;
    public static final int privacy_compliance_root = 0x7f0a0329;
    public static final int privacy_state = 0x7f0a032a;
    public static final int progress_circular = 0x7f0a032c;
    public static final int progress_horizontal = 0x7f0a032d;
    public static final int radio = 0x7f0a0331;
    public static final int reInstallLayout = 0x7f0a0333;
    public static final int rect_bg_view = 0x7f0a033e;
    public static final int rect_view = 0x7f0a033f;
    public static final int rectangles = 0x7f0a0340;
    public static final int recycler_view = 0x7f0a0341;
    public static final int recycler_view_nested = 0x7f0a0342;
    public static final int recycler_view_nested_layout_container = 0x7f0a0343;
    public static final int restart = 0x7f0a0345;
    public static final int restart_color_test = 0x7f0a0346;
    public static final int result_explaination = 0x7f0a0348;
    public static final int result_title = 0x7f0a0349;
    public static final int retain_dialog_title = 0x7f0a034a;
    public static final int reverse = 0x7f0a034b;
    public static final int reverseSawtooth = 0x7f0a034c;
    public static final int right = 0x7f0a034d;
    public static final int rightToLeft = 0x7f0a034e;
    public static final int right_barrier = 0x7f0a034f;
    public static final int right_icon = 0x7f0a0350;
    public static final int right_selected_icon = 0x7f0a0353;
    public static final int right_side = 0x7f0a0354;
    public static final int ring_container = 0x7f0a0355;
    public static final int ring_fold_view = 0x7f0a0356;
    public static final int ring_view = 0x7f0a0357;
    public static final int rounded = 0x7f0a035b;
    public static final int row_index_key = 0x7f0a035c;
    public static final int rtl = 0x7f0a035d;
    public static final int save_non_transition_alpha = 0x7f0a0365;
    public static final int save_overlay_view = 0x7f0a0366;
    public static final int sawtooth = 0x7f0a0367;
    public static final int scale = 0x7f0a0368;
    public static final int screen = 0x7f0a037e;
    public static final int scrollIndicatorDown = 0x7f0a0380;
    public static final int scrollIndicatorUp = 0x7f0a0381;
    public static final int scrollView = 0x7f0a0382;
    public static final int scroll_content = 0x7f0a0383;
    public static final int scroll_content_stub = 0x7f0a0384;
    public static final int scroll_ll = 0x7f0a0385;
    public static final int scrollable = 0x7f0a0387;
    public static final int scrollerContent = 0x7f0a0388;
    public static final int search_badge = 0x7f0a038b;
    public static final int search_bar = 0x7f0a038c;
    public static final int search_button = 0x7f0a038d;
    public static final int search_close_btn = 0x7f0a038e;
    public static final int search_edit_frame = 0x7f0a038f;
    public static final int search_go_btn = 0x7f0a0390;
    public static final int search_mag_icon = 0x7f0a0393;
    public static final int search_plate = 0x7f0a0394;
    public static final int search_src_text = 0x7f0a0399;
    public static final int search_voice_btn = 0x7f0a039a;
    public static final int secondary_button = 0x7f0a039d;
    public static final int seekbar = 0x7f0a03a0;
    public static final int seekbar_value = 0x7f0a03a3;
    public static final int select_dialog_listview = 0x7f0a03a4;
    public static final int selected = 0x7f0a03a5;
    public static final int selection_type = 0x7f0a03a6;
    public static final int sharedValueSet = 0x7f0a03a9;
    public static final int sharedValueUnset = 0x7f0a03aa;
    public static final int shortcut = 0x7f0a03ac;
    public static final int sin = 0x7f0a03b0;
    public static final int singleChoice = 0x7f0a03b1;
    public static final int skipped = 0x7f0a03b4;
    public static final int slide = 0x7f0a03b5;
    public static final int snackbar_action = 0x7f0a03b6;
    public static final int snackbar_text = 0x7f0a03b7;
    public static final int software = 0x7f0a03ba;
    public static final int south = 0x7f0a03c0;
    public static final int spacer = 0x7f0a03c2;
    public static final int special_effects_controller_view_tag = 0x7f0a03cd;
    public static final int spinner = 0x7f0a03ce;
    public static final int spline = 0x7f0a03cf;
    public static final int split_action_bar = 0x7f0a03d0;
    public static final int spread = 0x7f0a03d1;
    public static final int spread_inside = 0x7f0a03d2;
    public static final int spring = 0x7f0a03d3;
    public static final int square = 0x7f0a03d4;
    public static final int src_atop = 0x7f0a03d5;
    public static final int src_in = 0x7f0a03d6;
    public static final int src_over = 0x7f0a03d7;
    public static final int standard = 0x7f0a03d8;
    /**
     * start, startHorizontal, startToEnd, startVertical and start_color_test follow each other in
     * that order. The bare prefix comes first, then 'H' (0x48), 'T' (0x54) and 'V' (0x56), and the
     * underscore (0x5f) last, giving values 0x7f0a03d9 through 0x7f0a03dd.
     */
    public static final int start = 0x7f0a03d9;
    public static final int startHorizontal = 0x7f0a03da;
    public static final int startToEnd = 0x7f0a03db;
    public static final int startVertical = 0x7f0a03dc;
    public static final int start_color_test = 0x7f0a03dd;
    public static final int staticLayout = 0x7f0a03df;
    public static final int staticPostLayout = 0x7f0a03e0;
    public static final int stop = 0x7f0a03e1;
    public static final int stretch = 0x7f0a03e3;
    public static final int stroke = 0x7f0a03e4;
    public static final int sub_title = 0x7f0a03e5;
    public static final int submenuarrow = 0x7f0a03e6;
    public static final int submit_area = 0x7f0a03e7;
    public static final int subtitle = 0x7f0a03e8;
    public static final int summary = 0x7f0a03e9;
    public static final int switchWidget = 0x7f0a03ec;
    public static final int switch_btn = 0x7f0a03ed;
    public static final int switch_type = 0x7f0a03ee;
    public static final int tabMode = 0x7f0a03f0;
    public static final int tag_accessibility_actions = 0x7f0a03f2;
    public static final int tag_accessibility_clickable_spans = 0x7f0a03f3;
    public static final int tag_accessibility_heading = 0x7f0a03f4;
    public static final int tag_accessibility_pane_title = 0x7f0a03f5;
    public static final int tag_last_set_fontlevel_curfontlimit = 0x7f0a03f6;
    public static final int tag_last_set_fontlevel_curtextsize = 0x7f0a03f7;
    public static final int tag_last_set_fontlevel_curtotextsize = 0x7f0a03f8;
    public static final int tag_nav_badge_animator = 0x7f0a03f9;
    public static final int tag_on_apply_window_listener = 0x7f0a03fa;
    public static final int tag_on_receive_content_listener = 0x7f0a03fb;
    public static final int tag_on_receive_content_mime_types = 0x7f0a03fc;
    public static final int tag_screen_reader_focusable = 0x7f0a03fd;
    public static final int tag_state_description = 0x7f0a03fe;
    public static final int tag_transition_group = 0x7f0a03ff;
    public static final int tag_unhandled_key_event_manager = 0x7f0a0400;
    public static final int tag_unhandled_key_listeners = 0x7f0a0401;
    public static final int tag_window_insets_animation_callback = 0x7f0a0402;
    public static final int test_checkbox_android_button_tint = 0x7f0a0404;
    public static final int test_checkbox_app_button_tint = 0x7f0a0405;
    public static final int test_content = 0x7f0a0406;
    public static final int test_image = 0x7f0a0407;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0408;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0409;
    public static final int text = 0x7f0a040a;
    public static final int text2 = 0x7f0a040b;
    public static final int textSpacerNoButtons = 0x7f0a040d;
    public static final int textSpacerNoTitle = 0x7f0a040e;
    public static final int text_input_end_icon = 0x7f0a0417;
    public static final int text_input_error_icon = 0x7f0a0418;
    public static final int text_input_start_icon = 0x7f0a0419;
    public static final int text_type = 0x7f0a041a;
    public static final int textinput_counter = 0x7f0a041b;
    public static final int textinput_error = 0x7f0a041c;
    public static final int textinput_helper_text = 0x7f0a041d;
    public static final int textinput_placeholder = 0x7f0a041e;
    public static final int textinput_prefix_text = 0x7f0a041f;
    public static final int textinput_suffix_text = 0x7f0a0420;
    public static final int time = 0x7f0a0427;
    public static final int tips = 0x7f0a0428;
    public static final int tips_content = 0x7f0a0429;
    public static final int tips_desc = 0x7f0a042a;
    public static final int tips_img = 0x7f0a042b;
    public static final int tips_root = 0x7f0a042c;
    public static final int tips_text = 0x7f0a042d;
    public static final int title = 0x7f0a042e;
    public static final int titleDividerNoCustom = 0x7f0a0430;
    public static final int title_content = 0x7f0a0432;
    public static final int title_desc = 0x7f0a0433;
    public static final int title_template = 0x7f0a0434;
    public static final int title_underline = 0x7f0a0435;
    public static final int toInner = 0x7f0a0436;
    public static final int toOuter = 0x7f0a0437;
    public static final int toast_text = 0x7f0a0439;
    public static final int top = 0x7f0a043d;
    public static final int topPanel = 0x7f0a043e;
    public static final int touch_outside = 0x7f0a0440;
    public static final int transition_current_scene = 0x7f0a0443;
    public static final int transition_layout_save = 0x7f0a0444;
    public static final int transition_position = 0x7f0a0445;
    public static final int transition_scene_layoutid_cache = 0x7f0a0446;
    public static final int transition_transform = 0x7f0a0447;
    public static final int transport_message = 0x7f0a0448;
    public static final int triangle = 0x7f0a0449;
    public static final int tv_call_speaker_role_name = 0x7f0a0452;
    public static final int tv_item_dialog_privacy_content = 0x7f0a0457;
    public static final int tv_item_dialog_privacy_title = 0x7f0a0458;
    public static final int tv_no_data = 0x7f0a0462;
    public static final int tv_vtip = 0x7f0a0472;
    public static final int typeFloat = 0x7f0a0474;
    public static final int typeImmersive = 0x7f0a0475;
    public static final int type_all_none = 0x7f0a0476;
    public static final int type_all_none_dialog = 0x7f0a0477;
    public static final int type_all_none_picture = 0x7f0a0478;
    public static final int type_all_part = 0x7f0a0479;
    public static final int type_all_part_picture = 0x7f0a047a;
    public static final int type_part_none = 0x7f0a047b;
    public static final int type_part_none_picture = 0x7f0a047c;
    /**
     * uncheck precedes unchecked by the prefix rule, as check precedes checked earlier. Each pair
     * holds two separate values, so code testing for one does not match the other.
     */
    public static final int uncheck = 0x7f0a047d;
    public static final int unchecked = 0x7f0a047e;
    public static final int uniform = 0x7f0a047f;
    public static final int unlabeled = 0x7f0a0480;
    public static final int up = 0x7f0a0481;
    public static final int update = 0x7f0a0482;
    public static final int updateLayout = 0x7f0a0483;
    public static final int vbutton_icon = 0x7f0a048b;
    public static final int vbutton_title = 0x7f0a048c;
    public static final int vertical = 0x7f0a048d;
    public static final int vertical_only = 0x7f0a048e;
    public static final int view_offset_helper = 0x7f0a049d;
    public static final int view_transition = 0x7f0a04a1;
    public static final int view_tree_lifecycle_owner = 0x7f0a04a2;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a04a3;
    public static final int view_tree_view_model_store_owner = 0x7f0a04a4;
    public static final int vigour_search_btn = 0x7f0a04a6;
    public static final int vigour_search_clear_image = 0x7f0a04a7;
    public static final int vigour_search_content = 0x7f0a04a8;
    public static final int vigour_search_edit = 0x7f0a04a9;
    public static final int vigour_search_first_image = 0x7f0a04aa;
    public static final int vigour_search_indicator_image = 0x7f0a04ab;
    public static final int vigour_search_right_btn = 0x7f0a04ac;
    public static final int vigour_search_second_image = 0x7f0a04ad;
    public static final int visible = 0x7f0a04ae;
    public static final int visible_removing_fragment_view_tag = 0x7f0a04af;
    public static final int vivo_crash_update_recommend = 0x7f0a04b0;
    public static final int vivo_navigation_bar_item_active_indicator_view = 0x7f0a04b1;
    public static final int vivo_navigation_bar_item_icon_container = 0x7f0a04b2;
    public static final int vivo_navigation_bar_item_icon_view = 0x7f0a04b3;
    public static final int vivo_navigation_bar_item_labels_group = 0x7f0a04b4;
    public static final int vivo_navigation_bar_item_large_label_view = 0x7f0a04b5;
    public static final int vivo_navigation_bar_item_root = 0x7f0a04b6;
    public static final int vivo_navigation_bar_item_small_label_view = 0x7f0a04b7;
    public static final int vlinearmenuview_dim_layer = 0x7f0a04d4;
    public static final int vlinearmenuview_recyclerview = 0x7f0a04d5;
    public static final int vlinearmenuview_recyclerview_container = 0x7f0a04d6;
    public static final int vlistpopupwindow_vs_item_merge_content = 0x7f0a04d7;
    public static final int west = 0x7f0a04e7;
    public static final int widget = 0x7f0a04e8;
    public static final int withinBounds = 0x7f0a04ea;
    public static final int worm = 0x7f0a04eb;
    public static final int wrap = 0x7f0a04ec;
    public static final int wrap_content = 0x7f0a04ed;
    public static final int wrap_content_constrained = 0x7f0a04ee;
    public static final int x_left = 0x7f0a04ef;
    public static final int x_right = 0x7f0a04f0;
    /**
     * zero_corner_chip, at 0x7f0a04f1, is the highest value and closes the strictly rising run.
     * Placing a new name in sorted position while keeping values ascending would mean renumbering
     * every later field. Because callers hold copied constants, every class that reads a
     * renumbered field would then need rebuilding to see its new value.
     */
    public static final int zero_corner_chip = 0x7f0a04f1;

    /**
     * This private no-argument constructor with an empty body is the class's only constructor, so
     * code outside the class cannot create instances. An instance would hold nothing, since every
     * field is static.
     */
    private R$id() {}
}
