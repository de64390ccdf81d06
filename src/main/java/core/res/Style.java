/*
 * Holds integer resource identifiers for styles. Widget_Support_CoordinatorLayout is assigned in
 * the static block, so unlike the other constants it is read at runtime and is not inlined.
 */
package core.res;

public final class Style {

    public static final int TextAppearance_Compat_Notification = 2131886575;
    public static final int TextAppearance_Compat_Notification_Info = 2131886576;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131886577;
    public static final int TextAppearance_Compat_Notification_Time = 2131886578;
    public static final int TextAppearance_Compat_Notification_Title = 2131886579;
    public static final int Widget_Compat_NotificationActionContainer = 2131886963;
    public static final int Widget_Compat_NotificationActionText = 2131886964;
    /**
     * Blank final; its only assignment is in the static initializer.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131887264;
    }
}
