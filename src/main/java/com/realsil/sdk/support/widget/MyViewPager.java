/*
 * A ViewPager that decides, on every move, whether its parent may take the gesture. Sideways moves
 * keep the parent from intercepting, and mostly vertical moves let the parent intercept again.
 */
package com.realsil.sdk.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.realsil.sdk.core.logger.ZLogger;

public class MyViewPager extends ViewPager {
    public int lastRawX = 0;
    public int lastRawY = 0;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 此句代码是为了通知他的父ViewPager现在进行的是本控件的操作，不要对我的操作进行干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // dealtX and dealtY start at 0 on each call, so they hold only the step since the
                // previous event, not a gesture total.
                dealtX += Math.abs(rawX - lastRawX);
                dealtY += Math.abs(rawY - lastRawY);
                ZLogger.v("dealtX:=" + dealtX);
                ZLogger.v("dealtY:=" + dealtY);
                // 这里拦截的判断依据是左右滑动
                if (dealtX >= dealtY) {
                    // Ties, including a move with no travel, keep the parent blocked.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        // Every event is still handed to ViewPager regardless of the branch taken.
        return super.dispatchTouchEvent(ev);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
