/*
 * Base dialog that shows one non-cyclic wheel of sixty minute entries between cancel and confirm
 * buttons. It uses dialog_wheel_picker and the id getters by default, and subclasses can override
 * them. The constructor calls those overridable getters before subclass fields are initialized.
 * show resets the wheel on every display. Cancel dismisses the dialog, while confirm only calls
 * onConfirm.
 */
package wheel.dialog;

import android.content.Context;
import android.view.View;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.ScrollCompatWheelView;

import wheelview.WheelAdapter;
import app.history.BaseDialog;

public abstract class WheelPickerDialog extends BaseDialog {
    private final ScrollCompatWheelView wheelView;

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onConfirmClicked(View view) {
        onConfirm();
    }

    private void onItemSelected(int position) {
        // The index argument is always 0, and the wheel position is passed as the value.
        onSelected(0, position);
    }

    public int getCancelButtonId() {
        return R.id.minutes_button;
    }

    public int getWheelId() {
        return R.id.popup_layout;
    }

    public int getConfirmButtonId() {
        return R.id.confirm_button;
    }

    public abstract int getInitialPosition();

    public abstract String getLabel();

    @Override
    public void show() {
        wheelView.setCyclic(false);
        // getInitialPosition must be a position from 0 to 59, because the adapter has sixty
        // entries.
        wheelView.setCurrentItem(getInitialPosition());
        wheelView.setAdapter(new LabelAdapter());
        wheelView.setLabel(getLabel());

        super.show();
    }

    public abstract void onSelected(int index, int value);

    public WheelPickerDialog(Context context) {
        this(context, R.layout.dialog_wheel_picker, R.style.NoTitleWheelDialog);
    }

    public WheelPickerDialog(Context context, int layoutId, int styleId) {
        super(context, layoutId, styleId);

        contentView.findViewById(getCancelButtonId()).setOnClickListener(this::onCancelClicked);
        contentView.findViewById(getConfirmButtonId()).setOnClickListener(this::onConfirmClicked);

        wheelView = contentView.findViewById(getWheelId());
        // The text size is set once here, not again in show.
        wheelView.setTextSize(16);
        wheelView.setOnItemSelectedListener(this::onItemSelected);
    }

    public abstract void onConfirm();

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // Offers the values 1..60, each followed by the minutes label
    class LabelAdapter implements WheelAdapter {

        @Override
        public int getItemCount() {
            return 60;
        }

        @Override
        public String getItem(int i) {
            // Position p shows p+1, so position 0 is 1 minute and position 59 is 60. Converting a
            // selected position back to minutes needs an added one.
            return (i + 1) + " " + getContext().getString(R.string.minutes);
        }

    }
}
