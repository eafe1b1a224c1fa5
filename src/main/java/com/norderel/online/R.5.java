package com.norderel.online;

public final class R {

    public static final class drawable {
        public static final int publish_icon_3=0x7f0200ce;
        public static final int qc_item=0x7f0200cf;
        public static final int qidon=0x7f0200d0;
        public static final int qr_code=0x7f0200d1;
        public static final int radio_1=0x7f0200d2;
        public static final int radio_2=0x7f0200d3;
        public static final int radio_red=0x7f0200d4;
        public static final int radio_red2=0x7f0200d5;
        public static final int rc_add_people=0x7f0200d6;
        public static final int rc_an_voice_receive=0x7f0200d7;
        public static final int rc_an_voice_sent=0x7f0200d8;
        public static final int rc_bar_back=0x7f0200d9;
        public static final int rc_bar_logo=0x7f0200da;
        public static final int rc_bar_more=0x7f0200db;
        public static final int rc_bg_albums_spinner=0x7f0200dc;
        public static final int rc_bg_conversation_time=0x7f0200dd;
        public static final int rc_bg_editinput=0x7f0200de;
        public static final int rc_bg_item=0x7f0200df;
        public static final int rc_bg_menu=0x7f0200e0;
        public static final int rc_bg_text_hover=0x7f0200e1;
        public static final int rc_bg_text_normal=0x7f0200e2;
        public static final int rc_bg_voice_popup=0x7f0200e3;
        public static final int rc_btn_answer_selector=0x7f0200e4;
        public static final int rc_btn_finish_selector=0x7f0200e5;
        public static final int rc_btn_hands_free_selector=0x7f0200e6;
        public static final int rc_btn_input=0x7f0200e7;
        public static final int rc_btn_over_selector=0x7f0200e8;
        public static final int rc_btn_pub_service_enter_hover=0x7f0200e9;
        public static final int rc_btn_pub_service_enter_normal=0x7f0200ea;
        public static final int rc_btn_pub_service_follow_hover=0x7f0200eb;
        public static final int rc_btn_pub_service_follow_normal=0x7f0200ec;
        public static final int rc_btn_public_service_enter_selector=0x7f0200ed;
        public static final int rc_btn_public_service_unfollow_selector=0x7f0200ee;
        public static final int rc_btn_refuse_selector=0x7f0200ef;
        public static final int rc_btn_send=0x7f0200f0;
        public static final int rc_btn_send_hover=0x7f0200f1;
        public static final int rc_btn_send_normal=0x7f0200f2;
        public static final int rc_btn_sound_off_selector=0x7f0200f3;
        public static final int rc_btn_voice=0x7f0200f4;
        public static final int rc_btn_voice_hover=0x7f0200f5;
        public static final int rc_btn_voice_normal=0x7f0200f6;
        public static final int rc_call_answer=0x7f0200f7;
        public static final int rc_call_answer_down=0x7f0200f8;
        public static final int rc_call_over=0x7f0200f9;
        public static final int rc_call_over_down=0x7f0200fa;
        public static final int rc_call_refuse=0x7f0200fb;
        public static final int rc_call_refuse_down=0x7f0200fc;
        public static final int rc_checkbox_normal=0x7f0200fd;
        public static final int rc_checkbox_pressed=0x7f0200fe;
        public static final int rc_conversation_list_msg_send_failure=0x7f0200ff;
        public static final int rc_conversation_list_msg_sending=0x7f020100;
        public static final int rc_conversation_newmsg=0x7f020101;
        public static final int rc_default_discussion_portrait=0x7f020102;
        public static final int rc_default_group_portrait=0x7f020103;
        public static final int rc_default_portrait=0x7f020104;
        public static final int rc_ed_pub_service_search_hover=0x7f020105;
        public static final int rc_ed_pub_service_search_normal=0x7f020106;
        public static final int rc_ed_public_service_search_selector=0x7f020107;
        public static final int rc_group_default_portrait=0x7f020108;
        public static final int rc_hands_free=0x7f020109;
        public static final int rc_hands_free_disable=0x7f02010a;
        public static final int rc_hands_free_down=0x7f02010b;
        public static final int rc_ic_albums_checked=0x7f02010c;
        public static final int rc_ic_albums_normal=0x7f02010d;
        public static final int rc_ic_bubble_left=0x7f02010e;
        public static final int rc_ic_bubble_no_left=0x7f02010f;
        public static final int rc_ic_bubble_no_right=0x7f020110;
        public static final int rc_ic_bubble_right=0x7f020111;
        public static final int rc_ic_bubble_white=0x7f020112;
        public static final int rc_ic_camera=0x7f020113;
        public static final int rc_ic_def_coversation_portrait=0x7f020114;
        public static final int rc_ic_def_msg_portrait=0x7f020115;
        public static final int rc_ic_def_rich_content=0x7f020116;
        public static final int rc_ic_delete=0x7f020117;
        public static final int rc_ic_emoji_block=0x7f020118;
        public static final int rc_ic_extend=0x7f020119;
        public static final int rc_ic_extend_normal=0x7f02011a;
        public static final int rc_ic_extend_selected=0x7f02011b;
        public static final int rc_ic_keyboard=0x7f02011c;
        public static final int rc_ic_keyboard_normal=0x7f02011d;
        public static final int rc_ic_keyboard_selected=0x7f02011e;
        public static final int rc_ic_location=0x7f02011f;
        public static final int rc_ic_location_item_default=0x7f020120;
        public static final int rc_ic_menu_keyboard=0x7f020121;
        public static final int rc_ic_message_block=0x7f020122;
        public static final int rc_ic_notice_loading=0x7f020123;
        public static final int rc_ic_notice_point=0x7f020124;
        public static final int rc_ic_notice_wraning=0x7f020125;
        public static final int rc_ic_phone=0x7f020126;
        public static final int rc_ic_picture=0x7f020127;
        public static final int rc_ic_portrait_voip=0x7f020128;
        public static final int rc_ic_setting_friends_add=0x7f020129;
        public static final int rc_ic_setting_friends_delete=0x7f02012a;
        public static final int rc_ic_smiley=0x7f02012b;
        public static final int rc_ic_smiley_normal=0x7f02012c;
        public static final int rc_ic_smiley_selected=0x7f02012d;
        public static final int rc_ic_text=0x7f02012e;
        public static final int rc_ic_trangle=0x7f02012f;
        public static final int rc_ic_voice=0x7f020130;
        public static final int rc_ic_voice_normal=0x7f020131;
        public static final int rc_ic_voice_receive=0x7f020132;
        public static final int rc_ic_voice_receive_play1=0x7f020133;
        public static final int rc_ic_voice_receive_play2=0x7f020134;
        public static final int rc_ic_voice_receive_play3=0x7f020135;
        public static final int rc_ic_voice_selected=0x7f020136;
        public static final int rc_ic_voice_sent=0x7f020137;
        public static final int rc_ic_voice_sent_play1=0x7f020138;
        public static final int rc_ic_voice_sent_play2=0x7f020139;
        public static final int rc_ic_voice_sent_play3=0x7f02013a;
        public static final int rc_ic_volume_1=0x7f02013b;
        public static final int rc_ic_volume_2=0x7f02013c;
        public static final int rc_ic_volume_3=0x7f02013d;
        public static final int rc_ic_volume_4=0x7f02013e;
        public static final int rc_ic_volume_5=0x7f02013f;
        public static final int rc_ic_volume_6=0x7f020140;
        public static final int rc_ic_volume_7=0x7f020141;
        public static final int rc_ic_volume_8=0x7f020142;
        public static final int rc_ic_volume_cancel=0x7f020143;
        public static final int rc_ic_volume_wraning=0x7f020144;
        public static final int rc_ic_warning=0x7f020145;
        public static final int rc_img_camera=0x7f020146;
        public static final int rc_item_list_selector=0x7f020147;
        public static final int rc_item_top_list_selector=0x7f020148;
        public static final int rc_mebmer_delete=0x7f020149;
        public static final int rc_photo_checkbox=0x7f02014a;
        public static final int rc_precheckbox_normal=0x7f02014b;
        public static final int rc_precheckbox_pressed=0x7f02014c;
        public static final int rc_preview_checkbox=0x7f02014d;
        public static final int rc_public_service_menu_bg=0x7f02014e;
        public static final int rc_radio_button_off=0x7f02014f;
        public static final int rc_radio_button_on=0x7f020150;
        public static final int rc_receive_voice_one=0x7f020151;
        public static final int rc_receive_voice_three=0x7f020152;
        public static final int rc_receive_voice_two=0x7f020153;
        public static final int rc_send_voice_one=0x7f020154;
        public static final int rc_send_voice_three=0x7f020155;
        public static final int rc_send_voice_two=0x7f020156;
        public static final int rc_sound_off=0x7f020157;
        public static final int rc_sound_off_disable=0x7f020158;
        public static final int rc_sound_off_down=0x7f020159;
        public static final int rc_switch_btn=0x7f02015a;
        public static final int rc_unread_count_bg=0x7f02015b;
        public static final int rc_unread_message_count=0x7f02015c;
        public static final int rc_unread_remind_without_count=0x7f02015d;
        public static final int rc_voice_icon_left=0x7f02015e;
        public static final int rc_voice_icon_right=0x7f02015f;
        public static final int rc_voice_unread=0x7f020160;
        public static final int rc_voide_message_unread=0x7f020161;
        public static final int rc_volume_four=0x7f020162;
        public static final int rc_volume_one=0x7f020163;
        public static final int rc_volume_three=0x7f020164;
        public static final int rc_volume_two=0x7f020165;
        public static final int rc_volume_zero=0x7f020166;
        public static final int red_bg=0x7f020167;
        public static final int red_packet1=0x7f020168;
        public static final int red_packet2=0x7f020169;
        public static final int red_packet_3=0x7f02016a;
        public static final int red_packet_4=0x7f02016b;
        public static final int reduce_number=0x7f02016c;
        public static final int scan_icon=0x7f02016d;
        public static final int search=0x7f02016e;
        public static final int selector_arrow_bg=0x7f02016f;
        public static final int selector_bt_back=0x7f020170;
        public static final int selector_bt_blue=0x7f020171;
        public static final int selector_bt_blue_line_white=0x7f020172;
        public static final int selector_bt_corner_blue=0x7f020173;
        public static final int selector_bt_corner_sharp_blue=0x7f020174;
        public static final int selector_bt_corner_sharp_red=0x7f020175;
        public static final int selector_bt_corner_white_line=0x7f020176;
        public static final int selector_bt_corner_white_line_gray=0x7f020177;
        public static final int selector_bt_gray=0x7f020178;
        public static final int selector_bt_mike_yellow=0x7f020179;
        public static final int selector_bt_red_bag=0x7f02017a;
        public static final int selector_bt_red_bag_bottom=0x7f02017b;
        public static final int selector_cb_text=0x7f02017c;
        public static final int selector_female_radio=0x7f02017d;
        public static final int selector_item=0x7f02017e;
        public static final int selector_item_bg=0x7f02017f;
        public static final int selector_join_radio=0x7f020180;
        public static final int selector_judge_big_radio=0x7f020181;
        public static final int selector_judge_radio=0x7f020182;
        public static final int selector_male_radio=0x7f020183;
        public static final int selector_red_bag_radio=0x7f020184;
        public static final int selector_select_radio=0x7f020185;
        public static final int selector_text_black=0x7f020186;
        public static final int selector_text_white_blue=0x7f020187;
        public static final int sidebar_background=0x7f020188;
        public static final int soswhite=0x7f020189;
        public static final int ssa=0x7f02018a;
        public static final int ssb=0x7f02018b;
        public static final int support_capital_list_bg=0x7f02018c;
        public static final int support_icon1=0x7f02018d;
        public static final int support_icon2=0x7f02018e;
        public static final int support_icon3=0x7f02018f;
        public static final int tab_circle=0x7f020190;
        public static final int tab_circle_pressed=0x7f020191;
        public static final int tab_dream=0x7f020192;
        public static final int tab_dream_pressed=0x7f020193;
        public static final int tab_find=0x7f020194;
        public static final int tab_find_pressed=0x7f020195;
        public static final int tab_publish=0x7f020196;
        public static final int tab_user=0x7f020197;
        public static final int tab_user_pressed=0x7f020198;
        public static final int tel_icon=0x7f020199;
        public static final int text_field=0x7f02019a;
        public static final int tip_success_icon=0x7f02019b;
        public static final int u1f004=0x7f02019c;
        public static final int u1f30f=0x7f02019d;
        public static final int u1f319=0x7f02019e;
        public static final int u1f332=0x7f02019f;
        public static final int u1f339=0x7f0201a0;
        public static final int u1f33b=0x7f0201a1;
        public static final int u1f349=0x7f0201a2;
        public static final int u1f356=0x7f0201a3;
        public static final int u1f35a=0x7f0201a4;
        public static final int u1f366=0x7f0201a5;
        public static final int u1f36b=0x7f0201a6;
        public static final int u1f377=0x7f0201a7;
        public static final int u1f37b=0x7f0201a8;
        public static final int u1f381=0x7f0201a9;
        public static final int u1f382=0x7f0201aa;
        public static final int u1f384=0x7f0201ab;
        public static final int u1f389=0x7f0201ac;
        public static final int u1f393=0x7f0201ad;
        public static final int u1f3a4=0x7f0201ae;
        public static final int u1f3b2=0x7f0201af;
        public static final int u1f3b5=0x7f0201b0;
        public static final int u1f3c0=0x7f0201b1;
        public static final int u1f3c2=0x7f0201b2;
        public static final int u1f3e1=0x7f0201b3;
        public static final int u1f434=0x7f0201b4;
        public static final int u1f436=0x7f0201b5;
        public static final int u1f437=0x7f0201b6;
        public static final int u1f44a=0x7f0201b7;
        public static final int u1f44c=0x7f0201b8;
        public static final int u1f44d=0x7f0201b9;
        public static final int u1f44e=0x7f0201ba;
        public static final int u1f44f=0x7f0201bb;
        public static final int u1f451=0x7f0201bc;
        public static final int u1f46a=0x7f0201bd;
        public static final int u1f46b=0x7f0201be;
        public static final int u1f47b=0x7f0201bf;
        public static final int u1f47c=0x7f0201c0;
        public static final int u1f47d=0x7f0201c1;
        public static final int u1f47f=0x7f0201c2;
        public static final int u1f484=0x7f0201c3;
        public static final int u1f48a=0x7f0201c4;
        public static final int u1f48b=0x7f0201c5;
        public static final int u1f48d=0x7f0201c6;
        public static final int u1f494=0x7f0201c7;
        public static final int u1f4a1=0x7f0201c8;
        public static final int u1f4a2=0x7f0201c9;
        public static final int u1f4a3=0x7f0201ca;
        public static final int u1f4a4=0x7f0201cb;
        public static final int u1f4a9=0x7f0201cc;
        public static final int u1f4aa=0x7f0201cd;
        public static final int u1f4b0=0x7f0201ce;
        public static final int u1f4da=0x7f0201cf;
        public static final int u1f4de=0x7f0201d0;
        public static final int u1f4e2=0x7f0201d1;
        public static final int u1f525=0x7f0201d2;
        public static final int u1f52b=0x7f0201d3;
        public static final int u1f556=0x7f0201d4;
        public static final int u1f600=0x7f0201d5;
        public static final int u1f601=0x7f0201d6;
        public static final int u1f602=0x7f0201d7;
        public static final int u1f603=0x7f0201d8;
        public static final int u1f605=0x7f0201d9;
        public static final int u1f606=0x7f0201da;
        public static final int u1f607=0x7f0201db;
        public static final int u1f608=0x7f0201dc;
        public static final int u1f609=0x7f0201dd;
        public static final int u1f60a=0x7f0201de;
        public static final int u1f60b=0x7f0201df;
        public static final int u1f60c=0x7f0201e0;
        public static final int u1f60d=0x7f0201e1;
        public static final int u1f60e=0x7f0201e2;
        public static final int u1f60f=0x7f0201e3;
        public static final int u1f611=0x7f0201e4;
        public static final int u1f612=0x7f0201e5;
        public static final int u1f613=0x7f0201e6;
        public static final int u1f614=0x7f0201e7;
        public static final int u1f615=0x7f0201e8;
        public static final int u1f616=0x7f0201e9;
        public static final int u1f618=0x7f0201ea;
        public static final int u1f61a=0x7f0201eb;
        public static final int u1f61c=0x7f0201ec;
        public static final int u1f61d=0x7f0201ed;
        public static final int u1f61e=0x7f0201ee;
        public static final int u1f61f=0x7f0201ef;
        public static final int u1f621=0x7f0201f0;
        public static final int u1f622=0x7f0201f1;
        public static final int u1f623=0x7f0201f2;
        public static final int u1f624=0x7f0201f3;
        public static final int u1f628=0x7f0201f4;
        public static final int u1f629=0x7f0201f5;
        public static final int u1f62a=0x7f0201f6;
        public static final int u1f62b=0x7f0201f7;
        public static final int u1f62c=0x7f0201f8;
        public static final int u1f62d=0x7f0201f9;
        public static final int u1f62e=0x7f0201fa;
        public static final int u1f62f=0x7f0201fb;
        public static final int u1f630=0x7f0201fc;
        public static final int u1f631=0x7f0201fd;
        public static final int u1f632=0x7f0201fe;
        public static final int u1f633=0x7f0201ff;
        public static final int u1f634=0x7f020200;
        public static final int u1f635=0x7f020201;
        public static final int u1f636=0x7f020202;
        public static final int u1f637=0x7f020203;
        public static final int u1f648=0x7f020204;
        public static final int u1f649=0x7f020205;
        public static final int u1f64a=0x7f020206;
        public static final int u1f64f=0x7f020207;
        public static final int u1f680=0x7f020208;
        public static final int u1f6ab=0x7f020209;
        public static final int u1f6b2=0x7f02020a;
        public static final int u1f6bf=0x7f02020b;
        public static final int u23f0=0x7f02020c;
        public static final int u23f3=0x7f02020d;
        public static final int u2600=0x7f02020e;
        public static final int u2601=0x7f02020f;
        public static final int u2614=0x7f020210;
        public static final int u2615=0x7f020211;
        public static final int u261d=0x7f020212;
        public static final int u263a=0x7f020213;
        public static final int u26a1=0x7f020214;
        public static final int u26bd=0x7f020215;
        public static final int u26c4=0x7f020216;
        public static final int u26c5=0x7f020217;
        public static final int u270a=0x7f020218;
        public static final int u270b=0x7f020219;
        public static final int u270c=0x7f02021a;
        public static final int u270f=0x7f02021b;
        public static final int u2744=0x7f02021c;
        public static final int u2b50=0x7f02021d;
        public static final int uionpay_icon=0x7f02021e;
        public static final int umeng_socialize_qq_on=0x7f02021f;
        public static final int umeng_socialize_sina_on=0x7f020220;
        public static final int umeng_socialize_sms_on=0x7f020221;
        public static final int umeng_socialize_wechat=0x7f020222;
        public static final int umeng_socialize_wxcircle=0x7f020223;
        public static final int user_info=0x7f020224;
        public static final int wallet_icon1=0x7f020225;
        public static final int wallet_icon2=0x7f020226;
        public static final int wallet_icon3=0x7f020227;
        public static final int wallet_icon4=0x7f020228;
        public static final int wallet_icon5=0x7f020229;
        public static final int wallet_icon6=0x7f02022a;
        public static final int wheel_front=0x7f02022b;
        public static final int wheel_val=0x7f02022c;
        public static final int woman_gray=0x7f02022d;
        public static final int woman_white=0x7f02022e;
        public static final int write=0x7f02022f;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070502;

        public static final int px_1=0x7f070000;

        public static final int px_10=0x7f070001;

        public static final int px_100=0x7f070002;

        public static final int px_1000=0x7f070003;

        public static final int px_1001=0x7f070004;

        public static final int px_1002=0x7f070005;

        public static final int px_1003=0x7f070006;

        public static final int px_1004=0x7f070007;

        public static final int px_1005=0x7f070008;

        public static final int px_1006=0x7f070009;

        public static final int px_1007=0x7f07000a;

        public static final int px_1008=0x7f07000b;

        public static final int px_1009=0x7f07000c;

        public static final int px_101=0x7f07000d;

        public static final int px_1010=0x7f07000e;

        public static final int px_1011=0x7f07000f;

        public static final int px_1012=0x7f070010;

        public static final int px_1013=0x7f070011;

        public static final int px_1014=0x7f070012;

        public static final int px_1015=0x7f070013;

        public static final int px_1016=0x7f070014;

        public static final int px_1017=0x7f070015;

        public static final int px_1018=0x7f070016;

        public static final int px_1019=0x7f070017;

        public static final int px_102=0x7f070018;

        public static final int px_1020=0x7f070019;

        public static final int px_1021=0x7f07001a;

        public static final int px_1022=0x7f07001b;

        public static final int px_1023=0x7f07001c;

        public static final int px_1024=0x7f07001d;

        public static final int px_1025=0x7f07001e;

        public static final int px_1026=0x7f07001f;

        public static final int px_1027=0x7f070020;

        public static final int px_1028=0x7f070021;

        public static final int px_1029=0x7f070022;

        public static final int px_103=0x7f070023;

        public static final int px_1030=0x7f070024;

        public static final int px_1031=0x7f070025;

        public static final int px_1032=0x7f070026;

        public static final int px_1033=0x7f070027;

        public static final int px_1034=0x7f070028;

        public static final int px_1035=0x7f070029;

        public static final int px_1036=0x7f07002a;

        public static final int px_1037=0x7f07002b;

        public static final int px_1038=0x7f07002c;

        public static final int px_1039=0x7f07002d;

        public static final int px_104=0x7f07002e;

        public static final int px_1040=0x7f07002f;

        public static final int px_1041=0x7f070030;

        public static final int px_1042=0x7f070031;

        public static final int px_1043=0x7f070032;

        public static final int px_1044=0x7f070033;

        public static final int px_1045=0x7f070034;

        public static final int px_1046=0x7f070035;

        public static final int px_1047=0x7f070036;

        public static final int px_1048=0x7f070037;

        public static final int px_1049=0x7f070038;

        public static final int px_105=0x7f070039;

        public static final int px_1050=0x7f07003a;

        public static final int px_1051=0x7f07003b;

        public static final int px_1052=0x7f07003c;

        public static final int px_1053=0x7f07003d;

        public static final int px_1054=0x7f07003e;

        public static final int px_1055=0x7f07003f;

        public static final int px_1056=0x7f070040;

        public static final int px_1057=0x7f070041;

        public static final int px_1058=0x7f070042;

        public static final int px_1059=0x7f070043;

        public static final int px_106=0x7f070044;

        public static final int px_1060=0x7f070045;

        public static final int px_1061=0x7f070046;

        public static final int px_1062=0x7f070047;

        public static final int px_1063=0x7f070048;

        public static final int px_1064=0x7f070049;

        public static final int px_1065=0x7f07004a;

        public static final int px_1066=0x7f07004b;

        public static final int px_1067=0x7f07004c;

        public static final int px_1068=0x7f07004d;

        public static final int px_1069=0x7f07004e;

        public static final int px_107=0x7f07004f;

        public static final int px_1070=0x7f070050;

        public static final int px_1071=0x7f070051;

        public static final int px_1072=0x7f070052;

        public static final int px_1073=0x7f070053;

        public static final int px_1074=0x7f070054;

        public static final int px_1075=0x7f070055;

        public static final int px_1076=0x7f070056;

        public static final int px_1077=0x7f070057;

        public static final int px_1078=0x7f070058;

        public static final int px_1079=0x7f070059;

        public static final int px_108=0x7f07005a;

        public static final int px_1080=0x7f07005b;

        public static final int px_1081=0x7f07005c;

        public static final int px_1082=0x7f07005d;

        public static final int px_1083=0x7f07005e;

        public static final int px_1084=0x7f07005f;

        public static final int px_1085=0x7f070060;

        public static final int px_1086=0x7f070061;

        public static final int px_1087=0x7f070062;

        public static final int px_1088=0x7f070063;

        public static final int px_1089=0x7f070064;

        public static final int px_109=0x7f070065;

        public static final int px_1090=0x7f070066;

        public static final int px_1091=0x7f070067;

        public static final int px_1092=0x7f070068;

        public static final int px_1093=0x7f070069;

        public static final int px_1094=0x7f07006a;

        public static final int px_1095=0x7f07006b;

        public static final int px_1096=0x7f07006c;
    }
}
