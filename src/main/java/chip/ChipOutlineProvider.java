/*
 * Gives a Chip's view its outline by copying the outline of the chip's drawable. The shape and
 * shadow of the view then follow the drawable.
 */
package chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;


/** Provides the outline of the Chip from its drawable. */
public final class ChipOutlineProvider extends ViewOutlineProvider
{
    public ChipOutlineProvider(Chip chip)
    {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline)
    {
        // May be null, so the drawable is checked before it is used.
        android.graphics.drawable.Drawable drawable = chip.getChipDrawable();
        if (drawable != null)
        {
            drawable.getOutline(outline);
            return;
        } else
        {
            // With no drawable, an outline with zero alpha is reported, so the view casts no
            // visible shadow.
            outline.setAlpha(0.0f);
            return;
        }
    }

    public final Chip chip;
}
