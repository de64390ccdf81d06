package app.support;

/**
 * Preference XML resource ids for the scanner filters.
 */
public final class FilterPrefIds {
    /**
     * Inlined into callers at compile time, like the string ids.
     */
    public static final int rtk_support_pref_bt_le_scanner_filter = 0x7f140003;
    public static final int rtk_support_pref_bt_scanner_filter = 0x7f140004;
}
