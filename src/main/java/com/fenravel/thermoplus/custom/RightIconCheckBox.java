/*
 * Draws a checkbox with its button drawable pinned to the right edge and its label drawn by hand
 * at the start padding, centred vertically. onDraw places the button from its intrinsic size and
 * the view's vertical gravity, and copies those bounds to the background's hotspot so touch
 * feedback stays on the button. It then draws the text using the paint's font metrics.
 * super.onDraw is never called, so the framework's own button and text drawing is replaced
 * entirely.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

public class RightIconCheckBox extends AppCompatCheckBox {

    public RightIconCheckBox(Context context, AttributeSet attrs) {
        // Uses the platform checkbox style attribute as the default, so the standard checkbox look
        // applies when no style is given.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public RightIconCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Drawable buttonDrawable = getButtonDrawable();
        if (buttonDrawable != null) {
            int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int height = buttonDrawable.getIntrinsicHeight();
            int width = buttonDrawable.getIntrinsicWidth();

            // Top stays 0 for TOP or any other vertical gravity; only BOTTOM and CENTER_VERTICAL
            // move it. For example, a 48 px view with a 32 px drawable centred gives a top of 8.
            int top = 0;
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    top = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    top = (getHeight() - height) / 2;
                    break;
            }
            int bottom = top + height;
            // The right edge is inset from the view's width by the end compound padding, and the
            // left edge is that minus the drawable's intrinsic width.
            int right = getWidth() - getCompoundPaddingEnd();
            int left = right - width;
            buttonDrawable.setBounds(left, top, right, bottom);
            Drawable background = getBackground();
            if (background != null) {
                background.setHotspotBounds(left, top, right, bottom);
            }
        }

        if (buttonDrawable != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();
            // When the view is scrolled, the canvas is shifted by the scroll offsets just for the
            // button and shifted back afterwards, so the text below is not offset.
            if (scrollX == 0 && scrollY == 0) {
                buttonDrawable.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                buttonDrawable.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Only the default colour of the list is used, so checked or disabled colour states do not
        // change the label.
        getPaint().setColor(getTextColors().getDefaultColor());
        float baseX = getPaddingStart();
        // This centres the text's full font height on the view's middle. For example, height 48,
        // top -20 and bottom 5 give 24 + 12.5 - 5 = 31.5.
        float baseY = getHeight() / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom;
        canvas.drawText(getText().toString(), baseX, baseY, getPaint());
    }
}
