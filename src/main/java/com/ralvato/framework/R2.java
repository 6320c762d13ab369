package com.ralvato.framework;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Resource constant groups, among them those for strings, integers and ids.
 */
public final class R2 {
	/**
	 * Every value here is an Android resource id in the 0xPPTTEEEE form: the top byte is the
	 * package, the next byte is the resource type, and the low 16 bits are the entry index. All
	 * string entries share type byte 0x15 and run without gaps from entry 0x0001 up to 0x010a. For
	 * example, app_name (0x7f150023) is entry 35, and the last constant (0x7f15010a) is entry 266.
	 * Index 0x0000 is not used in any group here.
	 */
	public static final class string {
		/**
		 * Each constant is a static final int set from a literal, so it is a compile-time
		 * constant. javac copies the number into every class that reads it, and the constant can
		 * serve as a switch case label. A changed value therefore reaches a reading class only
		 * when that class is recompiled; a class that was not recompiled keeps the old number.
		 */
		@StringRes
		public static final int abc_action_bar_home_description = 0x7f150001;
		@StringRes
		public static final int abc_action_bar_home_description_format = 0x7f150002;
		@StringRes
		public static final int abc_action_bar_home_subtitle_description_format = 0x7f150003;
		@StringRes
		public static final int abc_action_bar_up_description = 0x7f150004;
		@StringRes
		public static final int abc_action_menu_overflow_description = 0x7f150005;
		@StringRes
		public static final int abc_action_mode_done = 0x7f150006;
		@StringRes
		public static final int abc_activity_chooser_view_see_all = 0x7f150007;
		@StringRes
		public static final int abc_activitychooserview_choose_application = 0x7f150008;
		@StringRes
		public static final int abc_capital_off = 0x7f150009;
		/**
		 * The hex index continues past 9 into letters, so this is entry 10 (0x000a), directly
		 * after abc_capital_on's neighbour abc_capital_off at entry 9.
		 */
		@StringRes
		public static final int abc_capital_on = 0x7f15000a;
		@StringRes
		public static final int abc_font_family_body_1_material = 0x7f15000b;
		@StringRes
		public static final int abc_font_family_body_2_material = 0x7f15000c;
		@StringRes
		public static final int abc_font_family_button_material = 0x7f15000d;
		@StringRes
		public static final int abc_font_family_caption_material = 0x7f15000e;
		@StringRes
		public static final int abc_font_family_display_1_material = 0x7f15000f;
		@StringRes
		public static final int abc_font_family_display_2_material = 0x7f150010;
		@StringRes
		public static final int abc_font_family_display_3_material = 0x7f150011;
		@StringRes
		public static final int abc_font_family_display_4_material = 0x7f150012;
		@StringRes
		public static final int abc_font_family_headline_material = 0x7f150013;
		@StringRes
		public static final int abc_font_family_menu_material = 0x7f150014;
		@StringRes
		public static final int abc_font_family_subhead_material = 0x7f150015;
		@StringRes
		public static final int abc_font_family_title_material = 0x7f150016;
		@StringRes
		public static final int abc_search_hint = 0x7f150017;
		@StringRes
		public static final int abc_searchview_description_clear = 0x7f150018;
		@StringRes
		public static final int abc_searchview_description_query = 0x7f150019;
		@StringRes
		public static final int abc_searchview_description_search = 0x7f15001a;
		@StringRes
		public static final int abc_searchview_description_submit = 0x7f15001b;
		@StringRes
		public static final int abc_searchview_description_voice = 0x7f15001c;
		@StringRes
		public static final int abc_shareactionprovider_share_with = 0x7f15001d;
		@StringRes
		public static final int abc_shareactionprovider_share_with_application = 0x7f15001e;
		@StringRes
		public static final int abc_toolbar_collapse_description = 0x7f15001f;
		@StringRes
		public static final int add = 0x7f150020;
		@StringRes
		public static final int add_tag = 0x7f150021;
		@StringRes
		public static final int album_name_all = 0x7f150022;
		@StringRes
		public static final int app_name = 0x7f150023;
		@StringRes
		public static final int app_name_utils = 0x7f150024;
		@StringRes
		public static final int appbar_scrolling_view_behavior = 0x7f150025;
		@StringRes
		public static final int base_app_title_text = 0x7f150026;
		@StringRes
		public static final int block_canary_block_list_title = 0x7f150027;
		@StringRes
		public static final int block_canary_class_has_blocked = 0x7f150028;
		@StringRes
		public static final int block_canary_delete = 0x7f150029;
		@StringRes
		public static final int block_canary_delete_all = 0x7f15002a;
		@StringRes
		public static final int block_canary_delete_all_dialog_content = 0x7f15002b;
		@StringRes
		public static final int block_canary_display_activity_label = 0x7f15002c;
		@StringRes
		public static final int block_canary_no = 0x7f15002d;
		@StringRes
		public static final int block_canary_notification_message = 0x7f15002e;
		@StringRes
		public static final int block_canary_share_leak = 0x7f15002f;
		@StringRes
		public static final int block_canary_share_stack_dump = 0x7f150030;
		@StringRes
		public static final int block_canary_share_with = 0x7f150031;
		@StringRes
		public static final int block_canary_yes = 0x7f150032;
		@StringRes
		public static final int bottom_sheet_behavior = 0x7f150033;
		@StringRes
		public static final int button_apply = 0x7f150034;
		@StringRes
		public static final int button_apply_default = 0x7f150035;
		@StringRes
		public static final int button_back = 0x7f150036;
		@StringRes
		public static final int button_ok = 0x7f150037;
		@StringRes
		public static final int button_preview = 0x7f150038;
		@StringRes
		public static final int cancel = 0x7f150039;
		@StringRes
		public static final int cant_read_folder = 0x7f15003a;
		@StringRes
		public static final int character_counter_pattern = 0x7f15003b;
		@StringRes
		public static final int client_protocol_exception = 0x7f15003c;
		@StringRes
		public static final int confirm = 0x7f15003d;
		@StringRes
		public static final int connect_timeout_exception = 0x7f15003e;
		@StringRes
		public static final int create = 0x7f15003f;
		@StringRes
		public static final int cube_ptr_hours_ago = 0x7f150040;
		@StringRes
		public static final int cube_ptr_last_update = 0x7f150041;
		@StringRes
		public static final int cube_ptr_minutes_ago = 0x7f150042;
		@StringRes
		public static final int cube_ptr_pull_down = 0x7f150043;
		@StringRes
		public static final int cube_ptr_pull_down_to_refresh = 0x7f150044;
		@StringRes
		public static final int cube_ptr_refresh_complete = 0x7f150045;
		@StringRes
		public static final int cube_ptr_refreshing = 0x7f150046;
		@StringRes
		public static final int cube_ptr_release_to_refresh = 0x7f150047;
		@StringRes
		public static final int cube_ptr_seconds_ago = 0x7f150048;
		@StringRes
		public static final int download_completed = 0x7f150049;
		@StringRes
		public static final int downloading = 0x7f15004a;
		@StringRes
		public static final int empty_text = 0x7f15004b;
		@StringRes
		public static final int err = 0x7f15004c;
		@StringRes
		public static final int error_file_type = 0x7f15004d;
		@StringRes
		public static final int error_no_video_activity = 0x7f15004e;
		@StringRes
		public static final int error_over_count = 0x7f15004f;
		@StringRes
		public static final int error_over_count_default = 0x7f150050;
		@StringRes
		public static final int error_over_quality = 0x7f150051;
		@StringRes
		public static final int error_type_conflict = 0x7f150052;
		@StringRes
		public static final int error_uncompress = 0x7f150053;
		@StringRes
		public static final int error_under_quality = 0x7f150054;
		@StringRes
		public static final int exc_context_null = 0x7f150055;
		@StringRes
		public static final int exc_error_filepath = 0x7f150056;
		@StringRes
		public static final int exc_network_no = 0x7f150057;
		@StringRes
		public static final int exc_params_missing = 0x7f150058;
		@StringRes
		public static final int exc_params_null = 0x7f150059;
		@StringRes
		public static final int exc_sdcard_unavailable = 0x7f15005a;
		@StringRes
		public static final int exc_server_no_file = 0x7f15005b;
		@StringRes
		public static final int exc_server_no_response = 0x7f15005c;
		@StringRes
		public static final int exc_unkown_file_size = 0x7f15005d;
		@StringRes
		public static final int exception = 0x7f15005e;
		@StringRes
		public static final int file_download = 0x7f15005f;
		@StringRes
		public static final int file_name = 0x7f150060;
		@StringRes
		public static final int gps_is_not_open = 0x7f150061;
		@StringRes
		public static final int hello_blank_fragment = 0x7f150062;
		@StringRes
		public static final int hint_title = 0x7f150063;
		@StringRes
		public static final int hms_abort = 0x7f150064;
		@StringRes
		public static final int hms_abort_message = 0x7f150065;
		@StringRes
		public static final int hms_bindfaildlg_message = 0x7f150066;
		@StringRes
		public static final int hms_bindfaildlg_title = 0x7f150067;
		@StringRes
		public static final int hms_cancel = 0x7f150068;
		@StringRes
		public static final int hms_check_failure = 0x7f150069;
		@StringRes
		public static final int hms_check_no_update = 0x7f15006a;
		@StringRes
		public static final int hms_checking = 0x7f15006b;
		@StringRes
		public static final int hms_confirm = 0x7f15006c;
		@StringRes
		public static final int hms_download_failure = 0x7f15006d;
		@StringRes
		public static final int hms_download_no_space = 0x7f15006e;
		@StringRes
		public static final int hms_download_retry = 0x7f15006f;
		@StringRes
		public static final int hms_downloading = 0x7f150070;
		@StringRes
		public static final int hms_downloading_new = 0x7f150071;
		@StringRes
		public static final int hms_install = 0x7f150072;
		@StringRes
		public static final int hms_install_message = 0x7f150073;
		@StringRes
		public static final int hms_retry = 0x7f150074;
		@StringRes
		public static final int hms_update = 0x7f150075;
		@StringRes
		public static final int hms_update_message = 0x7f150076;
		@StringRes
		public static final int hms_update_message_new = 0x7f150077;
		@StringRes
		public static final int hms_update_title = 0x7f150078;
		@StringRes
		public static final int ioexception = 0x7f150079;
		@StringRes
		public static final int jq_app_name = 0x7f15007a;
		@StringRes
		public static final int jq_loading = 0x7f15007b;
		@StringRes
		public static final int jq_title_wrong = 0x7f15007c;
		@StringRes
		public static final int load_end = 0x7f15007d;
		@StringRes
		public static final int load_failed = 0x7f15007e;
		@StringRes
		public static final int loading = 0x7f15007f;
		@StringRes
		public static final int loading_more = 0x7f150080;
		@StringRes
		public static final int loading_please_waiting = 0x7f150081;
		@StringRes
		public static final int location = 0x7f150082;
		@StringRes
		public static final int login = 0x7f150083;
		@StringRes
		public static final int md_back_label = 0x7f150084;
		@StringRes
		public static final int md_cancel_label = 0x7f150085;
		@StringRes
		public static final int md_choose_label = 0x7f150086;
		@StringRes
		public static final int md_custom_label = 0x7f150087;
		@StringRes
		public static final int md_done_label = 0x7f150088;
		@StringRes
		public static final int md_error_label = 0x7f150089;
		@StringRes
		public static final int md_presets_label = 0x7f15008a;
		@StringRes
		public static final int md_storage_perm_error = 0x7f15008b;
		@StringRes
		public static final int menu_settings = 0x7f15008c;
		@StringRes
		public static final int name_tmpfile = 0x7f15008d;
		@StringRes
		public static final int network_unavailable = 0x7f15008e;
		@StringRes
		public static final int new_folder = 0x7f15008f;
		@StringRes
		public static final int nnew = 0x7f150090;
		@StringRes
		public static final int no_data = 0x7f150091;
		@StringRes
		public static final int no_login = 0x7f150092;
		@StringRes
		public static final int notify_message_title = 0x7f150093;
		@StringRes
		public static final int parser_exception = 0x7f150094;
		@StringRes
		public static final int password_toggle_content_description = 0x7f150095;
		@StringRes
		public static final int path_password_eye = 0x7f150096;
		@StringRes
		public static final int path_password_eye_mask_strike_through = 0x7f150097;
		@StringRes
		public static final int path_password_eye_mask_visible = 0x7f150098;
		@StringRes
		public static final int path_password_strike_through = 0x7f150099;
		@StringRes
		public static final int pattern_login_success = 0x7f15009a;
		@StringRes
		public static final int photo_grid_capture = 0x7f15009b;
		@StringRes
		public static final int pickerview_cancel = 0x7f15009c;
		@StringRes
		public static final int pickerview_day = 0x7f15009d;
		@StringRes
		public static final int pickerview_hours = 0x7f15009e;
		@StringRes
		public static final int pickerview_minutes = 0x7f15009f;
		@StringRes
		public static final int pickerview_month = 0x7f1500a0;
		@StringRes
		public static final int pickerview_seconds = 0x7f1500a1;
		@StringRes
		public static final int pickerview_submit = 0x7f1500a2;
		@StringRes
		public static final int pickerview_year = 0x7f1500a3;
		@StringRes
		public static final int prompt = 0x7f1500a4;
		@StringRes
		public static final int pull_down_refresh = 0x7f1500a5;
		@StringRes
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f1500a6;
		@StringRes
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f1500a7;
		@StringRes
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f1500a8;
		@StringRes
		public static final int pull_to_refresh_pull_label = 0x7f1500a9;
		@StringRes
		public static final int pull_to_refresh_refreshing_label = 0x7f1500aa;
		@StringRes
		public static final int pull_to_refresh_release_label = 0x7f1500ab;
		@StringRes
		public static final int pull_up_loading_more = 0x7f1500ac;
		@StringRes
		public static final int refreshing_now = 0x7f1500ad;
		@StringRes
		public static final int release_to_loading_more = 0x7f1500ae;
		@StringRes
		public static final int release_to_refresh = 0x7f1500af;
		@StringRes
		public static final int req_param_invalid = 0x7f1500b0;
		@StringRes
		public static final int req_time_out = 0x7f1500b1;
		@StringRes
		public static final int request_server_exception = 0x7f1500b2;
		@StringRes
		public static final int resp_data_format_invalid = 0x7f1500b3;
		@StringRes
		public static final int search_hint = 0x7f1500b4;
		@StringRes
		public static final int search_hint_gw = 0x7f1500b5;
		@StringRes
		public static final int search_menu_title = 0x7f1500b6;
		@StringRes
		public static final int select = 0x7f1500b7;
		@StringRes
		public static final int server_not_found = 0x7f1500b8;
		@StringRes
		public static final int session_time_out = 0x7f1500b9;
		@StringRes
		public static final int socket_timeout_exception = 0x7f1500ba;
		@StringRes
		public static final int standard_character_counter_pattern = 0x7f1500bb;
		@StringRes
		public static final int status_bar_notification_info_overflow = 0x7f1500bc;
		@StringRes
		public static final int sys_exit_tip = 0x7f1500bd;
		@StringRes
		public static final int sys_network_error = 0x7f1500be;
		@StringRes
		public static final int title_activity_main = 0x7f1500bf;
		@StringRes
		public static final int txt_comment = 0x7f1500c0;
		@StringRes
		public static final int txt_download_exc = 0x7f1500c1;
		@StringRes
		public static final int txt_download_exist = 0x7f1500c2;
		@StringRes
		public static final int txt_file_exist = 0x7f1500c3;
		@StringRes
		public static final int umeng_example_home_btn_plus = 0x7f1500c4;
		@StringRes
		public static final int umeng_socialize_cancel_btn_str = 0x7f1500c5;
		@StringRes
		public static final int umeng_socialize_content_hint = 0x7f1500c6;
		@StringRes
		public static final int umeng_socialize_mail = 0x7f1500c7;
		@StringRes
		public static final int umeng_socialize_send_btn_str = 0x7f1500c8;
		@StringRes
		public static final int umeng_socialize_share = 0x7f1500c9;
		@StringRes
		public static final int umeng_socialize_sina = 0x7f1500ca;
		@StringRes
		public static final int umeng_socialize_sms = 0x7f1500cb;
		@StringRes
		public static final int umeng_socialize_text_add_custom_platform = 0x7f1500cc;
		@StringRes
		public static final int umeng_socialize_text_alipay_key = 0x7f1500cd;
		@StringRes
		public static final int umeng_socialize_text_dingding_key = 0x7f1500ce;
		@StringRes
		public static final int umeng_socialize_text_douban_key = 0x7f1500cf;
		@StringRes
		public static final int umeng_socialize_text_evernote_key = 0x7f1500d0;
		@StringRes
		public static final int umeng_socialize_text_facebook_key = 0x7f1500d1;
		@StringRes
		public static final int umeng_socialize_text_flickr_key = 0x7f1500d2;
		@StringRes
		public static final int umeng_socialize_text_foursquare_key = 0x7f1500d3;
		@StringRes
		public static final int umeng_socialize_text_googleplus_key = 0x7f1500d4;
		@StringRes
		public static final int umeng_socialize_text_instagram_key = 0x7f1500d5;
		@StringRes
		public static final int umeng_socialize_text_kakao_key = 0x7f1500d6;
		@StringRes
		public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f1500d7;
		@StringRes
		public static final int umeng_socialize_text_line_key = 0x7f1500d8;
		@StringRes
		public static final int umeng_socialize_text_linkedin_key = 0x7f1500d9;
		@StringRes
		public static final int umeng_socialize_text_more_key = 0x7f1500da;
		@StringRes
		public static final int umeng_socialize_text_pinterest_key = 0x7f1500db;
		@StringRes
		public static final int umeng_socialize_text_pocket_key = 0x7f1500dc;
		@StringRes
		public static final int umeng_socialize_text_qq_key = 0x7f1500dd;
		@StringRes
		public static final int umeng_socialize_text_qq_zone_key = 0x7f1500de;
		@StringRes
		public static final int umeng_socialize_text_renren_key = 0x7f1500df;
		@StringRes
		public static final int umeng_socialize_text_sina_key = 0x7f1500e0;
		@StringRes
		public static final int umeng_socialize_text_tencent_key = 0x7f1500e1;
		@StringRes
		public static final int umeng_socialize_text_tumblr_key = 0x7f1500e2;
		@StringRes
		public static final int umeng_socialize_text_twitter_key = 0x7f1500e3;
		@StringRes
		public static final int umeng_socialize_text_waitting_share = 0x7f1500e4;
		@StringRes
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f1500e5;
		@StringRes
		public static final int umeng_socialize_text_weixin_fav_key = 0x7f1500e6;
		@StringRes
		public static final int umeng_socialize_text_weixin_key = 0x7f1500e7;
		@StringRes
		public static final int umeng_socialize_text_wenxin_fav = 0x7f1500e8;
		@StringRes
		public static final int umeng_socialize_text_whatsapp_key = 0x7f1500e9;
		@StringRes
		public static final int umeng_socialize_text_ydnote_key = 0x7f1500ea;
		@StringRes
		public static final int umeng_socialize_text_yixin_key = 0x7f1500eb;
		@StringRes
		public static final int umeng_socialize_text_yixincircle_key = 0x7f1500ec;
		@StringRes
		public static final int unknow_error = 0x7f1500ed;
		@StringRes
		public static final int unsupported_encoding_exception = 0x7f1500ee;
		@StringRes
		public static final int viewpager_indicator = 0x7f1500ef;
		@StringRes
		public static final int waiting_uncompress = 0x7f1500f0;
		@StringRes
		public static final int xlistview_footer_hint_normal = 0x7f1500f1;
		@StringRes
		public static final int xlistview_footer_hint_ready = 0x7f1500f2;
		@StringRes
		public static final int xlistview_header_hint_loading = 0x7f1500f3;
		@StringRes
		public static final int xlistview_header_hint_normal = 0x7f1500f4;
		@StringRes
		public static final int xlistview_header_hint_ready = 0x7f1500f5;
		@StringRes
		public static final int xlistview_header_last_time = 0x7f1500f6;
		@StringRes
		public static final int xlistview_no_more_data = 0x7f1500f7;
		@StringRes
		public static final int xlistview_no_new_data = 0x7f1500f8;
		@StringRes
		public static final int xrefreshview_footer_hint_click = 0x7f1500f9;
		@StringRes
		public static final int xrefreshview_footer_hint_complete = 0x7f1500fa;
		@StringRes
		public static final int xrefreshview_footer_hint_fail = 0x7f1500fb;
		@StringRes
		public static final int xrefreshview_footer_hint_normal = 0x7f1500fc;
		@StringRes
		public static final int xrefreshview_footer_hint_ready = 0x7f1500fd;
		@StringRes
		public static final int xrefreshview_footer_hint_release = 0x7f1500fe;
		@StringRes
		public static final int xrefreshview_header_hint_loaded = 0x7f1500ff;
		@StringRes
		public static final int xrefreshview_header_hint_loaded_fail = 0x7f150100;
		@StringRes
		public static final int xrefreshview_header_hint_loading = 0x7f150101;
		@StringRes
		public static final int xrefreshview_header_hint_normal = 0x7f150102;
		@StringRes
		public static final int xrefreshview_header_hint_ready = 0x7f150103;
		@StringRes
		public static final int xrefreshview_header_hint_refreshing = 0x7f150104;
		@StringRes
		public static final int xrefreshview_header_last_time = 0x7f150105;
		@StringRes
		public static final int xrefreshview_never_refresh = 0x7f150106;
		@StringRes
		public static final int xrefreshview_refresh_days_ago = 0x7f150107;
		@StringRes
		public static final int xrefreshview_refresh_hours_ago = 0x7f150108;
		@StringRes
		public static final int xrefreshview_refresh_justnow = 0x7f150109;
		/**
		 * This is the highest string entry, 0x010a (266 entries in all from 0x0001). The next
		 * string added would take 0x7f15010b if that entry exists in the resource table.
		 */
		@StringRes
		public static final int xrefreshview_refresh_minutes_ago = 0x7f15010a;
	}

	/**
	 * Every integer constant uses type byte 0x0d, with entries 0x0001 to 0x000f; for example,
	 * status_bar_notification_info_maxnum (0x7f0d000f) is entry 15. The constant is the id of the
	 * integer, not its value. Read the number through Resources.getInteger rather than using the
	 * constant itself as a duration, count, alpha or line limit. Used directly, 0x7f0d000b would
	 * act as a limit of over two billion lines.
	 */
	public static final class integer {
		@IntegerRes
		public static final int abc_config_activityDefaultDur = 0x7f0d0001;
		@IntegerRes
		public static final int abc_config_activityShortDur = 0x7f0d0002;
		@IntegerRes
		public static final int abc_max_action_buttons = 0x7f0d0003;
		@IntegerRes
		public static final int animation_default_duration = 0x7f0d0004;
		@IntegerRes
		public static final int app_bar_elevation_anim_duration = 0x7f0d0005;
		@IntegerRes
		public static final int block_canary_max_stored_count = 0x7f0d0006;
		@IntegerRes
		public static final int bottom_sheet_slide_duration = 0x7f0d0007;
		@IntegerRes
		public static final int cancel_button_image_alpha = 0x7f0d0008;
		@IntegerRes
		public static final int config_tooltipAnimTime = 0x7f0d0009;
		@IntegerRes
		public static final int default_circle_indicator_orientation = 0x7f0d000a;
		@IntegerRes
		public static final int design_snackbar_text_max_lines = 0x7f0d000b;
		@IntegerRes
		public static final int hide_password_duration = 0x7f0d000c;
		@IntegerRes
		public static final int show_password_duration = 0x7f0d000d;
		@IntegerRes
		public static final int snackbar_text_max_lines = 0x7f0d000e;
		/**
		 * This is the highest integer entry, 0x000f (15 entries from 0x0001).
		 */
		@IntegerRes
		public static final int status_bar_notification_info_maxnum = 0x7f0d000f;
	}

	/**
	 * Every view id uses type byte 0x0c, with entries 0x0001 to 0x000c; for example, NONE
	 * (0x7f0c000c) is entry 12. The values can be passed to findViewById and used as keys for
	 * View.setTag(int, Object). That method refuses keys whose top byte is below 2, and the 0x7f
	 * package byte clears that check.
	 */
	public static final class id {
		@IdRes
		public static final int BLOCK = 0x7f0c0001;
		@IdRes
		public static final int BOTH = 0x7f0c0002;
		@IdRes
		public static final int BOTTOM = 0x7f0c0003;
		@IdRes
		public static final int BaseQuickAdapter_databinding_support = 0x7f0c0004;
		@IdRes
		public static final int BaseQuickAdapter_dragging_support = 0x7f0c0005;
		@IdRes
		public static final int BaseQuickAdapter_swiping_support = 0x7f0c0006;
		@IdRes
		public static final int BaseQuickAdapter_viewholder_support = 0x7f0c0007;
		@IdRes
		public static final int FILL = 0x7f0c0008;
		@IdRes
		public static final int FixedBehind = 0x7f0c0009;
		@IdRes
		public static final int FixedFront = 0x7f0c000a;
		@IdRes
		public static final int LEFT = 0x7f0c000b;
		/**
		 * This is the highest view id entry, 0x000c (12 entries from 0x0001).
		 */
		@IdRes
		public static final int NONE = 0x7f0c000c;
	}
}
