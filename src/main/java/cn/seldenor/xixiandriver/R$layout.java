/*
 * Holds one int constant per layout resource of the app, each in the Android resource ID form
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x0b shared by every field here, and a 16-bit entry
 * index. The fields are listed in name order, and their indices run from 0x0000 to 0x0133 with no
 * gaps or repeats, so the 308 names map one-to-one onto distinct values. The class has no methods
 * and no state beyond these constants. Each field is a static final int set from a literal, so
 * Java copies the value into every class that reads it when that class is compiled, rather than
 * looking it up here at run time.
 */
package cn.seldenor.xixiandriver;

/**
 * The class is final and has only static members, so there is nothing to gain from subclassing or
 * instantiating it. Because the constants are inlined into the classes that read them, a changed
 * value here reaches another class only after that class is recompiled too.
 */
public final class R$layout {
  /**
   * The abc_ entries, from here through abc_select_dialog_material, take indices 0x0000 to 0x001a,
   * 27 in all. This first value, 0x7f0b0000, is 127 × 16777216 + 11 × 65536 = 2131427328 in
   * decimal. It stays a positive int because the top byte, 0x7f, is below 0x80.
   */
  public static final int abc_action_bar_title_item=0x7f0b0000;
  public static final int abc_action_bar_up_container=0x7f0b0001;
  public static final int abc_action_bar_view_list_nav_layout=0x7f0b0002;
  public static final int abc_action_menu_item_layout=0x7f0b0003;
  public static final int abc_action_menu_layout=0x7f0b0004;
  public static final int abc_action_mode_bar=0x7f0b0005;
  public static final int abc_action_mode_close_item_material=0x7f0b0006;
  public static final int abc_activity_chooser_view=0x7f0b0007;
  public static final int abc_activity_chooser_view_list_item=0x7f0b0008;
  public static final int abc_alert_dialog_button_bar_material=0x7f0b0009;
  public static final int abc_alert_dialog_material=0x7f0b000a;
  public static final int abc_alert_dialog_title_material=0x7f0b000b;
  public static final int abc_dialog_title_material=0x7f0b000c;
  public static final int abc_expanded_menu_layout=0x7f0b000d;
  public static final int abc_list_menu_item_checkbox=0x7f0b000e;
  public static final int abc_list_menu_item_icon=0x7f0b000f;
  public static final int abc_list_menu_item_layout=0x7f0b0010;
  public static final int abc_list_menu_item_radio=0x7f0b0011;
  public static final int abc_popup_menu_header_item_layout=0x7f0b0012;
  public static final int abc_popup_menu_item_layout=0x7f0b0013;
  public static final int abc_screen_content_include=0x7f0b0014;
  public static final int abc_screen_simple=0x7f0b0015;
  public static final int abc_screen_simple_overlay_action_mode=0x7f0b0016;
  public static final int abc_screen_toolbar=0x7f0b0017;
  public static final int abc_search_dropdown_item_icons_2line=0x7f0b0018;
  public static final int abc_search_view=0x7f0b0019;
  public static final int abc_select_dialog_material=0x7f0b001a;
  /**
   * The activity_ block starts at index 0x1b = 27, exactly the number of abc_ entries before it.
   * It ends at activity_withdraw_manage with 0x7c = 124, so it holds 124 − 27 + 1 = 98 entries.
   */
  public static final int activity_about_us=0x7f0b001b;
  public static final int activity_addnewcard=0x7f0b001c;
  public static final int activity_ap=0x7f0b001d;
  public static final int activity_appeal=0x7f0b001e;
  public static final int activity_assessment_of_statistical=0x7f0b001f;
  public static final int activity_bigimage=0x7f0b0020;
  public static final int activity_cancel=0x7f0b0021;
  public static final int activity_cancel_order=0x7f0b0022;
  public static final int activity_chat=0x7f0b0023;
  public static final int activity_complain=0x7f0b0024;
  public static final int activity_confirm_order=0x7f0b0025;
  public static final int activity_contact_customer_service=0x7f0b0026;
  public static final int activity_daike=0x7f0b0027;
  public static final int activity_driver_qr_code=0x7f0b0028;
  public static final int activity_eb_navigate=0x7f0b0029;
  public static final int activity_evaluation_of_the_passengers=0x7f0b002a;
  public static final int activity_expressnus_order_finish=0x7f0b002b;
  public static final int activity_face_detect=0x7f0b002c;
  /**
   * The _v3100 variants are resources in their own right with their own indices (0x2d here, 0x2f
   * two lines down). Name order places each one right after its plain counterpart, so the face
   * detect and face liveness pairs alternate instead of forming two groups.
   */
  public static final int activity_face_detect_v3100=0x7f0b002d;
  public static final int activity_face_liveness=0x7f0b002e;
  public static final int activity_face_liveness_v3100=0x7f0b002f;
  public static final int activity_face_online_check=0x7f0b0030;
  public static final int activity_fastscan=0x7f0b0031;
  public static final int activity_fastscanlist=0x7f0b0032;
  public static final int activity_feed_back=0x7f0b0033;
  public static final int activity_forget=0x7f0b0034;
  public static final int activity_heatmap=0x7f0b0035;
  public static final int activity_image_preview=0x7f0b0036;
  public static final int activity_image_view=0x7f0b0037;
  public static final int activity_income_detailed=0x7f0b0038;
  public static final int activity_intercity=0x7f0b0039;
  public static final int activity_intercity_detailed=0x7f0b003a;
  public static final int activity_intercity_evaluating=0x7f0b003b;
  public static final int activity_intercity_finish=0x7f0b003c;
  public static final int activity_intercity_order_list=0x7f0b003d;
  public static final int activity_intercity_route_list=0x7f0b003e;
  public static final int activity_intercitybus_homepage=0x7f0b003f;
  public static final int activity_intercitybus_myroute=0x7f0b0040;
  public static final int activity_lead=0x7f0b0041;
  public static final int activity_legal_terms=0x7f0b0042;
  public static final int activity_login=0x7f0b0043;
  public static final int activity_main=0x7f0b0044;
  public static final int activity_main_main=0x7f0b0045;
  public static final int activity_message=0x7f0b0046;
  public static final int activity_message_detailed=0x7f0b0047;
  public static final int activity_mine_center=0x7f0b0048;
  public static final int activity_modify_login_password=0x7f0b0049;
  public static final int activity_modify_phone=0x7f0b004a;
  public static final int activity_my_list=0x7f0b004b;
  public static final int activity_my_route=0x7f0b004c;
  public static final int activity_mybankcard=0x7f0b004d;
  public static final int activity_mycar=0x7f0b004e;
  public static final int activity_mymessage=0x7f0b004f;
  public static final int activity_mywallet_balance=0x7f0b0050;
  /**
   * activity_newlogin through activity_newlogin4 are four distinct IDs, 0x51 to 0x54. The bare
   * name comes first because it is a prefix of the suffixed names, and a prefix sorts ahead of any
   * longer string that starts with it.
   */
  public static final int activity_newlogin=0x7f0b0051;
  public static final int activity_newlogin2=0x7f0b0052;
  public static final int activity_newlogin3=0x7f0b0053;
  public static final int activity_newlogin4=0x7f0b0054;
  public static final int activity_order_detailed=0x7f0b0055;
  public static final int activity_order_mode_setting=0x7f0b0056;
  public static final int activity_pay_certification_fee=0x7f0b0057;
  public static final int activity_pay_express_valetorder=0x7f0b0058;
  public static final int activity_personal_info=0x7f0b0059;
  public static final int activity_phonelogin=0x7f0b005a;
  public static final int activity_pop_grab_order=0x7f0b005b;
  public static final int activity_pop_order=0x7f0b005c;
  public static final int activity_popup_order_guide=0x7f0b005d;
  public static final int activity_pre_picture=0x7f0b005e;
  public static final int activity_promotion_advertising=0x7f0b005f;
  public static final int activity_recommend=0x7f0b0060;
  public static final int activity_register=0x7f0b0061;
  public static final int activity_relaname_auth=0x7f0b0062;
  public static final int activity_ride_driver_authentication=0x7f0b0063;
  public static final int activity_ride_driver_authentication2=0x7f0b0064;
  /**
   * The _next and _next2 entries follow both activity_ride_driver_authentication entries. They
   * share the prefix activity_ride_driver_authenti, and the next letter, t, sorts after c.
   */
  public static final int activity_ride_driver_authentition_next=0x7f0b0065;
  public static final int activity_ride_driver_authentition_next2=0x7f0b0066;
  public static final int activity_ride_driver_reauthentication=0x7f0b0067;
  public static final int activity_select_address=0x7f0b0068;
  public static final int activity_select_city=0x7f0b0069;
  public static final int activity_setting=0x7f0b006a;
  public static final int activity_substitute_authentication=0x7f0b006b;
  public static final int activity_substitute_essential_information=0x7f0b006c;
  public static final int activity_substitute_main=0x7f0b006d;
  public static final int activity_substitute_review_submitted=0x7f0b006e;
  public static final int activity_substitute_schedule=0x7f0b006f;
  public static final int activity_tack_picture=0x7f0b0070;
  public static final int activity_taxi_driver_authentition_three=0x7f0b0071;
  public static final int activity_taxi_driver_authentition_two=0x7f0b0072;
  public static final int activity_taxi_driver_reauthentication=0x7f0b0073;
  public static final int activity_top_bar=0x7f0b0074;
  public static final int activity_transaction=0x7f0b0075;
  public static final int activity_un_register_current_user=0x7f0b0076;
  public static final int activity_user_guide=0x7f0b0077;
  public static final int activity_valetorder=0x7f0b0078;
  public static final int activity_vehicle_brand=0x7f0b0079;
  public static final int activity_web=0x7f0b007a;
  public static final int activity_withdraw=0x7f0b007b;
  public static final int activity_withdraw_manage=0x7f0b007c;
  /**
   * This entry sits after every activity_ entry, at 0x7d = 125, because its second letter, v,
   * sorts after c. It is not part of the activity_ index range.
   */
  public static final int avtivity_substitute_basic_knowledge=0x7f0b007d;
  /**
   * The four bd_ocr_ entries take indices 0x7e through 0x81 (126 to 129).
   */
  public static final int bd_ocr_activity_camera=0x7f0b007e;
  public static final int bd_ocr_confirm_result=0x7f0b007f;
  public static final int bd_ocr_crop=0x7f0b0080;
  public static final int bd_ocr_take_picture=0x7f0b0081;
  public static final int chat_input=0x7f0b0082;
  public static final int coogame_country_item=0x7f0b0083;
  public static final int custom_marker_view=0x7f0b0084;
  /**
   * The design_ entries run from 0x85 to 0x92, 14 in all. The snackbar pair shows the prefix rule
   * again: design_layout_snackbar (0x87) comes before design_layout_snackbar_include (0x88).
   */
  public static final int design_bottom_navigation_item=0x7f0b0085;
  public static final int design_bottom_sheet_dialog=0x7f0b0086;
  public static final int design_layout_snackbar=0x7f0b0087;
  public static final int design_layout_snackbar_include=0x7f0b0088;
  public static final int design_layout_tab_icon=0x7f0b0089;
  public static final int design_layout_tab_text=0x7f0b008a;
  public static final int design_menu_item_action_area=0x7f0b008b;
  public static final int design_navigation_item=0x7f0b008c;
  public static final int design_navigation_item_header=0x7f0b008d;
  public static final int design_navigation_item_separator=0x7f0b008e;
  public static final int design_navigation_item_subheader=0x7f0b008f;
  public static final int design_navigation_menu=0x7f0b0090;
  public static final int design_navigation_menu_item=0x7f0b0091;
  public static final int design_text_input_password_icon=0x7f0b0092;
  /**
   * The five dialog_ entries use 0x93 to 0x97. dialog_eb_orderdetail_call is the last of them
   * because e sorts after d in dialog_driver_cancel_order.
   */
  public static final int dialog_auth=0x7f0b0093;
  public static final int dialog_call=0x7f0b0094;
  public static final int dialog_download=0x7f0b0095;
  public static final int dialog_driver_cancel_order=0x7f0b0096;
  public static final int dialog_eb_orderdetail_call=0x7f0b0097;
  /**
   * The expressbus_ entries run from 0x98 to 0xaf, which is 152 to 175 in decimal, 24 in all.
   * Within them, the activity, dialog, fragment, item and layout subgroups follow one another in
   * name order.
   */
  public static final int expressbus_activity_can_not_connect=0x7f0b0098;
  public static final int expressbus_activity_confirm_the_bill=0x7f0b0099;
  public static final int expressbus_activity_driver_cancel_order=0x7f0b009a;
  public static final int expressbus_activity_eb_order_detail=0x7f0b009b;
  public static final int expressbus_activity_evaluate_finish=0x7f0b009c;
  public static final int expressbus_activity_evaluating=0x7f0b009d;
  public static final int expressbus_activity_not_evaluate=0x7f0b009e;
  public static final int expressbus_activity_order_detailed=0x7f0b009f;
  public static final int expressbus_activity_price_detailed=0x7f0b00a0;
  public static final int expressbus_dialog_eb_grab_order_failure=0x7f0b00a1;
  public static final int expressbus_dialog_eb_operate_order_prompt=0x7f0b00a2;
  public static final int expressbus_dialog_eb_passenger_cancel_order=0x7f0b00a3;
  public static final int expressbus_fragment_expressbus_list=0x7f0b00a4;
  public static final int expressbus_item_eb_passenger_list=0x7f0b00a5;
  public static final int expressbus_item_expressbus_list=0x7f0b00a6;
  public static final int expressbus_item_passenger_list=0x7f0b00a7;
  public static final int expressbus_item_ride_evaluating=0x7f0b00a8;
  public static final int expressbus_layout_eb_orderdetail_bottom=0x7f0b00a9;
  public static final int expressbus_layout_eb_orderdetail_top=0x7f0b00aa;
  public static final int expressbus_layout_eb_passenger_control=0x7f0b00ab;
  public static final int expressbus_layout_eb_passenger_info=0x7f0b00ac;
  public static final int expressbus_layout_eb_publish_info=0x7f0b00ad;
  public static final int expressbus_layout_passenger_info=0x7f0b00ae;
  public static final int expressbus_layout_ride_passenger_list=0x7f0b00af;
  public static final int fragment_conversation=0x7f0b00b0;
  public static final int fragment_font_size=0x7f0b00b1;
  public static final int fragment_mode_setting=0x7f0b00b2;
  public static final int fragment_modify_login_pwd_one=0x7f0b00b3;
  public static final int fragment_modify_login_pwd_two=0x7f0b00b4;
  /**
   * The three modify_phone steps are ordered by the text of the step word, not by its number. one
   * is 0xb5, three is 0xb6 and two is 0xb7, so an index cannot serve as a step sequence.
   */
  public static final int fragment_modify_phone_one=0x7f0b00b5;
  public static final int fragment_modify_phone_three=0x7f0b00b6;
  public static final int fragment_modify_phone_two=0x7f0b00b7;
  /**
   * The unregister steps follow the same text order: one at 0xb8, three at 0xb9 and two at 0xba.
   */
  public static final int fragment_unregister_user_step_one=0x7f0b00b8;
  public static final int fragment_unregister_user_step_three=0x7f0b00b9;
  public static final int fragment_unregister_user_step_two=0x7f0b00ba;
  /**
   * frist_list_item takes 0xbb, sorting after every fragment_ entry because r sorts after i in
   * "fr".
   */
  public static final int frist_list_item=0x7f0b00bb;
  public static final int home_message_fragment=0x7f0b00bc;
  public static final int include_pickerview_topbar=0x7f0b00bd;
  public static final int include_viewpager=0x7f0b00be;
  /**
   * The item_ entries run from 0xbf to 0xdf, 33 in all. Each pair such as item_allcartype and
   * item_allcartype2 is two separate resources with adjacent indices.
   */
  public static final int item_allcartype=0x7f0b00bf;
  public static final int item_allcartype2=0x7f0b00c0;
  public static final int item_bus_order=0x7f0b00c1;
  public static final int item_bus_station=0x7f0b00c2;
  public static final int item_carhottype=0x7f0b00c3;
  public static final int item_cartype_color=0x7f0b00c4;
  public static final int item_city=0x7f0b00c5;
  public static final int item_commonly_used_statements=0x7f0b00c6;
  public static final int item_conversation=0x7f0b00c7;
  public static final int item_daike_oreder=0x7f0b00c8;
  public static final int item_fastscan=0x7f0b00c9;
  public static final int item_home_message=0x7f0b00ca;
  /**
   * item_ima (0xcb) sorts before item_interbus_listview (0xcc) because its name ends where the
   * other continues with n after "item_i".
   */
  public static final int item_ima=0x7f0b00cb;
  public static final int item_interbus_listview=0x7f0b00cc;
  public static final int item_intercity_order_list=0x7f0b00cd;
  public static final int item_intercity_pick_up=0x7f0b00ce;
  public static final int item_intercity_route_list=0x7f0b00cf;
  public static final int item_invite_passenger=0x7f0b00d0;
  public static final int item_message=0x7f0b00d1;
  public static final int item_mode_setting_list=0x7f0b00d2;
  public static final int item_mycar=0x7f0b00d3;
  public static final int item_myroute=0x7f0b00d4;
  public static final int item_orderlist=0x7f0b00d5;
  public static final int item_passenger_evaluation=0x7f0b00d6;
  public static final int item_passenger_list=0x7f0b00d7;
  public static final int item_pop_area=0x7f0b00d8;
  public static final int item_richscan=0x7f0b00d9;
  public static final int item_route=0x7f0b00da;
  public static final int item_search_address=0x7f0b00db;
  public static final int item_system_message_receiver=0x7f0b00dc;
  public static final int item_taxi_appointment=0x7f0b00dd;
  public static final int item_taxi_appointment2=0x7f0b00de;
  public static final int item_textview=0x7f0b00df;
  /**
   * The layout_ entries run from 0xe0 to 0xf9, 26 in all. layout_intercity_top and
   * layout_intercity_top2 follow the same prefix-first rule as the other numbered names.
   */
  public static final int layout_app_publish_info=0x7f0b00e0;
  public static final int layout_basepickerview=0x7f0b00e1;
  public static final int layout_brand=0x7f0b00e2;
  public static final int layout_color=0x7f0b00e3;
  public static final int layout_confirm_order_bottom=0x7f0b00e4;
  public static final int layout_driver_order_stroke2=0x7f0b00e5;
  public static final int layout_emissions=0x7f0b00e6;
  public static final int layout_head=0x7f0b00e7;
  public static final int layout_intercity_bottom=0x7f0b00e8;
  public static final int layout_intercity_driverinfo=0x7f0b00e9;
  public static final int layout_intercity_orderinfo=0x7f0b00ea;
  public static final int layout_intercity_passenger_list=0x7f0b00eb;
  public static final int layout_intercity_route_info=0x7f0b00ec;
  public static final int layout_intercity_route_passengerinfo=0x7f0b00ed;
  public static final int layout_intercity_top=0x7f0b00ee;
  public static final int layout_intercity_top2=0x7f0b00ef;
  public static final int layout_menu_options=0x7f0b00f0;
  public static final int layout_ne_custom_marker_passenger=0x7f0b00f1;
  public static final int layout_ordernum=0x7f0b00f2;
  public static final int layout_passenger_info=0x7f0b00f3;
  public static final int layout_password_keyboard=0x7f0b00f4;
  public static final int layout_password_six=0x7f0b00f5;
  public static final int layout_progress_dialog=0x7f0b00f6;
  public static final int layout_rv_head=0x7f0b00f7;
  public static final int layout_vehicle_brand=0x7f0b00f8;
  public static final int layout_window_order=0x7f0b00f9;
  /**
   * lead_item (0xfa) and list_item (0xfb) follow every layout_ entry. The fourth letter, d, sorts
   * before t, so lead comes ahead of list.
   */
  public static final int lead_item=0x7f0b00fa;
  public static final int list_item=0x7f0b00fb;
  public static final int mode_setting_one=0x7f0b00fc;
  /**
   * The notification_ entries run from 0xfd to 0x10b, 15 in all. Entries with a _custom suffix
   * come right after their base names.
   */
  public static final int notification_action=0x7f0b00fd;
  public static final int notification_action_tombstone=0x7f0b00fe;
  public static final int notification_media_action=0x7f0b00ff;
  /**
   * Here the entry index moves from 0xff to 0x100. The entry field is 16 bits wide, so this only
   * carries into the third hex digit from the right, and the package and type bytes stay 0x7f and
   * 0x0b.
   */
  public static final int notification_media_cancel_action=0x7f0b0100;
  public static final int notification_template_big_media=0x7f0b0101;
  public static final int notification_template_big_media_custom=0x7f0b0102;
  public static final int notification_template_big_media_narrow=0x7f0b0103;
  public static final int notification_template_big_media_narrow_custom=0x7f0b0104;
  public static final int notification_template_custom_big=0x7f0b0105;
  public static final int notification_template_icon_group=0x7f0b0106;
  public static final int notification_template_lines_media=0x7f0b0107;
  public static final int notification_template_media=0x7f0b0108;
  public static final int notification_template_media_custom=0x7f0b0109;
  public static final int notification_template_part_chronometer=0x7f0b010a;
  public static final int notification_template_part_time=0x7f0b010b;
  public static final int overlay=0x7f0b010c;
  public static final int pay_result=0x7f0b010d;
  public static final int pickerview_options=0x7f0b010e;
  public static final int pickerview_time=0x7f0b010f;
  /**
   * The pop_ entries run from 0x110 to 0x11e, 15 in all. pop_ride_mycar_licence comes directly
   * before pop_ride_mycar_licence_choose_item because it is a prefix of it.
   */
  public static final int pop_bankcard_time=0x7f0b0110;
  public static final int pop_carmode=0x7f0b0111;
  public static final int pop_carmode2=0x7f0b0112;
  public static final int pop_choose_month=0x7f0b0113;
  public static final int pop_confirm_order=0x7f0b0114;
  public static final int pop_hint_phone=0x7f0b0115;
  public static final int pop_markerview=0x7f0b0116;
  public static final int pop_mybankcard=0x7f0b0117;
  public static final int pop_potorol=0x7f0b0118;
  public static final int pop_ride_driver_cancel=0x7f0b0119;
  public static final int pop_ride_mycar_licence=0x7f0b011a;
  public static final int pop_ride_mycar_licence_choose_item=0x7f0b011b;
  public static final int pop_ride_nearby_order=0x7f0b011c;
  public static final int pop_the_guide_to_order=0x7f0b011d;
  public static final int pop_tixian=0x7f0b011e;
  /**
   * The two popup_ entries follow all pop_ entries. After "pop", the underscore (0x5F) sorts
   * before u (0x75), so every pop_ name comes first.
   */
  public static final int popup_personal_avatar=0x7f0b011f;
  public static final int popup_unbundle=0x7f0b0120;
  public static final int recent_city=0x7f0b0121;
  /**
   * The three select_dialog_ entries use 0x122 to 0x124, in the order item, multichoice,
   * singlechoice.
   */
  public static final int select_dialog_item_material=0x7f0b0122;
  public static final int select_dialog_multichoice_material=0x7f0b0123;
  public static final int select_dialog_singlechoice_material=0x7f0b0124;
  public static final int socialize_share_menu_item=0x7f0b0125;
  public static final int splash=0x7f0b0126;
  /**
   * support_simple_spinner_dropdown_item (0x127) sits between splash and title because "su" sorts
   * after "sp".
   */
  public static final int support_simple_spinner_dropdown_item=0x7f0b0127;
  public static final int title=0x7f0b0128;
  public static final int tooltip=0x7f0b0129;
  public static final int total_item=0x7f0b012a;
  public static final int transaction_record_item=0x7f0b012b;
  /**
   * The five umeng_socialize_ entries take 0x12c to 0x130. They are distinct from
   * socialize_share_menu_item at 0x125, which sorts under s.
   */
  public static final int umeng_socialize_oauth_dialog=0x7f0b012c;
  public static final int umeng_socialize_post_share=0x7f0b012d;
  public static final int umeng_socialize_share=0x7f0b012e;
  public static final int umeng_socialize_shareboard_item=0x7f0b012f;
  public static final int umeng_socialize_titile_bar=0x7f0b0130;
  /**
   * viewpager_item (0x131) and voice_sending (0x132) come after every u name. Between them, i
   * sorts before o.
   */
  public static final int viewpager_item=0x7f0b0131;
  public static final int voice_sending=0x7f0b0132;
  /**
   * This last entry has index 0x133 = 307, so the class defines 308 layout constants. Any value of
   * 0x7f0b0134 or higher matches none of the names here.
   */
  public static final int yanzhenjie_item_default=0x7f0b0133;
}
