/*
 * Draws a scrollable-free line chart of one reading type, temperature (type 1) or humidity (type
 * 2), taken from a list of HistoryRecord items, with time along the X axis and value up the Y
 * axis. setData (or setSummaryData, which also supplies the DeviceRecord and its preset lines)
 * reduces the records to a drawing list, computes the value range through findMaxMin, notifies the
 * optional ExtremeValueListener, and derives the axis origin, value step and time step that onDraw
 * later uses for every coordinate. onDraw draws nothing until both a DeviceRecord and a reduced
 * list exist, so setSummaryData must have run at least once. Touches record an X position, and
 * onDraw turns it into an interpolated point with a value bubble and a scroll ratio read back
 * through getShowDateOffsetIndex. The offset setters should be called before setData, because the
 * axis origin is computed there while onDraw also adds the offsets to each plotted value.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.List;

/**
 * 折线图
 */
public class LineChart extends View implements View.OnTouchListener {

    /**
     * color
     */
    private static final int colorPrimary = Color.parseColor("#6782A9");
    /**
     * Alpha 51 of 255 (about 20% opaque); used for the larger outer ring of the touched point.
     */
    private static final int colorFill = Color.argb(51, 103, 130, 169);
    /**
     * Black at alpha 153 of 255 (60% opaque); fills both the tooltip box and its pointer triangle.
     */
    private static final int colorText = Color.argb(153, 0, 0, 0);

    /**
     * 列数
     */
    private final float gridColumns = 5.5f;
    /**
     * 行数
     */
    private final float gridRows = 7.5f;
    /**
     * 刻度长度
     */
    private final float tickLength = (int) ThermoUtils.dpToPx(5);
    /**
     * 左边距
     */
    private final float paddingLeft;
    /**
     * 右边距
     */
    private final float paddingRight;
    /**
     * 底边距
     */
    private final float paddingBottom;
    /**
     * Text size in pixels, truncated to whole pixels; shared by the label, value and bubble paints
     * and used as a line-height unit when stacking time labels.
     */
    private final float textSize;
    private final Paint axisPaint;
    private final Paint gridPaint;
    private final Paint invalidLinePaint;
    private final Paint linePaint;
    private final Paint labelPaint;
    private final Paint valuePaint;
    /**
     * The two threshold paths are reused across frames and reset after each draw so segments never
     * accumulate.
     */
    private final Path maxPath;
    private final Path minPath;
    private final Paint.FontMetrics fontMetrics;
    private final Paint pointPaint;
    private final Paint bubblePaint;
    private final Paint pointerPaint;
    private final Paint bubbleTextPaint;
    /**
     * Distance from a box's vertical centre down to the text baseline that makes bubble text look
     * vertically centred; computed once in the constructor.
     */
    private final float textBaselineOffset;
    private final Path bubblePath;
    private final RectF bubbleRect;
    private final Path markerPath1;
    private final Path markerPath2;
    private final Drawable noDataIcon;
    /**
     * Selects temperature (1) or humidity (2) getters, formatters and offsets throughout drawing
     * and range finding.
     */
    private int chartType;// 1 温度 2 湿度
    /**
     * 数据
     */
    private List<HistoryRecord> dataList;
    /**
     * Points actually drawn, produced by ThermoUtils.selectChartPoints from the full list;
     * dataList is still used for range finding, time span and the scroll index.
     */
    private List<HistoryRecord> showList;
    /**
     * Value shown on the first labelled grid row, one rowHeight above the X axis; the floor of the
     * lowest value plus its offset.
     */
    private int axisMin;
    /**
     * Value difference between neighbouring grid rows; setData keeps it at least 1 so the
     * value-to-pixel division never divides by zero.
     */
    private float axisStep;
    /**
     * Time of the first record in dataList; X position paddingLeft corresponds to this time.
     */
    private long startTime;
    /**
     * One fifth of the time span of dataList, so five columns cover first to last record.
     */
    private long timeStep;
    /**
     * Set only by setSummaryData; supplies threshold lines, and onDraw returns early while it is
     * null.
     */
    private DeviceRecord deviceRecord;
    /**
     * Highlight values are drawn as dashed lines only when the device has no threshold for the
     * current type; bit 0x01 of highlightMask enables highlightValue2 and bit 0x02 enables
     * highlightValue1.
     */
    private float highlightValue1;
    private float highlightValue2;
    private int highlightMask;

    /**
     * Size cached at the start of every onDraw; drawAxes reads these fields rather than querying
     * the view.
     */
    private int viewWidth;
    private int viewHeight;
    private ExtremeValueListener extremeListener;

    /**
     * Set true on ACTION_DOWN so onDraw looks for the touched segment; setData resets it to hide a
     * bubble that belonged to old data.
     */
    private boolean touchActive = false;
    /**
     * Last touch X in view pixels; written on every event, even ones onTouch then ignores.
     */
    private float touchX = 0;
    /**
     * X of the final drawn segment end, -1 before any such segment; touches at or beyond it are
     * ignored so the bubble never passes the last reading.
     */
    private float lastPointX = -1;
    /**
     * Y of the ACTION_DOWN, used to tell a horizontal drag from a vertical scroll.
     */
    private float touchStartY = 0;

    /**
     * Offsets are added to every value both when the axis origin is computed and when points are
     * placed.
     */
    private float tempOffset;
    private float humidOffset;
    /**
     * Touched X as a fraction of the five-column plot width, or 0 when no bubble is shown.
     */
    private double scrollRatio;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Paddings are converted from dp and truncated to whole pixels so grid lines fall on pixel
        // boundaries.
        paddingLeft = (int) ThermoUtils.dpToPx(50);
        paddingRight = (int) ThermoUtils.dpToPx(15);
        paddingBottom = (int) ThermoUtils.dpToPx(50);
        textSize = (int) ThermoUtils.dpToPx(12);
        // Icon shown by drawNoData when every drawn reading is invalid.
        noDataIcon = ContextCompat.getDrawable(context, R.drawable.no_data);

        // The view is its own touch listener; onTouch consumes every event it receives.
        setOnTouchListener(this);

        // 坐标轴
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Solid paint for both axes and all tick marks.
        axisPaint.setColor(Color.parseColor("#DCDCDC"));
        axisPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        axisPaint.setStyle(Paint.Style.FILL);
        // 极值线和高亮线，虚线
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dashed paint (5 dp on, 5 dp off) shared by threshold and highlight lines.
        gridPaint.setColor(0xFF7D7D7D);
        gridPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        float[] intervals = new float[]{ThermoUtils.dpToPx(5), ThermoUtils.dpToPx(5)};
        gridPaint.setPathEffect(new DashPathEffect(intervals, 0));
        // 无效数据连接线
        invalidLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Shorter dash (2 dp) distinguishes segments that bridge invalid readings from the solid
        // data line.
        invalidLinePaint.setColor(Color.parseColor("#6782A9"));
        invalidLinePaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        invalidLinePaint.setStyle(Paint.Style.STROKE);
        intervals = new float[]{ThermoUtils.dpToPx(2), ThermoUtils.dpToPx(2)};
        invalidLinePaint.setPathEffect(new DashPathEffect(intervals, 0));
        // 折线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Solid paint for segments between two valid consecutive readings.
        linePaint.setColor(Color.parseColor("#6782A9"));
        linePaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        linePaint.setStyle(Paint.Style.FILL);
        // 标签
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Axis label paint; onDraw switches its alignment between CENTER for time labels and RIGHT
        // for value and threshold labels.
        labelPaint.setColor(Color.parseColor("#898989"));
        labelPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(textSize);

        // Centred black text for month-day labels and the "NO Data" caption.
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#000000"));
        valuePaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        // Metrics of valuePaint; their bottom value lifts threshold and highlight labels so
        // descenders stay above the dashed line.
        fontMetrics = new Paint.FontMetrics();
        valuePaint.getFontMetrics(fontMetrics);

        maxPath = new Path();
        minPath = new Path();

        // 点击点笔刷
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill paint for the touched point and debug dots; its colour is switched before each
        // circle.
        pointPaint.setStrokeWidth(ThermoUtils.dpToPx(20));
        // 提示框背景笔刷
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bubble box and pointer share the same translucent black.
        bubblePaint.setColor(colorText);
        bubblePaint.setStyle(Paint.Style.FILL);
        // 提示框指针三角形笔刷
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(colorText);
        pointerPaint.setStyle(Paint.Style.FILL);
        // 提示框文字笔刷
        bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleTextPaint.setColor(Color.WHITE);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(textSize);
        Paint.FontMetrics bubbleTextPaintFontMetrics = bubbleTextPaint.getFontMetrics();
        // Equals half the text height minus the descent; for example top -14 and bottom 4 give 18
        // / 2 - 4 = 5, so a baseline 5 px below centre spans glyphs from 9 px above to 9 px below
        // it.
        textBaselineOffset =
                -bubbleTextPaintFontMetrics.bottom
                        + (bubbleTextPaintFontMetrics.bottom - bubbleTextPaintFontMetrics.top) / 2f;
        // Initial box size only; drawDialogBox resets the rectangle to the measured size each
        // time.
        float boxWidth = ThermoUtils.dpToPx(70);
        float boxHeight = ThermoUtils.dpToPx(30);
        bubbleRect = new RectF(0.0f, 0.0f, boxWidth, boxHeight);
        bubblePath = new Path();

        // Separate reusable paths for the two highlight lines, reset after each draw.
        markerPath1 = new Path();
        markerPath2 = new Path();
    }

    // 绘制坐标轴
    private void drawAxes(Canvas canvas) {
        // X轴
        canvas.drawLine(
                paddingLeft,
                viewHeight - paddingBottom,
                viewWidth - paddingRight,
                viewHeight - paddingBottom,
                axisPaint);
        // Y轴
        canvas.drawLine(paddingLeft, 0, paddingLeft, viewHeight - paddingBottom, axisPaint);
    }

    /**
     * Draws the touched point as two concentric circles, a downward pointer triangle above it and
     * a rounded box holding the value above the triangle; all positions are relative to the point
     * (x, y).
     */
    private void drawDialogBox(Canvas canvas, float x, float y, String value) {
        AppLogger.debug("LineChart", "drawDialogBox: pointX=" + x);
        // Pointer and box heights are in dp, while the circle radii, triangle half-width and
        // corner radius below are raw pixels.
        float pointerHeight = ThermoUtils.dpToPx(10);
        float boxHeight = ThermoUtils.dpToPx(20);
        float minWidth = ThermoUtils.dpToPx(40);// 最小宽度

        // 计算文字宽度
        float maxWidth = valuePaint.measureText(value);

        // Box is the text width plus 30 px of padding but never narrower than 40 dp; for example a
        // 50 px text at density 3 gives max(120, 80) = 120 px.
        float boxWidth = Math.max(minWidth, maxWidth + 30);
        // 绘制选择点
        pointPaint.setColor(colorFill);
        // Outer translucent ring of radius 10 px, then the solid inner dot of radius 5 px drawn
        // over it.
        canvas.drawCircle(x, y, 10, pointPaint);
        pointPaint.setColor(colorPrimary);
        canvas.drawCircle(x, y, 5, pointPaint);

        // 三角形(向下)
        bubblePath.rewind();

        // The triangle's tip sits 10 px above the point, on the outer ring's edge; the path is
        // left open and the fill closes it.
        bubblePath.moveTo(x, y - 10);
        bubblePath.lineTo(x - 10, y - pointerHeight);
        bubblePath.lineTo(x + 10, y - pointerHeight);

        canvas.drawPath(bubblePath, pointerPaint);

        // Box spans from the top of the pointer up by boxHeight, centred on x.
        bubbleRect.set(
                x - boxWidth / 2, y - (pointerHeight + boxHeight), x + boxWidth / 2, y - pointerHeight);
        canvas.drawRoundRect(bubbleRect, 10f, 10f, bubblePaint);

        // Text is measured with valuePaint but drawn with bubbleTextPaint; both use the same text
        // size.
        canvas.drawText(value, bubbleRect.centerX(), bubbleRect.centerY() + textBaselineOffset, bubbleTextPaint);
    }

    // 绘制没有数据内容
    private void drawNoData(Canvas canvas) {
        // Icon is a square a quarter of the view width; the horizontal shift centres it over the
        // plot area rather than the whole view.
        int width = getWidth() / 4;
        // For example width 1080, paddingLeft 150 and paddingRight 45 give side 270 and left 540 -
        // 135 + 52.5 = 457.5.
        float left = getWidth() / 2f - width / 2f + (paddingLeft / 2f - paddingRight / 2f);
        float top = getHeight() / 2f - width / 2f - paddingBottom;
        noDataIcon.setBounds((int) left, (int) top, (int) (left + width), (int) (top + width));
        noDataIcon.draw(canvas);
        // Caption is centred under the icon, 5 px below its bottom edge.
        canvas.drawText("NO Data", left + width / 2f, top + width + 5, valuePaint);
    }

    /*
     * 计算最大最小值
     */
    private float[] findMaxMin(
            long highestValueTime, float highestValue, long lowestValueTime, float lowestValue) {
        // Returns {rangeMax, rangeMin} for the current chart type; the supplied extreme values are
        // used only for temperature and only when their times fall within the first and last
        // record times, otherwise extremes come from scanning the readings, skipping -128 values
        // the code treats as invalid. Example: temperature readings 20.5, -128, 22.1 with highest
        // 25 in range and lowest out of range seed max 25 and min 20.5, and the scan keeps them,
        // returning {25, 20.5}.
        float rangeMax = 100;
        float rangeMin = 0;
        boolean overMax = false;
        boolean overMin = false;
        float mtempChartMax = 0;
        float mtempChartMin = 100;

        // 计算最大最小值
        if (chartType == 1) {
            // 判断 是否在查询日期范围之内
            overMax =
                    ThermoUtils.isBetween(
                            highestValueTime,
                            dataList.get(0).getTime(),
                            dataList.get(dataList.size() - 1).getTime());
            // For humidity both flags stay false, so the supplied extremes are ignored and the
            // all-out-of-range branch scans the data.
            overMin =
                    ThermoUtils.isBetween(
                            lowestValueTime,
                            dataList.get(0).getTime(),
                            dataList.get(dataList.size() - 1).getTime());
            AppLogger.debug(
                    "LineChart",
                    "findMaxMin: date range："
                            + dataList.get(0).getTime()
                            + "-->"
                            + dataList.get(dataList.size() - 1).getTime());
            AppLogger.debug("LineChart", "findMaxMin: highestValueTime:" + highestValueTime);
            AppLogger.debug("LineChart", "findMaxMin: lowestValueTime:" + lowestValueTime);
        }

        // 是否已用有效数据初始化
        boolean init = false;
        // When both extremes are in range both are seeded from them, and init becomes true even if
        // no reading is valid.
        if (overMax && overMin) {
            // 最大值最小值都在日期范围内
            mtempChartMax = highestValue;
            mtempChartMin = lowestValue;
            AppLogger.debug("LineChart", "findMaxMin: value all in Range");
            init = true;
        } else if (!overMax && overMin) {
            // 最大值不在日期范围内,用第一个非-128的数据初始化最大值,最小值使用最小数据
            AppLogger.debug("LineChart", "findMaxMin: ONLY MIN");
            mtempChartMin = lowestValue;
            // Only the first valid reading seeds the missing extreme; the full scan below then
            // widens it with every valid reading.
            for (HistoryRecord history : (List<HistoryRecord>) dataList) {
                //  计算最大最小值
                float val =
                        chartType == 1 ? history.getTemperature() : history.getHumidity();
                if (val == -128) {
                    continue;
                }
                mtempChartMax = val;
                init = true;
                break;
            }
        } else if (overMax) {
            // 最大值在日期范围内,最小值不在日期范围内
            AppLogger.debug("LineChart", "findMaxMin: ONLY MAX");
            mtempChartMax = highestValue;
            for (HistoryRecord history : (List<HistoryRecord>) dataList) {
                //  计算最大最小值
                float val =
                        chartType == 1 ? history.getTemperature() : history.getHumidity();
                if (val == -128) {
                    continue;
                }
                mtempChartMin = val;
                init = true;
                break;
            }

        } else {
            AppLogger.debug("LineChart", "findMaxMin: value all out Range");
            for (HistoryRecord history : (List<HistoryRecord>) dataList) {
                //  计算最大最小值
                float val =
                        chartType == 1 ? history.getTemperature() : history.getHumidity();
                if (val == -128) {
                    continue;
                }
                mtempChartMin = val;
                mtempChartMax = mtempChartMin;
                init = true;
                break;
            }
        }

        // init stays false only in the scanning branches when every reading is -128; any extreme
        // that could not be seeded is then set to -128.
        if (!init) {
            AppLogger.debug("LineChart", "findMaxMin: INIT MAX/MIN");
            // 没有有效数据,不在日期范围内的极值置-128
            if (overMin || overMax) {
                if (overMin) {
                    mtempChartMax = -128;
                } else {
                    mtempChartMin = -128;
                }
            } else {
                mtempChartMax = -128;
                mtempChartMin = -128;
            }
        } else {
            AppLogger.debug("LineChart", "findMaxMin:NOT INIT MAX/MIN");

            // Widens the seeded extremes with every valid reading, so an in-range extreme is never
            // narrower than the data.
            for (HistoryRecord history : (List<HistoryRecord>) dataList) {
                //  计算最大最小值
                float val =
                        chartType == 1 ? history.getTemperature() : history.getHumidity();
                if (val == -128) {
                    continue;
                }
                mtempChartMin = Math.min(mtempChartMin, val);
                mtempChartMax = Math.max(mtempChartMax, val);
            }
        }

        AppLogger.debug(
                "LineChart", "setData:over range Max:" + mtempChartMax + " range Min:" + mtempChartMin);

        // The listener receives the raw extremes, which can be -128 when no valid reading exists.
        if (extremeListener != null) {
            extremeListener.onExtremeValueChanged(mtempChartMax, mtempChartMin);
        }

        // Temperature falls back to the other extreme when one is -128, so with both -128 the
        // range is -128 to -128; humidity falls back to the full 0 to 100 scale.
        if (chartType == 1) {
            // 温度
            rangeMax = mtempChartMax == -128 ? mtempChartMin : mtempChartMax;
            rangeMin = mtempChartMin == -128 ? rangeMax : mtempChartMin;
        } else {
            // 湿度
            rangeMin = mtempChartMin == -128 ? 0 : mtempChartMin;
            rangeMax = mtempChartMax == -128 ? 100 : mtempChartMax;
        }

        return new float[]{rangeMax, rangeMin};
    }

    /**
     * 设置数据
     *
     * @param type  1:温度  2:湿度
     * @param data  数据
     */
    public void setData(
            int type,
            List data,
            float highlightValue1,
            float highlightValue2,
            int highlightMask,
            long highestValueTime,
            float highestValue,
            long lowestValueTime,
            float lowestValue) {
        // Type and list are stored before the size check, so with zero or one record the previous
        // reduced list, axis and highlight state stay in place and no redraw is requested.
        this.chartType = type;
        this.dataList = data;
        if (data.size() <= 1) {
            return;
        }

        // Drops any active bubble, since the touched segment may not exist in the new data.
        touchActive = false;

        // Reduces the records for drawing; the lowest and highest values and their times are
        // passed so selectChartPoints can take them into account.
        showList =
                ThermoUtils.selectChartPoints(
                        type,
                        data,
                        lowestValueTime,
                        lowestValue,
                        highestValueTime,
                        highestValue,
                        100);

        AppLogger.info("LineChart",
                "setData data size: " + dataList.size() + ", showData size: " + showList.size());

        float[] minmax =
                findMaxMin(highestValueTime, highestValue, lowestValueTime, lowestValue);
        float rangeMax = minmax[0];
        float rangeMin = minmax[1];

        // Highlight values are stored before drawing but only shown when the device has no
        // threshold for this type.
        setHighlight(highlightValue1, highlightValue2, highlightMask);
        startTime = ((HistoryRecord) data.get(0)).getTime();
        // Integer division of the span; for example records at 0 and 3,600,000 ms give 720,000 ms
        // per column.
        timeStep = (((HistoryRecord) data.get(data.size() - 1)).getTime() - startTime) / 5;

        // 5列 6行
        int ceilMax;
        // Offsets shift the range before rounding outward; for example range 20.5 to 31.2 with
        // offset 0 gives top 32 and origin 20.
        if (type == 1) {
            ceilMax = (int) Math.ceil(rangeMax + tempOffset);
            axisMin = (int) Math.floor(rangeMin + tempOffset);
        } else {
            ceilMax = (int) Math.ceil(rangeMax + humidOffset);
            axisMin = (int) Math.floor(rangeMin + humidOffset);
        }

        // Five steps must span origin to top, rounded up; 12 / 5 = 2.4 becomes 3, so rows read 20,
        // 23 and on up to 38.
        axisStep = (float) Math.ceil((ceilMax - axisMin) / 5.0f);

        // axis gap
        if (axisStep <= 0) {
            // A step of zero occurs when top and origin round to the same integer, for example
            // every reading exactly 22.0.
            axisStep = 1;
        }

        invalidate();
    }

    /*
     * 根据设备记录设置数据
     */
    public void setSummaryData(
            int type1,
            List data,
            DeviceRecord deviceRecord,
            long highestValueTime,
            float highestValue,
            long lowestValueTime,
            float lowestValue) {
        // Stores the device so onDraw can run and draw thresholds, then feeds setData the device's
        // preset high, preset low and type value for the selected reading type as highlight values
        // and mask.
        this.deviceRecord = deviceRecord;
        float highlight1 =
                type1 == 1 ? deviceRecord.getPresetHighest() : deviceRecord.getPresetHighestHumidity();
        float highlight2 =
                type1 == 1 ? deviceRecord.getPresetLowest() : deviceRecord.getPresetLowestHumidity();
        int hightMask =
                type1 == 1 ? deviceRecord.getTempType() : deviceRecord.getHumidityType();

        setData(
                type1,
                data,
                highlight1,
                highlight2,
                hightMask,
                highestValueTime,
                highestValue,
                lowestValueTime,
                lowestValue);
    }

    /**
     * 高亮线位置。
     *
     * @param highlightValue1 高亮线1
     * @param highlightValue2 高亮线2
     * @param highlightMask   高亮线显示掩码
     */
    public void setHighlight(float highlightValue1, float highlightValue2, int highlightMask) {
        this.highlightValue1 = highlightValue1;
        this.highlightValue2 = highlightValue2;
        this.highlightMask = highlightMask;
    }

    /**
     * Converts the last bubble position into an index into dataList shifted back by 50; for
     * example 1000 records at ratio 0.4 give 350, and ratio 0 gives -50.
     */
    public int getShowDateOffsetIndex() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }

        return ((int) (scrollRatio * dataList.size())) - 50;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cached before the early return so drawAxes and layout always use the current size.
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Requires both setSummaryData (for the device) and a setData call with more than one
        // record (for the drawing list).
        if (deviceRecord == null || showList == null) {
            return;
        }
        // There is no top padding, so the plot height is everything above the bottom padding.
        float graphWidth = viewWidth - paddingLeft - paddingRight; //图形宽度
        float graphHeight = viewHeight - paddingBottom; //图像高度
        // Truncated to whole pixels; for example 885 / 5.5 = 160.9 becomes 160.
        float columnWidth = (int) (graphWidth / (double) gridColumns); //列宽度
        // For example 1000 / 7.5 = 133.3 becomes 133.
        float rowHeight = (int) (graphHeight / (double) gridRows); // 行高度

        // 绘制横轴时间
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The loop runs for i = 0 to 5, giving six labels; i = 5 lands on the last record's time
        // five columns in, leaving half a column free on the right.
        for (int i = 0; i < gridColumns; i++) {
            // The first column always shows the month and day on a second row below the time; it
            // gets no tick because the Y axis is there.
            if (i == 0) {
                // 第一列绘制时间(月日)
                canvas.drawText(
                        (String) ThermoUtils.formatMonthDay(getContext(), startTime),
                        paddingLeft + columnWidth * i,
                        viewHeight + tickLength - paddingBottom + textSize * 2 + ThermoUtils.dpToPx(5),
                        valuePaint);
            } else {
                // 刻度
                canvas.drawLine(
                        paddingLeft + columnWidth * i,
                        viewHeight - paddingBottom,
                        paddingLeft + columnWidth * i,
                        viewHeight - paddingBottom + tickLength,
                        axisPaint);

                // 跨天，绘制时间(月日)
                if (!ThermoUtils.formatMonthDay(getContext(), startTime + timeStep * i)
                        .equals(ThermoUtils.formatMonthDay(getContext(), startTime + timeStep * (i - 1)))) {
                    canvas.drawText(
                            (String) ThermoUtils.formatMonthDay(getContext(), startTime + timeStep * i),
                            paddingLeft + columnWidth * i,
                            viewHeight + tickLength - paddingBottom + textSize * 2 + ThermoUtils.dpToPx(5),
                            valuePaint);
                }
            }

            // 时间数值（时分）
            canvas.drawText(
                    (String) DateFormat.format("HH:mm", startTime + timeStep * i),
                    paddingLeft + columnWidth * i,
                    viewHeight + tickLength - paddingBottom + textSize,
                    labelPaint);
        }

        // 绘制竖轴数据
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        if (chartType == 1) {
            // Rows 1 to 7 are labelled axisMin + axisStep * (i - 1), so row 1 is the origin and
            // row 7 is six steps above it; row 0, on the X axis, gets no label. The textSize / 3
            // nudge roughly centres each label on its tick.
            for (int i = 0; i < gridRows; i++) {
                if (i != 0) {
                    float yPos = viewHeight - paddingBottom - rowHeight * i;
                    canvas.drawLine(paddingLeft, yPos, paddingLeft - tickLength, yPos, axisPaint);
                    canvas.drawText(
                            ThermoUtils.formatTemperatureRounded(axisMin + axisStep * (i - 1)),
                            paddingLeft - tickLength,
                            yPos + textSize / 3,
                            labelPaint);
                }
            }
        } else if (chartType == 2) {
            for (int i = 0; i < gridRows; i++) {
                if (i != 0) {
                    float yPos = viewHeight - paddingBottom - rowHeight * i;
                    canvas.drawLine(paddingLeft, yPos, paddingLeft - tickLength, yPos, axisPaint);
                    canvas.drawText(
                            ThermoUtils.formatPercentInt(axisMin + axisStep * (i - 1)),
                            paddingLeft - tickLength,
                            yPos + textSize / 3,
                            labelPaint);
                }
            }
        }

        // Max / Min
        boolean drawLine = false;
        if (chartType == 1) {
            if (deviceRecord.haveThresholdUpTemp() || deviceRecord.haveThresholdDownTemp()) {
                drawLine = true;
            }

            // A line is drawn only for values above one step below the origin and at most six
            // steps above it, the span from the X axis to the top labelled row; with origin 20 and
            // step 1 that is 19 < v <= 26.
            if (deviceRecord.haveThresholdUpTemp()
                    && deviceRecord.getThresholdUpTemp() > axisMin - axisStep
                    && deviceRecord.getThresholdUpTemp() <= axisMin + axisStep * 6) {
                // Same mapping as the data line: the origin row is one rowHeight above the axis
                // and each step rises one row; with axis at 1000, row 133, origin 20, step 1, a
                // threshold of 23 sits at 1000 - 133 - 399 = 468.
                float height =
                        viewHeight
                                - paddingBottom
                                - rowHeight
                                - (deviceRecord.getThresholdUpTemp() - axisMin) / axisStep * rowHeight;
                maxPath.moveTo(paddingLeft, height);
                maxPath.rLineTo(graphWidth, 0);
                // Drawn then reset so the shared path holds only this line on the next frame.
                canvas.drawPath(maxPath, gridPaint);
                maxPath.reset();

                // Label ends at the plot's right edge and sits just above the dashed line.
                canvas.drawText(
                        ThermoUtils.formatTemperatureRounded(deviceRecord.getThresholdUpTemp()),
                        viewWidth - paddingRight,
                        height - fontMetrics.bottom,
                        labelPaint);
            }

            if (deviceRecord.haveThresholdDownTemp()
                    && deviceRecord.getThresholdDownTemp() > axisMin - axisStep
                    && deviceRecord.getThresholdDownTemp() <= axisMin + axisStep * 6) {
                float height =
                        viewHeight
                                - paddingBottom
                                - rowHeight
                                - (deviceRecord.getThresholdDownTemp() - axisMin) / axisStep * rowHeight;
                minPath.moveTo(paddingLeft, height);
                minPath.rLineTo(graphWidth, 0);
                canvas.drawPath(minPath, gridPaint);
                minPath.reset();

                canvas.drawText(
                        ThermoUtils.formatTemperatureRounded(deviceRecord.getThresholdDownTemp()),
                        viewWidth - paddingRight,
                        height - fontMetrics.bottom,
                        labelPaint);
            }
        } else {
            // Humidity thresholds follow the same window, mapping and labelling as temperature,
            // formatted as whole percentages.
            if (deviceRecord.haveThresholdUpHumidity() || deviceRecord.haveThresholdDownHumidity()) {
                drawLine = true;
            }

            if (deviceRecord.haveThresholdUpHumidity()
                    && deviceRecord.getThresholdUpHumidity() > axisMin - axisStep
                    && deviceRecord.getThresholdUpHumidity() <= axisMin + axisStep * 6) {
                float height =
                        viewHeight
                                - paddingBottom
                                - rowHeight
                                - (deviceRecord.getThresholdUpHumidity() - axisMin) / axisStep * rowHeight;
                maxPath.moveTo(paddingLeft, height);
                maxPath.rLineTo(graphWidth, 0);
                canvas.drawPath(maxPath, gridPaint);
                maxPath.reset();

                canvas.drawText(
                        ThermoUtils.formatPercentInt(deviceRecord.getThresholdUpHumidity()),
                        viewWidth - paddingRight,
                        height - fontMetrics.bottom,
                        labelPaint);
            }

            if (deviceRecord.haveThresholdDownHumidity()
                    && deviceRecord.getThresholdDownHumidity() > axisMin - axisStep
                    && deviceRecord.getThresholdDownHumidity() <= axisMin + axisStep * 6) {
                float height =
                        viewHeight
                                - paddingBottom
                                - rowHeight
                                - (deviceRecord.getThresholdDownHumidity() - axisMin) / axisStep * rowHeight;
                minPath.moveTo(paddingLeft, height);
                minPath.rLineTo(graphWidth, 0);
                canvas.drawPath(minPath, gridPaint);
                minPath.reset();

                canvas.drawText(
                        ThermoUtils.formatPercentInt(deviceRecord.getThresholdDownHumidity()),
                        viewWidth - paddingRight,
                        height - fontMetrics.bottom,
                        labelPaint);
            }
        }

        // Highlight
        if ((highlightMask & 0x01) == 1
                && highlightValue2 > axisMin - axisStep
                && highlightValue2 <= axisMin + axisStep * 6
                && !drawLine) {
            float height =
                    viewHeight
                            - paddingBottom
                            - rowHeight
                            - (highlightValue2 - axisMin) / axisStep * rowHeight;
            markerPath1.moveTo(paddingLeft, height);
            markerPath1.rLineTo(graphWidth, 0);
            canvas.drawPath(markerPath1, gridPaint);
            markerPath1.reset();
            // Types other than 1 and 2 get the line but no label.
            switch (chartType) {
                case 1:
                    canvas.drawText(
                            ThermoUtils.formatTemperatureRounded(highlightValue2),
                            viewWidth - paddingRight,
                            height - fontMetrics.bottom,
                            labelPaint);
                    break;
                case 2:
                    canvas.drawText(
                            ThermoUtils.formatPercentInt(highlightValue2),
                            viewWidth - paddingRight,
                            height - fontMetrics.bottom,
                            labelPaint);
                    break;
            }
        }

        // Bit 0x02 draws highlightValue1, which setSummaryData fills with the preset high.
        if ((highlightMask & 0x02) == 2
                && highlightValue1 > axisMin - axisStep
                && highlightValue1 <= axisMin + axisStep * 6
                && !drawLine) {
            float height =
                    viewHeight
                            - paddingBottom
                            - rowHeight
                            - (highlightValue1 - axisMin) / axisStep * rowHeight;
            markerPath2.moveTo(paddingLeft, height);
            markerPath2.rLineTo(graphWidth, 0);
            canvas.drawPath(markerPath2, gridPaint);
            markerPath2.reset();
            switch (chartType) {
                case 1:
                    canvas.drawText(
                            ThermoUtils.formatTemperatureRounded(highlightValue1),
                            viewWidth - paddingRight,
                            height - fontMetrics.bottom,
                            labelPaint);
                    break;
                case 2:
                    canvas.drawText(
                            ThermoUtils.formatPercentInt(highlightValue1),
                            viewWidth - paddingRight,
                            height - fontMetrics.bottom,
                            labelPaint);
                    break;
            }
        }

        // 绘制折线
        boolean touch = false;
        boolean showAll = true;

        float xp = 0;
        float yp = 0;
        float value = -999;
        long ts = startTime;
        float savedVal = -111;

        // Paired with the restore at the end of onDraw.
        canvas.save();
        switch (chartType) {
            case 1:
                // Each iteration considers one pair of neighbouring points and draws at most one
                // segment.
                for (int i = 1; i < showList.size(); i++) {
                    float value1 = showList.get(i - 1).getTemperature();
                    float value2 = showList.get(i).getTemperature();
                    // Two invalid readings in a row produce nothing.
                    if (value1 == -128 && value2 == -128) {
                        continue;
                    }
                    Paint paint = linePaint;
                    float valueTemp;
                    // A valid reading after an invalid one is joined by a dashed line from the
                    // last valid anchor; if there was none, the anchor becomes this reading at
                    // startTime, giving a flat dashed lead-in from the left edge.
                    if (value1 == -128) {
                        if (savedVal == -111) {
                            savedVal = value2;
                        }
                        valueTemp = savedVal;
                        paint = invalidLinePaint;
                    } else if (value2 == -128) {
                        showAll = false;
                        ts = showList.get(i - 1).getTime();
                        savedVal = value1;
                        continue;
                    } else {
                        ts = showList.get(i - 1).getTime();
                        savedVal = value1;
                        valueTemp = value1;
                    }
                    showAll = false;

                    // connect
                    float startY =
                            (graphHeight - rowHeight)
                                    - (valueTemp - axisMin + tempOffset) / axisStep * rowHeight;
                    // Pixels per millisecond is columnWidth / timeStep; with timeStep 720,000 and
                    // column 160, a reading 360,000 ms after startTime lands 80 px right of the
                    // axis.
                    float startX = paddingLeft + ((ts - startTime) * (columnWidth / timeStep));

                    float endY =
                            (graphHeight - rowHeight)
                                    - (showList.get(i).getTemperature() - axisMin + tempOffset) / axisStep * rowHeight;
                    float endX =
                            paddingLeft
                                    + ((showList.get(i).getTime() - startTime) * (columnWidth / timeStep));

                    canvas.drawLine(startX, startY, endX, endY, paint);

                    // Debug mode marks the start of every drawn segment.
                    if (MyApplication.getInstance().isDebugHidden()) {
                        pointPaint.setColor(colorPrimary);
                        canvas.drawCircle(startX, startY, 5, pointPaint);
                    }

                    // 记录最后一点横坐标
                    if (i == showList.size() - 1) {
                        lastPointX = endX;
                    }

                    // Active touch
                    if (touchActive && touchX > startX && touchX <= endX) {
                        if (Math.abs(touchX - startX) < Math.abs(endX - touchX)) {
                            showList.get(i - 1).getTemperature();
                        } else {
                            showList.get(i).getTemperature();
                        }
                        touch = true;

                        xp = touchX;
                        // Linear interpolation on the segment; start (100, 500) and end (200, 300)
                        // give slope -2, and touchX 150 gives -300 + 700 = 400.
                        double slope = (endY - startY) / (endX - startX);
                        yp = (float) (slope * xp + (startY - startX * slope));

                        // Inverts the Y mapping without removing the offset, so the bubble shows
                        // the offset value; axis 1000, row 133, origin 20, step 1 and yp 468 give
                        // 20 + (867 - 468) / 133 = 23.
                        value = -((yp - graphHeight + rowHeight) / rowHeight) * axisStep + axisMin;
                    }
                }

                // draw invalid no data
                if ((showList.get(showList.size() - 1)).getTemperature() == -128) {
                    AppLogger.debug("LineChart", "onDraw: last invalid");
                    if (showAll) {
                        drawNoData(canvas);
                    } else {
                        float startY =
                                (graphHeight - rowHeight)
                                        - (savedVal - axisMin + tempOffset) / axisStep * rowHeight;
                        float startX = paddingLeft + ((ts - startTime) * (columnWidth / timeStep));
                        float endX =
                                paddingLeft
                                        + (((showList.get(showList.size() - 1)).getTime() - startTime)
                                        * (columnWidth / timeStep));

                        canvas.drawLine(
                                startX,
                                startY,
                                endX,
                                startY,
                                invalidLinePaint);
                    }
                }
                break;

            // Humidity repeats the temperature pass with humidity readings and humidOffset.
            case 2:
                for (int i = 1; i < showList.size(); i++) {
                    float value1 = (showList.get(i - 1)).getHumidity();
                    float value2 = (showList.get(i)).getHumidity();
                    if (value1 == -128 && value2 == -128) {
                        continue;
                    }
                    Paint paint = linePaint;
                    float valueHumd;
                    if (value1 == -128) {
                        if (savedVal == -111) {
                            savedVal = value2;
                        }
                        valueHumd = savedVal;
                        paint = invalidLinePaint;
                    } else if (value2 == -128) {
                        showAll = false;
                        ts = showList.get(i - 1).getTime();
                        savedVal = value1;
                        continue;
                    } else {
                        ts = showList.get(i - 1).getTime();
                        savedVal = value1;
                        valueHumd = value1;
                    }
                    showAll = false;

                    // connect
                    float startY =
                            (graphHeight - rowHeight)
                                    - (valueHumd - axisMin + humidOffset) / axisStep * rowHeight;
                    float startX = paddingLeft + ((ts - startTime) * (columnWidth / timeStep));

                    float endY =
                            (graphHeight - rowHeight)
                                    - (showList.get(i).getHumidity() - axisMin + humidOffset) / axisStep * rowHeight;
                    float endX =
                            paddingLeft
                                    + ((showList.get(i).getTime() - startTime) * (columnWidth / timeStep));

                    canvas.drawLine(startX, startY, endX, endY, paint);

                    if (MyApplication.getInstance().isDebugHidden()) {
                        pointPaint.setColor(colorPrimary);
                        canvas.drawCircle(startX, startY, 5, pointPaint);
                    }

                    // 记录最后一点横坐标
                    if (i == showList.size() - 1) {
                        lastPointX = endX;
                    }

                    // Active touch
                    if (touchActive && touchX > startX && touchX <= endX) {
                        if (Math.abs(touchX - startX) < Math.abs(endX - touchX)) {
                            showList.get(i - 1).getHumidity();
                        } else {
                            showList.get(i).getHumidity();
                        }
                        touch = true;

                        xp = touchX;
                        double slope = (endY - startY) / (endX - startX);
                        yp = (float) (slope * xp + (startY - startX * slope));

                        value = (-((yp - graphHeight + rowHeight) / rowHeight) * axisStep) + axisMin;
                    }
                }

                // draw invalid no data
                if ((showList.get(showList.size() - 1)).getHumidity() == -128) {
                    AppLogger.debug("LineChart", "onDraw: last invalid");
                    if (showAll) {
                        drawNoData(canvas);
                    } else {
                        float startY =
                                (graphHeight - rowHeight)
                                        - (savedVal - axisMin + humidOffset) / axisStep * rowHeight;
                        float startX = paddingLeft + ((ts - startTime) * (columnWidth / timeStep));

                        float endX =
                                paddingLeft
                                        + (((showList.get(showList.size() - 1)).getTime() - startTime)
                                        * (columnWidth / timeStep));
                        canvas.drawLine(
                                startX,
                                startY,
                                endX,
                                startY,
                                invalidLinePaint);
                    }
                }
                break;
        }

        // 绘制坐标轴
        drawAxes(canvas);

        // Draw Dialog box
        if (touch) {
            switch (chartType) {
                case 1:
                    drawDialogBox(
                            canvas,
                            xp,
                            yp,
                            ThermoUtils.formatTwoDecimalsWithUnit(value, 0));
                    break;
                case 2:
                    drawDialogBox(
                            canvas,
                            xp,
                            yp,
                            ThermoUtils.formatPercentWithPlaceholder(value, 0));
                    break;
            }
            // For example xp 400 px right of the axis with column 160 gives 400 / 800 = 0.5.
            scrollRatio = (xp - paddingLeft) / (columnWidth * 5);
        } else {
            scrollRatio = 0;
        }

        canvas.restore();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touchX is updated before the bounds check, so a rejected event still moves the position
        // used by the next redraw.
        touchX = event.getX();
        float touchY = event.getY();

        // Ignores touches left of the Y axis and, once a last point has been drawn, touches at or
        // right of it, while still consuming the event.
        if (touchX < paddingLeft || (touchX >= lastPointX - 1 && lastPointX != -1)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 竖直移动较小时继续处理,否则交给父控件
            if (Math.abs(touchY - touchStartY) < getHeight() / 5f) {
                invalidate();
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger returns interception to the parent; the bubble stays because
            // touchActive is left set.
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down records the start Y, stops the parent from stealing the gesture, and turns on
            // bubble tracking.
            touchStartY = touchY;
            getParent().requestDisallowInterceptTouchEvent(true);
            touchActive = true;
            invalidate();
        }

        return true;
    }

    /**
     * 设置极值变化监听
     *
     * @param extremeListener ExtremeValueListener
     */
    public void setExtremeValueChangeListener(ExtremeValueListener extremeListener) {
        // findMaxMin calls the listener during setData, so set it before setData to receive the
        // extremes.
        this.extremeListener = extremeListener;
    }

    /**
     * 显示图表最大值、最小值变化监听
     */
    public interface ExtremeValueListener {
        /**
         * 极值改变。
         *
         * @param highestValue 最大值
         * @param lowestValue  最小值
         */
        public void onExtremeValueChanged(float highestValue, float lowestValue);
    }

    /**
     * Takes effect for the axis only on the next setData, but onDraw adds it to every plotted
     * value right away.
     */
    public void setHumidOffset(float offset) {
        this.humidOffset = offset;
    }

    /**
     * Same timing as the humidity offset: set it before setData so axis and points agree.
     */
    public void setTempOffset(float tempOffset) {
        this.tempOffset = tempOffset;
    }
}
