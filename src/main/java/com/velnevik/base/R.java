package com.velnevik.base;

public final class R {
    public static final class styleable {
        public static final int[] GifTextureView = new int[]{2130772483, 2130772484};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifView = new int[]{2130772485};
        public static final int GifView_freezesAnimation = 0;
    }

    public static final class string {
        public static final int add = 2131296468;
        public static final int app_name = 2131296476;
        public static final int cancel = 2131296373;
        public static final int cant_read_folder = 2131297735;
        public static final int client_protocol_exception = 2131297749;
        public static final int confirm = 2131297758;
        public static final int connect_timeout_exception = 2131297763;
        public static final int create = 2131297776;
        public static final int download_completed = 2131297788;
        public static final int downloading = 2131297789;
        public static final int err = 2131297790;
        public static final int error_uncompress = 2131297791;
        public static final int exc_context_null = 2131297793;
        public static final int exc_error_filepath = 2131297794;
        public static final int exc_network_no = 2131297795;
        public static final int exc_params_missing = 2131297796;
        public static final int exc_params_null = 2131297797;
        public static final int exc_sdcard_unavailable = 2131297798;
        public static final int exc_server_no_file = 2131297799;
        public static final int exc_server_no_response = 2131297800;
        public static final int exc_unkown_file_size = 2131297801;
        public static final int exception = 2131297802;
        public static final int file_download = 2131297808;
        public static final int file_name = 2131297809;
        public static final int gps_is_not_open = 2131297821;
        public static final int hint_title = 2131297844;
        public static final int ioexception = 2131297857;
        public static final int jq_app_name = 2131297858;
        public static final int jq_loading = 2131297859;
        public static final int jq_title_wrong = 2131297860;
        public static final int loading_more = 2131296394;
        public static final int loading_please_waiting = 2131297872;
        public static final int location = 2131297873;

        public static final int menu_settings = 2131297899;
        public static final int name_tmpfile = 2131297927;
        public static final int network_unavailable = 2131297928;
        public static final int nnew = 2131297932;
        public static final int no_data = 2131297933;
        public static final int parser_exception = 2131297949;
        public static final int prompt = 2131296411;
        public static final int pull_down_refresh = 2131297984;
        public static final int pull_up_loading_more = 2131297985;
        public static final int refreshing_now = 2131297990;
        public static final int release_to_loading_more = 2131297993;
        public static final int release_to_refresh = 2131297994;
        public static final int req_param_invalid = 2131297995;
        public static final int req_time_out = 2131297996;
        public static final int request_server_exception = 2131297997;
        public static final int resp_data_format_invalid = 2131297998;
        public static final int select = 2131298009;
        public static final int server_not_found = 2131298015;
        public static final int session_time_out = 2131298016;
        public static final int socket_timeout_exception = 2131298023;
        public static final int title_activity_main = 2131298049;
        public static final int txt_comment = 2131298073;
        public static final int txt_download_exc = 2131298074;
        public static final int txt_download_exist = 2131298075;
        public static final int txt_file_exist = 2131298076;
        public static final int unknow_error = 2131298123;
        public static final int unsupported_encoding_exception = 2131298124;
        public static final int waiting_uncompress = 2131298131;
        public static final int xlistview_footer_hint_normal = 2131298134;
        public static final int xlistview_footer_hint_ready = 2131298135;
        public static final int xlistview_header_hint_loading = 2131298136;
        public static final int xlistview_header_hint_normal = 2131298137;
        public static final int xlistview_header_hint_ready = 2131298138;
        public static final int xlistview_header_last_time = 2131298139;
        public static final int xlistview_no_more_data = 2131298140;
        public static final int xlistview_no_new_data = 2131298141;

    }

    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427538;
        public static final int CartoonCommonTabText = 2131427596;
        public static final int Dialog = 2131427603;
        public static final int Dialog_Divide_Col = 2131427604;
        public static final int Dialog_Divide_Line = 2131427605;
        public static final int JQAppBaseTheme = 2131427610;
        public static final int JQAppTheme = 2131427611;
        public static final int LoadingMoreTextAppearance = 2131427612;
    }

    public static final class layout {

        public static final int activity_main = 2130968886;
        public static final int jq_main_layout = 2130969489;
        public static final int jq_uncompress_file_item = 2130969490;

        public static final int view_progress_dialog = 2130969722;

    }

    public static final class id {
        public static final int title_container = 2131825100;
        public static final int jq_title = 2131825101;
        public static final int jq_left_container = 2131825102;
        public static final int jq_right_container = 2131825103;
        public static final int jq_content = 2131825104;
        public static final int jq_file_icon = 2131825105;
        public static final int jq_file_name = 2131825106;

        public static final int jq_fragment_parent = 2131820613;
        public static final int jq_tab_bar_content = 2131820616;
        public static final int jq_tab_bar_widget = 2131820617;
        public static final int jq_scroll_parent = 2131820614;
        public static final int jq_slide_tab_pager = 2131820615;
        public static final int gifLayout = 2131825730;
        public static final int bigGifView = 2131825731;
        public static final int smallGifView = 2131825732;
        public static final int oahprogressbar = 2131825733;
        public static final int oaprogresstitle = 2131825734;

    }

    public static final class drawable {
        public static final int ic_launcher = 2130838941;

        public static final int anim_flag_iceland = 2130837626;
        public static final int bg_progress_dialog = 2130837657;
        public static final int f001 = 2130838556;
        public static final int f002 = 2130838557;
        public static final int f003 = 2130838558;
        public static final int f004 = 2130838559;
        public static final int f005 = 2130838560;
        public static final int f006 = 2130838561;
        public static final int f007 = 2130838562;
        public static final int f008 = 2130838563;
        public static final int f009 = 2130838564;
        public static final int f010 = 2130838565;
        public static final int f011 = 2130838566;
        public static final int f012 = 2130838567;
        public static final int f013 = 2130838568;
        public static final int f014 = 2130838569;
        public static final int f015 = 2130838570;
        public static final int f016 = 2130838571;
        public static final int f017 = 2130838572;
        public static final int f018 = 2130838573;
        public static final int f019 = 2130838574;
        public static final int f020 = 2130838575;
        public static final int f021 = 2130838576;
        public static final int f022 = 2130838577;
        public static final int f023 = 2130838578;
        public static final int f024 = 2130838579;
        public static final int f025 = 2130838580;
        public static final int f026 = 2130838581;
        public static final int f027 = 2130838582;
        public static final int f028 = 2130838583;
        public static final int f029 = 2130838584;
        public static final int f030 = 2130838585;
        public static final int f031 = 2130838586;
        public static final int f032 = 2130838587;
        public static final int f033 = 2130838588;
        public static final int f034 = 2130838589;
        public static final int f035 = 2130838590;
        public static final int f036 = 2130838591;
        public static final int f037 = 2130838592;
        public static final int f038 = 2130838593;
        public static final int f039 = 2130838594;
        public static final int f040 = 2130838595;
        public static final int f041 = 2130838596;
        public static final int f042 = 2130838597;
        public static final int f043 = 2130838598;
        public static final int f044 = 2130838599;
        public static final int f045 = 2130838600;
        public static final int f046 = 2130838601;
        public static final int f047 = 2130838602;
        public static final int f048 = 2130838603;
        public static final int f049 = 2130838604;
        public static final int f050 = 2130838605;
        public static final int f051 = 2130838606;
        public static final int f052 = 2130838607;
        public static final int f053 = 2130838608;
        public static final int f054 = 2130838609;
        public static final int f055 = 2130838610;
        public static final int f056 = 2130838611;
        public static final int f057 = 2130838612;
        public static final int f058 = 2130838613;
        public static final int f059 = 2130838614;
        public static final int f060 = 2130838615;
        public static final int f061 = 2130838616;
        public static final int f062 = 2130838617;
        public static final int f063 = 2130838618;
        public static final int f064 = 2130838619;
        public static final int f065 = 2130838620;
        public static final int f066 = 2130838621;
        public static final int f067 = 2130838622;
        public static final int f068 = 2130838623;
        public static final int f069 = 2130838624;
        public static final int f070 = 2130838625;
        public static final int f071 = 2130838626;
        public static final int f072 = 2130838627;
        public static final int f073 = 2130838628;
        public static final int f074 = 2130838629;
        public static final int f075 = 2130838630;
        public static final int f076 = 2130838631;
        public static final int f077 = 2130838632;
        public static final int f078 = 2130838633;
        public static final int f079 = 2130838634;
        public static final int f080 = 2130838635;
        public static final int f081 = 2130838636;
        public static final int f082 = 2130838637;
        public static final int f083 = 2130838638;
        public static final int f084 = 2130838639;
        public static final int f085 = 2130838640;
        public static final int f086 = 2130838641;
        public static final int f087 = 2130838642;
        public static final int f088 = 2130838643;
        public static final int f089 = 2130838644;
        public static final int f090 = 2130838645;
        public static final int f091 = 2130838646;
        public static final int f092 = 2130838647;
        public static final int f093 = 2130838648;
        public static final int f094 = 2130838649;
        public static final int f095 = 2130838650;
        public static final int f096 = 2130838651;
        public static final int f097 = 2130838652;
        public static final int f098 = 2130838653;
        public static final int f099 = 2130838654;
        public static final int f100 = 2130838655;
        public static final int f101 = 2130838656;
        public static final int f102 = 2130838657;
        public static final int f103 = 2130838658;
        public static final int f104 = 2130838659;
        public static final int f105 = 2130838660;
        public static final int f106 = 2130838661;
        public static final int f107 = 2130838662;

        public static final int jq_bg_title = 2130839030;
        public static final int jq_ic_launcher = 2130839031;
        public static final int jq_pm_hor_item = 2130839032;
        public static final int jq_uncompress_file = 2130839033;
        public static final int jq_uncompress_folder = 2130839034;
        public static final int pop_loading_animate = 2130839161;
        public static final int pop_loading_img = 2130839162;

        public static final int v1 = 2130839374;
        public static final int v2 = 2130839375;
        public static final int v3 = 2130839376;
        public static final int v4 = 2130839377;
        public static final int v5 = 2130839378;
        public static final int v6 = 2130839379;
        public static final int v7 = 2130839380;
        public static final int v8 = 2130839381;
    }

    public static final class dimen {
        public static final int jq_dimen_100px = 2131362122;
        public static final int jq_text_size_24px = 2131362123;
        public static final int jq_text_size_30px = 2131362124;
        public static final int jq_text_size_32px = 2131362125;
        public static final int jq_text_size_42px = 2131362126;
        public static final int jq_underline_height = 2131362127;
    }

    public static final class color {
        public static final int dialog_btn = 2131689821;
        public static final int dialog_btn_pressed = 2131689824;
        public static final int dialog_divide_line = 2131689826;

        public static final int jq_color_85be23 = 2131689956;
        public static final int jq_color_999999 = 2131689957;
        public static final int jq_color_a3a3a3 = 2131689958;
        public static final int jq_color_ebecf1 = 2131689959;
        public static final int jq_tab_indicator_color = 2131690362;

        public static final int util_request_text_color = 2131690278;
    }

    public static final class attr {
        public static final int freezesAnimation = 2130772485;
        public static final int gifSource = 2130772483;
        public static final int isOpaque = 2130772484;
        public static final int jq_cartoonTabTextStyle = 2130771986;
    }
}
