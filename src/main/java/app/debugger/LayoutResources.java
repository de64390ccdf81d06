/*
 * Holds layout resource ids as int constants; both info fragments inflate
 * rtk_debugger_fragment_static_web. Each value must equal the id generated for its layout, or
 * inflation picks the wrong resource.
 */
package app.debugger;

public final class LayoutResources {
    public final static int rtk_debugger_dialogview_certification = 2131492993;
    public final static int rtk_debugger_view_log = 2131492996;
    public final static int rtk_debugger_activity_development_settings = 2131492990;
    public final static int rtk_debugger_activity_fragment = 2131492991;
    public final static int rtk_debugger_activity_settings = 2131492992;
    public final static int rtk_debugger_fragment_settings_bluetooth = 2131492994;
    public final static int rtk_debugger_fragment_static_web = 2131492995;
}
