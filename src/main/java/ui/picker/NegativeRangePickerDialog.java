/*
 * Picks a temperature range from two wheels over the same 102-entry adapter (N/A, then -20..80),
 * with a fixed "~" wheel between them. Selection listeners keep the end value strictly above the
 * start once both wheels are off N/A, moving the other wheel when the two would cross. OK
 * dismisses, turns each position into a value by subtracting 21 and passes both to the subclass's
 * onConfirm, so an N/A position arrives as -21.
 */
package ui.picker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import app.history.BaseDialog;

import wheelview.WheelAdapter;

public abstract class NegativeRangePickerDialog extends BaseDialog {

    /**
     * Working values that mirror the wheels; wheel position p always maps to p - 21.
     */
    private int startValue = -21;
    private int endValue = 80;

    private final ScrollCompatWheelView startWheel;
    private final ScrollCompatWheelView endWheel;

    public NegativeRangePickerDialog(@NonNull Context context) {
        super(context, 2131558467, 2131887217);

        contentView.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
        contentView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                startValue = startWheel.getCurrentItem() - 21;
                endValue = endWheel.getCurrentItem() - 21;
                onConfirm(startValue, endValue);
            }
        });

        startWheel = contentView.findViewById(R.id.wheel1);
        ScrollCompatWheelView middleWheel = contentView.findViewById(R.id.wheel2);
        endWheel = contentView.findViewById(R.id.wheel3);

        startWheel.setCyclic(false);
        startWheel.setTextSize(16);
        startWheel.setCurrentItem(0);
        startWheel.setAdapter(new NegativeRangeAdapter(-21, 80));
        startWheel.setLabel("");
        startWheel.setCenterLabel(false);
        startWheel.setOnItemSelectedListener(this::onStartItemSelected);

        middleWheel.setCyclic(false);
        middleWheel.setTextSize(16);
        middleWheel.setCurrentItem(0);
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
        endWheel.setAdapter(new NegativeRangeAdapter(-21, 80));
        endWheel.setLabel("");
        endWheel.setCenterLabel(false);
        endWheel.setOnItemSelectedListener(this::onEndItemSelected);
    }


    private void onCancelClick(View view) {
        dismiss();
    }

    public abstract void onConfirm(int startValue, int endValue);

    /**
     * Index 0 (N/A) leaves all state unchanged; if the end wheel is on N/A or already above the
     * new start, only startValue changes.
     */
    private void onStartItemSelected(int index) {
        if (index == 0)
            return;

        startValue = index - 21;
        if (endWheel.getCurrentItem() == 0)
            return;

        if (startValue < endValue)
            return;

        // Index 101 (value 80) is the last entry, so no end value above it exists; step the start
        // wheel back one and put the end wheel on the last entry.
        if (index + 1 > 101) {
            startValue = index - 22;
            endValue = index - 21;
            startWheel.setCurrentItem(index - 1);
            endWheel.setCurrentItem(index);
            return;
        }

        // Moves the end one step above the start; e.g. index 50 (value 29) puts the end wheel on
        // 51 and endValue at 30.
        endWheel.setCurrentItem(index + 1);
        endValue = index - 20;
    }

    /**
     * Mirror of onStartItemSelected: an end at or below the start pulls the start wheel one
     * position below it; e.g. index 30 (value 9) puts the start on index 29, value 8.
     */
    private void onEndItemSelected(int index) {
        if (index == 0)
            return;

        endValue = index - 21;

        if (startWheel.getCurrentItem() == 0)
            return;

        if (startValue < endValue)
            return;

        startWheel.setCurrentItem(index -1);
        startValue = index - 22;
    }



}
