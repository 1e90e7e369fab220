/*
 * Shows a bottom dialog with a lower and an upper temperature wheel, separated by a fixed "~"
 * wheel, and reports the chosen range through the abstract OnOkClick. Each bound wheel has 102
 * positions. Index 0 means N/A, and index i stands for i + MIN, running from -20 at index 1 to 80
 * at index 101, so -21 doubles as the N/A value. The selection listeners move the opposite wheel
 * whenever two set bounds would meet or cross.
 */
package com.fenravel.thermoplus.custom;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.BaseBottomDialog;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public abstract class TempRangePickerDialog extends BaseBottomDialog {

    private final WheelView lowestWheel;
    private final WheelView highestWheel;
    /**
     * MIN is the value reported for N/A at index 0. MAX is the top value, found at index MAX - MIN
     * = 101.
     */
    private static final int MIN = -21;
    private static final int MAX = 80;
    /**
     * The listeners compare these values. The OK handler recomputes both from the wheel positions.
     */
    private int lowestValue = MIN;
    private int highestValue = MAX;

    public TempRangePickerDialog(Context context) {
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
                // Index 0 (N/A) gives -21, and index 46 gives 25.
                lowestValue = lowestWheel.getCurrentItem() + MIN;
                highestValue = highestWheel.getCurrentItem() + MIN;
                OnOkClick(lowestValue, highestValue);
            }
        });

        // The layout's day, hour and minute wheels serve as the lower bound, the separator and the
        // upper bound.
        lowestWheel = root.findViewById(R.id.npDay);
        WheelView hourWheel = root.findViewById(R.id.npHour);
        highestWheel = root.findViewById(R.id.npMinute);

        lowestWheel.setCyclic(false);
        lowestWheel.setTextSize(16);
        lowestWheel.setCurrentItem(0);
        lowestWheel.setAdapter(new TempRangeWheelAdapter(MIN, MAX));
        lowestWheel.setLabel("");
        lowestWheel.isCenterLabel(false);
        lowestWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    // N/A
                } else {
                    lowestValue = index + MIN;
                    // Keeps the upper bound strictly above the lower one by moving it one step up,
                    // or to N/A when no higher value exists, unless the upper bound is N/A.
                    if (highestWheel.getCurrentItem() != 0 && lowestValue >= highestValue) {
                        // MAX - MIN is 101, the last index (value 80). For example, lower index 61
                        // (value 40) against an upper value of 30 moves the upper wheel to index
                        // 62, value 41.
                        if (index < MAX - MIN) {
                            highestValue = index + 1 + MIN;
                            highestWheel.setCurrentItem(index + 1);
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
        // A one-item adapter that only draws the "~" between the two bounds. Its position never
        // feeds into the result.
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
        highestWheel.setAdapter(new TempRangeWheelAdapter(MIN, MAX));
        highestWheel.setLabel("");
        highestWheel.isCenterLabel(false);
        highestWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                } else {
                    highestValue = index + MIN;
                    // Mirrors the lower wheel's rule. Upper index 41 (value 20) with a lower value
                    // of 25 moves the lower wheel to index 40, value 19. Upper index 1 (value -20)
                    // sends it to index 0, N/A, with value -21.
                    if (lowestWheel.getCurrentItem() != 0 && lowestValue >= highestValue) {
                        lowestWheel.setCurrentItem(index - 1);
                        lowestValue = index - 1 + MIN;
                    }
                }
            }
        });
    }

    /**
     * Called after the dialog is dismissed. A value of -21 in either argument means that bound was
     * left at N/A.
     */
    public abstract void OnOkClick(int lowestValue, int highestValue);
}
