/*
 * Integer ids for the CardView styles: the base style, the plain style, and its dark and light
 * variants.
 */
package cardview.res;

/**
 * Style resource ids of CardView.
 */
public final class CardViewStyles {

    public static final int CardView = 2131886370;
    public static final int CardView_Dark = 2131886371;
    public static final int CardView_Light = 2131886372;
    public static final int Base_CardView = 2131886102;
}
