/*
 * Turns a horizontal AppCompat seek bar into a vertical one by swapping width and height in
 * measuring and sizing, rotating the canvas before the stock drawing, and mapping touch Y to
 * progress itself. setProgress and touch handling re-run onSizeChanged with the current dimensions
 * so that the superclass recomputes the thumb position in the swapped frame.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar2 extends AppCompatSeekBar {

    /**
     * Holds whatever was passed to setThumb, so getThumbCompat can report it.
     */
    public Drawable thumbDrawable;

    public VerticalSeekBar2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalSeekBar2(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Keeps the background hotspot aligned with the thumb of the rotated bar.
     */
    @Override
    public final void invalidate(int l, int t, int r, int b) {
        if (getThumbCompat() != null && getBackground() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable thumb = getThumb();
            Rect thumbBounds = thumb.getBounds();
            // The thumb bounds are in the unrotated, horizontal frame, so its centerY feeds the
            // hotspot's x and its left and right edges, taken from the view height, feed the y
            // edges.
            getBackground().setHotspotBounds(thumbBounds.centerY(), getHeight() - thumbBounds.right - thumbBounds.width() + getThumbOffset() - thumbBounds.width(), thumbBounds.centerY(), getHeight() - thumbBounds.left - getThumbOffset() * 2 + thumbBounds.width());
        }
        super.invalidate(l, t, r, b);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Rotating by -90 degrees leaves the content above the origin, and translating by -height
        // in the rotated frame brings it back. A track point at x maps to screen y = height - x,
        // so the bar starts at the bottom.
        canvas.rotate(-90.0F);
        canvas.translate(-getHeight(), 0.0F);
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed swapped, so the superclass measures a horizontal bar as long as
        // this view is tall, and then the result is swapped back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The same swap for the size, so the superclass lays its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled bar returns false, so the touch is not consumed.
        if (!this.isEnabled()) {
            return false;
        } else {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Y grows downward, so the progress is inverted. With max 100 and height 400,
                    // a touch at y 100 gives 100 - 25 = 75. Touches past either end give values
                    // outside the range, which the superclass setProgress clamps.
                    this.setProgress(this.getMax() - (int) (this.getMax() * motionEvent.getY() / (float) this.getHeight()));
                    // Makes the superclass place the thumb for the new progress using the swapped
                    // size.
                    this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }

    @Override
    public void setThumb(Drawable drawable) {
        thumbDrawable = drawable;
        super.setThumb(drawable);
    }

    public Drawable getThumbCompat() {
        return this.thumbDrawable;
    }

    /**
     * The bar turns its own canvas in onDraw, so the wrapper never rotates the view itself.
     */
    public boolean useViewRotation() {
        return false;
    }

    /**
     * The quarter turn counter-clockwise of onDraw, bottom to top.
     */
    public int getRotationAngle() {
        return 270;
    }
}
