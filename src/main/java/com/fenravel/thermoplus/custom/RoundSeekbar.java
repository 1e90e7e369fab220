/*
 * Draws a seek bar from three drawables: the progress drawable as the full-width track, the
 * indeterminate drawable as the fill up to the current progress, and the thumb inset inside the
 * right end of that fill. On a redraw, it vibrates briefly if progress differs from the value seen
 * last time. setProgress records the new value before delegating, so programmatic changes do not
 * vibrate. Only progress changes that bypass this override trigger the vibration.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RoundSeekbar extends AppCompatSeekBar {

    private final Rect progressBounds = new Rect();
    private final Rect thumbBounds = new Rect();
    private final Vibrator vibrator;

    /**
     * Progress seen at the previous draw, or the value last passed to setProgress. onDraw compares
     * against it to decide whether to vibrate.
     */
    private int lastProgress;

    public RoundSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        // The thumb is a square of side size - 10, which matches the 5 px inset on each of its
        // four edges in thumbBounds.
        int radius = size - 10;
        progressBounds.set(
                getPaddingStart(),
                getPaddingTop(),
                getWidth() - getPaddingEnd(),
                getHeight() - getPaddingBottom());
        Drawable drawable = getProgressDrawable();

        drawable.setBounds(progressBounds);
        drawable.draw(canvas);

        // Vibrates for 10 ms only when progress has moved since the previous draw.
        if (getProgress() != lastProgress) {
            vibrator.vibrate(10);
        }
        lastProgress = getProgress();

        // Example: width 400, end padding 20, progress 25 of 100 gives round(380 * 0.25) = 95.
        // With size 40, the max keeps 95. At progress 0 the right edge is raised to size, so the
        // fill is never narrower than the content height.
        float ratio = 1.0f * getProgress() / getMax();
        int progressRight = Math.round((getWidth() - getPaddingEnd()) * ratio);
        progressRight = Math.max(progressRight, size);
        progressBounds.set(
                getPaddingStart(),
                getPaddingTop(),
                progressRight,
                getHeight() - getPaddingBottom());
        Drawable indeterminateDrawable = getIndeterminateDrawable();
        indeterminateDrawable.setBounds(progressBounds);
        indeterminateDrawable.draw(canvas);

        // The thumb sits 5 px in from the fill's right end and 5 px from its top and bottom, so it
        // moves with the fill.
        thumbBounds.set(
                progressBounds.right - 5 - radius,
                progressBounds.top + 5,
                progressBounds.right - 5,
                progressBounds.bottom - 5
        );
        Drawable thumb = getThumb();
        thumb.setBounds(thumbBounds);
        thumb.draw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Storing the value before super.setProgress triggers a redraw means the next onDraw sees
        // no change, so no vibration.
        this.lastProgress = progress;
        super.setProgress(progress);
    }


}
