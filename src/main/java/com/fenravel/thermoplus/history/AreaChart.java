/*
 * Draws one series of history records, temperature when chartType is 1 and humidity when it is 2,
 * as a filled area over time, with a translucent selection window the user can drag or pinch.
 * setData stores the full list, picks the plotted subset through ThermoUtils.selectChartPoints and
 * computes the vertical range. onSizeChanged derives the plot geometry and the initial window from
 * the record count, so setData must run before the view is first sized or drawn. Each onDraw
 * clamps the window, maps it to an inclusive index range and reports changed ranges to the
 * RangeChangedListener. onTouch moves or resizes the window and reports short taps to the
 * ClickListener with the timestamps of the last computed range.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

/**
 * The view registers itself as its own touch listener in the instance initializer, so every
 * gesture on it reaches onTouch.
 */
public class AreaChart extends View implements View.OnTouchListener {
    private static final String TAG = "AreaChart";
    private final float iconSize = ThermoUtils.dpToPx(10);
    // Parameters for drawing area
    private final float paddingLeft = (int) ThermoUtils.dpToPx(20);
    private final float paddingRight = (int) ThermoUtils.dpToPx(20);
    private final float paddingBottom = (int) ThermoUtils.dpToPx(25);
    private final float textSize = (int) ThermoUtils.dpToPx(12);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint;
    private final Paint textPaint;
    private final Paint.FontMetrics fontMetrics;
    private final Paint selectionPaint;
    private final Paint iconPaint;
    private final Path path;
    // X-axis information
    private float windowCenter;
    /**
     * The window is kept in view pixels. onDraw treats windowCenter and windowWidth as
     * authoritative and rederives windowLeft and windowRight from them on every draw.
     */
    private float windowWidth; // Width of the selected time range
    private float windowLeft;
    private float windowRight;
    // Y-axis value range
    private float highestValue;
    private float lowestValue;
    private float viewWidth;
    private float minWindowWidth; // Minimum width is 100 data points
    private float drawWidth; // Width of the actual content area (excluding padding)
    private float drawHeight; // Height of the actual content area (excluding padding)
    private int pointerCount = 0; // Number of fingers touching the screen
    private int chartType;
    // Related to dragging
    private long touchDownTime; // Time of the press
    private float touchDownY; // Y-coordinate of the press
    private float touchStartX; // Initial X-coordinate of the touch point
    private float touchStartCenter; // Initial center of the window
    // Related to two-finger zoom
    private float pinchStartWidth; // Initial width of the window
    private float pinchStartDistance; // Initial distance between two fingers
    /**
     * dataList is the full record list used for index mapping, time labels and the final path
     * point; visibleData is only the subset that is joined into the area path.
     */
    private List dataList;
    private List visibleData;
    /**
     * These are inclusive indices into dataList for the last window seen by onDraw. They are only
     * updated when a RangeChangedListener is set; otherwise they stay 0 and a click reports the
     * first record's time twice.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * These bound the time axis: firstTime maps to paddingLeft and lastTime to the right edge of
     * the plot.
     */
    private long firstTime; // Timestamp of the first record
    private long lastTime; // Timestamp of the last record
    /**
     * Converts a picked time range into window pixels, using the same linear time-to-x mapping as
     * onDraw.
     */
    private final DatePickerDialog.RangeSelectedListener
            intervalListener = new DatePickerDialog.RangeSelectedListener() {
        @Override
        public void onRangeSelected(long newStart, long newEnd) {
            // The picked range is clamped to the span of the data so the window cannot start
            // before the first record or end after the last.
            long start = Math.max(((HistoryRecord) dataList.get(0)).getTime(), newStart);
            long end = Math.min(((HistoryRecord) dataList.get(dataList.size() - 1)).getTime(), newEnd);

            float rangeTime = ((HistoryRecord) dataList.get(dataList.size() - 1)).getTime() - ((HistoryRecord) dataList.get(0)).getTime();
            // Example: records span 0 to 1000 s with drawWidth 500; a start of 200 s gives
            // windowLeft = paddingLeft + 0.2 * 500 = paddingLeft + 100.
            windowLeft = paddingLeft + (((start - ((HistoryRecord) dataList.get(0)).getTime())) / rangeTime) * drawWidth;
            windowRight = paddingLeft + (((end - ((HistoryRecord) dataList.get(0)).getTime())) / rangeTime) * drawWidth;
            windowCenter = (windowLeft + windowRight) / 2;

            // The width is raised to at least minWindowWidth but the center comes from the raw
            // edges; the next onDraw rebuilds both edges from this center and width.
            windowWidth = Math.max(windowRight - windowLeft, minWindowWidth);

            AreaChart.this.invalidate();
        }
    };
    private ClickListener clickListener = null;
    private RangeChangedListener rangeChangedListener = null;
    {
        // The instance initializer runs before the constructor body, so every paint and the path
        // exist before the view can be measured or drawn.
        borderPaint.setColor(Color.parseColor("#BFBFBF"));
        borderPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        borderPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#DCDCDC"));
        fillPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        fillPaint.setStyle(Paint.Style.FILL);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(ThermoUtils.dpToPx(1));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        fontMetrics = new Paint.FontMetrics();
        // Font metrics are read once here; this is enough because textPaint's text size is not
        // changed afterwards.
        textPaint.getFontMetrics(fontMetrics);

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(Color.parseColor("#807990B2"));
        selectionPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setTextSize(textSize);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setOnTouchListener(this);
        touchDownTime = 0;
        touchDownY = 0;

        path = new Path();
    }

    public AreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float distance(float x1, float x2) {
        return Math.abs(x1 - x2);
    }

    public DatePickerDialog.RangeSelectedListener getIntervalChooseSuccessListener() {
        return intervalListener;
    }

    /**
     * The firstTime and lastTime arguments only feed selectChartPoints; the fields of the same
     * names are then taken from the first and last records of input, which therefore must not be
     * empty.
     */
    public void setData(int chartType, List input, long firstTime, float firstHighestValue, long lastTime, float firstLowestValue) {
        this.chartType = chartType;
        dataList = input;

        visibleData = ThermoUtils.selectChartPoints(chartType, input, lastTime, firstLowestValue, firstTime, firstHighestValue, 100);

        AppLogger.info("AreaChart", "setData lowestValue0: " + firstLowestValue);
        AppLogger.info("AreaChart", "setData highestValue0: " + firstHighestValue);
        this.highestValue = firstHighestValue;
        this.lowestValue = firstLowestValue;
        // This must follow the chartType and dataList assignments, because computeRange scans
        // dataList for the series chosen by chartType.
        computeRange();

        this.firstTime = ((HistoryRecord) input.get(0)).getTime();
        this.lastTime = ((HistoryRecord) input.get(input.size() - 1)).getTime();

        AppLogger.info("AreaChart", "setData data size: " + dataList.size() + ", showData size: " + visibleData.size());
        AppLogger.info("AreaChart", "setData time: " + ((HistoryRecord) dataList.get(0)).getTemperature());
        AppLogger.info("AreaChart", "setData lowestValue: " + firstLowestValue);
        AppLogger.info("AreaChart", "setData highestValue: " + firstHighestValue);

        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the outer border
        canvas.drawRect(paddingLeft, 0, paddingLeft + drawWidth, drawHeight, borderPaint);

        // Start and end date labels below the X-axis
        textPaint.setTextAlign(Paint.Align.LEFT);
        // fontMetrics.top is negative, so subtracting it places the top of the text iconSize below
        // the plot's bottom edge, under the icon.
        canvas.drawText(ThermoUtils.formatMonthDay(getContext(), ((HistoryRecord) dataList.get(0)).getTime()).toString(), paddingLeft, drawHeight + iconSize - fontMetrics.top, textPaint);
        // Each end icon is centered horizontally on a plot edge and hangs just below the bottom
        // border.
        canvas.drawBitmap(ThermoUtils.loadScaledBitmap(getResources(), (int) iconSize), paddingLeft - iconSize / 2, drawHeight, iconPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(ThermoUtils.formatMonthDay(getContext(), ((HistoryRecord) dataList.get(dataList.size() - 1)).getTime()).toString(), viewWidth - paddingRight, drawHeight + iconSize - fontMetrics.top, textPaint);
        canvas.drawBitmap(ThermoUtils.loadScaledBitmap(getResources(), (int) iconSize), viewWidth - paddingRight - iconSize / 2, drawHeight, iconPaint);

        // This is pixels per millisecond of record time; the long span is converted to float
        // before the division.
        float timeScale = drawWidth / (lastTime - firstTime);
        // The range is mapped to 80% of the plot height. Example: drawHeight 200, lowest 20,
        // highest 30 gives 16 px per unit. A zero range is divided by 1 so a flat series does not
        // divide by zero.
        float valueScale = drawHeight * 0.8f / ((highestValue - lowestValue) == 0 ? 1 : (highestValue - lowestValue));
        AppLogger.info(TAG, "onDraw highestValue: " + highestValue);
        AppLogger.info(TAG, "onDraw lowestValue: " + lowestValue);

        // Draw the filled area
        path.reset();
        // The path starts at the bottom-left corner so that, once closed along the bottom edge, it
        // encloses the area under the curve.
        path.moveTo(paddingLeft, drawHeight);
        if (chartType == 1) {
            for (int i = 0; i < visibleData.size(); i++) {
                float x = ((HistoryRecord) visibleData.get(i)).getTime() - firstTime;
                x = paddingLeft + x * timeScale;
                // The lowest value sits at 90% of the plot height and the highest at 10%. With the
                // numbers above, a value of 25 gives y = 180 - 5 * 16 = 100.
                float y = drawHeight * 9 / 10f - (((HistoryRecord) visibleData.get(i)).getTemperature() - lowestValue) * valueScale;
                path.lineTo(x, y);
            }
            // The outline is carried to the right plot edge at the last full-list record's value,
            // whether or not that record is in the plotted subset.
            path.lineTo(paddingLeft + drawWidth, drawHeight * 9 / 10f - (((HistoryRecord) dataList.get(dataList.size() - 1)).getTemperature() - lowestValue) * valueScale);
        } else if (chartType == 2) {
            for (int i = 0; i < visibleData.size(); i++) {
                float x = ((HistoryRecord) visibleData.get(i)).getTime() - firstTime;
                x = paddingLeft + x * timeScale;
                float y = drawHeight * 9 / 10f - (((HistoryRecord) visibleData.get(i)).getHumidity() - lowestValue) * valueScale;
                path.lineTo(x, y);
            }
            path.lineTo(paddingLeft + drawWidth, drawHeight * 9 / 10f - (((HistoryRecord) dataList.get(dataList.size() - 1)).getHumidity() - lowestValue) * valueScale);
        }
        path.lineTo(paddingLeft + drawWidth, drawHeight);
        path.close();
        canvas.save();
        // Clipping to the plot rectangle keeps points outside the value range from painting over
        // the padding and labels.
        canvas.clipRect(paddingLeft, 0, paddingLeft + drawWidth, drawHeight);
        canvas.drawPath(path, fillPaint);
        canvas.restore();

        // Draw the selected time range
        if (windowWidth > drawWidth) {
            windowWidth = drawWidth;
        }
        // The width is capped to the plot, and the window is then shifted rather than shrunk so it
        // stays within paddingLeft and viewWidth - paddingRight. The clamped values are written
        // back, so later drags start from the clamped position.
        windowLeft = windowCenter - windowWidth / 2;
        windowRight = windowCenter + windowWidth / 2;
        if (windowLeft < paddingLeft) {
            windowLeft = paddingLeft;

            windowRight = windowLeft + windowWidth;
            windowCenter = (windowLeft + windowRight) / 2;
        }
        if (windowRight > viewWidth - paddingRight) {
            windowRight = viewWidth - paddingRight;
            windowLeft = windowRight - windowWidth;
            windowCenter = (windowLeft + windowRight) / 2;
        }
        canvas.drawRect(windowLeft, 0, windowRight, drawHeight, selectionPaint);

        if (rangeChangedListener != null) {
            // Map the window edges to indices into the data list
            int left = Math.round((dataList.size() - 1) / drawWidth * (windowLeft - paddingLeft));
            // Edges are mapped linearly onto record indices, and right is exclusive. Example: 1001
            // records with drawWidth 500 and the window at offsets 100 to 150 gives left = 200 and
            // right = 301, which is 101 records.
            int right = Math.round((dataList.size() - 1) / drawWidth * (windowRight - paddingLeft)) + 1;
            // Rounding at the plot edges could step one index past either end, so both bounds are
            // clamped to the list.
            right = Math.min(dataList.size(), right);
            left = Math.max(left, 0);
            // The listener fires only when the index range actually changes, not on every redraw.
            if (left != startIndex || right - 1 != endIndex) {
                startIndex = left;
                endIndex = right - 1;
                List showData = dataList.subList(left, right);
                // A range of one record is stored in startIndex and endIndex but is not reported.
                if (showData.size() > 1) {
                    rangeChangedListener.onRangeChanged(showData, left);
                }
            }
        }
    }

    /**
     * Readings equal to -128 are treated as invalid, as the logs name them, and are left out of
     * the range.
     */
    private void computeRange() {
        // An invalid lower bound passed to setData is first replaced by the first valid reading,
        // so the min scan below does not stay at -128.
        if (lowestValue == -128.0f) {
            AppLogger.debug(TAG, "setData: lowestValue is INVALID_DATA");
            float tempValue = -128.0f;
            for (HistoryRecord record : (List<HistoryRecord>) dataList) {
                if (chartType == 1) {
                    tempValue = record.getTemperature();
                } else {
                    tempValue = record.getHumidity();
                }
                if (tempValue == -128.0f) {
                    continue;
                }
                this.lowestValue = tempValue;
                break;
            }
        } else {
            AppLogger.debug(TAG, "setData: lowestValue not INVALID_DATA");
        }
        AppLogger.debug(TAG, "setData: this.lowestValue:" + this.lowestValue);

        // Widen the displayed range to cover all valid values
        float tempValue = -128.0f;
        // Any chartType other than 1 reads humidity here, while onDraw only draws paths for types
        // 1 and 2.
        for (HistoryRecord record : (List<HistoryRecord>) dataList) {
            if (chartType == 1) {
                tempValue = record.getTemperature();
            } else {
                tempValue = record.getHumidity();
            }
            if (tempValue == -128.0f) {
                continue;
            }
            highestValue = Math.max(tempValue, highestValue);
            lowestValue = Math.min(tempValue, lowestValue);
        }
        AppLogger.debug(TAG, "setData: this.lowestValue:" + this.lowestValue + " this.highestValue:" + this.highestValue);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change and resets the window to the center of the plot at minimum
        // width, discarding any earlier drag or zoom.
        viewWidth = getWidth();
        int viewHeight = getHeight();

        // Width of the actual content area (excluding padding)
        // Height of the actual content area (excluding padding)
        drawWidth = viewWidth - paddingLeft - paddingRight;
        drawHeight = viewHeight - paddingBottom;
        windowCenter = paddingLeft + drawWidth / 2;

        // Default window width is 100 data points
        minWindowWidth = 100 * drawWidth / dataList.size();
        // Example: 1000 records over a 500 px plot gives a minimum width of 50 px. With fewer than
        // 100 records this exceeds drawWidth, and onDraw caps it to the plot.
        windowWidth = minWindowWidth;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index bits so that secondary-finger down and up events match
        // the constants below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Handle the first finger touching the screen
                AppLogger.info(TAG, "onTouch: ACTION_DOWN");
                // Keep the parent from intercepting touch events while dragging
                getParent().requestDisallowInterceptTouchEvent(true);

                // A new gesture always restarts the finger count, whatever state the previous
                // gesture left behind.
                pointerCount = 1;

                touchDownY = event.getY();
                touchStartX = event.getX();
                // The drag baseline: later moves shift the window by the finger's x offset from
                // this point.
                touchStartCenter = windowCenter;

                // Record the time of the press
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Handle the second and subsequent fingers touching the screen
                AppLogger.info(TAG, "onTouch: ACTION_POINTER_DOWN");
                pointerCount++;
                if (pointerCount == 2) {
                    // The pinch baseline is taken only when exactly two fingers are down.
                    pinchStartWidth = windowWidth;
                    pinchStartDistance = distance(event.getX(0), event.getX(1));
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Handle the second and subsequent finger lifts
                AppLogger.info(TAG, "onTouch: ACTION_POINTER_UP: " + event.getX(event.getActionIndex()));
                AppLogger.info(TAG, "onTouch: ACTION_POINTER_UP: " + event.getX(0));
                AppLogger.info(TAG, "onTouch: ACTION_POINTER_UP: " + event.getX(1));
                // When one of two fingers lifts, the drag baseline moves to the remaining finger
                // and the current center, so the window does not jump by the pinch offset.
                if (pointerCount == 2) {
                    // One finger lifted: continue dragging with the remaining finger
                    int index = 0;
                    // The first finger has been lifted
                    if (event.getActionIndex() == 0) {
                        // Use the other finger
                        index = 1;
                    }
                    touchStartX = event.getX(index);
                    touchStartCenter = windowCenter;
                }
                pointerCount--;

                break;
            case MotionEvent.ACTION_MOVE:
                // Handle touch movement
                if (pointerCount == 2) {
                    // The width changes by the change in horizontal finger spread, in pixels.
                    // Example: start width 100 and spread going from 200 to 260 gives 160, then
                    // clamped to the range minWindowWidth to drawWidth.
                    float currentTwoFingerDistance = distance(event.getX(0), event.getX(1));
                    windowWidth = pinchStartWidth + (currentTwoFingerDistance - pinchStartDistance);
                    if (windowWidth > drawWidth) {
                        windowWidth = drawWidth;
                    }
                    if (windowWidth < minWindowWidth) {
                        windowWidth = minWindowWidth;
                    }

                    this.invalidate();
                    break;
                }

                // Check whether the vertical movement is greater than half of the view height
                if (Math.abs(event.getY() - touchDownY) > getHeight() / 2f) {
                    // Let the parent intercept touch events again
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Dragging the window
                    windowCenter = touchStartCenter + (event.getX() - touchStartX);
                    // A drag moves the center by the finger's x offset from the baseline. A drift
                    // of more than half the view height vertically instead returns the gesture to
                    // the parent, for example so it can scroll.
                    this.invalidate();

                }
                break;
            case MotionEvent.ACTION_UP:
                AppLogger.info(TAG, "onTouch: ACTION_UP");

                // Let the parent intercept touch events again
                getParent().requestDisallowInterceptTouchEvent(false);

                // A short press within 200 ms without horizontal movement is a click
                if (System.currentTimeMillis() - touchDownTime < 200 && Math.abs(event.getX() - touchStartX) < 5) {
                    AppLogger.debug(TAG, "onTouch: Click");
                    if (clickListener != null) {
                        // The click reports the timestamps of the range from the last draw, not of
                        // the touch position.
                        clickListener.onRangeClicked(((HistoryRecord) dataList.get(startIndex)).getTime(), ((HistoryRecord) dataList.get(endIndex)).getTime());
                    }
                }

                // The count is reset on the final lift because the decrement only happens for
                // secondary fingers.
                pointerCount = 0;
                break;
        }
        // Returning true consumes every event, which is required to keep receiving move and up
        // events after ACTION_DOWN.
        return true;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setRangeChangedListener(RangeChangedListener listener) {
        this.rangeChangedListener = listener;
    }

    /**
     * data is a subList view of the chart's record list, and startIndex is its offset into that
     * list.
     */
    public interface RangeChangedListener {
        void onRangeChanged(List data, int startIndex);
    }

    public interface ClickListener {
        void onRangeClicked(long start, long end);
    }
}
