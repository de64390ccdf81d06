/*
 * A RecyclerView that registers a new SmoothScrollHandler built with this view as a scroll
 * listener. Both constructors do so, so each instance gets one handler.
 */
package com.realsil.sdk.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SmoothRecyclerView extends RecyclerView {
    public final static int DEFAULT_VALUE = 0;
    public boolean scrolling;
    public int scrollOffset;

    public SmoothRecyclerView (Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new t4.SmoothScrollHandler(this));
    }

    public SmoothRecyclerView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new t4.SmoothScrollHandler(this));
    }

}
