/*
 * Builds the dialog once in the constructor. It inflates the frame, inflates the picker layout
 * into its container and lets the config's listener wire that layout. It then creates a
 * TimePickerView over the "timepicker" view and applies the config's range, selection, labels and
 * wheel settings. show displays it full width; Cancel and OK each run their callback, if any, and
 * dismiss.
 */
package ui.picker;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenravel.thermoplus.R;

import java.text.ParseException;

import app.util.ThermoUtils;
import picker.TimePickerView;
import picker.builder.PickerConfig;
import res.ids.LayoutIds;

/**
 * Date-time picker in a dialog: the config's layout (wheels under "timepicker") sits under a bar
 * with Cancel and OK. OK hands the chosen time to the config's TimeType.
 */
public class PickerDialog {

    private final PickerConfig config;
    private final Dialog dialog;
    private final View contentView;
    private final TimePickerView timePicker;

    public PickerDialog(PickerConfig config) {
        this.config = config;
        LayoutInflater inflater = LayoutInflater.from(config.context);
        contentView = inflater.inflate(LayoutIds.LAYOUT_DEFAULT, null, false);
        ViewGroup container = contentView.findViewById(R.id.content_container);
        // With attachToRoot true, inflate returns the container rather than the inflated root, so
        // the listener and the timepicker lookup below both work on the container.
        View pickerView = inflater.inflate(config.layoutResId, container, true);
        if (config.customLayoutListener != null) {
            config.customLayoutListener.customLayout(pickerView);
        }
        timePicker = new TimePickerView(pickerView.findViewById(R.id.timepicker), config.typeEnabledFlags,
                config.gravity, config.contentTextSize);
        // The range runs from config.endDate to config.currentDate. It is set before the selection
        // so that refresh clamps config.startDate into it; without a startDate the constructor's
        // current time stays, clamped to the range.
        timePicker.setDateRange(config.endDate, config.currentDate);
        if (config.startDate != null) {
            timePicker.setSelectedTime(config.startDate.get(java.util.Calendar.YEAR), config.startDate.get(java.util.Calendar.MONTH),
                    config.startDate.get(java.util.Calendar.DAY_OF_MONTH), config.startDate.get(java.util.Calendar.HOUR_OF_DAY),
                    config.startDate.get(java.util.Calendar.MINUTE), config.startDate.get(java.util.Calendar.SECOND));
        }
        timePicker.setLabels(config.yearLabel, config.monthLabel, config.dayLabel, config.hourLabel, config.minuteLabel, config.secondLabel);
        timePicker.setItemsVisibleCount(config.itemsVisibleCount);
        timePicker.setSelectable(config.cyclic);
        timePicker.setLineSpacingMultiplier(config.lineSpacingMultiplier);

        contentView.findViewById(R.id.btnCancel).setOnClickListener(this::onCancel);
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(this::onSubmit);

        dialog = new Dialog(config.context, R.style.custom_dialog3);
        dialog.setCancelable(config.cancelable);
        dialog.setContentView(contentView);
    }

    private void onCancel(View view) {
        if (config.clickListener != null) {
            config.clickListener.onClick(view);
        }
        dialog.dismiss();
    }

    private void onSubmit(View view) {
        try {
            if (config.type != null) {
                // getTime's text is parsed back into a Date; if the parse fails the error is
                // printed, no callback runs, and the dialog still closes.
                config.type.onTimeSelect(ThermoUtils.dateTimeFormat.parse(timePicker.getTime()), view);
            }
        } catch (ParseException e) {
            e.printStackTrace(System.err);
        }
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after show, so the dialog spans the screen width and its height follows the
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
