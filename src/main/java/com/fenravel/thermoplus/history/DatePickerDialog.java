/*
 * Lets the user pick a start and end time inside one session's recorded span and reports the pair
 * through RangeSelectedListener. The constructor loads the session's records from MyApplication,
 * takes the first and last record times as bounds and wires the click handlers. Tapping a time row
 * opens a picker limited to those bounds. Each pick overwrites the matching calendar and refreshes
 * the labels and the confirm colour. Confirm reports the range only when the end is after both the
 * start and minTime; showWithRange clamps a requested range into the bounds before showing.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.history.BaseDialog;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import ui.picker.PickerDialogBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends BaseDialog {
    /**
     * Kept so the pickers opened from chooseStartDate and chooseEndDate can be built after
     * construction.
     */
    private final Context context;

    private final TextView confirmButton;
    private final TextView startTimeText;
    private final TextView endTimeText;

    /**
     * Working start and end values, changed in place by picker callbacks and showWithRange; each
     * picker also gets its calendar as the initial value.
     */
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    /**
     * Session bounds: picker limits, the floor an end must pass to be accepted, and the clamps in
     * showWithRange. They stay 0 for an empty session.
     */
    private long minTime;
    private long maxTime;
    private RangeSelectedListener listener;

    public interface RangeSelectedListener {
        public void onRangeSelected(long startTime, long endTime);
    }

    /**
     * The confirm colour uses the same test as onConfirmClick, so the button looks enabled exactly
     * when a press would be accepted. Example: start 10:00 and end 09:30 gives the disabled
     * colour.
     */
    private void updateTimeTexts() {
        startTimeText.setText(DateFormat.format("yyyy/MM/dd  HH:mm", startCalendar));
        endTimeText.setText(DateFormat.format("yyyy/MM/dd  HH:mm", endCalendar));
        if (endCalendar.getTimeInMillis() > startCalendar.getTimeInMillis() && endCalendar.getTimeInMillis() > minTime) {
            confirmButton.setBackgroundColor(ContextCompat.getColor(confirmButton.getContext(), R.color.chart_bg_dlg_confirm_enable));
        } else {
            confirmButton.setBackgroundColor(ContextCompat.getColor(confirmButton.getContext(), R.color.chart_bg_dlg_confirm_disable));
        }
    }

    /**
     * Picks are not checked against the start here; an end earlier than the start is allowed and
     * only changes the confirm colour.
     */
    private void onEndDateSelected(Date date, View view) {
        AppLogger.debug(TAG, "onTimeSelect: " + DateFormat.format("yyyy-MM-dd HH:mm", date));
        endCalendar.setTimeInMillis(date.getTime());
        updateTimeTexts();
    }

    private void onStartDateSelected(Date date, View view) {
        AppLogger.debug(TAG, "onTimeSelect: " + DateFormat.format("yyyy-MM-dd HH:mm", date));
        startCalendar.setTimeInMillis(date.getTime());
        updateTimeTexts();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * A valid range is reported and the dialog closes only when a listener is set; otherwise the
     * dialog stays open. An invalid range just repaints the button in the disabled colour.
     */
    private void onConfirmClick(View v) {
        if (endCalendar.getTimeInMillis() > startCalendar.getTimeInMillis() && endCalendar.getTimeInMillis() > minTime) {
            if (listener != null) {
                listener.onRangeSelected(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
                dismiss();
            }
        } else {
            confirmButton.setBackgroundColor(ContextCompat.getColor(confirmButton.getContext(), R.color.chart_bg_dlg_confirm_disable));
        }
    }

    public DatePickerDialog(Context context, long sessionId) {
        super(context, R.layout.dialog_datepicker, R.style.AppBottomSheetDialogTheme);
        this.context = context;
        RelativeLayout startTimeLayout = contentView.findViewById(R.id.startTimeLayout);
        RelativeLayout endTimeLayout = contentView.findViewById(R.id.endTimeLayout);
        TextView cancelButton = contentView.findViewById(R.id.cancel_button);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        startTimeText = contentView.findViewById(R.id.start_time_text);
        endTimeText = contentView.findViewById(R.id.end_time_text);


        ImageView closeButton = contentView.findViewById(R.id.close_icon);
        closeButton.setOnClickListener(this::onCloseClick);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Raw list: each element is cast to HistoryRecord, and using the first and last entries as
        // bounds assumes the records are in time order.
        List sessionData = MyApplication.getInstance().getHistoryForSession(sessionId);
        // The bounds are the times of the first and last records. For an empty session,
        // minTime and maxTime stay 0 and both calendars keep the current time.
        if (!sessionData.isEmpty()) {
            minTime = ((HistoryRecord) sessionData.get(0)).getTime();
            maxTime = ((HistoryRecord) sessionData.get(sessionData.size() - 1)).getTime();
            startCalendar.setTimeInMillis(minTime);
            endCalendar.setTimeInMillis(maxTime);
        }


        startTimeLayout.setOnClickListener(this::chooseStartDate);
        endTimeLayout.setOnClickListener(this::chooseEndDate);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public void chooseEndDate(View v) {
        // Both pickers share the same session bounds, so either time can be set in any order; the
        // start/end relation is checked only on refresh and confirm.
        new PickerDialogBuilder(context, this::onEndDateSelected, endCalendar, ThermoUtils.toCalendar(minTime), ThermoUtils.toCalendar(maxTime)).build().show();
    }

    public void chooseStartDate(View v) {
        new PickerDialogBuilder(context, this::onStartDateSelected, startCalendar, ThermoUtils.toCalendar(minTime), ThermoUtils.toCalendar(maxTime)).build().show();
    }

    /**
     * Must be called before the user confirms; onConfirmClick reports nothing without it.
     */
    public void setOnSuccessListener(RangeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Each side is clamped on one end only: min 1000, max 5000 and a request of (500, 6000) gives
     * 1000 to 5000. For an empty session both bounds are 0, the end becomes at most 0 and the
     * start at least 0, so confirm stays disabled.
     */
    public void showWithRange(long startTime, long endTime) {
        startCalendar.setTimeInMillis(Math.max(minTime, startTime));
        endCalendar.setTimeInMillis(Math.min(maxTime, endTime));
        updateTimeTexts();
        show();
    }

    private static final String TAG = "d";
}
