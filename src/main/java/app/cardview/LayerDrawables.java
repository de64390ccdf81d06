/*
 * Static helpers that size or center the layer at index 1 of a LayerDrawable and leave its other
 * layers unchanged.
 */
package app.cardview;

import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public final class LayerDrawables {
    public static void setLayerSize(LayerDrawable layers, int width, int height) {
        layers.setLayerSize(1, width, height);
    }
    public static void centerLayer(LayerDrawable layers) {
        layers.setLayerGravity(1, Gravity.CENTER);
    }
}
