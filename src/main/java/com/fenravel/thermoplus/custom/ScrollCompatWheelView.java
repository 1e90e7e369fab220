/*
 * Draws a scrollable column of adapter items centered on the current index and turns vertical
 * drags into a new selection. The state is currentItem plus offsetY, the pixel distance of an
 * unfinished drag: onTouchEvent grows offsetY while the finger moves, onDraw places every row at
 * its slot shifted by offsetY, and on release the drag is rounded to whole rows, applied to
 * currentItem and reset to zero. Layout size comes from text size, line spacing and visible count,
 * so the setters that change them request a new layout.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import wheelview.WheelAdapter;

/**
 * A vertical wheel of items: the item in the middle band is the current one. Dragging moves the
 * wheel, and on release it settles on the nearest item and tells the listener. It keeps the
 * parent from scrolling while it is dragged.
 */
public class ScrollCompatWheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public enum DividerType { FILL, WRAP }

    /**
     * One paint serves measuring and all drawing; onDraw sets its color for each row, which also
     * replaces the alpha left by the previous row.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private String label;
    private boolean centerLabel = true;
    private int gravity = Gravity.CENTER;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6F;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean alphaGradient;
    private int textXOffset;
    /**
     * Pixels the wheel has been dragged since the last settle; positive means the finger moved
     * down.
     */
    private float offsetY;
    private float lastY;

    public ScrollCompatWheelView(Context context) {
        this(context, null);
    }

    public ScrollCompatWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null adapter counts as empty, which makes onDraw draw nothing and onTouchEvent ignore
     * touches.
     */
    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Stores the index unchecked and drops any drag offset; readers go through getCurrentItem,
     * which clamps.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offsetY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // Clamps to 0..count-1, so an index set before a shorter adapter arrived still maps to an
        // item; empty gives 0.
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** true: the label is drawn once beside the middle item; false: after every item. */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            // Even counts are raised by one so one row sits in the middle: 4 becomes 5.
            itemsVisible = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setTextXOffset(int offset) {
        textXOffset = offset;
    }

    /** Integers show with two digits, as clock values do. */
    private String getContentText(Object item) {
        if (item instanceof Integer) {
            return String.format(java.util.Locale.getDefault(), "%02d", (Integer) item);
        }
        return item == null ? "" : item.toString();
    }

    private float itemHeight() {
        // Row pitch in pixels: if 18 sp is 36 px on the device, the default 1.6 gives rows of 57.6
        // px.
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        // At most the first 200 items are measured, and each width includes the label as if it
        // followed every item.
        for (int i = 0; i < Math.min(getItemsCount(), 200); i++) {
            widest = Math.max(widest, paint.measureText(getContentText(adapter.getItem(i)) + (label == null ? "" : label)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight() + Math.abs(textXOffset), widthMeasureSpec);
        // Height is rows times pitch: 7 rows of 57.6 px ask for 403 px, which resolveSize then
        // fits to the parent's spec.
        int height = resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        float left = 0, right = getWidth();
        if (dividerType == DividerType.WRAP) {
            left = getWidth() / 4f;
            right = getWidth() * 3 / 4f;
        }
        canvas.drawLine(left, centerY - h / 2, right, centerY - h / 2, paint);
        canvas.drawLine(left, centerY + h / 2, right, centerY + h / 2, paint);

        // One extra row on each side is drawn beyond the visible count, so a row sliding in during
        // a drag is already painted; with 7 visible, i runs from -4 to 4.
        int half = itemsVisible / 2 + 1;
        int current = getCurrentItem();
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (cyclic) {
                // Wraps in both directions: with 12 items, index -1 becomes ((-1 % 12) + 12) % 12
                // = 11 and 12 becomes 0.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + offsetY;
            // A row counts as center while its middle lies within half a row of the view's middle,
            // between the two divider lines.
            boolean center = Math.abs(y - centerY) < h / 2;
            String text = getContentText(adapter.getItem(index));
            if (label != null && !label.isEmpty() && (!centerLabel || center)) {
                text = text + label;
            }
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient) {
                // Fades with distance from the center, never below 0.2: with half 4, a row 2 rows
                // away gets 255 * 0.5, cast to 127.
                paint.setAlpha((int) (255 * Math.max(0.2f, 1 - Math.abs(y - centerY) / (half * h))));
            }
            float textWidth = paint.measureText(text);
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2;
            }
            // Subtracting half of ascent plus descent moves the baseline so the glyphs are
            // centered vertically on y.
            canvas.drawText(text, x + textXOffset, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        if (count == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from intercepting the rest of the gesture; returning true is
                // what makes MOVE and UP arrive here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Dragging down shows earlier items, hence the minus: with 57.6 px rows, an offset
                // of 120 px rounds to 2 rows, so item 5 becomes 3.
                int target = getCurrentItem() - Math.round(offsetY / itemHeight());
                if (cyclic) {
                    target = ((target % count) + count) % count;
                } else {
                    // Without wrapping the result is clamped, so a drag past either end stops on
                    // the first or last item.
                    target = Math.max(0, Math.min(target, count - 1));
                }
                // setCurrentItem zeroes offsetY, so the settled row is drawn exactly in the
                // middle; the listener hears every release, even one that lands on the same item.
                setCurrentItem(target);
                if (listener != null) {
                    listener.onItemSelected(target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
