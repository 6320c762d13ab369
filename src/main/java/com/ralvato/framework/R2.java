/*
 * Declares integer constants that name Android resources, one nested static class per resource
 * kind: strings, integers, view ids, drawables, colors, dimensions, booleans, attributes and
 * arrays. There is no code to run and no mutable state. Each member is a static final int with a
 * literal initializer, so the compiler treats it as a constant and copies the number into every
 * class that reads it. Each field carries the support annotation that matches its group, so lint
 * can flag, say, a color id passed where a string id is expected. Within a group the values share
 * their upper 16 bits and increase in declaration order, so no two groups overlap.
 */
package com.ralvato.framework;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Resource constant groups, among them those for strings, integers and ids.
 */
public final class R2 {
	/**
	 * Holds 266 string resource ids from 0x7f150001 to 0x7f15010a, one step per declaration. The
	 * low part of each value therefore equals the field's position:
	 * abc_action_bar_home_description is entry 1 and xrefreshview_refresh_minutes_ago is entry
	 * 0x10a, which is 266. The names are in ASCII order, so "app_name" and "app_name_utils" come
	 * before "appbar_scrolling_view_behavior", because '_' (0x5F) sorts below 'b'. The field holds
	 * only the id; the text itself is looked up through the platform resources at run time.
	 */
	public static final class string {
		/**
		 * As the first entry, this value shows the layout the whole group shares under the
		 * platform's package-type-entry layout of resource ids. 0x7f150001 splits into package
		 * byte 0x7f, type byte 0x15 and entry 0x0001. Any value here with a different upper 16
		 * bits would fall outside this group's range.
		 */
		@StringRes
		public static final int abc_action_bar_home_description = 0x7f150001;
		/**
		 * The "_format" variant sorts right after its base name because the base name is a prefix
		 * of it. Its value is therefore the next one, 0x7f150002. Inserting a name between the two
		 * would shift every later value in the group.
		 */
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
		/**
		 * "abc_activity_chooser_view_see_all" comes before
		 * "abc_activitychooserview_choose_application" because '_' (0x5F) sorts below 'c' (0x63).
		 * That is why the underscored name holds 0x7f150007 and the joined name 0x7f150008.
		 */
		@StringRes
		public static final int abc_activity_chooser_view_see_all = 0x7f150007;
		@StringRes
		public static final int abc_activitychooserview_choose_application = 0x7f150008;
		/**
		 * abc_capital_off (0x7f150009) precedes abc_capital_on (0x7f15000a) only because "of"
		 * sorts before "on". The two ids are unrelated numbers, and neither can be computed from
		 * the other.
		 */
		@StringRes
		public static final int abc_capital_off = 0x7f150009;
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
		/**
		 * abc_search_hint takes 0x7f150017, and the "abc_searchview_" names follow it. "search_"
		 * sorts below "searchv" since '_' is lower than 'v'.
		 */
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
		/**
		 * A field named add also exists in R2.id, with value 0x7f0c0031. Only the group qualifier
		 * tells them apart, so write R2.string.add or R2.id.add. A single-static-import of both
		 * fields would not compile, and an on-demand static import of both groups makes a bare add
		 * ambiguous where it is used.
		 */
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
		/**
		 * button_apply has a twin in R2.id (0x7f0c0048). The same holds for button_back
		 * (0x7f0c0049 there) and button_preview (0x7f0c004a there). Code that switches between a
		 * label lookup and a view lookup must pick the group explicitly, because the numbers
		 * differ in their type byte (0x15 against 0x0c).
		 */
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
		/**
		 * cancel is entry 0x39. The id group has a different field, cancel_action (0x7f0c004b), so
		 * no name clash arises for this one.
		 */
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
		/**
		 * The cube_ptr_ entries run from 0x7f150040 to 0x7f150048. They are contiguous only
		 * because no other name sorts between them. A new string beginning with "cube_ptr_" would
		 * renumber everything after it.
		 */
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
		/**
		 * err sorts before error_file_type because it is a prefix of it. That places err at
		 * 0x7f15004c and the error_ names from 0x7f15004d on.
		 */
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
		/**
		 * The exc_ names precede exception because "exc_" sorts below "exce" ('_' below 'e'). That
		 * puts exc_unkown_file_size at 0x7f15005d and exception at 0x7f15005e. The name
		 * exc_unkown_file_size is used as it stands.
		 */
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
		/**
		 * exception holds 0x7f15005e. Because it is a compile-time constant it can serve as a case
		 * label. It never collides with the neighbouring ioexception (0x7f150079) or
		 * parser_exception (0x7f150094), since all values in this group are distinct.
		 */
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
		/**
		 * ioexception lands at 0x7f150079 because "io" sorts between "hms_" and "jq_". Its value
		 * gives no hint of any relation to exception.
		 */
		@StringRes
		public static final int ioexception = 0x7f150079;
		@StringRes
		public static final int jq_app_name = 0x7f15007a;
		@StringRes
		public static final int jq_loading = 0x7f15007b;
		@StringRes
		public static final int jq_title_wrong = 0x7f15007c;
		/**
		 * load_end and load_failed (0x7d, 0x7e) precede loading (0x7f) because "load_" sorts below
		 * "loadi". loading_more and loading_please_waiting then follow as 0x80 and 0x81.
		 */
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
		/**
		 * nnew is an ordinary identifier holding 0x7f150090. Its position between new_folder
		 * (0x8f) and no_data (0x91) follows from plain ASCII order of the names.
		 */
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
		/**
		 * prompt is entry 0xa4. The id group has a separate tv_prompt (0x7f0c0196) with no shared
		 * name, so unqualified use of prompt stays unambiguous.
		 */
		@StringRes
		public static final int prompt = 0x7f1500a4;
		/**
		 * pull_down_refresh (0xa5) precedes the pull_to_refresh_ entries (0xa6 to 0xab), which
		 * precede pull_up_loading_more (0xac). The order follows "d" < "t" < "u" after "pull_".
		 */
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
		/**
		 * search_hint (0xb4) sorts before search_hint_gw (0xb5) because it is a prefix of it.
		 * search_menu_title (0xb6) follows since "hint" < "menu".
		 */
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
		/**
		 * standard_character_counter_pattern (0xbb) and character_counter_pattern (0x3b) are
		 * unrelated ids despite the shared suffix. Code must name the one it means; neither is
		 * derived from the other.
		 */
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
		/**
		 * The entries from 0xc4 to 0xec share one name prefix. The two "weixin"/"wenxin" spellings
		 * sort as "wei" < "wen" < "wh", which is why the key names end in that sequence.
		 */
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
		/**
		 * unknow_error holds 0x7f1500ed. The name is used as it stands, and renaming the field
		 * changes no number that already compiled callers have copied in.
		 */
		@StringRes
		public static final int unknow_error = 0x7f1500ed;
		@StringRes
		public static final int unsupported_encoding_exception = 0x7f1500ee;
		@StringRes
		public static final int viewpager_indicator = 0x7f1500ef;
		@StringRes
		public static final int waiting_uncompress = 0x7f1500f0;
		/**
		 * The xlistview_ entries take 0xf1 to 0xf8, and xrefreshview_ follows because "xl" < "xr".
		 */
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
		/**
		 * xrefreshview_header_hint_loaded (0xff) is followed by
		 * xrefreshview_header_hint_loaded_fail (0x100). Here the entry part rolls past one byte,
		 * which is harmless because the entry field is 16 bits wide.
		 */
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
		 * This is the last string id: 0x10a is 266, matching the 266 declarations in the group. So
		 * within this group no value is skipped or used twice, and a new name added anywhere but
		 * the end would move every later id.
		 */
		@StringRes
		public static final int xrefreshview_refresh_minutes_ago = 0x7f15010a;
	}

	/**
	 * Holds 15 integer resource ids from 0x7f0d0001 to 0x7f0d000f, in name order. Each field is
	 * the id of an integer resource, not the integer it configures. To get the number, pass the id
	 * to the platform's resource lookup for integers.
	 */
	public static final class integer {
		@IntegerRes
		public static final int abc_config_activityDefaultDur = 0x7f0d0001;
		@IntegerRes
		public static final int abc_config_activityShortDur = 0x7f0d0002;
		/**
		 * abc_max_action_buttons is the id 0x7f0d0003, whatever count the resources define. Using
		 * the field directly as a limit would use that id as a count.
		 */
		@IntegerRes
		public static final int abc_max_action_buttons = 0x7f0d0003;
		@IntegerRes
		public static final int animation_default_duration = 0x7f0d0004;
		@IntegerRes
		public static final int app_bar_elevation_anim_duration = 0x7f0d0005;
		/**
		 * block_canary_max_stored_count is the id 0x7f0d0006, not a stored count. A zero or
		 * negative limit cannot come from this constant, only from the resource it names.
		 */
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
		/**
		 * design_snackbar_text_max_lines (0x7f0d000b) and snackbar_text_max_lines (0x7f0d000e) are
		 * separate ids. hide_password_duration and show_password_duration sort between them by
		 * name.
		 */
		@IntegerRes
		public static final int design_snackbar_text_max_lines = 0x7f0d000b;
		@IntegerRes
		public static final int hide_password_duration = 0x7f0d000c;
		@IntegerRes
		public static final int show_password_duration = 0x7f0d000d;
		@IntegerRes
		public static final int snackbar_text_max_lines = 0x7f0d000e;
		/**
		 * status_bar_notification_info_maxnum is the last integer id, 0x7f0d000f, which is 15 and
		 * matches the 15 declarations.
		 */
		@IntegerRes
		public static final int status_bar_notification_info_maxnum = 0x7f0d000f;
	}

	public static final class id {
		/**
		 * BLOCK is 0x7f0c0001. The type byte 0x0c separates every id here from strings (0x15),
		 * colors (0x06) and the other groups, so an id never equals a constant from another group.
		 */
		@IdRes
		public static final int BLOCK = 0x7f0c0001;
		@IdRes
		public static final int BOTH = 0x7f0c0002;
		@IdRes
		public static final int BOTTOM = 0x7f0c0003;
		/**
		 * The BaseQuickAdapter_ names sort after BOTTOM because 'O' (0x4F) < 'a' (0x61). They take
		 * 0x04 to 0x07 while FILL takes 0x08.
		 */
		@IdRes
		public static final int BaseQuickAdapter_databinding_support = 0x7f0c0004;
		@IdRes
		public static final int BaseQuickAdapter_dragging_support = 0x7f0c0005;
		@IdRes
		public static final int BaseQuickAdapter_swiping_support = 0x7f0c0006;
		@IdRes
		public static final int BaseQuickAdapter_viewholder_support = 0x7f0c0007;
		/**
		 * FILL (0x7f0c0008) and fill (0x7f0c008b) are distinct fields with distinct values,
		 * because Java identifiers are case-sensitive. Confusing the two compiles fine but refers
		 * to another id.
		 */
		@IdRes
		public static final int FILL = 0x7f0c0008;
		@IdRes
		public static final int FixedBehind = 0x7f0c0009;
		@IdRes
		public static final int FixedFront = 0x7f0c000a;
		/**
		 * LEFT is 0x7f0c000b and left is 0x7f0c00c7. The same upper/lower split exists for BOTTOM
		 * and bottom, NONE and none, NORMAL and normal, RIGHT and right, TOP and top, and TRIANGLE
		 * and triangle.
		 */
		@IdRes
		public static final int LEFT = 0x7f0c000b;
		/**
		 * NONE is 0x7f0c000c and the lower-case none is 0x7f0c0107. These ids are unrelated to the
		 * Java null or to zero; every value here is non-zero.
		 */
		@IdRes
		public static final int NONE = 0x7f0c000c;
    

        /**
         * NORMAL continues at 0x7f0c000d right after NONE. The blank lines above do not break the
         * numbering.
         */
        @IdRes
        public static final int NORMAL = 0x7f0c000d;
        @IdRes
        public static final int RIGHT = 0x7f0c000e;
        @IdRes
        public static final int SELECT = 0x7f0c000f;
        @IdRes
        public static final int STROKE = 0x7f0c0010;
        /**
         * Scale (0x11) sorts after STROKE (0x10) and before TOP (0x12) because 'T' < 'c' and 'S' <
         * 'T'. Translate (0x14) follows TRIANGLE (0x13) because 'R' < 'r'.
         */
        @IdRes
        public static final int Scale = 0x7f0c0011;
        @IdRes
        public static final int TOP = 0x7f0c0012;
        @IdRes
        public static final int TRIANGLE = 0x7f0c0013;
        @IdRes
        public static final int Translate = 0x7f0c0014;
        /**
         * Names with a leading double underscore are legal Java identifiers. They sort after all
         * upper-case names and before lower-case ones, so they take 0x15 to 0x1b and accordion
         * starts the lower-case run at 0x1c.
         */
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
        /**
         * action0 (0x1d) sorts before action_bar (0x1e) because '0' (0x30) < '_' (0x5F). actions
         * (0x2f) comes after action_text (0x2e) because '_' < 's'.
         */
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
        /**
         * This add is 0x7f0c0031 and R2.string.add is 0x7f150020. Inside R2 itself the bare name
         * needs the group prefix too, since each nested class has its own scope.
         */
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
        /**
         * The id alpha (0x7f0c0038) shares its name with R2.attr.alpha (0x7f04002f). The type
         * bytes differ, so a value taken from the wrong group fails at run time rather than at
         * compile time.
         */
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
        /**
         * bottom is 0x7f0c0042, far from BOTTOM (0x7f0c0003), because upper-case names are all
         * numbered before lower-case ones.
         */
        @IdRes
        public static final int bottom = 0x7f0c0042;
        @IdRes
        public static final int bottom_toolbar = 0x7f0c0043;
        /**
         * btnCancel, btnLayout and btnSubmit (0x44 to 0x46) precede buttonPanel (0x47), which
         * precedes button_apply (0x48). 'P' (0x50) sorts below '_' (0x5F).
         */
        @IdRes
        public static final int btnCancel = 0x7f0c0044;
        @IdRes
        public static final int btnLayout = 0x7f0c0045;
        @IdRes
        public static final int btnSubmit = 0x7f0c0046;
        @IdRes
        public static final int buttonPanel = 0x7f0c0047;
        /**
         * button_apply, button_back and button_preview (0x48 to 0x4a) share their names with
         * string ids. Which constant a call receives depends only on the group prefix written.
         */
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
        /**
         * center (0x4d) is a prefix of center_horizontal (0x4e) and center_vertical (0x4f), so it
         * sorts first.
         */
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
        /**
         * click_time (0x56) precedes clip_horizontal (0x57) because "clic" < "clip".
         */
        @IdRes
        public static final int click_time = 0x7f0c0056;
        @IdRes
        public static final int clip_horizontal = 0x7f0c0057;
        @IdRes
        public static final int clip_vertical = 0x7f0c0058;
        @IdRes
        public static final int collapseActionView = 0x7f0c0059;
        /**
         * container (0x5a), contentPanel (0x5b) and content_container (0x5c) are ordered by 'a' <
         * 't' and then 'P' < '_'.
         */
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
        /**
         * custom (0x61) precedes customPanel (0x62) because it is a prefix.
         */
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
        /**
         * dialog (0x6e) precedes the dialogContent through dialogTitle names (0x6f to 0x76), again
         * by the prefix rule.
         */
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
        /**
         * fill (0x8b) is the lower-case counterpart of FILL (0x08). fill_horizontal and
         * fill_vertical follow it as 0x8c and 0x8d.
         */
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
        /**
         * The header_bar_ names run 0x99 to 0x9f and header_more_ follows at 0xa0, since "bar" <
         * "mor".
         */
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
        /**
         * home (0xa6) precedes homeAsUp (0xa7) by the prefix rule. horizontal follows at 0xa8.
         */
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
        /**
         * The jq_ ids run 0xba to 0xc4 without interruption, because no other name sorts inside
         * "jq_".
         */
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
        /**
         * left (0xc7) precedes leftBottom (0xc8) and leftTop (0xc9) as their prefix, and
         * left_images (0xca) follows because 'T' < '_'.
         */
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
        /**
         * line1 (0xcc) and line3 (0xcd) are adjacent, and linearLayout (0xce) follows because '3'
         * (0x33) < 'a'.
         */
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
        /**
         * The md_ ids fill 0xdc to 0xfb. Within them md_colorA, md_colorALabel and md_colorAValue
         * sort by prefix and then 'L' < 'V'.
         */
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
        /**
         * none (0x107) is distinct from NONE (0x0c). normal (0x108) follows it, distinct from
         * NORMAL (0x0d).
         */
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
        /**
         * oahprogressbar (0x111) precedes oaprogresstitle (0x112) because 'h' < 'p' at the third
         * character.
         */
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
        /**
         * right (0x134) precedes rightBottom (0x135), rightTop (0x136) and right_icon (0x137).
         * Upper-case letters sort before '_'.
         */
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
        /**
         * scroll (0x147), scrollIndicatorDown (0x148), scrollIndicatorUp (0x149), scrollView
         * (0x14a), scroll_parent (0x14b), scrollable (0x14c) and scrollview (0x14d) show the full
         * ASCII rule. The suffixes order as prefix, then 'I', then 'V', then '_', then lower case.
         */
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
        /**
         * scrollview (0x14d) and scrollView (0x14a) differ only in case and are separate ids.
         */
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
        /**
         * smallGifView is the last hex-written id, 0x7f0c0162, entry 354.
         */
        @IdRes
        public static final int smallGifView = 0x7f0c0162;
    

        /**
         * The decimal form begins here. 2131493219 minus 0x7f0c0000 (2131492864) is 355, which is
         * 0x163, so smallLabel is 0x7f0c0163 and follows smallGifView directly.
         */
        @IdRes
        public static final int smallLabel = 2131493219;
        /**
         * snackbar_action is 2131493220, that is 0x7f0c0164. Each later decimal value is one more
         * than the one before, so the hex entry of any decimal id is its value minus 2131492864.
         */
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
        /**
         * start is 2131493233, which is 0x7f0c0171 (369). Adding a name between smallLabel and
         * start would shift this number.
         */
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
         * The id tabMode is 2131493239 (0x7f0c0177). R2.attr.tabMode is 0x7f04026e, so the two
         * share a name but not a value.
         */
        @IdRes
        public static final int tabMode = 2131493239;
        @IdRes
        public static final int tablet = 2131493240;
        @IdRes
        public static final int tag_layout_helper_bg = 2131493241;
        /**
         * text (2131493242, 0x17a) precedes text2 (0x17b) by the prefix rule. textSpacerNoButtons
         * follows because 'S' sorts above '2'.
         */
        @IdRes
        public static final int text = 2131493242;
        @IdRes
        public static final int text2 = 2131493243;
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
        /**
         * The id title is 2131493251 (0x7f0c0183). R2.attr.title is 0x7f040293, so only the group
         * prefix decides which one a call uses.
         */
        @IdRes
        public static final int title = 2131493251;
        @IdRes
        public static final int titleDividerNoCustom = 2131493252;
        @IdRes
        public static final int title_container = 2131493253;
        @IdRes
        public static final int title_template = 2131493254;
        /**
         * The id toolbar is 2131493255 (0x7f0c0187), distinct from R2.attr.toolbar (0x7f0402c3).
         * toolbar_center and toolbar_title follow as 0x188 and 0x189.
         */
        @IdRes
        public static final int toolbar = 2131493255;
        @IdRes
        public static final int toolbar_center = 2131493256;
        @IdRes
        public static final int toolbar_title = 2131493257;
        /**
         * top is 2131493258 (0x7f0c018a), while TOP is 0x7f0c0012. topLayout and topPanel come
         * next because 'L' < 'P'.
         */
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
        /**
         * triangle is 2131493267 (0x7f0c0193), while TRIANGLE is 0x7f0c0013.
         */
        @IdRes
        public static final int triangle = 2131493267;
        @IdRes
        public static final int tv = 2131493268;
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
        /**
         * up is 2131493282 (0x7f0c01a2). upush_notification1 and upush_notification2 follow as
         * 0x1a3 and 0x1a4 because "up" is their prefix.
         */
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
        @IdRes
        public static final int viewpager = 2131493290;
        @IdRes
        public static final int viewpager_inner = 2131493291;
        @IdRes
        public static final int visible = 2131493292;
        /**
         * webView (2131493293, 0x1ad), web_parent_layout_id (0x1ae) and webview (0x1af) show the
         * order 'V' < '_' < 'v'. The two webview spellings are separate ids.
         */
        @IdRes
        public static final int webView = 2131493293;
        @IdRes
        public static final int web_parent_layout_id = 2131493294;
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
        /**
         * year is 2131493308 (0x7f0c01bc). Like the other decimal ids it fits a signed int, since
         * 0x7f in the top byte keeps the sign bit clear.
         */
        @IdRes
        public static final int year = 2131493308;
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
         * zoomout is the last id: 2131493314 minus 2131492864 is 450 (0x1c2), matching the 12, 342
         * and 96 fields in the three runs above, 450 in all. No id in the group is repeated.
         */
        @IdRes
        public static final int zoomout = 2131493314;
    }

    /**
     * Holds 191 drawable ids from 2131296257 to 2131296447, all written in decimal. Minus
     * 0x7f090000 (2131296256) they give entries 1 to 0xbf, so the type byte is 0x09. The field is
     * only an id; the image is obtained by passing it to the platform's drawable lookup.
     */
    public static final class drawable {
        /**
         * abc_ab_share_pack_mtrl_alpha is 2131296257, which is 0x7f090001, the first entry of the
         * group.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296257;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296258;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296259;
        @DrawableRes
        public static final int abc_btn_check_material = 2131296260;
        /**
         * The _000 and _015 suffixes keep a fixed width, so their ASCII order is also their
         * numeric order. abc_btn_check_to_on_mtrl_000 is 0x7f090005 and the _015 name is
         * 0x7f090006.
         */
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
        /**
         * _00001 and _00012 are likewise fixed-width. They take 2131296270 and 2131296271, that is
         * 0x0e and 0x0f.
         */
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
        /**
         * The 16dp, 36dp and 48dp names sort by their digits: '1' < '3' < '4'.
         * abc_ic_star_black_16dp is 2131296297 (0x29).
         */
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
        /**
         * abc_vector_test is 2131296351 (0x5f), the last abc_ entry. anim_flag_iceland follows at
         * 0x60.
         */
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
        @DrawableRes
        public static final int bg = 2131296360;
        /**
         * bg_color (2131296361) and bg_progress_dialog (2131296362) precede the bga_banner_ names,
         * because '_' sorts below 'a'.
         */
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
        /**
         * block_canary_icon and block_canary_notification (0x74, 0x75) precede blockquote (0x76)
         * because "block_" < "blockq".
         */
        @DrawableRes
        public static final int block_canary_icon = 2131296372;
        @DrawableRes
        public static final int block_canary_notification = 2131296373;
        @DrawableRes
        public static final int blockquote = 2131296374;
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
         * contact_star_selector (0x7f) precedes contacts_friends_nor (0x80) because '_' < 's'
         * after "contact".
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
        /**
         * emotion_del_selector is 2131296398 (0x8e), the entry right before f001.
         */
        @DrawableRes
        public static final int emotion_del_selector = 2131296398;
        /**
         * f001 is 2131296399, which is 0x7f09008f. The 49 names through f049 are zero-padded to
         * three digits, so ASCII order and numeric order agree and fNNN sits at 0x8e + NNN.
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
        /**
         * f025 is 2131296423 (0x8e + 25 = 0xa7), consistent with the rule that f-number plus 0x8e
         * gives the entry.
         */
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
         * f049 is 2131296447: 0x8e + 49 is 0xbf, which is 191, the number of drawable
         * declarations.
         */
        @DrawableRes
        public static final int f049 = 2131296447;
    }
    /**
     * Holds 677 color ids from 0x7f060001 to 0x7f0602a5. The first 253 are written in decimal and
     * the rest in hex, and both forms continue one sequence. Each field is the id of a color
     * resource, never an ARGB value. Drawing with the id itself instead of the color resolved from
     * it gives an unintended color.
     */
    public static final class color {
        /**
         * Blue is 2131099649, that is 0x7f060001. The capitalised Blue, Green, Orange and Yellow
         * take entries 1 to 4 because upper-case letters sort before every lower-case name.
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
        /**
         * amber50 (2131099685, 0x25) comes after amber400 (0x24) and before amber500 (0x26). Names
         * are compared character by character, so "4" < "5" decides before the length does.
         */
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
        /**
         * background is 2131099699 (0x7f060033). R2.attr.background is 0x7f04004f, a different
         * number for the same name.
         */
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
         * blue is 2131099713, which is 0x7f060041, unrelated to Blue at 0x7f060001. Only letter
         * case separates the two fields.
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
        /**
         * blue_normal (0x4c) and blue_press (0x4d) sort after blue900 (0x4b) because '9' < '_',
         * and before bluea1 (0x4e) because '_' < 'a'.
         */
        @ColorRes
        public static final int blue_normal = 2131099724;
        @ColorRes
        public static final int blue_press = 2131099725;
        /**
         * bluea1 (0x4e) precedes bluea100 (0x4f) as its prefix. Both are separate ids.
         */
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
        /**
         * colorAccent is 2131099769 (0x79). R2.attr.colorAccent is 0x7f040095. The same split
         * holds for colorPrimary and colorPrimaryDark.
         */
        @ColorRes
        public static final int colorAccent = 2131099769;
        @ColorRes
        public static final int colorPrimary = 2131099770;
        @ColorRes
        public static final int colorPrimaryDark = 2131099771;
        /**
         * The digits in color_333333 belong to the name only. The field is 2131099772, that is
         * 0x7f06007c, and the color it stands for must be resolved from that id.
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
        /**
         * color_hei (0x83) precedes color_hei_8 (0x84) by the prefix rule.
         * contact_detail_normal_text_color follows at 0x85.
         */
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
         * darkgray (0x9c), darkgreen (0x9d) and darkgrey (0x9e) are ordered by "gra" < "gre" and
         * then "green" < "grey". The two spellings of the grey name are separate ids.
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
        /**
         * dimgray and dimgrey are distinct ids (0xe6, 0xe7). They sort after the dim_foreground_
         * names because '_' < 'g'.
         */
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
         * dracula_preview_bottom_toolbar_back_text is the last decimal color: 2131099901 minus
         * 0x7f060000 (2131099648) is 253, so its value is 0x7f0600fd.
         */
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_back_text = 2131099901;
    	
	
	
	

		/**
		 * dracula_primary starts the hex-written part at 0x7f0600fe, directly after the decimal
		 * 0x7f0600fd. Switching notation changes nothing in the values.
		 */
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
         * grey1 (0x124), grey100 (0x125), grey1000 (0x126) and grey2 (0x127) follow string order,
         * not numeric order. A number in a name says nothing about where its id falls.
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
        /**
         * grey400 (0x12c) is followed by grey50 (0x12d) and then grey500 (0x12e), by the same
         * character-wise comparison.
         */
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
        /**
         * gw_header_bar_bg_blue and gw_header_bar_bg_red (0x136, 0x137) sort after grey900 because
         * "gw" > "gr".
         */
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
        /**
         * lightgrey (0x184) follows the lightgreen shades because "lightgree" < "lightgrey".
         */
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
        /**
         * md_btn_selected (0x1b2) precedes md_btn_selected_dark (0x1b3) as its prefix.
         */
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
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f0601cb;
        @ColorRes
        public static final int oldlace = 0x7f0601cc;
        @ColorRes
        public static final int olive = 0x7f0601cd;
        @ColorRes
        public static final int olivedrab = 0x7f0601ce;
        /**
         * orange is 0x7f0601cf, separate from Orange at 0x7f060003.
         */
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
        /**
         * red450 (0x21d) and red550 (0x220) sit between the hundreds by character order: red400 <
         * red450 < red50 < red500 < red550 < red600.
         */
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
         * seaShell (0x230) sorts before seagreen (0x231) because 'S' (0x53) < 'g' (0x67).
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
    

        /**
         * The one-line form puts the annotation on the same line as the field. This changes
         * neither the annotation's target nor the value 0x7f060245, which continues the sequence
         * after snackbar_background_color (0x244).
         */
        @ColorRes public static final int snow                            = 0x7f060245;
        @ColorRes public static final int springgreen                     = 0x7f060246;
        @ColorRes public static final int steelblue                       = 0x7f060247;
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
         * The name textcoclor_button2 is used as it stands. Its value 0x7f06025e only reflects its
         * place between teala700 and thistle.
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
        /**
         * white is 0x7f06027c. whiteSmoke (0x27d) and whitesmoke (0x27e) follow as separate ids,
         * ordered because 'S' < 's'.
         */
        @ColorRes public static final int white                           = 0x7f06027c;
        @ColorRes public static final int whiteSmoke                      = 0x7f06027d;
        @ColorRes public static final int whitesmoke                      = 0x7f06027e;
        /**
         * yellow is 0x7f06027f, separate from Yellow at 0x7f060004.
         */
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
        /**
         * yellow_normal (0x28a) sorts after yellow900 and before yellowa100 because '9' < '_' <
         * 'a'.
         */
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
         * This is the last color: 0x2a5 is 677, matching 253 decimal plus 424 hex declarations, so
         * the group's values are each used once.
         */
        @ColorRes public static final int zhihu_primary_dark              = 0x7f0602a5;
    }

    /**
     * Holds 45 dimension ids from 2131231073 to 2131231117, written in decimal. Minus 0x7f080000
     * (2131230720) these are entries 0x161 to 0x18d, so the type byte is 0x08. Each field is an
     * id; the size in pixels comes from the platform's dimension lookup on that id.
     */
    public static final class dimen {
        /**
         * notification_large_icon_height is 2131231073, which is 0x7f080161, the first value in
         * this group.
         */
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
        /**
         * notification_top_pad (0x16a) precedes notification_top_pad_large_text (0x16b) as its
         * prefix.
         */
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
         * sp_12 is 2131231101 (0x7f08017d). The number in the name is not the value: resolve the
         * id for the size. sp_14 and sp_16 follow as 0x17e and 0x17f.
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
        /**
         * textSize20sp (0x182) precedes text_size_24px (0x183) because 'S' (0x53) < '_' (0x5F).
         */
        @DimenRes
        public static final int textSize20sp = 2131231106;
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
         * This is the last dimension id: 2131231117 minus 2131230720 is 397, which is 0x18d.
         * Counting from 0x161 that covers 45 values, one per declaration.
         */
        @DimenRes
        public static final int umeng_socialize_pad_window_width = 2131231117;
    }

    /**
     * Holds 12 boolean resource ids from 0x7f050001 to 0x7f05000c. A field is never true or false
     * itself; the flag comes from the platform's boolean lookup on the id.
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
        /**
         * md_is_tablet is the id 0x7f05000b. Any test of the field's number says nothing about the
         * device; only the resolved resource answers that.
         */
        @BoolRes public static final int md_is_tablet                               = 0x7f05000b;
        /**
         * pickerview_customTextSize is the last boolean id, 0x7f05000c, which is 12, matching the
         * 12 declarations.
         */
        @BoolRes public static final int pickerview_customTextSize                   = 0x7f05000c;
    }

    public static final class attr {
        /**
         * SwipeBackLayoutStyle is 0x7f040001 because its capital 'S' sorts below every lower-case
         * name in the group.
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
         * alpha (0x2f) precedes alphabeticModifiers (0x30) as its prefix. The id group's alpha
         * (0x7f0c0038) is a different number.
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
         * background (0x4f) precedes backgroundColor and the other background names (0x50 to 0x54)
         * by the prefix rule.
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
        /**
         * borderWidth (0x6f) precedes borderlessButtonStyle (0x70) because 'W' < 'l'.
         */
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
         * A field named color inside attr does not clash with the nested class R2.color. Java
         * keeps field and type names apart, so R2.attr.color is the int 0x7f040094 while R2.color
         * is a class.
         */
        @AttrRes public static final int color                     = 0x7f040094;
        /**
         * colorAccent here is 0x7f040095, the attribute id. R2.color.colorAccent is 0x7f060079,
         * the color id.
         */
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
         * counterMode, 0x7f0400b1, is the last value of the first run. The next declared attribute
         * starts at 0x7f0401d5.
         */
        @AttrRes public static final int counterMode                = 0x7f0400b1;
    


        /**
         * pstsUnderlineHeight is 0x7f0401d5 and opens the second run. From here each declaration
         * adds one up to windowNoTitle.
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

        /**
         * ptrSubHeaderTextAppearance (0x1e8) precedes ptr_content (0x1e9) because 'S' < '_'. The
         * camel-case ptr names all come before the underscored ones.
         */
        @AttrRes
        public static final int ptrSubHeaderTextAppearance = 0x7f0401e8;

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

        /**
         * rightEdgeSwipeOffset (0x1fa) precedes right_bottom_corner (0x1fb) because 'E' < '_'.
         */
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

        /**
         * The attribute showTitle (0x223) and R2.id.showTitle (0x7f0c0160) share a name but not a
         * value. show_mode (0x224) follows because 'T' < '_'.
         */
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
         * strokeColor, strokeWidth, stroke_color and stroke_width are four separate ids, 0x257 to
         * 0x25a. Camel-case names sort before the underscored ones.
         */
        @AttrRes
        public static final int strokeColor = 0x7f040257;

        @AttrRes
        public static final int strokeWidth = 0x7f040258;

        @AttrRes
        public static final int stroke_color = 0x7f040259;

        @AttrRes
        public static final int stroke_width = 0x7f04025a;

        /**
         * A field named style is legal here and holds 0x7f04025b. It has no link to any style
         * resource group.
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

        /**
         * The attribute tabMode is 0x7f04026e, not R2.id.tabMode (0x7f0c0177).
         */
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
         * textColorSearchUrl (0x284) precedes text_fill_color (0x285) because 'C' < '_' at the
         * fifth character.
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

        /**
         * The attribute title is 0x7f040293, while R2.id.title is 0x7f0c0183. titleEnabled and the
         * other title names follow as 0x294 to 0x29e.
         */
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

        /**
         * tl_textUnselectColor (0x2be) precedes tl_textsize (0x2bf) because 'U' < 's'.
         */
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

        /**
         * The attribute toolbar is 0x7f0402c3, while R2.id.toolbar is 0x7f0c0187. toolbarId
         * follows as its extension at 0x2c4.
         */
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
         * The tr_ names take 0x2cd to 0x2de and sort before track (0x2df) because '_' < 'a'.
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
         * windowNoTitle is the last attribute, 0x7f0402f5. From 0x1d5 that is 289 values, matching
         * the 289 declarations of the second run.
         */
        @AttrRes
        public static final int windowNoTitle = 0x7f0402f5;
    }

    /**
     * Holds two array resource ids, 0x7f030001 and 0x7f030002, with type byte 0x03. The fields
     * name arrays; the contents come from the platform's array lookup.
     */
    public static final class array {
        @ArrayRes
        public static final int jazzy_effects = 0x7f030001;

        /**
         * jazzy_effects_ch follows jazzy_effects because the shorter name is its prefix, which
         * gives it 0x7f030002.
         */
        @ArrayRes
        public static final int jazzy_effects_ch = 0x7f030002;
    }
}
