package com.ralvato.framework;

import android.support.annotation.IdRes;

/**
 * Every field is a static final int set from a literal, so Java treats each one as a compile-time
 * constant. That is what allows these ids in annotation arguments and in switch case labels. The
 * same rule means javac copies the number into every class that reads it. After a value changes
 * here, every caller has to be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * The nested class is lowercase so references read R2.id.name. All values in it share the
     * upper half 0x7f0c and differ only in the low 16 bits.
     */
    public static final class id {
        @IdRes
        public static final int NORMAL = 0x7f0c000d;
        @IdRes
        public static final int RIGHT = 0x7f0c000e;
        @IdRes
        public static final int SELECT = 0x7f0c000f;
        @IdRes
        public static final int STROKE = 0x7f0c0010;
        @IdRes
        public static final int Scale = 0x7f0c0011;
        @IdRes
        public static final int TOP = 0x7f0c0012;
        @IdRes
        public static final int TRIANGLE = 0x7f0c0013;
        @IdRes
        public static final int Translate = 0x7f0c0014;
        @IdRes
        public static final int __leak_canary_action = 0x7f0c0015;
        @IdRes
        public static final int __leak_canary_display_leak_failure = 0x7f0c0016;
        @IdRes
        public static final int __leak_canary_display_leak_list = 0x7f0c0017;
        @IdRes
        public static final int __leak_canary_row_connector = 0x7f0c0018;
        @IdRes
        public static final int __leak_canary_row_more = 0x7f0c0019;
        @IdRes
        public static final int __leak_canary_row_text = 0x7f0c001a;
        @IdRes
        public static final int __leak_canary_row_time = 0x7f0c001b;
        @IdRes
        public static final int accordion = 0x7f0c001c;
        @IdRes
        public static final int action0 = 0x7f0c001d;
        @IdRes
        public static final int action_bar = 0x7f0c001e;
        @IdRes
        public static final int action_bar_activity_content = 0x7f0c001f;
        @IdRes
        public static final int action_bar_container = 0x7f0c0020;
        @IdRes
        public static final int action_bar_root = 0x7f0c0021;
        @IdRes
        public static final int action_bar_spinner = 0x7f0c0022;
        @IdRes
        public static final int action_bar_subtitle = 0x7f0c0023;
        @IdRes
        public static final int action_bar_title = 0x7f0c0024;
        @IdRes
        public static final int action_container = 0x7f0c0025;
        @IdRes
        public static final int action_context_bar = 0x7f0c0026;
        @IdRes
        public static final int action_divider = 0x7f0c0027;
        @IdRes
        public static final int action_image = 0x7f0c0028;
        @IdRes
        public static final int action_menu_divider = 0x7f0c0029;
        @IdRes
        public static final int action_menu_presenter = 0x7f0c002a;
        @IdRes
        public static final int action_mode_bar = 0x7f0c002b;
        @IdRes
        public static final int action_mode_bar_stub = 0x7f0c002c;
        @IdRes
        public static final int action_mode_close_button = 0x7f0c002d;
        @IdRes
        public static final int action_text = 0x7f0c002e;
        @IdRes
        public static final int actions = 0x7f0c002f;
        @IdRes
        public static final int activity_chooser_view_content = 0x7f0c0030;
        @IdRes
        public static final int add = 0x7f0c0031;
        @IdRes
        public static final int agentweb_webview_id = 0x7f0c0032;
        @IdRes
        public static final int album_cover = 0x7f0c0033;
        @IdRes
        public static final int album_media_count = 0x7f0c0034;
        @IdRes
        public static final int album_name = 0x7f0c0035;
        @IdRes
        public static final int alertTitle = 0x7f0c0036;
        @IdRes
        public static final int all = 0x7f0c0037;
        @IdRes
        public static final int alpha = 0x7f0c0038;
        @IdRes
        public static final int always = 0x7f0c0039;
        @IdRes
        public static final int ascending = 0x7f0c003a;
        @IdRes
        public static final int async = 0x7f0c003b;
        @IdRes
        public static final int auto = 0x7f0c003c;
        @IdRes
        public static final int banner_indicatorId = 0x7f0c003d;
        @IdRes
        public static final int basic = 0x7f0c003e;
        @IdRes
        public static final int beginning = 0x7f0c003f;
        @IdRes
        public static final int bigGifView = 0x7f0c0040;
        @IdRes
        public static final int blocking = 0x7f0c0041;
        @IdRes
        public static final int bottom = 0x7f0c0042;
        @IdRes
        public static final int bottom_toolbar = 0x7f0c0043;
        @IdRes
        public static final int btnCancel = 0x7f0c0044;
        @IdRes
        public static final int btnLayout = 0x7f0c0045;
        @IdRes
        public static final int btnSubmit = 0x7f0c0046;
        @IdRes
        public static final int buttonPanel = 0x7f0c0047;
        @IdRes
        public static final int button_apply = 0x7f0c0048;
        @IdRes
        public static final int button_back = 0x7f0c0049;
        @IdRes
        public static final int button_preview = 0x7f0c004a;
        @IdRes
        public static final int cancel_action = 0x7f0c004b;
        @IdRes
        public static final int cancel_tv = 0x7f0c004c;
        @IdRes
        public static final int center = 0x7f0c004d;
        @IdRes
        public static final int center_horizontal = 0x7f0c004e;
        @IdRes
        public static final int center_vertical = 0x7f0c004f;
        @IdRes
        public static final int chains = 0x7f0c0050;
        @IdRes
        public static final int check_view = 0x7f0c0051;
        @IdRes
        public static final int checkbox = 0x7f0c0052;
        @IdRes
        public static final int chronometer = 0x7f0c0053;
        @IdRes
        public static final int circular = 0x7f0c0054;
        @IdRes
        public static final int clamp = 0x7f0c0055;
        @IdRes
        public static final int click_time = 0x7f0c0056;
        @IdRes
        public static final int clip_horizontal = 0x7f0c0057;
        @IdRes
        public static final int clip_vertical = 0x7f0c0058;
        @IdRes
        public static final int collapseActionView = 0x7f0c0059;
        @IdRes
        public static final int container = 0x7f0c005a;
        @IdRes
        public static final int contentPanel = 0x7f0c005b;
        @IdRes
        public static final int content_container = 0x7f0c005c;
        @IdRes
        public static final int coordinator = 0x7f0c005d;
        @IdRes
        public static final int cube = 0x7f0c005e;
        @IdRes
        public static final int cubein = 0x7f0c005f;
        @IdRes
        public static final int cubeout = 0x7f0c0060;
        @IdRes
        public static final int custom = 0x7f0c0061;
        @IdRes
        public static final int customPanel = 0x7f0c0062;
        @IdRes
        public static final int day = 0x7f0c0063;
        @IdRes
        public static final int decor_content_parent = 0x7f0c0064;
        @IdRes
        public static final int defaultEffect = 0x7f0c0065;
        @IdRes
        public static final int default_activity_button = 0x7f0c0066;
        @IdRes
        public static final int depth = 0x7f0c0067;
        @IdRes
        public static final int descending = 0x7f0c0068;
        @IdRes
        public static final int design_bottom_sheet = 0x7f0c0069;
        @IdRes
        public static final int design_menu_item_action_area = 0x7f0c006a;
        @IdRes
        public static final int design_menu_item_action_area_stub = 0x7f0c006b;
        @IdRes
        public static final int design_menu_item_text = 0x7f0c006c;
        @IdRes
        public static final int design_navigation_view = 0x7f0c006d;
        @IdRes
        public static final int dialog = 0x7f0c006e;
        @IdRes
        public static final int dialogContent = 0x7f0c006f;
        @IdRes
        public static final int dialogDivider = 0x7f0c0070;
        @IdRes
        public static final int dialogIcon = 0x7f0c0071;
        @IdRes
        public static final int dialogLeftBtn = 0x7f0c0072;
        @IdRes
        public static final int dialogRightBtn = 0x7f0c0073;
        @IdRes
        public static final int dialogRoot = 0x7f0c0074;
        @IdRes
        public static final int dialogText = 0x7f0c0075;
        @IdRes
        public static final int dialogTitle = 0x7f0c0076;
        @IdRes
        public static final int disableHome = 0x7f0c0077;
        @IdRes
        public static final int download_info_progress = 0x7f0c0078;
        @IdRes
        public static final int draweeView = 0x7f0c0079;
        @IdRes
        public static final int dropdown = 0x7f0c007a;
        @IdRes
        public static final int dynamic = 0x7f0c007b;
        @IdRes
        public static final int edit_query = 0x7f0c007c;
        @IdRes
        public static final int empty_view = 0x7f0c007d;
        @IdRes
        public static final int empty_view_content = 0x7f0c007e;
        @IdRes
        public static final int end = 0x7f0c007f;
        @IdRes
        public static final int end_padder = 0x7f0c0080;
        @IdRes
        public static final int enterAlways = 0x7f0c0081;
        @IdRes
        public static final int enterAlwaysCollapsed = 0x7f0c0082;
        @IdRes
        public static final int ex_header = 0x7f0c0083;
        @IdRes
        public static final int exitUntilCollapsed = 0x7f0c0084;
        @IdRes
        public static final int expand_activities_button = 0x7f0c0085;
        @IdRes
        public static final int expanded_menu = 0x7f0c0086;
        @IdRes
        public static final int face_indicator = 0x7f0c0087;
        @IdRes
        public static final int face_iv = 0x7f0c0088;
        @IdRes
        public static final int face_pager = 0x7f0c0089;
        @IdRes
        public static final int fade = 0x7f0c008a;
        @IdRes
        public static final int fill = 0x7f0c008b;
        @IdRes
        public static final int fill_horizontal = 0x7f0c008c;
        @IdRes
        public static final int fill_vertical = 0x7f0c008d;
        @IdRes
        public static final int fixed = 0x7f0c008e;
        @IdRes
        public static final int fl_inner = 0x7f0c008f;
        @IdRes
        public static final int flip = 0x7f0c0090;
        @IdRes
        public static final int fliphorizontal = 0x7f0c0091;
        @IdRes
        public static final int flipvertical = 0x7f0c0092;
        @IdRes
        public static final int forever = 0x7f0c0093;
        @IdRes
        public static final int ghost_view = 0x7f0c0094;
        @IdRes
        public static final int gif = 0x7f0c0095;
        @IdRes
        public static final int gifLayout = 0x7f0c0096;
        @IdRes
        public static final int giv_demo = 0x7f0c0097;
        @IdRes
        public static final int gridview = 0x7f0c0098;
        @IdRes
        public static final int header_bar_btn_more = 0x7f0c0099;
        @IdRes
        public static final int header_bar_cb = 0x7f0c009a;
        @IdRes
        public static final int header_bar_root = 0x7f0c009b;
        @IdRes
        public static final int header_bar_tv_back = 0x7f0c009c;
        @IdRes
        public static final int header_bar_tv_close = 0x7f0c009d;
        @IdRes
        public static final int header_bar_tv_more = 0x7f0c009e;
        @IdRes
        public static final int header_bar_tv_title = 0x7f0c009f;
        @IdRes
        public static final int header_more_friend = 0x7f0c00a0;
        @IdRes
        public static final int header_more_iv = 0x7f0c00a1;
        @IdRes
        public static final int hint = 0x7f0c00a2;
        @IdRes
        public static final int hms_message_text = 0x7f0c00a3;
        @IdRes
        public static final int hms_progress_bar = 0x7f0c00a4;
        @IdRes
        public static final int hms_progress_text = 0x7f0c00a5;
        @IdRes
        public static final int home = 0x7f0c00a6;
        @IdRes
        public static final int homeAsUp = 0x7f0c00a7;
        @IdRes
        public static final int horizontal = 0x7f0c00a8;
        @IdRes
        public static final int hour = 0x7f0c00a9;
        @IdRes
        public static final int icon = 0x7f0c00aa;
        @IdRes
        public static final int icon_group = 0x7f0c00ab;
        @IdRes
        public static final int ifRoom = 0x7f0c00ac;
        @IdRes
        public static final int image = 0x7f0c00ad;
        @IdRes
        public static final int image_view = 0x7f0c00ae;
        @IdRes
        public static final int info = 0x7f0c00af;
        @IdRes
        public static final int italic = 0x7f0c00b0;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0c00b1;
        @IdRes
        public static final int iv_arrow = 0x7f0c00b2;
        @IdRes
        public static final int iv_back = 0x7f0c00b3;
        @IdRes
        public static final int iv_cancel_update = 0x7f0c00b4;
        @IdRes
        public static final int iv_ensure_update = 0x7f0c00b5;
        @IdRes
        public static final int iv_loading = 0x7f0c00b6;
        @IdRes
        public static final int iv_right = 0x7f0c00b7;
        @IdRes
        public static final int iv_tab_icon = 0x7f0c00b8;
        @IdRes
        public static final int iv_update_background = 0x7f0c00b9;
        @IdRes
        public static final int jq_content = 0x7f0c00ba;
        @IdRes
        public static final int jq_file_icon = 0x7f0c00bb;
        @IdRes
        public static final int jq_file_name = 0x7f0c00bc;
        @IdRes
        public static final int jq_fragment_parent = 0x7f0c00bd;
        @IdRes
        public static final int jq_left_container = 0x7f0c00be;
        @IdRes
        public static final int jq_right_container = 0x7f0c00bf;
        @IdRes
        public static final int jq_scroll_parent = 0x7f0c00c0;
        @IdRes
        public static final int jq_slide_tab_pager = 0x7f0c00c1;
        @IdRes
        public static final int jq_tab_bar_content = 0x7f0c00c2;
        @IdRes
        public static final int jq_tab_bar_widget = 0x7f0c00c3;
        @IdRes
        public static final int jq_title = 0x7f0c00c4;
        @IdRes
        public static final int largeLabel = 0x7f0c00c5;
        @IdRes
        public static final int lay_down = 0x7f0c00c6;
        @IdRes
        public static final int left = 0x7f0c00c7;
        @IdRes
        public static final int leftBottom = 0x7f0c00c8;
        @IdRes
        public static final int leftTop = 0x7f0c00c9;
        @IdRes
        public static final int left_images = 0x7f0c00ca;
        @IdRes
        public static final int left_title_tv = 0x7f0c00cb;
        @IdRes
        public static final int line1 = 0x7f0c00cc;
        @IdRes
        public static final int line3 = 0x7f0c00cd;
        @IdRes
        public static final int linearLayout = 0x7f0c00ce;
        @IdRes
        public static final int listMode = 0x7f0c00cf;
        @IdRes
        public static final int list_item = 0x7f0c00d0;
        @IdRes
        public static final int ll_tap = 0x7f0c00d1;
        @IdRes
        public static final int load_more_load_end_view = 0x7f0c00d2;
        @IdRes
        public static final int load_more_load_fail_view = 0x7f0c00d3;
        @IdRes
        public static final int load_more_loading_view = 0x7f0c00d4;
        @IdRes
        public static final int loading_progress = 0x7f0c00d5;
        @IdRes
        public static final int loading_text = 0x7f0c00d6;
        @IdRes
        public static final int loadmore_default_footer_progressbar = 0x7f0c00d7;
        @IdRes
        public static final int loadmore_default_footer_tv = 0x7f0c00d8;
        @IdRes
        public static final int mainframe_error_container_id = 0x7f0c00d9;
        @IdRes
        public static final int mainframe_error_viewsub_id = 0x7f0c00da;
        @IdRes
        public static final int masked = 0x7f0c00db;
        @IdRes
        public static final int md_buttonDefaultNegative = 0x7f0c00dc;
        @IdRes
        public static final int md_buttonDefaultNeutral = 0x7f0c00dd;
        @IdRes
        public static final int md_buttonDefaultPositive = 0x7f0c00de;
        @IdRes
        public static final int md_colorA = 0x7f0c00df;
        @IdRes
        public static final int md_colorALabel = 0x7f0c00e0;
        @IdRes
        public static final int md_colorAValue = 0x7f0c00e1;
        @IdRes
        public static final int md_colorB = 0x7f0c00e2;
        @IdRes
        public static final int md_colorBLabel = 0x7f0c00e3;
        @IdRes
        public static final int md_colorBValue = 0x7f0c00e4;
        @IdRes
        public static final int md_colorChooserCustomFrame = 0x7f0c00e5;
        @IdRes
        public static final int md_colorG = 0x7f0c00e6;
        @IdRes
        public static final int md_colorGLabel = 0x7f0c00e7;
        @IdRes
        public static final int md_colorGValue = 0x7f0c00e8;
        @IdRes
        public static final int md_colorIndicator = 0x7f0c00e9;
        @IdRes
        public static final int md_colorR = 0x7f0c00ea;
        @IdRes
        public static final int md_colorRLabel = 0x7f0c00eb;
        @IdRes
        public static final int md_colorRValue = 0x7f0c00ec;
        @IdRes
        public static final int md_content = 0x7f0c00ed;
        @IdRes
        public static final int md_contentListViewFrame = 0x7f0c00ee;
        @IdRes
        public static final int md_contentRecyclerView = 0x7f0c00ef;
        @IdRes
        public static final int md_contentScrollView = 0x7f0c00f0;
        @IdRes
        public static final int md_control = 0x7f0c00f1;
        @IdRes
        public static final int md_customViewFrame = 0x7f0c00f2;
        @IdRes
        public static final int md_grid = 0x7f0c00f3;
        @IdRes
        public static final int md_hexInput = 0x7f0c00f4;
        @IdRes
        public static final int md_icon = 0x7f0c00f5;
        @IdRes
        public static final int md_label = 0x7f0c00f6;
        @IdRes
        public static final int md_minMax = 0x7f0c00f7;
        @IdRes
        public static final int md_promptCheckbox = 0x7f0c00f8;
        @IdRes
        public static final int md_root = 0x7f0c00f9;
        @IdRes
        public static final int md_title = 0x7f0c00fa;
        @IdRes
        public static final int md_titleFrame = 0x7f0c00fb;
        @IdRes
        public static final int media_actions = 0x7f0c00fc;
        @IdRes
        public static final int media_thumbnail = 0x7f0c00fd;
        @IdRes
        public static final int message = 0x7f0c00fe;
        @IdRes
        public static final int middle = 0x7f0c00ff;
        @IdRes
        public static final int min = 0x7f0c0100;
        @IdRes
        public static final int mini = 0x7f0c0101;
        @IdRes
        public static final int mirror = 0x7f0c0102;
        @IdRes
        public static final int month = 0x7f0c0103;
        @IdRes
        public static final int multiply = 0x7f0c0104;
        @IdRes
        public static final int navigation_header_container = 0x7f0c0105;
        @IdRes
        public static final int never = 0x7f0c0106;
        @IdRes
        public static final int none = 0x7f0c0107;
        @IdRes
        public static final int normal = 0x7f0c0108;
        @IdRes
        public static final int notification_background = 0x7f0c0109;
        @IdRes
        public static final int notification_large_icon1 = 0x7f0c010a;
        @IdRes
        public static final int notification_large_icon2 = 0x7f0c010b;
        @IdRes
        public static final int notification_main_column = 0x7f0c010c;
        @IdRes
        public static final int notification_main_column_container = 0x7f0c010d;
        @IdRes
        public static final int notification_text = 0x7f0c010e;
        @IdRes
        public static final int notification_title = 0x7f0c010f;
        @IdRes
        public static final int number = 0x7f0c0110;
        @IdRes
        public static final int oahprogressbar = 0x7f0c0111;
        @IdRes
        public static final int oaprogresstitle = 0x7f0c0112;
        @IdRes
        public static final int options1 = 0x7f0c0113;
        @IdRes
        public static final int options2 = 0x7f0c0114;
        @IdRes
        public static final int options3 = 0x7f0c0115;
        @IdRes
        public static final int optionspicker = 0x7f0c0116;
        @IdRes
        public static final int outmost_container = 0x7f0c0117;
        @IdRes
        public static final int packed = 0x7f0c0118;
        @IdRes
        public static final int page_num = 0x7f0c0119;
        @IdRes
        public static final int pager = 0x7f0c011a;
        @IdRes
        public static final int parallax = 0x7f0c011b;
        @IdRes
        public static final int parent = 0x7f0c011c;
        @IdRes
        public static final int parentPanel = 0x7f0c011d;
        @IdRes
        public static final int parent_matrix = 0x7f0c011e;
        @IdRes
        public static final int photo_view = 0x7f0c011f;
        @IdRes
        public static final int pin = 0x7f0c0120;
        @IdRes
        public static final int point = 0x7f0c0121;
        @IdRes
        public static final int progress_bar_parent = 0x7f0c0122;
        @IdRes
        public static final int progress_circular = 0x7f0c0123;
        @IdRes
        public static final int progress_horizontal = 0x7f0c0124;
        @IdRes
        public static final int ptr_classic_header_rotate_view = 0x7f0c0125;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f0c0126;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f0c0127;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f0c0128;
        @IdRes
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f0c0129;
        @IdRes
        public static final int pull_out = 0x7f0c012a;
        @IdRes
        public static final int pull_to_refresh_image = 0x7f0c012b;
        @IdRes
        public static final int pull_to_refresh_layout = 0x7f0c012c;
        @IdRes
        public static final int pull_to_refresh_progress = 0x7f0c012d;
        @IdRes
        public static final int pull_to_refresh_sub_text = 0x7f0c012e;
        @IdRes
        public static final int pull_to_refresh_text = 0x7f0c012f;
        @IdRes
        public static final int radio = 0x7f0c0130;
        @IdRes
        public static final int recyclerview = 0x7f0c0131;
        @IdRes
        public static final int refreshLayout = 0x7f0c0132;
        @IdRes
        public static final int repeat = 0x7f0c0133;
        @IdRes
        public static final int right = 0x7f0c0134;
        @IdRes
        public static final int rightBottom = 0x7f0c0135;
        @IdRes
        public static final int rightTop = 0x7f0c0136;
        @IdRes
        public static final int right_icon = 0x7f0c0137;
        @IdRes
        public static final int right_more_tv = 0x7f0c0138;
        @IdRes
        public static final int right_side = 0x7f0c0139;
        @IdRes
        public static final int right_text = 0x7f0c013a;
        @IdRes
        public static final int ripple = 0x7f0c013b;
        @IdRes
        public static final int root = 0x7f0c013c;
        @IdRes
        public static final int rotate = 0x7f0c013d;
        @IdRes
        public static final int rotatedown = 0x7f0c013e;
        @IdRes
        public static final int rotateup = 0x7f0c013f;
        @IdRes
        public static final int round1 = 0x7f0c0140;
        @IdRes
        public static final int round2 = 0x7f0c0141;
        @IdRes
        public static final int rtv_msg_tip = 0x7f0c0142;
        @IdRes
        public static final int save_image_matrix = 0x7f0c0143;
        @IdRes
        public static final int save_non_transition_alpha = 0x7f0c0144;
        @IdRes
        public static final int save_scale_type = 0x7f0c0145;
        @IdRes
        public static final int screen = 0x7f0c0146;
        @IdRes
        public static final int scroll = 0x7f0c0147;
        @IdRes
        public static final int scrollIndicatorDown = 0x7f0c0148;
        @IdRes
        public static final int scrollIndicatorUp = 0x7f0c0149;
        @IdRes
        public static final int scrollView = 0x7f0c014a;
        @IdRes
        public static final int scroll_parent = 0x7f0c014b;
        @IdRes
        public static final int scrollable = 0x7f0c014c;
        @IdRes
        public static final int scrollview = 0x7f0c014d;
        @IdRes
        public static final int search_badge = 0x7f0c014e;
        @IdRes
        public static final int search_bar = 0x7f0c014f;
        @IdRes
        public static final int search_button = 0x7f0c0150;
        @IdRes
        public static final int search_clear_iv = 0x7f0c0151;
        @IdRes
        public static final int search_close_btn = 0x7f0c0152;
        @IdRes
        public static final int search_edit_frame = 0x7f0c0153;
        @IdRes
        public static final int search_et = 0x7f0c0154;
        @IdRes
        public static final int search_go_btn = 0x7f0c0155;
        @IdRes
        public static final int search_layout = 0x7f0c0156;
        @IdRes
        public static final int search_mag_icon = 0x7f0c0157;
        @IdRes
        public static final int search_plate = 0x7f0c0158;
        @IdRes
        public static final int search_src_text = 0x7f0c0159;
        @IdRes
        public static final int search_voice_btn = 0x7f0c015a;
        @IdRes
        public static final int select_dialog_listview = 0x7f0c015b;
        @IdRes
        public static final int selected_album = 0x7f0c015c;
        @IdRes
        public static final int shortcut = 0x7f0c015d;
        @IdRes
        public static final int showCustom = 0x7f0c015e;
        @IdRes
        public static final int showHome = 0x7f0c015f;
        @IdRes
        public static final int showTitle = 0x7f0c0160;
        @IdRes
        public static final int size = 0x7f0c0161;
        @IdRes
        public static final int smallGifView = 0x7f0c0162;
    }
}
