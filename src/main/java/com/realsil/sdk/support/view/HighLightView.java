package com.realsil.sdk.support.view;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public final class HighLightView extends View {

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            new PointF(event.getX(), event.getY());
            throw null;
        }
        // Returning true consumes every touch, so views underneath never receive one.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(null, 0.0f, 0.0f, null);
    }

    /**
     * DST_OUT keeps the destination only where the source is transparent, which cuts the source
     * shape out of what lies beneath.
     */
    private static final PorterDuffXfermode DST_OUT_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);


}
