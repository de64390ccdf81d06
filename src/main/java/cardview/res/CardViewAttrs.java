/*
 * Fixed integer ids for the CardView attributes: style, corner radius, elevation and maximum
 * elevation, compat padding, corner overlap, content padding and background color. Code elsewhere
 * can refer to them by name. Each value has to equal the id the compiled resources assign, or
 * lookups by it fail.
 */
package cardview.res;

/**
 * Attribute resource ids of CardView.
 */
public final class CardViewAttrs {

    public static final int cardViewStyle = 2130968732;
    public static final int cardCornerRadius = 2130968726;
    public static final int cardElevation = 2130968727;
    public static final int cardMaxElevation = 2130968729;
    public static final int cardUseCompatPadding = 2130968731;
    public static final int cardPreventCornerOverlap = 2130968730;
    /**
     * Shared padding for all sides, listed beside four per-side entries.
     */
    public static final int contentPadding = 2130968873;
    public static final int contentPaddingLeft = 2130968876;
    public static final int contentPaddingRight = 2130968877;
    public static final int contentPaddingTop = 2130968879;
    public static final int contentPaddingBottom = 2130968874;
    public static final int cardBackgroundColor = 2130968725;
}
