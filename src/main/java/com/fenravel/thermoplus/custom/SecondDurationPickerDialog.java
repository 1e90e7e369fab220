/*
 * Shows a bottom dialog with minute and second wheels and reports the picked duration through the
 * abstract OnOkClick. The layout's day wheel is kept as an invisible hour wheel, so the hour
 * passed on OK is always 0. setMaxDuration, run from the constructor, installs the shared adapters
 * and resets both wheels to 0.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public abstract class SecondDurationPickerDialog extends BaseBottomDialog {
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView secondWheel;

    /**
     * Shared adapters that setMaxDuration reinstalls on each call: minutes 0 to 100 and seconds 0
     * to 59.
     */
    private final NumericWheelAdapter maxMinuteAdapter = new NumericWheelAdapter(0, 100);
    private final NumericWheelAdapter maxSecondAdapter = new NumericWheelAdapter(0, 59);
    private long maxDuration;

    public SecondDurationPickerDialog(Context context) {
        super(context, R.layout.day_hour_minute_wheel, R.style.custom_dialog3);

        root.findViewById(R.id.vCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        root.findViewById(R.id.vOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both adapters start at 0, so a wheel's index equals the number it shows. For
                // example, index 7 on the minute wheel passes 7 minutes.
                OnOkClick(0, minuteWheel.getCurrentItem(), secondWheel.getCurrentItem());
            }
        });

        hourWheel = root.findViewById(R.id.npDay);
        minuteWheel = root.findViewById(R.id.npHour);
        secondWheel = root.findViewById(R.id.npMinute);

        hourWheel.setCyclic(false);
        hourWheel.setTextSize(16);
        hourWheel.setCurrentItem(0);
        hourWheel.setAdapter(new DaysWheelAdapter(0, 999));
        hourWheel.setLabel("H");
        hourWheel.isCenterLabel(false);
        // Invisible rather than gone, so the wheel keeps its slot in the layout.
        hourWheel.setVisibility(View.INVISIBLE);

        minuteWheel.setCyclic(false);
        minuteWheel.setTextSize(16);
        minuteWheel.setCurrentItem(0);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 100));
        minuteWheel.setLabel("M");
        minuteWheel.isCenterLabel(false);

        secondWheel.setCyclic(false);
        secondWheel.setTextSize(16);
        secondWheel.setCurrentItem(0);
        secondWheel.setAdapter(new NumericWheelAdapter(0, 59));
        secondWheel.setLabel("S");
        secondWheel.isCenterLabel(false);

        setMaxDuration(1000);
    }

    /**
     * The duration is only stored for getMaxDuration. The wheel ranges stay the same whatever
     * value is passed, and each call sends both wheels back to 0.
     */
    public void setMaxDuration(long duration) {
        this.maxDuration = duration;
        minuteWheel.setAdapter(maxMinuteAdapter);
        minuteWheel.setCurrentItem(0);
        // Replaces any earlier listener with one that does nothing.
        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        secondWheel.setAdapter(maxSecondAdapter);
        secondWheel.setCurrentItem(0);

    }

    public abstract void OnOkClick(int hour, int minute, int second);

    public long getMaxDuration() {
        return maxDuration;
    }
}
