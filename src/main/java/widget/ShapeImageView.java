/*
 * Clips the image to a rounded rectangle whose corner radius is read once from the layout
 * attributes; the clip path is rebuilt on every size change and applied before the image draws.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.StyleableAttrs;

/**
 * Image view whose picture is clipped to a rounded rectangle (attribute siv_radius; 0 = square).
 */
public class ShapeImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final float radius;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.roundedImageAttrs);
        // A missing attribute gives 0, which turns clipping off in onDraw.
        radius = ta.getDimensionPixelSize(6, 0);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // Clipping before super.onDraw limits the drawable to the path.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
