package colorutil;

import com.google.android.material.color.utilities.ColorUtils;

/**
 * CAM16 constants that ViewingConditions.DEFAULT is built from.
 */
public final class Cam16Constants {
    /** The D65 standard illuminant in XYZ, Y = 100. */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};

    /** From XYZ to the cone responses (RGB) of CAM16. */
    public static final float[][] xyzToConeMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /** The relative luminance Y of the mid-grey background, L* = 50. */
    public static float backgroundY() {
        return (float) ColorUtils.yFromLstar(50.0);
    }
}
