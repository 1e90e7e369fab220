/*
 * Feeds a wheel picker with day labels, taking max minus min as the item count and showing each
 * index as that many days.
 */
package com.fenravel.thermoplus.thermometer;

import com.contrarywind.adapter.WheelAdapter;

public class DaysWheelAdapter implements WheelAdapter<String> {

    private final int minValue;
    private final int maxValue;

    public DaysWheelAdapter(int min,int max) {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue;
    }

    @Override
    public String getItem(int index) {
        // Index 0 shows an empty label, index 1 gives "1 day" and index 3 gives "3 days".
        if (index == 0) {
            return "";
        }else if (index == 1){
            return index + " day";
        }else {
            return index + " days";
        }
    }

    @Override
    public int indexOf(String s) {
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }
}
