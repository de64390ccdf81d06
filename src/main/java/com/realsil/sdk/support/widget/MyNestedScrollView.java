/*
 * A NestedScrollView that declines to intercept a gesture once its accumulated horizontal travel
 * exceeds its vertical travel, which leaves mainly sideways drags to its children. needScroll
 * decides whether a mainly vertical move is intercepted.
 */
package com.realsil.sdk.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public float lastX;
    public float lastY;
    public float totalDeltaX;
    public float totalDeltaY;
    public boolean needScroll=true;
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart with every new gesture.
                totalDeltaY = 0;
                totalDeltaX = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Absolute step sizes are summed, so back-and-forth motion still adds up.
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // A tie goes to needScroll. For example, totals of 5 horizontal and 12 vertical
                // return needScroll.
                if (totalDeltaX > totalDeltaY){
                    return false;
                }
                // Moves never reach super, so with needScroll false this view does not intercept
                // vertical drags.
                return needScroll;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
