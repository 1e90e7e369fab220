/*
 * Base dialog that puts a NumberPicker between cancel and confirm buttons. Subclasses supply the
 * view ids, the displayed strings and the starting index. The constructor looks up views through
 * the abstract id getters, and those getters run before the subclass's own fields are initialized,
 * so they must not depend on those fields. Cancel dismisses the dialog, while confirm only calls
 * onConfirm, which must dismiss the dialog itself if that is wanted.
 */
package wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.fenravel.thermoplus.R;

import app.history.BaseDialog;

public abstract class NumberPickerDialog extends BaseDialog {

    private final NumberPicker numberPicker;

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        onConfirm();
    }

    public abstract int getCancelButtonId();

    public abstract int getPickerId();

    public abstract int getConfirmButtonId();

    public abstract int getInitialValue();

    public abstract String[] getDisplayedValues();

    private void onValueChanged(NumberPicker npPicker, int oldVal, int newVal) {
        // Passes the old and new picker positions, in that order.
        onSelected(oldVal, newVal);
    }

    @Override
    public void show() {
        numberPicker.setMinValue(0);
        // The range is taken from the array length so that each index maps to one string. For
        // example, five values give the range 0..4, and getInitialValue must return an index
        // inside it.
        numberPicker.setMaxValue(getDisplayedValues().length - 1);
        numberPicker.setDisplayedValues(getDisplayedValues());
        numberPicker.setValue(getInitialValue());

        super.show();
    }

    public abstract void onSelected(int index, int value);

    public NumberPickerDialog(Context context, int layoutId) {
        this(context, layoutId, R.style.NoTitleWheelDialog);
    }

    public NumberPickerDialog(Context context, int layoutId, int styleId) {
        super(context, layoutId, styleId);

        contentView.findViewById(getCancelButtonId()).setOnClickListener(this::onCancelClicked);
        contentView.findViewById(getConfirmButtonId()).setOnClickListener(this::onConfirmClicked);

        numberPicker = contentView.findViewById(getPickerId());
        numberPicker.setOnValueChangedListener(this::onValueChanged);
    }

    public abstract void onConfirm();
}
