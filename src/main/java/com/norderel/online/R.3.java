package com.norderel.online;

public final class R {

	public static final class layout {

		public static final int about_us_fragment = 0x7f030000;

		public static final int activity_area_radio_filter = 0x7f030001;

		public static final int activity_four_parameter_single = 0x7f030002;

		public static final int add_volunteer_fragment = 0x7f030003;

		public static final int attention_fragment = 0x7f030004;

		public static final int bug_goods_fragment = 0x7f030005;

		public static final int commnet_fragment = 0x7f030006;

		public static final int common_gv_sub_fragment = 0x7f030007;

		public static final int common_lv_layout = 0x7f030008;

		public static final int common_lv_sub_fragment = 0x7f030009;

		public static final int companylayout = 0x7f03000a;

		public static final int dialog_account = 0x7f03000b;

		public static final int dialog_camare = 0x7f03000c;

		public static final int dialog_first_login_notice = 0x7f03000d;

		public static final int dialog_four_share = 0x7f03000e;

		public static final int dialog_get_red_bag = 0x7f03000f;

		public static final int dialog_normal_select = 0x7f030010;

		public static final int dialog_other_user_login_warn = 0x7f030011;

		public static final int dialog_publish = 0x7f030012;

		public static final int dialog_support_by_bank = 0x7f030013;

		public static final int dialog_support_psw = 0x7f030014;

		public static final int discover_fragment = 0x7f030015;

		public static final int dream_bag_detail_fragment = 0x7f030016;

		public static final int dream_fragment = 0x7f030017;

		public static final int dream_integral_ranking_fragment = 0x7f030018;

		public static final int dream_processbar = 0x7f030019;

		public static final int dream_search_fragment = 0x7f03001a;

		public static final int edit_auth_name_fragment = 0x7f03001b;

		public static final int edit_info_fragment = 0x7f03001c;

		public static final int edit_text_fragment = 0x7f03001d;

		public static final int feedback_fragment = 0x7f03001e;

		public static final int first_fragment = 0x7f03001f;

		public static final int foot_contacts = 0x7f030020;

		public static final int foot_dream_circle_message = 0x7f030021;

		public static final int fragment_items = 0x7f030022;

		public static final int fragment_tiny = 0x7f030023;

		public static final int friend_fragment = 0x7f030024;

		public static final int friend_info_fragment = 0x7f030025;

		public static final int get_bonus_detail_fragment = 0x7f030026;

		public static final int get_bonus_fragment = 0x7f030027;

		public static final int goods_search_fragment = 0x7f030028;

		public static final int grid_password_divider = 0x7f030029;

		public static final int grid_password_textview = 0x7f03002a;

		public static final int gridpasswordview = 0x7f03002b;

		public static final int guide_activity = 0x7f03002c;

		public static final int gxapk = 0x7f03002d;

		public static final int header_daily = 0x7f03002e;

		public static final int header_dream_child = 0x7f03002f;

		public static final int header_dream_circle = 0x7f030030;

		public static final int header_friend = 0x7f030031;

		public static final int header_integral = 0x7f030032;

		public static final int hot_dreamfragment = 0x7f030033;

		public static final int input_bank_card_fragment = 0x7f030034;

		public static final int input_money_fragment = 0x7f030035;

		public static final int item_add_volunteer = 0x7f030036;

		public static final int item_avatar = 0x7f030037;

		public static final int item_bank = 0x7f030038;

		public static final int item_bonus = 0x7f030039;

		public static final int item_buy_order = 0x7f03003a;

		public static final int item_camera_dialog = 0x7f03003b;

		public static final int item_check_attention = 0x7f03003c;

		public static final int item_comment = 0x7f03003d;

		public static final int item_daily_pic = 0x7f03003e;

		public static final int item_daily_pics = 0x7f03003f;

		public static final int item_dream_circle_message = 0x7f030040;

		public static final int item_dream_detail_support_way = 0x7f030041;

		public static final int item_dream_gv = 0x7f030042;

		public static final int item_dream_header = 0x7f030043;

		public static final int item_dream_integral_ranking = 0x7f030044;

		public static final int item_dream_return_way = 0x7f030045;

		public static final int item_edit_add = 0x7f030046;

		public static final int item_first = 0x7f030047;

		public static final int item_first_dream = 0x7f030048;

		public static final int item_friend = 0x7f030049;

		public static final int item_gallery_pic = 0x7f03004a;

		public static final int item_get_pic = 0x7f03004b;

		public static final int item_info_work_awards = 0x7f03004c;

		public static final int item_integral = 0x7f03004d;

		public static final int item_lv_filter_single = 0x7f03004e;

		public static final int item_message = 0x7f03004f;

		public static final int item_my_order = 0x7f030050;

		public static final int item_photo_view = 0x7f030051;

		public static final int item_red_bag_detail = 0x7f030052;

		public static final int item_red_bag_grab_detail = 0x7f030053;

		public static final int item_search_friend = 0x7f030054;

		public static final int item_sell_order = 0x7f030055;

		public static final int item_tiny_create = 0x7f030056;

		public static final int item_tiny_create_comment = 0x7f030057;

		public static final int item_verify_msg = 0x7f030058;

		public static final int item_volunteer = 0x7f030059;

		public static final int item_wallet_detail = 0x7f03005a;

		public static final int joinperson = 0x7f03005b;

		public static final int layout_add_awards = 0x7f03005c;

		public static final int layout_add_return_way = 0x7f03005d;

		public static final int layout_add_work = 0x7f03005e;

		public static final int layout_banner = 0x7f03005f;

		public static final int layout_bg_simple_line = 0x7f030060;

		public static final int layout_comment_list = 0x7f030061;

		public static final int layout_daily_one = 0x7f030062;

		public static final int layout_direction = 0x7f030063;

		public static final int layout_dream_bottom = 0x7f030064;

		public static final int layout_edit_text = 0x7f030065;

		public static final int layout_search_bar = 0x7f030066;

		public static final int layout_tiny_create_bottom = 0x7f030067;

		public static final int loading_activity = 0x7f030068;

		public static final int login_activity = 0x7f030069;

		public static final int main = 0x7f03006a;

		public static final int main_list_fragment = 0x7f03006b;

		public static final int main_photoview = 0x7f03006c;

		public static final int me_fragment = 0x7f03006d;

		public static final int message_fragment = 0x7f03006e;

		public static final int modify_psw_fragment = 0x7f03006f;

		public static final int my_ting_create_fragment = 0x7f030070;

		public static final int nearby_dreamfragment = 0x7f030071;

		public static final int new_dreamfragment = 0x7f030072;

		public static final int online_processbar = 0x7f030073;

		public static final int order_detail_fragment = 0x7f030074;

		public static final int other_user_info_fragment = 0x7f030075;

		public static final int output_money_fragment = 0x7f030076;

		public static final int pic_selector_activity = 0x7f030077;

		public static final int pic_selector_grid_item = 0x7f030078;

		public static final int pic_selector_list_dir = 0x7f030079;

		public static final int pic_selector_list_dir_item = 0x7f03007a;

		public static final int product_radio_button = 0x7f03007b;

		public static final int progress_layout = 0x7f03007c;

		public static final int publish_daily_fragment = 0x7f03007d;

		public static final int publish_dream_fragment = 0x7f03007e;

		public static final int publish_tiny_create_fragment = 0x7f03007f;

		public static final int rc_ac_albums = 0x7f030080;

		public static final int rc_ac_camera = 0x7f030081;

		public static final int rc_ac_preview = 0x7f030082;

		public static final int rc_ac_selected_pictrue = 0x7f030083;

		public static final int rc_ac_webview = 0x7f030084;

		public static final int rc_activity = 0x7f030085;

		public static final int rc_calledside_layout = 0x7f030086;

		public static final int rc_callside_layout = 0x7f030087;

		public static final int rc_fr_conversation = 0x7f030088;

		public static final int rc_fr_conversation_member_list = 0x7f030089;

		public static final int rc_fr_conversationlist = 0x7f03008a;

		public static final int rc_fr_dialog_alter = 0x7f03008b;

		public static final int rc_fr_messageinput = 0x7f03008c;

		public static final int rc_fr_messagelist = 0x7f03008d;

		public static final int rc_fr_photo = 0x7f03008e;

		public static final int rc_fr_photo2 = 0x7f03008f;

		public static final int rc_fr_public_service_inf = 0x7f030090;

		public static final int rc_fr_public_service_search = 0x7f030091;

		public static final int rc_fr_public_service_sub_list = 0x7f030092;

		public static final int rc_fr_test = 0x7f030093;

		public static final int rc_fragment_base_setting = 0x7f030094;

		public static final int rc_item_albums = 0x7f030095;

		public static final int rc_item_app_service_conversation = 0x7f030096;

		public static final int rc_item_base_conversation = 0x7f030097;

		public static final int rc_item_conversation = 0x7f030098;

		public static final int rc_item_conversation_member = 0x7f030099;

		public static final int rc_item_discussion_conversation = 0x7f03009a;

		public static final int rc_item_discussion_notification_message = 0x7f03009b;

		public static final int rc_item_group_conversation = 0x7f03009c;

		public static final int rc_item_image_message = 0x7f03009d;

		public static final int rc_item_information_notification_message = 0x7f03009e;

		public static final int rc_item_location_message = 0x7f03009f;

		public static final int rc_item_message = 0x7f0300a0;

		public static final int rc_item_preview_fragment = 0x7f0300a1;

		public static final int rc_item_progress = 0x7f0300a2;

		public static final int rc_item_public_service_conversation = 0x7f0300a3;

		public static final int rc_item_public_service_input_menu = 0x7f0300a4;

		public static final int rc_item_public_service_input_menu_item = 0x7f0300a5;

		public static final int rc_item_public_service_input_menus = 0x7f0300a6;

		public static final int rc_item_public_service_list = 0x7f0300a7;

		public static final int rc_item_public_service_message = 0x7f0300a8;

		public static final int rc_item_public_service_multi_rich_content_message = 0x7f0300a9;

		public static final int rc_item_public_service_rich_content_message = 0x7f0300aa;

		public static final int rc_item_public_service_search = 0x7f0300ab;

		public static final int rc_item_rich_content_message = 0x7f0300ac;

		public static final int rc_item_system_conversation = 0x7f0300ad;

		public static final int rc_item_text_message = 0x7f0300ae;

		public static final int rc_item_voice_message = 0x7f0300af;

		public static final int rc_ui_voice_cover = 0x7f0300b0;

		public static final int rc_wi_block = 0x7f0300b1;

		public static final int rc_wi_block_popup = 0x7f0300b2;

		public static final int rc_wi_emoji_grid = 0x7f0300b3;

		public static final int rc_wi_emoji_txt = 0x7f0300b4;

		public static final int rc_wi_ext_pager = 0x7f0300b5;

		public static final int rc_wi_input = 0x7f0300b6;

		public static final int rc_wi_notice = 0x7f0300b7;

		public static final int rc_wi_notification_loading = 0x7f0300b8;

		public static final int rc_wi_plugins = 0x7f0300b9;

		public static final int rc_wi_text_btn = 0x7f0300ba;

		public static final int rc_wi_txt_provider = 0x7f0300bb;

		public static final int rc_wi_vo_popup = 0x7f0300bc;

		public static final int rc_wi_vo_provider = 0x7f0300bd;

		public static final int red_bag_detail_fragment = 0x7f0300be;

		public static final int red_bag_distribute_fragment = 0x7f0300bf;

		public static final int red_bag_fragment = 0x7f0300c0;

		public static final int red_bag_grab_detail_fragment = 0x7f0300c1;

		public static final int red_bag_show_fragment = 0x7f0300c2;

		public static final int refresh_footer = 0x7f0300c3;

		public static final int refresh_header = 0x7f0300c4;

		public static final int register_activity = 0x7f0300c5;

		public static final int rong_conversion_activity = 0x7f0300c6;

		public static final int scan_qrcode_fragment = 0x7f0300c7;

		public static final int search_bar = 0x7f0300c8;

		public static final int search_fragment = 0x7f0300c9;

		public static final int select_set_pay_psw_fragment = 0x7f0300ca;

		public static final int selectbank = 0x7f0300cb;

		public static final int send_single_info_fragment = 0x7f0300cc;

		public static final int set_pay_psw_fragment = 0x7f0300cd;

		public static final int set_time_dialog = 0x7f0300ce;

		public static final int set_volunteer_post_fragment = 0x7f0300cf;

		public static final int setting_fragment = 0x7f0300d0;

		public static final int show_qr_code_fragment = 0x7f0300d1;

		public static final int sub_activity = 0x7f0300d2;

		public static final int support_list_fragment = 0x7f0300d3;

		public static final int third_login_activity = 0x7f0300d4;

		public static final int tiny_create_commnet_fragment = 0x7f0300d5;

		public static final int tiny_create_detail_fragment = 0x7f0300d6;

		public static final int top_bar = 0x7f0300d7;

		public static final int top_bar_main = 0x7f0300d8;

		public static final int volunteer_fragment = 0x7f0300d9;

		public static final int wallet_fragment = 0x7f0300da;

		public static final int webview_fragment = 0x7f0300db;

		public static final int wheel_text_item = 0x7f0300dc;
	}

	public static final class integer {
		public static final int rc_audio_encoding_bit_rate = 0x7f0c0000;

		public static final int rc_chatroom_first_pull_message_count = 0x7f0c0001;

		public static final int rc_image_quality = 0x7f0c0002;

		public static final int rc_image_size = 0x7f0c0003;

		public static final int spb_default_interpolator = 0x7f0c0004;

		public static final int spb_default_sections_count = 0x7f0c0005;
	}

	public static final class id {

		public static final int C = 0x7f0b004b;

		public static final int CE = 0x7f0b004c;

		public static final int CES = 0x7f0b004d;

		public static final int CS = 0x7f0b004e;

		public static final int CSE = 0x7f0b004f;

		public static final int CameraFrame = 0x7f0b037c;

		public static final int EC = 0x7f0b0050;

		public static final int ECS = 0x7f0b0051;

		public static final int RCFill = 0x7f0b0054;

		public static final int RCStroke = 0x7f0b0055;

		public static final int SC = 0x7f0b0052;

		public static final int SCE = 0x7f0b0053;

		public static final int aabbcc = 0x7f0b00f0;

		public static final int account = 0x7f0b0330;

		public static final int answer_id = 0x7f0b031e;

		public static final int auto_focus = 0x7f0b0000;

		public static final int bottom = 0x7f0b00ef;

		public static final int bt = 0x7f0b01cb;

		public static final int bt_accept = 0x7f0b0222;

		public static final int bt_apply = 0x7f0b01cf;

		public static final int bt_awards_cancel = 0x7f0b023c;

		public static final int bt_awards_confirm = 0x7f0b023b;

		public static final int bt_bound = 0x7f0b03d5;

		public static final int bt_buy = 0x7f0b0271;

		public static final int bt_chat = 0x7f0b0270;

		public static final int bt_comment = 0x7f0b026b;

		public static final int bt_confirm = 0x7f0b00c9;

		public static final int bt_contact = 0x7f0b02c0;

		public static final int bt_distribute = 0x7f0b0362;

		public static final int bt_in_put = 0x7f0b0364;

		public static final int bt_login = 0x7f0b00c3;

		public static final int bt_out_put = 0x7f0b0363;

		public static final int bt_r = 0x7f0b0063;

		public static final int bt_register = 0x7f0b00c4;

		public static final int bt_remove = 0x7f0b03aa;

		public static final int bt_return_way_cancel = 0x7f0b024d;

		public static final int bt_return_way_confirm = 0x7f0b024c;

		public static final int bt_save = 0x7f0b0290;

		public static final int bt_search = 0x7f0b037f;

		public static final int bt_send = 0x7f0b035d;

		public static final int bt_send_comment = 0x7f0b026c;

		public static final int bt_share = 0x7f0b026a;

		public static final int bt_submit = 0x7f0b008b;

		public static final int bt_support = 0x7f0b0183;

		public static final int bt_support_show = 0x7f0b00f3;

		public static final int bt_top_bar_back = 0x7f0b03d9;

		public static final int bt_top_bar_right = 0x7f0b03de;

		public static final int bt_verify = 0x7f0b037a;

		public static final int bt_work_cancel = 0x7f0b025d;

		public static final int bt_work_confirm = 0x7f0b025c;

		public static final int btn_cancel = 0x7f0b0315;

		public static final int btn_isOK = 0x7f0b0317;

		public static final int button1 = 0x7f0b0328;

		public static final int call_finish = 0x7f0b031f;

		public static final int calling_state = 0x7f0b0323;

		public static final int cb_assistant = 0x7f0b03a9;

		public static final int cb_commander = 0x7f0b03a5;

		public static final int cb_director = 0x7f0b03a3;

		public static final int cb_divorced = 0x7f0b012a;

		public static final int cb_judge = 0x7f0b02f6;

		public static final int cb_married = 0x7f0b0129;

		public static final int cb_position = 0x7f0b0301;

		public static final int cb_spinsterhood = 0x7f0b0128;

		public static final int cb_vice_commander = 0x7f0b03a7;

		public static final int center = 0x7f0b0042;

		public static final int centerCrop = 0x7f0b0043;

		public static final int centerInside = 0x7f0b0044;

		public static final int checkBox2rl = 0x7f0b022b;

		public static final int checkBox3js = 0x7f0b022c;

		public static final int checkBox4pp = 0x7f0b022d;

		public static final int checkBox5cd = 0x7f0b022e;

		public static final int checkBox6gd = 0x7f0b022f;

		public static final int checkBox6qt = 0x7f0b0230;

		public static final int checkBoxjj = 0x7f0b022a;

		public static final int checkbox_female = 0x7f0b0126;

		public static final int checkbox_male = 0x7f0b0125;

		public static final int churanggufli = 0x7f0b03b8;

		public static final int circle = 0x7f0b003e;

		public static final int companyimage = 0x7f0b00f4;

		public static final int container = 0x7f0b031b;

		public static final int content_frame = 0x7f0b027e;

		public static final int crgf = 0x7f0b03ba;

		public static final int db_time = 0x7f0b00f5;

		public static final int decode = 0x7f0b0001;

		public static final int decode_failed = 0x7f0b0002;

		public static final int decode_succeeded = 0x7f0b0003;

		public static final int description = 0x7f0b0333;

		public static final int dfmoney = 0x7f0b03c5;

		public static final int dialog = 0x7f0b016a;

		public static final int dialog_camera_list = 0x7f0b00c7;

		public static final int dialog_camera_title_ln = 0x7f0b00c5;

		public static final int dialog_camera_title_tv = 0x7f0b00c6;

		public static final int edit = 0x7f0b008d;

		public static final int eembmoney = 0x7f0b03c6;

		public static final int eewq = 0x7f0b03cb;

		public static final int eightck = 0x7f0b0231;

		public static final int encode_failed = 0x7f0b0004;

		public static final int encode_succeeded = 0x7f0b0005;

		public static final int enter = 0x7f0b0334;

		public static final int et = 0x7f0b0155;

		public static final int et_account = 0x7f0b0276;

		public static final int et_address = 0x7f0b008a;

		public static final int et_again_psw = 0x7f0b02ae;

		public static final int et_auth_name = 0x7f0b0120;

		public static final int et_awards_name_detail = 0x7f0b0236;

		public static final int et_bank = 0x7f0b01bd;

		public static final int et_card = 0x7f0b01c0;

		public static final int et_comment = 0x7f0b026d;

		public static final int et_contact = 0x7f0b015a;

		public static final int et_dream_name_detail = 0x7f0b02fb;

		public static final int et_email = 0x7f0b0134;

		public static final int et_experience = 0x7f0b0154;

		public static final int et_explain = 0x7f0b012d;

		public static final int et_four_detail = 0x7f0b024b;

		public static final int et_harvest = 0x7f0b02f1;

		public static final int et_hobby = 0x7f0b0130;

		public static final int et_input_name = 0x7f0b0085;

		public static final int et_input_phone = 0x7f0b0088;

		public static final int et_introduce = 0x7f0b0304;

		public static final int et_key_word = 0x7f0b0067;

		public static final int et_league = 0x7f0b0143;

		public static final int et_message = 0x7f0b039e;

		public static final int et_name_detail = 0x7f0b0312;

		public static final int et_new_psw = 0x7f0b02ac;

		public static final int et_num = 0x7f0b007e;

		public static final int et_old_psw = 0x7f0b02aa;

		public static final int et_one = 0x7f0b0243;

		public static final int et_output_money = 0x7f0b02e2;

		public static final int et_output_name = 0x7f0b01c6;

		public static final int et_pay = 0x7f0b0182;

		public static final int et_performance = 0x7f0b0146;

		public static final int et_price = 0x7f0b0313;

		public static final int et_psw = 0x7f0b0278;

		public static final int et_real_name = 0x7f0b0122;

		public static final int et_red_bag_money = 0x7f0b0350;

		public static final int et_red_bag_num = 0x7f0b0353;

		public static final int et_search = 0x7f0b0167;

		public static final int et_specialty = 0x7f0b0140;

		public static final int et_suggest = 0x7f0b0158;

		public static final int et_three = 0x7f0b0249;

		public static final int et_two = 0x7f0b0246;

		public static final int et_verify = 0x7f0b037b;

		public static final int et_volunteer_group = 0x7f0b030a;

		public static final int et_work_company_detail = 0x7f0b0251;

		public static final int et_work_position_detail = 0x7f0b0254;

		public static final int fi = 0x7f0b0112;

		public static final int fitCenter = 0x7f0b0045;

		public static final int fitEnd = 0x7f0b0046;

		public static final int fitStart = 0x7f0b0047;

		public static final int fitXY = 0x7f0b0048;

		public static final int fl = 0x7f0b0198;

		public static final int focusCrop = 0x7f0b0049;

		public static final int follow = 0x7f0b0335;

		public static final int func = 0x7f0b0332;

		public static final int gdimage = 0x7f0b039b;

		public static final int gfimage = 0x7f0b038d;

		public static final int gongshangb = 0x7f0b0386;

		public static final int gpv = 0x7f0b039f;

		public static final int gpv_normal = 0x7f0b00e2;

		public static final int gridView_comm = 0x7f0b0162;

		public static final int gsimage = 0x7f0b0387;

		public static final int guangdab = 0x7f0b039a;

		public static final int guangfab = 0x7f0b038c;

		public static final int gv = 0x7f0b008f;

		public static final int gv_he_attention_dream = 0x7f0b02dc;

		public static final int gv_he_dream = 0x7f0b02cd;

		public static final int gv_he_participate_dream = 0x7f0b02d7;

		public static final int gv_he_support_dream = 0x7f0b02d2;

		public static final int gv_hot = 0x7f0b0118;

		public static final int gv_nearby = 0x7f0b0115;

		public static final int gv_newest = 0x7f0b011b;

		public static final int gv_pic = 0x7f0b02f3;

		public static final int hands_off_id = 0x7f0b0326;

		public static final int horizontal = 0x7f0b0040;

		public static final int horizontalScrollView = 0x7f0b015c;

		public static final int id_bottom_ly = 0x7f0b02e3;

		public static final int id_choose_dir = 0x7f0b02e4;

		public static final int id_dir_item_count = 0x7f0b02ec;

		public static final int id_dir_item_name = 0x7f0b02eb;

		public static final int id_gridView = 0x7f0b02e6;

		public static final int id_item_select = 0x7f0b0293;

		public static final int id_list_dir = 0x7f0b02e9;

		public static final int id_total_count = 0x7f0b02e5;

		public static final int imagemyxxtop = 0x7f0b03e3;

		public static final int imageoutxxtop = 0x7f0b03e2;

		public static final int img1 = 0x7f0b015e;

		public static final int immm = 0x7f0b036b;

		public static final int inputView = 0x7f0b0184;

		public static final int introduction = 0x7f0b033f;

		public static final int item_dialog_text = 0x7f0b01d6;

		public static final int item_touch_helper_previous_elevation = 0x7f0b0006;

		public static final int ivClearText = 0x7f0b0168;

		public static final int iv_add = 0x7f0b007f;

		public static final int iv_add_awards = 0x7f0b014f;

		public static final int iv_add_work = 0x7f0b0149;

		public static final int iv_attention = 0x7f0b0103;

		public static final int iv_awards_go = 0x7f0b0239;

		public static final int iv_bag = 0x7f0b021f;

		public static final int iv_bb = 0x7f0b0361;

		public static final int iv_bottom_bar_discover = 0x7f0b0289;

		public static final int iv_bottom_bar_dream = 0x7f0b0282;

		public static final int iv_bottom_bar_friend = 0x7f0b0285;

		public static final int iv_bottom_bar_me = 0x7f0b028c;

		public static final int iv_close = 0x7f0b00d9;

		public static final int iv_comment = 0x7f0b0194;

		public static final int iv_comment_go = 0x7f0b0264;

		public static final int iv_crreturn_way = 0x7f0b03b9;

		public static final int iv_degree = 0x7f0b013c;

		public static final int iv_del = 0x7f0b01ba;

		public static final int iv_delete = 0x7f0b01f2;

		public static final int iv_diary = 0x7f0b00e5;

		public static final int iv_diary_go = 0x7f0b010a;

		public static final int iv_direction = 0x7f0b0267;

		public static final int iv_dream_bag = 0x7f0b02a6;

		public static final int iv_dream_integral = 0x7f0b00ee;

		public static final int iv_dream_name_del = 0x7f0b02fa;

		public static final int iv_dream_status = 0x7f0b0204;

		public static final int iv_dream_type_go = 0x7f0b02fe;

		public static final int iv_edit_user_info = 0x7f0b0295;

		public static final int iv_end_go = 0x7f0b025a;

		public static final int iv_gender = 0x7f0b0216;

		public static final int iv_go = 0x7f0b010e;

		public static final int iv_go_return_way = 0x7f0b030d;

		public static final int iv_has_child = 0x7f0b0213;

		public static final int iv_he_attention_go = 0x7f0b02da;

		public static final int iv_he_dream_go = 0x7f0b02cb;

		public static final int iv_he_participate_go = 0x7f0b02d5;

		public static final int iv_he_support = 0x7f0b02d0;

		public static final int iv_hot_go = 0x7f0b0117;

		public static final int iv_integral = 0x7f0b00ec;

		public static final int iv_left = 0x7f0b0197;

		public static final int iv_like = 0x7f0b0191;

		public static final int iv_my_daily = 0x7f0b029a;

		public static final int iv_my_dream = 0x7f0b029c;

		public static final int iv_my_qr_code = 0x7f0b0296;

		public static final int iv_nearby_go = 0x7f0b0114;

		public static final int iv_newest_go = 0x7f0b011a;

		public static final int iv_participate_bag = 0x7f0b02a0;

		public static final int iv_pic_text = 0x7f0b00d7;

		public static final int iv_qq = 0x7f0b00bf;

		public static final int iv_qrcode = 0x7f0b03b6;

		public static final int iv_ranking = 0x7f0b01f0;

		public static final int iv_red_bg = 0x7f0b035e;

		public static final int iv_reduce = 0x7f0b007c;
	}
}
