/*
 * Supplies a wheel with numeric text items and maps item text back to a number.
 */
package ui.picker;

import wheelview.WheelAdapter;

/**
 * A wheel adapter whose items are their own index as text
 * "0123" -> 123
 */
class DayRangeAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;

    public DayRangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // The count depends only on the span, while getItem ignores minValue. So 3 and 7 give the
        // items "0" to "3".
        return maxValue - minValue;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(index);
    }

    public int indexOf(String o) {
        int result;
        try {
            result = Integer.parseInt(o);
        } catch (Exception pE) {
            pE.printStackTrace();
            result = 0;
        }
        return result;
    }

}
