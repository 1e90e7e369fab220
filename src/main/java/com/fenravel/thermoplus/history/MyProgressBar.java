/*
 * Draws a grey track across the whole view and a blue bar from the left whose width is the
 * progress share of that width.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal progress bar with a float progress from 0 to 100 (animatable as "progress"). */
public class MyProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFE0E0E0);
        bar.setColor(0xFF1E88E5);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Values outside 0 to 100 are clamped, so an animation overshooting the range draws a full
        // or empty bar.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // With a 300 px wide view and progress 40, the bar ends at 120 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), bar);
    }
}
