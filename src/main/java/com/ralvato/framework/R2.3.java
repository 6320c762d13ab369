package com.ralvato.framework;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds only static final int constants grouped by resource type, referenced as R2.drawable.name
 * or R2.id.name. Each field is a compile-time constant, so it can be used in annotation attributes
 * and in switch case labels, where a non-final field would not compile. Callers get the number
 * copied into their own class files at compile time, so changing a value here only reaches code
 * that is recompiled against it.
 */
public final class R2 {

    /**
     * Drawable constants, 191 of them, from 2131296257 up to 2131296447 (2131296447 - 2131296257 =
     * 190, plus one). Names are in ASCII order and each value is exactly one more than the one
     * above it, so no two drawables share a value. Putting a name out of order, or giving it a
     * value outside this run, breaks both rules.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296257;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296258;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296259;
        @DrawableRes
        public static final int abc_btn_check_material = 2131296260;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131296261;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131296262;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131296263;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131296264;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131296265;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296266;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296267;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2131296268;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2131296269;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296270;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296271;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296272;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296273;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296274;
        @DrawableRes
        public static final int abc_control_background_material = 2131296275;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296276;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2131296277;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2131296278;
        @DrawableRes
        public static final int abc_edit_text_material = 2131296279;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296280;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131296281;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296282;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296283;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2131296284;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296285;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296286;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131296287;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296288;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296289;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131296290;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296291;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296292;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296293;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296294;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296295;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2131296296;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296297;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296298;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296299;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296300;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296301;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296302;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296303;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131296304;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296305;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296306;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296307;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296308;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296309;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296310;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296311;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296312;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296313;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296314;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296315;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296316;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296317;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296318;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296319;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2131296320;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296321;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296322;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296323;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296324;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296325;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296326;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296327;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296328;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296329;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296330;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296331;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296332;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296333;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296334;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296335;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296336;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296337;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296338;
        @DrawableRes
        public static final int abc_text_cursor_mtrl_alpha = 2131296339;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296340;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296341;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296342;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296343;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296344;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296345;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296346;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296347;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296348;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296349;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296350;
        @DrawableRes
        public static final int abc_vector_test = 2131296351;
        @DrawableRes
        public static final int anim_flag_iceland = 2131296352;
        @DrawableRes
        public static final int anim_loading_view = 2131296353;
        @DrawableRes
        public static final int avd_hide_password = 2131296354;
        @DrawableRes
        public static final int avd_show_password = 2131296355;
        @DrawableRes
        public static final int background_tab = 2131296356;
        @DrawableRes
        public static final int base_delete_nor = 2131296357;
        @DrawableRes
        public static final int base_delete_pre = 2131296358;
        @DrawableRes
        public static final int base_delete_selector = 2131296359;
        /**
         * Values here keep climbing by one across unrelated names: bg is 2131296360, bg_color
         * 2131296361. Order comes from the name alone, so "bg" sorts before "bg_color" and
         * "bga_..." because it is a prefix of both.
         */
        @DrawableRes
        public static final int bg = 2131296360;
        @DrawableRes
        public static final int bg_color = 2131296361;
        @DrawableRes
        public static final int bg_progress_dialog = 2131296362;
        @DrawableRes
        public static final int bga_banner_point_disabled = 2131296363;
        @DrawableRes
        public static final int bga_banner_point_enabled = 2131296364;
        @DrawableRes
        public static final int bga_banner_selector_point_hollow = 2131296365;
        @DrawableRes
        public static final int bga_banner_selector_point_solid = 2131296366;
        @DrawableRes
        public static final int bldz_cancel_upgrade = 2131296367;
        @DrawableRes
        public static final int bldz_ensure_upgrade = 2131296368;
        @DrawableRes
        public static final int bldz_go_preview = 2131296369;
        @DrawableRes
        public static final int bldz_shangji_version_update_bg = 2131296370;
        @DrawableRes
        public static final int bldz_trade_version_update_bg = 2131296371;
        @DrawableRes
        public static final int block_canary_icon = 2131296372;
        @DrawableRes
        public static final int block_canary_notification = 2131296373;
        @DrawableRes
        public static final int blockquote = 2131296374;
        /**
         * blockquote (2131296374) sorts before bold (2131296375) because 'c' comes before 'd' at
         * the fifth character. Order follows characters, not word meaning.
         */
        @DrawableRes
        public static final int bold = 2131296375;
        @DrawableRes
        public static final int browser_web_logo = 2131296376;
        @DrawableRes
        public static final int bullets = 2131296377;
        @DrawableRes
        public static final int common_alert_bg = 2131296378;
        @DrawableRes
        public static final int common_alert_btn_left_pressed = 2131296379;
        @DrawableRes
        public static final int common_alert_icon = 2131296380;
        @DrawableRes
        public static final int common_dialog_btn_left = 2131296381;
        @DrawableRes
        public static final int common_dialog_btn_right = 2131296382;
        /**
         * contact_star_selector comes before contacts_friends_nor because '_' (95) sorts below 's'
         * (115) in ASCII.
         */
        @DrawableRes
        public static final int contact_star_selector = 2131296383;
        @DrawableRes
        public static final int contacts_friends_nor = 2131296384;
        @DrawableRes
        public static final int contacts_friends_press = 2131296385;
        @DrawableRes
        public static final int default_ptr_flip = 2131296386;
        @DrawableRes
        public static final int default_ptr_rotate = 2131296387;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2131296388;
        @DrawableRes
        public static final int design_fab_background = 2131296389;
        @DrawableRes
        public static final int design_ic_visibility = 2131296390;
        @DrawableRes
        public static final int design_ic_visibility_off = 2131296391;
        @DrawableRes
        public static final int design_password_eye = 2131296392;
        @DrawableRes
        public static final int design_snackbar_background = 2131296393;
        @DrawableRes
        public static final int dialog_selector = 2131296394;
        @DrawableRes
        public static final int divider = 2131296395;
        @DrawableRes
        public static final int emotion_del_down = 2131296396;
        @DrawableRes
        public static final int emotion_del_normal = 2131296397;
        @DrawableRes
        public static final int emotion_del_selector = 2131296398;
        /**
         * Start of a run of 49 constants, f001 = 2131296399 through f049 = 2131296447. The
         * suffixes are padded to three digits, so ASCII order matches numeric order. Without the
         * padding, "f10" would sort before "f2" and the values would stop rising with the number.
         */
        @DrawableRes
        public static final int f001 = 2131296399;
        @DrawableRes
        public static final int f002 = 2131296400;
        @DrawableRes
        public static final int f003 = 2131296401;
        @DrawableRes
        public static final int f004 = 2131296402;
        @DrawableRes
        public static final int f005 = 2131296403;
        @DrawableRes
        public static final int f006 = 2131296404;
        @DrawableRes
        public static final int f007 = 2131296405;
        @DrawableRes
        public static final int f008 = 2131296406;
        @DrawableRes
        public static final int f009 = 2131296407;
        @DrawableRes
        public static final int f010 = 2131296408;
        @DrawableRes
        public static final int f011 = 2131296409;
        @DrawableRes
        public static final int f012 = 2131296410;
        @DrawableRes
        public static final int f013 = 2131296411;
        @DrawableRes
        public static final int f014 = 2131296412;
        @DrawableRes
        public static final int f015 = 2131296413;
        @DrawableRes
        public static final int f016 = 2131296414;
        @DrawableRes
        public static final int f017 = 2131296415;
        @DrawableRes
        public static final int f018 = 2131296416;
        @DrawableRes
        public static final int f019 = 2131296417;
        @DrawableRes
        public static final int f020 = 2131296418;
        @DrawableRes
        public static final int f021 = 2131296419;
        @DrawableRes
        public static final int f022 = 2131296420;
        @DrawableRes
        public static final int f023 = 2131296421;
        @DrawableRes
        public static final int f024 = 2131296422;
        @DrawableRes
        public static final int f025 = 2131296423;
        @DrawableRes
        public static final int f026 = 2131296424;
        @DrawableRes
        public static final int f027 = 2131296425;
        @DrawableRes
        public static final int f028 = 2131296426;
        @DrawableRes
        public static final int f029 = 2131296427;
        @DrawableRes
        public static final int f030 = 2131296428;
        @DrawableRes
        public static final int f031 = 2131296429;
        @DrawableRes
        public static final int f032 = 2131296430;
        @DrawableRes
        public static final int f033 = 2131296431;
        @DrawableRes
        public static final int f034 = 2131296432;
        @DrawableRes
        public static final int f035 = 2131296433;
        @DrawableRes
        public static final int f036 = 2131296434;
        @DrawableRes
        public static final int f037 = 2131296435;
        @DrawableRes
        public static final int f038 = 2131296436;
        @DrawableRes
        public static final int f039 = 2131296437;
        @DrawableRes
        public static final int f040 = 2131296438;
        @DrawableRes
        public static final int f041 = 2131296439;
        @DrawableRes
        public static final int f042 = 2131296440;
        @DrawableRes
        public static final int f043 = 2131296441;
        @DrawableRes
        public static final int f044 = 2131296442;
        @DrawableRes
        public static final int f045 = 2131296443;
        @DrawableRes
        public static final int f046 = 2131296444;
        @DrawableRes
        public static final int f047 = 2131296445;
        @DrawableRes
        public static final int f048 = 2131296446;
        /**
         * Highest drawable value, 2131296447. It stays below the lowest id value, 2131493219, so
         * no drawable constant is equal to any id constant.
         */
        @DrawableRes
        public static final int f049 = 2131296447;
    }

    /**
     * View id constants, 96 of them, from 2131493219 up to 2131493314 (2131493314 - 2131493219 =
     * 95, plus one). The same rules hold as in drawable: names in ASCII order and values rising by
     * exactly one. The largest value leaves 2147483647 - 2131493314 = 15990333 below
     * Integer.MAX_VALUE, so every value is a positive int.
     */
    public static final class id {
        @IdRes
        public static final int smallLabel = 2131493219;
        @IdRes
        public static final int snackbar_action = 2131493220;
        @IdRes
        public static final int snackbar_text = 2131493221;
        @IdRes
        public static final int socialize_image_view = 2131493222;
        @IdRes
        public static final int socialize_text_view = 2131493223;
        @IdRes
        public static final int spacer = 2131493224;
        @IdRes
        public static final int split_action_bar = 2131493225;
        @IdRes
        public static final int spread = 2131493226;
        @IdRes
        public static final int spread_inside = 2131493227;
        @IdRes
        public static final int src_atop = 2131493228;
        @IdRes
        public static final int src_in = 2131493229;
        @IdRes
        public static final int src_over = 2131493230;
        @IdRes
        public static final int stack = 2131493231;
        @IdRes
        public static final int standard = 2131493232;
        @IdRes
        public static final int start = 2131493233;
        @IdRes
        public static final int status_bar_latest_event_content = 2131493234;
        @IdRes
        public static final int submenuarrow = 2131493235;
        @IdRes
        public static final int submit_area = 2131493236;
        @IdRes
        public static final int swipe = 2131493237;
        @IdRes
        public static final int sys_show_toast_txt = 2131493238;
        /**
         * tabMode (2131493239) sorts before tablet (2131493240) because uppercase 'M' (77) is
         * below lowercase 'l' (108). Ordering here is by character code, not case-insensitive.
         */
        @IdRes
        public static final int tabMode = 2131493239;
        @IdRes
        public static final int tablet = 2131493240;
        @IdRes
        public static final int tag_layout_helper_bg = 2131493241;
        @IdRes
        public static final int text = 2131493242;
        /**
         * text2 follows text directly (2131493242, 2131493243) because a name sorts after any name
         * that is its prefix.
         */
        @IdRes
        public static final int text2 = 2131493243;
        /**
         * Order among text-prefixed names is textSpacer..., text_input..., textinput..., since 'S'
         * (83) < '_' (95) < 'i' (105).
         */
        @IdRes
        public static final int textSpacerNoButtons = 2131493244;
        @IdRes
        public static final int textSpacerNoTitle = 2131493245;
        @IdRes
        public static final int text_input_password_toggle = 2131493246;
        @IdRes
        public static final int textinput_counter = 2131493247;
        @IdRes
        public static final int textinput_error = 2131493248;
        @IdRes
        public static final int time = 2131493249;
        @IdRes
        public static final int timepicker = 2131493250;
        @IdRes
        public static final int title = 2131493251;
        /**
         * titleDividerNoCustom sits between title and title_container because 'D' sorts below '_'.
         */
        @IdRes
        public static final int titleDividerNoCustom = 2131493252;
        @IdRes
        public static final int title_container = 2131493253;
        @IdRes
        public static final int title_template = 2131493254;
        @IdRes
        public static final int toolbar = 2131493255;
        @IdRes
        public static final int toolbar_center = 2131493256;
        @IdRes
        public static final int toolbar_title = 2131493257;
        @IdRes
        public static final int top = 2131493258;
        @IdRes
        public static final int topLayout = 2131493259;
        @IdRes
        public static final int topPanel = 2131493260;
        @IdRes
        public static final int touch_outside = 2131493261;
        @IdRes
        public static final int transition_current_scene = 2131493262;
        @IdRes
        public static final int transition_layout_save = 2131493263;
        @IdRes
        public static final int transition_position = 2131493264;
        @IdRes
        public static final int transition_scene_layoutid_cache = 2131493265;
        @IdRes
        public static final int transition_transform = 2131493266;
        @IdRes
        public static final int triangle = 2131493267;
        @IdRes
        public static final int tv = 2131493268;
        /**
         * tvTitle comes before tv_prompt and tv_right because uppercase letters sort below '_'.
         */
        @IdRes
        public static final int tvTitle = 2131493269;
        @IdRes
        public static final int tv_prompt = 2131493270;
        @IdRes
        public static final int tv_right = 2131493271;
        @IdRes
        public static final int tv_show_version_update_info = 2131493272;
        @IdRes
        public static final int tv_tab_title = 2131493273;
        @IdRes
        public static final int umeng_back = 2131493274;
        @IdRes
        public static final int umeng_share_btn = 2131493275;
        @IdRes
        public static final int umeng_socialize_follow = 2131493276;
        @IdRes
        public static final int umeng_socialize_follow_check = 2131493277;
        @IdRes
        public static final int umeng_socialize_titlebar = 2131493278;
        @IdRes
        public static final int umeng_title = 2131493279;
        @IdRes
        public static final int underline = 2131493280;
        @IdRes
        public static final int uniform = 2131493281;
        @IdRes
        public static final int up = 2131493282;
        @IdRes
        public static final int upush_notification1 = 2131493283;
        @IdRes
        public static final int upush_notification2 = 2131493284;
        @IdRes
        public static final int useLogo = 2131493285;
        @IdRes
        public static final int video_duration = 2131493286;
        @IdRes
        public static final int video_play_button = 2131493287;
        @IdRes
        public static final int view_line = 2131493288;
        @IdRes
        public static final int view_offset_helper = 2131493289;
        /**
         * viewpager follows view_line and view_offset_helper because '_' (95) sorts below 'p'
         * (112).
         */
        @IdRes
        public static final int viewpager = 2131493290;
        @IdRes
        public static final int viewpager_inner = 2131493291;
        @IdRes
        public static final int visible = 2131493292;
        /**
         * webView and webview are separate constants because Java names are case-sensitive. They
         * hold different values (2131493293 and 2131493295), and web_parent_layout_id falls
         * between them because 'V' < '_' < 'v'. Mixing them up compiles without error but refers
         * to a different id.
         */
        @IdRes
        public static final int webView = 2131493293;
        @IdRes
        public static final int web_parent_layout_id = 2131493294;
        /**
         * See webView above. This lowercase name is the later of the two, 2131493295.
         */
        @IdRes
        public static final int webview = 2131493295;
        @IdRes
        public static final int withText = 2131493296;
        @IdRes
        public static final int wrap_content = 2131493297;
        @IdRes
        public static final int xrefreshview_footer_click_textview = 2131493298;
        @IdRes
        public static final int xrefreshview_footer_content = 2131493299;
        @IdRes
        public static final int xrefreshview_footer_hint_textview = 2131493300;
        @IdRes
        public static final int xrefreshview_footer_progressbar = 2131493301;
        @IdRes
        public static final int xrefreshview_header_arrow = 2131493302;
        @IdRes
        public static final int xrefreshview_header_hint_textview = 2131493303;
        @IdRes
        public static final int xrefreshview_header_ok = 2131493304;
        @IdRes
        public static final int xrefreshview_header_progressbar = 2131493305;
        @IdRes
        public static final int xrefreshview_header_text = 2131493306;
        @IdRes
        public static final int xrefreshview_header_time = 2131493307;
        @IdRes
        public static final int year = 2131493308;
        /**
         * zoomCenter, zoomFade and zoomStack all come before zoomin and zoomout because uppercase
         * initials sort below lowercase ones.
         */
        @IdRes
        public static final int zoom = 2131493309;
        @IdRes
        public static final int zoomCenter = 2131493310;
        @IdRes
        public static final int zoomFade = 2131493311;
        @IdRes
        public static final int zoomStack = 2131493312;
        @IdRes
        public static final int zoomin = 2131493313;
        /**
         * Highest id value, 2131493314, and the highest value in the class.
         */
        @IdRes
        public static final int zoomout = 2131493314;
    }
}
