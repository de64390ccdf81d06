/*
 * Integer ids for CardView's default corner radius, default elevation and compat inset shadow
 * dimensions.
 */
package cardview.res;

public final class CardViewDimens {

    /**
     * Dimension resource ids of CardView.
     */
    public static final int cardview_default_radius = 2131165268;
    public static final int cardview_compat_inset_shadow = 2131165266;
    public static final int cardview_default_elevation = 2131165267;
}
