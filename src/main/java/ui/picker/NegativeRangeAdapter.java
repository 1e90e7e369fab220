/*
 * Wheel adapter over minValue..maxValue whose first position always shows "N/A"; every later
 * position shows minValue + index formatted as a temperature with its unit.
 */
package ui.picker;

import wheelview.WheelAdapter;

import app.util.ThermoUtils;

public class NegativeRangeAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NegativeRangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // One entry per value, inclusive; (-21, 80) gives 102 entries, indices 0..101.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {

        if (index == 0)
            return "N/A";
        if (index < 0 || index >= getItemCount())
            return "N/A";

        // With minValue -21, index 1 shows -20 and index 101 shows 80; minValue itself is never
        // shown because index 0 holds "N/A".
        int value = minValue + index;
        return ThermoUtils.formatTemperatureWithUnit(value);
    }
}
