/*
 * Draws a five-bucket histogram of one series of history records, temperature when chartType is 1
 * and humidity otherwise, with bars scaled to the fullest bucket. setData builds integer bucket
 * bounds from the valid readings in computeScale, counts each reading into a bucket, and derives
 * the bar scale. onSizeChanged supplies the geometry and recomputes the scale. onDraw draws the
 * axes, a rotated axis title, and for each bucket a bar with a label showing time spent in hours
 * and its value range formatted with the configured offset. Nothing is drawn until setData has
 * produced bucket bounds.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenravel.thermoplus.R;

import app.model.DeviceRecord;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

public class BarChart extends View {
    /**
     * The paddings reserve a left band for the rotated title and a bottom band for the three-line
     * range labels.
     */
    private final float paddingTop = ThermoUtils.dpToPx(0);
    private final float paddingLeft = ThermoUtils.dpToPx(50);
    private final float paddingBottom = ThermoUtils.dpToPx(50);
    private final float paddingRight = ThermoUtils.dpToPx(15);
    /**
     * These are per-bucket reading counts, reset by each setData.
     */
    private final int[] bucketCounts = {0, 0, 0, 0, 0};
    // Parameters for drawing area
    private float viewWidth;
    private float viewHeight;
    private float plotHeight; // Height of the plot area (excluding padding)
    /**
     * Hour labels have two decimals, with HALF_UP rounding set in the constructor.
     */
    private final DecimalFormat hoursFormat = new DecimalFormat("0.00");
    private final Paint gridPaint;
    private final Paint barPaint;
    private final Paint labelPaint;
    /**
     * This is pixels per counted reading, so the fullest bucket reaches 80% of the plot height.
     */
    private float barScale;
    /**
     * This supplies the logger interval that converts reading counts into hours.
     */
    private DeviceRecord timeConfig;
    /**
     * One tenth of the plot width; bars and gaps alternate, one slot each.
     */
    private float barSlotWidth;
    // Bucket bounds on the X-axis
    private int[] axisValues;
    private Paint.FontMetrics fontMetrics;
    private List dataList;
    private int chartType;
    private int maxCount;
    /**
     * The offsets only change the label text; bucketing uses the raw readings.
     */
    private float humiOffset;
    private float tempOffset;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        hoursFormat.setRoundingMode(RoundingMode.HALF_UP);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#DCDCDC"));
        gridPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        gridPaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(Color.parseColor("#6782A9"));
        barPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        barPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#898989"));
        labelPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(ThermoUtils.spToPx(12));

        fontMetrics = new Paint.FontMetrics();
        labelPaint.getFontMetrics(fontMetrics);
    }

    /**
     * Buckets are half-open, [axisValues[i], axisValues[i + 1]), except the last one, which also
     * includes axisValues[5]. -128 readings are skipped. A
     * value in no bucket is only logged and not counted.
     */
    private void countValue(float tempValue) {
        if (tempValue == -128.0f) {
            return;
        }
        // Find the bucket for the value
        if (tempValue >= axisValues[0] && tempValue < axisValues[1]) {
            bucketCounts[0]++;
        } else if (tempValue >= axisValues[1] && tempValue < axisValues[2]) {
            bucketCounts[1]++;
        } else if (tempValue >= axisValues[2] && tempValue < axisValues[3]) {
            bucketCounts[2]++;
        } else if (tempValue >= axisValues[3] && tempValue < axisValues[4]) {
            bucketCounts[3]++;
        } else if (tempValue >= axisValues[4] && tempValue <= axisValues[5]) {
            bucketCounts[4]++;
        } else {
            AppLogger.error("BarChart", "setData value out range: " + tempValue);
        }
    }

    /**
     * Readings equal to -128 are skipped. The arguments serve only as a fallback range; if any
     * valid reading exists, the range is rebuilt from the readings alone.
     */
    private void computeScale(float highestValue, float lowestValue) {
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
            break;
        }
        if (tempValue != -128.0f) {
            highestValue = tempValue;
            lowestValue = tempValue;
        }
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
        // The bounds are rounded outward to integers so the buckets cover every valid reading.
        int temperatureHighest = (int) Math.ceil(highestValue);
        int temperatureLowest = (int) Math.floor(lowestValue);

        // distance is the difference between the maximum and minimum values.
        int distance = temperatureHighest - temperatureLowest;
        // Split the range into 5 buckets, rounding up
        int scaleValue = (int) Math.ceil(distance / 5f);
        // Scale values cannot be 0 or negative
        if (scaleValue <= 0) {
            // Example: readings from 21.3 to 27.8 give 28 and 21, distance 7 and width ceil(1.4) =
            // 2, so the bounds are 21, 23, 25, 27, 29, 31. A flat series gives distance 0 and
            // width 1.
            scaleValue = 1;
        }

        AppLogger.debug("BarChart", "setHighestAndLowest: highestValue:" + temperatureHighest + " lowestValue:" + temperatureLowest);
        AppLogger.debug("BarChart", "setHighestAndLowest: scaleValue:" + scaleValue);

        // Bucket bounds are temperatureLowest + scaleValue * (0..5)
        axisValues = new int[]{temperatureLowest, temperatureLowest + scaleValue, temperatureLowest + scaleValue * 2, temperatureLowest + scaleValue * 3, temperatureLowest + scaleValue * 4, temperatureLowest + 5 * scaleValue};
    }

    private String formatHours(int count) {
        // The logger interval is in milliseconds. Example: an interval of 300000 ms is 5 minutes,
        // so 30 readings become 150 minutes and the label "2.50".
        float measureIntervalInMinutes = timeConfig.getLoggerInterval() / (60 * 1000f);
        float hours = count * measureIntervalInMinutes / 60f;
        return hoursFormat.format(hours);
    }

    /**
     * computeScale must run before counting because countValue reads axisValues.
     */
    public void setData(int chartType, List data, float highestValueTemp, float lowestValueTemp, DeviceRecord timeConfig) {
        this.chartType = chartType;
        this.dataList = data;
        this.timeConfig = timeConfig;
        computeScale(highestValueTemp, lowestValueTemp);
        // Counts are cleared so repeated setData calls do not add to the previous data.
        Arrays.fill(bucketCounts, 0);
        float tempValue = -128.0f;
        for (int i = 0; i < data.size(); i++) {
            HistoryRecord record = (HistoryRecord) data.get(i);
            if (chartType == 1) {
                tempValue = record.getTemperature();
            } else {
                tempValue = record.getHumidity();
            }
            countValue(tempValue);
        }
        // Get the bucket with the maximum value. The bar heights are scaled relative to this maximum value
        maxCount = Math.max(1, Math.max(bucketCounts[0], Math.max(bucketCounts[1], Math.max(bucketCounts[2], Math.max(bucketCounts[3], bucketCounts[4])))));
        // Scaling factor. The highest column will be 80% of the plot height
        barScale = plotHeight * 0.8f / maxCount;

        // barScale uses the plotHeight from the last onSizeChanged; if the view was not yet sized,
        // onSizeChanged computes it again.
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // axisValues is null until the first setData, so an early draw shows nothing.
        if (axisValues == null) {
            return;
        }
        // First draw the axes
        canvas.drawLine(paddingLeft, viewHeight - paddingBottom, viewWidth - paddingRight, viewHeight - paddingBottom, gridPaint);
        canvas.drawLine(paddingLeft, 0, paddingLeft, viewHeight - paddingBottom, gridPaint);
        canvas.save();

        // Rotating -90 degrees about the left axis at mid-plot makes the centered title read
        // bottom to top.
        canvas.rotate(-90f, paddingLeft, paddingTop + plotHeight / 2);
        String tmpTitle = this.getContext().getString(R.string.freq_hour);
        // Lifting the baseline by fontMetrics.bottom keeps the rotated text left of the y-axis
        // line.
        canvas.drawText(tmpTitle, paddingLeft, (paddingTop + plotHeight / 2 - fontMetrics.bottom), labelPaint);
        canvas.restore();
        if (axisValues == null) {
            return;
        }
        for (int i = 0; i < bucketCounts.length; i++) {
            // Bucket i's bar spans slots 2i+0.5 to 2i+1.5. Example: with barSlotWidth 30, bar 2
            // runs from paddingLeft+135 to paddingLeft+165, centered on paddingLeft+150, where its
            // labels go.
            canvas.drawRect(paddingLeft + (0.5f + 2 * i) * barSlotWidth, viewHeight - paddingBottom - bucketCounts[i] * barScale, paddingLeft + (2 * i + 1.5f) * barSlotWidth, viewHeight - paddingBottom, barPaint);
            // The hours label uses a separate color; the paint is set back afterwards for the
            // range labels.
            labelPaint.setColor(Color.parseColor("#000000"));
            // The hours label's baseline sits just above the bar top, so its descenders do not
            // overlap the bar.
            canvas.drawText(formatHours(bucketCounts[i]), paddingLeft + barSlotWidth * (2 * i + 1), viewHeight - paddingBottom - bucketCounts[i] * barScale - fontMetrics.bottom, labelPaint);
            labelPaint.setColor(Color.parseColor("#898989"));

            // Draw the value range of the bucket
            if (chartType == 1) {
                // Each range label has three lines under the axis: lower bound, a separator, upper
                // bound, spaced by one text line height plus a 4 dp gap.
                canvas.drawText(ThermoUtils.formatTemperatureOffsetWithUnit(axisValues[i], tempOffset), paddingLeft + barSlotWidth * (2 * i + 1), viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) + ThermoUtils.dpToPx(4), labelPaint);

                canvas.drawText("|", paddingLeft + barSlotWidth * (2 * i + 1), viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) * 2 + ThermoUtils.dpToPx(4), labelPaint);

                canvas.drawText(ThermoUtils.formatTemperatureOffsetWithUnit(axisValues[i + 1], tempOffset), paddingLeft + (2 * i + 1) * barSlotWidth, viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) * 3 + ThermoUtils.dpToPx(4), labelPaint);
            } else {
                // Humidity bounds go through the percent formatter with the humidity offset
                // instead of the temperature one.
                canvas.drawText(ThermoUtils.formatPercentRounded(axisValues[i], humiOffset), paddingLeft + barSlotWidth * (2 * i + 1), viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) + ThermoUtils.dpToPx(4), labelPaint);

                canvas.drawText("|", paddingLeft + barSlotWidth * (2 * i + 1), viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) * 2 + ThermoUtils.dpToPx(4), labelPaint);

                canvas.drawText(ThermoUtils.formatPercentRounded(axisValues[i + 1], humiOffset), paddingLeft + (2 * i + 1) * barSlotWidth, viewHeight - paddingBottom + (fontMetrics.descent - fontMetrics.ascent) * 3 + ThermoUtils.dpToPx(4), labelPaint);
            }
        }
    }

    @Override

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // plotHeight is recomputed here because setData may have run before the view had a size.
        plotHeight = h - paddingTop - paddingBottom;

        // Five bars, each with a gap of the same width beside it: ten slots across the plot width
        barSlotWidth = (w - paddingLeft - paddingRight) / (5 * 2);
        // The highest column will be 80% of the plot height
        barScale = plotHeight * 0.8f / maxCount;
    }

    /**
     * No invalidate is issued, so a new offset shows on the next draw, typically after setData.
     */
    public void setHumiOffset(float humiOffset) {
        this.humiOffset = humiOffset;
    }

    public void setTempOffset(float tempOffset) {
        this.tempOffset = tempOffset;
    }

}
