/*
 * Draws a translucent marker across the top edge of its bounds: a red bar as thick as one line of
 * text, with the word DEBUG over it in white. Both paints share one alpha, set to 100 at
 * construction and changeable through setAlpha.
 */
package ui.picker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class DebugOverlayDrawable extends Drawable {

    Paint textPaint;
    Paint linePaint;
    private final float baselineOffset;

    public DebugOverlayDrawable () {

        textPaint = new Paint();

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(70);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(5);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setTextSize(100);
        linePaint.setTextAlign(Paint.Align.LEFT);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Offset from the bounds top to the baseline that puts the text's vertical middle on the
        // top edge; e.g. top -60 and bottom 15 give 37.5 - 15 = 22.5.
        baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;

        // The stroke is centred on the drawn line, so the bar, like the text, reaches half its
        // thickness above and below the top edge.
        linePaint.setStrokeWidth(fontMetrics.bottom - fontMetrics.top);

        setAlpha(100);
    }


    @Override
    public void draw(Canvas canvas) {

        canvas.drawLine(getBounds().left, getBounds().top, getBounds().right, getBounds().top, linePaint);

        // Left-aligned text, so it begins at the horizontal midpoint of the bounds.
        canvas.drawText("DEBUG", getBounds().left + (getBounds().right - getBounds().left) / 2f, getBounds().top + baselineOffset, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        linePaint.setAlpha(alpha);
    }

    /**
     * Colour filters are ignored; the paints keep their own colours.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
