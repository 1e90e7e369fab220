/*
 * Lets the user pick a duration as days, hours and minutes on three wheels, bounded by a maximum
 * given to setTimestamp. setTimestamp splits the milliseconds into whole days, hours and minutes,
 * sets each wheel to its maximum and installs selection listeners. Those listeners swap the hour
 * and minute wheels between limited adapters and the full 0–23 and 0–59 ranges, so only the last
 * day (and its last hour) is capped. OK dismisses and passes the three wheel positions to the
 * subclass's onConfirm; cancel only dismisses.
 */
package ui.picker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import app.history.BaseDialog;

import wheel.adapter.IntRangeAdapter;

public abstract class DateTimePickerDialog extends BaseDialog {

    /**
     * Full ranges that both update methods restore whenever the selection leaves the last day or
     * the last hour.
     */
    private final IntRangeAdapter hoursAdapter = new IntRangeAdapter(0, 23);
    private final IntRangeAdapter minutesAdapter = new IntRangeAdapter(0, 59);
    /**
     * Maximum duration in milliseconds, kept exactly as passed to setTimestamp.
     */
    private long timestamp;

    private final ScrollCompatWheelView dayWheel;
    private final ScrollCompatWheelView hourWheel;
    private final ScrollCompatWheelView minuteWheel;

    public DateTimePickerDialog (@NonNull Context context) {
        super(context, 2131558467, 2131887217);

        contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Hands over wheel positions, read after dismiss, rather than adapter item values.
                onConfirm(dayWheel.getCurrentItem(), hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
            }
        });

        dayWheel = contentView.findViewById(R.id.wheel1);
        hourWheel = contentView.findViewById(R.id.wheel2);
        minuteWheel = contentView.findViewById(R.id.wheel3);

        dayWheel.setCyclic(false);
        dayWheel.setTextSize(16);
        dayWheel.setCurrentItem(0);
        // Placeholder range until setTimestamp replaces it; no selection listeners exist before
        // that call, so nothing is capped.
        dayWheel.setAdapter(new DayRangeAdapter(0, 100));
        dayWheel.setLabel("D");
        dayWheel.setCenterLabel(false);

        hourWheel.setCyclic(false);
        hourWheel.setTextSize(16);
        hourWheel.setCurrentItem(0);
        hourWheel.setAdapter(new IntRangeAdapter(0, 23));
        hourWheel.setLabel("H");
        hourWheel.setCenterLabel(false);

        minuteWheel.setCyclic(false);
        minuteWheel.setTextSize(16);
        minuteWheel.setCurrentItem(0);
        minuteWheel.setAdapter(new IntRangeAdapter(0, 59));
        minuteWheel.setLabel("M");
        minuteWheel.setCenterLabel(false);
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    public abstract void onConfirm(int days, int hours, int minutes);

    // On the last day the hour and minute wheels are limited to the remaining time
    private void updateHoursAndMinutes(IntRangeAdapter adapter, IntRangeAdapter adapter2, int selectedDay) {
        // The last day is the final wheel index; e.g. 3 whole days give 4 entries, and selecting
        // index 3 applies the caps and moves hours and minutes to their maxima.
        if ((dayWheel.getItemsCount() - 1) == selectedDay) {

            hourWheel.setAdapter(adapter);
            hourWheel.setCurrentItem(hourWheel.getItemsCount() - 1);

            minuteWheel.setAdapter(adapter2);
            minuteWheel.setCurrentItem(minuteWheel.getItemsCount() -1);
        }
        else {
            hourWheel.setAdapter(hoursAdapter);
            minuteWheel.setAdapter(minutesAdapter);
        }
    }

    private void updateMinutes(IntRangeAdapter adapter2, int selectedHour) {
        // Minutes are capped only when both the day and hour wheels sit on their last entries; the
        // day check is needed because the full 0–23 hour adapter also has a last entry.
        if (hourWheel.getItemsCount() - 1 == selectedHour && dayWheel.getItemsCount() - 1 == dayWheel.getCurrentItem()) {
            minuteWheel.setAdapter(adapter2);
            minuteWheel.setCurrentItem(minuteWheel.getItemsCount() - 1);
        }
        else {
            minuteWheel.setAdapter(minutesAdapter);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;

        // Example: 90,061,000 ms gives 1 day, leaving 3,661,000 ms, which gives 1 hour, leaving
        // 61,000 ms, which gives 1 minute; leftover seconds are dropped.
        int days = (int)(timestamp / (24 * 60 * 60 * 1000));
        long hasRemaining = timestamp % (24 * 60 * 60 * 1000);
        int hours = (int)(hasRemaining / (60 * 60 * 1000));
        hasRemaining = hasRemaining % (60 * 60 * 1000);
        int minutes = (int)(hasRemaining / (60 * 1000));

        // These limited adapters are captured by the listeners below and reused each time the last
        // day or hour is selected again.
        IntRangeAdapter dayAdapter = new IntRangeAdapter(0, days);
        IntRangeAdapter hourAdapter = new IntRangeAdapter(0, hours);
        IntRangeAdapter minuteAdapter = new IntRangeAdapter(0, minutes);

        dayWheel.setAdapter(dayAdapter);
        // Starting on the last day means the capped hour and minute adapters apply at once.
        dayWheel.setCurrentItem(dayWheel.getItemsCount() - 1);
        dayWheel.setOnItemSelectedListener(index -> {
            updateHoursAndMinutes(hourAdapter, minuteAdapter, index);
        });

        hourWheel.setAdapter(hourAdapter);
        hourWheel.setCurrentItem(hourWheel.getItemsCount() - 1);
        hourWheel.setOnItemSelectedListener(selectedHour -> {
            updateMinutes(minuteAdapter, selectedHour);
        });

        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minuteWheel.getItemsCount() - 1);
    }
}
