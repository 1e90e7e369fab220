/*
 * Wheel adapter over the inclusive integer range start..end. For example, with 1..12 there are 12
 * items, index 0 gives 1 and index 11 gives 12.
 */
package wheel.adapter;

import wheelview.WheelAdapter;

public class IntRangeAdapter implements WheelAdapter {

    private int start;
    private int end;

    public IntRangeAdapter(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getItemCount() {
        // If end is below start, the count is zero or negative.
        return end - start + 1;
    }

    @Override
    public Object getItem(int index) {
        if(index >= 0 && index < getItemCount())
            return start + index;
        // Any index outside the range returns 0, which can look like a real value.
        return 0;
    }
}
