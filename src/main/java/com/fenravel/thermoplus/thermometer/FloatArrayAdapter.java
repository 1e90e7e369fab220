/*
 * Offers a wheel picker of one-decimal values starting at min in 0.1 steps, formatted with half-up
 * rounding, and maps a value back to its step index.
 */
package com.fenravel.thermoplus.thermometer;

import com.contrarywind.adapter.WheelAdapter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FloatArrayAdapter implements WheelAdapter<Object> {
    DecimalFormat df = new DecimalFormat("0.0");
    float minValue;
    float maxValue;

    public FloatArrayAdapter(float max, float min) {
        this.maxValue = max;
        this.minValue = min;
        df.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public int getItemsCount() {
        // The span is divided by the step and truncated by the cast: max 40 and min 35 give 50
        // items.
        return (int) (Math.abs(maxValue-minValue)/0.1f);
    }

    @Override
    public Object getItem(int index) {
        return df.format(minValue + index * 0.1f);
    }

    @Override
    public int indexOf(Object s) {
        float value;
        if (s instanceof String)
            value=Integer.parseInt((String) s);
        else
            value=(float) s;
        // Example: 36.5 with min 35 gives (1.5 / 0.1) = index 15.
        int i = (int)((value-minValue)/0.1f);
        return i;
    }
}
