/*
 * Draws a pie showing what share of a range's readings fell inside or outside the alarm limits.
 * configure is called once to choose the data type, calibration offset and limit mode. It hides
 * the view, and the given label, when no limit applies. setData recounts a slice of records each
 * time and triggers a redraw. onDraw draws the out-of-range sector first, clockwise from the top.
 * Each sector is labelled with the time it covers and given a colour legend with its percentage
 * underneath.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenravel.thermoplus.R;

import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.List;

public class SectorView extends View implements View.OnTouchListener {

    public SectorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Paint(1) sets the anti-alias flag on every paint. circlePaint fills the whole disc and the
     * in-range legend square, arcPaint fills the out-of-range sector and its legend square,
     * labelPaint draws the centred sector labels and textPaint the legend text.
     */
    public SectorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOnTouchListener(this);
        this.circlePaint = new Paint(1);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextSize(ThermoUtils.dpToPx(14.0f));
        circlePaint.setStrokeWidth(ThermoUtils.dpToPx(1.0f));
        circlePaint.setColor(Color.argb(255, 103, 130, 169));
        this.arcPaint = new Paint(1);
        arcPaint.setStrokeWidth(ThermoUtils.dpToPx(1.0f));
        arcPaint.setTextSize(ThermoUtils.dpToPx(14.0f));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.argb(255, 131, 197, 223));
        this.labelPaint = new Paint(1);
        labelPaint.setTextSize(ThermoUtils.dpToPx(14.0f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStrokeWidth(ThermoUtils.dpToPx(1.0f));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        this.textPaint = new Paint(1);
        textPaint.setTextSize(ThermoUtils.dpToPx(14.0f));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStrokeWidth(ThermoUtils.dpToPx(1.0f));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.argb(125, 0, 0, 0));
    }

    /**
     * Readings equal to -128 are not counted. A reading counts as in range only strictly between
     * the limits after adding the offset. Example: limits 20 and 30, offset 0.5 and a value of
     * 29.5 give 30, which is out of range.
     */
    private void countPoint(HistoryRecord historyRecord) {
        float value = 0;
        if (dataType == 1) {
            value = historyRecord.getTemperature();
        } else{
            value = historyRecord.getHumidity();
        }

        if(value == -128) {
            return;
        }

        if (value + offset > rangeLowest && value + offset < rangeHighest) {
            inRangeCount++;
        }else{
            outRangeCount++;
        }

    }

    /**
     * Rounds to whole percent, e.g. 0.256 becomes 26%.
     */
    private String formatPercent(float percent) {
        return Math.round(percent * 100) + "%";
    }

    /**
     * The text follows rangeMode: 3 gives (<max), 4 gives (>min), 5 gives (min~max). Any other
     * mode, including the unconfigured 0, returns err. Example: humidity, mode 5, limits 40 and 60
     * gives (40~60%).
     */
    private String getRangeDesc(int min, int max) {
        AppLogger.debug("SectorView", "getRangeDescText: min：" + min + " max：" + max);

        String sign = dataType == 2 ? "%" : "°";

        if (rangeMode == 3) {
            return "(<" + max + sign + ")";
        } else if (rangeMode == 4) {
            return "(>" + min + sign + ")";
        } else if (rangeMode == 5) {
            return "(" + min + "~" + max + sign + ")";
        }
        return "err";
    }

    /**
     * The angle is measured clockwise from the top; subtracting 90 converts it to the canvas's 3
     * o'clock origin, and the label sits at half the radius. Example: angle 45 gives canvas angle
     * -45, up and to the right of the centre.
     */
    private void drawLabel(float angle, Canvas canvas, String label) {
        float x = (float) ((double) center.x + ((double) (radius / 2) * Math.cos(Math.PI * ((double) (angle - 90)) / 180.0d)));
        float y = (float) ((double) center.y + ((double) (radius / 2) * Math.sin(Math.PI * ((double) (angle - 90)) / 180.0d)));
        canvas.drawText(label, x, y, labelPaint);
    }

    /**
     * Example: 90 minutes gives 90/60 = 1.5, formatted with one decimal plus H.
     */
    private String formatHours(int minutes) {
        return ThermoUtils.formatOneDecimalHalfDown((float) minutes / 60) + "H";
    }

    /**
     * 配置圆
     */
    public void configure(int datatype, DeviceRecord deviceRecord, View sampleTextTemp) {
        // Type bit 1 turns on the lower limit and bit 2 the upper limit; a missing side gets the
        // large constant, which leaves that side open.
        this.dataType = datatype;
        offset = (datatype == 1) ? deviceRecord.getTempCail() : deviceRecord.getHumidityCali();

        // When thresholdBit is 0 the preset limits and type bits are used; otherwise the device's
        // separate up/down thresholds decide the mode.
        if (deviceRecord.getThresholdBit() == 0) {
            int range = datatype == 1 ? deviceRecord.getTempType() : deviceRecord.getHumidityType();
            int rangeMinIndex = range & 1;
            if (rangeMinIndex == 1
                    && (range & 2) == 2) { // min on , max on
                rangeMode = 5;
                rangeHighest = datatype == 1 ? deviceRecord.getPresetHighest() : deviceRecord.getPresetHighestHumidity();
                rangeLowest = datatype == 1 ? deviceRecord.getPresetLowest() : deviceRecord.getPresetLowestHumidity();
            } else if (rangeMinIndex == 1) { // min on
                rangeMode = 4;
                rangeLowest = datatype == 1 ? deviceRecord.getPresetLowest() : deviceRecord.getPresetLowestHumidity();
                rangeHighest = 2.1474836E9f;
            } else if ((range & 2) == 2) { // max on
                rangeMode = 3;
                rangeLowest = -2.1474836E9f;
                rangeHighest = datatype == 1 ? deviceRecord.getPresetHighest() : deviceRecord.getPresetHighestHumidity();
            } else {
                // With no limit enabled, the chart and the given text view are hidden and nothing
                // else is configured.
                setVisibility(View.GONE);
                sampleTextTemp.setVisibility(View.GONE);
                return;
            }
        }else {
            if (datatype == 1) {
                if (deviceRecord.haveThresholdDownTemp() && deviceRecord.haveThresholdUpTemp()) {
                    rangeMode = 5;
                    rangeHighest = deviceRecord.getThresholdUpTemp();
                    rangeLowest = deviceRecord.getThresholdDownTemp();
                } else if (deviceRecord.haveThresholdUpTemp()) {
                    rangeMode = 3;
                    rangeHighest = deviceRecord.getThresholdUpTemp();
                    rangeLowest = -2.1474836E9f;
                } else if (deviceRecord.haveThresholdDownTemp()) {
                    rangeMode = 4;
                    rangeLowest = deviceRecord.getThresholdDownTemp();
                    rangeHighest = 2.1474836E9f;
                } else {
                    setVisibility(View.GONE);
                    sampleTextTemp.setVisibility(View.GONE);
                }
            } else {
                if (deviceRecord.haveThresholdDownHumidity() && deviceRecord.haveThresholdUpHumidity()) {
                    rangeMode = 5;
                    rangeHighest = deviceRecord.getThresholdUpHumidity();
                    rangeLowest = deviceRecord.getThresholdDownHumidity();
                } else if (deviceRecord.haveThresholdUpHumidity()) {
                    rangeMode = 3;
                    rangeHighest = deviceRecord.getThresholdUpHumidity();
                    rangeLowest = -2.1474836E9f;
                } else if (deviceRecord.haveThresholdDownHumidity()) {
                    rangeMode = 4;
                    rangeLowest = deviceRecord.getThresholdDownHumidity();
                    rangeHighest = 2.1474836E9f;
                } else {
                    setVisibility(View.GONE);
                    sampleTextTemp.setVisibility(View.GONE);
                }
            }
        }
        AppLogger.debug("SectorView", "setData: rangeLowest:" + rangeLowest + " rangeHighest:" + rangeHighest);
    }

    /**
     * 计算数据点范围次数
     */
    public void setData(List historyRecords, DeviceRecord deviceRecord) {
        // Counts restart from zero on each call, so a slice replaces the previous one instead of
        // adding to it.
        AppLogger.debug("SectorView", "setData: dataSize=" + historyRecords.size());
        inRangeCount = 0;
        outRangeCount = 0;
        this.chartData = deviceRecord;
        for (int i = 0; i < historyRecords.size(); i++) {
            countPoint((HistoryRecord) historyRecords.get(i));
        }
        // With no counted points this divides 0 by 0; onDraw returns early in that case, so the
        // percentages are never drawn.
        inRangePercent = ((float) inRangeCount) / (inRangeCount + outRangeCount);
        outRangePercent = 1.0f - inRangePercent;
        // invalidate schedules onDraw, which reads the new counts and percentages.
        invalidate();
        AppLogger.debug("SectorView", "setData:inRange=" + inRangeCount + "\toutRange =" + outRangeCount);

    }

    /**
     * Returning false leaves touch events unconsumed for other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Geometry is recomputed from the current size on each draw: radius is a third of the height
     * and the centre is raised 30 px. Example: a 600 px tall view gives radius 200 and centre y
     * 270.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inRangeCount + outRangeCount == 0) {
            return;
        }
        radius = ((float) getHeight()) / 3.0f;
        center.x = ((float) getWidth()) / 2.0f;
        center.y = (((float) getHeight()) / 2.0f) - 30.0f;
        canvas.drawCircle(center.x, center.y, radius, this.circlePaint);
        this.arcRect.set(this.center.x - radius, this.center.y - radius, this.center.x + radius, this.center.y + radius);
        float outSweep = 360.0f * this.outRangePercent;
        // The out-of-range sector starts at -90 (the top) and sweeps clockwise; the rest of the
        // disc keeps circlePaint's colour as the in-range part.
        canvas.drawArc(arcRect, -90.0f, outSweep, true, this.arcPaint);
        float inSweep = 360.0f - outSweep;
        // Legends sit 18 dp below the circle; when that falls past the bottom edge they move to
        // three quarters of the height.
        float rectTop = this.center.y + radius + ThermoUtils.dpToPx(18.0f);
        if(rectTop > getHeight()) {
            // 超出画布范围，显示限制范围
            rectTop = 0.75f * ((float) getHeight());
        }
        if (this.outRangeCount != 0) {
            // Hours label: count times the logger interval divided by 60000 gives the minutes
            // passed to formatHours. Example: 30 points at 120000 per interval give 60 minutes,
            // shown as 1.0H.
            drawLabel(outSweep / 2.0f, canvas, formatHours((int) (((long) this.outRangeCount) * (this.chartData.getLoggerInterval() / 60000))));
            String outRangeText = getContext().getString(R.string.out_range) + formatPercent(this.outRangePercent);
            // Legend square is textHeight wide at x = 30; the text starts 10 px to its right with
            // its baseline 5 px above the square's bottom.
            this.outRangeRect.set(30.0f, rectTop, this.textHeight + 30.0f, this.textHeight + rectTop);
            canvas.drawRect(this.outRangeRect, this.arcPaint);
            RectF rectF = this.outRangeRect;
            canvas.drawText(outRangeText, 10.0f + rectF.right, rectF.bottom - 5.0f, this.textPaint);
        }
        if (this.inRangeCount != 0) {
            drawLabel((inSweep / 2.0f) + outSweep, canvas, formatHours((int) (((long) this.inRangeCount) * (this.chartData.getLoggerInterval() / 60000))));
            // The limits are cast to int for the text, so fractional limits are shown truncated.
            String inRangeText = getContext().getString(R.string.in_range) + getRangeDesc((int) this.rangeLowest, (int) this.rangeHighest) + "\t\t" + formatPercent(this.inRangePercent);
            // The in-range legend starts at the horizontal centre so the two legends sit side by
            // side.
            this.inRangeRect.set(30.0f + this.center.x, rectTop, this.center.x + 30.0f + this.textHeight, rectTop + this.textHeight);
            canvas.drawRect(this.inRangeRect, this.circlePaint);
            RectF rectF2 = this.inRangeRect;
            canvas.drawText(inRangeText, 10.0f + rectF2.right, rectF2.bottom - 5.0f, this.textPaint);
        }

    }

    private int dataType;
    private DeviceRecord chartData;

    /* 温度、湿度显示范围，如<80°，>70°，60°~80°*/
    private float offset;
    /**
     * 3, 4 and 5 are set by configure; 0 means unconfigured, and getRangeDesc shows err for it.
     */
    private short rangeMode = 0;
    /**
     * Open defaults; configure overwrites both limits in every mode it selects.
     */
    private float rangeLowest = -2.1474836E9f;
    private float rangeHighest = 2.1474836E9f;
    private int inRangeCount = 0;
    private int outRangeCount = 0;
    /**
     * Set together by setData, and they always add up to 1 when any point was counted.
     */
    float inRangePercent = 0;
    float outRangePercent = 0;


    /**
     * Starting value only; onDraw replaces it before use.
     */
    private float radius = 200;
    private final PointF center = new PointF();
    private final RectF arcRect = new RectF(0, 0, 0, 0);
    /**
     * Used as the side of each legend square as well as the text height.
     */
    private final float textHeight = ThermoUtils.dpToPx(14.0f);
    private final RectF inRangeRect = new RectF(0, 0, 0, 0);
    private final RectF outRangeRect = new RectF(0, 0, 0, 0);

    private final Paint circlePaint;
    private final Paint arcPaint;
    private final Paint labelPaint;
    private final Paint textPaint;

}
