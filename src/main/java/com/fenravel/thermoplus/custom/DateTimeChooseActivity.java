/*
 * Lets the user pick a target time, either on a date-time wheel or from five fixed delays, and
 * returns it to the caller. onCreate builds a PickerConfig whose range runs from now to a Calendar
 * in year 2999. initPicker passes that config to a TimePickerView, applying the year range, then
 * the date range, then the initial wheel position. Wheel changes arrive through notifyDatePicked,
 * which parses the picker's text and hands the Date to setSelectedDate; a delay row instead sets
 * the time to now plus its delay. Two check boxes act as tabs that show one panel and hide the
 * other. Confirm returns the shared selectedTimeMillis under "extra_date_time", and Cancel returns
 * RESULT_CANCELED.
 */
package com.fenravel.thermoplus.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.ui.binding.WheelPickerBinding2;

import app.util.AppLogger;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import picker.builder.PickerConfig;

import app.util.ThermoUtils;

import picker.TimePickerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateTimeChooseActivity extends BasePermissionActivity implements CompoundButton.OnCheckedChangeListener {

    protected PickerConfig pickerConfig;
    private TimePickerView datePicker;
    /**
     * Starts at the wheels' initial time; the wheel callback or a delay row changes it. Confirm
     * returns whatever value it holds at that moment.
     */
    private long selectedTimeMillis;
    private WheelPickerBinding2 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WheelPickerBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 默认选中当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 设置终止时间戳
        endDate.set(Calendar.YEAR, 2999);
        pickerConfig = new PickerConfig(2);
        pickerConfig.context=this;
        pickerConfig.monthLabel = "";
        // In this config endDate holds the earliest allowed time and currentDate the latest,
        // because initPicker passes them to setDateRange in that order. startDate and endDate
        // refer to the same Calendar instance, so the initial selection equals the range start.
        pickerConfig.endDate = startDate;// 当前时间
        pickerConfig.currentDate = endDate;
        pickerConfig.startDate = (startDate);
        // This must be set before initPicker runs, because initPicker registers the wheel callback
        // only when this listener is non-null.
        pickerConfig.timeSelectListener = (Date date) -> setSelectedDate(date);

        initPicker();
        // This is read after initPicker because ensureSelectedDate, which runs inside it, may
        // replace startDate.
        selectedTimeMillis = pickerConfig.startDate.getTimeInMillis();
        binding.checkBox7.setOnCheckedChangeListener(this);
        binding.checkBox6.setOnCheckedChangeListener(this);

        // The wheel panel starts visible and the delay list hidden; onCheckedChanged swaps them
        // later.
        binding.linearLayout2.setVisibility(View.VISIBLE);
        binding.linearLayout1.setVisibility(View.GONE);
        
        binding.relativeLayout2.setOnClickListener(this::selectDelay);
        binding.relativeLayout3.setOnClickListener(this::selectDelay);
        binding.relativeLayout4.setOnClickListener(this::selectDelay);
        binding.relativeLayout5.setOnClickListener(this::selectDelay);
        binding.relativeLayout6.setOnClickListener(this::selectDelay);

        binding.firstButton.setOnClickListener(this::onCancelClick);
        binding.secondButton.setOnClickListener(this::onConfirmClick);
    }
    
    private void onCancelClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
    
    /**
     * Makes the five delay check boxes act as a radio group: all are cleared, then the box paired
     * with the clicked row is checked. The time is fixed at click time, so a delay picked now and
     * confirmed minutes later still points at the earlier moment plus the delay.
     */
    private void selectDelay(View view) {
        binding.checkBox1.setChecked(false);
        binding.checkBox2.setChecked(false);
        binding.checkBox3.setChecked(false);
        binding.checkBox4.setChecked(false);
        binding.checkBox5.setChecked(false);

        if (view == binding.relativeLayout2) {
            binding.checkBox1.setChecked(true);
        } else if (view == binding.relativeLayout3) {
            binding.checkBox2.setChecked(true);
        } else if (view == binding.relativeLayout4) {
            binding.checkBox3.setChecked(true);
        } else if (view == binding.relativeLayout5) {
            binding.checkBox4.setChecked(true);
        } else if (view == binding.relativeLayout6) {
            binding.checkBox5.setChecked(true);
        }
        // For example, clicking relativeLayout4 checks checkBox3, so selectedTimeMillis becomes
        // now plus 1,200,000 ms (20 minutes).
        selectedTimeMillis = System.currentTimeMillis() + getDelayMillis();
        AppLogger.debug(className, "delayClick: " + selectedTimeMillis);
    }

    /**
     * Returns the delay of the first checked box in order. With no box checked the result is 0,
     * the same as checkBox1. The largest value, 3,600,000, fits easily in an int.
     */
    private int getDelayMillis() {
        if (binding.checkBox1.isChecked()) {
            return 0;
        } else if (binding.checkBox2.isChecked()) {
            return 10 * 60 * 1000;
        } else if (binding.checkBox3.isChecked()) {
            return 20 * 60 * 1000;
        } else if (binding.checkBox4.isChecked()) {
            return 40 * 60 * 1000;
        } else if (binding.checkBox5.isChecked()) {
            return 60 * 60 * 1000;
        }
        return 0;
    }

    /**
     * Keeps startDate inside the endDate..currentDate range. endSize and currentSize are both -1
     * only when endDate <= startDate <= currentDate, and then nothing changes; otherwise startDate
     * snaps to endDate. When only one bound is set, startDate is replaced by that bound
     * unconditionally. In onCreate startDate is the same object as endDate, so both comparisons
     * give -1 and the method returns early.
     */
    private void ensureSelectedDate() {
        if (pickerConfig.endDate != null && pickerConfig.currentDate != null) {
            if (pickerConfig.startDate != null) {
                int endSize = pickerConfig.startDate.getTimeInMillis() < pickerConfig.endDate.getTimeInMillis() ? 0 : -1;
                int currentSize = pickerConfig.startDate.getTimeInMillis() > pickerConfig.currentDate.getTimeInMillis() ? 0 : -1;
                if (endSize != 0 && currentSize != 0) {
                    return;
                }
            }
            pickerConfig.startDate = (pickerConfig.endDate);
        } else if (pickerConfig.endDate != null) {
            pickerConfig.startDate = (pickerConfig.endDate);
        } else if (pickerConfig.currentDate != null) {
            pickerConfig.startDate = (pickerConfig.currentDate);
        }
    }

    /**
     * Order matters here: the year range goes first, then the date range (which may adjust
     * startDate), and only then are the wheels set from startDate.
     */
    private void initPicker() {
        datePicker = new TimePickerView(binding.linearLayout2, new boolean[]{true, true, true, true, true,false}, 17, 18);
        // 设置时间选择回调
        if (pickerConfig.timeSelectListener != null) {
            // Without this callback, wheel movement never updates selectedTimeMillis.
            datePicker.setOnSelectChangedCallback(this::notifyDatePicked);
        }

        datePicker.setCustomLayout(pickerConfig.isCustomLayout);

        // The year range is applied only when both years are non-zero and the start is not after
        // the end.
        if (pickerConfig.startYear != 0 && pickerConfig.endYear != 0 && pickerConfig.startYear <= pickerConfig.endYear) {
            applyCountRange();
        }
        // Every branch ends in applyDateRange, even when no bounds are set. When both bounds are
        // set, as with the year-2999 end from onCreate, the 1900 and 2100 year checks are skipped.
        // Only the order of the two bounds is checked, and the error is thrown when endDate is
        // after currentDate.
        if (pickerConfig.endDate != null && pickerConfig.currentDate != null) {
            if (pickerConfig.endDate.getTimeInMillis() > pickerConfig.currentDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                applyDateRange();
            }
        } else if (pickerConfig.endDate != null) {
            int year = pickerConfig.endDate.get(Calendar.YEAR);
            if (year < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            }
            applyDateRange();
        } else if (pickerConfig.currentDate != null) {
            int year = pickerConfig.currentDate.get(Calendar.YEAR);
            if (year > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            }
            applyDateRange();
        } else {
            applyDateRange();
        }
        // This must follow the range branches so that the wheels show the possibly adjusted
        // startDate.
        applyInitialTime();
        datePicker.setLabels(pickerConfig.yearLabel, pickerConfig.monthLabel, pickerConfig.dayLabel, pickerConfig.hourLabel, pickerConfig.minuteLabel, pickerConfig.secondLabel);
        datePicker.setItemParams(pickerConfig.itemsVisible, pickerConfig.itemWidth, pickerConfig.dividerWidth, pickerConfig.dividerSpacing, pickerConfig.xOffset, pickerConfig.yOffset);
        datePicker.setItemsVisibleCount(pickerConfig.itemsVisibleCount);
        datePicker.setLunarMode(pickerConfig.isLunarMode);
        datePicker.setSelectable(pickerConfig.cyclic);
        datePicker.setTextColorLabel(pickerConfig.dividerColor);
        datePicker.setDividerType(pickerConfig.dividerType);
        datePicker.setLineSpacingMultiplier(pickerConfig.lineSpacingMultiplier);
        datePicker.setDividerAlphaOut(pickerConfig.textColorOut);
        datePicker.setDividerAlphaCenter(pickerConfig.textColorCenter);
        datePicker.setAlphaGradient(pickerConfig.alphaGradient);

    }

    /**
     * Parses the picker's text with ThermoUtils.dateTimeFormat. On a parse failure, the error is
     * printed and the selected time stays as it was.
     */
    private void notifyDatePicked() {
        try {

            DateFormat dateFormat = ThermoUtils.dateTimeFormat;
            Date date = dateFormat.parse(datePicker.getTime());
            pickerConfig.timeSelectListener.onTimeSelect(date);

        } catch (ParseException e) {
            e.printStackTrace(System.err);
        }

    }

    private void setSelectedDate(Date date) {
        selectedTimeMillis = date.getTime();
    }

    /**
     * Sends whatever selectedTimeMillis holds at this moment: the value from the wheel, from a
     * delay row, or the initial value set in onCreate.
     */
    private void onConfirmClick(View view) {
        Intent data = new Intent();
        data.putExtra("extra_date_time", selectedTimeMillis);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Sets the wheel limits, then reconciles startDate with them.
     */
    private void applyDateRange() {
        datePicker.setDateRange(pickerConfig.endDate, pickerConfig.currentDate);
        ensureSelectedDate();
    }

    private void applyCountRange() {
        datePicker.setStartYear(pickerConfig.startYear);
        datePicker.setEndYear(pickerConfig.endYear);
    }

    /**
     * Falls back to the current time when startDate is null. Calendar.MONTH is zero-based and is
     * passed on unchanged.
     */
    private void applyInitialTime() {
        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second;
        Calendar selectedDate = Calendar.getInstance();
        if (pickerConfig.startDate == null) {
            selectedDate.setTimeInMillis(System.currentTimeMillis());
            year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH) ;
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
            hour = selectedDate.get(Calendar.HOUR_OF_DAY);
            minute = selectedDate.get(Calendar.MINUTE);
            second = selectedDate.get(Calendar.SECOND);
        } else {
            year = pickerConfig.startDate.get(Calendar.YEAR);
            month = pickerConfig.startDate.get(Calendar.MONTH);
            day = pickerConfig.startDate.get(Calendar.DAY_OF_MONTH);
            hour = pickerConfig.startDate.get(Calendar.HOUR_OF_DAY);
            minute = pickerConfig.startDate.get(Calendar.MINUTE);
            second = pickerConfig.startDate.get(Calendar.SECOND);
        }
        datePicker.setSelectedTime(year, month, day, hour, minute, second);
    }

    /**
     * Makes checkBox7 and checkBox6 behave as two tabs. The tapped box always ends up checked,
     * even when the tap unchecked it, and the other box is unchecked. Both listeners are detached
     * first so these programmatic setChecked calls don't re-enter this method, and they are
     * reattached at the end. Switching tabs does not change selectedTimeMillis.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView==binding.checkBox6||buttonView==binding.checkBox7){
            binding.checkBox6.setOnCheckedChangeListener(null);
            binding.checkBox7.setOnCheckedChangeListener(null);
            if(buttonView==binding.checkBox7){
                binding.checkBox7.setChecked(true);
                binding.checkBox6.setChecked(false);
                binding.linearLayout2.setVisibility(View.VISIBLE);
                binding.linearLayout1.setVisibility(View.GONE);
                binding.checkBox7.setTextColor(ContextCompat.getColor(this, R.color.Primary));
                binding.checkBox6.setTextColor(ContextCompat.getColor(this, R.color.Cc6c6c6));
                
            } else if (buttonView==binding.checkBox6) {
                binding.checkBox7.setChecked(false);
                binding.checkBox6.setChecked(true);
                binding.linearLayout2.setVisibility(View.GONE);
                binding.linearLayout1.setVisibility(View.VISIBLE);
                binding.checkBox7.setTextColor(ContextCompat.getColor(this, R.color.Cc6c6c6));
                binding.checkBox6.setTextColor(ContextCompat.getColor(this, R.color.Primary));
            }
            binding.checkBox6.setOnCheckedChangeListener(this);
            binding.checkBox7.setOnCheckedChangeListener(this);
        }

    }
}
