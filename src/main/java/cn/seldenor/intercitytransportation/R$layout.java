/*
 * Holds named int constants that identify layout resources for the app's screens, list rows,
 * dialogs, pop-ups and notification templates. Code elsewhere reads these static fields to refer
 * to a layout by name instead of by raw number. Most fields get their value in the declaration.
 * Eleven are blank finals that the static block at the end assigns when the class is initialized.
 * All values share the 0x7f0b prefix and rise strictly in the same alphabetical order as the
 * names.
 */
package cn.seldenor.intercitytransportation;

/**
 * The class is final and every member is static, so it is only a namespace for IDs and carries no
 * per-instance state.
 */
public final class R$layout {
        /**
         * A field like this, with a literal initializer, is a compile-time constant. The compiler
         * copies its value into any class that reads it, so changing a value here has no effect on
         * callers until they are recompiled.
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
         * The values are not contiguous: abc_select_dialog_material is 0x7f0b001a and the next
         * name here is 0x7f0b001e. Code must never derive one ID from another by adding an offset;
         * it should name the field it needs.
         */
        public static final int activity_appeal=0x7f0b001e;
        public static final int activity_bigimage=0x7f0b0020;
        public static final int activity_cancel=0x7f0b0021;
        public static final int activity_cancel_order=0x7f0b0022;
        public static final int activity_complain=0x7f0b0024;
        /**
         * This is a blank final, so it is not a constant expression. Readers get its value at run
         * time after the static block at the end has run. It also cannot be used as a case label
         * in a switch statement, unlike the initialized fields around it.
         */
        public static final int activity_confirm_order;
        public static final int activity_contact_customer_service=0x7f0b0026;
        public static final int activity_eb_navigate=0x7f0b0029;
        public static final int activity_face_detect=0x7f0b002c;
        public static final int activity_face_detect_v3100=0x7f0b002d;
        public static final int activity_face_liveness=0x7f0b002e;
        public static final int activity_face_liveness_v3100=0x7f0b002f;
        /**
         * activity_intercity, activity_intercity_detailed, activity_intercity_order_list and
         * activity_intercity_route_list are all blank finals. Their values are set in the static
         * block, and they still fit the ascending order, for example 0x7f0b0039 after
         * activity_face_liveness_v3100 at 0x7f0b002f.
         */
        public static final int activity_intercity;
        public static final int activity_intercity_detailed;
        public static final int activity_intercity_evaluating=0x7f0b003b;
        public static final int activity_intercity_finish=0x7f0b003c;
        public static final int activity_intercity_order_list;
        public static final int activity_intercity_route_list;
        public static final int activity_my_list=0x7f0b004b;
        public static final int activity_my_route=0x7f0b004c;
        public static final int activity_pre_picture=0x7f0b005e;
        public static final int activity_select_address=0x7f0b0068;
        public static final int activity_select_city=0x7f0b0069;
        public static final int activity_tack_picture=0x7f0b0070;
        public static final int activity_top_bar=0x7f0b0074;
        public static final int activity_transaction=0x7f0b0075;
        public static final int activity_web=0x7f0b007a;
        public static final int bd_ocr_activity_camera=0x7f0b007e;
        public static final int bd_ocr_confirm_result=0x7f0b007f;
        public static final int bd_ocr_crop=0x7f0b0080;
        public static final int bd_ocr_take_picture=0x7f0b0081;
        public static final int chat_input=0x7f0b0082;
        public static final int coogame_country_item=0x7f0b0083;
        public static final int custom_marker_view=0x7f0b0084;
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
        public static final int dialog_auth=0x7f0b0093;
        public static final int dialog_call=0x7f0b0094;
        public static final int dialog_download=0x7f0b0095;
        public static final int dialog_driver_cancel_order=0x7f0b0096;
        public static final int dialog_eb_orderdetail_call=0x7f0b0097;
        public static final int expressbus_dialog_eb_operate_order_prompt=0x7f0b00a2;
        public static final int frist_list_item=0x7f0b00bb;
        public static final int include_pickerview_topbar=0x7f0b00bd;
        public static final int include_viewpager=0x7f0b00be;
        public static final int item_city=0x7f0b00c5;
        public static final int item_commonly_used_statements=0x7f0b00c6;
        /**
         * The five item_ fields from here to item_passenger_list are blank finals assigned in the
         * static block. item_intercity_order_list gets 0x7f0b00cd, which sits between
         * item_commonly_used_statements at 0x7f0b00c6 and item_route at 0x7f0b00da.
         */
        public static final int item_intercity_order_list;
        public static final int item_intercity_pick_up;
        public static final int item_intercity_route_list;
        public static final int item_invite_passenger;
        public static final int item_passenger_list;
        public static final int item_route=0x7f0b00da;
        public static final int item_search_address=0x7f0b00db;
        public static final int item_textview=0x7f0b00df;
        public static final int layout_basepickerview=0x7f0b00e1;
        public static final int layout_confirm_order_bottom=0x7f0b00e4;
        public static final int layout_head=0x7f0b00e7;
        public static final int layout_intercity_bottom=0x7f0b00e8;
        public static final int layout_intercity_driverinfo=0x7f0b00e9;
        public static final int layout_intercity_orderinfo=0x7f0b00ea;
        public static final int layout_intercity_passenger_list=0x7f0b00eb;
        public static final int layout_intercity_route_info=0x7f0b00ec;
        public static final int layout_intercity_route_passengerinfo=0x7f0b00ed;
        public static final int layout_intercity_top=0x7f0b00ee;
        public static final int layout_intercity_top2=0x7f0b00ef;
        public static final int layout_password_keyboard=0x7f0b00f4;
        public static final int layout_password_six=0x7f0b00f5;
        public static final int layout_progress_dialog=0x7f0b00f6;
        public static final int layout_window_order=0x7f0b00f9;
        public static final int list_item=0x7f0b00fb;
        public static final int notification_action=0x7f0b00fd;
        public static final int notification_action_tombstone=0x7f0b00fe;
        public static final int notification_media_action=0x7f0b00ff;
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
        public static final int pickerview_options=0x7f0b010e;
        public static final int pickerview_time=0x7f0b010f;
        public static final int pop_carmode=0x7f0b0111;
        public static final int pop_carmode2=0x7f0b0112;
        /**
         * This blank final is assigned 0x7f0b0114 in the static block. That value keeps it between
         * pop_carmode2 at 0x7f0b0112 and pop_hint_phone at 0x7f0b0115.
         */
        public static final int pop_confirm_order;
        public static final int pop_hint_phone=0x7f0b0115;
        public static final int pop_ride_driver_cancel=0x7f0b0119;
        public static final int pop_ride_nearby_order=0x7f0b011c;
        public static final int pop_the_guide_to_order=0x7f0b011d;
        public static final int pop_tixian=0x7f0b011e;
        public static final int popup_personal_avatar=0x7f0b011f;
        public static final int recent_city=0x7f0b0121;
        public static final int select_dialog_item_material=0x7f0b0122;
        public static final int select_dialog_multichoice_material=0x7f0b0123;
        public static final int select_dialog_singlechoice_material=0x7f0b0124;
        public static final int socialize_share_menu_item=0x7f0b0125;
        public static final int support_simple_spinner_dropdown_item=0x7f0b0127;
        /**
         * title and tooltip are plain initialized constants like most fields here; only the blank
         * finals above depend on class initialization.
         */
        public static final int title=0x7f0b0128;
        public static final int tooltip=0x7f0b0129;
        public static final int total_item=0x7f0b012a;
        public static final int umeng_socialize_oauth_dialog=0x7f0b012c;
        public static final int umeng_socialize_post_share=0x7f0b012d;
        public static final int umeng_socialize_share=0x7f0b012e;
        public static final int umeng_socialize_shareboard_item=0x7f0b012f;
        public static final int umeng_socialize_titile_bar=0x7f0b0130;
        public static final int viewpager_item=0x7f0b0131;
        public static final int voice_sending=0x7f0b0132;
        /**
         * This is the highest value in the class, 0x7f0b0133. It matches the rule that IDs
         * increase in the same order as the alphabetized names.
         */
        public static final int yanzhenjie_item_default=0x7f0b0133;

        static {
                // The JVM runs this block once, when the class is first initialized. Java requires
                // each blank static final to be definitely assigned exactly once here; dropping or
                // repeating an assignment is a compile error. Each value keeps the ascending
                // order, for example 0x7f0b0025 falls between activity_complain at 0x7f0b0024 and
                // activity_contact_customer_service at 0x7f0b0026.
                activity_confirm_order=0x7f0b0025;
                activity_intercity=0x7f0b0039;
                activity_intercity_detailed=0x7f0b003a;
                activity_intercity_order_list=0x7f0b003d;
                activity_intercity_route_list=0x7f0b003e;
                // The item_ assignments run in textual order from 0x7f0b00cd to 0x7f0b00d7. The
                // gap after item_invite_passenger at 0x7f0b00d0 means consecutive names do not
                // imply consecutive numbers.
                item_intercity_order_list=0x7f0b00cd;
                item_intercity_pick_up=0x7f0b00ce;
                item_intercity_route_list=0x7f0b00cf;
                item_invite_passenger=0x7f0b00d0;
                item_passenger_list=0x7f0b00d7;
                // This is the last assignment. Once the block completes, every field in the class
                // has its final value.
                pop_confirm_order=0x7f0b0114;
        }

        /**
         * The private constructor stops other classes from creating instances with new. That fits
         * a class whose only members are static constants.
         */
        private R$layout() {}
}
