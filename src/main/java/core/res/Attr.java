/*
 * Holds integer resource identifiers for attributes. Every field except one is a compile-time
 * constant that the compiler copies into callers. coordinatorLayoutStyle is set in the static
 * initializer, so callers read it when the class loads and cannot use it as a switch case label.
 */
package core.res;

public final class Attr {

    public static final int alpha = 2130968627;
    /**
     * Blank final, assigned exactly once in the static block below.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969073;
    public static final int fontProviderAuthority = 2130969075;
    public static final int fontProviderCerts = 2130969076;
    public static final int fontProviderFetchStrategy = 2130969077;
    public static final int fontProviderFetchTimeout = 2130969078;
    public static final int fontProviderPackage = 2130969079;
    public static final int fontProviderQuery = 2130969080;
    public static final int fontStyle = 2130969082;
    public static final int fontVariationSettings = 2130969083;
    public static final int fontWeight = 2130969084;
    public static final int keylines = 2130969183;
    public static final int layout_anchor = 2130969194;
    public static final int layout_anchorGravity = 2130969195;
    public static final int layout_behavior = 2130969196;
    public static final int layout_dodgeInsetEdges = 2130969245;
    public static final int layout_insetEdge = 2130969255;
    public static final int layout_keyline = 2130969256;
    public static final int statusBarBackground = 2130969617;
    public static final int ttcIndex = 2130969830;

    static {
        coordinatorLayoutStyle = 2130968883;
    }
}
