/*
 * Picks a percent range from two wheels over the same 102-entry adapter (N/A, then 0..100), with a
 * fixed "~" wheel between them. Selection listeners keep the end value strictly above the start
 * once both wheels are off N/A, moving the other wheel when the two would cross. OK dismisses,
 * turns each position into a value by subtracting 1 and passes both to the subclass's onConfirm,
 * so an N/A position arrives as -1.
 */
package ui.picker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import app.history.BaseDialog;

import wheelview.WheelAdapter;

public abstract class RangePickerDialog extends BaseDialog {

    /**
     * Working values that mirror the wheels; wheel position p maps to p - 1.
     */
    private int startValue = -1;
    private int endValue = 100;

    private final ScrollCompatWheelView startWheel;
    private final ScrollCompatWheelView endWheel;

    public RangePickerDialog (@NonNull Context context) {
        super(context, 2131558467, 2131887217);

        contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                startValue = startWheel.getCurrentItem() - 1;
                endValue = endWheel.getCurrentItem() - 1;
                onConfirm(startValue, endValue);
            }
        });

        startWheel = contentView.findViewById(R.id.wheel1);
        ScrollCompatWheelView middleWheel = contentView.findViewById(R.id.wheel2);
        endWheel = contentView.findViewById(R.id.wheel3);

        startWheel.setCyclic(false);
        startWheel.setTextSize(16);
        startWheel.setCurrentItem(0);
        startWheel.setAdapter(new NumberRangeAdapter(-1, 100));
        startWheel.setLabel("");
        startWheel.setCenterLabel(false);
        startWheel.setOnItemSelectedListener(this::onStartItemSelected);

        middleWheel.setCyclic(false);
        middleWheel.setTextSize(16);
        middleWheel.setCurrentItem(0);
        // A single fixed "~" entry with no listener; its position is never read.
        middleWheel.setAdapter(new WheelAdapter() {
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public String getItem(int index) {
                return "~";
            }
        });
        middleWheel.setLabel("");
        middleWheel.setCenterLabel(false);


        endWheel.setCyclic(false);
        endWheel.setTextSize(16);
        endWheel.setCurrentItem(0);
        endWheel.setAdapter(new NumberRangeAdapter(-1, 100));
        endWheel.setLabel("");
        endWheel.setCenterLabel(false);
        endWheel.setOnItemSelectedListener(this::onEndItemSelected);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public abstract void onConfirm(int startValue, int endValue);

    // Index 0 is the "N/A" entry; keeps the end value above the start value
    private void onStartItemSelected(int index) {
        if (index == 0)
            return;

        // If the end wheel is on N/A or already above the new start, only startValue changes.
        startValue = index - 1;
        if (endWheel.getCurrentItem() == 0)
            return;

        if (startValue < endValue)
            return;

        // Index 101 (value 100) is the last entry, so no end value above it exists; step the start
        // wheel back one and put the end wheel on the last entry.
        if (index + 1 > 101) {
            startValue = index - 2;
            endValue = index - 1;
            startWheel.setCurrentItem(index - 1);
            endWheel.setCurrentItem(index);
            return;
        }

        // Moves the end one step above the start; e.g. index 40 (value 39) puts the end wheel on
        // 41 and endValue at 40.
        endWheel.setCurrentItem(index + 1);
        endValue = index;
    }

    // Index 0 is the "N/A" entry; keeps the start value below the end value
    private void onEndItemSelected(int index) {
        if (index == 0)
            return;

        // endValue is updated before the checks, so the comparison below uses the new end.
        endValue = index - 1;

        if (startWheel.getCurrentItem() == 0)
            return;

        if (startValue < endValue)
            return;

        // Example: end index 30 (value 29) puts the start wheel on 29, value 28.
        startWheel.setCurrentItem(index -1);
        startValue = index - 2;
    }
}
