/*
 * Draws five rounded bars that rise in height from left to right. signStatus sets how many of the
 * leftmost bars use the highlight tone. onMeasure computes all bar geometry and the corner radius
 * from the measured size, and onDraw only paints the stored rectangles, so setSignStatus just
 * stores the value and invalidates. The highlight and dim tones swap when the application reports
 * dark mode.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenravel.thermoplus.MyApplication;

import app.util.ThermoUtils;

public class SignStatusView extends View {

    private float cornerRadius;
    private final RectF[] segments = new RectF[5];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Count of highlighted bars, starting at 1. Values from 0 to 5 highlight that many bars, and
     * larger values highlight all five. -1 draws nothing, while any other negative value draws all
     * five in the dim tone.
     */
    private int signStatus;

    public SignStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        signStatus = 1;
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new RectF();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (signStatus == -1) {
            return;
        }
        boolean isDark = false;
        // Without an application instance, the light-mode tones are used.
        if (MyApplication.getInstance() != null) {
            isDark = MyApplication.getInstance().isDarkMode();
        }
        for (int i = 0; i < segments.length; i++) {
            // Bars at positions below signStatus get the highlight tone; the rest get the dim
            // tone.
            if (signStatus > i) {
                paint.setColor(isDark ? Color.LTGRAY : Color.GRAY);
            } else {
                paint.setColor(isDark ? Color.GRAY : Color.LTGRAY);
            }
            RectF segment = segments[i];
            canvas.drawRoundRect(segment, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Under AT_MOST the spec size is replaced with 32 dp. EXACTLY and UNSPECIFIED keep the
        // size from the spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = (int) ThermoUtils.dpToPx(32);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            height = (int) ThermoUtils.dpToPx(32);
        }
        // Example: width 100 gives bars 13 wide with gaps of 7, so bar i starts at 20 * i and the
        // last bar ends at 93. The corner radius is 5.
        float segW = width * 0.13f;
        float gap = width * 0.07f;
        cornerRadius = width * 0.05f;
        for (int i = 0; i < segments.length; i++) {
            float h = 0.15f * height;
            // Example: with height 100, bar 0 gets a top of 15 + 56 = 71 and bar 4 gets a top of
            // 15. Every bar's bottom is at the full height.
            float gapH = 0.14f * (4 - i) * height;
            float left = (segW + gap) * i;
            float top = h + gapH;
            segments[i].set(left, top, left + segW, height);
        }
        setMeasuredDimension(width, height);
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
        invalidate();
    }

}
