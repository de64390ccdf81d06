/*
 * Sizes and positions a single VerticalSeekBar2 child so that a bar drawn horizontally shows up
 * vertically inside this FrameLayout. onMeasure asks the child whether it uses view rotation. If
 * it does, the width and height specs are swapped before measuring, and the measured sizes are
 * swapped back. onSizeChanged then takes one of two paths. A rotating child is measured in its
 * rotated state and handed to layoutChildSeekBar, which sets pivot, rotation and translation from
 * that measured size. Any other child is stretched to the content height and centred horizontally
 * by a left margin.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * This is the wrapper for {@link VerticalSeekBar2} that handles different size constraints.
 *
 */
public class VerticalSeekBarWrapper extends FrameLayout {

    /**
     * Only the first child counts, and only if it is a VerticalSeekBar2. Otherwise this returns
     * null and the wrapper measures as a plain FrameLayout.
     */
    private VerticalSeekBar2 getChildSeekBar() {
        View childSeekBar = getChildCount() > 0 ? getChildAt(0) : null;
        return childSeekBar instanceof VerticalSeekBar2 ? (VerticalSeekBar2) childSeekBar : null;
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Falls back to plain FrameLayout measuring when there is no seek bar child or the width is
     * EXACTLY. Otherwise the wrapper becomes the child's size plus padding, bounded by the
     * parent's specs.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        View seekBar = getChildSeekBar();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize; // this is width after rotation
        int height = heightSize; // this is height after rotation
        int childWidth;
        int childHeight;
        if (seekBar == null || widthMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            // The child gets only the content area. For example, widthSize 100 with 10 px padding
            // on each side leaves 80.
            width -= paddingLeft + paddingRight;
            height -= paddingTop + paddingBottom;

            // Let's make sure we don't have any negative value
            width = Math.max(0, width);
            height = Math.max(0, height);

            int childWidthSpec;
            int childHeightSpec;
            // The child specs keep the parent's modes and carry only the reduced sizes.
            childWidthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, heightMode);

            // This is the same child as seekBar above, fetched typed so that useViewRotation can
            // be queried.
            VerticalSeekBar2 verticalSeekBar = getChildSeekBar();
            boolean switchMeasureSpecs = verticalSeekBar != null && verticalSeekBar.useViewRotation();

            // A rotating bar is measured as if horizontal, so its width gets the height spec. Its
            // measured height becomes the wrapper's content width. For example, content 80×300
            // AT_MOST with a child reporting 300×48 gives a wrapper content of 48×300.
            if (switchMeasureSpecs) {
                seekBar.measure(childHeightSpec, childWidthSpec);
                childWidth = seekBar.getMeasuredHeight();
                childHeight = seekBar.getMeasuredWidth();
            } else {
                seekBar.measure(childWidthSpec, childHeightSpec);
                childWidth = seekBar.getMeasuredWidth();
                childHeight = seekBar.getMeasuredHeight();
            }

            // Add the padding back to the measured child size
            width = childWidth + paddingLeft + paddingRight;
            height = childHeight + paddingTop + paddingBottom;
            // resolveSizeAndState caps the desired size at the spec size under AT_MOST and keeps
            // it under UNSPECIFIED.
            setMeasuredDimension(
                    View.resolveSizeAndState(width, widthMeasureSpec, 0),
                    View.resolveSizeAndState(height, heightMeasureSpec, 0));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        VerticalSeekBar2 verticalSeekBar = getChildSeekBar();
        boolean switchMeasureSpecs = verticalSeekBar != null && verticalSeekBar.useViewRotation();
        if (switchMeasureSpecs) {
            View seekBar = getChildSeekBar();
            if (seekBar != null) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();

                // Content area for the child, clamped to zero below.
                int height = h - paddingTop - paddingBottom;
                int width = w - paddingLeft - paddingRight;

                width = Math.max(0, width);
                height = Math.max(0, height);

                // We need to measure the View as if it was in its final rotated state
                seekBar.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST));
            }
            // Must follow the measure call above, because layoutChildSeekBar reads the child's
            // measured width and height.
            layoutChildSeekBar(w, h);
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            // Non-rotating child: it keeps its own orientation, so only its size and horizontal
            // offset are set.
            View seekBar = getChildSeekBar();
            if (seekBar != null) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();

                int width = w - paddingLeft - paddingRight;
                int height = h - paddingTop - paddingBottom;

                // Inside a FrameLayout subclass, LayoutParams is FrameLayout.LayoutParams, which
                // is what makes gravity and leftMargin available below.
                LayoutParams params = (LayoutParams) seekBar.getLayoutParams();
                params.width = LayoutParams.WRAP_CONTENT;
                // The bar spans the full content height, and its width wraps its content.
                params.height = Math.max(0, height);
                seekBar.setLayoutParams(params);

                // Let's render the widget with its minimum size requirements
                seekBar.measure(0, 0);
                // This natural width, taken from an UNSPECIFIED measure with size 0 on both axes,
                // is what gets centred. The later bounded measure does not change it.
                int childWidth = seekBar.getMeasuredWidth();

                // now remeasure the seekBar if needed
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width),
                        MeasureSpec.AT_MOST);
                // Remeasure with the width capped at the content width and the height fixed to the
                // content height.
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height),
                        MeasureSpec.EXACTLY);
                seekBar.measure(widthMeasureSpec, heightMeasureSpec);

                // Anchor at the top left and center the seek bar horizontally
                params.gravity = Gravity.TOP | Gravity.LEFT;
                // For example, content width 100 and natural width 40 give a left margin of (100 -
                // 40) / 2 = 30.
                params.leftMargin = (Math.max(0, width) - childWidth) / 2;
                seekBar.setLayoutParams(params);
            }
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Lays the child along the content height and rotates it to stand vertical. The pivot sits at
     * the child's top-left corner in LTR and at x = height in RTL. Translations then bring the
     * rotated bar back inside the box and centre it across the width.
     */
    public final void layoutChildSeekBar(int width, int height) {
        VerticalSeekBar2 seekBar = getChildSeekBar();
        if (seekBar != null) {
            boolean isLtr = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;

            // Only 90 and 270 are handled by the switch. Any other angle changes only the layout
            // params and the pivot.
            int angle = seekBar.getRotationAngle();
            int childWidth = seekBar.getMeasuredWidth();
            int childHeight = seekBar.getMeasuredHeight();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            // Let's make sure we don't have negative values
            width = Math.max(0, width - paddingLeft - paddingRight);
            height = Math.max(0, height - paddingTop - paddingBottom);

            // Centring offset across the width. For example, content width 100 with a bar 40 thick
            // gives dx = 30.
            float dx = (width - childHeight) * 0.5f;
            ViewGroup.LayoutParams params = seekBar.getLayoutParams();
            // After a quarter turn the bar's length runs vertically, so its layout width is set to
            // the content height.
            params.width = height;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(params);

            //This is for using as layout ltr and rtl mode
            seekBar.setPivotX(isLtr ? 0 : height);
            seekBar.setPivotY(0);
            switch (angle) {
                case 90:
                    // A clockwise quarter turn about the top-left pivot swings the bar to x from
                    // -childHeight to 0. Shifting by childHeight + dx places it at dx to dx +
                    // childHeight, for example 30 to 70.
                    seekBar.setRotation(90);
                    if (isLtr) {
                        seekBar.setTranslationX(childHeight + dx);//支持左右布局切换
                        seekBar.setTranslationY(0);
                    } else {
                        seekBar.setTranslationX(-dx);//支持左右布局切换
                        seekBar.setTranslationY(childWidth);
                    }
                    break;
                case 270:
                    // A counter-clockwise quarter turn about the top-left pivot lifts the bar
                    // above the top edge. Shifting down by the measured width brings it back, and
                    // dx centres it.
                    seekBar.setRotation(270);
                    if (isLtr) {
                        seekBar.setTranslationX(dx);//支持左右布局切换
                        seekBar.setTranslationY(childWidth);
                    } else {
                        seekBar.setTranslationX(-(childHeight + dx));//支持左右布局切换
                        seekBar.setTranslationY(0);
                    }
                    break;
            }
        }
    }
}
