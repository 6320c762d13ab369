package com.ralvato.framework;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Resource identifiers, grouped into nested classes by resource type.
 */
public final class R2 {

    /**
     * Each value is a packed Android resource ID. The top byte 0x7f is the application package,
     * the next byte is the resource type, and the low 16 bits are the entry index within that
     * type. Every entry in this class shares the type byte 0x06. For example, 0x7f060245 is entry
     * 0x0245, which is 581.
     */
    public static final class color {
        /**
         * These are static final int literals, so they are compile-time constants. Java copies
         * them into every class that reads them, and such classes keep the old number until they
         * are recompiled. Being constants, they can also appear in switch case labels and
         * annotation arguments.
         */
        @ColorRes public static final int snow                            = 0x7f060245;
        @ColorRes public static final int springgreen                     = 0x7f060246;
        @ColorRes public static final int steelblue                       = 0x7f060247;
        /**
         * Each value has to equal the ID that the build assigned to the same name in the app's
         * compiled resources. If the two drift apart, a lookup silently returns a different
         * resource of this type, or throws Resources.NotFoundException when no entry has that ID.
         */
        @ColorRes public static final int switch_thumb_disabled_material_dark = 0x7f060248;
        @ColorRes public static final int switch_thumb_disabled_material_light = 0x7f060249;
        @ColorRes public static final int switch_thumb_material_dark      = 0x7f06024a;
        @ColorRes public static final int switch_thumb_material_light     = 0x7f06024b;
        @ColorRes public static final int switch_thumb_normal_material_dark = 0x7f06024c;
        @ColorRes public static final int switch_thumb_normal_material_light = 0x7f06024d;
        @ColorRes public static final int tan                             = 0x7f06024e;
        @ColorRes public static final int teal                            = 0x7f06024f;
        @ColorRes public static final int teal100                         = 0x7f060250;
        @ColorRes public static final int teal200                         = 0x7f060251;
        @ColorRes public static final int teal300                         = 0x7f060252;
        @ColorRes public static final int teal400                         = 0x7f060253;
        @ColorRes public static final int teal50                          = 0x7f060254;
        @ColorRes public static final int teal500                         = 0x7f060255;
        @ColorRes public static final int teal600                         = 0x7f060256;
        @ColorRes public static final int teal700                         = 0x7f060257;
        @ColorRes public static final int teal800                         = 0x7f060258;
        @ColorRes public static final int teal900                         = 0x7f060259;
        @ColorRes public static final int teala100                        = 0x7f06025a;
        @ColorRes public static final int teala200                        = 0x7f06025b;
        @ColorRes public static final int teala400                        = 0x7f06025c;
        @ColorRes public static final int teala700                        = 0x7f06025d;
        /**
         * The name is used exactly as it appears in the resource files, because the name is what
         * ties this field to its resource.
         */
        @ColorRes public static final int textcoclor_button2              = 0x7f06025e;
        @ColorRes public static final int thistle                         = 0x7f06025f;
        @ColorRes public static final int title_color                     = 0x7f060260;
        @ColorRes public static final int tomato                          = 0x7f060261;
        @ColorRes public static final int tooltip_background_dark         = 0x7f060262;
        @ColorRes public static final int tooltip_background_light        = 0x7f060263;
        @ColorRes public static final int top_layout_background           = 0x7f060264;
        @ColorRes public static final int trans_orange                    = 0x7f060265;
        @ColorRes public static final int transparency                    = 0x7f060266;
        @ColorRes public static final int transparent                     = 0x7f060267;
        @ColorRes public static final int turquoise                       = 0x7f060268;
        /**
         * Entries from every source share one ID space per type. Adding or removing a resource
         * anywhere can shift the indices of all later names.
         */
        @ColorRes public static final int umeng_socialize_color_group     = 0x7f060269;
        @ColorRes public static final int umeng_socialize_comments_bg     = 0x7f06026a;
        @ColorRes public static final int umeng_socialize_divider         = 0x7f06026b;
        @ColorRes public static final int umeng_socialize_edit_bg         = 0x7f06026c;
        @ColorRes public static final int umeng_socialize_grid_divider_line = 0x7f06026d;
        @ColorRes public static final int umeng_socialize_list_item_bgcolor = 0x7f06026e;
        @ColorRes public static final int umeng_socialize_list_item_textcolor = 0x7f06026f;
        @ColorRes public static final int umeng_socialize_shareactivity   = 0x7f060270;
        @ColorRes public static final int umeng_socialize_shareactivitydefault = 0x7f060271;
        @ColorRes public static final int umeng_socialize_text_friends_list = 0x7f060272;
        @ColorRes public static final int umeng_socialize_text_share_content = 0x7f060273;
        @ColorRes public static final int umeng_socialize_text_time       = 0x7f060274;
        @ColorRes public static final int umeng_socialize_text_title      = 0x7f060275;
        @ColorRes public static final int umeng_socialize_text_ucenter    = 0x7f060276;
        @ColorRes public static final int umeng_socialize_ucenter_bg      = 0x7f060277;
        @ColorRes public static final int umeng_socialize_web_bg           = 0x7f060278;
        @ColorRes public static final int util_request_text_color          = 0x7f060279;
        @ColorRes public static final int violet                          = 0x7f06027a;
        @ColorRes public static final int wheat                           = 0x7f06027b;
        @ColorRes public static final int white                           = 0x7f06027c;
        /**
         * whiteSmoke and whitesmoke differ only in case. Resource names are case-sensitive, so
         * they are two separate entries with two IDs, 0x27d and 0x27e.
         */
        @ColorRes public static final int whiteSmoke                      = 0x7f06027d;
        /**
         * Within each class, entries are in ASCII name order with consecutive indices. Uppercase
         * letters sort before lowercase, which is why whiteSmoke (0x27d) comes just before
         * whitesmoke (0x27e).
         */
        @ColorRes public static final int whitesmoke                      = 0x7f06027e;
        @ColorRes public static final int yellow                          = 0x7f06027f;
        @ColorRes public static final int yellow100                       = 0x7f060280;
        @ColorRes public static final int yellow200                       = 0x7f060281;
        @ColorRes public static final int yellow300                       = 0x7f060282;
        @ColorRes public static final int yellow400                       = 0x7f060283;
        @ColorRes public static final int yellow50                        = 0x7f060284;
        @ColorRes public static final int yellow500                       = 0x7f060285;
        @ColorRes public static final int yellow600                       = 0x7f060286;
        @ColorRes public static final int yellow700                       = 0x7f060287;
        @ColorRes public static final int yellow800                       = 0x7f060288;
        @ColorRes public static final int yellow900                       = 0x7f060289;
        @ColorRes public static final int yellow_normal                   = 0x7f06028a;
        @ColorRes public static final int yellowa100                      = 0x7f06028b;
        @ColorRes public static final int yellowa200                      = 0x7f06028c;
        @ColorRes public static final int yellowa400                      = 0x7f06028d;
        @ColorRes public static final int yellowa700                      = 0x7f06028e;
        @ColorRes public static final int zhihu_album_dropdown_count_text = 0x7f06028f;
        @ColorRes public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f060290;
        @ColorRes public static final int zhihu_album_dropdown_title_text = 0x7f060291;
        @ColorRes public static final int zhihu_album_empty_view          = 0x7f060292;
        @ColorRes public static final int zhihu_album_popup_bg             = 0x7f060293;
        @ColorRes public static final int zhihu_bottom_toolbar_apply      = 0x7f060294;
        @ColorRes public static final int zhihu_bottom_toolbar_apply_text = 0x7f060295;
        @ColorRes public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f060296;
        @ColorRes public static final int zhihu_bottom_toolbar_bg          = 0x7f060297;
        @ColorRes public static final int zhihu_bottom_toolbar_preview     = 0x7f060298;
        @ColorRes public static final int zhihu_bottom_toolbar_preview_text = 0x7f060299;
        @ColorRes public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f06029a;
        @ColorRes public static final int zhihu_capture                   = 0x7f06029b;
        /**
         * Mixed-case names like checkCircle sort by ASCII as well. "C" (0x43) sorts before "p"
         * (0x70), so this entry sits ahead of zhihu_item_placeholder.
         */
        @ColorRes public static final int zhihu_item_checkCircle_backgroundColor = 0x7f06029c;
        @ColorRes public static final int zhihu_item_checkCircle_borderColor = 0x7f06029d;
        @ColorRes public static final int zhihu_item_placeholder          = 0x7f06029e;
        @ColorRes public static final int zhihu_page_bg                   = 0x7f06029f;
        @ColorRes public static final int zhihu_preview_bottom_toolbar_apply = 0x7f0602a0;
        @ColorRes public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f0602a1;
        @ColorRes public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f0602a2;
        @ColorRes public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f0602a3;
        @ColorRes public static final int zhihu_primary                   = 0x7f0602a4;
        /**
         * This is the last color entry here, at index 0x2a5, which is 677. From snow at 581, that
         * makes 677 - 581 + 1 = 97 consecutive IDs with no gaps.
         */
        @ColorRes public static final int zhihu_primary_dark              = 0x7f0602a5;
    }

    /**
     * Boolean resource IDs use type byte 0x05. Read them with Resources.getBoolean. The ID is the
     * same for every configuration variant of a name; which variant's value comes back depends on
     * the current configuration.
     */
    public static final class bool {
        @BoolRes public static final int abc_action_bar_embed_tabs                  = 0x7f050001;
        @BoolRes public static final int abc_action_bar_embed_tabs_pre_jb          = 0x7f050002;
        @BoolRes public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes public static final int abc_allow_stacked_button_bar              = 0x7f050004;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps          = 0x7f050005;
        @BoolRes public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes public static final int abc_config_closeDialogWhenTouchOutside     = 0x7f050007;
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
        @BoolRes public static final int default_circle_indicator_centered          = 0x7f050009;
        @BoolRes public static final int default_circle_indicator_snap              = 0x7f05000a;
        @BoolRes public static final int md_is_tablet                               = 0x7f05000b;
        /**
         * This is entry 0x0c, the twelfth ID from 0x7f050001, so this class holds 12 consecutive
         * IDs.
         */
        @BoolRes public static final int pickerview_customTextSize                   = 0x7f05000c;
    }

    /**
     * Attribute IDs use type byte 0x04. An attribute ID names an attribute, not a value. To get a
     * value, resolve it against a theme or styled attributes, for example with
     * Theme.resolveAttribute or obtainStyledAttributes.
     */
    public static final class attr {
        /**
         * Uppercase names sort first in ASCII, so SwipeBackLayoutStyle takes the lowest index in
         * this class, 0x0001.
         */
        @AttrRes public static final int SwipeBackLayoutStyle  = 0x7f040001;
        @AttrRes public static final int actionBarDivider      = 0x7f040002;
        @AttrRes public static final int actionBarItemBackground = 0x7f040003;
        @AttrRes public static final int actionBarPopupTheme   = 0x7f040004;
        @AttrRes public static final int actionBarSize         = 0x7f040005;
        @AttrRes public static final int actionBarSplitStyle   = 0x7f040006;
        @AttrRes public static final int actionBarStyle        = 0x7f040007;
        @AttrRes public static final int actionBarTabBarStyle  = 0x7f040008;
        @AttrRes public static final int actionBarTabStyle     = 0x7f040009;
        @AttrRes public static final int actionBarTabTextStyle = 0x7f04000a;
        @AttrRes public static final int actionBarTheme        = 0x7f04000b;
        @AttrRes public static final int actionBarWidgetTheme  = 0x7f04000c;
        @AttrRes public static final int actionButtonStyle     = 0x7f04000d;
        @AttrRes public static final int actionDropDownStyle   = 0x7f04000e;
        @AttrRes public static final int actionLayout          = 0x7f04000f;
        @AttrRes public static final int actionMenuTextAppearance = 0x7f040010;
        @AttrRes public static final int actionMenuTextColor   = 0x7f040011;
        @AttrRes public static final int actionModeBackground   = 0x7f040012;
        @AttrRes public static final int actionModeCloseButtonStyle = 0x7f040013;
        @AttrRes public static final int actionModeCloseDrawable = 0x7f040014;
        @AttrRes public static final int actionModeCopyDrawable  = 0x7f040015;
        @AttrRes public static final int actionModeCutDrawable   = 0x7f040016;
        @AttrRes public static final int actionModeFindDrawable  = 0x7f040017;
        @AttrRes public static final int actionModePasteDrawable = 0x7f040018;
        @AttrRes public static final int actionModePopupWindowStyle = 0x7f040019;
        @AttrRes public static final int actionModeSelectAllDrawable = 0x7f04001a;
        @AttrRes public static final int actionModeShareDrawable = 0x7f04001b;
        @AttrRes public static final int actionModeSplitBackground = 0x7f04001c;
        @AttrRes public static final int actionModeStyle        = 0x7f04001d;
        @AttrRes public static final int actionModeWebSearchDrawable = 0x7f04001e;
        @AttrRes public static final int actionOverflowButtonStyle = 0x7f04001f;
        @AttrRes public static final int actionOverflowMenuStyle = 0x7f040020;
        @AttrRes public static final int actionProviderClass    = 0x7f040021;
        @AttrRes public static final int actionViewClass        = 0x7f040022;
        @AttrRes public static final int activityChooserViewStyle = 0x7f040023;
        @AttrRes public static final int album_dropdown_count_color = 0x7f040024;
        @AttrRes public static final int album_dropdown_title_color = 0x7f040025;
        @AttrRes public static final int album_element_color     = 0x7f040026;
        @AttrRes public static final int album_emptyView         = 0x7f040027;
        @AttrRes public static final int album_emptyView_textColor = 0x7f040028;
        @AttrRes public static final int album_thumbnail_placeholder = 0x7f040029;
        @AttrRes public static final int alertDialogButtonGroupStyle = 0x7f04002a;
        @AttrRes public static final int alertDialogCenterButtons = 0x7f04002b;
        @AttrRes public static final int alertDialogStyle        = 0x7f04002c;
        @AttrRes public static final int alertDialogTheme        = 0x7f04002d;
        @AttrRes public static final int allowStacking           = 0x7f04002e;
        /**
         * A name that is a prefix of another sorts first, so alpha (0x2f) comes right before
         * alphabeticModifiers (0x30).
         */
        @AttrRes public static final int alpha                    = 0x7f04002f;
        @AttrRes public static final int alphabeticModifiers      = 0x7f040030;
        @AttrRes public static final int arrowHeadLength         = 0x7f040031;
        @AttrRes public static final int arrowShaftLength        = 0x7f040032;
        @AttrRes public static final int atg_backgroundColor     = 0x7f040033;
        @AttrRes public static final int atg_borderColor          = 0x7f040034;
        @AttrRes public static final int atg_borderStrokeWidth   = 0x7f040035;
        @AttrRes public static final int atg_checkedBackgroundColor = 0x7f040036;
        @AttrRes public static final int atg_checkedBorderColor   = 0x7f040037;
        @AttrRes public static final int atg_checkedMarkerColor   = 0x7f040038;
        @AttrRes public static final int atg_checkedTextColor      = 0x7f040039;
        @AttrRes public static final int atg_dashBorderColor       = 0x7f04003a;
        @AttrRes public static final int atg_horizontalPadding    = 0x7f04003b;
        @AttrRes public static final int atg_horizontalSpacing    = 0x7f04003c;
        @AttrRes public static final int atg_inputHint             = 0x7f04003d;
        @AttrRes public static final int atg_inputHintColor       = 0x7f04003e;
        @AttrRes public static final int atg_inputTextColor       = 0x7f04003f;
        @AttrRes public static final int atg_isAppendMode         = 0x7f040040;
        @AttrRes public static final int atg_pressedBackgroundColor = 0x7f040041;
        @AttrRes public static final int atg_textColor             = 0x7f040042;
        @AttrRes public static final int atg_textSize              = 0x7f040043;
        @AttrRes public static final int atg_verticalPadding      = 0x7f040044;
        @AttrRes public static final int atg_verticalSpacing      = 0x7f040045;
        @AttrRes public static final int autoAdjust               = 0x7f040046;
        @AttrRes public static final int autoCompleteTextViewStyle = 0x7f040047;
        @AttrRes public static final int autoLoadMore             = 0x7f040048;
        @AttrRes public static final int autoRefresh              = 0x7f040049;
        @AttrRes public static final int autoSizeMaxTextSize      = 0x7f04004a;
        @AttrRes public static final int autoSizeMinTextSize      = 0x7f04004b;
        @AttrRes public static final int autoSizePresetSizes       = 0x7f04004c;
        @AttrRes public static final int autoSizeStepGranularity   = 0x7f04004d;
        @AttrRes public static final int autoSizeTextType          = 0x7f04004e;
        /**
         * Some attribute names here match names in other nested classes. The nested class
         * separates them, and each type has its own ID.
         */
        @AttrRes public static final int background                 = 0x7f04004f;
        @AttrRes public static final int backgroundColor           = 0x7f040050;
        @AttrRes public static final int backgroundSplit           = 0x7f040051;
        @AttrRes public static final int backgroundStacked         = 0x7f040052;
        @AttrRes public static final int backgroundTint             = 0x7f040053;
        @AttrRes public static final int backgroundTintMode         = 0x7f040054;
        @AttrRes public static final int banner_contentBottomMargin = 0x7f040055;
        @AttrRes public static final int banner_indicatorGravity    = 0x7f040056;
        @AttrRes public static final int banner_isNeedShowIndicatorOnOnlyOnePage = 0x7f040057;
        @AttrRes public static final int banner_isNumberIndicator   = 0x7f040058;
        @AttrRes public static final int banner_numberIndicatorBackground = 0x7f040059;
        @AttrRes public static final int banner_numberIndicatorTextColor = 0x7f04005a;
        @AttrRes public static final int banner_numberIndicatorTextSize = 0x7f04005b;
        @AttrRes public static final int banner_pageChangeDuration  = 0x7f04005c;
        @AttrRes public static final int banner_placeholderDrawable = 0x7f04005d;
        @AttrRes public static final int banner_pointAutoPlayAble   = 0x7f04005e;
        @AttrRes public static final int banner_pointAutoPlayInterval = 0x7f04005f;
        @AttrRes public static final int banner_pointContainerBackground = 0x7f040060;
        @AttrRes public static final int banner_pointContainerLeftRightPadding = 0x7f040061;
        @AttrRes public static final int banner_pointDrawable      = 0x7f040062;
        @AttrRes public static final int banner_pointLeftRightMargin = 0x7f040063;
        @AttrRes public static final int banner_pointTopBottomMargin = 0x7f040064;
        @AttrRes public static final int banner_tipTextColor      = 0x7f040065;
        @AttrRes public static final int banner_tipTextSize        = 0x7f040066;
        @AttrRes public static final int banner_transitionEffect   = 0x7f040067;
        @AttrRes public static final int barLength                 = 0x7f040068;
        @AttrRes public static final int barSize                   = 0x7f040069;
        @AttrRes public static final int behavior_autoHide        = 0x7f04006a;
        @AttrRes public static final int behavior_hideable         = 0x7f04006b;
        @AttrRes public static final int behavior_overlapTop      = 0x7f04006c;
        @AttrRes public static final int behavior_peekHeight      = 0x7f04006d;
        @AttrRes public static final int behavior_skipCollapsed   = 0x7f04006e;
        @AttrRes public static final int borderWidth              = 0x7f04006f;
        @AttrRes public static final int borderlessButtonStyle    = 0x7f040070;
        @AttrRes public static final int bottomEdgeSwipeOffset    = 0x7f040071;
        @AttrRes public static final int bottomSheetDialogTheme   = 0x7f040072;
        @AttrRes public static final int bottomSheetStyle         = 0x7f040073;
        @AttrRes public static final int bottomToolbar_apply_textColor = 0x7f040074;
        @AttrRes public static final int bottomToolbar_bg          = 0x7f040075;
        @AttrRes public static final int bottomToolbar_preview_textColor = 0x7f040076;
        @AttrRes public static final int buttonBarButtonStyle     = 0x7f040077;
        @AttrRes public static final int buttonBarNegativeButtonStyle = 0x7f040078;
        @AttrRes public static final int buttonBarNeutralButtonStyle = 0x7f040079;
        @AttrRes public static final int buttonBarPositiveButtonStyle = 0x7f04007a;
        @AttrRes public static final int buttonBarStyle           = 0x7f04007b;
        @AttrRes public static final int buttonGravity            = 0x7f04007c;
        @AttrRes public static final int buttonPanelSideLayout    = 0x7f04007d;
        @AttrRes public static final int buttonStyle              = 0x7f04007e;
        @AttrRes public static final int buttonStyleSmall         = 0x7f04007f;
        @AttrRes public static final int buttonTint                = 0x7f040080;
        @AttrRes public static final int buttonTintMode            = 0x7f040081;
        @AttrRes public static final int capture_textColor         = 0x7f040082;
        @AttrRes public static final int cardBackgroundColor       = 0x7f040083;
        @AttrRes public static final int cardCornerRadius           = 0x7f040084;
        @AttrRes public static final int cardElevation              = 0x7f040085;
        @AttrRes public static final int cardMaxElevation           = 0x7f040086;
        @AttrRes public static final int cardPreventCornerOverlap   = 0x7f040087;
        @AttrRes public static final int cardUseCompatPadding       = 0x7f040088;
        @AttrRes public static final int centered                  = 0x7f040089;
        @AttrRes public static final int checkboxStyle             = 0x7f04008a;
        @AttrRes public static final int checkedTextViewStyle      = 0x7f04008b;
        @AttrRes public static final int clickToClose             = 0x7f04008c;
        @AttrRes public static final int clipPadding               = 0x7f04008d;
        @AttrRes public static final int closeIcon                 = 0x7f04008e;
        @AttrRes public static final int closeItemLayout           = 0x7f04008f;
        @AttrRes public static final int collapseContentDescription = 0x7f040090;
        @AttrRes public static final int collapseIcon               = 0x7f040091;
        @AttrRes public static final int collapsedTitleGravity     = 0x7f040092;
        @AttrRes public static final int collapsedTitleTextAppearance = 0x7f040093;
        /**
         * attr.color (0x7f040094) and the color class above are unrelated. They share a name but
         * differ in type byte and entry, so one cannot stand in for the other.
         */
        @AttrRes public static final int color                     = 0x7f040094;
        @AttrRes public static final int colorAccent               = 0x7f040095;
        @AttrRes public static final int colorBackgroundFloating   = 0x7f040096;
        @AttrRes public static final int colorButtonNormal         = 0x7f040097;
        @AttrRes public static final int colorControlActivated     = 0x7f040098;
        @AttrRes public static final int colorControlHighlight     = 0x7f040099;
        @AttrRes public static final int colorControlNormal         = 0x7f04009a;
        @AttrRes public static final int colorError                 = 0x7f04009b;
        @AttrRes public static final int colorPrimary               = 0x7f04009c;
        @AttrRes public static final int colorPrimaryDark           = 0x7f04009d;
        @AttrRes public static final int colorSwitchThumbNormal     = 0x7f04009e;
        @AttrRes public static final int commitIcon                 = 0x7f04009f;
        @AttrRes public static final int contentDescription         = 0x7f0400a0;
        @AttrRes public static final int contentInsetEnd           = 0x7f0400a1;
        @AttrRes public static final int contentInsetEndWithActions = 0x7f0400a2;
        @AttrRes public static final int contentInsetLeft         = 0x7f0400a3;
        @AttrRes public static final int contentInsetRight         = 0x7f0400a4;
        @AttrRes public static final int contentInsetStart         = 0x7f0400a5;
        @AttrRes public static final int contentInsetStartWithNavigation = 0x7f0400a6;
        @AttrRes public static final int contentPadding             = 0x7f0400a7;
        @AttrRes public static final int contentPaddingBottom       = 0x7f0400a8;
        @AttrRes public static final int contentPaddingLeft         = 0x7f0400a9;
        @AttrRes public static final int contentPaddingRight       = 0x7f0400aa;
        @AttrRes public static final int contentPaddingTop         = 0x7f0400ab;
        @AttrRes public static final int contentScrim               = 0x7f0400ac;
        @AttrRes public static final int controlBackground         = 0x7f0400ad;
        @AttrRes public static final int corner                     = 0x7f0400ae;
        @AttrRes public static final int counterEnabled             = 0x7f0400af;
        @AttrRes public static final int counterMaxLength           = 0x7f0400b0;
        /**
         * This is the last attribute entry here, at index 0xb1, which is 177. Counting from 0x01,
         * that makes 177 consecutive IDs.
         */
        @AttrRes public static final int counterMode                = 0x7f0400b1;
    }
}
