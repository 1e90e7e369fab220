/*
 * Shows a bottom dialog with a lower and an upper humidity wheel, separated by a fixed "~" wheel,
 * and reports the chosen range through the abstract OnOkClick. Each bound wheel has 102 positions.
 * Index 0 means N/A, and index i stands for the value i - 1, so -1 doubles as the N/A value. The
 * two selection listeners move the opposite wheel whenever two set bounds would meet or cross.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public abstract class HumidityRangePickerDialog extends BaseBottomDialog {

    private final WheelView lowestWheel;
    private final WheelView highestWheel;
    /**
     * MIN is the value reported for N/A at index 0. MAX is the top value, found at index MAX - MIN
     * = 101.
     */
    private static final int MIN = -1;
    private static final int MAX = 100;
    /**
     * The listeners compare these values. The OK handler recomputes both from the wheel positions,
     * so they only steer the cross-wheel adjustments.
     */
    private int lowestValue = MIN;
    private int highestValue = MAX;

    public HumidityRangePickerDialog(Context context) {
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
                // Turns positions into values, so index 0 (N/A) gives -1 and index 51 gives 50.
                lowestValue = lowestWheel.getCurrentItem() - 1;
                highestValue = highestWheel.getCurrentItem() - 1;
                OnOkClick(lowestValue, highestValue);
            }
        });

        // The layout's day, hour and minute wheels are reused as the lower bound, the separator
        // and the upper bound.
        lowestWheel = root.findViewById(R.id.npDay);
        WheelView hourWheel = root.findViewById(R.id.npHour);
        highestWheel = root.findViewById(R.id.npMinute);

        lowestWheel.setCyclic(false);
        lowestWheel.setTextSize(16);
        lowestWheel.setCurrentItem(0);
        lowestWheel.setAdapter(new HumidityRangeWheelAdapter(MIN, MAX));
        lowestWheel.setLabel("");
        lowestWheel.isCenterLabel(false);
        lowestWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    // N/A
                } else {
                    lowestValue = index - 1;
                    // Pushes the upper wheel one step above the lower one so the range stays
                    // strictly increasing, or to N/A when no higher value exists. This is skipped
                    // while the upper bound is N/A.
                    if (highestWheel.getCurrentItem() != 0 && lowestValue >= highestValue) {
                        // Index 101 (value 100) is the only position with no higher value. For
                        // example, picking index 60 (value 59) against an upper value of 40 moves
                        // the upper wheel to index 61, value 60.
                        if (index < MAX - MIN) {
                            highestWheel.setCurrentItem(index + 1);
                            highestValue = index;
                        } else {
                            highestWheel.setCurrentItem(0);
                        }
                    }
                }
            }
        });

        hourWheel.setCyclic(false);
        hourWheel.setTextSize(16);
        hourWheel.setCurrentItem(0);
        // A one-item adapter that only draws the "~" between the two bounds. It has no listener,
        // so its position never feeds into the result.
        hourWheel.setAdapter(new WheelAdapter() {
            @Override
            public Object getItem(int index) {
                return "~";
            }

            @Override
            public int getItemsCount() {
                return 1;
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });
        hourWheel.setLabel("");
        hourWheel.isCenterLabel(false);

        highestWheel.setCyclic(false);
        highestWheel.setTextSize(16);
        highestWheel.setCurrentItem(0);
        highestWheel.setAdapter(new HumidityRangeWheelAdapter(MIN, MAX));
        highestWheel.setLabel("");
        highestWheel.isCenterLabel(false);
        highestWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                } else {
                    highestValue = index - 1;
                    // Mirrors the lower wheel's rule by moving the lower wheel one step below.
                    // Upper index 30 (value 29) puts it at index 29 (value 28). Upper index 1
                    // (value 0) drops it to index 0, N/A, with value -1; index is at least 1 here,
                    // so index - 1 never goes negative.
                    if (lowestWheel.getCurrentItem() != 0 && lowestValue >= highestValue) {
                        lowestWheel.setCurrentItem(index - 1);
                        lowestValue = index - 2;
                    }
                }
            }
        });
    }

    /**
     * Called after the dialog is dismissed. A value of -1 in either argument means that bound was
     * left at N/A.
     */
    public abstract void OnOkClick(int lowestValue, int highestValue);
}
