/*
 * Shows one data logger either as a live view of its current recording session or as a setup form
 * for starting a new one, picking the view in onCreate from the device's state bits and the stored
 * session's status. The setup form gathers interval, duration, start time and threshold ranges
 * into draft records through picker callbacks, then openTargetSettings writes them to the logger
 * over BLE and adopts the draft as the session. The session view shows progress, elapsed time,
 * thresholds and status, and can refresh over BLE, open history or reset the session.
 * showSetupView must run before any setup control is used, because it creates the draft records
 * those controls fill.
 */
package com.fenravel.thermoplus.logger;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.DateTimeChooseActivity;
import com.fenravel.thermoplus.history.HistorySyncActivity;

import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.ble.DeviceConfigWriter;
import app.ble.LoggerStatusReader;
import app.ble.RecordCallback;
import app.ble.SampleCallback;
import app.ble.ThermoConnector;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;
import text.TypefaceSpans;
import app.ui.binding.RouteLayoutBinding;
import app.ui.binding.SetupLayoutBinding;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.Locale;

import ui.picker.DateTimePickerDialog;
import ui.picker.NegativeRangePickerDialog;
import ui.picker.RangePickerDialog;
import wheel.dialog.WheelPickerDialog;

/**
 * Suppresses the lint check for Bluetooth calls that need a runtime permission; no permission
 * check appears before the BLE calls made in this class.
 */
@SuppressLint("MissingPermission")
public class LoggerRouteActivity extends BasePermissionActivity {
    /**
     * Completed fraction of the session, from 0 to 1, shown with two decimals, so 0.4567 is
     * displayed as "45.67%".
     */
    private float progress;
    /**
     * Logging interval in milliseconds, one minute by default; the interval picker replaces it
     * with a whole number of minutes, and setup derives maxDuration and maxRecordCount from it.
     */
    private long loggingInterval = 60 * 1000L;

    /**
     * Default is 14400 records at one minute: 14400 × 60,000 = 864,000,000 ms, which is ten days;
     * the pickers and refreshSessionView recompute it.
     */
    private long maxDuration = 14400 * 60 * 1000L;
    /**
     * Unit labels loaded in onCreate; refreshSessionView finds them inside formatted durations to
     * place its text spans.
     */
    private String dayUnit, hourUnit, minuteUnit;


    // bit 3/2: humidity min/max set, bit 1/0: temperature min/max set
    private int targetThresholdBit;
    /**
     * Picker values for the setup form: temperature uses -21 to mean unset and humidity uses -1,
     * and openTargetSettings copies all four into the draft whatever the bits say.
     */
    private float targetTempMin, targetTempMax, targetHumidityMin, targetHumidityMax;

    /**
     * Both layouts are inflated once in onCreate, and the activity moves between them with
     * setContentView, so view state and listeners survive each switch.
     */
    private RouteLayoutBinding routeBinding;
    private SetupLayoutBinding setupBinding;
    private Animation loadingAnimation;

    /**
     * The stored session shown in the route view; it can be null, and startBleSync,
     * startSessionReset and a successful configuration replace it.
     */
    private DeviceRecord session;
    /**
     * Built by showSetupView and still null until then; the start-time result and
     * openTargetSettings both write into it.
     */
    private DeviceRecord draftSession;
    /**
     * Number of records the logger should keep: 14400, or 7200 when hasStateBit8000() is true,
     * unless the duration picker derives another count.
     */
    private int maxRecordCount;
    /**
     * Looked up from the MAC extra in onCreate and used without a null check everywhere after
     * that.
     */
    private Device device;

    /**
     * Created on first use by showIntervalPicker and reused afterwards, so its callbacks read the
     * field values current at each selection.
     */
    private WheelPickerDialog intervalPicker;
    /**
     * Created on first use; its confirm callback divides by loggingInterval, which is always at
     * least one minute here.
     */
    private DateTimePickerDialog durationPicker;
    /**
     * Both primary pickers are created in every onCreate, so their show methods never see null.
     */
    private NegativeRangePickerDialog tempPicker;
    private RangePickerDialog humidityPicker;
    private MyApplication app;

    /**
     * Opens the history screen for the device and, on RESULT_OK, recomputes the progress text.
     */
    private ActivityResultLauncher<Device> historyLauncher;
    /**
     * Opens the date-time chooser; the result is written into draftSession, so it is launched only
     * from the setup form.
     */
    private ActivityResultLauncher<Void> dateTimeLauncher;

    /**
     * Second threshold set, mirroring targetThresholdBit and its values, filled only when
     * hasStateBit8000() is true.
     */
    private int extraThresholdBit;
    private float extraTempMin, extraTempMax, extraHumidityMin, extraHumidityMax;

    /**
     * Loaded in onCreate only for hasStateBit8000() devices; showSetupView copies its types,
     * presets and calibration into extraDraftSession.
     */
    private SensorThresholds thresholds;//双探头设备,其中一组阈值
    /**
     * Second session record, loaded or adopted only for hasStateBit8000() devices;
     * updateThresholdText and the threshold listener read it.
     */
    private DeviceRecord extraSession;

    /**
     * Created only when hasStateBit8000() is true, and only the extra rows wired under that same
     * condition can show them.
     */
    private NegativeRangePickerDialog extraTempPicker;
    private RangePickerDialog extraHumidityPicker;
    /**
     * Stays null unless hasStateBit8000() is true, in which case it is passed that way to
     * DeviceConfigWriter.
     */
    private DeviceRecord extraDraftSession;

    /**
     * Maps session status codes 0 to 4 to their labels; any other value, such as -1 or 5, falls
     * back to empty_record_text.
     */
    public String getStatusText(int status) {
        return switch (status) {
            case 0 -> getString(R.string.setup_page_text);
            case 1 -> getString(R.string.wait_text);
            case 2 -> getString(R.string.run_text);
            case 3 -> getString(R.string.complete_text);
            case 4 -> getString(R.string.offline_record);
            default -> getString(R.string.empty_record_text);
        };
    }

    /**
     * Loads the device and session named by the intent, builds the pickers, picks the first view,
     * and registers the two result launchers. The launchers are registered during creation, before
     * the activity starts, and that is the order the result API requires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bindings exist before any view is chosen, because the branches below may call
        // updateStatusView or switch layouts right away.
        routeBinding = RouteLayoutBinding.inflate(getLayoutInflater());
        setupBinding = SetupLayoutBinding.inflate(getLayoutInflater());
        // The MAC placed by launchRoute; getDeviceBySerial must find a device for it, since device
        // is dereferenced on the next lines.
        String deviceAddress = getIntent().getStringExtra("extra_name_device_mac");

        app = (MyApplication) getApplication();
        device = app.getDeviceBySerial(deviceAddress);
        // When the extra is missing, the id is 0 and the lookup below may return null, which leads
        // to the null-session paths.
        long sessionId = getIntent().getLongExtra("extra_name_session_id", 0);

        session = app.getSessionById(sessionId);

        // Only hasStateBit8000() devices have a second sensor record and a second session to load.
        if (device.hasStateBit8000()) {
            thresholds = app.getSensorById(device.getExtraSensorId());
            extraSession = app.getSessionById(device.getExtraSessionId());
        }

        // Becomes -1 when there is no session; only the branch for devices without
        // hasStateBit1000() reads it.
        long currentSessionId = session == null ? -1 : session.getSessionID();
        dayUnit = getString(R.string.day_text);
        hourUnit = getString(R.string.hour_text);
        minuteUnit = getString(R.string.minute_unit_text);

        // Rotation that updateStatusView starts on the status icon for status 2.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_icon);

        // Confirming a range stores it and updates the threshold bits through updateHumidityText.
        humidityPicker = new RangePickerDialog(this) {
            @Override
            public void onConfirm(int min, int max) {
                updateHumidityText(min, max);
            }
        };
        // Confirming a range stores it and updates the threshold bits through updateTempText.
        tempPicker = new NegativeRangePickerDialog(this) {
            @Override
            public void onConfirm(int min, int max) {
                updateTempText(min, max);
            }
        };
        // Numbers the two sensors' threshold labels #1 and #2 in both layouts, and creates the
        // second pair of pickers.
        if (device.hasStateBit8000()) {
            routeBinding.tempThresholdLabel.setText(getString(R.string.temperature_threshold_label) + " #1");
            routeBinding.extraTempThresholdLabel.setText(getString(R.string.temperature_threshold_label) + " #2");
            setupBinding.thresholdLabel.setText(getString(R.string.temperature_threshold_label) + " #1");
            setupBinding.extraThresholdLabel.setText(getString(R.string.temperature_threshold_label) + " #2");

            extraTempPicker = new NegativeRangePickerDialog(this) {
                @Override
                public void onConfirm(int min, int max) {
                    updateExtraTempText(min, max);
                }
            };
            extraHumidityPicker = new RangePickerDialog(this) {
                @Override
                public void onConfirm(int min, int max) {
                    updateExtraHumidityText(min, max);
                }
            };
        }

        // Compound-state loggers with a non-zero session status are brought up to date from the
        // clock. Without a session they read the logger over BLE when getMagicNumber() is non-zero, and
        // show setup otherwise.
        if (device.hasStateBit1000()) {
            if (device.isCompoundState()) {
                // syncSessionState runs before showRouteView, so a session whose start or end time
                // has passed is shown with its updated status.
                if (session != null && session.getLoggerStatus() != 0) {
                    syncSessionState();
                    showRouteView();
                } else {
                    if (session == null) {
                        // With no session and a non-zero magic number, showRouteView sees the null
                        // session and starts startBleSync to read the logger.
                        if (device.getMagicNumber() != 0) {
                            showRouteView();
                        } else {
                            showSetupView();
                        }
                    } else if (session.getLoggerStatus() == 0) {
                        showSetupView();
                    } else {
                        showRouteView();
                    }
                }
            } else {
                // Other loggers go to setup without a session. With one, they show the stored
                // state, then connect and re-read it from the device.
                if (session == null) {
                    showSetupView();
                } else {
                    // The stored state is drawn first, so the screen has content while
                    // connectAndSync talks to the device.
                    showRouteView();
                    connectAndSync();
                }
            }
        } else {
            // Devices without hasStateBit1000() use a fixed 10-minute interval and 14400 records:
            // 14400 × 600,000 = 8,640,000,000 ms, which is 100 days.
            updateStatusView(2);
            loggingInterval = 600000L;
            maxRecordCount = 14400;
            maxDuration = maxRecordCount * loggingInterval;
            if (currentSessionId == -1) {
                progress = 0;
            } else {
                // Example: an id 3,000,000 ms after the start gives index 5, a current time
                // 6,000,000 ms after it gives total 10, and progress is 0.5, capped at 1. When
                // showRouteView reaches refreshSessionView, it recomputes progress from the
                // session.
                int index = (int) ((currentSessionId - device.getStartTime()) / loggingInterval);//当前在第几个点上
                int total = (int) ((System.currentTimeMillis() - device.getStartTime()) / loggingInterval);//当前时间总共可以设置的总点数
                progress = Math.min(index * 1.0f / total, 1.0f);
            }
            showRouteView();
        }

        // refreshSession ends the refresh spinner on every path, either directly or through
        // connectAndSync's callbacks.
        routeBinding.refreshLayout.setOnRefreshListener(this::refreshSession);

        // Passes the device MAC and its session id to the history screen; any result other than
        // RESULT_OK leaves the progress text unchanged.
        historyLauncher = registerForActivityResult(new ActivityResultContract<Device, Object>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Device device) {
                Intent intent = new Intent(context, HistorySyncActivity.class);
                intent.putExtra("extra_name_device_mac", device.getDeviceMac());
                intent.putExtra("extra_name_session_id", device.getSessionId());
                return intent;
            }

            @Override
            public Object parseResult(int resultCode, @Nullable Intent intent) {
                if (resultCode == RESULT_OK) {
                    progress = ThermoUtils.getProgress(session);
                    Locale locale = app.getLocale();
                    // Formats with the application's locale, while refreshSessionView uses
                    // Locale.US for the same text.
                    routeBinding.progressText.setText(String.format(locale, "%.2f%%", progress * 100.0f));
                }
                return null;
            }
        }, LoggerRouteActivity::ignoreHistoryInput);

        dateTimeLauncher = registerForActivityResult(new ActivityResultContract<Void, Object>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Void unused) {
                Intent intent = new Intent(context, DateTimeChooseActivity.class);
                return intent;
            }

            @Override
            public Object parseResult(int resultCode, @Nullable Intent intent) {
                // A missing extra defaults to the current time, which then counts as past by the
                // time of the comparison below.
                if (resultCode == RESULT_OK && intent != null) {
                    long timestamp = intent.getLongExtra("extra_date_time", System.currentTimeMillis());
                    // A past time is still stored as the start, but the label reads
                    // start_now_text. For example, a chosen time five minutes ago stores that time
                    // and shows "start now".
                    if (System.currentTimeMillis() > timestamp) {
                        draftSession.setStartTime(timestamp);
                        setupBinding.startTimeText.setText(R.string.start_now_text);
                    } else {
                        draftSession.setStartTime(timestamp);
                        setupBinding.startTimeText.setText(ThermoUtils.formatDateMinute(draftSession.getStartTime()));
                    }
                }
                return null;
            }
        }, LoggerRouteActivity::ignoreDateTimeInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Moves the stored status forward from the clock. The end time is start + interval × maximum
     * length, so a 60,000 ms interval with 1440 records ends 86,400,000 ms (one day) after the
     * start. Status 2 past the end becomes 3. Status 1 whose start has arrived becomes 2, or 3 if
     * the end has also passed. Other statuses are left alone, and the record is saved only when it
     * changes.
     */
    private void syncSessionState() {
        long endTime = session.getStartTime() + session.getLoggerInterval() * session.getPLogMaxLen();
        if (session.getLoggerStatus() == 2) {
            if (System.currentTimeMillis() > endTime) {
                session.setLoggerStatus(3);
                app.updateSession(session);
            }
        } else if (session.getLoggerStatus() == 1) {
            if (System.currentTimeMillis() >= session.getStartTime()) {
                if (System.currentTimeMillis() > endTime) {
                    session.setLoggerStatus(3);
                } else {
                    session.setLoggerStatus(2);
                }
                app.updateSession(session);
            }
        }
    }

    /**
     * Pull-to-refresh handler: hasStateBit1000() devices are re-read over BLE, and all others have
     * nothing to fetch.
     */
    private void refreshSession() {
        if (device.hasStateBit1000()) {
            connectAndSync();
        } else {
            routeBinding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * With no session, only the layout is set and startBleSync is started; its callback creates
     * the session and calls this method again, and that second call draws the data and attaches
     * the button listeners.
     */
    private void showRouteView() {
        setContentView(routeBinding.getRoot());
        if (session == null) {
            startBleSync();
            return;
        }
        refreshSessionView();
        routeBinding.historyButton.setOnClickListener(this::openHistory);
        routeBinding.backButton.setOnClickListener(this::onBackClick);
        routeBinding.actionButton.setOnClickListener(this::onMenuClick);
        // The second sensor block is visible only for hasStateBit8000() devices.
        if (!device.hasStateBit8000()) {
            routeBinding.extraSensorLayout.setVisibility(View.GONE);
        } else {
            routeBinding.extraSensorLayout.setVisibility(View.VISIBLE);
        }
        updateStatusView(session.getLoggerStatus());
    }

    /**
     * Redraws every route field from session and device. It needs a non-null session, and
     * hasStateBit8000() devices also need extraSession for the threshold rows.
     */
    private void refreshSessionView() {
        progress = ThermoUtils.getProgress(session);
        routeBinding.progressText.setText(String.format(Locale.US, "%.2f%%", progress * 100.0f));
        long runningDuration;
        if (device.hasStateBit1000()) {
            // Example: a 300,000 ms interval with 2000 records gives maxDuration 600,000,000 ms,
            // and the elapsed time shown stops at that value once the session is over.
            maxDuration = session.getLoggerInterval() * session.getPLogMaxLen();
            runningDuration = Math.min(System.currentTimeMillis() - session.getStartTime(), maxDuration);
            routeBinding.elapsedHint.setVisibility(View.INVISIBLE);
        } else {
            // Without hasStateBit1000(), the length assumes 14400 records, and the elapsed time
            // counts from the device's start time with no cap.
            maxDuration = session.getLoggerInterval() * 14400L;
            runningDuration = System.currentTimeMillis() - device.getStartTime();
            routeBinding.elapsedHint.setVisibility(View.VISIBLE);
        }

        // The formatted duration must contain all three unit labels, because a missing one makes
        // indexOf return -1 and setSpan rejects a negative index.
        String durationValue = ThermoUtils.formatDuration(runningDuration, dayUnit, hourUnit, minuteUnit);
        SpannableString spannableString = new SpannableString(durationValue);
        // Each span covers a single character starting where a unit label begins, and sets it to
        // 14 density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), durationValue.indexOf(dayUnit), durationValue.indexOf(dayUnit) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), durationValue.indexOf(hourUnit), durationValue.indexOf(hourUnit) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), durationValue.indexOf(minuteUnit), durationValue.indexOf(minuteUnit) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.orbitron_semibold);
        typeface = Typeface.create(typeface, Typeface.BOLD);
        // The bold Orbitron spans over the digit runs between the units are applied only on API 28
        // and later; older versions keep the default font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableString.setSpan(TypefaceSpans.create(typeface), 0, durationValue.indexOf(dayUnit), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(TypefaceSpans.create(typeface), durationValue.indexOf(dayUnit) + 1, durationValue.indexOf(hourUnit), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(TypefaceSpans.create(typeface), durationValue.indexOf(hourUnit) + 1, durationValue.indexOf(minuteUnit), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        routeBinding.durationText.setText(spannableString);
        routeBinding.statusText.setText(getStatusText(session.getLoggerStatus()));

        routeBinding.startTimeText.setText(ThermoUtils.formatDateMinute(session.getStartTime()));
        // The interval is shown in whole minutes, so 90,000 ms is shown as 1.
        routeBinding.intervalText.setText(String.format(Locale.US, "%d %s", session.getLoggerInterval() / 60000L, getString(R.string.minute_text)));

        // Holds the formatted maxDuration, not a record count.
        String recordCount = ThermoUtils.formatDuration(maxDuration, dayUnit, hourUnit, minuteUnit);
        routeBinding.maxDurationText.setText(recordCount);

        updateThresholdText();

        updateStatusView(session.getLoggerStatus());
    }

    /**
     * Each range is shown as its low value, "~", then its high value, with not_set_text for a
     * missing side, or a single not_set_text when neither side is set.
     */
    private void updateThresholdText() {
        // Devices without hasStateBit1000() have no thresholds, so the rows, label and dividers
        // are hidden.
        if (!device.hasStateBit1000()) {
            routeBinding.tempThresholdRow.setVisibility(View.GONE);
            routeBinding.humidityThresholdRow.setVisibility(View.GONE);
            routeBinding.tempThresholdLabel.setVisibility(View.GONE);
            routeBinding.thresholdDivider.setVisibility(View.GONE);
            routeBinding.humidityDivider.setVisibility(View.GONE);
            return;
        }
        if (session.haveThresholdDownTemp() || session.haveThresholdUpTemp()) {
            StringBuilder stringBuilder = new StringBuilder();
            if (session.haveThresholdDownTemp()) {
                stringBuilder.append(ThermoUtils.formatTemperatureWithUnit(session.getThresholdDownTemp()));
            } else {
                stringBuilder.append(getString(R.string.not_set_text));
            }
            stringBuilder.append("~");
            if (session.haveThresholdUpTemp()) {
                stringBuilder.append(ThermoUtils.formatTemperatureWithUnit(session.getThresholdUpTemp()));
            } else {
                stringBuilder.append(getString(R.string.not_set_text));
            }
            routeBinding.tempThresholdText.setText(stringBuilder.toString());
        } else {
            routeBinding.tempThresholdText.setText(R.string.not_set_text);
        }
        if (session.haveThresholdDownHumidity() || session.haveThresholdUpHumidity()) {
            StringBuilder stringBuilder = new StringBuilder();
            if (session.haveThresholdDownHumidity()) {
                // Humidity is rounded to a whole percent, so 45.6 is shown as "46%".
                stringBuilder.append(Math.round(session.getThresholdDownHumidity()));
                stringBuilder.append("%");
            } else {
                stringBuilder.append(getString(R.string.not_set_text));
            }
            stringBuilder.append("~");
            if (session.haveThresholdUpHumidity()) {
                stringBuilder.append(Math.round(session.getThresholdUpHumidity()));
                stringBuilder.append("%");
            } else {
                stringBuilder.append(getString(R.string.not_set_text));
            }
            routeBinding.humidityThresholdText.setText(stringBuilder.toString());
        } else {
            routeBinding.humidityThresholdText.setText(R.string.not_set_text);
        }
        // For hasStateBit8000() devices, the same formatting is repeated for extraSession.
        if (device.hasStateBit8000()) {
            if (extraSession.haveThresholdDownTemp() || extraSession.haveThresholdUpTemp()) {
                StringBuilder stringBuilder = new StringBuilder();
                if (extraSession.haveThresholdDownTemp()) {
                    stringBuilder.append(ThermoUtils.formatTemperatureWithUnit(extraSession.getThresholdDownTemp()));
                } else {
                    stringBuilder.append(getString(R.string.not_set_text));
                }
                stringBuilder.append("~");
                if (extraSession.haveThresholdUpTemp()) {
                    stringBuilder.append(ThermoUtils.formatTemperatureWithUnit(extraSession.getThresholdUpTemp()));
                } else {
                    stringBuilder.append(getString(R.string.not_set_text));
                }
                routeBinding.extraTempThresholdText.setText(stringBuilder.toString());
            } else {
                routeBinding.extraTempThresholdText.setText(R.string.not_set_text);
            }
            if (extraSession.haveThresholdDownHumidity() || extraSession.haveThresholdUpHumidity()) {
                StringBuilder stringBuilder = new StringBuilder();
                if (extraSession.haveThresholdDownHumidity()) {
                    stringBuilder.append(Math.round(extraSession.getThresholdDownHumidity()));
                    stringBuilder.append("%");
                } else {
                    stringBuilder.append(getString(R.string.not_set_text));
                }
                stringBuilder.append("~");
                if (extraSession.haveThresholdUpHumidity()) {
                    stringBuilder.append(Math.round(extraSession.getThresholdUpHumidity()));
                    stringBuilder.append("%");
                } else {
                    stringBuilder.append(getString(R.string.not_set_text));
                }
                routeBinding.extraHumidityThresholdText.setText(stringBuilder.toString());
            } else {
                routeBinding.extraHumidityThresholdText.setText(R.string.not_set_text);
            }
        }
    }

    /**
     * Statuses 1 and 2 share the animated logo and an action button whose label depends on
     * hasStateBit1000(), but only status 2 runs the rotation. Statuses 3 and 4 get static icons
     * and the stop label. Any other status changes only the text.
     */
    private void updateStatusView(int status) {
        routeBinding.statusText.setText(getStatusText(status));

        if (status == 2 || status == 1) {
            routeBinding.statusIcon.setImageResource(R.drawable.icon_logo_animation);
            if (device.hasStateBit1000()) {
                routeBinding.actionButton.setBackgroundResource(R.drawable.button_clear);
                routeBinding.actionButton.setText(R.string.terminate_text);
            } else {
                routeBinding.actionButton.setBackgroundResource(R.drawable.button_start);
                routeBinding.actionButton.setText(R.string.stop_text);
            }
            if (status == 2) {
                routeBinding.statusIcon.startAnimation(loadingAnimation);
            } else {
                // Clearing the animation stops a rotation left over from an earlier status 2.
                routeBinding.statusIcon.setAnimation(null);
            }
        } else if (status == 3) {
            routeBinding.statusIcon.setAnimation(null);
            routeBinding.statusIcon.setImageResource(R.drawable.icon_logo);
            routeBinding.actionButton.setBackgroundResource(R.drawable.button_start);
            routeBinding.actionButton.setText(R.string.stop_text);
        } else if (status == 4) {
            routeBinding.statusIcon.setAnimation(null);
            routeBinding.statusIcon.setImageResource(R.drawable.icon_logo_stop);
            routeBinding.actionButton.setBackgroundResource(R.drawable.button_start);
            routeBinding.actionButton.setText(R.string.stop_text);
        }
    }

    private void openHistory(View view) {
        historyLauncher.launch(device);
    }

    /**
     * For hasStateBit1000() devices, an active session (status 1 or 2) offers a reset through
     * startSessionReset, and any other status offers a return to the setup form. Other devices
     * always offer a reset. Every dialog has the same title and a cancel button.
     */
    private void onMenuClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        if (device.hasStateBit1000()) {
            if (session.getLoggerStatus() == 2 || session.getLoggerStatus() == 1) {
                builder.setTitle(R.string.terminate_dialog_title);
                builder.setMessage(R.string.reset_dialog_content);
                builder.setPositiveButton(R.string.reset_text, this::onResetPromptConfirm);
            } else {
                builder.setTitle(R.string.terminate_dialog_title);
                builder.setMessage(R.string.discard_dialog_content);
                builder.setPositiveButton(R.string.reset_text, this::onSetupPromptConfirm);
            }
        } else {
            builder.setTitle(R.string.terminate_dialog_title);
            builder.setMessage(R.string.discard_dialog_content);
            builder.setPositiveButton(R.string.reset_text, this::onResetPromptRetry);
        }
        builder.setNegativeButton(R.string.cancel_text, LoggerRouteActivity::onDialogDismiss);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void onResetPromptRetry(DialogInterface dialog, int which) {
        dialog.dismiss();
        startSessionReset();
    }

    private void onSetupPromptConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        showSetupView();
    }

    private void onResetPromptConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        startSessionReset();
    }

    /**
     * Static because it only needs the dialog it dismisses.
     */
    private static void onDialogDismiss(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Builds a new draft with start time 0, copying the device's temperatures, names, presets,
     * offsets and link id. If no start time is picked, the 0 stays, and openTargetSettings treats
     * it as already started (status 2).
     */
    private void showSetupView() {
        draftSession = new DeviceRecord(0, device.getHighestTemp(), device.getHighestTempTime(), device.getLowestTemp(), device.getLowestTempTime(), device.getTempType(), device.getName(), device.getLocationName(), device.getPresetHighest(), device.getPresetLowest(), device.getImgName(), device.getDeviceType());
        draftSession.setDescribe(String.format(Locale.US, "PLog 设备会话变更(用户触发) %s", ThermoUtils.dateTimeFormat.format(System.currentTimeMillis())));
        draftSession.setHumidityCali(device.getHumidityOffset());
        draftSession.setTempCail(device.getTempOffset());
        draftSession.setLinkDeviceId(device.getDeviceId());
        // For hasStateBit8000() devices, the second draft starts as a copy of the first and then
        // takes the types, presets and calibration from thresholds, which onCreate loaded for
        // these devices.
        if (device.hasStateBit8000()) {
            extraDraftSession = new DeviceRecord();
            extraDraftSession.sync(draftSession);
            extraDraftSession.setExtra(true);
            extraDraftSession.setTempType(thresholds.getTempType());
            extraDraftSession.setHumidityType(thresholds.getHumidityType());
            extraDraftSession.setPresetLowest(thresholds.getPresetLowest());
            extraDraftSession.setPresetHighest(thresholds.getPresetHighest());
            extraDraftSession.setPresetLowestHumidity(thresholds.getPresetHighestHumidity());
            extraDraftSession.setPresetHighestHumidity(thresholds.getPresetLowestHumidity());
            extraDraftSession.setTempCail(thresholds.getTempCail());
            extraDraftSession.setHumidityCali(thresholds.getHumidityCali());
        }
        setContentView(setupBinding.getRoot());

        if (!device.hasStateBit8000()) {
            // The default duration is 14400 × loggingInterval, or half of it for hasStateBit8000()
            // devices: at one minute that is 864,000,000 ms, or 432,000,000 ms.
            setupBinding.durationText.setText(formatDuration(14400 * loggingInterval));
        } else {
            setupBinding.durationText.setText(formatDuration(14400 * loggingInterval / 2));
        }
        setupBinding.startTimeText.setText(R.string.start_now_text);


        setupBinding.intervalText.setText(String.format(Locale.US, "%d %s", loggingInterval / 60000L, getString(R.string.minute_text)));
        // The temperature rows are wired only when hasStateBit1() is true, and the humidity rows
        // only when hasStateBit2() is true; otherwise the primary row is hidden.
        if (!device.hasStateBit1()) {
            setupBinding.tempRow.setVisibility(View.GONE);
        } else {
            setupBinding.tempText.setText(R.string.not_set_text);
            setupBinding.tempRow.setOnClickListener(this::showTempPicker);
            if (device.hasStateBit8000()) {
                setupBinding.extraTempText.setText(R.string.not_set_text);
                setupBinding.extraTempRow.setOnClickListener(this::showExtraTempPicker);
            }
        }
        if (!device.hasStateBit2()) {
            setupBinding.humidityRow.setVisibility(View.GONE);
        } else {
            setupBinding.humidityText.setText(R.string.not_set_text);
            setupBinding.humidityRow.setOnClickListener(this::showHumidityPicker);
            if (device.hasStateBit8000()) {
                setupBinding.extraHumidityText.setText(R.string.not_set_text);
                setupBinding.extraHumidityRow.setOnClickListener(this::showExtraHumidityPicker);
            }
        }
        // Sets the record count to match the halved default duration shown above: 7200 records for
        // hasStateBit8000() devices, 14400 otherwise.
        if (device.hasStateBit8000()) {
            maxRecordCount = 7200;
        } else {
            maxRecordCount = 14400;
        }
        setupBinding.backButton.setOnClickListener(this::onBackClick);
        setupBinding.intervalRow.setOnClickListener(this::showIntervalPicker);
        setupBinding.startTimeRow.setOnClickListener(this::openDateTimePicker);
        setupBinding.durationRow.setOnClickListener(this::showDurationPicker);
        setupBinding.startButton.setOnClickListener(this::openTargetSettings);
        if (!device.hasStateBit8000()) {
            setupBinding.extraSensorLayout.setVisibility(View.GONE);
            setupBinding.thresholdLabel.setText(getString(R.string.temperature_threshold_label));
        } else {
            setupBinding.extraSensorLayout.setVisibility(View.VISIBLE);
            setupBinding.extraThresholdLabel.setText(getString(R.string.temperature_threshold_label) + " #2");
        }
    }

    /**
     * Formats with single-letter units and returns the literal "0D0H0M" for a zero duration,
     * without calling the formatter.
     */
    private String formatDuration(long duration) {
        if (duration == 0) {
            return "0D0H0M";
        } else {
            return ThermoUtils.formatDuration(duration, "D", "H", "M");
        }
    }

    /**
     * Connects and reads the logger's state, then matches the stored session to it. Status 0 sends
     * the user to the setup form; any other status creates or updates the session and shows the
     * route view. UI work is posted with runOnUiThread.
     */
    private void startBleSync() {
        bluetoothGatt = LoggerStatusReader.connectAndReadLogger(device, this, new RecordCallback() {
            @Override
            public void onCount(int count) {

            }

            @Override
            public void onRecord(int status, long deviceTime, long intervalMs, int recordCount, int currentCount, int realRecordCount, int totalRecord, int workingFlag) {
                if (status == 0) {
                    runOnUiThread(this::showSetup);
                } else {
                    // deviceTime is in seconds from device.getStartTime(). For example, deviceTime
                    // 3600 gives a start one hour after that base.
                    long loggerStartTime = device.getStartTime() + deviceTime * 1000;
                    // The device's recorded session id decides which stored session the logger's
                    // data is compared with.
                    session = MyApplication.getInstance().getSessionById(device.getSessionId());
                    if (session == null) {
                        session = createNewSession(loggerStartTime);
                        MyApplication.getInstance().insertSession(session);
                    } else {
                        // a start time more than a minute later means the logger began a new session
                        if (loggerStartTime > session.getStartTime()) {
                            // Example: a stored start of 10:00:00 and a logger start of 10:00:45
                            // differ by 45,000 ms, so the session is kept and its start is moved.
                            // A logger start of 10:05:00 differs by 300,000 ms, so a new session
                            // is inserted. A logger start earlier than the stored one never
                            // creates a new session.
                            if (loggerStartTime - session.getStartTime() > 60000L) {
                                session = createNewSession(loggerStartTime);
                                MyApplication.getInstance().insertSession(session);
                            }
                        }
                        session.setLoggerInterval(intervalMs);
                        //避免初始状态的会话实际会话元素数量不一致,保存最小的值
                        if (status == 4) {
                            session.setPLogMaxLen(Math.min(currentCount, recordCount));
                        }
                        session.setStartTime(loggerStartTime);
                    }
                    // Copies realRecordCount as it stands into setErrLoggerCount.
                    session.setErrLoggerCount(realRecordCount);
                    // Applies to both new and existing sessions: status 4 keeps the smaller count,
                    // so currentCount 500 and recordCount 14400 give 500.
                    session.setPLogMaxLen(status == 4 ? Math.min(currentCount, recordCount) : recordCount);
                    session.setLoggerStatus(status);
                    session.setLoggerInterval(intervalMs);
                    MyApplication.getInstance().updateSession(session);
                    // Points the device at the session used here, so later lookups by its session
                    // id find this record.
                    device.setSessionId(session.getSessionID());
                    MyApplication.getInstance().updateDeviceAsync(device);
                    AppLogger.debug("LoggerRouteActivity", String.format(Locale.US, "onCharacteristicChanged: update start:%s mac:%s interval:%d max:%d", ThermoUtils.dateTimeFormat.format(loggerStartTime), device.getDeviceMac(), session.getLoggerInterval(), session.getPLogMaxLen()));
                    runOnUiThread(this::showRoute);
                }
                // Posted after showSetup or showRoute, so the status update runs after the view
                // switch.
                runOnUiThread(() -> this.showStatus(status));
            }

            private void showSetup() {
                showSetupView();
            }

            private void showRoute() {
                LoggerRouteActivity.this.showRouteView();
            }

            private void showStatus(int status) {
                LoggerRouteActivity.this.updateStatusView(status);
            }
        });
    }

    /**
     * Connects to the device, queues the read commands, and updates session and extraSession from
     * the replies. The success callback then picks the view by the updated status.
     */
    private void connectAndSync() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, the spinner stops and the user is asked to enable it; nothing
        // retries afterwards.
        if (!adapter.isEnabled()) {
            routeBinding.refreshLayout.setRefreshing(false);
            ThermoUtils.requestBluetoothEnable(this);
        } else {
            // getRemoteDevice needs a valid Bluetooth address string, so device.getShortName()
            // must hold one.
            BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getShortName());
            final CommandSession task = new CommandSession(this, 10L);
            // The time packet is queued first, but only for hasStateBit2000() devices.
            if (device.hasStateBit2000()) {
                task.enqueue(BaseThermoPlusAction.buildTimePacket());
            }
            // Keeps the order: the first single-byte command, then the transform built from
            // session and device, then the second command.
            if (device.hasStateBit1000()) {
                task.enqueue(new byte[]{52});
                task.setTransform(new CommandSession.SecureTransform(session, device));
                task.enqueue(new byte[]{53});
            }
            task.setLoggerListener(new LoggerStatusReader.LoggerStatusHandler(session, device));
            // Replies flagged isExtra go to extraSession and are dropped when it is null; all
            // other replies overwrite the primary session's bit and four limits, and each change
            // is saved.
            task.setThresholdListener(new SampleCallback() {
                @Override
                public void onSample(int thresholdBit, float tempLow, float tempHigh, float humidityLow, float humidityHigh, boolean isExtra) {
                    AppLogger.debug("LoggerRouteActivity", String.format(Locale.US, "onThresholdRange: bit:%s min temp:%.2f, max temp:%.2f, min humidity:%.2f, max humidity:%.2f, isExtra:%s", Integer.toBinaryString(thresholdBit), tempLow, tempHigh, humidityLow, humidityHigh, isExtra));
                    if (isExtra) {
                        if (extraSession == null) {
                            return;
                        }
                        extraSession.setThresholdBit(thresholdBit);
                        extraSession.setThresholdDownTemp(tempLow);
                        extraSession.setThresholdUpTemp(tempHigh);
                        extraSession.setThresholdDownHumidity(humidityLow);
                        extraSession.setThresholdUpHumidity(humidityHigh);
                        app.updateSession(extraSession);
                    } else {
                        session.setThresholdBit(thresholdBit);
                        session.setThresholdDownTemp(tempLow);
                        session.setThresholdUpTemp(tempHigh);
                        session.setThresholdDownHumidity(humidityLow);
                        session.setThresholdUpHumidity(humidityHigh);
                        app.updateSession(session);
                    }
                }
            });
            task.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
                @Override
                public void onSuccess() {
                    // A status that the logger handler leaves at 0 sends the user to the setup
                    // form; any other status redraws the route view.
                    if (session.getLoggerStatus() == 0) {
                        showSetupView();
                    } else {
                        showRouteView();
                    }
                    routeBinding.refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure() {
                    routeBinding.refreshLayout.setRefreshing(false);
                }

                @Override
                public void onData(byte[] data) {
                }
            });
            task.showDialog();
        }
    }

    /**
     * Connects with the current session. On success, hasStateBit1000() devices only redraw; all
     * others get a new session that starts now. The record is inserted before its id is read and
     * stored on the device, then it becomes the shown session.
     */
    private void startSessionReset() {
        bluetoothGatt = ThermoConnector.connectThermo(this, device, session, new ThermoConnector.ConnectListener() {
            @Override
            public void onFailure() {
                // Failure shows a toast and leaves the session and view unchanged.
                Toast.makeText(LoggerRouteActivity.this, R.string.toast_message_database_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                runOnUiThread(this::handleConnected);
            }

            private void handleConnected() {
                Device data = device;
                if (data.hasStateBit1000()) {
                    refreshSessionView();
                    return;
                }
                DeviceRecord reset_session = new DeviceRecord(System.currentTimeMillis(), data.getHighestTemp(), data.getHighestTempTime(), data.getLowestTemp(), data.getLowestTempTime(), data.getTempType(), data.getName(), data.getLocationName(), data.getPresetHighest(), data.getPresetLowest(), data.getImgName(), data.getDeviceType());
                reset_session.setDescribe(String.format(Locale.US, "非PLog设备手动重置：%s", ThermoUtils.dateTimeFormat.format(reset_session.getStartTime())));
                reset_session.setHumidityCali(data.getHumidityOffset());
                reset_session.setTempCail(data.getTempOffset());
                reset_session.setLinkDeviceId(data.getDeviceId());
                app.insertSession(reset_session);
                data.setSessionId(reset_session.getSessionID());
                app.updateDeviceAsync(data);
                session = reset_session;
                refreshSessionView();
            }
        });
    }

    /**
     * Copies every setup value into the draft, including threshold values whose bits are clear;
     * for example, setting only a 30° upper temperature gives bit 0b0001, and the lower value
     * keeps whatever the field held. The result is then written to the device along with the
     * second draft, which may be null.
     */
    private void openTargetSettings(View view) {
        draftSession.setPLogMaxLen(maxRecordCount);
        draftSession.setLoggerInterval(loggingInterval);
        draftSession.setThresholdBit(targetThresholdBit);
        draftSession.setThresholdDownTemp(targetTempMin);
        draftSession.setThresholdUpTemp(targetTempMax);
        draftSession.setThresholdDownHumidity(targetHumidityMin);
        draftSession.setThresholdUpHumidity(targetHumidityMax);

        if (device.hasStateBit8000()) {
            extraDraftSession.setThresholdBit(extraThresholdBit);
            extraDraftSession.setThresholdDownTemp(extraTempMin);
            extraDraftSession.setThresholdUpTemp(extraTempMax);
            extraDraftSession.setThresholdDownHumidity(extraHumidityMin);
            extraDraftSession.setThresholdUpHumidity(extraHumidityMax);
        }
        bluetoothGatt = DeviceConfigWriter.connectAndConfigure(this, device, draftSession, extraDraftSession, new DeviceConfigWriter.ConfigCallback() {
            @Override
            public void onSuccess() {
                // On success, the drafts become the shown sessions. A start time already past,
                // including 0, gives status 2, and a future one gives status 1.
                session = draftSession;
                extraSession = extraDraftSession;
                if (System.currentTimeMillis() > session.getStartTime()) {
                    session.setLoggerStatus(2);
                } else {
                    session.setLoggerStatus(1);
                }
                app.updateSession(session);
                runOnUiThread(this::showRoute);
            }

            @Override
            public void onFailure() {
                Toast.makeText(LoggerRouteActivity.this, R.string.toast_message_database_fail, Toast.LENGTH_SHORT).show();
            }

            private void showRoute() {
                LoggerRouteActivity.this.showRouteView();
            }
        });
    }

    /**
     * Builds a session record starting at the given time, copying the device's fields; the caller
     * must insert it.
     */
    private DeviceRecord createNewSession(long timestampMillis) {
        AppLogger.debug("LoggerRouteActivity", "switchNewSession: loggerStartTime:" + ThermoUtils.dateTimeFormat.format(timestampMillis));
        DeviceRecord session = new DeviceRecord(timestampMillis, device.getHighestTemp(), device.getHighestTempTime(), device.getLowestTemp(), device.getLowestTempTime(), device.getTempType(), device.getName(), device.getLocationName(), device.getPresetHighest(), device.getPresetLowest(), device.getImgName(), device.getDeviceType());
        session.setDescribe(String.format(Locale.US, "PLog 设备会话变更(null或者会话开始时间不一致)：%s", ThermoUtils.dateTimeFormat.format(timestampMillis)));
        session.setHumidityCali(device.getHumidityOffset());
        session.setTempCail(device.getTempOffset());
        session.setLinkDeviceId(device.getDeviceId());
        return session;
    }

    /**
     * Confirming converts days, hours and minutes to milliseconds and derives the record count;
     * for example, 1D2H30M is 95,400,000 ms, and at a 60,000 ms interval that is 1590 records.
     */
    private void showDurationPicker(View view) {
        if (durationPicker == null) {
            durationPicker = new DateTimePickerDialog(this) {
                @Override
                public void onConfirm(int day, int hour, int minute) {
                    setupBinding.durationText.setText(String.format(Locale.US, "%dD%dH%dM", day, hour, minute));
                    maxDuration = day * 24 * 3600 * 1000L + hour * 3600 * 1000L + minute * 60 * 1000L;
                    maxRecordCount = (int) (maxDuration / loggingInterval);
                    setupBinding.recordCountHint.setText(String.format(Locale.US, "will stop after save %d count!", maxRecordCount));
                }
            };
        }
        // Before each show, the picker is reset to the default for the current interval (full, or
        // halved for hasStateBit8000()), so it does not show the last value confirmed, though
        // maxDuration still holds it.
        if (device.hasStateBit8000()) {
            if (durationPicker.getTimestamp() != 14400 * loggingInterval / 2) {
                durationPicker.setTimestamp(14400 * loggingInterval / 2);
            }
        } else {
            if (durationPicker.getTimestamp() != 14400 * loggingInterval) {
                durationPicker.setTimestamp(14400 * loggingInterval);
            }
        }
        durationPicker.show();
    }

    /**
     * The wheel index is 0-based and stands for index + 1 minutes. Selecting index 4 gives 300,000
     * ms and, without hasStateBit8000(), 4,320,000,000 ms for 14400 records. Any interval change
     * therefore resets a custom duration to the default record count.
     */
    private void showIntervalPicker(View view) {
        if (intervalPicker == null) {
            intervalPicker = new WheelPickerDialog(this) {
                @NonNull
                @Override
                public String getLabel() {
                    return "";
                }

                @Override
                public void onSelected(int wheelId, int index) {
                    index += 1;
                    setupBinding.intervalText.setText(String.format(Locale.US, "%d %s", index, LoggerRouteActivity.this.getString(R.string.minute_text)));
                    loggingInterval = index * 60 * 1000L;
                    if (device.hasStateBit8000()) {
                        maxDuration = loggingInterval * 7200L;
                    } else {
                        maxDuration = loggingInterval * 14400L;
                    }
                    maxRecordCount = (int) (maxDuration / loggingInterval);
                    setupBinding.durationText.setText(formatDuration(maxDuration));
                    setupBinding.recordCountHint.setText(String.format(Locale.US, "will stop after save %d count!", maxRecordCount));
                }

                @Override
                public void onConfirm() {
                    intervalPicker.dismiss();
                }

                @Override
                public int getInitialPosition() {
                    return (int) (loggingInterval / 60000L) - 1;
                }
            };
        }
        intervalPicker.show();
    }

    private void openDateTimePicker(View view) {
        // The contract takes Void, so null is the only input.
        dateTimeLauncher.launch(null);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showTempPicker(View view) {
        tempPicker.show();
    }

    private void showHumidityPicker(View view) {
        humidityPicker.show();
    }

    /**
     * Records the range, sets the label, and updates bit 1 for the minimum and bit 0 for the
     * maximum. For example, min 5 and max -21 set bit 1 and clear bit 0. The masks leave humidity
     * bits 3 and 2 unchanged.
     */
    private void updateTempText(int min, int max) {
        targetTempMin = min;
        targetTempMax = max;
        if (min == -21 && max == -21) {
            setupBinding.tempText.setText(R.string.not_set_text);
        } else if (min == -21) {
            setupBinding.tempText.setText(String.format(Locale.US, "N/A ~ %s", ThermoUtils.formatTemperatureWithUnit(max)));
        } else if (max == -21) {
            setupBinding.tempText.setText(String.format(Locale.US, "%s ~ N/A", ThermoUtils.formatTemperatureWithUnit(min)));
        } else {
            setupBinding.tempText.setText(String.format(Locale.US, "%s ~ %s", ThermoUtils.formatTemperatureWithUnit(min), ThermoUtils.formatTemperatureWithUnit(max)));
        }
        if (min == -21) {
            targetThresholdBit &= (byte) 0b1101;
        } else {
            targetThresholdBit |= (byte) 0b10;
        }
        if (max == -21) {
            targetThresholdBit &= (byte) 0b1110;
        } else {
            targetThresholdBit |= (byte) 0b01;
        }
        AppLogger.debug("LoggerRouteActivity", "targetThresholdBit: " + Integer.toBinaryString(targetThresholdBit));
    }

    /**
     * Same pattern with -1 as the unset value, and bit 3 for the minimum and bit 2 for the
     * maximum; for example, 20 and 80 set both bits, giving 0b1100 or'd with the temperature bits.
     */
    private void updateHumidityText(int min, int max) {
        targetHumidityMin = min;
        targetHumidityMax = max;
        if (min == -1 && max == -1) {
            setupBinding.humidityText.setText(R.string.not_set_text);
        } else if (min == -1) {
            setupBinding.humidityText.setText(String.format(Locale.US, "N/A ~ %d%%", max));
        } else if (max == -1) {
            setupBinding.humidityText.setText(String.format(Locale.US, "%d%% ~ N/A", min));
        } else {
            setupBinding.humidityText.setText(String.format(Locale.US, "%d%% ~ %d%%", min, max));
        }
        if (min == -1) {
            targetThresholdBit &= (byte) 0b0111;
        } else {
            targetThresholdBit |= (byte) 0b1000;
        }
        if (max == -1) {
            targetThresholdBit &= (byte) 0b1011;
        } else {
            targetThresholdBit |= (byte) 0b0100;
        }
        AppLogger.debug("LoggerRouteActivity", "targetThresholdBit: " + Integer.toBinaryString(targetThresholdBit));
    }

    private void showExtraTempPicker(View view) {
        extraTempPicker.show();
    }

    private void showExtraHumidityPicker(View view) {
        extraHumidityPicker.show();
    }

    /**
     * Mirrors updateTempText for the second sensor, writing to extraThresholdBit and the extra
     * label.
     */
    private void updateExtraTempText(int min, int max) {
        extraTempMin = min;
        extraTempMax = max;
        if (min == -21 && max == -21) {
            setupBinding.extraTempText.setText(R.string.not_set_text);
        } else if (min == -21) {
            setupBinding.extraTempText.setText(String.format(Locale.US, "N/A ~ %s", ThermoUtils.formatTemperatureWithUnit(max)));
        } else if (max == -21) {
            setupBinding.extraTempText.setText(String.format(Locale.US, "%s ~ N/A", ThermoUtils.formatTemperatureWithUnit(min)));
        } else {
            setupBinding.extraTempText.setText(String.format(Locale.US, "%s ~ %s", ThermoUtils.formatTemperatureWithUnit(min), ThermoUtils.formatTemperatureWithUnit(max)));
        }
        if (min == -21) {
            extraThresholdBit &= (byte) 0b1101;
        } else {
            extraThresholdBit |= (byte) 0b10;
        }
        if (max == -21) {
            extraThresholdBit &= (byte) 0b1110;
        } else {
            extraThresholdBit |= (byte) 0b01;
        }
        AppLogger.debug("LoggerRouteActivity", "extraTargetThresholdBit: " + Integer.toBinaryString(extraThresholdBit));
    }

    /**
     * Mirrors updateHumidityText for the second sensor, with -1 as unset and bits 3 and 2.
     */
    private void updateExtraHumidityText(int min, int max) {
        extraHumidityMin = min;
        extraHumidityMax = max;
        if (min == -1 && max == -1) {
            setupBinding.extraHumidityText.setText(R.string.not_set_text);
        } else if (min == -1) {
            setupBinding.extraHumidityText.setText(String.format(Locale.US, "N/A ~ %d%%", max));
        } else if (max == -1) {
            setupBinding.extraHumidityText.setText(String.format(Locale.US, "%d%% ~ N/A", min));
        } else {
            setupBinding.extraHumidityText.setText(String.format(Locale.US, "%d%% ~ %d%%", min, max));
        }
        if (min == -1) {
            extraThresholdBit &= (byte) 0b0111;
        } else {
            extraThresholdBit |= (byte) 0b1000;
        }
        if (max == -1) {
            extraThresholdBit &= (byte) 0b1011;
        } else {
            extraThresholdBit |= (byte) 0b0100;
        }
        AppLogger.debug("LoggerRouteActivity", "extraTargetThresholdBit: " + Integer.toBinaryString(extraThresholdBit));
    }

    /**
     * Starts this screen with the two extras that onCreate reads; the MAC must match a device
     * known to the application.
     */
    public static void launchRoute(Context context, String mac, long sessionId) {
        Intent intent = new Intent(context, LoggerRouteActivity.class);
        intent.putExtra("extra_name_device_mac", mac);
        intent.putExtra("extra_name_session_id", sessionId);
        context.startActivity(intent);
    }

    /**
     * Launcher output is unused because parseResult already applies the result and returns null.
     */
    private static void ignoreDateTimeInput(Object __) {
    }

    private static void ignoreHistoryInput(Object __) {
    }
}
