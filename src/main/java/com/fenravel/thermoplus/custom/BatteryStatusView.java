/*
 * Draws a battery icon: a rounded outline, an inner bar whose length follows a charge fraction,
 * and a small tip on the right. onMeasure turns the measured size into stroke width, corner radius
 * and the three rectangles. setElectricity clamps the fraction and requests a redraw. onDraw
 * paints all three shapes with one shared Paint and switches to red below 20%.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ThermoUtils;

public class BatteryStatusView extends View {

    private final RectF frameRect = new RectF();
    private final RectF fillRect = new RectF();
    private final RectF tipRect = new RectF();
    private final Paint paint;

    /**
     * Charge is a fraction from 0 to 1, not a percentage. The default 0.1 is below the 0.2
     * threshold, so the icon starts out red.
     */
    private float electricity= 0.1f; // 最大100%
    /**
     * These are derived in onMeasure and are all 0 until the first measure pass.
     */
    private float fillMaxWidth, fillLeft , strokeWidth, cornerRadius;

    public BatteryStatusView(Context context, AttributeSet attrs){
        super(context,attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        electricity=0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 外框
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The red set here stays on the shared Paint for the bar and tip below, because the color
        // is only reset to gray at the start of each draw.
        if (electricity < 0.2f)
            paint.setColor(Color.RED);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, paint);

        // 电量
        paint.setStyle(Paint.Style.FILL);
        // Only the right edge follows the charge. With a 100 px width, fillMaxWidth is 60, so a
        // charge of 0.5 draws a bar 30 px wide. This replaces the rectangle set in onMeasure.
        fillRect.set(fillLeft, getHeight() * 0.35f,
                fillLeft + fillMaxWidth * electricity, getHeight() * 0.65f);
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, paint);

        // 槽口
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(tipRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // An AT_MOST spec gets a fixed 32 dp in that dimension; EXACTLY and UNSPECIFIED keep the
        // spec's size.
        if (wMode == MeasureSpec.AT_MOST) {
            wSize = (int) ThermoUtils.dpToPx(32.0F);
        }
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = (int)  ThermoUtils.dpToPx(32.0F);
        }

        // 初始化矩形
        strokeWidth = hSize * 0.04f;
        cornerRadius = hSize * 0.03f;
        frameRect.set(wSize * 0.1f+strokeWidth, hSize * 0.3f, wSize * 0.9f - strokeWidth, hSize * 0.7f);
        fillMaxWidth = wSize * 0.6f;
        fillLeft = wSize * 0.15f + strokeWidth;
        fillRect.set(fillLeft, hSize * 0.35f, wSize * 0.75f + strokeWidth, hSize * 0.65f);
        tipRect.set(wSize * 0.9f, hSize * 0.42f, wSize * 0.95f, hSize * 0.58f);
        setMeasuredDimension(wSize, hSize);
    }

    /** 设置电量 */
    public void setElectricity(final float electricity) {
        // Out-of-range input is clamped: 1.5 becomes 1 and -0.2 becomes 0.
        this.electricity = Math.max(Math.min(1,electricity),0);
        invalidate();
    }

}
