/*
 * Draws a progress ring as an arc that starts at twelve o'clock and sweeps clockwise in proportion
 * to a percentage. Radius, stroke width and color live in fields, and each setter rebuilds the
 * shared Paint from them. onDraw reads only the progress and the arc radius that the radius and
 * stroke setters keep in step.
 */
package com.realsil.sdk.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProcessBar extends View {

    public int ringColor;  //圆环画笔颜色
    public float strokeWidth; //圆环宽度
    public float radius; //圆形半径

    public int centerX, centerY;//圆弧中心点X/Y坐标点
    public Paint paint;
    public int progress; //进度
    /**
     * Radius to the middle of the stroke, which is the inner radius plus half the stroke width, so
     * the stroke's inner edge lands on radius.
     */
    public float arcRadius; //半径

    public CircleProcessBar(Context context) {
        this(context, null);
    }

    public CircleProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        // A fresh Paint is built each call, so a change of color or width reaches drawing only
        // through this method.
        paint = new Paint();
        paint.setAntiAlias(true);//是否抗锯齿
        paint.setDither(true);//防抖动
        paint.setColor(ringColor);//设置颜色
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setStrokeCap(Paint.Cap.ROUND);//设置圆角
        paint.setStrokeWidth(strokeWidth);//画笔宽度
    }


    @Override
    public final void onDraw(Canvas canvas) {
        //获取圆心的x坐标
        centerX = getWidth() / 2;
        //获取圆心的y坐标
        centerY = getHeight() / 2;

        // Progress of zero or below leaves the view blank.
        if (progress > 0) {
            RectF rectF = new RectF();
            rectF.left = centerX - arcRadius;
            rectF.top = centerY - arcRadius;
            rectF.right = rectF.left + arcRadius * 2.0F;
            rectF.bottom = rectF.top + arcRadius * 2.0F;
            // Progress is read as a percentage; the float cast keeps the division from truncating
            // to zero. For example, 25 gives 25 / 100 * 360 = 90 degrees, drawn from -90 (the top)
            // clockwise to three o'clock.
            float sweepAngle = (float) progress / 100 * 360.0F;
            canvas.drawArc(rectF, -90, sweepAngle, false, paint);
        }
    }

    /**
     * 设置进度值
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate queues a redraw and may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Example: stroke width 10 and radius 40 give an arcRadius of 45, so the stroke covers
        // radii 40 to 50.
        this.arcRadius = this.strokeWidth / 2.0F + radius;
        // 初始化画笔
        initPaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.arcRadius = strokeWidth / 2.0F + this.radius;
        // 初始化画笔
        initPaint();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        // 初始化画笔
        initPaint();
    }

    public int getRingColor() {
        return ringColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getRadius() {
        return radius;
    }
}
