/*
 * Shows a bottom dialog with three wheels for days, hours and minutes, and reports the picked
 * indices to a subclass through OnOkClick when OK is tapped. The constructor builds the wheels
 * with full ranges of 0–100 days, 0–23 hours and 0–59 minutes. setMaxDuration then splits a
 * millisecond limit into day, hour and minute caps and moves every wheel to its maximum. Its
 * selection listeners switch the hour and minute wheels between capped adapters and full-range
 * adapters, depending on whether the day wheel, or the day and hour wheels, sit on their last
 * entry.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public abstract class DurationPickerDialog extends BaseBottomDialog {


    /**
     * These full-range adapters are put back on the hour and minute wheels whenever the selection
     * moves off the capped last day or hour, so those wheels can again offer every value.
     */
    private final NumericWheelAdapter maxHourAdapter = new NumericWheelAdapter(0, 23);
    private final NumericWheelAdapter maxMinuteAdapter = new NumericWheelAdapter(0, 59);
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    /**
     * Holds the raw millisecond limit exactly as passed in; the wheels only receive its truncated
     * day, hour and minute parts.
     */
    private long maxDuration;

    public DurationPickerDialog(Context context) {
        super(context, R.layout.day_hour_minute_wheel, R.style.custom_dialog3);
        View cancel = root.findViewById(R.id.vCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View ok = root.findViewById(R.id.vOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the callback runs. Wheel indices are passed
                // rather than item values; every adapter set here starts at 0, so an index equals
                // the number shown.
                OnOkClick(DurationPickerDialog.this.dayWheel.getCurrentItem(),
                        DurationPickerDialog.this.hourWheel.getCurrentItem(),
                        DurationPickerDialog.this.minuteWheel.getCurrentItem());
            }
        });
        dayWheel = root.findViewById(R.id.npDay);
        hourWheel = root.findViewById(R.id.npHour);
        minuteWheel = root.findViewById(R.id.npMinute);

        dayWheel.setCyclic(false);
        dayWheel.setTextSize(16f);
        dayWheel.setCurrentItem(0);
        // Until setMaxDuration is called, days run from 0 to 100 and no hour or minute cap
        // applies.
        dayWheel.setAdapter(new DaysWheelAdapter(0, 100));
        dayWheel.setLabel("D");
        dayWheel.isCenterLabel(false);

        hourWheel.setCyclic(false);
        hourWheel.setTextSize(16f);
        hourWheel.setCurrentItem(0);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("H");
        hourWheel.isCenterLabel(false);

        minuteWheel.setCyclic(false);
        minuteWheel.setTextSize(16f);
        minuteWheel.setCurrentItem(0);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("M");
        minuteWheel.isCenterLabel(false);
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;

        // Whole days, then hours, then minutes are peeled off with integer division and remainder,
        // and seconds are dropped. For example, 90,061,000 ms gives 1 day, remainder 3,661,000,
        // which gives 1 hour, remainder 61,000, which gives 1 minute.
        int maxDay = (int) (maxDuration / 86400_000L);
        long remainderMS = maxDuration % 86400_000L;
        int maxHour = (int) (remainderMS / 3600_000L);
        remainderMS = remainderMS % 3600_000L;
        int maxMinute = (int) (remainderMS / 60000L);

        NumericWheelAdapter maxDayAdapter = new NumericWheelAdapter(0, maxDay);
        // These locals shadow the fields of the same name. Inside the listeners, the bare names
        // refer to the capped adapters, while DurationPickerDialog.this refers to the full-range
        // ones.
        NumericWheelAdapter maxHourAdapter = new NumericWheelAdapter(0, maxHour);
        NumericWheelAdapter maxMinuteAdapter = new NumericWheelAdapter(0, maxMinute);

        dayWheel.setAdapter(maxDayAdapter);
        dayWheel.setCurrentItem(dayWheel.getItemsCount() - 1);
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the last day is limited by the hour and minute caps, so the capped adapters
                // are used there and both wheels jump to their maximum. Any other day restores the
                // full ranges and leaves their current index alone.
                if (dayWheel.getItemsCount() - 1 == index) {
                    hourWheel.setAdapter(maxHourAdapter);
                    hourWheel.setCurrentItem(hourWheel.getItemsCount() - 1);
                    minuteWheel.setAdapter(maxMinuteAdapter);
                    minuteWheel.setCurrentItem(minuteWheel.getItemsCount() - 1);
                } else {
                    hourWheel.setAdapter(DurationPickerDialog.this.maxHourAdapter);
                    minuteWheel.setAdapter(DurationPickerDialog.this.maxMinuteAdapter);
                }
            }
        });
        hourWheel.setAdapter(maxHourAdapter);
        hourWheel.setCurrentItem(hourWheel.getItemsCount() - 1);
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The minute cap applies only when the hour is its last entry and the day wheel is
                // also on its last entry.
                if (hourWheel.getItemsCount() - 1 == index && dayWheel.getItemsCount() - 1 == dayWheel.getCurrentItem()) {
                    minuteWheel.setAdapter(maxMinuteAdapter);
                    minuteWheel.setCurrentItem(minuteWheel.getItemsCount() - 1);
                } else {
                    minuteWheel.setAdapter(DurationPickerDialog.this.maxMinuteAdapter);
                }
            }
        });
        // After this call, all three wheels show the full maximum duration as the starting
        // selection.
        minuteWheel.setAdapter(maxMinuteAdapter);
        minuteWheel.setCurrentItem(minuteWheel.getItemsCount() - 1);
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public abstract void OnOkClick(int day, int hour, int minute);


}
