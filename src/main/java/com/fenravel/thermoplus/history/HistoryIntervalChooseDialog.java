/*
 * A bottom dialog for picking a start and end time within the span of one history's records, which
 * reports the chosen pair to a listener. The constructor reads the history list for the given id
 * and takes the first entry's time as minTime and the last entry's time as maxTime; both calendars
 * start at these bounds. Each row opens a time picker limited to those bounds, which writes into
 * its calendar and calls changeConfirmButtonState to refresh the labels and the confirm colour.
 * Confirm hands both times in milliseconds to the listener only when end lies after start and
 * after minTime.
 */
package com.fenravel.thermoplus.history;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.EnTimePickerDialogBuilder;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Calendar;
import java.util.List;

/**
 * History的区间选择弹窗
 */
public class HistoryIntervalChooseDialog extends BaseBottomDialog {

    /**
     * Confirm reports and closes only while a listener is set; with none, a valid confirm leaves
     * the dialog open and does nothing.
     */
    public void setIntervalChooseSuccessListener(IntervalChooseSuccessListener intervalChooseSuccessListener) {
        this.intervalChooseSuccessListener = intervalChooseSuccessListener;
    }

    public interface IntervalChooseSuccessListener {
        void onIntervalChooseSuccess(long timeStart, long timeEnd);
    }


    private static final String TAG = HistoryIntervalChooseDialog.class.getSimpleName();
    private static final String TIME_DATE_FORMAT = "yyyy/MM/dd  HH:mm";
    private final Context mContext;


    private final Calendar mCalendarStart;
    private final Calendar mCalendarEnd;

    /**
     * Bounds for both pickers and for clamping in showAndSetParam; they stay 0 when the history
     * has no entries.
     */
    private long minTime;
    private long maxTime;

    private final TextView btEnter;


    private IntervalChooseSuccessListener intervalChooseSuccessListener;

    private final TextView tvDateStart;
    private final TextView tvDateEnd;


    public HistoryIntervalChooseDialog(Context context, long historyId) {
        super(context, R.layout.dialog_interval_choose, R.style.custom_dialog3);
        mContext = context;
        RelativeLayout rlDateStart = root.findViewById(R.id.relativeLayout);
        RelativeLayout rlDateEnd = root.findViewById(R.id.relativeLayout2);
        TextView btClose = root.findViewById(R.id.textView6);
        btEnter = root.findViewById(R.id.textView7);
        ImageView ivClose = root.findViewById(R.id.btClose);
        tvDateStart = root.findViewById(R.id.tvDateStart);
        tvDateEnd = root.findViewById(R.id.tvDateEnd);

        ivClose.setOnClickListener((v) -> dismiss());

        mCalendarStart = Calendar.getInstance();

        mCalendarEnd = Calendar.getInstance();

        //获取历史列表最小最大时间
        List<History> historyList = MyApplication.getInstance().getHistoryList(historyId);
        // With an empty list both bounds stay 0 and both calendars keep the current time.
        if (historyList.size() > 0) {
            minTime = historyList.get(0).getTime();
            maxTime = historyList.get(historyList.size() - 1).getTime();
            mCalendarStart.setTimeInMillis(minTime);
            mCalendarEnd.setTimeInMillis(maxTime);
        }


        rlDateStart.setOnClickListener(this::chooseStartDate);

        rlDateEnd.setOnClickListener(this::chooseEndDate);

        btClose.setOnClickListener((v) -> dismiss());

        btEnter.setOnClickListener((v) -> {
            // Same test as in changeConfirmButtonState. For example, start and end both at 10:00
            // fail the strict comparison, so nothing is reported.
            if (mCalendarEnd.getTimeInMillis() > mCalendarStart.getTimeInMillis() && mCalendarEnd.getTimeInMillis() > minTime) {
                if (intervalChooseSuccessListener != null) {
                    intervalChooseSuccessListener.onIntervalChooseSuccess(mCalendarStart.getTimeInMillis(), mCalendarEnd.getTimeInMillis());
                    dismiss();
                }
            } else {
                // A rejected confirm only repaints the button in the faded colour; the dialog
                // stays open.
                btEnter.setBackgroundColor(ActivityCompat.getColor(btEnter.getContext(), R.color.colorBtnGreenA40));
            }
        });

    }

    /**
     * 显示区间选择器窗口，并设置开始和结束时间
     */
    public void showAndSetParam(long timeStart, long timeEnd) {
        // Clamps the requested range to the record span. With minTime 1000 and timeStart 500 the
        // start becomes 1000; with maxTime 9000 and timeEnd 12000 the end becomes 9000.
        mCalendarStart.setTimeInMillis(Math.max(minTime, timeStart));
        mCalendarEnd.setTimeInMillis(Math.min(maxTime, timeEnd));
        changeConfirmButtonState();
        show();
    }


    //选择开始时间
    public void chooseStartDate(View view) {

        // The picker opens at the current start and offers only times between minTime and maxTime.
        // A chosen time replaces the start, and the labels and button are refreshed.
        new EnTimePickerDialogBuilder(mContext, (date, v) -> {
            LOG.d(TAG, "onTimeSelect: " + DateFormat.format("yyyy-MM-dd HH:mm", date));
            mCalendarStart.setTimeInMillis(date.getTime());
            changeConfirmButtonState();
        }, mCalendarStart, Utils.time2Calendar(minTime), Utils.time2Calendar(maxTime))
                .build().show();
    }

    //选择结束时间
    public void chooseEndDate(View view) {
        // Mirrors chooseStartDate for the end calendar, using the same bounds.
        new EnTimePickerDialogBuilder(mContext, (date, v) -> {
            LOG.d(TAG, "onTimeSelect: " + DateFormat.format("yyyy-MM-dd HH:mm", date));
            mCalendarEnd.setTimeInMillis(date.getTime());
            changeConfirmButtonState();
        }, mCalendarEnd, Utils.time2Calendar(minTime), Utils.time2Calendar(maxTime))
                .build().show();

    }


    /**
     * Writes both calendars to their labels and shows the confirm button in full colour only when
     * the range would be accepted, so the button and the click check in the constructor agree.
     */
    private void changeConfirmButtonState() {
        tvDateStart.setText(DateFormat.format(TIME_DATE_FORMAT, mCalendarStart));
        tvDateEnd.setText(DateFormat.format(TIME_DATE_FORMAT, mCalendarEnd));
        if (mCalendarEnd.getTimeInMillis() > mCalendarStart.getTimeInMillis() && mCalendarEnd.getTimeInMillis() > minTime) {
            btEnter.setBackgroundColor(ActivityCompat.getColor(btEnter.getContext(), R.color.colorBtnGreen));
        } else {
            btEnter.setBackgroundColor(ActivityCompat.getColor(btEnter.getContext(), R.color.colorBtnGreenA40));
        }
    }


}
