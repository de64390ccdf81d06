/*
 * Tints surface-colored backgrounds by elevation for a Material theme, reading the overlay switch,
 * the overlay, accent and surface colors and the display density once from the context.
 * applyElevation blends the overlay into the opaque color by a fraction that grows logarithmically
 * with elevation in dp, may add a faint accent tint, and keeps the input's alpha.
 */
package material.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.realsil.bbpro.tts.R;

public final class ElevationOverlay {
   /**
    * Rounds to 5, used as the accent tint's alpha out of 255.
    */
   public static final int DEFAULT_DP_UNIT = (int) Math.round(5.1000000000000005);
   public final int accentColor;
   public final float density;
   public final boolean enabled;
   public final int overlayColor;
   public final int surfaceColor;

   public ElevationOverlay(Context context) {
	  boolean overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
	  int overlay = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
	  int accent = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
	  int surface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
	  float displayDensity = context.getResources().getDisplayMetrics().density;
	  this.enabled = overlayEnabled;
	  this.overlayColor = overlay;
	  this.accentColor = accent;
	  this.surfaceColor = surface;
	  this.density = displayDensity;
   }

   public final int applyElevation(float elevation, int color) {
	  int result = color;
	  if(this.enabled) {
		 // Only colors equal to the surface color (ignoring alpha) get the overlay.
		 if(ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
			result = color;
		 } else {
			float fraction;
			if(!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
			   // Dividing by density converts pixels to dp. Example: 8 px at density 2 is 4 dp,
			   // 4.5·ln(5)+2 ≈ 9.24, so the fraction is 0.0924; it is capped at 1.
			   fraction = Math.min((4.5F * (float)Math.log1p((double)(elevation / this.density)) + 2.0F) / 100.0F, 1.0F);
			} else {
			   fraction = 0.0F;
			}

			int alpha = Color.alpha(color);
			int blended = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, fraction);
			int overlaid = blended;
			if(fraction > 0.0F) {
			   // An accent color of 0 means no tint is added.
			   if(this.accentColor != 0) {
				  overlaid = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.accentColor, DEFAULT_DP_UNIT), blended);
			   }
			}

			// Puts the input's alpha back, since the blending used the opaque color.
			result = ColorUtils.setAlphaComponent(overlaid, alpha);
		 }
	  }

	  return result;
   }
}
