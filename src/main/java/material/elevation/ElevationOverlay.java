package material.elevation;

import android.content.Context;
import android.graphics.Color;

import attrs.MotionTokens;

import common.FrameBuilder;

import k0.a_2;

import theme.ThemeAttrs;

public final class ElevationOverlay {
   /**
    * Rounds to 5.
    */
   public static final int DEFAULT_DP_UNIT = (int) Math.round(5.1000000000000005);
   public final int accentColor;
   public final float density;
   public final boolean enabled;
   public final int overlayColor;
   public final int surfaceColor;

   public ElevationOverlay(Context context) {
	  boolean overlayEnabled = ThemeAttrs.getBoolean(context, MotionTokens.elevationOverlayEnabled, false);
	  int overlay = FrameBuilder.getColor(context, MotionTokens.elevationOverlayColor, 0);
	  int accent = FrameBuilder.getColor(context, MotionTokens.elevationOverlayAccentColor, 0);
	  int surface = FrameBuilder.getColor(context, MotionTokens.colorSurface, 0);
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
		 if(a_2.d(color, 255) != this.surfaceColor) {
			result = color;
		 } else {
			float fraction;
			// A non-positive density or elevation gives a fraction of 0. This also avoids dividing
			// by a zero density, and the accent layer is then skipped.
			if(!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
			   // Elevation is turned into dp first. Example: 8 px at density 2 is 4 dp, and 4.5 *
			   // ln(5) + 2 ≈ 9.24, giving 0.0924. The fraction is capped at 1.
			   fraction = Math.min((4.5F * (float)Math.log1p((double)(elevation / this.density)) + 2.0F) / 100.0F, 1.0F);
			} else {
			   fraction = 0.0F;
			}

			// Kept so the original alpha is put back on the result.
			int alpha = Color.alpha(color);
			int blended = FrameBuilder.blend(fraction, a_2.d(color, 255), this.overlayColor);
			int overlaid = blended;
			if(fraction > 0.0F) {
			   // An accent color of 0 means no accent layer.
			   if(this.accentColor != 0) {
				  overlaid = a_2.b(a_2.d(this.accentColor, DEFAULT_DP_UNIT), blended);
			   }
			}

			result = a_2.d(overlaid, alpha);
		 }
	  }

	  return result;
   }
}
