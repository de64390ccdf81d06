/*
 * Holds integer identifiers for string resources as public static final constants, with no methods
 * or other state. Values are written in hex, and most neighbouring fields step up by exactly one,
 * but source order does not follow value order and some values in the range belong to no field.
 * Every value shown is distinct, so no two names resolve to the same string. Because each field is
 * a compile-time constant, Java copies its value into every class that reads it, so a changed
 * value reaches callers only once those callers are recompiled.
 */
package app.support;

/**
 * String resource ids.
 */
public final class StringIds {

    /**
     * These four permission titles sit at the top of the class, yet their values, in the order
     * 0x7f1100e5, 0x7f1100e4, 0x7f1100e3 and 0x7f1100e6, fill the gap between
     * rtk_support_permission_subtitle_notiifcation (0x7f1100e2) and rtk_support_title_permission
     * (0x7f1100e7) further down. A new field must not reuse any of these four values.
     */
    public static final int rtk_support_permission_title_location = 0x7f1100e5;
    public static final int rtk_support_permission_title_battery_optimize = 0x7f1100e4;
    public static final int rtk_support_permission_title_background_running = 0x7f1100e3;
    public static final int rtk_support_permission_title_notification = 0x7f1100e6;

    /**
     * From here the values climb by one per field, from 0x7f110000 up to
     * abc_toolbar_collapse_description at 0x7f11001a. In decimal, which is how a plain int prints,
     * 0x7f110000 is 2131820544.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The run skips 0x7f11001b, so app_name is 0x7f11001c, and the next values follow one apart up
     * to clear_text_end_icon_content_description at 0x7f110028.
     */
    public static final int app_name = 0x7f11001c;
    public static final int appbar_scrolling_view_behavior = 0x7f11001d;
    public static final int bottom_sheet_behavior = 0x7f11001e;
    public static final int bottomsheet_action_collapse = 0x7f11001f;
    public static final int bottomsheet_action_expand = 0x7f110020;
    public static final int bottomsheet_action_expand_halfway = 0x7f110021;
    public static final int bottomsheet_drag_handle_clicked = 0x7f110022;
    public static final int bottomsheet_drag_handle_content_description = 0x7f110023;
    /**
     * Several fields share the meaning of cancel but hold separate ids: cancel is 0x7f110024,
     * mtrl_picker_cancel is 0x7f11006b, mtrl_timepicker_cancel is 0x7f110093, rtk_cancel is
     * 0x7f1100a6, rtksdk_action_cancel is 0x7f1100fd and rtksdk_permission_cancel is 0x7f110105.
     * Swapping one for another points at a different resource.
     */
    public static final int cancel = 0x7f110024;
    public static final int character_counter_content_description = 0x7f110025;
    public static final int character_counter_overflowed_content_description = 0x7f110026;
    public static final int character_counter_pattern = 0x7f110027;
    public static final int clear_text_end_icon_content_description = 0x7f110028;

    /**
     * Here 0x7f110029 is skipped. From copy at 0x7f11002a one unbroken run reaches
     * rtk_button_privacy_agree at 0x7f1100a2, so any field in it equals 0x7f11002a plus its
     * distance from copy; menu_scan, 43 fields on, is 0x2a + 43 = 0x55.
     */
    public static final int copy = 0x7f11002a;
    public static final int error_a11y_label = 0x7f11002b;
    public static final int error_icon_content_description = 0x7f11002c;
    public static final int expand_button_title = 0x7f11002d;
    public static final int exposed_dropdown_menu_content_description = 0x7f11002e;
    public static final int fab_transformation_scrim_behavior = 0x7f11002f;
    public static final int fab_transformation_sheet_behavior = 0x7f110030;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110031;
    public static final int icon_content_description = 0x7f110032;
    public static final int item_view_role_description = 0x7f110033;
    /**
     * The m3_sys_motion_easing_* and material_motion_easing_* fields have similar names but are
     * separate consecutive ids, 0x7f110034 to 0x7f11003e and 0x7f110046 to 0x7f11004a.
     */
    public static final int m3_sys_motion_easing_emphasized = 0x7f110034;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f110035;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f110036;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f110037;
    public static final int m3_sys_motion_easing_legacy = 0x7f110038;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f110039;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f11003a;
    public static final int m3_sys_motion_easing_linear = 0x7f11003b;
    public static final int m3_sys_motion_easing_standard = 0x7f11003c;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f11003d;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f11003e;
    public static final int material_clock_display_divider = 0x7f11003f;
    public static final int material_clock_toggle_content_description = 0x7f110040;
    public static final int material_hour_24h_suffix = 0x7f110041;
    public static final int material_hour_selection = 0x7f110042;
    public static final int material_hour_suffix = 0x7f110043;
    public static final int material_minute_selection = 0x7f110044;
    public static final int material_minute_suffix = 0x7f110045;
    public static final int material_motion_easing_accelerated = 0x7f110046;
    public static final int material_motion_easing_decelerated = 0x7f110047;
    public static final int material_motion_easing_emphasized = 0x7f110048;
    public static final int material_motion_easing_linear = 0x7f110049;
    public static final int material_motion_easing_standard = 0x7f11004a;
    public static final int material_slider_range_end = 0x7f11004b;
    public static final int material_slider_range_start = 0x7f11004c;
    public static final int material_slider_value = 0x7f11004d;
    public static final int material_timepicker_am = 0x7f11004e;
    public static final int material_timepicker_clock_mode_description = 0x7f11004f;
    public static final int material_timepicker_hour = 0x7f110050;
    public static final int material_timepicker_minute = 0x7f110051;
    public static final int material_timepicker_pm = 0x7f110052;
    public static final int material_timepicker_select_time = 0x7f110053;
    public static final int material_timepicker_text_input_mode_description = 0x7f110054;
    /**
     * menu_scan (0x7f110055) and menu_stop (0x7f110056) are adjacent ids and are distinct from
     * rtksdk_action_scan (0x7f1100fe).
     */
    public static final int menu_scan = 0x7f110055;
    public static final int menu_stop = 0x7f110056;
    public static final int mtrl_badge_numberless_content_description = 0x7f110057;
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f110058;
    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f110059;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f11005a;
    public static final int mtrl_checkbox_button_icon_path_name = 0x7f11005b;
    public static final int mtrl_checkbox_button_path_checked = 0x7f11005c;
    public static final int mtrl_checkbox_button_path_group_name = 0x7f11005d;
    public static final int mtrl_checkbox_button_path_name = 0x7f11005e;
    public static final int mtrl_checkbox_button_path_unchecked = 0x7f11005f;
    public static final int mtrl_checkbox_state_description_checked = 0x7f110060;
    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f110061;
    public static final int mtrl_checkbox_state_description_unchecked = 0x7f110062;
    public static final int mtrl_chip_close_icon_content_description = 0x7f110063;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110064;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110065;
    public static final int mtrl_picker_a11y_next_month = 0x7f110066;
    public static final int mtrl_picker_a11y_prev_month = 0x7f110067;
    public static final int mtrl_picker_announce_current_range_selection = 0x7f110068;
    public static final int mtrl_picker_announce_current_selection = 0x7f110069;
    public static final int mtrl_picker_announce_current_selection_none = 0x7f11006a;
    public static final int mtrl_picker_cancel = 0x7f11006b;
    public static final int mtrl_picker_confirm = 0x7f11006c;
    public static final int mtrl_picker_date_header_selected = 0x7f11006d;
    public static final int mtrl_picker_date_header_title = 0x7f11006e;
    public static final int mtrl_picker_date_header_unselected = 0x7f11006f;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110070;
    public static final int mtrl_picker_end_date_description = 0x7f110071;
    public static final int mtrl_picker_invalid_format = 0x7f110072;
    public static final int mtrl_picker_invalid_format_example = 0x7f110073;
    public static final int mtrl_picker_invalid_format_use = 0x7f110074;
    public static final int mtrl_picker_invalid_range = 0x7f110075;
    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f110076;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f110077;
    public static final int mtrl_picker_out_of_range = 0x7f110078;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f110079;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f11007a;
    public static final int mtrl_picker_range_header_selected = 0x7f11007b;
    public static final int mtrl_picker_range_header_title = 0x7f11007c;
    public static final int mtrl_picker_range_header_unselected = 0x7f11007d;
    public static final int mtrl_picker_save = 0x7f11007e;
    public static final int mtrl_picker_start_date_description = 0x7f11007f;
    public static final int mtrl_picker_text_input_date_hint = 0x7f110080;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110081;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110082;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110083;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110084;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110085;
    public static final int mtrl_picker_today_description = 0x7f110086;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110087;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110088;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110089;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f11008a;
    public static final int mtrl_switch_thumb_group_name = 0x7f11008b;
    public static final int mtrl_switch_thumb_path_checked = 0x7f11008c;
    public static final int mtrl_switch_thumb_path_morphing = 0x7f11008d;
    public static final int mtrl_switch_thumb_path_name = 0x7f11008e;
    public static final int mtrl_switch_thumb_path_pressed = 0x7f11008f;
    public static final int mtrl_switch_thumb_path_unchecked = 0x7f110090;
    public static final int mtrl_switch_track_decoration_path = 0x7f110091;
    public static final int mtrl_switch_track_path = 0x7f110092;
    public static final int mtrl_timepicker_cancel = 0x7f110093;
    public static final int mtrl_timepicker_confirm = 0x7f110094;
    public static final int not_set = 0x7f110095;
    /**
     * ok (0x7f110096) and rtk_ok (0x7f1100a9) are separate ids, just as rtksdk_permission_ok
     * (0x7f110107) is.
     */
    public static final int ok = 0x7f110096;
    public static final int password_toggle_content_description = 0x7f110097;
    public static final int path_password_eye = 0x7f110098;
    public static final int path_password_eye_mask_strike_through = 0x7f110099;
    public static final int path_password_eye_mask_visible = 0x7f11009a;
    public static final int path_password_strike_through = 0x7f11009b;
    public static final int preference_copied = 0x7f11009c;
    public static final int rtk_action_bt_scan_filter = 0x7f11009d;
    public static final int rtk_action_bt_unbond_alldevices = 0x7f11009e;
    public static final int rtk_alert_no_download_view_find_please_download_one = 0x7f11009f;
    public static final int rtk_alert_no_filebrowser_message = 0x7f1100a0;
    public static final int rtk_alert_no_filebrowser_title = 0x7f1100a1;
    public static final int rtk_button_privacy_agree = 0x7f1100a2;
    /**
     * The values jump from 0x7f1100a2 to 0x7f1100a5, and rtk_cancel follows at 0x7f1100a6.
     */
    public static final int rtk_button_privacy_disagree = 0x7f1100a5;
    public static final int rtk_cancel = 0x7f1100a6;

    /**
     * rtk_message_exit_app takes 0x7f1100a8 after 0x7f1100a6 above, and rtk_ok follows at
     * 0x7f1100a9.
     */
    public static final int rtk_message_exit_app = 0x7f1100a8;
    public static final int rtk_ok = 0x7f1100a9;
    /**
     * The rtk_pref_title_* run starts at 0x7f1100ac and steps by one to
     * rtk_pref_title_bt_scan_filter_sort at 0x7f1100b6. No field here takes 0x7f1100ab.
     */
    public static final int rtk_pref_title_background_run = 0x7f1100ac;
    public static final int rtk_pref_title_bt_scan_filter_addr = 0x7f1100ad;
    public static final int rtk_pref_title_bt_scan_filter_connectable = 0x7f1100ae;
    public static final int rtk_pref_title_bt_scan_filter_name = 0x7f1100af;
    public static final int rtk_pref_title_bt_scan_filter_name_fuzz_match = 0x7f1100b0;
    public static final int rtk_pref_title_bt_scan_filter_name_nullable = 0x7f1100b1;
    public static final int rtk_pref_title_bt_scan_filter_rssi = 0x7f1100b2;
    public static final int rtk_pref_title_bt_scan_filter_service_uuid = 0x7f1100b3;
    public static final int rtk_pref_title_bt_scan_filter_service_uuid_hogp = 0x7f1100b4;
    public static final int rtk_pref_title_bt_scan_filter_service_uuid_hogp_summary = 0x7f1100b5;
    public static final int rtk_pref_title_bt_scan_filter_sort = 0x7f1100b6;
    /**
     * This field is declared after the run above but holds the lower value 0x7f1100aa, the one
     * between rtk_ok (0x7f1100a9) and rtk_pref_title_background_run (0x7f1100ac), so neither the
     * declaration order nor sorting by name gives the numeric order.
     */
    public static final int rtk_pref_category_title_bt_scan_filter_device_name = 0x7f1100aa;

    /**
     * The values continue from 0x7f1100b6 before the category field: these three take 0x7f1100b7,
     * 0x7f1100b8 and 0x7f1100b9.
     */
    public static final int rtk_pref_title_bt_scan_mechanism = 0x7f1100b7;
    public static final int rtk_pref_title_bt_scan_mode = 0x7f1100b8;
    public static final int rtk_pref_title_category_quick_start = 0x7f1100b9;

    /**
     * rtk_pref_title_scan_filter takes 0x7f1100c7, a step of 14 from 0x7f1100b9.
     */
    public static final int rtk_pref_title_scan_filter = 0x7f1100c7;

    /**
     * rtk_pref_title_upgrade, rtk_summaryOff and rtk_summaryOn are consecutive at 0x7f1100cd,
     * 0x7f1100ce and 0x7f1100cf.
     */
    public static final int rtk_pref_title_upgrade = 0x7f1100cd;
    public static final int rtk_summaryOff = 0x7f1100ce;
    public static final int rtk_summaryOn = 0x7f1100cf;


    /**
     * rtk_summaryOn_upgrade takes 0x7f1100d1, two above rtk_summaryOn, not one.
     */
    public static final int rtk_summaryOn_upgrade = 0x7f1100d1;
    /**
     * From rtk_support_formated_log_time at 0x7f1100dc the values step by one to 0x7f1100e2. They
     * then jump to 0x7f1100e7 because 0x7f1100e3 through 0x7f1100e6 are held by the permission
     * titles at the top of the class.
     */
    public static final int rtk_support_formated_log_time = 0x7f1100dc;
    public static final int rtk_support_location_off_tip = 0x7f1100dd;
    public static final int rtk_support_permission_button_set = 0x7f1100de;
    public static final int rtk_support_permission_subtitle_background_running = 0x7f1100df;
    public static final int rtk_support_permission_subtitle_battery_optimize = 0x7f1100e0;
    public static final int rtk_support_permission_subtitle_location = 0x7f1100e1;
    public static final int rtk_support_permission_subtitle_notiifcation = 0x7f1100e2;
    public static final int rtk_support_title_permission = 0x7f1100e7;
    /**
     * rtk_switchTextOff and rtk_switchTextOn take 0x7f1100e8 and 0x7f1100e9, right after
     * rtk_support_title_permission.
     */
    public static final int rtk_switchTextOff = 0x7f1100e8;
    public static final int rtk_switchTextOn = 0x7f1100e9;

    /**
     * rtk_text_help takes 0x7f1100ed, and rtk_text_version below takes 0x7f1100ef, so neither
     * follows its neighbour by one.
     */
    public static final int rtk_text_help = 0x7f1100ed;

    public static final int rtk_text_version = 0x7f1100ef;
    /**
     * rtk_title_about and rtk_title_bt_scan_filter step by one from rtk_text_version to 0x7f1100f0
     * and 0x7f1100f1.
     */
    public static final int rtk_title_about = 0x7f1100f0;
    public static final int rtk_title_bt_scan_filter = 0x7f1100f1;
    /**
     * The values jump from 0x7f1100f1 to 0x7f1100f3 and then rise by one up to
     * rtk_title_user_agreement at 0x7f1100fb.
     */
    public static final int rtk_title_device_info = 0x7f1100f3;
    public static final int rtk_title_help = 0x7f1100f4;
    public static final int rtk_title_loading = 0x7f1100f5;
    public static final int rtk_title_privacy_policy = 0x7f1100f6;
    public static final int rtk_title_privacy_user_agreement = 0x7f1100f7;
    public static final int rtk_title_settigns_developer_optoins = 0x7f1100f8;
    public static final int rtk_title_settings = 0x7f1100f9;
    public static final int rtk_title_support = 0x7f1100fa;
    public static final int rtk_title_user_agreement = 0x7f1100fb;
    /**
     * After a jump from 0x7f1100fb to 0x7f1100fd, one unbroken run goes to
     * summary_collapsed_preference_list at 0x7f11011b, so each field here is 0x7f1100fd plus its
     * distance from rtksdk_action_cancel; rtksdk_title_scanner, 30 fields on, is 0xfd + 30 =
     * 0x11b, matching its declared value.
     */
    public static final int rtksdk_action_cancel = 0x7f1100fd;
    public static final int rtksdk_action_scan = 0x7f1100fe;
    public static final int rtksdk_button_checkupdate = 0x7f1100ff;
    public static final int rtksdk_button_clear = 0x7f110100;
    public static final int rtksdk_button_submit = 0x7f110101;
    public static final int rtksdk_copyright = 0x7f110102;
    public static final int rtksdk_device_bluetooth_address = 0x7f110103;
    public static final int rtksdk_menu_scan_mode = 0x7f110104;
    public static final int rtksdk_permission_cancel = 0x7f110105;
    public static final int rtksdk_permission_denied = 0x7f110106;
    public static final int rtksdk_permission_ok = 0x7f110107;
    /**
     * The five scan-mode labels are consecutive, 0x7f110108 through 0x7f11010c, in the order dual,
     * gatt, gatt_strict, spp, spp_strict.
     */
    public static final int rtksdk_scan_mode_dual = 0x7f110108;
    public static final int rtksdk_scan_mode_gatt = 0x7f110109;
    public static final int rtksdk_scan_mode_gatt_strict = 0x7f11010a;
    public static final int rtksdk_scan_mode_spp = 0x7f11010b;
    public static final int rtksdk_scan_mode_spp_strict = 0x7f11010c;
    public static final int rtksdk_scanner_empty = 0x7f11010d;
    public static final int rtksdk_scanner_subtitle_available_devices = 0x7f11010e;
    public static final int rtksdk_scanner_subtitle_bonded_devices = 0x7f11010f;
    public static final int rtksdk_title_scanner = 0x7f110110;
    public static final int rtksdk_title_select_file = 0x7f110111;
    /**
     * rtksdk_toast_bt_enable and rtksdk_toast_bt_not_enable are adjacent ids, 0x7f110112 and
     * 0x7f110113, with opposite meanings, so an off-by-one value here shows the wrong message.
     */
    public static final int rtksdk_toast_bt_enable = 0x7f110112;
    public static final int rtksdk_toast_bt_not_enable = 0x7f110113;
    public static final int search_menu_title = 0x7f110114;
    public static final int searchbar_scrolling_view_behavior = 0x7f110115;
    public static final int searchview_clear_text_content_description = 0x7f110116;
    public static final int searchview_navigation_content_description = 0x7f110117;
    public static final int side_sheet_accessibility_pane_title = 0x7f110118;
    public static final int side_sheet_behavior = 0x7f110119;
    public static final int status_bar_notification_info_overflow = 0x7f11011a;
    public static final int summary_collapsed_preference_list = 0x7f11011b;
    /**
     * unknown_device jumps from 0x7f11011b to 0x7f110137, a step of 0x1c or 28, and
     * v7_preference_off and v7_preference_on follow at 0x7f110138 and 0x7f110139. If any id here
     * is passed to Resources.getString and no string has that id, the call throws
     * Resources.NotFoundException.
     */
    public static final int unknown_device = 0x7f110137;
    public static final int v7_preference_off = 0x7f110138;
    public static final int v7_preference_on = 0x7f110139;
}
