/*
 * Small helpers that return the ICU UTC time zone and the system hand pointer icon for a context.
 */
package chip;

import android.content.Context;
import android.icu.util.TimeZone;
import android.view.PointerIcon;

public final class DeviceUtils {

  public static TimeZone utcTimeZone() {
    return TimeZone.getTimeZone("UTC");
  }

  /**
   * PointerIcon and android.icu.util.TimeZone both exist only from API level 24.
   */
  public static PointerIcon handPointerIcon(Context context) {
    return PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND);
  }
}
