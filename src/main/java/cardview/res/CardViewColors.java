/*
 * Integer ids for the CardView light and dark background colors and for the start and end colors
 * of its shadow.
 */
package cardview.res;

public final class CardViewColors {

    /**
     * Color resource ids of CardView.
     */

    public static final int cardview_light_background = 2131099693;
    public static final int cardview_shadow_start_color = 2131099695;
    public static final int cardview_shadow_end_color = 2131099694;
    public static final int cardview_dark_background = 2131099692;
}
