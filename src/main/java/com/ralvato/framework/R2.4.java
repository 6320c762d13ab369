package com.ralvato.framework;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Every field is a static final int with a literal initializer, so each is a compile-time
 * constant. That lets the names appear in annotation arguments and switch case labels. It also
 * means javac copies the number into every class that reads it, so a changed value here only
 * reaches callers once they are recompiled.
 */
public final class R2 {
    /**
     * Holds 253 colour IDs, from 2131099649 through 2131099901 (2131099901 - 2131099649 + 1 =
     * 253). The lowercase nested class name matches the resource type, so call sites read as
     * R2.color.name.
     */
    public static final class color {
        /**
         * IDs in this block are positional. Each is exactly one above the field before it, in
         * case-sensitive name order, so the uppercase names Blue..Yellow sort ahead of every
         * lowercase one. An ID number stored outside the running process, such as in preferences
         * or saved state, only matches this exact table.
         */
        @ColorRes
        public static final int Blue = 2131099649;
        @ColorRes
        public static final int Green = 2131099650;
        @ColorRes
        public static final int Orange = 2131099651;
        @ColorRes
        public static final int Yellow = 2131099652;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131099653;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131099654;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131099655;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131099656;
        @ColorRes
        public static final int abc_color_highlight_material = 2131099657;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131099658;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131099659;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131099660;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131099661;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131099662;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131099663;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131099664;
        @ColorRes
        public static final int abc_search_url_text = 2131099665;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131099666;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131099667;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131099668;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131099669;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131099670;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131099671;
        @ColorRes
        public static final int abc_tint_default = 2131099672;
        @ColorRes
        public static final int abc_tint_edittext = 2131099673;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131099674;
        @ColorRes
        public static final int abc_tint_spinner = 2131099675;
        @ColorRes
        public static final int abc_tint_switch_thumb = 2131099676;
        @ColorRes
        public static final int abc_tint_switch_track = 2131099677;
        @ColorRes
        public static final int accent_material_dark = 2131099678;
        @ColorRes
        public static final int accent_material_light = 2131099679;
        @ColorRes
        public static final int aliceblue = 2131099680;
        @ColorRes
        public static final int amber100 = 2131099681;
        @ColorRes
        public static final int amber200 = 2131099682;
        @ColorRes
        public static final int amber300 = 2131099683;
        @ColorRes
        public static final int amber400 = 2131099684;
        @ColorRes
        public static final int amber50 = 2131099685;
        @ColorRes
        public static final int amber500 = 2131099686;
        @ColorRes
        public static final int amber600 = 2131099687;
        @ColorRes
        public static final int amber700 = 2131099688;
        @ColorRes
        public static final int amber800 = 2131099689;
        @ColorRes
        public static final int amber900 = 2131099690;
        @ColorRes
        public static final int ambera100 = 2131099691;
        @ColorRes
        public static final int ambera200 = 2131099692;
        @ColorRes
        public static final int ambera400 = 2131099693;
        @ColorRes
        public static final int ambera700 = 2131099694;
        @ColorRes
        public static final int antiquewhite = 2131099695;
        @ColorRes
        public static final int aqua = 2131099696;
        @ColorRes
        public static final int aquamarine = 2131099697;
        @ColorRes
        public static final int azure = 2131099698;
        @ColorRes
        public static final int background = 2131099699;
        @ColorRes
        public static final int background_floating_material_dark = 2131099700;
        @ColorRes
        public static final int background_floating_material_light = 2131099701;
        @ColorRes
        public static final int background_material_dark = 2131099702;
        @ColorRes
        public static final int background_material_light = 2131099703;
        @ColorRes
        public static final int background_tab_pressed = 2131099704;
        @ColorRes
        public static final int base_progressBar_round_color = 2131099705;
        @ColorRes
        public static final int base_progressBar_round_progress_color = 2131099706;
        @ColorRes
        public static final int base_progressBar_round_text_color = 2131099707;
        @ColorRes
        public static final int beige = 2131099708;
        @ColorRes
        public static final int bgColor_overlay = 2131099709;
        @ColorRes
        public static final int bisque = 2131099710;
        @ColorRes
        public static final int black = 2131099711;
        @ColorRes
        public static final int blanchedalmond = 2131099712;
        /**
         * Java names are case-sensitive, so blue (2131099713) and Blue (2131099649) are separate
         * constants with separate IDs. Mixing them up still compiles and lint does not flag it.
         */
        @ColorRes
        public static final int blue = 2131099713;
        @ColorRes
        public static final int blue100 = 2131099714;
        @ColorRes
        public static final int blue200 = 2131099715;
        @ColorRes
        public static final int blue300 = 2131099716;
        @ColorRes
        public static final int blue400 = 2131099717;
        @ColorRes
        public static final int blue50 = 2131099718;
        @ColorRes
        public static final int blue500 = 2131099719;
        @ColorRes
        public static final int blue600 = 2131099720;
        @ColorRes
        public static final int blue700 = 2131099721;
        @ColorRes
        public static final int blue800 = 2131099722;
        @ColorRes
        public static final int blue900 = 2131099723;
        @ColorRes
        public static final int blue_normal = 2131099724;
        @ColorRes
        public static final int blue_press = 2131099725;
        @ColorRes
        public static final int bluea1 = 2131099726;
        @ColorRes
        public static final int bluea100 = 2131099727;
        @ColorRes
        public static final int bluea200 = 2131099728;
        @ColorRes
        public static final int bluea400 = 2131099729;
        @ColorRes
        public static final int bluea700 = 2131099730;
        @ColorRes
        public static final int bluegrey100 = 2131099731;
        @ColorRes
        public static final int bluegrey200 = 2131099732;
        @ColorRes
        public static final int bluegrey300 = 2131099733;
        @ColorRes
        public static final int bluegrey400 = 2131099734;
        @ColorRes
        public static final int bluegrey50 = 2131099735;
        @ColorRes
        public static final int bluegrey500 = 2131099736;
        @ColorRes
        public static final int bluegrey600 = 2131099737;
        @ColorRes
        public static final int bluegrey700 = 2131099738;
        @ColorRes
        public static final int bluegrey800 = 2131099739;
        @ColorRes
        public static final int bluegrey900 = 2131099740;
        @ColorRes
        public static final int blueviolet = 2131099741;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099742;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099743;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099744;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099745;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099746;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099747;
        @ColorRes
        public static final int brown = 2131099748;
        @ColorRes
        public static final int brown100 = 2131099749;
        @ColorRes
        public static final int brown200 = 2131099750;
        @ColorRes
        public static final int brown300 = 2131099751;
        @ColorRes
        public static final int brown400 = 2131099752;
        @ColorRes
        public static final int brown50 = 2131099753;
        @ColorRes
        public static final int brown500 = 2131099754;
        @ColorRes
        public static final int brown600 = 2131099755;
        @ColorRes
        public static final int brown700 = 2131099756;
        @ColorRes
        public static final int brown800 = 2131099757;
        @ColorRes
        public static final int brown900 = 2131099758;
        @ColorRes
        public static final int burlywood = 2131099759;
        @ColorRes
        public static final int button_material_dark = 2131099760;
        @ColorRes
        public static final int button_material_light = 2131099761;
        @ColorRes
        public static final int cadetblue = 2131099762;
        @ColorRes
        public static final int cardview_dark_background = 2131099763;
        @ColorRes
        public static final int cardview_light_background = 2131099764;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099765;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099766;
        @ColorRes
        public static final int chartreuse = 2131099767;
        @ColorRes
        public static final int chocolate = 2131099768;
        @ColorRes
        public static final int colorAccent = 2131099769;
        @ColorRes
        public static final int colorPrimary = 2131099770;
        @ColorRes
        public static final int colorPrimaryDark = 2131099771;
        /**
         * The name reads like a hex colour, but the value is a resource ID (2131099772), not ARGB
         * 0x333333. Drawing with it directly gives a wrong colour; resolve it through Resources or
         * ContextCompat first.
         */
        @ColorRes
        public static final int color_333333 = 2131099772;
        @ColorRes
        public static final int color_383838 = 2131099773;
        @ColorRes
        public static final int color_95b82b = 2131099774;
        @ColorRes
        public static final int color_999999 = 2131099775;
        @ColorRes
        public static final int color_9b9b9b = 2131099776;
        @ColorRes
        public static final int color_eaeaea = 2131099777;
        @ColorRes
        public static final int color_ffa155 = 2131099778;
        @ColorRes
        public static final int color_hei = 2131099779;
        @ColorRes
        public static final int color_hei_8 = 2131099780;
        @ColorRes
        public static final int contact_detail_normal_text_color = 2131099781;
        @ColorRes
        public static final int coral = 2131099782;
        @ColorRes
        public static final int cornflowerblue = 2131099783;
        @ColorRes
        public static final int cornsilk = 2131099784;
        @ColorRes
        public static final int crimson = 2131099785;
        @ColorRes
        public static final int cyan = 2131099786;
        @ColorRes
        public static final int cyan100 = 2131099787;
        @ColorRes
        public static final int cyan200 = 2131099788;
        @ColorRes
        public static final int cyan300 = 2131099789;
        @ColorRes
        public static final int cyan400 = 2131099790;
        @ColorRes
        public static final int cyan50 = 2131099791;
        @ColorRes
        public static final int cyan500 = 2131099792;
        @ColorRes
        public static final int cyan600 = 2131099793;
        @ColorRes
        public static final int cyan700 = 2131099794;
        @ColorRes
        public static final int cyan800 = 2131099795;
        @ColorRes
        public static final int cyan900 = 2131099796;
        @ColorRes
        public static final int cyana100 = 2131099797;
        @ColorRes
        public static final int cyana200 = 2131099798;
        @ColorRes
        public static final int cyana400 = 2131099799;
        @ColorRes
        public static final int cyana700 = 2131099800;
        @ColorRes
        public static final int darkblue = 2131099801;
        @ColorRes
        public static final int darkcyan = 2131099802;
        @ColorRes
        public static final int darkgoldenrod = 2131099803;
        /**
         * darkgray (2131099804) and darkgrey (2131099806) are distinct IDs, as are dimgray and
         * dimgrey further down. Code that compares IDs treats them as different colours, even if
         * the resources happen to match.
         */
        @ColorRes
        public static final int darkgray = 2131099804;
        @ColorRes
        public static final int darkgreen = 2131099805;
        @ColorRes
        public static final int darkgrey = 2131099806;
        @ColorRes
        public static final int darkkhaki = 2131099807;
        @ColorRes
        public static final int darkmagenta = 2131099808;
        @ColorRes
        public static final int darkolivegreen = 2131099809;
        @ColorRes
        public static final int darkorange = 2131099810;
        @ColorRes
        public static final int darkorchid = 2131099811;
        @ColorRes
        public static final int darkred = 2131099812;
        @ColorRes
        public static final int darksalmon = 2131099813;
        @ColorRes
        public static final int darkseagreen = 2131099814;
        @ColorRes
        public static final int darkslateblue = 2131099815;
        @ColorRes
        public static final int darkslategray = 2131099816;
        @ColorRes
        public static final int darkslategrey = 2131099817;
        @ColorRes
        public static final int darkturquoise = 2131099818;
        @ColorRes
        public static final int darkviolet = 2131099819;
        @ColorRes
        public static final int deeporange100 = 2131099820;
        @ColorRes
        public static final int deeporange200 = 2131099821;
        @ColorRes
        public static final int deeporange300 = 2131099822;
        @ColorRes
        public static final int deeporange400 = 2131099823;
        @ColorRes
        public static final int deeporange50 = 2131099824;
        @ColorRes
        public static final int deeporange500 = 2131099825;
        @ColorRes
        public static final int deeporange600 = 2131099826;
        @ColorRes
        public static final int deeporange700 = 2131099827;
        @ColorRes
        public static final int deeporange800 = 2131099828;
        @ColorRes
        public static final int deeporange900 = 2131099829;
        @ColorRes
        public static final int deeporangea1 = 2131099830;
        @ColorRes
        public static final int deeporangea100 = 2131099831;
        @ColorRes
        public static final int deeporangea200 = 2131099832;
        @ColorRes
        public static final int deeporangea400 = 2131099833;
        @ColorRes
        public static final int deeporangea700 = 2131099834;
        @ColorRes
        public static final int deeppink = 2131099835;
        @ColorRes
        public static final int deeppurple100 = 2131099836;
        @ColorRes
        public static final int deeppurple200 = 2131099837;
        @ColorRes
        public static final int deeppurple300 = 2131099838;
        @ColorRes
        public static final int deeppurple400 = 2131099839;
        @ColorRes
        public static final int deeppurple50 = 2131099840;
        @ColorRes
        public static final int deeppurple500 = 2131099841;
        @ColorRes
        public static final int deeppurple600 = 2131099842;
        @ColorRes
        public static final int deeppurple700 = 2131099843;
        @ColorRes
        public static final int deeppurple800 = 2131099844;
        @ColorRes
        public static final int deeppurple900 = 2131099845;
        @ColorRes
        public static final int deeppurplea100 = 2131099846;
        @ColorRes
        public static final int deeppurplea200 = 2131099847;
        @ColorRes
        public static final int deeppurplea400 = 2131099848;
        @ColorRes
        public static final int deeppurplea700 = 2131099849;
        @ColorRes
        public static final int deepskyblue = 2131099850;
        @ColorRes
        public static final int default_circle_indicator_fill_color = 2131099851;
        @ColorRes
        public static final int default_circle_indicator_page_color = 2131099852;
        @ColorRes
        public static final int default_circle_indicator_stroke_color = 2131099853;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099854;
        @ColorRes
        public static final int design_error = 2131099855;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131099856;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131099857;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131099858;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099859;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099860;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099861;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099862;
        @ColorRes
        public static final int design_snackbar_background_color = 2131099863;
        @ColorRes
        public static final int design_tint_password_toggle = 2131099864;
        @ColorRes
        public static final int dialog_blue = 2131099865;
        @ColorRes
        public static final int dialog_btn = 2131099866;
        @ColorRes
        public static final int dialog_btn_color = 2131099867;
        @ColorRes
        public static final int dialog_btn_color_selected = 2131099868;
        @ColorRes
        public static final int dialog_btn_pressed = 2131099869;
        @ColorRes
        public static final int dialog_btn_text_color = 2131099870;
        @ColorRes
        public static final int dialog_content_blue = 2131099871;
        @ColorRes
        public static final int dialog_divide_line = 2131099872;
        @ColorRes
        public static final int dialog_gray = 2131099873;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099874;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099875;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099876;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099877;
        @ColorRes
        public static final int dimgray = 2131099878;
        @ColorRes
        public static final int dimgrey = 2131099879;
        @ColorRes
        public static final int dodgerblue = 2131099880;
        @ColorRes
        public static final int dracula_album_dropdown_count_text = 2131099881;
        @ColorRes
        public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099882;
        @ColorRes
        public static final int dracula_album_dropdown_title_text = 2131099883;
        @ColorRes
        public static final int dracula_album_empty_view = 2131099884;
        @ColorRes
        public static final int dracula_album_popup_bg = 2131099885;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply = 2131099886;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text = 2131099887;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text_disable = 2131099888;
        @ColorRes
        public static final int dracula_bottom_toolbar_bg = 2131099889;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview = 2131099890;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text = 2131099891;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text_disable = 2131099892;
        @ColorRes
        public static final int dracula_capture = 2131099893;
        @ColorRes
        public static final int dracula_item_checkCircle_backgroundColor = 2131099894;
        @ColorRes
        public static final int dracula_item_checkCircle_borderColor = 2131099895;
        @ColorRes
        public static final int dracula_item_placeholder = 2131099896;
        @ColorRes
        public static final int dracula_page_bg = 2131099897;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply = 2131099898;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text = 2131099899;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099900;
        /**
         * This is the last colour ID (2131099901). If an ID is passed to Resources but is not in
         * the app's resource table, the lookup throws Resources.NotFoundException instead of
         * returning a default.
         */
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_back_text = 2131099901;
    }

    /**
     * Holds 45 dimension IDs, from 2131231073 through 2131231117 (2131231117 - 2131231073 + 1 =
     * 45). These are consecutive like the colour block, but they form a separate run; the two
     * ranges do not touch.
     */
    public static final class dimen {
        @DimenRes
        public static final int notification_large_icon_height = 2131231073;
        @DimenRes
        public static final int notification_large_icon_width = 2131231074;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131231075;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131231076;
        @DimenRes
        public static final int notification_right_icon_size = 2131231077;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131231078;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131231079;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131231080;
        @DimenRes
        public static final int notification_subtext_size = 2131231081;
        @DimenRes
        public static final int notification_top_pad = 2131231082;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131231083;
        @DimenRes
        public static final int pickerview_textsize = 2131231084;
        @DimenRes
        public static final int pickerview_topbar_btn_textsize = 2131231085;
        @DimenRes
        public static final int pickerview_topbar_height = 2131231086;
        @DimenRes
        public static final int pickerview_topbar_paddingleft = 2131231087;
        @DimenRes
        public static final int pickerview_topbar_paddingright = 2131231088;
        @DimenRes
        public static final int pickerview_topbar_title_textsize = 2131231089;
        @DimenRes
        public static final int recent_list_head_height = 2131231090;
        @DimenRes
        public static final int snackbar_action_inline_max_width = 2131231091;
        @DimenRes
        public static final int snackbar_background_corner_radius = 2131231092;
        @DimenRes
        public static final int snackbar_elevation = 2131231093;
        @DimenRes
        public static final int snackbar_extra_spacing_horizontal = 2131231094;
        @DimenRes
        public static final int snackbar_max_width = 2131231095;
        @DimenRes
        public static final int snackbar_min_width = 2131231096;
        @DimenRes
        public static final int snackbar_padding_horizontal = 2131231097;
        @DimenRes
        public static final int snackbar_padding_vertical = 2131231098;
        @DimenRes
        public static final int snackbar_padding_vertical_2lines = 2131231099;
        @DimenRes
        public static final int snackbar_text_size = 2131231100;
        /**
         * sp_12 holds the ID 2131231101, not the number 12. Get the real size with getDimension or
         * getDimensionPixelSize, which also apply the device's density and font scaling.
         */
        @DimenRes
        public static final int sp_12 = 2131231101;
        @DimenRes
        public static final int sp_14 = 2131231102;
        @DimenRes
        public static final int sp_16 = 2131231103;
        @DimenRes
        public static final int tab_max_width = 2131231104;
        @DimenRes
        public static final int tab_min_width = 2131231105;
        @DimenRes
        public static final int textSize20sp = 2131231106;
        /**
         * text_size_24px is likewise an ID (2131231107). The "24px" in the name is not something
         * this code can check; the size comes from the resource it points to.
         */
        @DimenRes
        public static final int text_size_24px = 2131231107;
        @DimenRes
        public static final int tooltip_corner_radius = 2131231108;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131231109;
        @DimenRes
        public static final int tooltip_margin = 2131231110;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131231111;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131231112;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131231113;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131231114;
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131231115;
        @DimenRes
        public static final int umeng_socialize_pad_window_height = 2131231116;
        /**
         * This is the last dimension ID (2131231117). As in the colour block, any ID handed to
         * Resources has to exist in the table the app was built with.
         */
        @DimenRes
        public static final int umeng_socialize_pad_window_width = 2131231117;
    }
}
