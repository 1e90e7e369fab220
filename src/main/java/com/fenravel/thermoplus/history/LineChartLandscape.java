/*
 * Draws a scrollable line chart of temperature (dataType 1) or humidity (dataType 2) history,
 * showing a window of at most 100 time-sorted records with time and date labels, a y scale, dashed
 * threshold or preset lines and a tooltip bubble at the touched point. setData copies the records,
 * inserts the extreme-value markers, sorts by time, derives the y scale and then calls setCurrent,
 * which picks the window through getShowData and sets startTime and scaleXTime for onDraw. onDraw
 * reads session thresholds, so the session must have come through the first setData overload
 * before the view draws. Drags in onTouch move the window one record per tenth of a tick spacing,
 * and a fast release continues as a decaying fling posted every 16 ms.
 */
package com.fenravel.thermoplus.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Interpolator;

import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("DefaultLocale")
public class LineChartLandscape extends View implements View.OnTouchListener {
    private static final String TAG = "LineChartLandscape";
    /**
     * Copy of the caller's records plus any inserted extreme markers, sorted by time; showData is
     * a subList view into it, so it must not be structurally changed while that view is in use.
     */
    private List<HistoryRecord> data;
    /**
     * 画面上显示的数据
     */
    private List<HistoryRecord> showData = new ArrayList<>();

    //坐标轴：
    private final float scaleLength = ThermoUtils.dpToPx(5);//坐标轴上刻度长度
    /**
     * The plot area runs from xLeftLength to width - xRightLength across, and from the top of the
     * view down to height - yBottomLength.
     */
    private final float xLeftLength = ThermoUtils.dpToPx(50);//坐标轴左边的距离
    private final float xRightLength = ThermoUtils.dpToPx(15);//坐标轴右边的距离
    private final float yBottomLength = ThermoUtils.dpToPx(50);//坐标轴距离底部的距离
    /**
     * Added to each reading both when setData derives the y range and when a point is placed or
     * shown in the tooltip, so it should be set before setData for the scale and the line to
     * agree.
     */
    private float tempOffset;
    private float humiOffset;
    /**
     * Start as the caller's extremes and are widened by findMaxMinInHaveInvalidValues to cover
     * every valid reading in data.
     */
    private float highestValue;
    private float lowestValue;
    /**
     * Time of the first shown record; it maps to x = xLeftLength.
     */
    private long startTime;
    /**
     * One tenth of the shown time span, in the same units as getTime(): the time covered by one x
     * tick. A span of 50 minutes gives 5 minutes per tick.
     */
    private long scaleXTime;
    /**
     * y轴上显示的刻度中，最低点
     */
    private int scaleYLowest;
    /**
     * y轴上显示的刻度中，两两刻度之间的差值
     */
    private float scaleYValue;
    private final float textSize = ThermoUtils.dpToPx(12);

    /**
     * The tick spacing is the axis width divided by 10.5, so the tenth tick reaches the last shown
     * record and half a spacing stays free on the right.
     */
    private final float scaleXCount = 10.5f;
    private int height;
    private int width;
    private float scaleX;
    private final RectF clockRect = new RectF();
    private final Path clockPath = new Path();
    /**
     * Index in data of the first shown record; -1 means no window has been chosen, so the next
     * setCurrent always rebuilds showData.
     */
    private int current = -1;
    /**
     * Extra records that carry the caller's highest and lowest value and time; the same two
     * instances are reused and re-inserted on each setData.
     */
    private final HistoryRecord highestObj = new HistoryRecord();
    private final HistoryRecord lowestObj = new HistoryRecord();
    /**
     * Value of current when the finger went down; drag offsets are measured from it.
     */
    private int downCurrent;

    //预设感温度
    private float presetHighest, presetLowest;
    // 1: 温度, 2: 湿度
    private int dataType;
    /**
     * Bit mask: bit 1 draws the preset lowest line, bit 2 the preset highest line, but only while
     * no threshold exists for the data type.
     */
    private int presetType;
    /**
     * True while the tooltip for the point under touchX should be drawn.
     */
    private boolean displayValue = false;

    private float touchX = 0;
    /**
     * x of the last shown record, written by onDraw; -1 until a frame has drawn it, and while it
     * is -1 onTouch does not use it to reject drags.
     */
    private float endPointX = -1;
    private float downX = 0;
    /**
     * True while a fling is running; each posted step checks it, so clearing it stops the fling.
     */
    private boolean isScroll = false;
    private VelocityTracker mVelocityTracker;
    /**
     * Subtracted from the fling speed's magnitude on every step.
     */
    private static final int INERTIAL_SLIDING_SPEED = 10;
    /**
     * Amount by which the interpolator input falls on each fling step.
     */
    private static final float RATE_CHANGE = 0.0001f;
    private static final int PAGE_MAX_SHOW_COUNT = 100;
    /**
     * Computes (x - 1)^5 + 1, which is 1 at x = 1 and 0 at x = 0.
     */
    private static final Interpolator sQuinticInterpolator = input -> {
        input -= 1.0f;
        return input * input * input * input * input + 1.0f;
    };
    private static final int POINT_COLOR = Color.parseColor("#6782A9");
    /**
     * Same RGB as POINT_COLOR (103, 130, 169) at alpha 51, used for the halo around the tooltip
     * point.
     */
    private static final int ALP_POINT_COLOR = Color.argb(255 / 5, 103, 130, 169);
    private static final int DARK_GRAY = Color.argb(255 * 6 / 10, 0, 0, 0);

    //画笔
    private final Paint paintAsix;
    private final Paint paintTargetLine;
    private final Paint paintLine;
    private final Paint paintText;
    private final Paint paintDateText;
    private DeviceRecord session;
    /**
     * Metrics of the axis text; right-edge labels are drawn at y - fontMetrics.bottom so their
     * descent ends just above the dashed line.
     */
    private final Paint.FontMetrics fontMetrics;
    private final Paint paintPoint;
    private final Paint paintRoundRect;
    private final Paint paintTaiangle;
    private final Paint paintDialogBoxText;
    /**
     * Distance from a text line's vertical centre down to its baseline; adding it to a centre y
     * centres the text there.
     */
    private final float fixDistance;
    private final Paint paintClock;
    private final Paint invalidPaint;
    private final RectF dialogBox;
    private final Path pathTriangle;
    private final Path pathPresetLowest;
    private final Path pathPresetHighest;
    /**
     * Paths are reused across frames and reset right after drawing, so each frame starts from an
     * empty path.
     */
    private final Path pathThresholdUp;
    private final Path pathThresholdDown;

    public LineChartLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view handles its own touches through onTouch below.
        setOnTouchListener(this);
        lowestObj.setSynced(true);
        highestObj.setSynced(true);
        paintAsix = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAsix.setColor(Color.parseColor("#DCDCDC"));
        paintAsix.setStrokeWidth(ThermoUtils.dpToPx(1));
        paintAsix.setStyle(Paint.Style.FILL);

        paintTargetLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTargetLine.setColor(Color.parseColor("#7D7D7D"));
        paintTargetLine.setStrokeWidth(ThermoUtils.dpToPx(1));
        paintTargetLine.setStyle(Paint.Style.STROKE);
        paintTargetLine.setPathEffect(new DashPathEffect(new float[]{ThermoUtils.dpToPx(5), ThermoUtils.dpToPx(5)}, 0));

        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(Color.parseColor("#6782A9"));
        paintLine.setStrokeWidth(ThermoUtils.dpToPx(1));
        paintLine.setStyle(Paint.Style.FILL);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.parseColor("#898989"));
        paintText.setStrokeWidth(ThermoUtils.dpToPx(1));
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(textSize);

        paintDateText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDateText.setColor(Color.parseColor("#000000"));
        paintDateText.setStrokeWidth(ThermoUtils.dpToPx(1));
        paintDateText.setStyle(Paint.Style.FILL);
        paintDateText.setTextSize(textSize);
        paintDateText.setTextAlign(Paint.Align.CENTER);
        fontMetrics = new Paint.FontMetrics();
        paintDateText.getFontMetrics(fontMetrics);

        paintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPoint.setStrokeWidth(ThermoUtils.dpToPx(20));

        paintRoundRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRoundRect.setColor(DARK_GRAY);
        paintRoundRect.setStyle(Paint.Style.FILL);

        paintTaiangle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTaiangle.setColor(DARK_GRAY);
        paintTaiangle.setStyle(Paint.Style.FILL);

        paintDialogBoxText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintDialogBoxText.setColor(Color.WHITE);
        paintDialogBoxText.setTextAlign(Paint.Align.CENTER);
        paintDialogBoxText.setTextSize(textSize);
        Paint.FontMetrics metrics = paintDialogBoxText.getFontMetrics();
        // Example: with top -14 and bottom 4, half the height is 9, and 9 - 4 puts the baseline 5
        // px below the centre.
        fixDistance = ((metrics.bottom - metrics.top) / 2) - metrics.bottom;

        paintClock = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintClock.setTextSize(textSize);
        paintClock.setColor(Color.WHITE);
        paintClock.setStyle(Paint.Style.STROKE);

        invalidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        invalidPaint.setColor(Color.parseColor("#6782A9"));
        invalidPaint.setStrokeWidth(ThermoUtils.dpToPx(1));
        invalidPaint.setStyle(Paint.Style.STROKE);
        invalidPaint.setPathEffect(new DashPathEffect(new float[]{ThermoUtils.dpToPx(2), ThermoUtils.dpToPx(2)}, 0));


        // Its bounds are replaced on every drawDialogBox call; only the instance is reused.
        dialogBox = new RectF(0, 0, ThermoUtils.dpToPx(70), ThermoUtils.dpToPx(30));
        pathTriangle = new Path();
        Path pathRect = new Path();
        pathRect.addRect(0, 0, ThermoUtils.dpToPx(2), ThermoUtils.dpToPx(5), Path.Direction.CW);
        pathPresetLowest = new Path();
        pathPresetHighest = new Path();
        pathThresholdUp = new Path();
        pathThresholdDown = new Path();
    }

    /**
     * Moves the window so it starts at the given index and returns true only if the stored index
     * equals the requested one. With 250 records, a request of 180 stores 150 (the last full page)
     * and returns false; a request of -5 stores 0 and returns false; an index of size or more
     * stops any fling and returns false. Requires setData to have run, since it reads data.size().
     */
    public boolean setCurrent(int current) {
        AppLogger.debug(TAG, "setCurrent: current=" + current);
        boolean result = false;
        int requested = current;
        current = Math.max(0, current);
        if (current < data.size()) {
            if (this.current != current) {
                // Clamps so a full page of 100 records is shown whenever data has that many.
                this.current = Math.min(Math.max(data.size() - PAGE_MAX_SHOW_COUNT, 0), current);
                getShowData(current);
            }
            // When the index is unchanged and equals the request, no rebuild happens and the
            // result is true, so a fling step that moves nothing keeps running.
            result = this.current == requested;
        } else {
            isScroll = false;
        }
        return result;
    }

    /**
     * Builds showData from data and derives the x mapping from its first and last times, then
     * schedules a redraw. With 250 records and index 180, end is 250, fewer than 100 remain, so
     * the start moves to 150 and records 150 to 249 are shown.
     */
    private void getShowData(int current) {
        current = Math.max(current, 0);
        int end = Math.min(current + PAGE_MAX_SHOW_COUNT, data.size());
        if (end - current < PAGE_MAX_SHOW_COUNT) {
            current = Math.max(data.size() - PAGE_MAX_SHOW_COUNT, 0);
        }
        AppLogger.debug(TAG, "getShowData: " + data.size() + "--[" + current + "," + end + "]");
        showData = data.subList(current, end);
        AppLogger.info(TAG, "setData data size: " + data.size() + ", showData size: " + showData.size());
        // Needs at least one record in the window; the first shown time becomes the x origin.
        startTime = showData.get(0).getTime();
        scaleXTime = (showData.get(showData.size() - 1).getTime() - startTime) / 10;
        invalidate();
    }

    /**
     * Picks the temperature or humidity presets from the session by dataType and stores the
     * session that onDraw reads thresholds from.
     */
    public void setData(int dataType, List<HistoryRecord> data, DeviceRecord session, int current, long highestTime, float highestValue, long lowestTime, float lowestValue) {
        this.session = session;
        float presetHighest, presetLowest;
        int presetType;
        if (dataType == 1) {
            presetHighest = session.getPresetHighest();
            presetLowest = session.getPresetLowest();
            presetType = session.getTempType();
        } else {
            presetHighest = session.getPresetHighestHumidity();
            presetLowest = session.getPresetLowestHumidity();
            presetType = session.getHumidityType();
        }
        setData(dataType, data, presetType, current, presetHighest, presetLowest, highestTime, highestValue, lowestTime, lowestValue);
    }


    /**
     * Rebuilds everything the chart draws from: the data list, the extremes, the y scale, the
     * presets and the window. data must be non-empty, because its first and last times are read
     * before sorting.
     */
    public void setData(int dataType, List<HistoryRecord> data, int presetType, int current, float presetHighest, float presetLowest, long highestTime, float highestValue, long lowestTime, float lowestValue) {
        this.dataType = dataType;
        // A copy, so the marker insertions and the sort never touch the caller's list.
        this.data = new ArrayList<>(data);
        this.highestValue = highestValue;
        this.lowestValue = lowestValue;
        if (this.dataType == 1) {
            highestObj.setTemperature(highestValue);
            lowestObj.setTemperature(lowestValue);
        } else {
            highestObj.setHumidity(highestValue);
            lowestObj.setHumidity(lowestValue);
        }
        highestObj.setTime(highestTime);
        lowestObj.setTime(lowestTime);

        // The highest and lowest markers are added only when their time falls within the span of
        // the given samples, as judged by ThermoUtils.isBetween. These same two instances are reused on
        // every call.
        if (ThermoUtils.isBetween(highestTime, this.data.get(0).getTime(), this.data.get(this.data.size() - 1).getTime())) {
            this.data.add(highestObj);
        }

        if (ThermoUtils.isBetween(lowestTime, this.data.get(0).getTime(), this.data.get(this.data.size() - 1).getTime())) {
            this.data.add(lowestObj);
        }
        // Markers are appended at the end, so sorting by time puts them in place; both branches
        // order by getTime() ascending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(this.data, Comparator.comparingLong(HistoryRecord::getTime));
        } else {
            Collections.sort(this.data, new Comparator<HistoryRecord>() {
                @Override
                public int compare(HistoryRecord lhs, HistoryRecord rhs) {
                    return Long.compare(lhs.getTime(), rhs.getTime());
                }
            });
        }

        // Must run after the markers are inserted and before the y scale is computed, which uses
        // the widened extremes.
        findMaxMinInHaveInvalidValues();

        int scaleYHeighest;
        if (this.dataType == 1) {
            // Example: highest 31.2 and lowest 18.7 with offset 0 give 32 and 18; (32 - 18) / 5 =
            // 2.8 rounds up to a step of 3, so the labels run 18, 21, up to 36.
            scaleYHeighest = (int) Math.ceil(this.highestValue + tempOffset);
            scaleYLowest = (int) Math.floor(this.lowestValue + tempOffset);
        } else {
            scaleYHeighest = (int) Math.ceil(this.highestValue + humiOffset);
            scaleYLowest = (int) Math.floor(this.lowestValue + humiOffset);
        }
        scaleYValue = (float) Math.ceil((scaleYHeighest - scaleYLowest) / 5.0);
        // When highest and lowest round to the same integer the step would be 0, which would
        // divide by zero in every y mapping, so it becomes 1.
        scaleYValue = scaleYValue > 0 ? scaleYValue : 1;
        // Hides any tooltip left from the previous data.
        displayValue = false;

        this.setPreset(presetHighest, presetLowest, presetType);
        // Forces setCurrent to rebuild showData even when the requested index equals the old one.
        this.current = -1;
        this.setCurrent(current);
    }

    /**
     * Widens highestValue and lowestValue to cover every reading of the current type that is not
     * -128, which the code treats as an invalid reading. When the given lowest is -128 it is first
     * replaced by the first valid reading, so the min scan has a real starting value. Readings of
     * -128, including a marker carrying -128, are skipped.
     */
    private void findMaxMinInHaveInvalidValues() {
        //以左侧边界点为最小值再设置temp最低和最高温
        if (lowestValue == -128.0f) {
            AppLogger.debug(TAG, "setData: lowestValue is INVALID_DATA");
            for (HistoryRecord obj : data) {
                float curValue;
                if (this.dataType == 1) {
                    curValue = obj.getTemperature();
                } else {
                    curValue = obj.getHumidity();
                }

                if (curValue != -128.0f) {
                    lowestValue = curValue;
                    break;
                }
            }
        } else {
            AppLogger.debug(TAG, "setData: lowestValue not INVALID_DATA");
        }

        AppLogger.debug(TAG, "setData: this.lowestValue:" + this.lowestValue);
        // highestValue needs no seeding: any valid reading is greater than -128, so Math.max
        // replaces it.
        for (HistoryRecord obj : data) {
            float curValue;
            if (this.dataType == 1) {
                curValue = obj.getTemperature();
            } else {
                curValue = obj.getHumidity();
            }

            if (curValue == -128.0f) {
                continue;
            }
            highestValue = Math.max(curValue, highestValue);
            lowestValue = Math.min(curValue, lowestValue);
        }
        AppLogger.debug(TAG, "setData: this.lowestValue:" + this.lowestValue + " this.highestValue:" + this.highestValue);
    }

    public void setPreset(float presetHighest, float presetLowest, int presetType) {
        this.presetHighest = presetHighest;
        this.presetLowest = presetLowest;
        this.presetType = presetType;
    }

    /**
     * Draws x ticks and labels, y ticks and labels, threshold or preset lines, the data line, the
     * axes and the tooltip, in that order, so later items paint over earlier ones.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every frame, so layout changes need no extra handling.
        width = getWidth();
        height = getHeight();
        float widthAxisX = width - xLeftLength - xRightLength;
        float heightAxisY = height - yBottomLength;
        // Truncated to whole pixels: a 885 px wide axis gives 885 / 10.5 = 84.28, so a spacing of
        // 84.
        scaleX = (int) (widthAxisX / scaleXCount);
        // The y axis holds seven label rows plus half a row of headroom, truncated to whole
        // pixels.
        float scaleYLength = (int) (heightAxisY / 7.5f);
        paintText.setTextAlign(Paint.Align.CENTER);
        //绘制 X 轴底部刻度线
        for (int i = 0; i < scaleXCount; i++) {
            if (i == 0) {
                if (showData.size() == 0) {
                    continue;
                }
                // The first tick always gets a date label, taken from the first shown record.
                canvas.drawText((String) ThermoUtils.formatMonthDay(getContext(), showData.get(0).getTime()), xLeftLength + scaleX * i, height + scaleLength - yBottomLength + textSize * 2 + ThermoUtils.dpToPx(5), paintDateText);
            } else {
                canvas.drawLine(xLeftLength + scaleX * i, height - yBottomLength, xLeftLength + scaleX * i, height - yBottomLength + scaleLength, paintAsix);
                CharSequence date0 = ThermoUtils.formatMonthDay(getContext(), startTime + scaleXTime * i);
                CharSequence date1 = ThermoUtils.formatMonthDay(getContext(), startTime + scaleXTime * (i - 1));

                // Later ticks get a date only when it differs from the previous tick's date, so a
                // date appears where the day changes.
                if (!date0.equals(date1)) {
                    canvas.drawText((String) ThermoUtils.formatMonthDay(getContext(), startTime + scaleXTime * i), xLeftLength + scaleX * i, height + scaleLength - yBottomLength + textSize * 2 + ThermoUtils.dpToPx(5), paintDateText);
                }
            }

            canvas.drawText((String) DateFormat.format("HH:mm", startTime + scaleXTime * i), xLeftLength + scaleX * i, height + scaleLength - yBottomLength + textSize, paintText);
        }

        //绘制 Y 轴左边刻度线
        paintText.setTextAlign(Paint.Align.RIGHT);
        if (dataType == 1) {
            // Label i sits i rows above the x axis and shows scaleYLowest + scaleYValue * (i - 1),
            // so row 1 is the lowest label and row 7 the highest.
            for (int i = 0; i < 7.5f; i++) {
                if (i != 0) {
                    float y = height - yBottomLength - i * scaleYLength;
                    canvas.drawLine(xLeftLength, y, xLeftLength - scaleLength, y, paintAsix);
                    canvas.drawText(ThermoUtils.formatTemperatureRounded(scaleYLowest + scaleYValue * (i - 1)), xLeftLength - scaleLength, y + textSize / 3, paintText);
                }
            }
        } else if (dataType == 2) {
            for (int i = 0; i < 7.5f; i++) {
                if (i != 0) {
                    float y = height - yBottomLength - i * scaleYLength;
                    canvas.drawLine(xLeftLength, y, xLeftLength - scaleLength, y, paintAsix);
                    canvas.drawText(ThermoUtils.formatPercentInt(scaleYLowest + scaleYValue * (i - 1)), xLeftLength - scaleLength, y + textSize / 3, paintText);
                }
            }
        }

        //绘制 Y 轴右边线条
        boolean hasThreshold = false;
        // Any threshold of the current type suppresses both preset lines, even one that falls
        // outside the visible range.
        if (dataType == 1) {
            if (session.haveThresholdUpTemp() || session.haveThresholdDownTemp()) {
                hasThreshold = true;
            }
            if (session.haveThresholdUpTemp() &&
                    session.getThresholdUpTemp() > scaleYLowest - scaleYValue &&
                    session.getThresholdUpTemp() <= scaleYLowest + scaleYValue * 6) {
                // Same value-to-y mapping as the data line: row 1 is scaleYLowest. With lowest 18,
                // step 3 and a threshold of 24, it lands two rows above row 1.
                float y = (height - yBottomLength) - scaleYLength - ((session.getThresholdUpTemp() - scaleYLowest) / scaleYValue) * scaleYLength;
                pathThresholdUp.moveTo(xLeftLength, y);
                pathThresholdUp.rLineTo(widthAxisX, 0);
                canvas.drawPath(pathThresholdUp, paintTargetLine);
                pathThresholdUp.reset();
                canvas.drawText(ThermoUtils.formatTemperatureRounded(session.getThresholdUpTemp()), width - xRightLength, y - fontMetrics.bottom, paintText);
            }
            if (session.haveThresholdDownTemp() &&
                    session.getThresholdDownTemp() > scaleYLowest - scaleYValue &&
                    session.getThresholdDownTemp() <= scaleYLowest + scaleYValue * 6) {
                float y = (height - yBottomLength) - scaleYLength - ((session.getThresholdDownTemp() - scaleYLowest) / scaleYValue) * scaleYLength;
                pathThresholdDown.moveTo(xLeftLength, y);
                pathThresholdDown.rLineTo(widthAxisX, 0);
                canvas.drawPath(pathThresholdDown, paintTargetLine);
                pathThresholdDown.reset();
                canvas.drawText(ThermoUtils.formatTemperatureRounded(session.getThresholdDownTemp()), width - xRightLength, y - fontMetrics.bottom, paintText);
            }
        } else {
            if (session.haveThresholdUpHumidity() || session.haveThresholdDownHumidity()) {
                hasThreshold = true;
            }
            if (session.haveThresholdUpHumidity() &&
                    session.getThresholdUpHumidity() > scaleYLowest - scaleYValue &&
                    session.getThresholdUpHumidity() <= scaleYLowest + scaleYValue * 6) {
                float y = (height - yBottomLength) - scaleYLength - ((session.getThresholdUpHumidity() - scaleYLowest) / scaleYValue) * scaleYLength;
                pathThresholdUp.moveTo(xLeftLength, y);
                pathThresholdUp.rLineTo(widthAxisX, 0);
                canvas.drawPath(pathThresholdUp, paintTargetLine);
                pathThresholdUp.reset();
                canvas.drawText(ThermoUtils.formatPercentInt(session.getThresholdUpHumidity()), width - xRightLength, y - fontMetrics.bottom, paintText);
            }
            if (session.haveThresholdDownHumidity() && session.getThresholdDownHumidity() > scaleYLowest - scaleYValue &&
                    session.getThresholdDownHumidity() <= scaleYLowest + scaleYValue * 6) {
                float y = (height - yBottomLength) - scaleYLength - ((session.getThresholdDownHumidity() - scaleYLowest) / scaleYValue) * scaleYLength;
                pathThresholdDown.moveTo(xLeftLength, y);
                pathThresholdDown.rLineTo(widthAxisX, 0);
                canvas.drawPath(pathThresholdDown, paintTargetLine);
                pathThresholdDown.reset();
                canvas.drawText(ThermoUtils.formatPercentInt(session.getThresholdDownHumidity()), width - xRightLength, y - fontMetrics.bottom, paintText);
            }
        }

        // Drawn only when bit 1 is set and the value lies above one step below the lowest label
        // and at or below the top label.
        if ((presetType & 1) == 1
                && presetLowest > scaleYLowest - scaleYValue && presetLowest <= scaleYLowest + scaleYValue * 6
                && !hasThreshold) {
            float y = (height - yBottomLength) - scaleYLength - ((presetLowest - scaleYLowest) / scaleYValue) * scaleYLength;
            pathPresetLowest.moveTo(xLeftLength, y);
            pathPresetLowest.rLineTo(widthAxisX, 0);
            canvas.drawPath(pathPresetLowest, paintTargetLine);
            pathPresetLowest.reset();
            switch (this.dataType) {
                case 1:
                    canvas.drawText(ThermoUtils.formatTemperatureRounded(presetLowest), width - xRightLength, y - fontMetrics.bottom, paintText);
                    break;
                case 2:
                    canvas.drawText(ThermoUtils.formatPercentInt(presetLowest), width - xRightLength, y - fontMetrics.bottom, paintText);
                    break;
            }
        }

        if ((presetType & 2) == 2
                && presetHighest > scaleYLowest - scaleYValue && presetHighest <= scaleYLowest + scaleYValue * 6
                && !hasThreshold) {
            float y = (height - yBottomLength) - scaleYLength - ((presetHighest - scaleYLowest) / scaleYValue) * scaleYLength;
            pathPresetHighest.moveTo(xLeftLength, y);
            pathPresetHighest.rLineTo(widthAxisX, 0);
            canvas.drawPath(pathPresetHighest, paintTargetLine);
            pathPresetHighest.reset();
            switch (this.dataType) {
                case 1:
                    canvas.drawText(ThermoUtils.formatTemperatureRounded(presetHighest), width - xRightLength, y - fontMetrics.bottom, paintText);
                    break;
                case 2:
                    canvas.drawText(ThermoUtils.formatPercentInt(presetHighest), width - xRightLength, y - fontMetrics.bottom, paintText);
                    break;
                default:
                    // The preset highest line is only drawn when dataType is 1 or 2; any other
                    // value throws here.
                    throw new IllegalStateException("Unexpected value: " + this.dataType);
            }
        }

        canvas.save();
        // Time and value of the last valid point; each drawn segment starts from this anchor, so a
        // dashed segment can bridge a run of invalid readings.
        long timePre0 = startTime;
        float preValue;
        // 是否处理过至少一段非全无效的数据
        boolean hasSegment;
        float pointX = 0, pointY = 0;
        HistoryRecord dialogInfo = null;
        HistoryRecord preRecord = null;
        boolean displayDialog = false;
        switch (dataType) {
            case 1:
                // The -111 marker also means no valid anchor has been seen yet.
                preValue = -111;//一个非-128的数
                hasSegment = false;
                // Walks consecutive pairs: two invalid readings draw nothing; a valid reading
                // after an invalid one draws a dashed segment from the anchor; an invalid reading
                // after a valid one only moves the anchor; two valid readings draw a solid
                // segment. For 20, -128, -128, 22 a single dashed segment runs from the 20 to the
                // 22.
                for (int i = 1; i < showData.size(); i++) {
                    float preTemp = showData.get(i - 1).getTemperature();
                    float temp = showData.get(i).getTemperature();
                    AppLogger.debug(TAG, "onDraw: preValue:" + preTemp);
                    if (preTemp == -128.0f && temp == -128.0f) {
                        continue;
                    }
                    hasSegment = true;
                    Paint paint;
                    if (preTemp == -128.0f && temp != -128.0f) {
                        paint = invalidPaint;
                        // With no earlier valid point the anchor is still startTime, so a flat
                        // dashed lead-in runs from the left edge at the first valid value.
                        if (preValue == -111) {
                            preValue = temp;
                        }
                    } else if (preTemp != -128.0f && temp == -128.0f) {
                        // 只记录最后一个有效点，不画线
                        timePre0 = showData.get(i - 1).getTime();
                        preRecord = showData.get(i - 1);
                        preValue = preTemp;
                        continue;
                    } else {
                        paint = paintLine;
                        timePre0 = showData.get(i - 1).getTime();
                        preRecord = showData.get(i - 1);
                        preValue = preTemp;
                    }
                    // Time maps linearly to x: startTime is at xLeftLength and each scaleXTime
                    // adds one tick spacing.
                    float startX = xLeftLength + (timePre0 - startTime) * (scaleX / scaleXTime);
                    // Value maps to y so that scaleYLowest sits one row above the x axis and each
                    // scaleYValue adds one row.
                    float startY = (height - yBottomLength) - scaleYLength - ((preValue - scaleYLowest + tempOffset) / scaleYValue) * scaleYLength;
                    float endX = xLeftLength + (showData.get(i).getTime() - startTime) * (scaleX / scaleXTime);
                    float endY = (height - yBottomLength) - scaleYLength - ((temp - scaleYLowest + tempOffset) / scaleYValue) * scaleYLength;
                    canvas.drawLine(startX, startY, endX, endY, paint);

                    //给当前屏幕下最后的点放坐标点
                    if (i == showData.size() - 1) {
                        // Set only when the final pair draws a segment; onTouch uses it to ignore
                        // drags that start or move past the last point.
                        endPointX = endX;
                    }

                    // The segment whose x range holds the touch chooses the nearer endpoint; with
                    // no anchor record yet the end point is used, and if several segments match,
                    // the last one wins.
                    if (displayValue && touchX > startX && touchX <= endX) {
                        if (preRecord != null && Math.abs(touchX - startX) < Math.abs(endX - touchX)) {
                            //起始点
                            dialogInfo = preRecord;
                            pointX = startX;
                            pointY = startY;
                        } else {
                            //结束点
                            dialogInfo = showData.get(i);
                            pointX = endX;
                            pointY = endY;
                        }
                        displayDialog = true;
                    }
                }
                // When the window ends on invalid readings, a flat dashed line carries the last
                // valid value from the anchor to the last record's time.
                if (showData.get(showData.size() - 1).getTemperature() == -128.0f) {
                    AppLogger.debug(TAG, "onDraw: last invalid");
                    if (hasSegment) {
                        float y = (height - yBottomLength) - scaleYLength - ((preValue - scaleYLowest + tempOffset) / scaleYValue) * scaleYLength;
                        canvas.drawLine(xLeftLength + (timePre0 - startTime) * (scaleX / scaleXTime), y,
                                xLeftLength + (showData.get(showData.size() - 1).getTime() - startTime) * (scaleX / scaleXTime), y, invalidPaint);
                    }
                }
                break;
            case 2:
                // Same walk and rules as the temperature case, using humidity and humiOffset.
                preValue = -111;//一个非-128的数
                hasSegment = false;
                for (int i = 1; i < showData.size(); i++) {
                    float preHumidity = showData.get(i - 1).getHumidity();
                    float humidity = showData.get(i).getHumidity();
                    AppLogger.debug(TAG, "onDraw: preValue:" + preHumidity);
                    if (preHumidity == -128.0f && humidity == -128.0f) {
                        continue;
                    }
                    hasSegment = true;
                    Paint paint;
                    if (preHumidity == -128.0f && humidity != -128.0f) {
                        paint = invalidPaint;
                        if (preValue == -111) {
                            preValue = humidity;
                        }
                    } else if (preHumidity != -128.0f && humidity == -128.0f) {
                        // 只记录最后一个有效点，不画线
                        timePre0 = showData.get(i - 1).getTime();
                        preRecord = showData.get(i - 1);
                        preValue = preHumidity;
                        continue;
                    } else {
                        paint = paintLine;
                        timePre0 = showData.get(i - 1).getTime();
                        preRecord = showData.get(i - 1);
                        preValue = preHumidity;
                    }
                    float startX = xLeftLength + (timePre0 - startTime) * (scaleX / scaleXTime);
                    float startY = (height - yBottomLength) - scaleYLength - ((preValue - scaleYLowest + humiOffset) / scaleYValue) * scaleYLength;
                    float endX = xLeftLength + (showData.get(i).getTime() - startTime) * (scaleX / scaleXTime);
                    float endY = (height - yBottomLength) - scaleYLength - ((humidity - scaleYLowest + humiOffset) / scaleYValue) * scaleYLength;
                    canvas.drawLine(startX, startY, endX, endY, paint);

                    //给当前屏幕下最后的点放坐标点
                    if (i == showData.size() - 1) {
                        endPointX = endX;
                    }

                    if (displayValue && touchX > startX && touchX <= endX) {
                        if (preRecord != null && Math.abs(touchX - startX) < Math.abs(endX - touchX)) {
                            //起始点
                            dialogInfo = preRecord;
                            pointX = startX;
                            pointY = startY;
                        } else {
                            //结束点
                            dialogInfo = showData.get(i);
                            pointX = endX;
                            pointY = endY;
                        }
                        displayDialog = true;
                    }
                }
                if (showData.get(showData.size() - 1).getHumidity() == -128.0f) {
                    AppLogger.debug(TAG, "onDraw: last invalid");
                    if (hasSegment) {
                        float y = (height - yBottomLength) - scaleYLength - ((preValue - scaleYLowest + humiOffset) / scaleYValue) * scaleYLength;
                        canvas.drawLine(xLeftLength + (timePre0 - startTime) * (scaleX / scaleXTime), y,
                                xLeftLength + (showData.get(showData.size() - 1).getTime() - startTime) * (scaleX / scaleXTime), y, invalidPaint);
                    }
                }
                break;
            default:
                break;
        }

        // Axes are drawn after the data so they sit on top of the line.
        drawAsia(canvas);

        // The tooltip is drawn last so nothing covers it.
        if (displayDialog && dialogInfo != null) {
            switch (dataType) {
                case 1:
                    drawDialogBox(canvas, pointX, pointY, ThermoUtils.formatTwoDecimalsWithUnit(dialogInfo.getTemperature(), tempOffset), (String) DateFormat.format("HH:mm", dialogInfo.getTime()));
                    break;
                case 2:
                    drawDialogBox(canvas, pointX, pointY, ThermoUtils.formatPercentClamped(dialogInfo.getHumidity(), humiOffset) + "%", (String) DateFormat.format("HH:mm", dialogInfo.getTime()));
            }
        }

        canvas.restore();
    }

    /**
     * Draws the x axis along the bottom of the plot area and the y axis along its left edge.
     */
    private void drawAsia(Canvas canvas) {
        canvas.drawLine(xLeftLength, height - yBottomLength, width - xRightLength, height - yBottomLength, paintAsix);
        canvas.drawLine(xLeftLength, 0, xLeftLength, height - yBottomLength, paintAsix);
    }

    /**
     * Draws a point marker at the given position and, above it, a rounded bubble with a pointer:
     * the value text in the upper half, then a dividing line, a clock icon and the time text in
     * the lower half. The bubble is 40 dp high and at least 40 dp wide.
     */
    private void drawDialogBox(Canvas canvas, float pointX, float pointY, String txtTop, String txtBtm) {
        float padding = ThermoUtils.dpToPx(10);
        float triangleHeight = 10;
        float height = ThermoUtils.dpToPx(40);
        float width = ThermoUtils.dpToPx(40);
        float leftPadding = height / 2;

        // Grows the bubble to fit the longer text plus half its height of side room; with 40 dp
        // height that is 20 dp.
        float newRectWidth = Math.max(width, Math.max(paintDateText.measureText(txtTop) + leftPadding, paintDialogBoxText.measureText(txtBtm) + leftPadding));

        paintPoint.setColor(ALP_POINT_COLOR);
        // A 10 px translucent halo under a 5 px solid dot, both filled with paintPoint's default
        // style.
        canvas.drawCircle(pointX, pointY, 10, paintPoint);
        paintPoint.setColor(POINT_COLOR);
        canvas.drawCircle(pointX, pointY, 5, paintPoint);

        // rewind() empties the reused path before the small triangle is built between the bubble's
        // bottom and the point.
        pathTriangle.rewind();
        pathTriangle.moveTo(pointX, pointY - triangleHeight);
        pathTriangle.lineTo(pointX - triangleHeight, pointY - padding);
        pathTriangle.lineTo(pointX + triangleHeight, pointY - padding);

        canvas.drawPath(pathTriangle, paintTaiangle);
        // The bubble's bottom edge is padding above the point and it is centred on the point's x.
        dialogBox.set(pointX - newRectWidth / 2, pointY - (padding + height), pointX + newRectWidth / 2, pointY - padding);
        canvas.drawRoundRect(dialogBox, 10, 10, paintRoundRect);

        paintDialogBoxText.setFakeBoldText(true);
        paintDialogBoxText.setTextAlign(Paint.Align.CENTER);
        // Centred in the upper half: centerY minus a quarter of the height is the middle of that
        // half, and fixDistance shifts from centre to baseline.
        canvas.drawText(txtTop, dialogBox.centerX(), dialogBox.centerY() - height * 0.25f + fixDistance, paintDialogBoxText);
        canvas.drawLine(dialogBox.left, dialogBox.centerY(), dialogBox.right, dialogBox.centerY(), paintDialogBoxText);
        // The clock sits in the lower-left part of the bubble; its hands run from the left toward
        // the centre and then straight up.
        clockRect.set(dialogBox.left + height * 0.03f, dialogBox.centerY() + height * 0.1f, dialogBox.left + height * 0.4f, (dialogBox.bottom - height * 0.1f));
        clockPath.moveTo(clockRect.left + height * 0.1f, clockRect.centerY());
        clockPath.lineTo(clockRect.centerX(), clockRect.centerY());
        clockPath.lineTo(clockRect.centerX(), clockRect.top);
        canvas.drawCircle(clockRect.centerX(), clockRect.centerY(), height * 0.15f, paintClock);
        canvas.drawPath(clockPath, paintClock);
        // Reset so the next call does not add hands to the old ones.
        clockPath.reset();
        paintDialogBoxText.setFakeBoldText(false);
        // Bold and alignment are changed on a shared paint, so the top text's settings are
        // re-applied at the start of each call.
        paintDialogBoxText.setTextAlign(Paint.Align.LEFT);

        // Left-aligned from the clock's right edge, centred in the lower half like the top text.
        canvas.drawText(txtBtm, clockRect.right, dialogBox.centerY() + height * 0.25f + fixDistance, paintDialogBoxText);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        boolean movementAdded = false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Drags on the labels left of the y axis, or at or past the last drawn point once it
            // is known, are ignored; && binds tighter than ||, so the endPointX test only applies
            // to the second part.
            if (touchX < xLeftLength || touchX >= endPointX - 1 && endPointX != -1) {
                return true;
            }

            if (downX < xLeftLength || downX >= endPointX - 1 && endPointX != -1) {
                return true;
            }

            isScroll = false;
            displayValue = false;
            float moveDistance = touchX - downX;
            // One record per tenth of a tick spacing: with an 84 px spacing a 42 px drag to the
            // right is 5 records, moving the window 5 records earlier.
            int offset = Math.round(moveDistance / (scaleX / 10));
            int newCurrent = this.downCurrent - offset;

            AppLogger.debug(TAG, "onTouch: moveDistance=" + moveDistance);
            AppLogger.debug(TAG, "onTouch: offset=" + offset);
            AppLogger.debug(TAG, "onTouch: newCurrent=" + newCurrent);
            // When the window could not go where asked, the drag start is moved to here and the
            // clamped index, so reversing the finger responds at once.
            if (!setCurrent(newCurrent)) {
                downX = touchX;
                downCurrent = this.current;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up event is added before the velocity is computed; movementAdded stops it being
            // added a second time below.
            mVelocityTracker.addMovement(event);
            // Velocity is in pixels per 100 ms, capped at 3000 in magnitude.
            mVelocityTracker.computeCurrentVelocity(100, 3000);
            float xSpeed = mVelocityTracker.getXVelocity();
            // Releases faster than 50 px per 100 ms start a fling unless one is running; slower
            // ones show the tooltip.
            if (Math.abs(xSpeed) > 50.0f && !isScroll) {
                isScroll = true;
                displayValue = false;
                startInertialSliding(v, xSpeed, 1f);
            } else {
                displayValue = true;
                invalidate();
            }
            movementAdded = true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling because the next posted step sees isScroll as false.
            downX = touchX;
            downCurrent = current;
            displayValue = true;
            isScroll = false;
            invalidate();
        }
        if (!movementAdded) {
            mVelocityTracker.addMovement(event);
        }
        return true;
    }

    /**
     * Every 16 ms, while isScroll is true, moves the window by |velocity| / 100 records, earlier
     * for a rightward (positive) velocity and later for a leftward one. It keeps going only while
     * setCurrent lands where asked, and each step shrinks the speed's magnitude by 10 and scales
     * it by the interpolator at rate; rate starts at 1 and barely moves, so the fixed cut does
     * most of the slowing. A speed of 300 moves 3 records and goes on at 290.
     */
    private void startInertialSliding(View v, float velocity, float rate) {
        v.postDelayed(() -> {
            if (isScroll) {
                // The int cast truncates toward zero: below 100, a positive speed still moves one
                // record, since (int)(100 - 0.5) is 99, while a negative one moves none, since
                // (int)(100 + 0.5) is 100.
                if (setCurrent((int) (velocity > 0 ? (current - Math.abs(velocity / 100)) : (current + Math.abs(velocity / 100))))) {
                    if (velocity > 0) {
                        // The fling ends once the cut speed reaches zero or crosses it; the int
                        // cast also drops any fraction.
                        int v1 = (int) ((velocity - INERTIAL_SLIDING_SPEED) * sQuinticInterpolator.getInterpolation(rate));
                        if (v1 > 0) {
                            startInertialSliding(v, v1, rate - RATE_CHANGE);
                        }
                    } else if (velocity < 0) {
                        int v1 = (int) ((velocity + INERTIAL_SLIDING_SPEED) * sQuinticInterpolator.getInterpolation(rate));
                        if (v1 < 0) {
                            startInertialSliding(v, v1, rate - RATE_CHANGE);
                        }
                    } else {
                        // A speed of exactly zero ends the fling.
                        isScroll = false;
                    }
                }
            }
        }, 16);
    }

    /**
     * Takes effect on the y range at the next setData and on drawing at the next frame.
     */
    public void setTempOffset(float tempOffset) {
        this.tempOffset = tempOffset;
    }

    public void setHumiOffset(float humiOffset) {
        this.humiOffset = humiOffset;
    }
}
