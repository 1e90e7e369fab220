/*
 * Keeps six date-time fields in step with up to six wheel views. The constructor collects the
 * wheels, hooks each to its field and selects the current time. Every later change, whether a
 * wheel turn, a new range or a new time, goes through refresh. refresh clamps each field from year
 * down to second and rebuilds each wheel's items, so a wheel index maps to a value by adding that
 * field's lower bound. getTime then reads the selected values.
 */
package picker;

import android.view.View;
import android.view.ViewGroup;

import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import wheel.adapter.IntRangeAdapter;

/**
 * Drives the six wheels (year, month, day, hour, minute, second, in layout order) found in a
 * container: each wheel offers only the values inside the date range, and the days follow the
 * chosen month.
 */
public class TimePickerView {

    /**
     * Widest bounds per field, in wheel order; months and days start at 1.
     */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final List<ScrollCompatWheelView> wheels = new ArrayList<>();
    /**
     * Current value of each field, month 1-based; kept even for fields that have no wheel.
     */
    private final int[] selected = new int[6];
    /**
     * Lower bound each wheel was last built with, so item index i stands for low[field] + i.
     */
    private final int[] low = new int[6];
    /**
     * Range ends; cloned so setDateRange can overwrite them without touching MIN and MAX.
     */
    private final int[] start = MIN.clone();
    private final int[] end = MAX.clone();
    private Runnable selectChangedCallback;
    private boolean customLayout;
    private boolean lunarMode;

    public TimePickerView(View container, boolean[] type, int gravity, int textSize) {
        collectWheels(container);
        // type needs an entry for each collected wheel, since its visibility is read by the same
        // index.
        for (int i = 0; i < wheels.size(); i++) {
            ScrollCompatWheelView wheel = wheels.get(i);
            final int field = i;
            wheel.setGravity(gravity);
            wheel.setTextSize(textSize);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> onWheelSelected(field, index));
        }
        // Calendar.MONTH is 0-based, matching setSelectedTime, which adds 1.
        Calendar now = Calendar.getInstance();
        setSelectedTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
    }

    /**
     * Depth-first in child order, so the layout order of the wheels fixes which field each shows;
     * wheels after the sixth are ignored.
     */
    private void collectWheels(View view) {
        if (view instanceof ScrollCompatWheelView) {
            if (wheels.size() < 6) {
                wheels.add((ScrollCompatWheelView) view);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    private void onWheelSelected(int field, int index) {
        // Example: with the year wheel built from 2020, index 3 selects 2023.
        selected[field] = low[field] + index;
        refresh();
        if (selectChangedCallback != null) {
            selectChangedCallback.run();
        }
    }

    /** Limits each wheel to the range, from the year down, and keeps every value inside it. */
    private void refresh() {
        // Each flag stays true while every field above matches the range's start or end; only then
        // does this field take its bound from start or end rather than MIN or MAX. Example: range
        // from 2020-03-15 with year 2020 selected gives months from 3; with March chosen days
        // start at 15, with May chosen days start at 1.
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? start[i] : MIN[i];
            int hi = atEnd ? end[i] : MAX[i];
            // The year is always bound by the range itself.
            if (i == 0) {
                lo = start[0];
                hi = end[0];
            }
            // The day's upper bound is also cut to the length of the selected year and month, read
            // after the month was clamped: February 2023 gives 28.
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(selected[0], selected[1] - 1, 1);
                hi = Math.min(hi, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // Clamps, so day 31 becomes 30 when the month turns to April, and a value before the
            // range moves to its start. The flags below use the clamped value.
            selected[i] = Math.max(lo, Math.min(hi, selected[i]));
            low[i] = lo;
            atStart &= selected[i] == start[i];
            atEnd &= selected[i] == end[i];
            // Values are computed for all six fields even when fewer wheels were found.
            if (i < wheels.size()) {
                wheels.get(i).setAdapter(new IntRangeAdapter(lo, hi));
                wheels.get(i).setCurrentItem(selected[i] - lo);
            }
        }
    }

    public void setOnSelectChangedCallback(Runnable callback) {
        selectChangedCallback = callback;
    }

    /** A custom layout shows its own labels, so setLabels leaves the wheels without any. */
    public void setCustomLayout(boolean customLayout) {
        this.customLayout = customLayout;
    }

    public void setStartYear(int year) {
        start[0] = year;
        refresh();
    }

    public void setEndYear(int year) {
        end[0] = year;
        refresh();
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        // A null bound keeps the current one; refresh then re-clamps the selection into the new
        // range.
        if (startDate != null) {
            copy(startDate, start);
        }
        if (endDate != null) {
            copy(endDate, end);
        }
        refresh();
    }

    private static void copy(Calendar calendar, int[] into) {
        into[0] = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; the fields hold them 1-based.
        into[1] = calendar.get(Calendar.MONTH) + 1;
        into[2] = calendar.get(Calendar.DAY_OF_MONTH);
        into[3] = calendar.get(Calendar.HOUR_OF_DAY);
        into[4] = calendar.get(Calendar.MINUTE);
        into[5] = calendar.get(Calendar.SECOND);
    }

    /** month is 0-based, as in Calendar. */
    public void setSelectedTime(int year, int month, int day, int hour, int minute, int second) {
        selected[0] = year;
        selected[1] = month + 1;
        selected[2] = day;
        selected[3] = hour;
        selected[4] = minute;
        selected[5] = second;
        refresh();
    }

    public void setLabels(String year, String month, String day, String hour, String minute, String second) {
        if (customLayout) {
            return;
        }
        String[] labels = {year, month, day, hour, minute, second};
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setLabel(labels[i]);
        }
    }

    /** Horizontal text offsets of the six wheels. */
    public void setItemParams(int year, int month, int day, int hour, int minute, int second) {
        int[] offsets = {year, month, day, hour, minute, second};
        for (int i = 0; i < wheels.size(); i++) {
            wheels.get(i).setTextXOffset(offsets[i]);
        }
    }

    public void setItemsVisibleCount(int count) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setItemsVisibleCount(count);
        }
    }

    /** Only the Gregorian calendar is offered; the flag is kept for the caller. */
    public void setLunarMode(boolean lunarMode) {
        this.lunarMode = lunarMode;
    }

    /** Whether the wheels wrap around. */
    public void setSelectable(boolean cyclic) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    /** Colour of the lines around the middle band. */
    public void setTextColorLabel(int color) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void setDividerType(ScrollCompatWheelView.DividerType type) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setDividerType(type);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(multiplier);
        }
    }

    /** Text colour of the items outside the middle band. */
    public void setDividerAlphaOut(int color) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    /** Text colour of the item in the middle band. */
    public void setDividerAlphaCenter(int color) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (ScrollCompatWheelView wheel : wheels) {
            wheel.setAlphaGradient(alphaGradient);
        }
    }

    /** The chosen time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the zero padding gives
        // fixed-width fields, e.g. 2023-02-05 07:08:09.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                selected[0], selected[1], selected[2], selected[3], selected[4], selected[5]);
    }
}
