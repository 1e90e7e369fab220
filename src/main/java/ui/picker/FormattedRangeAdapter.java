/*
 * Wheel adapter that shows each integer of its range as a month name from ThermoUtils.
 */
package ui.picker;

import app.util.ThermoUtils;

import wheel.adapter.IntRangeAdapter;

public class FormattedRangeAdapter extends IntRangeAdapter {

    public FormattedRangeAdapter(int start, int end) {
        super(start, end);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public Object getItem(int index) {

        // Indexes outside the range return the Integer 0 instead of a name.
        if (index >= 0 && index < getItemCount()) {
            return ThermoUtils.getMonthNameByNumber((Integer)super.getItem(index));
        }
        return 0;
    }
}
