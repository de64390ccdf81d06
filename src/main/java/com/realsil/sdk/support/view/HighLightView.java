/*
 * A full-size overlay that paints a translucent dark layer over whatever lies beneath and removes
 * itself from its parent on the first touch-down. The mask bitmap is rebuilt on each size change
 * and drawn as-is in onDraw.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class HighLightView extends View {

    /**
     * The dimmed layer that covers the screen, drawn at the view's size.
     */
    public Bitmap maskBitmap;

    public HighLightView(Context context) {
        this(context, null);
    }

    public HighLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects zero dimensions, so a zero size keeps the previous mask, or
        // none.
        if (w > 0 && h > 0) {
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // ARGB value: black with alpha 0x99, which is 153 of 255, so about 60% opacity across
            // the whole bitmap.
            maskBitmap.eraseColor(0x99000000);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new PointF(event.getX(), event.getY());
            // A tap dismisses the overlay.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
        // Returning true consumes every touch, so views beneath the overlay receive none while it
        // is attached.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);
        }
    }

    private static final PorterDuffXfermode DST_OUT_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);


}
