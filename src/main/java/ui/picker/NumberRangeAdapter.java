/*
 * Wheel adapter over minValue..maxValue whose first position always shows "N/A"; every later
 * position shows minValue + index as a whole-number percent from ThermoUtils.
 */
package ui.picker;

import wheelview.WheelAdapter;

import app.util.ThermoUtils;

public class NumberRangeAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumberRangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // Inclusive count: (-1, 100) yields 102 positions, indices 0..101.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {

        if (index == 0)
            return "N/A";
        if (index < 0 || index >= getItemCount())
            return "N/A";

        // With minValue -1, index 1 shows 0 and index 101 shows 100.
        int value = minValue + index;
        return ThermoUtils.formatPercentInt(value);
    }
}
