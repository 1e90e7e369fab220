/*
 * Loads one logging session's readings, builds an adapter over them and lists them in a
 * RecyclerView. A sticky decoration labels each day with its date and that day's low and high
 * temperature. loadSession fills the shared fields (session, device, adapter, item list and the
 * start and end calendars), and the decoration, tap listener and remark launcher all read those
 * fields later. onCreate therefore calls it before attaching anything. Tapping a row opens the
 * remark screen through an activity-result contract whose parseResult updates the calendar markers
 * and rebinds the row, and picking a day in the calendar scrolls the list to it. The sensor
 * chooser reloads a different session id and swaps in the new adapter.
 */
package com.fenravel.thermoplus.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.history.HistoryCalendarManager;
import app.ui.binding.ListScreenBinding;
import app.decoration.StickyHeaderDecoration;
import ui.picker.RecyclerTapListener;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.remark.HistoryRemarkActivity;

import java.util.Calendar;
import java.util.List;

/**
 * Shows one logging session's readings grouped by day under sticky date headers. The user can jump
 * to a day from a calendar, open a reading's remark and, for the dual-sensor type, switch sensors.
 */
public class HistoryFormActivity extends BasePermissionActivity {

    /**
     * Times of the first and last reading of the loaded session; loadSession sets them, and the
     * days between them are handed to the calendar.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private ListScreenBinding binding;
    private DeviceRecord session;
    private long sessionId;
    /**
     * Holds the same list the adapter returns from getItems(); buildRemarkIntent looks up record
     * ids in it by row position, so it is replaced each time a new adapter is built.
     */
    private List historyList;
    private HistoryAdapter historyAdapter;
    /**
     * Registered at the end of onCreate; row taps launch it with the row position as input.
     */
    private ActivityResultLauncher remarkLauncher;
    private Device device;
    /**
     * Calendar helper that calls scrollToDate when the user picks a day and keeps the per-day
     * remark markers that parseResult adds and removes.
     */
    private HistoryCalendarManager dateFilter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the sticky header decoration, which is also passed to the tap listener's constructor.
     */
    private StickyHeaderDecoration dateAdapter;
    private RecyclerTapListener selectionHelper;
    /**
     * Last day passed in by the calendar; scrollToDate overwrites it.
     */
    private Calendar selectedDate;

    /**
     * Throws when the id matches no session. With fewer than two readings it logs and returns
     * before the adapter is rebuilt, so the previous adapter, item list and start and end
     * calendars are left as they were.
     */
    private void loadSession(long sessionId2) {
        this.sessionId = sessionId2;
        DeviceRecord deviceSession = this.application.getSessionById(sessionId2);
        this.session = deviceSession;
        if (deviceSession == null) {
            throw new NullPointerException("session must not be null!");
        }
        this.device = this.application.getDeviceById(deviceSession.getLinkDeviceId());
        List<HistoryRecord> deviceHistory = this.application.getHistoryForSession(sessionId2);
        // Two readings are needed to set both a start and an end time, so a one-reading session
        // takes the same early return as an empty one.
        if (deviceHistory.size() < 2) {
            AppLogger.debug(className, "initData: can not find startTime and endTime!");
            return;
        }
        // The first reading's time is taken as the start and the last reading's time as the end.
        this.startCalendar.setTimeInMillis(((HistoryRecord) deviceHistory.get(0)).getTime());

        // Get last reading
        HistoryRecord lastReading;

        // Get last item
        lastReading = deviceHistory.get(deviceHistory.size() - 1);


        this.endCalendar.setTimeInMillis(lastReading.getTime());

        // A new adapter is built on every load, so any caller after onCreate must set it on the
        // RecyclerView again, as the sensor handlers do.
        historyAdapter = new HistoryAdapter(deviceHistory, session, 2130771997);
        // The calendar gets the days the adapter builds from its readings, then the list of days
        // that ThermoUtils.listDaysBetween gives for the start and end calendars.
        dateFilter.indexDates(historyAdapter.buildCalendars());
        dateFilter.addDecorations(ThermoUtils.listDaysBetween(startCalendar, endCalendar));

        // Kept in step with the new adapter so remark intents read record ids from the same list
        // that the rows show.
        historyList = historyAdapter.getItems();
    }

    /**
     * Calendar callback that uses only the first day in the list. It scrolls to the position the
     * adapter reports for that day.
     */
    private void scrollToDate(List<Calendar> dates) {
        selectedDate = dates.get(0);

        int index = historyAdapter.indexOfDate(selectedDate);
        scrollToPosition(layoutManager, binding.recyclerView, index);
    }

    /**
     * Calls both scroll methods. scrollToPositionWithOffset with offset 0 pins the target row to
     * the top, whereas scrollToPosition alone only brings the row into view.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int index) {
        recyclerView.scrollToPosition(index);
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * Result callback for the remark launcher; it receives the null that parseResult always
     * returns.
     */
    private static void ignoreValue(Object ignored) {
        // results are handled in the contract's parseResult
    }

    /**
     * Builds the views, then loads the session before setAdapter, because historyAdapter only
     * exists after loadSession has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Title, export and back share one click handler that switches on the view id.
        binding.footerBinding.titleText.setOnClickListener(this::onViewClicked);
        binding.footerBinding.exportButton.setOnClickListener(this::onViewClicked);
        binding.footerBinding.backButton.setOnClickListener(this::onViewClicked);
        selectedDate = Calendar.getInstance();
        // Created before loadSession because loadSession feeds it days and decorations; picking a
        // day in it calls scrollToDate.
        dateFilter = new HistoryCalendarManager(this,
                        this::scrollToDate, Calendar.getInstance());

        // A missing extra falls back to id 0, and loadSession throws if that id has no session.
        loadSession(getIntent().getLongExtra("extra_name_session_id", 0L));
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(historyAdapter);

        // The title and the subtitle are both derived from the reading at the given adapter
        // position, formatted with ThermoUtils.dateFormat.
        dateAdapter = new StickyHeaderDecoration(this, LinearLayout.VERTICAL) {

            @Override
            public String getHeaderTitle(int pos) {

                HistoryRecord record = (HistoryRecord) historyAdapter.getItems().get(pos);
                return ThermoUtils.dateFormat.format((record).getTime());
            }


            @Override
            public String getSubtitle(int pos) {
                // Scans outward from pos in both directions while readings format to the same date
                // string, so the row asked about does not change the result. For example, readings
                // of 20.5, 22.0 and 19.8 on one day give a low of 19.8 and a high of 22.0, shown
                // as low/high.
                HistoryRecord record = (HistoryRecord) historyAdapter.getItems().get(pos);

                String date = ThermoUtils.dateFormat.format(record.getTime());
                float maxTemp = record.getTemperature();
                float minTemp = maxTemp;

                // Check forward
                for (int i = pos; i < historyAdapter.getItemCount(); i++) {
                    HistoryRecord nextItem = (HistoryRecord) historyAdapter.getItems().get(i);
                    if (!ThermoUtils.dateFormat.format(nextItem.getTime()).equals(date)) break;
                    // A running value equal to -128 is replaced by the next reading whatever the
                    // comparison gives; a -128 reading never becomes the low.
                    if (nextItem.getTemperature() > maxTemp || maxTemp == -128)
                        maxTemp = nextItem.getTemperature();
                    if (nextItem.getTemperature() != -128 && (nextItem.getTemperature() < minTemp || minTemp == -128))
                        minTemp = nextItem.getTemperature();
                }

                // Check backwards
                for (int i = pos; i >= 0; i--) {
                    HistoryRecord previousItem = (HistoryRecord) historyAdapter.getItems().get(i);
                    if (!ThermoUtils.dateFormat.format(previousItem.getTime()).equals(date))
                        break;
                    if (previousItem.getTemperature() > maxTemp || maxTemp == -128)
                        maxTemp = previousItem.getTemperature();
                    if (previousItem.getTemperature() != -128 && (previousItem.getTemperature() < minTemp || minTemp == -128))
                        minTemp = previousItem.getTemperature();
                }

                // Both values are formatted with session.getTempCail() and joined in the app
                // locale, low first.
                return String.format(application.getLocale(),
                        "%s/%s°",
                        ThermoUtils.formatTwoDecimalsWithUnit(minTemp, session.getTempCail()),
                        ThermoUtils.formatTwoDecimalsWithUnit(maxTemp, session.getTempCail()));
            }

        };
        // onItemClick opens the remark screen for the tapped row; onChildClick selects that row's
        // day in the calendar and then refreshes the calendar.
        selectionHelper = new RecyclerTapListener(binding.recyclerView, dateAdapter) {

            @Override
            public void onItemClick(int position) {
                // remarkLauncher is assigned later in onCreate, but taps can only arrive after
                // onCreate has returned, so it is set by then.
                remarkLauncher.launch(position);

            }

            @Override
            public void onChildClick(int position) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((HistoryRecord) historyAdapter.getItems().get(position)).getTime());
                dateFilter.selectDate(calendar);
                dateFilter.refresh();
            }
        };
        // The decoration draws the headers, and the touch listener built over it handles taps on
        // the same RecyclerView.
        binding.recyclerView.addOnItemTouchListener(selectionHelper);
        binding.recyclerView.addItemDecoration(dateAdapter);
        // A null or empty description hides the remark line instead of showing blank text.
        if (this.session.getDescribe() != null && !this.session.getDescribe().isEmpty())
            binding.footerBinding.remarkText.setText(session.getDescribe());
        else
            binding.footerBinding.remarkText.setVisibility(View.GONE);

        // Only this device type gets a numbered sensor label and the chooser; any other type shows
        // the plain label and hides the arrow.
        if (this.session.getDeviceType() == 64515) {
            // getExtra() true labels the session as sensor #2, the same flag the chooser uses for
            // its highlight.
            if (this.session.getExtra())
                binding.footerBinding.sensorText.setText(String.format(application.getLocale(), "%s #2", getString(R.string.sensor)));
            else
                binding.footerBinding.sensorText.setText(String.format(application.getLocale(), "%s #1", getString(R.string.sensor)));
            binding.footerBinding.sensorText.setOnClickListener(this::showSensorChooseDialog);
            binding.footerBinding.actionView.setOnClickListener(this::showSensorChooseDialog);
        } else {
            binding.footerBinding.sensorText.setText(getString(R.string.sensor));
            binding.footerBinding.actionView.setVisibility(View.GONE);
        }
        // The input is the row position and the output is unused, because parseResult does the
        // work. registerForActivityResult has to be called before the activity reaches STARTED, so
        // the call stays in onCreate.
        remarkLauncher = registerForActivityResult(new ActivityResultContract() {

            @Override
            public Intent createIntent(Context context, Object params) {
                return buildRemarkIntent(context, (Integer) params);
            }

            @Override
            public Object parseResult(int resultCode, Intent result) {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK that carries no data is ignored.
                    if (result == null) return null;

                    // The remark screen returns the row, the reading's time and whether a remark
                    // now exists; the calendar marker for that time's day is then added or removed
                    // to match.
                    int position = result.getIntExtra("extra_name_history_position", 0);
                    long date = result.getLongExtra("extra_name_history_time", 0);
                    boolean hasRemark = result.getBooleanExtra("extra_name_history_have_remark", false);
                    Calendar dateMark = Calendar.getInstance();
                    dateMark.setTimeInMillis(date);
                    if (hasRemark){
                        dateFilter.addMarker(dateMark);
                    }else{
                        dateFilter.removeMarker(dateMark);
                    }

                    // Only the edited row is rebound; the session is not reloaded.
                    historyAdapter.notifyItemChanged(position);
                }
                return null;
            }

            // Sends the row position, which comes back in the result, and the record id read from
            // historyList at that position.
            public Intent buildRemarkIntent(Context context, Integer params) {
                Intent intent = new Intent(HistoryFormActivity.this, HistoryRemarkActivity.class);
                intent.putExtra("extra_name_history_position", params);
                intent.putExtra("extra_name_history_id", ((HistoryRecord) historyList.get(params)).getRecordId());
                return intent;
            }

        }, it -> ignoreValue(it));
    }

    /**
     * Switching on resource ids needs the lint suppression because ids are not constants in
     * library modules.
     */
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            // sessionId is updated by loadSession on a sensor switch, so the export opens for the
            // session currently shown.
            case R.id.exportButton:
                Intent intent = new Intent(this, HistoryExportActivity.class);
                intent.putExtra("extra_name_session_id", sessionId);
                startActivity(intent);
                break;
            // A title tap jumps back to the first reading.
            case R.id.titleText:
                binding.recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Shows a popup for choosing sensor #1 or #2, dropped down from the footer.
     */
    public void showSensorChooseDialog(View attach) {
        // The arrow shows the expanded icon while the popup is open, and resetArrowIcon restores
        // it on dismiss.
        binding.footerBinding.actionView.setImageResource(R.drawable.ic_expand_more_white);
        View popupView = LayoutInflater.from(this).inflate(R.layout.sensor_choose_dialog, null, false);
        // The popup height is the root height minus the footer height, e.g. 1920 minus 160 gives
        // 1760 px, so the popup spans everything except the footer.
        int popupWindowHeight = binding.getRoot().getHeight() - binding.footerBinding.getRoot().getHeight();

        // The last argument makes the popup focusable; together with the background drawable set
        // below, touches outside the popup dismiss it.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupWindowHeight, true);
        TextView textViewSensorOne = popupView.findViewById(R.id.sensor_one_text);
        TextView textViewSensorTwo = popupView.findViewById(R.id.sensor_two_text);
        // The current sensor is highlighted from session.getExtra(), the same flag used for the
        // footer label.
        if (this.session.getExtra()) {
            textViewSensorTwo.setTextColor(ContextCompat.getColor(this, R.color.purple));
            textViewSensorOne.setTextColor(ContextCompat.getColor(this, R.color.black_two));
        } else {
            textViewSensorOne.setTextColor(ContextCompat.getColor(this, R.color.purple));
            textViewSensorTwo.setTextColor(ContextCompat.getColor(this, R.color.black_two));
        }
        textViewSensorOne.setOnClickListener((View v) -> selectSensorOne(textViewSensorOne, textViewSensorTwo, popupWindow, v));
        textViewSensorTwo.setOnClickListener((View v) -> selectSensorTwo(textViewSensorTwo, textViewSensorOne, popupWindow, v));
        popupWindow.setContentView(popupView);

        popupWindow.setAnimationStyle(android.R.style.Animation_Activity);

        // With overlap turned off, the popup is placed beside the footer anchor instead of
        // covering it.
        PopupWindowCompat.setOverlapAnchor(popupWindow, false);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, 2131230870));
        PopupWindowCompat.showAsDropDown(popupWindow, binding.footerBinding.getRoot(), 0, 0, 0);

        // This listener runs whether the popup closes through a sensor choice or through an
        // outside touch.
        popupWindow.setOnDismissListener(this::resetArrowIcon);
    }

    /**
     * Reloads using device.getSessionId() as the session id, then reattaches, because loadSession
     * builds a new adapter. With fewer than two readings the old adapter is reattached.
     */
    private void selectSensorOne(TextView textViewSensorOne, TextView textViewSensorTwo, PopupWindow popupWindow, View v) {
        textViewSensorOne.setTextColor(ContextCompat.getColor(this, R.color.purple));
        textViewSensorTwo.setTextColor(ContextCompat.getColor(this, R.color.black_two));
        binding.footerBinding.sensorText.setText(String.format(application.getLocale(), "%s #1", getString(R.string.sensor)));
        // Dismissing first also fires resetArrowIcon before the reload starts.
        popupWindow.dismiss();
        loadSession(device.getSessionId());
        binding.recyclerView.setAdapter(historyAdapter);
    }

    /**
     * Same as selectSensorOne but with device.getExtraSessionId() as the session id.
     */
    private void selectSensorTwo(TextView textViewSensorTwo, TextView textViewSensorOne, PopupWindow popupWindow, View v) {
        textViewSensorTwo.setTextColor(ContextCompat.getColor(this, R.color.purple));
        textViewSensorOne.setTextColor(ContextCompat.getColor(this, R.color.black_two));
        binding.footerBinding.sensorText.setText(String.format(application.getLocale(), "%s #2", getString(R.string.sensor)));
        popupWindow.dismiss();
        loadSession(device.getExtraSessionId());
        binding.recyclerView.setAdapter(historyAdapter);
    }

    /**
     * Dismiss listener that returns the arrow to its collapsed icon.
     */
    private void resetArrowIcon() {
        binding.footerBinding.actionView.setImageResource(R.drawable.ic_expand_less_gray);
    }
}
