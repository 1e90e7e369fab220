/*
 * Supplies wheel labels for temperatures from minValue to maxValue. Position 0 shows N/A instead
 * of minValue, and position i shows minValue + i formatted by Utils.showTempAutoText.
 */
package com.fenravel.thermoplus.custom;

import com.fenravel.thermoplus.utils.Utils;
import com.contrarywind.adapter.WheelAdapter;

public class TempRangeWheelAdapter implements WheelAdapter{
    private final int minValue;
    private final int maxValue;

    public TempRangeWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index == 0) {
            return "N/A";
        } else if (index >= 0 && index < getItemsCount()) {
            return Utils.showTempAutoText(minValue + index);
        }

        // Positions outside 0 to count - 1 get an Integer 0.
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // Unboxes an Integer into its position. A null or non-Integer argument makes the cast
            // throw, which gives -1.
            return (int) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
