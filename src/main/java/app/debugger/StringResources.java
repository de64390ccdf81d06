/*
 * Holds string resource ids as fixed int constants that the debugger screens pass to getString.
 * Because these are literal numbers rather than references to a generated R class, they stay
 * correct only while the built resource table assigns the same ids. Renaming a resource does not
 * update them.
 */
package app.debugger;

public final class StringResources {
    public final static int rtk_support_debugger_title_certification = 2131820761;
    public final static int toast_certification_code_error = 2131820852;
    public final static int rtk_dfu_quality_hint_certification = 2131820711;
    public final static int rtk_pref_title_sys_debugger_settings = 2131820744;
    public final static int rtk_support_debugger_title_settings = 2131820763;
    public final static int rtk_pref_category_title_log = 2131820715;
    public final static int rtk_pref_title_log = 2131820741;
    public final static int rtk_pref_title_debug = 2131820731;
    public final static int rtk_pref_title_debug_level = 2131820732;
    public final static int rtk_pref_title_debug_summary_on = 2131820734;
    public final static int rtk_pref_title_debug_summary_off = 2131820733;
    public final static int rtk_summaryOn_log = 2131820752;
    public final static int rtk_pref_title_log_level = 2131820742;
    public final static int rtk_pref_title_dump_hci = 2131820739;
    public final static int rtk_pref_title_dump_hci_summary = 2131820740;
    public final static int rtk_pref_title_device_info = 2131820737;
    public final static int rtk_pref_title_device_info_summary = 2131820738;
    public final static int rtk_pref_title_category_sys_settings = 2131820730;
    public final static int rtk_support_debugger_legacy_storage_info = 2131820754;
    public final static int rtk_support_debugger_sdk_codename_info= 2131820759;
    public final static int rtk_support_debugger_sdk_version_info = 2131820760;
    public final static int rtk_support_debugger_permission_granted_info = 2131820756;
    public final static int rtk_support_debugger_permission_used_info = 2131820757;
    public final static int rtk_pref_title_sys_settings_bluetooth = 2131820745;
    /**
     * Row format taking three arguments (label, an empty string, a value), used for most table
     * rows in DeviceInfoFragment and for every row in IcInfoFragment.
     */
    public final static int rtk_td_device_info_item = 2131820779;
    /**
     * Used only for the Device name row in DeviceInfoFragment, with the same three arguments as
     * rtk_td_device_info_item.
     */
    public final static int rtk_td_dependence_lib_item = 2131820778;
    public final static int rtk_title_device_info = 2131820787;
    public final static int rtk_pref_title_sys_settings_bluetooth_summary = 2131820746;
    /**
     * Warn variant of the row format, used for Bluetooth features reported as NO. It takes the
     * same three arguments, so the two formats can be swapped per row.
     */
    public final static int rtk_td_device_info_item_warn = 2131820780;
    public final static int rtk_text_use_developer_optoins = 2131820782;
    public final static int rtk_support_debugger_request_storage_permission = 2131820758;
    public final static int rtk_support_debugger_open_storage_settings = 2131820755;
    public final static int rtk_pref_title_developer_options_summary = 2131820735;
    public final static int rtk_pref_title_developer_optoins = 2131820736;
    public final static int rtk_toast_developer_optoins = 2131820796;//toast提示
    public final static int rtk_support_debugger_title_development_settings = 2131820762;
    public final static int rtk_pref_title_sys_settings_location = 2131820747;
    public final static int rtk_pref_title_sys_settings_location_summary = 2131820748;
    public final static int rtk_title_settigns_developer_optoins = 2131820792;
    public final static int rtk_title_dependences_library = 2131820786;//依赖库列表
}
