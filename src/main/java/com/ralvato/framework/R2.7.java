package com.ralvato.framework;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Every field is a static final int set to a constant, so the compiler inlines its value into each
 * class that reads it. Changing a value here only reaches callers after they are recompiled.
 * Because they are constants, the fields can also be used where Java requires one, such as switch
 * case labels and annotation arguments.
 */
public final class R2 {

    /**
     * Array resource IDs. An Android resource ID packs three parts: the package in the top byte,
     * the resource type in the next byte, and the entry index in the low 16 bits. For example,
     * 0x7f030001 is package 0x7f, type 0x03, entry 0x0001. Both constants here share type 0x03,
     * and a value is only meaningful if it matches the entry the resource table holds under the
     * same name.
     */
    public static final class array {
        @ArrayRes
        public static final int jazzy_effects = 0x7f030001;

        /**
         * This differs from jazzy_effects only by the suffix, and its entry is exactly one higher
         * (0x0002 against 0x0001). The two names are distinct resources, so swapping them compiles
         * cleanly but loads the other array.
         */
        @ArrayRes
        public static final int jazzy_effects_ch = 0x7f030002;
    }

    /**
     * Attribute resource IDs, all sharing package 0x7f and type 0x04. Entry numbers rise by one
     * per field, in the order the names sort by character code. Uppercase letters sort before "_",
     * and "_" sorts before lowercase letters. That is why ptrSubHeaderTextAppearance comes before
     * ptr_content, and showTitle before show_mode.
     */
    public static final class attr {

        /**
         * Worked decomposition: 0x7f0401d5 is package 0x7f, type 0x04, entry 0x01d5. The next
         * field is 0x7f0401d6, and so on up to windowNoTitle at entry 0x02f5. That gives 0x02f5 -
         * 0x01d5 + 1 = 289 consecutive entries.
         */
        @AttrRes
        public static final int pstsUnderlineHeight = 0x7f0401d5;

        @AttrRes
        public static final int ptrAdapterViewBackground = 0x7f0401d6;

        @AttrRes
        public static final int ptrAnimationStyle = 0x7f0401d7;

        @AttrRes
        public static final int ptrDrawable = 0x7f0401d8;

        @AttrRes
        public static final int ptrDrawableBottom = 0x7f0401d9;

        @AttrRes
        public static final int ptrDrawableEnd = 0x7f0401da;

        @AttrRes
        public static final int ptrDrawableStart = 0x7f0401db;

        @AttrRes
        public static final int ptrDrawableTop = 0x7f0401dc;

        @AttrRes
        public static final int ptrHeaderBackground = 0x7f0401dd;

        @AttrRes
        public static final int ptrHeaderSubTextColor = 0x7f0401de;

        @AttrRes
        public static final int ptrHeaderTextAppearance = 0x7f0401df;

        @AttrRes
        public static final int ptrHeaderTextColor = 0x7f0401e0;

        @AttrRes
        public static final int ptrListViewExtrasEnabled = 0x7f0401e1;

        @AttrRes
        public static final int ptrMode = 0x7f0401e2;

        @AttrRes
        public static final int ptrOverScroll = 0x7f0401e3;

        @AttrRes
        public static final int ptrRefreshableViewBackground = 0x7f0401e4;

        @AttrRes
        public static final int ptrRotateDrawableWhilePulling = 0x7f0401e5;

        @AttrRes
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0401e6;

        @AttrRes
        public static final int ptrShowIndicator = 0x7f0401e7;

        @AttrRes
        public static final int ptrSubHeaderTextAppearance = 0x7f0401e8;

        /**
         * Names with and without underscores are separate attributes with separate IDs.
         * ptr_content (0x01e9) is not an alias of any ptrXxx field, even where the meaning looks
         * similar.
         */
        @AttrRes
        public static final int ptr_content = 0x7f0401e9;

        @AttrRes
        public static final int ptr_duration_to_close = 0x7f0401ea;

        @AttrRes
        public static final int ptr_duration_to_close_header = 0x7f0401eb;

        @AttrRes
        public static final int ptr_header = 0x7f0401ec;

        @AttrRes
        public static final int ptr_keep_header_when_refresh = 0x7f0401ed;

        @AttrRes
        public static final int ptr_pull_to_fresh = 0x7f0401ee;

        @AttrRes
        public static final int ptr_ratio_of_header_height_to_refresh = 0x7f0401ef;

        @AttrRes
        public static final int ptr_resistance = 0x7f0401f0;

        @AttrRes
        public static final int ptr_rotate_ani_time = 0x7f0401f1;

        @AttrRes
        public static final int queryBackground = 0x7f0401f2;

        @AttrRes
        public static final int queryHint = 0x7f0401f3;

        @AttrRes
        public static final int radioButtonStyle = 0x7f0401f4;

        @AttrRes
        public static final int radius = 0x7f0401f5;

        @AttrRes
        public static final int ratingBarStyle = 0x7f0401f6;

        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0401f7;

        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0401f8;

        @AttrRes
        public static final int reverseLayout = 0x7f0401f9;

        @AttrRes
        public static final int rightEdgeSwipeOffset = 0x7f0401fa;

        @AttrRes
        public static final int right_bottom_corner = 0x7f0401fb;

        @AttrRes
        public static final int right_top_corner = 0x7f0401fc;

        @AttrRes
        public static final int rippleColor = 0x7f0401fd;

        @AttrRes
        public static final int riv_border_color = 0x7f0401fe;

        @AttrRes
        public static final int riv_border_width = 0x7f0401ff;

        /**
         * riv_corner_radius (0x0200) and the four per-corner attributes after it (0x0201 to
         * 0x0204) are five independent IDs. Reading one does not read the others.
         */
        @AttrRes
        public static final int riv_corner_radius = 0x7f040200;

        @AttrRes
        public static final int riv_corner_radius_bottom_left = 0x7f040201;

        @AttrRes
        public static final int riv_corner_radius_bottom_right = 0x7f040202;

        @AttrRes
        public static final int riv_corner_radius_top_left = 0x7f040203;

        @AttrRes
        public static final int riv_corner_radius_top_right = 0x7f040204;

        @AttrRes
        public static final int riv_mutate_background = 0x7f040205;

        @AttrRes
        public static final int riv_oval = 0x7f040206;

        /**
         * riv_tile_mode, riv_tile_mode_x and riv_tile_mode_y hold three distinct consecutive
         * entries (0x0207 to 0x0209). Choose the one that matches the attribute actually declared
         * on the view.
         */
        @AttrRes
        public static final int riv_tile_mode = 0x7f040207;

        @AttrRes
        public static final int riv_tile_mode_x = 0x7f040208;

        @AttrRes
        public static final int riv_tile_mode_y = 0x7f040209;

        @AttrRes
        public static final int rollviewpager_hint_alpha = 0x7f04020a;

        @AttrRes
        public static final int rollviewpager_hint_color = 0x7f04020b;

        @AttrRes
        public static final int rollviewpager_hint_gravity = 0x7f04020c;

        @AttrRes
        public static final int rollviewpager_hint_mode = 0x7f04020d;

        @AttrRes
        public static final int rollviewpager_hint_paddingBottom = 0x7f04020e;

        @AttrRes
        public static final int rollviewpager_hint_paddingLeft = 0x7f04020f;

        @AttrRes
        public static final int rollviewpager_hint_paddingRight = 0x7f040210;

        @AttrRes
        public static final int rollviewpager_hint_paddingTop = 0x7f040211;

        @AttrRes
        public static final int rollviewpager_play_delay = 0x7f040212;

        @AttrRes
        public static final int scrimAnimationDuration = 0x7f040213;

        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f040214;

        @AttrRes
        public static final int searchHintIcon = 0x7f040215;

        @AttrRes
        public static final int searchIcon = 0x7f040216;

        @AttrRes
        public static final int searchViewStyle = 0x7f040217;

        @AttrRes
        public static final int seekBarStyle = 0x7f040218;

        @AttrRes
        public static final int selectableItemBackground = 0x7f040219;

        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f04021a;

        @AttrRes
        public static final int selectedBold = 0x7f04021b;

        @AttrRes
        public static final int selectedColor = 0x7f04021c;

        @AttrRes
        public static final int shadow_bottom = 0x7f04021d;

        @AttrRes
        public static final int shadow_left = 0x7f04021e;

        @AttrRes
        public static final int shadow_right = 0x7f04021f;

        @AttrRes
        public static final int showAsAction = 0x7f040220;

        @AttrRes
        public static final int showDividers = 0x7f040221;

        @AttrRes
        public static final int showText = 0x7f040222;

        @AttrRes
        public static final int showTitle = 0x7f040223;

        @AttrRes
        public static final int show_mode = 0x7f040224;

        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f040225;

        @AttrRes
        public static final int snap = 0x7f040226;

        @AttrRes
        public static final int solid = 0x7f040227;

        @AttrRes
        public static final int spanCount = 0x7f040228;

        @AttrRes
        public static final int spinBars = 0x7f040229;

        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f04022a;

        @AttrRes
        public static final int spinnerMode = 0x7f04022b;

        @AttrRes
        public static final int spinnerStyle = 0x7f04022c;

        @AttrRes
        public static final int splitTrack = 0x7f04022d;

        @AttrRes
        public static final int srcCompat = 0x7f04022e;

        @AttrRes
        public static final int srlAccentColor = 0x7f04022f;

        @AttrRes
        public static final int srlArrowDrawable = 0x7f040230;

        @AttrRes
        public static final int srlBackgroundColor = 0x7f040231;

        @AttrRes
        public static final int srlClassicsSpinnerStyle = 0x7f040232;

        @AttrRes
        public static final int srlDisableContentWhenLoading = 0x7f040233;

        @AttrRes
        public static final int srlDisableContentWhenRefresh = 0x7f040234;

        @AttrRes
        public static final int srlDragRate = 0x7f040235;

        @AttrRes
        public static final int srlEnableAutoLoadmore = 0x7f040236;

        @AttrRes
        public static final int srlEnableFooterTranslationContent = 0x7f040237;

        @AttrRes
        public static final int srlEnableHeaderTranslationContent = 0x7f040238;

        @AttrRes
        public static final int srlEnableHorizontalDrag = 0x7f040239;

        @AttrRes
        public static final int srlEnableLoadmore = 0x7f04023a;

        @AttrRes
        public static final int srlEnableNestedScrolling = 0x7f04023b;

        @AttrRes
        public static final int srlEnableOverScrollBounce = 0x7f04023c;

        @AttrRes
        public static final int srlEnablePreviewInEditMode = 0x7f04023d;

        @AttrRes
        public static final int srlEnablePureScrollMode = 0x7f04023e;

        @AttrRes
        public static final int srlEnableRefresh = 0x7f04023f;

        @AttrRes
        public static final int srlEnableScrollContentWhenLoaded = 0x7f040240;

        @AttrRes
        public static final int srlFixedFooterViewId = 0x7f040241;

        @AttrRes
        public static final int srlFixedHeaderViewId = 0x7f040242;

        @AttrRes
        public static final int srlFooterHeight = 0x7f040243;

        @AttrRes
        public static final int srlFooterMaxDragRate = 0x7f040244;

        @AttrRes
        public static final int srlHeaderHeight = 0x7f040245;

        @AttrRes
        public static final int srlHeaderMaxDragRate = 0x7f040246;

        @AttrRes
        public static final int srlPrimaryColor = 0x7f040247;

        @AttrRes
        public static final int srlProgressDrawable = 0x7f040248;

        @AttrRes
        public static final int srlReboundDuration = 0x7f040249;

        @AttrRes
        public static final int srlSpinnerStyle = 0x7f04024a;

        @AttrRes
        public static final int stackFromEnd = 0x7f04024b;

        @AttrRes
        public static final int state_above_anchor = 0x7f04024c;

        @AttrRes
        public static final int state_collapsed = 0x7f04024d;

        @AttrRes
        public static final int state_collapsible = 0x7f04024e;

        @AttrRes
        public static final int state_drawable = 0x7f04024f;

        @AttrRes
        public static final int state_drawable_height = 0x7f040250;

        @AttrRes
        public static final int state_drawable_mode = 0x7f040251;

        @AttrRes
        public static final int state_drawable_padding_left = 0x7f040252;

        @AttrRes
        public static final int state_drawable_padding_top = 0x7f040253;

        @AttrRes
        public static final int state_drawable_width = 0x7f040254;

        @AttrRes
        public static final int statusBarBackground = 0x7f040255;

        @AttrRes
        public static final int statusBarScrim = 0x7f040256;

        /**
         * strokeColor/strokeWidth (0x0257, 0x0258) and stroke_color/stroke_width (0x0259, 0x025a)
         * are four different attributes. Code that reads one spelling will not see a value set
         * under the other.
         */
        @AttrRes
        public static final int strokeColor = 0x7f040257;

        @AttrRes
        public static final int strokeWidth = 0x7f040258;

        /**
         * Within this class no two fields may share a value. Two equal constants used as case
         * labels in one switch would fail to compile, and a lookup keyed by ID could not tell them
         * apart.
         */
        @AttrRes
        public static final int stroke_color = 0x7f040259;

        @AttrRes
        public static final int stroke_width = 0x7f04025a;

        /**
         * Short names such as style, theme, title and tint are still attributes of package 0x7f,
         * not the platform attributes with the same names. Mixing the two up compiles but resolves
         * a different attribute.
         */
        @AttrRes
        public static final int style = 0x7f04025b;

        @AttrRes
        public static final int subMenuArrow = 0x7f04025c;

        @AttrRes
        public static final int submitBackground = 0x7f04025d;

        @AttrRes
        public static final int subtitle = 0x7f04025e;

        @AttrRes
        public static final int subtitleTextAppearance = 0x7f04025f;

        @AttrRes
        public static final int subtitleTextColor = 0x7f040260;

        @AttrRes
        public static final int subtitleTextStyle = 0x7f040261;

        @AttrRes
        public static final int suggestionRowLayout = 0x7f040262;

        @AttrRes
        public static final int switchMinWidth = 0x7f040263;

        @AttrRes
        public static final int switchPadding = 0x7f040264;

        @AttrRes
        public static final int switchStyle = 0x7f040265;

        @AttrRes
        public static final int switchTextAppearance = 0x7f040266;

        @AttrRes
        public static final int tabBackground = 0x7f040267;

        @AttrRes
        public static final int tabContentStart = 0x7f040268;

        @AttrRes
        public static final int tabGravity = 0x7f040269;

        @AttrRes
        public static final int tabIndicatorColor = 0x7f04026a;

        @AttrRes
        public static final int tabIndicatorHeight = 0x7f04026b;

        @AttrRes
        public static final int tabMaxWidth = 0x7f04026c;

        @AttrRes
        public static final int tabMinWidth = 0x7f04026d;

        @AttrRes
        public static final int tabMode = 0x7f04026e;

        @AttrRes
        public static final int tabPadding = 0x7f04026f;

        @AttrRes
        public static final int tabPaddingBottom = 0x7f040270;

        @AttrRes
        public static final int tabPaddingEnd = 0x7f040271;

        @AttrRes
        public static final int tabPaddingStart = 0x7f040272;

        @AttrRes
        public static final int tabPaddingTop = 0x7f040273;

        @AttrRes
        public static final int tabSelectedTextColor = 0x7f040274;

        @AttrRes
        public static final int tabTextAppearance = 0x7f040275;

        @AttrRes
        public static final int tabTextColor = 0x7f040276;

        @AttrRes
        public static final int tagGroupStyle = 0x7f040277;

        @AttrRes
        public static final int textAllCaps = 0x7f040278;

        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f040279;

        @AttrRes
        public static final int textAppearanceListItem = 0x7f04027a;

        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f04027b;

        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f04027c;

        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f04027d;

        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f04027e;

        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f04027f;

        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f040280;

        @AttrRes
        public static final int textColor = 0x7f040281;

        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f040282;

        @AttrRes
        public static final int textColorError = 0x7f040283;

        @AttrRes
        public static final int textColorSearchUrl = 0x7f040284;

        /**
         * text_fill_color, text_stroke, text_stroke_color and text_stroke_width (0x0285 to 0x0288)
         * are distinct from textColor (0x0281) and from the stroke attributes above.
         */
        @AttrRes
        public static final int text_fill_color = 0x7f040285;

        @AttrRes
        public static final int text_stroke = 0x7f040286;

        @AttrRes
        public static final int text_stroke_color = 0x7f040287;

        @AttrRes
        public static final int text_stroke_width = 0x7f040288;

        @AttrRes
        public static final int theme = 0x7f040289;

        @AttrRes
        public static final int thickness = 0x7f04028a;

        @AttrRes
        public static final int thumbTextPadding = 0x7f04028b;

        @AttrRes
        public static final int thumbTint = 0x7f04028c;

        @AttrRes
        public static final int thumbTintMode = 0x7f04028d;

        @AttrRes
        public static final int tickMark = 0x7f04028e;

        @AttrRes
        public static final int tickMarkTint = 0x7f04028f;

        @AttrRes
        public static final int tickMarkTintMode = 0x7f040290;

        @AttrRes
        public static final int tint = 0x7f040291;

        @AttrRes
        public static final int tintMode = 0x7f040292;

        @AttrRes
        public static final int title = 0x7f040293;

        @AttrRes
        public static final int titleEnabled = 0x7f040294;

        @AttrRes
        public static final int titleMargin = 0x7f040295;

        @AttrRes
        public static final int titleMarginBottom = 0x7f040296;

        @AttrRes
        public static final int titleMarginEnd = 0x7f040297;

        @AttrRes
        public static final int titleMarginStart = 0x7f040298;

        @AttrRes
        public static final int titleMarginTop = 0x7f040299;

        @AttrRes
        public static final int titleMargins = 0x7f04029a;

        @AttrRes
        public static final int titlePadding = 0x7f04029b;

        @AttrRes
        public static final int titleTextAppearance = 0x7f04029c;

        @AttrRes
        public static final int titleTextColor = 0x7f04029d;

        @AttrRes
        public static final int titleTextStyle = 0x7f04029e;

        /**
         * The tl_ attributes occupy the contiguous block 0x029f to 0x02c2, which is 36 entries.
         * They sort after titleTextStyle because "i" sorts before "l".
         */
        @AttrRes
        public static final int tl_bar_color = 0x7f04029f;

        @AttrRes
        public static final int tl_bar_stroke_color = 0x7f0402a0;

        @AttrRes
        public static final int tl_bar_stroke_width = 0x7f0402a1;

        @AttrRes
        public static final int tl_divider_color = 0x7f0402a2;

        @AttrRes
        public static final int tl_divider_padding = 0x7f0402a3;

        @AttrRes
        public static final int tl_divider_width = 0x7f0402a4;

        @AttrRes
        public static final int tl_iconGravity = 0x7f0402a5;

        @AttrRes
        public static final int tl_iconHeight = 0x7f0402a6;

        @AttrRes
        public static final int tl_iconMargin = 0x7f0402a7;

        @AttrRes
        public static final int tl_iconVisible = 0x7f0402a8;

        @AttrRes
        public static final int tl_iconWidth = 0x7f0402a9;

        @AttrRes
        public static final int tl_indicator_anim_duration = 0x7f0402aa;

        @AttrRes
        public static final int tl_indicator_anim_enable = 0x7f0402ab;

        @AttrRes
        public static final int tl_indicator_bounce_enable = 0x7f0402ac;

        @AttrRes
        public static final int tl_indicator_color = 0x7f0402ad;

        @AttrRes
        public static final int tl_indicator_corner_radius = 0x7f0402ae;

        @AttrRes
        public static final int tl_indicator_gravity = 0x7f0402af;

        @AttrRes
        public static final int tl_indicator_height = 0x7f0402b0;

        @AttrRes
        public static final int tl_indicator_margin_bottom = 0x7f0402b1;

        @AttrRes
        public static final int tl_indicator_margin_left = 0x7f0402b2;

        @AttrRes
        public static final int tl_indicator_margin_right = 0x7f0402b3;

        @AttrRes
        public static final int tl_indicator_margin_top = 0x7f0402b4;

        @AttrRes
        public static final int tl_indicator_style = 0x7f0402b5;

        @AttrRes
        public static final int tl_indicator_width = 0x7f0402b6;

        @AttrRes
        public static final int tl_indicator_width_equal_title = 0x7f0402b7;

        @AttrRes
        public static final int tl_tab_padding = 0x7f0402b8;

        @AttrRes
        public static final int tl_tab_space_equal = 0x7f0402b9;

        @AttrRes
        public static final int tl_tab_width = 0x7f0402ba;

        @AttrRes
        public static final int tl_textAllCaps = 0x7f0402bb;

        @AttrRes
        public static final int tl_textBold = 0x7f0402bc;

        @AttrRes
        public static final int tl_textSelectColor = 0x7f0402bd;

        @AttrRes
        public static final int tl_textUnselectColor = 0x7f0402be;

        @AttrRes
        public static final int tl_textsize = 0x7f0402bf;

        @AttrRes
        public static final int tl_underline_color = 0x7f0402c0;

        @AttrRes
        public static final int tl_underline_gravity = 0x7f0402c1;

        @AttrRes
        public static final int tl_underline_height = 0x7f0402c2;

        @AttrRes
        public static final int toolbar = 0x7f0402c3;

        @AttrRes
        public static final int toolbarId = 0x7f0402c4;

        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0402c5;

        @AttrRes
        public static final int toolbarStyle = 0x7f0402c6;

        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0402c7;

        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0402c8;

        @AttrRes
        public static final int tooltipText = 0x7f0402c9;

        @AttrRes
        public static final int topBottomBarArrowSize = 0x7f0402ca;

        @AttrRes
        public static final int topEdgeSwipeOffset = 0x7f0402cb;

        @AttrRes
        public static final int topPadding = 0x7f0402cc;

        /**
         * The tr_ attributes occupy the contiguous block 0x02cd to 0x02de, which is 18 entries.
         * tr_bottom_height and tr_max_bottom_height, and likewise tr_head_height and
         * tr_max_head_height, are separate IDs, so setting one leaves its pair unchanged.
         */
        @AttrRes
        public static final int tr_autoLoadMore = 0x7f0402cd;

        @AttrRes
        public static final int tr_bottomView = 0x7f0402ce;

        @AttrRes
        public static final int tr_bottom_height = 0x7f0402cf;

        @AttrRes
        public static final int tr_enable_keepIView = 0x7f0402d0;

        @AttrRes
        public static final int tr_enable_loadmore = 0x7f0402d1;

        @AttrRes
        public static final int tr_enable_overscroll = 0x7f0402d2;

        @AttrRes
        public static final int tr_enable_refresh = 0x7f0402d3;

        @AttrRes
        public static final int tr_floatRefresh = 0x7f0402d4;

        @AttrRes
        public static final int tr_head_height = 0x7f0402d5;

        @AttrRes
        public static final int tr_headerView = 0x7f0402d6;

        @AttrRes
        public static final int tr_max_bottom_height = 0x7f0402d7;

        @AttrRes
        public static final int tr_max_head_height = 0x7f0402d8;

        @AttrRes
        public static final int tr_overscroll_bottom_show = 0x7f0402d9;

        @AttrRes
        public static final int tr_overscroll_height = 0x7f0402da;

        @AttrRes
        public static final int tr_overscroll_top_show = 0x7f0402db;

        @AttrRes
        public static final int tr_pureScrollMode_on = 0x7f0402dc;

        @AttrRes
        public static final int tr_showLoadingWhenOverScroll = 0x7f0402dd;

        @AttrRes
        public static final int tr_showRefreshingWhenOverScroll = 0x7f0402de;

        /**
         * track sorts after every tr_ name because "_" sorts before lowercase "a". Its entry,
         * 0x02df, is therefore one past tr_showRefreshingWhenOverScroll at 0x02de.
         */
        @AttrRes
        public static final int track = 0x7f0402df;

        @AttrRes
        public static final int trackTint = 0x7f0402e0;

        @AttrRes
        public static final int trackTintMode = 0x7f0402e1;

        @AttrRes
        public static final int unselectedColor = 0x7f0402e2;

        @AttrRes
        public static final int useCompatPadding = 0x7f0402e3;

        @AttrRes
        public static final int useStockLayout = 0x7f0402e4;

        @AttrRes
        public static final int voiceIcon = 0x7f0402e5;

        @AttrRes
        public static final int vpiCirclePageIndicatorStyle = 0x7f0402e6;

        @AttrRes
        public static final int vpiIconPageIndicatorStyle = 0x7f0402e7;

        @AttrRes
        public static final int vpiLinePageIndicatorStyle = 0x7f0402e8;

        @AttrRes
        public static final int vpiTabPageIndicatorStyle = 0x7f0402e9;

        @AttrRes
        public static final int vpiTitlePageIndicatorStyle = 0x7f0402ea;

        @AttrRes
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f0402eb;

        @AttrRes
        public static final int windowActionBar = 0x7f0402ec;

        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0402ed;

        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0402ee;

        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0402ef;

        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0402f0;

        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0402f1;

        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0402f2;

        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0402f3;

        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0402f4;

        /**
         * This is the highest entry in the class, 0x02f5. Adding a field means giving it a value
         * that matches the resource table. Renumbering the existing fields by hand would
         * desynchronize every one that follows.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f0402f5;
    }
}
