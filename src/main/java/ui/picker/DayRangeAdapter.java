package ui.picker;

import wheelview.WheelAdapter;

/**
 * Day wheel items: max - min of them, each shown as its own index ("0", "1", ...).
 */
public class DayRangeAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public DayRangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        return maxValue - minValue;
    }

    @Override
    public Object getItem(int index) {
        return String.valueOf(index);
    }
}
