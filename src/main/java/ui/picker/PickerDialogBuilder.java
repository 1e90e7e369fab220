/*
 * Assembles a PickerConfig through chained setters; build() then creates a PickerDialog and
 * anchors it full width to the bottom of the screen. Two preset constructors fill the config: one
 * picks a date within a range the caller supplies, the other edits an alarm and adds a layout with
 * seven repeat checkboxes and a seek bar. In the alarm case the flags field holds the working
 * repeat mask; each checkbox change updates it and reports the whole mask to the
 * FlagsChangeListener, while the seek bar reports through ProgressCallback.
 */
package ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenravel.thermoplus.R;

import java.util.Calendar;

import app.model.Alarm;

import picker.builder.PickerConfig;

import picker.listener.CustomLayoutListener;
import picker.listener.TimeType;

public class PickerDialogBuilder {

    /**
     * Receives the whole repeat mask after each checkbox change.
     */
    public interface FlagsChangeListener {
        void onFlagsChanged(int flags);
    }

    /**
     * Receives the seek bar's raw 0-based progress when the user lets go of it.
     */
    public interface ProgressCallback {
        void onPicked(int value);
    }

    private final PickerConfig params = new PickerConfig(2);
    /**
     * Repeat bit mask edited by the alarm layout's checkboxes; it starts from alarm.getLoop().
     */
    private int flags;

    public PickerDialogBuilder(Context context, TimeType timeType) {
        params.context = context;
        params.type = timeType;
    }

    public PickerDialogBuilder(Context context, TimeType timeType, Calendar startDate, Calendar minDate, Calendar maxDate) {
        this(context, timeType);
         // The sixth type flag is false, so the sixth wheel stays off; the layout callback does
         // nothing.
         setLabels(context.getString(2131820899), "", context.getString(2131820893), "","", "Second")
                .setDefaultDate(startDate)
                .setLayoutResource(2131558464, PickerDialogBuilder::ignoreView)
                .setTypeFlags(new boolean[]{true, true, true, true, true, false})
                .setDateRange(minDate, maxDate)
                .setCancelable(true);
    }

    /**
     * Layout callback for layouts that need no wiring.
     */
    private static void ignoreView(View view) {

    }

    public PickerDialogBuilder(Context context, TimeType timeType, Calendar 
                                       date, final boolean[] typeFlags,
                               final FlagsChangeListener flagsListener,
                               final Alarm alarm, ProgressCallback callback) {
        this(context, timeType);

        // Range limits are today at 00:00 and today at 23:59; seconds and milliseconds keep the
        // current time's values.
        Calendar min = Calendar.getInstance();
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);

        Calendar max = Calendar.getInstance();
        max.set(Calendar.HOUR_OF_DAY, 23);
        max.set(Calendar.MINUTE, 59);

        flags = alarm.getLoop();
        // A loop value of 128 starts the working mask at 0; the checkboxes still take their
        // initial state from the alarm's own bit queries.
        if (flags == 128) {
            flags = 0;
        }

        setLabels(context.getString(2131820899), " ", context.getString(2131820893), "","", "Second")
                .setDefaultDate(date)
                .setLayoutResource(2131558465, view -> {

                    // Runs when the picker inflates the custom layout; `this` inside this lambda
                    // is the builder, so the listener below edits the builder's flags field.
                    CheckBox bitBox2 = view.findViewById(R.id.bit2);
                    CheckBox bitBox4 = view.findViewById(R.id.bit4);
                    CheckBox bitBox8 = view.findViewById(R.id.bit8);
                    CheckBox bitBox10 = view.findViewById(R.id.bit10);
                    CheckBox bitBox20 = view.findViewById(R.id.bit20);
                    CheckBox bitBox40 = view.findViewById(R.id.bit40);
                    CheckBox bitBox1 = view.findViewById(R.id.bit01);

                    bitBox2.setChecked(alarm.hasLoopBit2());
                    bitBox4.setChecked(alarm.hasLoopBit4());
                    bitBox8.setChecked(alarm.hasLoopBit8());
                    bitBox10.setChecked(alarm.hasLoopBit10());
                    bitBox20.setChecked(alarm.hasLoopBit20());
                    bitBox40.setChecked(alarm.hasLoopBit40());
                    bitBox1.setChecked(alarm.hasLoopBit1());

                    CheckBox.OnCheckedChangeListener listener = (buttonView, isChecked) -> {

                        // Each box owns one bit: bit01 = 1, bit2 = 2, bit4 = 4, bit8 = 8, bit10 =
                        // 16, bit20 = 32, bit40 = 64. An unmatched id leaves flag at 0, so the
                        // mask stays the same but is still reported.
                        int flag = 0;
                        if (buttonView.getId() == R.id.bit2) {
                            flag = 1 << 1;
                        }
                        else if (buttonView.getId() == R.id.bit4) {
                            flag = 1 << 2;
                        }
                        else if (buttonView.getId() == R.id.bit8) {
                            flag = 1 << 3;
                        }
                        else if (buttonView.getId() == R.id.bit10) {
                            flag = 1 << 4;
                        }
                        else if (buttonView.getId() == R.id.bit20) {
                            flag = 1 << 5;
                        }
                        else if (buttonView.getId() == R.id.bit40) {
                            flag = 1 << 6;
                        }
                        else if (buttonView.getId() == R.id.bit01) {
                            flag = 1 << 0;
                        }

                        // Example: with mask 5, checking bit8 gives 13, and then unchecking bit01
                        // gives 12.
                        if (isChecked) {
                            flags |= flag;
                        }
                        else {
                            flags &= ~flag;
                        }

                        flagsListener.onFlagsChanged(flags);
                    };

                    bitBox2.setOnCheckedChangeListener(listener);
                    bitBox4.setOnCheckedChangeListener(listener);
                    bitBox8.setOnCheckedChangeListener(listener);
                    bitBox10.setOnCheckedChangeListener(listener);
                    bitBox20.setOnCheckedChangeListener(listener);
                    bitBox40.setOnCheckedChangeListener(listener);
                    bitBox1.setOnCheckedChangeListener(listener);

                    TextView seekBarValue = view.findViewById(R.id.textView15);
                    SeekBar seekBar = view.findViewById(R.id.seekBar);
                    // Progress is 0-based, while the label shows it plus one.
                    seekBar.setProgress(alarm.getNumberOfAlarm());
                    seekBarValue.setText(String.valueOf(alarm.getNumberOfAlarm() + 1));

                    // SeekBarListener keeps the label in step while the bar moves and reports the
                    // final progress on release.
                    seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, seekBarValue, callback));

                })
                .setTypeFlags(typeFlags)
                .setDateRange(min, max)
                .setCancelable(true)
         .setButtonListener(v -> {
            // Reports alarm.getLoop(), not the working flags field.
            flagsListener.onFlagsChanged(alarm.getLoop());
        });
    }

    public void setButtonListener(View.OnClickListener listener) {
        // Stored as the config's click listener; it returns void, so it has to end a setter chain.
        params.clickListener = listener;
    }

    public PickerDialog build() {
        // The dialog is created here from the config collected so far.
        PickerDialog pickerDialog = new PickerDialog(params);

        Dialog dialog = pickerDialog.getDialog();

        // Layout and window changes apply only when the picker made a dialog; otherwise the picker
        // is returned without them.
        if (dialog != null) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            // Full width with no side margins, pinned to the bottom.
            pickerDialog.getContentView().setLayoutParams(layoutParams);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131887220);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }

        return pickerDialog;
    }

    public PickerDialogBuilder setDefaultDate(Calendar defaultDate) {
        params.startDate = defaultDate;
        return this;
    }

    public PickerDialogBuilder setLayoutResource(int res, CustomLayoutListener customLayoutListener) {
        params.layoutResId = res;
        params.customLayoutListener = customLayoutListener;
        return this;
    }

    public PickerDialogBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public PickerDialogBuilder setLabels(String year, String month, String day, String hour, String min, String second) {
        params.yearLabel = year;
        params.monthLabel = month;
        params.dayLabel = day;
        params.hourLabel = hour;
        params.minuteLabel = min;
        params.secondLabel = second;
        return this;
    }

    public PickerDialogBuilder setTypeFlags(boolean[] typeEnabledFlags) {

        // The array itself is stored, not a copy, so later changes by the caller show through.
        params.typeEnabledFlags = typeEnabledFlags;
        return this;
    }

    public PickerDialogBuilder setDateRange(Calendar startCalendar, Calendar endCalendar) {
        // The first argument is stored as endDate and the second as currentDate; both constructors
        // pass the minimum first and the maximum second.
        params.endDate = startCalendar;
        params.currentDate = endCalendar;
        return this;
    }
}
