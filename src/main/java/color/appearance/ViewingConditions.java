package color.appearance;

import colorutil.Cam16Constants;

/*Inhalt:
Diese Klasse enthält die Parameter für die Farbwahrnehmung unter definierten Bedingungen. Sie bestimmt die visuelle Antwort
eines Beobachters auf eine Farbe basierend auf den spezifischen Betrachtungsbedingungen (wie Hintergrund, Umgebungslicht und Oberfläche).

Begriffe:
CAM16: Color Appearance Model 16 – ein Modell zur Beschreibung der wahrgenommenen Farbe in verschiedenen Betrachtungsbedingungen.
Adaptierte Luminanz: Anpassung der Lichtverhältnisse durch das Auge für die aktuelle Umgebungsbeleuchtung.
Weiß- und Hintergrundlichtwert: Weiß- und Hintergrundfarben, die als Referenz für die Farbwahrnehmung verwendet werden.
*/
public final class ViewingConditions {

    /*Standard-Betrachtungsbedingungen.
     */
    public static final ViewingConditions DEFAULT;

    static {
        // DEFAULT is computed once, at class load, from the values Cam16Constants holds at that
        // moment. Later changes to Cam16Constants never reach it.
        float[] whitePoint = Cam16Constants.whitePoint;

        /*Adaptierte Luminanz = (Hintergrund-Y * 200/pi) / 100*/
        float adaptingLuminance = (float) ((Cam16Constants.backgroundY() * 63.66197723675813) / 100.0);

        /*Matrix zur Umrechnung des Weißpunkts in Zapfenantworten.*/
        float[][] rgbToCam16Matrix = Cam16Constants.xyzToConeMatrix;
        float x = whitePoint[0];
        //Berechnung der Zapfenantworten des Weißpunkts
        float rW = ((rgbToCam16Matrix[0][0] * x)
                + (rgbToCam16Matrix[0][1] * whitePoint[1])
                + (rgbToCam16Matrix[0][2] * whitePoint[2]));
        float gW = ((rgbToCam16Matrix[1][0] * x)
                + (rgbToCam16Matrix[1][1] * whitePoint[1])
                + (rgbToCam16Matrix[1][2] * whitePoint[2]));
        float bW = ((rgbToCam16Matrix[2][0] * x)
                + (rgbToCam16Matrix[2][1] * whitePoint[1])
                + (rgbToCam16Matrix[2][2] * whitePoint[2]));

        //Umgebungsfaktor
        float surround = 1.0f;

        // Surround is fixed at 1.0, so the first branches always apply. That gives nc =
        // 0.100000046 + 0.59, about 0.69.
        float surroundFactor = (surround >= 0.9f)
                ? 0.59f
                : (0.525f);
        float cFactor = (surround >= 0.9f)
                ? 0.100000046f
                : (0.12999998f);
        float nc = cFactor + surroundFactor;

        /*Grad der Adaptation an den Weißpunkt*/
        float d = 1.0f;

        // Example: with adapting luminance 0, exp(-42/92) is about 0.634, so d = 1 - 0.2778 *
        // 0.634, about 0.824. A larger luminance pushes d toward 1.
        d *= 1.0f - (0.2777778f * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));

        //Begrenzung auf [0, 1] und Adaptationsfaktoren je Kanal
        d = d > 1.0f ? 1.0f : (d < 0.0f ? 0.0f : d);
        // With d = 1 each factor is 100 / channel, and with d = 0 it is 1. rW, gW and bW must be
        // nonzero, or the factor becomes infinite.
        float rgbDFactor = d * (100.0f / rW) + 1.0f - d;
        float gDFactor = d * (100.0f / gW) + 1.0f - d;
        float bDFactor = d * (100.0f / bW) + 1.0f - d;

        // Example: with adapting luminance 0, k = 1, k4 = 1 and k4F = 0. So fl is 0, and flRoot
        // and all adapted responses are 0 too.
        float k = 1 / (5 * adaptingLuminance + 1);
        float k4 = k * k * k * k;
        float k4F = 1 - k4;

        //Verhältnis von Hintergrund- zu Weißpunkt-Luminanz
        float n = (Cam16Constants.backgroundY() / whitePoint[1]);

        float z = 1.48f + (float) Math.sqrt(n);

        //Induktionsfaktor des Hintergrunds
        float nbb = 0.725f / (float) Math.pow(n, 0.2);

        float ncb = nbb;
        float[] d_rgb =
                {
                        rgbDFactor,
                        gDFactor,
                        bDFactor
                };
        float fl = (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance))
                + (k4 * adaptingLuminance);
        float flRoot = (float) Math.pow(fl, 0.25);

        //angepasste Zapfenantworten des Weißpunkts
        float[] rAFactors = new float[3];
        // The 0.42 power yields NaN for a negative base, so each product here must not be
        // negative.
        rAFactors[0] = (float) Math.pow((d_rgb[0] * fl * rW) / 100.0, 0.42);
        rAFactors[1] = (float) Math.pow((d_rgb[1] * fl * gW) / 100.0, 0.42);
        rAFactors[2] = (float) Math.pow((d_rgb[2] * fl * bW) / 100.0, 0.42);

        float rA = rAFactors[0] * 400.0f / (rAFactors[0] + 27.13f);
        float gA = rAFactors[1] * 400.0f / (rAFactors[1] + 27.13f);
        float bA = 400.0f * rAFactors[2] / (rAFactors[2] + 27.13f);
        // Red, green and blue are weighted 2 : 1 : 0.05 before scaling by nbb.
        float achromaticResponse = ((bA * 0.05f) + ((rA * 2.0f) + gA)) * nbb;

        DEFAULT = new ViewingConditions(n, achromaticResponse, nbb, ncb, nc, 1.0f, d_rgb, fl, flRoot, z);
    }

    /**
     * Parameter aus Farbwerten
     */
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float d;
    public final float zFactor;
    public final float[] rgbAdaptationFactors;
    public final float relativeBackground;
    public final float backgroundRoot;
    public final float surroundFactor;

    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float nbb, float ncb, float surroundFactor, float d, float[] rgbAdaptationFactors, float relativeBackground, float backgroundRoot, float zFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surroundFactor = surroundFactor;
        this.d = d;
        this.rgbAdaptationFactors = rgbAdaptationFactors;
        this.relativeBackground = relativeBackground;
        this.backgroundRoot = backgroundRoot;
        this.zFactor = zFactor;
    }

}
