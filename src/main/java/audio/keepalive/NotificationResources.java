/*
 * Holds one public int constant, ic_notification, and no logic.
 */
package audio.keepalive;

public final class NotificationResources {
    public static final int ic_notification = 2131689489;
}
