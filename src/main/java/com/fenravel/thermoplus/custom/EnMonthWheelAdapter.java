/*
 * Wheel adapter that keeps the numeric range of its parent but shows each value as whatever
 * Utils.getMonthInChina returns for it.
 */
package com.fenravel.thermoplus.custom;

import com.fenravel.thermoplus.utils.Utils;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;

public class EnMonthWheelAdapter extends NumericWheelAdapter {

    public EnMonthWheelAdapter(int minValue, int maxValue) {
        super(minValue, maxValue);
    }

    @Override
    public Object getItem(int index) {
        // An index outside the range returns the Integer 0 instead of a converted value.
        if (index >= 0 && index < getItemsCount()) {
            return Utils.getMonthInChina((Integer) super.getItem(index));
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return super.getItemsCount();
    }

    @Override
    public int indexOf(Object o) {
        return super.indexOf(o);
    }
}
