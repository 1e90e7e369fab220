/*
 * Decides on open whether a logger session needs a Bluetooth read before its history is shown,
 * runs that read, then hands off to HistoryActivity. onCreate finds the device by the MAC extra
 * and the session by id, and routes elsewhere when the session is missing. It then chooses between
 * startSync and openHistoryAndFinish from the device state bits, the logger status and several
 * elapsed times. startSync drives a ReadLoggerCompatAction whose callbacks update the progress UI,
 * open the history on completion and return to the idle state on error so the user can retry.
 * historyRecords, loaded once in onCreate, supplies the end time written to the session on
 * leaving.
 */
package com.fenravel.thermoplus.history;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.logger.LoggerRouteActivity;

import app.ble.ReadLoggerCompatAction;
import app.ui.binding.ProgressItemBinding;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.List;

@SuppressLint("MissingPermission")
public class HistorySyncActivity extends BasePermissionActivity {

    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private ProgressItemBinding binding;
    private TextView statusText;

    private ReadLoggerCompatAction syncTask;
    private DeviceRecord session;
    private Animation rotateAnimation;
    private long sessionId;
    private Device device;
    /**
     * Readings loaded once in onCreate, before any read runs. The last entry gives the session end
     * time, and the list size decides whether the history link is shown.
     */
    private List historyRecords;

    /**
     * With Bluetooth on, it closes any existing bluetoothGatt before starting a fresh read. With
     * Bluetooth off, it shows the idle state and asks the system to enable Bluetooth, and the user
     * has to tap again afterwards.
     */
    private void onSyncClicked(View view) {
        if (bluetoothAdapter.isEnabled()) {
            showSyncingState();
            if (bluetoothGatt!=null) bluetoothGatt.close();
            startSync();
        } else {
            showIdleState();
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * Restores the sync button and stops the spinner. The history link is hidden only when there
     * are fewer than two readings and isDebugHidden() is false.
     */
    private void showIdleState() {
        binding.bottomRow.setVisibility(View.VISIBLE);
        binding.unitText.setText(R.string.sync);
        binding.arrowView.setImageResource(R.drawable.ic_reload);
        binding.arrowView.clearAnimation();

        // Before records are loaded, link visibility is left unchanged.
        if (historyRecords==null) return;
        if (historyRecords.size()<2){
            if (MyApplication.getInstance().isDebugHidden()) binding.titleText.setVisibility(View.VISIBLE);
            else binding.titleText.setVisibility(View.GONE);

        }else binding.titleText.setVisibility(View.VISIBLE);
    }

    private void showSyncingState() {
        binding.bottomRow.setVisibility(View.GONE);
        binding.unitText.setText(R.string.syncing);
        binding.arrowView.setImageResource(R.drawable.ic_refresh_white_24dp);
        binding.arrowView.startAnimation(rotateAnimation);
    }

    /**
     * When ThermoUtils.isConnectionLost reports the device as lost, the read is skipped and the
     * history opens directly.
     */
    private void startSync() {
        if (ThermoUtils.isConnectionLost(device)) {
            openHistoryAndFinish(null);
            return;
        }
        showSyncingState();
        syncTask = new ReadLoggerCompatAction(this, 0L, device);

        syncTask.setCallback(new ReadLoggerCompatAction.ReadLoggerCallback() {
            @Override
            public void onLog(String s) {
                // Callbacks can arrive after the activity is destroyed, so those that touch views
                // first check isDestroyed().
                if (isDestroyed()) return;

                // Raw log text appears only when isDebugHidden() is true, and onProgress writes a
                // percentage only when it is false, so the status line carries one or the other.
                if (MyApplication.getInstance().isDebugHidden()){
                    statusText.setText(s);
                }
            }

            @Override
            public void onComplete() {
                // The device's recent time is refreshed even if the screen is gone; onCreate uses
                // that time for the disconnect check the next time this screen opens.
                device.setRecentTempTime(System.currentTimeMillis());
                if (!isDestroyed()) openHistoryAndFinish(null);
            }

            @Override
            public void onProgress(float v) {
                if (isDestroyed()) return;

                device.setRecentTempTime(System.currentTimeMillis());

                // v is scaled by 100, so 0.437 sets the bar to 43.7 and the label to 43.70%.
                binding.progressBar.setProgress(v * 100f);
                if (!MyApplication.getInstance().isDebugHidden()){
                    // application is filled in from MyApplication here if it is null, before its
                    // locale is read.
                    if (application==null) application = MyApplication.getInstance();
                    statusText.setText(String.format(application.getLocale(), "%.2f%%", v * 100f));
                }

            }

            @Override
            public void onError(String message) {
                if (isDestroyed()) return;

                if (MyApplication.getInstance().isDebugHidden()){
                    statusText.setText(message);
                }
                // Returning to idle brings back the sync button so a new read can be started.
                showIdleState();
            }
        });

        // The read starts only after the callback is set, so no event arrives without a handler.
        syncTask.connect();
    }

    /**
     * Writes the last loaded reading's time as the session end time, then finishes with RESULT_OK;
     * onDestroy calls it too.
     */
    private void saveAndFinish(View view) {
        if (historyRecords!=null && !historyRecords.isEmpty()){
            HistoryRecord lastRecord = ((HistoryRecord)historyRecords.get(historyRecords.size() - 1));
            session.setEndTime(lastRecord.getTime());
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Records the end time as saveAndFinish does, opens HistoryActivity for the same session id
     * and finishes.
     */
    private void openHistoryAndFinish(View view) {
        if (historyRecords==null || historyRecords.isEmpty()){
            setResult(RESULT_CANCELED);
        }
        if (!historyRecords.isEmpty()) {
            HistoryRecord lastRecord = ((HistoryRecord)historyRecords.get(historyRecords.size() - 1));
            session.setEndTime(lastRecord.getTime());
        }

        Intent intent = new Intent(HistorySyncActivity.this, HistoryActivity.class);
        intent.putExtra("extra_name_session_id",
                sessionId);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        statusText = binding.statusText;

        binding.valueBlock.titleText.setText(R.string.sensor);

        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.clock_wise);
        binding.arrowView.startAnimation(rotateAnimation);

        binding.valueBlock.saveButton.setOnClickListener(this::saveAndFinish);
        binding.subtitleText.setOnClickListener(this::onSyncClicked);
        // The title opens the history without running a read.
        binding.titleText.setOnClickListener(this::openHistoryAndFinish);

        String deviceMac = getIntent().getStringExtra("extra_name_device_mac");

        // Throws when no device matches the MAC extra.
        device = application.getDeviceBySerial(deviceMac);
        if (device==null) {
            throw new NullPointerException("attempt to operate a device that does not exist？");
        }

        sessionId = getIntent().getLongExtra("extra_name_session_id", 0L);

        session = application.getSessionById(sessionId);

        // An unknown session id is sent to LoggerRouteActivity with the device MAC and the id, and
        // this screen closes.
        if (session==null){
            LoggerRouteActivity.launchRoute(this, device.getDeviceMac(), sessionId);
            finish();
        }else {

            AppLogger.info(className, "onCreate: " + session);

            if (this.session.getDescribe() != null && !session.getDescribe().isEmpty()) {
                binding.valueBlock.remarkText.setText(session.getDescribe());
            } else {
                binding.valueBlock.remarkText.setVisibility(View.GONE);
            }

            historyRecords = application.getHistoryBySession(sessionId);
            int size = historyRecords.size();

            long lastHisTimeOut;

            // With no readings the age is set to Integer.MAX_VALUE ms, which passes the "newest
            // reading is at least one interval old" test below.
            if (!historyRecords.isEmpty()) {
                lastHisTimeOut = System.currentTimeMillis() - ((HistoryRecord) historyRecords.get(size - 1)).getTime();
            } else {
                lastHisTimeOut = Integer.MAX_VALUE;
            }


            // runTime is measured from the session start, and disconnectTime from the device's
            // last recorded reading time; both are in ms.
            long runTime = System.currentTimeMillis() - session.getStartTime();

            long disconnectTime = System.currentTimeMillis() - device.getRecentTempTime();

            AppLogger.info(className, "onCreate: mac: " + device.getDeviceMac());
            AppLogger.debug(className, "onCreate: run time: " + runTime);
            AppLogger.debug(className, "onCreate: his size:" + size);
            AppLogger.debug(className, "onCreate: last his time out:" + lastHisTimeOut);
            AppLogger.debug(className, "onCreate: disconnectTime: " + disconnectTime);

            // hasStateBit200 skips every timing check and opens the history directly.
            if (device.hasStateBit200()) {
                Intent intent = new Intent(HistorySyncActivity.this, HistoryActivity.class);
                intent.putExtra("extra_name_session_id",
                        sessionId);
                startActivity(intent);
                finish();
                return;
            }
            // The allowed gap since the device last reported is 60 s when hasStateBit10 or
            // isNameTruncated holds and 30 s otherwise; only the final branch uses it.
            long thresholdTimeOut = (device.hasStateBit10() || device.isNameTruncated()) ? 60 * 1000 : 30 * 1000;

            // With hasStateBit1000, the logger status decides, and any status other than 2, 3 or 4
            // opens the history without a read.
            if (device.hasStateBit1000()) {


                // Example: start 1000, interval 60 and 10 records give an endTime of 1600.
                long endTime = session.getStartTime() + session.getLoggerInterval() * session.getPLogMaxLen();
                // Status 2 compares against the current time. With no end time (-1), it reads once
                // the session is at least one interval old. With an end time, it reads once more
                // than one interval has passed since that time; for example, an interval of 60000
                // and an end time 90000 ms ago trigger a read.
                if (session.getLoggerStatus() == 2) {
                    if (session.getEndTime() == -1L) {
                        if (System.currentTimeMillis() - session.getStartTime() < session.getLoggerInterval()) {
                            openHistoryAndFinish(null);
                        } else {
                            startSync();
                        }
                    } else {
                        if (System.currentTimeMillis() - session.getEndTime() > session.getLoggerInterval()) {
                            startSync();
                        } else {
                            openHistoryAndFinish(null);
                        }
                    }
                } else if (session.getLoggerStatus() == 3 || session.getLoggerStatus() == 4) {
                    // Statuses 3 and 4 use the computed endTime instead of now. With no end time,
                    // the test reduces to interval times PLogMaxLen being less than interval, so a
                    // read happens whenever PLogMaxLen is at least 1. With an end time, it reads
                    // when the computed end lies more than one interval past the stored end.
                    if (session.getEndTime() == -1L) {
                        if (endTime - session.getStartTime() < session.getLoggerInterval()) {
                            openHistoryAndFinish(null);
                        } else {
                            startSync();
                        }
                    } else {
                        if (endTime - session.getEndTime() > session.getLoggerInterval()) {
                            startSync();
                        } else {
                            openHistoryAndFinish(null);
                        }
                    }
                } else {
                    openHistoryAndFinish(null);
                }
            } else {
                // Syncs only when all four hold. For example, a newest reading 5 min old with a
                // interval of 10 min opens the history.
                if (lastHisTimeOut >= session.getLoggerInterval() && disconnectTime <= thresholdTimeOut && device.getRecentTemp() != -128 && runTime >= session.getLoggerInterval()) {
                    startSync();
                } else {
                    openHistoryAndFinish(null);
                }
            }
        }
    }


    /**
     * Cancels any read in progress, then saveAndFinish records the end time and sets RESULT_OK.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (syncTask != null) {
            syncTask.cancel();
        }
        saveAndFinish(null);
    }
}
