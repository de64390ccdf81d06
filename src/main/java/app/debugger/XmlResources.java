/*
 * Holds the ids of two preference XML resources as int constants.
 */
package app.debugger;

public final class XmlResources {
    public final static int rtk_debugger_pref_development = 2132017153;
    public final static int rtk_debugger_pref_log = 2132017154;
}
