package com.ralvato.framework;
import android.support.annotation.ColorRes;

/**
 * Every field below is a compile-time constant, so javac copies its value into each class that
 * reads it. If a value here changes, classes compiled against the old one keep the old id until
 * they are recompiled too. Being constant also lets these ids appear in annotation arguments and
 * switch case labels, where a non-final field is rejected.
 */
public final class R2 {
	
	
	
	/**
	 * The ids follow the Android resource id layout: 0x7f is the package byte, 0x06 is the type
	 * byte shared by every entry here, and the low 16 bits are the entry index. For example,
	 * dracula_primary = 0x7f0600fe is entry 0xfe (254), dracula_primary_dark is 255, and
	 * error_color is 0x100 (256). The names are in sorted order and the index rises by exactly one
	 * per name, ending at snackbar_background_color = 0x244 (580), so 327 consecutive entries are
	 * listed. Adding, removing or renaming one shifts the index of every later name.
	 */
	public static final class color{
		@ColorRes
		public static final int dracula_primary = 0x7f0600fe;
        @ColorRes
        public static final int dracula_primary_dark = 0x7f0600ff;
        @ColorRes
        public static final int error_color = 0x7f060100;
        @ColorRes
        public static final int error_color_material = 0x7f060101;
        @ColorRes
        public static final int fab_stroke_end_inner_color = 0x7f060102;
        @ColorRes
        public static final int fab_stroke_end_outer_color = 0x7f060103;
        @ColorRes
        public static final int fab_stroke_top_inner_color = 0x7f060104;
        @ColorRes
        public static final int fab_stroke_top_outer_color = 0x7f060105;
        @ColorRes
        public static final int firebrick = 0x7f060106;
        @ColorRes
        public static final int floralwhite = 0x7f060107;
        @ColorRes
        public static final int foreground_material_dark = 0x7f060108;
        @ColorRes
        public static final int foreground_material_light = 0x7f060109;
        @ColorRes
        public static final int forestgreen = 0x7f06010a;
        @ColorRes
        public static final int fuchsia = 0x7f06010b;
        @ColorRes
        public static final int gainsboro = 0x7f06010c;
        @ColorRes
        public static final int ghostwhite = 0x7f06010d;
        @ColorRes
        public static final int gold = 0x7f06010e;
        @ColorRes
        public static final int goldenrod = 0x7f06010f;
        /**
         * gray and grey are separate entries with separate ids, 0x110 and 0x123. Code must not
         * treat one as an alias of the other, because each resolves to whatever its own entry
         * holds.
         */
        @ColorRes
        public static final int gray = 0x7f060110;
        @ColorRes
        public static final int green = 0x7f060111;
        @ColorRes
        public static final int green100 = 0x7f060112;
        @ColorRes
        public static final int green200 = 0x7f060113;
        @ColorRes
        public static final int green250 = 0x7f060114;
        @ColorRes
        public static final int green300 = 0x7f060115;
        @ColorRes
        public static final int green400 = 0x7f060116;
        @ColorRes
        public static final int green450 = 0x7f060117;
        /**
         * green50 follows green450 and comes before green500, because the name order compares
         * characters, not numbers. Its index, 0x118, reflects that position.
         */
        @ColorRes
        public static final int green50 = 0x7f060118;
        @ColorRes
        public static final int green500 = 0x7f060119;
        @ColorRes
        public static final int green600 = 0x7f06011a;
        @ColorRes
        public static final int green700 = 0x7f06011b;
        @ColorRes
        public static final int green800 = 0x7f06011c;
        @ColorRes
        public static final int green900 = 0x7f06011d;
        @ColorRes
        public static final int greena100 = 0x7f06011e;
        @ColorRes
        public static final int greena200 = 0x7f06011f;
        @ColorRes
        public static final int greena400 = 0x7f060120;
        @ColorRes
        public static final int greena700 = 0x7f060121;
        @ColorRes
        public static final int greenyellow = 0x7f060122;
        @ColorRes
        public static final int grey = 0x7f060123;
        /**
         * grey1, grey2 and grey3 sort between grey and the three-digit greys by plain character
         * order, not by number. The same ordering puts grey1000 right after grey100 and grey50
         * after grey400.
         */
        @ColorRes
        public static final int grey1 = 0x7f060124;
        @ColorRes
        public static final int grey100 = 0x7f060125;
        @ColorRes
        public static final int grey1000 = 0x7f060126;
        @ColorRes
        public static final int grey2 = 0x7f060127;
        @ColorRes
        public static final int grey200 = 0x7f060128;
        @ColorRes
        public static final int grey3 = 0x7f060129;
        @ColorRes
        public static final int grey300 = 0x7f06012a;
        @ColorRes
        public static final int grey350 = 0x7f06012b;
        @ColorRes
        public static final int grey400 = 0x7f06012c;
        @ColorRes
        public static final int grey50 = 0x7f06012d;
        @ColorRes
        public static final int grey500 = 0x7f06012e;
        @ColorRes
        public static final int grey600 = 0x7f06012f;
        @ColorRes
        public static final int grey650 = 0x7f060130;
        @ColorRes
        public static final int grey700 = 0x7f060131;
        @ColorRes
        public static final int grey750 = 0x7f060132;
        @ColorRes
        public static final int grey800 = 0x7f060133;
        @ColorRes
        public static final int grey850 = 0x7f060134;
        @ColorRes
        public static final int grey900 = 0x7f060135;
        @ColorRes
        public static final int gw_header_bar_bg_blue = 0x7f060136;
        @ColorRes
        public static final int gw_header_bar_bg_red = 0x7f060137;
        @ColorRes
        public static final int gw_index_gridview = 0x7f060138;
        @ColorRes
        public static final int header_bar = 0x7f060139;
        @ColorRes
        public static final int header_ibtn_back_text_color = 0x7f06013a;
        @ColorRes
        public static final int highlighted_text_material_dark = 0x7f06013b;
        @ColorRes
        public static final int highlighted_text_material_light = 0x7f06013c;
        @ColorRes
        public static final int hint_foreground_material_dark = 0x7f06013d;
        @ColorRes
        public static final int hint_foreground_material_light = 0x7f06013e;
        @ColorRes
        public static final int hint_login_color = 0x7f06013f;
        @ColorRes
        public static final int holo_blue = 0x7f060140;
        @ColorRes
        public static final int honeydew = 0x7f060141;
        @ColorRes
        public static final int hotpink = 0x7f060142;
        @ColorRes
        public static final int indianred = 0x7f060143;
        @ColorRes
        public static final int indigo = 0x7f060144;
        @ColorRes
        public static final int indigo100 = 0x7f060145;
        @ColorRes
        public static final int indigo200 = 0x7f060146;
        @ColorRes
        public static final int indigo300 = 0x7f060147;
        @ColorRes
        public static final int indigo400 = 0x7f060148;
        @ColorRes
        public static final int indigo50 = 0x7f060149;
        @ColorRes
        public static final int indigo500 = 0x7f06014a;
        @ColorRes
        public static final int indigo600 = 0x7f06014b;
        @ColorRes
        public static final int indigo700 = 0x7f06014c;
        @ColorRes
        public static final int indigo800 = 0x7f06014d;
        @ColorRes
        public static final int indigo900 = 0x7f06014e;
        @ColorRes
        public static final int indigoa100 = 0x7f06014f;
        @ColorRes
        public static final int indigoa200 = 0x7f060150;
        @ColorRes
        public static final int indigoa400 = 0x7f060151;
        @ColorRes
        public static final int indigoa700 = 0x7f060152;
        @ColorRes
        public static final int ivory = 0x7f060153;
        /**
         * The suffix is only part of the name. This id carries no color itself, and the value used
         * at runtime comes from the resource entry it points to.
         */
        @ColorRes
        public static final int jq_color_85be23 = 0x7f060154;
        @ColorRes
        public static final int jq_color_999999 = 0x7f060155;
        @ColorRes
        public static final int jq_color_a3a3a3 = 0x7f060156;
        @ColorRes
        public static final int jq_color_ebecf1 = 0x7f060157;
        @ColorRes
        public static final int jq_tab_indicator_color = 0x7f060158;
        @ColorRes
        public static final int khaki = 0x7f060159;
        @ColorRes
        public static final int lavender = 0x7f06015a;
        @ColorRes
        public static final int lavenderblush = 0x7f06015b;
        @ColorRes
        public static final int lawngreen = 0x7f06015c;
        @ColorRes
        public static final int lemonchiffon = 0x7f06015d;
        @ColorRes
        public static final int light_green_color = 0x7f06015e;
        @ColorRes
        public static final int light_orange = 0x7f06015f;
        @ColorRes
        public static final int light_transparent = 0x7f060160;
        @ColorRes
        public static final int light_yellow_color = 0x7f060161;
        @ColorRes
        public static final int lightblue = 0x7f060162;
        @ColorRes
        public static final int lightblue100 = 0x7f060163;
        @ColorRes
        public static final int lightblue200 = 0x7f060164;
        @ColorRes
        public static final int lightblue300 = 0x7f060165;
        @ColorRes
        public static final int lightblue400 = 0x7f060166;
        @ColorRes
        public static final int lightblue50 = 0x7f060167;
        @ColorRes
        public static final int lightblue500 = 0x7f060168;
        @ColorRes
        public static final int lightblue600 = 0x7f060169;
        @ColorRes
        public static final int lightblue700 = 0x7f06016a;
        @ColorRes
        public static final int lightblue800 = 0x7f06016b;
        @ColorRes
        public static final int lightblue900 = 0x7f06016c;
        @ColorRes
        public static final int lightbluea100 = 0x7f06016d;
        @ColorRes
        public static final int lightbluea200 = 0x7f06016e;
        @ColorRes
        public static final int lightbluea400 = 0x7f06016f;
        @ColorRes
        public static final int lightbluea700 = 0x7f060170;
        @ColorRes
        public static final int lightcoral = 0x7f060171;
        @ColorRes
        public static final int lightcyan = 0x7f060172;
        @ColorRes
        public static final int lightgoldenrodyellow = 0x7f060173;
        @ColorRes
        public static final int lightgray = 0x7f060174;
        @ColorRes
        public static final int lightgreen = 0x7f060175;
        @ColorRes
        public static final int lightgreen100 = 0x7f060176;
        @ColorRes
        public static final int lightgreen200 = 0x7f060177;
        @ColorRes
        public static final int lightgreen300 = 0x7f060178;
        @ColorRes
        public static final int lightgreen400 = 0x7f060179;
        @ColorRes
        public static final int lightgreen50 = 0x7f06017a;
        @ColorRes
        public static final int lightgreen500 = 0x7f06017b;
        @ColorRes
        public static final int lightgreen600 = 0x7f06017c;
        @ColorRes
        public static final int lightgreen700 = 0x7f06017d;
        @ColorRes
        public static final int lightgreen800 = 0x7f06017e;
        @ColorRes
        public static final int lightgreen900 = 0x7f06017f;
        @ColorRes
        public static final int lightgreena100 = 0x7f060180;
        @ColorRes
        public static final int lightgreena200 = 0x7f060181;
        @ColorRes
        public static final int lightgreena400 = 0x7f060182;
        @ColorRes
        public static final int lightgreena700 = 0x7f060183;
        @ColorRes
        public static final int lightgrey = 0x7f060184;
        @ColorRes
        public static final int lightpink = 0x7f060185;
        @ColorRes
        public static final int lightsalmon = 0x7f060186;
        @ColorRes
        public static final int lightseagreen = 0x7f060187;
        @ColorRes
        public static final int lightskyblue = 0x7f060188;
        /**
         * lightslategray and lightslategrey are likewise two ids, 0x189 and 0x18a, not one color
         * under two spellings.
         */
        @ColorRes
        public static final int lightslategray = 0x7f060189;
        @ColorRes
        public static final int lightslategrey = 0x7f06018a;
        @ColorRes
        public static final int lightsteelblue = 0x7f06018b;
        @ColorRes
        public static final int lightyellow = 0x7f06018c;
        @ColorRes
        public static final int lime = 0x7f06018d;
        @ColorRes
        public static final int lime100 = 0x7f06018e;
        @ColorRes
        public static final int lime200 = 0x7f06018f;
        @ColorRes
        public static final int lime300 = 0x7f060190;
        @ColorRes
        public static final int lime400 = 0x7f060191;
        @ColorRes
        public static final int lime50 = 0x7f060192;
        @ColorRes
        public static final int lime500 = 0x7f060193;
        @ColorRes
        public static final int lime600 = 0x7f060194;
        @ColorRes
        public static final int lime700 = 0x7f060195;
        @ColorRes
        public static final int lime800 = 0x7f060196;
        @ColorRes
        public static final int lime900 = 0x7f060197;
        @ColorRes
        public static final int limea100 = 0x7f060198;
        @ColorRes
        public static final int limea200 = 0x7f060199;
        @ColorRes
        public static final int limea400 = 0x7f06019a;
        @ColorRes
        public static final int limea700 = 0x7f06019b;
        @ColorRes
        public static final int limegreen = 0x7f06019c;
        @ColorRes
        public static final int linen = 0x7f06019d;
        @ColorRes
        public static final int link_text_material_dark = 0x7f06019e;
        @ColorRes
        public static final int link_text_material_light = 0x7f06019f;
        @ColorRes
        public static final int lock_orange = 0x7f0601a0;
        @ColorRes
        public static final int lock_price_red1 = 0x7f0601a1;
        @ColorRes
        public static final int lock_red = 0x7f0601a2;
        @ColorRes
        public static final int login_text_color = 0x7f0601a3;
        @ColorRes
        public static final int magenta = 0x7f0601a4;
        @ColorRes
        public static final int maroon = 0x7f0601a5;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f0601a6;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f0601a7;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f0601a8;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f0601a9;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f0601aa;
        @ColorRes
        public static final int material_grey_100 = 0x7f0601ab;
        @ColorRes
        public static final int material_grey_300 = 0x7f0601ac;
        @ColorRes
        public static final int material_grey_50 = 0x7f0601ad;
        @ColorRes
        public static final int material_grey_600 = 0x7f0601ae;
        @ColorRes
        public static final int material_grey_800 = 0x7f0601af;
        @ColorRes
        public static final int material_grey_850 = 0x7f0601b0;
        @ColorRes
        public static final int material_grey_900 = 0x7f0601b1;
        @ColorRes
        public static final int md_btn_selected = 0x7f0601b2;
        @ColorRes
        public static final int md_btn_selected_dark = 0x7f0601b3;
        @ColorRes
        public static final int md_divider_black = 0x7f0601b4;
        @ColorRes
        public static final int md_divider_white = 0x7f0601b5;
        @ColorRes
        public static final int md_edittext_error = 0x7f0601b6;
        @ColorRes
        public static final int md_material_blue_600 = 0x7f0601b7;
        @ColorRes
        public static final int md_material_blue_800 = 0x7f0601b8;
        @ColorRes
        public static final int mediumaquamarine = 0x7f0601b9;
        @ColorRes
        public static final int mediumblue = 0x7f0601ba;
        @ColorRes
        public static final int mediumorchid = 0x7f0601bb;
        @ColorRes
        public static final int mediumpurple = 0x7f0601bc;
        @ColorRes
        public static final int mediumseagreen = 0x7f0601bd;
        @ColorRes
        public static final int mediumslateblue = 0x7f0601be;
        @ColorRes
        public static final int mediumspringgreen = 0x7f0601bf;
        @ColorRes
        public static final int mediumturquoise = 0x7f0601c0;
        @ColorRes
        public static final int mediumvioletred = 0x7f0601c1;
        @ColorRes
        public static final int memberdialog = 0x7f0601c2;
        @ColorRes
        public static final int midnightblue = 0x7f0601c3;
        @ColorRes
        public static final int mintcream = 0x7f0601c4;
        @ColorRes
        public static final int mistyrose = 0x7f0601c5;
        @ColorRes
        public static final int moccasin = 0x7f0601c6;
        @ColorRes
        public static final int navajowhite = 0x7f0601c7;
        @ColorRes
        public static final int navy = 0x7f0601c8;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f0601c9;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f0601ca;
        /**
         * The name length has no effect on the id. Only the sorted position decides the entry
         * index, here 0x1cb.
         */
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f0601cb;
        @ColorRes
        public static final int oldlace = 0x7f0601cc;
        @ColorRes
        public static final int olive = 0x7f0601cd;
        @ColorRes
        public static final int olivedrab = 0x7f0601ce;
        @ColorRes
        public static final int orange = 0x7f0601cf;
        @ColorRes
        public static final int orange100 = 0x7f0601d0;
        @ColorRes
        public static final int orange200 = 0x7f0601d1;
        @ColorRes
        public static final int orange300 = 0x7f0601d2;
        @ColorRes
        public static final int orange400 = 0x7f0601d3;
        @ColorRes
        public static final int orange50 = 0x7f0601d4;
        @ColorRes
        public static final int orange500 = 0x7f0601d5;
        @ColorRes
        public static final int orange600 = 0x7f0601d6;
        @ColorRes
        public static final int orange700 = 0x7f0601d7;
        @ColorRes
        public static final int orange800 = 0x7f0601d8;
        @ColorRes
        public static final int orange900 = 0x7f0601d9;
        @ColorRes
        public static final int orangea100 = 0x7f0601da;
        @ColorRes
        public static final int orangea200 = 0x7f0601db;
        @ColorRes
        public static final int orangea400 = 0x7f0601dc;
        @ColorRes
        public static final int orangea700 = 0x7f0601dd;
        @ColorRes
        public static final int orangered = 0x7f0601de;
        @ColorRes
        public static final int orchid = 0x7f0601df;
        @ColorRes
        public static final int palegoldenrod = 0x7f0601e0;
        @ColorRes
        public static final int palegreen = 0x7f0601e1;
        @ColorRes
        public static final int paleturquoise = 0x7f0601e2;
        @ColorRes
        public static final int palevioletred = 0x7f0601e3;
        @ColorRes
        public static final int papayawhip = 0x7f0601e4;
        @ColorRes
        public static final int peachpuff = 0x7f0601e5;
        @ColorRes
        public static final int peru = 0x7f0601e6;
        @ColorRes
        public static final int pickerview_bg_topbar = 0x7f0601e7;
        @ColorRes
        public static final int pickerview_timebtn_nor = 0x7f0601e8;
        @ColorRes
        public static final int pickerview_timebtn_pre = 0x7f0601e9;
        @ColorRes
        public static final int pickerview_topbar_title = 0x7f0601ea;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_center = 0x7f0601eb;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 0x7f0601ec;
        @ColorRes
        public static final int pickerview_wheelview_textcolor_out = 0x7f0601ed;
        @ColorRes
        public static final int pink = 0x7f0601ee;
        @ColorRes
        public static final int pink100 = 0x7f0601ef;
        @ColorRes
        public static final int pink200 = 0x7f0601f0;
        @ColorRes
        public static final int pink300 = 0x7f0601f1;
        @ColorRes
        public static final int pink400 = 0x7f0601f2;
        @ColorRes
        public static final int pink50 = 0x7f0601f3;
        @ColorRes
        public static final int pink500 = 0x7f0601f4;
        @ColorRes
        public static final int pink600 = 0x7f0601f5;
        @ColorRes
        public static final int pink700 = 0x7f0601f6;
        @ColorRes
        public static final int pink800 = 0x7f0601f7;
        @ColorRes
        public static final int pink900 = 0x7f0601f8;
        @ColorRes
        public static final int pinka100 = 0x7f0601f9;
        @ColorRes
        public static final int pinka200 = 0x7f0601fa;
        @ColorRes
        public static final int pinka400 = 0x7f0601fb;
        @ColorRes
        public static final int pinka700 = 0x7f0601fc;
        @ColorRes
        public static final int plum = 0x7f0601fd;
        @ColorRes
        public static final int powderblue = 0x7f0601fe;
        @ColorRes
        public static final int preview_bottom_size = 0x7f0601ff;
        @ColorRes
        public static final int preview_bottom_toolbar_bg = 0x7f060200;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f060201;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f060202;
        @ColorRes
        public static final int primary_material_dark = 0x7f060203;
        @ColorRes
        public static final int primary_material_light = 0x7f060204;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f060205;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f060206;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f060207;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f060208;
        @ColorRes
        public static final int purple = 0x7f060209;
        @ColorRes
        public static final int purple100 = 0x7f06020a;
        @ColorRes
        public static final int purple200 = 0x7f06020b;
        @ColorRes
        public static final int purple300 = 0x7f06020c;
        @ColorRes
        public static final int purple400 = 0x7f06020d;
        @ColorRes
        public static final int purple50 = 0x7f06020e;
        @ColorRes
        public static final int purple500 = 0x7f06020f;
        @ColorRes
        public static final int purple600 = 0x7f060210;
        @ColorRes
        public static final int purple700 = 0x7f060211;
        @ColorRes
        public static final int purple800 = 0x7f060212;
        @ColorRes
        public static final int purple900 = 0x7f060213;
        @ColorRes
        public static final int purplea100 = 0x7f060214;
        @ColorRes
        public static final int purplea200 = 0x7f060215;
        @ColorRes
        public static final int purplea400 = 0x7f060216;
        @ColorRes
        public static final int purplea700 = 0x7f060217;
        @ColorRes
        public static final int red = 0x7f060218;
        @ColorRes
        public static final int red100 = 0x7f060219;
        @ColorRes
        public static final int red200 = 0x7f06021a;
        @ColorRes
        public static final int red300 = 0x7f06021b;
        @ColorRes
        public static final int red400 = 0x7f06021c;
        @ColorRes
        public static final int red450 = 0x7f06021d;
        @ColorRes
        public static final int red50 = 0x7f06021e;
        @ColorRes
        public static final int red500 = 0x7f06021f;
        @ColorRes
        public static final int red550 = 0x7f060220;
        @ColorRes
        public static final int red600 = 0x7f060221;
        @ColorRes
        public static final int red700 = 0x7f060222;
        @ColorRes
        public static final int red800 = 0x7f060223;
        @ColorRes
        public static final int red900 = 0x7f060224;
        @ColorRes
        public static final int reda100 = 0x7f060225;
        @ColorRes
        public static final int reda200 = 0x7f060226;
        @ColorRes
        public static final int reda400 = 0x7f060227;
        @ColorRes
        public static final int reda700 = 0x7f060228;
        @ColorRes
        public static final int ripple_material_dark = 0x7f060229;
        @ColorRes
        public static final int ripple_material_light = 0x7f06022a;
        @ColorRes
        public static final int rosybrown = 0x7f06022b;
        @ColorRes
        public static final int royalblue = 0x7f06022c;
        @ColorRes
        public static final int saddlebrown = 0x7f06022d;
        @ColorRes
        public static final int salmon = 0x7f06022e;
        @ColorRes
        public static final int sandybrown = 0x7f06022f;
        /**
         * seaShell sits before seagreen because names are ordered by character code, and uppercase
         * 'S' (0x53) sorts before lowercase 'g' (0x67). A case-insensitive sort would swap the two
         * and break the one-per-step run of indexes.
         */
        @ColorRes
        public static final int seaShell = 0x7f060230;
        @ColorRes
        public static final int seagreen = 0x7f060231;
        @ColorRes
        public static final int search_color = 0x7f060232;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f060233;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f060234;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f060235;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f060236;
        @ColorRes
        public static final int select_color = 0x7f060237;
        @ColorRes
        public static final int sendtime_bg_gray = 0x7f060238;
        @ColorRes
        public static final int sendtime_text_gray = 0x7f060239;
        @ColorRes
        public static final int shadow_end_color = 0x7f06023a;
        @ColorRes
        public static final int shadow_mid_color = 0x7f06023b;
        @ColorRes
        public static final int shadow_start_color = 0x7f06023c;
        @ColorRes
        public static final int sidebar_item_background_activated_dark = 0x7f06023d;
        @ColorRes
        public static final int sienna = 0x7f06023e;
        @ColorRes
        public static final int silver = 0x7f06023f;
        @ColorRes
        public static final int skyblue = 0x7f060240;
        @ColorRes
        public static final int slateblue = 0x7f060241;
        @ColorRes
        public static final int slategray = 0x7f060242;
        @ColorRes
        public static final int slategrey = 0x7f060243;
        @ColorRes
        public static final int snackbar_background_color = 0x7f060244;
	}
	
	
}
