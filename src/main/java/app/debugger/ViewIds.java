/*
 * Holds view ids as int constants for findViewById; the info fragments look up webview inside the
 * inflated static web layout. Each number has to equal the id generated for its layout, or the
 * lookup returns null or the wrong view.
 */
package app.debugger;

public final class ViewIds {
    public final static int btnSubmit = 2131296373;
    public final static int btnCancel = 2131296365;
    public final static int etCertificationCode = 2131296463;
    public final static int switchDeveloperOptions = 2131296764;
    public final static int tvLog = 2131296827;
    public final static int toolbar = 2131296811;
    public final static int toolbar_actionbar = 2131296812;
    public final static int fragment_content = 2131296485;
    public final static int mTabLayout = 2131296549;
    public final static int mViewPager = 2131296550;
    public final static int webview = 2131296858;
    public final static int requestPermissionButton = 2131296668;
    public final static int openSettingsButton = 2131296638;
    public final static int infoList = 2131296513;
    public final static int developerOptionsCardView = 2131296433;
    public final static int btnSystemBluetoothSettings = 2131296374;
    public final static int btnRemoveAllDevice = 2131296368;
}
