/*
 * Shows the saved thermometer and timer devices for the chosen location and keeps their readings
 * current from Bluetooth LE advertisements. onCreate loads the device list from the application,
 * filters and sorts it into visibleDevices, and gives that same list to the adapter, so every
 * refilter must be followed by an adapter notify. Scanning runs between onResume and onPause, or
 * after Bluetooth turns on, and stops on pause, on destroy and before each new scan. Each matching
 * advertisement goes through onLeScan to one of two byte parsers, which change the Device in place
 * and may raise alarms or record sessions. A one-second handler loop redraws the list.
 */
package com.fenravel.thermoplus.current;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.history.HistorySyncActivity;
import com.fenravel.thermoplus.history.MyProgressBar;
import com.fenravel.thermoplus.logger.LoggerRouteActivity;
import com.fenravel.thermoplus.pair.PairActivity;
import com.fenravel.thermoplus.settings.SettingActivity;
import com.fenravel.thermoplus.thermometer.AlarmClockActivity;
import com.fenravel.thermoplus.thermometer.SandTimerActivity;
import com.fenravel.thermoplus.thermometer.ThermometerSettingActivity;
import com.fenravel.thermoplus.thermometer.TomatoSettingActivity;
import com.fenravel.thermoplus.thermometer.TomatoTimerSettingActivity;

import app.ble.ParamSyncConnector;
import app.core.AlarmNotifier;
import app.core.DividerDecoration;
import app.core.ItemTouchCallback;
import app.core.SessionResetWorker;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.Location;
import app.model.SensorThresholds;

import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own LE scan callback and its own Bluetooth on/off listener, so the same
 * instance is passed to startLeScan and stopLeScan. The ServiceConnection methods have empty
 * bodies.
 */
@SuppressLint("MissingPermission")
public class CurrentActivity extends BasePermissionActivity implements BluetoothAdapter.LeScanCallback, ServiceConnection, BasePermissionActivity.BluetoothStateListener {
    /**
     * Created in setupAdapter and backed by visibleDevices, so it must exist before
     * setupRecyclerView or any notify call.
     */
    private DeviceAdapter deviceAdapter;
    private RecyclerView deviceRecyclerView;
    private TextView titleView;
    private LinearLayout bluetoothOffView;
    private FrameLayout emptyContainer;
    private ConstraintLayout rootLayout;
    private ImageView locationIcon;
    private MyProgressBar scanProgressBar;
    private SwipeRefreshLayout refreshLayout;
    private ObjectAnimator progressAnimator;
    private SessionResetWorker dataRecorder;
    private MagicNumberWorker alertController;

    /**
     * Raw list of every stored device, taken from the application in loadDevices and replaced
     * there. The debug clear button also empties it in place.
     */
    private List devices = new ArrayList();
    /**
     * Filtered and sorted view of devices. It is final because the adapter keeps this same
     * instance, so it is always cleared and refilled, never reassigned.
     */
    private final List visibleDevices = new ArrayList();
    /**
     * Set true once a scan has been requested and false in stopScan. It stays true even when the
     * scan waits for a permission result.
     */
    private boolean scanning = false;

    /**
     * Null on hardware without Bluetooth. addDevice, onResume, startScan and stopScan each check
     * for that before use.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Created with the thread that builds the activity, so updateTask runs on that thread's
     * looper.
     */
    private final Handler handler = new Handler();

    /**
     * Redraw loop that reposts itself every 1000 ms. It is started in onCreate and removed in
     * onDestroy; without the removal it would keep the activity alive.
     */
    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Only in the debug-hidden mode do virtual devices get random values: temperature in
            // [1, 20) and humidity in [1, 100), stamped with the current time.
            if (((application.isDebugHidden())) && !devices.isEmpty()) {
                for (int i = 0; i < devices.size(); i++) {
                    if (((Device) devices.get(i)).isVirtual()) {
                        ((Device) devices.get(i)).setRecentTemp((float) (Math.random() * 19.0 + 1.0));
                        ((Device) devices.get(i)).setRecentHumidity((float) (Math.random() * 99.0 + 1.0));
                        ((Device) devices.get(i)).setRecentTempTime(System.currentTimeMillis());
                    }
                }
            }
            deviceAdapter.onDragFinished();
            handler.postDelayed(updateTask, 1000L);
        }
    };

    /**
     * Decodes a ThermoBeacon advertisement into the device, choosing the layout by the frame byte:
     * 21 or 19, 23 with a start time on a type other than 64515, or 23 on type 64515. Raw 16-bit
     * readings are divided by 16, so 400 gives 25.0, and Short.MAX_VALUE maps to -128. Returns
     * true only when the start time, reading time or battery changed, which tells onLeScan to save
     * the device.
     */
    private boolean parseThermoBeacon(Device device, byte[] advData) {
        // The frame type byte sits two bytes before the payload offset
        int dataOffset = ThermoUtils.getMaxItems();
        boolean hasExtendedData = false;
        boolean historyChanged = false;
        int flags = advData[dataOffset - 2];

        // Only picks the debug formatter. The same three conditions choose the parsing branch
        // below.
        if (flags == 21 || flags == 19) {
            AppLogger.debug(className, ThermoUtils.formatAdvPacket1(advData));
        } else if (flags == 23 && device.getStartTime() != 0 && device.getDeviceType() != 64515) {
            AppLogger.debug(className, ThermoUtils.formatAdvPacket2(advData));
        } else if (advData[dataOffset - 2] == 23 && device.getDeviceType() == 64515) {
            AppLogger.debug(className, ThermoUtils.formatAdvPacket40(advData));
        }

        // Layout for frames 21 and 19: the unsigned short at offset+10 is the battery value, then
        // offset moves past 12 bytes to the optional temperature, optional humidity and the
        // elapsed-seconds counter.
        if (advData[dataOffset - 2] == 21 || advData[dataOffset - 2] == 19) {
            int channelMask = ThermoUtils.readUnsignedShort(advData, dataOffset + 10);
            dataOffset += 12;

            if (device.hasStateBit1()) {
                int tempShort = ThermoUtils.readSignedInt(advData, dataOffset, 2);
                float tempValue;
                // A reading of Short.MAX_VALUE is stored as -128 instead of being divided, so it
                // comes out as -128 rather than about 2048.
                if (tempShort == Short.MAX_VALUE) {
                    tempValue = -128.0f;
                } else {
                    tempValue = (float) tempShort / 16.0f;
                }
                dataOffset += 2;

                // Bit 1 of the temp type enables the low alarm and bit 2 the high alarm. Both may
                // be set.
                boolean lowChannelEnabled = (device.getTempType() & 1) == 1;
                boolean highChannelEnabled = (device.getTempType() & 2) == 2;

                // Alarms fire only on a crossing: the previous value was above the low preset and
                // the new one is at or below it, or the reverse for the high preset. Example: low
                // preset 5, previous 6, current 4.5, so one alarm; a next packet of 4.0 raises
                // none.
                if (application.isCelsius()) {
                    float previousTemp = device.getRecentTemp() + device.getTempOffset();
                    float currentTemp = device.getTempOffset() + tempValue;

                    if ((lowChannelEnabled && currentTemp <= device.getPresetLowest() && previousTemp > (float) device.getPresetLowest()) || (highChannelEnabled && currentTemp >= device.getPresetHighest() && previousTemp < (float) device.getPresetHighest())) {
                        AlarmNotifier.getInstance().sendAlarmNotification(this, 1, device, (device.getTempOffset() + tempValue));
                    }
                } else {
                    // In Fahrenheit mode both readings go through offsetToFahrenheit and back to
                    // Celsius before being compared with the presets. The alarm carries the
                    // Fahrenheit value.
                    float previousTempF = ThermoUtils.offsetToFahrenheit(device.getRecentTemp(), device.getTempOffset());
                    float previousTempC = (previousTempF - 32.0f) / 1.8f;
                    float currentTempF = ThermoUtils.offsetToFahrenheit(tempValue, device.getTempOffset());
                    float currentTempC = (currentTempF - 32.0f) / 1.8f;

                    if (((device.getTempType() & 1) == 1 && currentTempC <= device.getPresetLowest() && previousTempC > (float) device.getPresetLowest()) || ((device.getTempType() & 2) == 2 && currentTempC >= device.getPresetHighest() && previousTempC < (float) device.getPresetHighest())) {
                        AlarmNotifier.getInstance().sendAlarmNotification(this, 1, device, currentTempF);
                    }
                }

                // The raw reading is stored without the offset. The offset is added again at each
                // comparison.
                if (device.getRecentTemp() != tempValue) {
                    device.setRecentTemp(tempValue);
                }
            }

            // Humidity uses the same edge rule as temperature, with its own type bits, offset and
            // presets, and alarm kind 2 instead of 1.
            if (device.hasStateBit2()) {
                int humidityShort = ThermoUtils.readSignedInt(advData, dataOffset, 2);
                float humidityValue;
                if (humidityShort == Short.MAX_VALUE) {
                    humidityValue = -128.0f;
                } else {
                    humidityValue = (float) humidityShort / 16.0f;
                }
                dataOffset += 2;

                if ((device.hasHumidityTypeBit1() && device.getHumidityOffset() + humidityValue <= device.getPresetLowestHumidity() && device.getRecentHumidity() + device.getHumidityOffset() > device.getPresetLowestHumidity()) || (device.hasHumidityTypeBit2() && device.getHumidityOffset() + humidityValue >= device.getPresetHighestHumidity() && device.getRecentHumidity() + device.getHumidityOffset() < device.getPresetHighestHumidity())) {
                    AlarmNotifier.getInstance().sendAlarmNotification(this, 2, device, (device.getHumidityOffset() + humidityValue));
                }

                if (device.getRecentHumidity() != humidityValue) {
                    device.setRecentHumidity(humidityValue);
                }
            }

            // When humidity is absent on a device with a truncated name, its two bytes are still
            // skipped, so the elapsed counter is read at the same offset as when humidity is
            // present.
            if (device.isNameTruncated() && !device.hasStateBit2()) {
                dataOffset += 2;
            }

            // elapsedSeconds counts seconds since the sensor started. Subtracting it from now
            // gives the sensor's start time. Example: 3600 seconds read at time T gives a start of
            // T minus one hour, and readingTime adds the hour back, giving T.
            long elapsedSeconds = ThermoUtils.readUnsignedInt(advData, dataOffset);
            long resetTime = System.currentTimeMillis() - (1000 * elapsedSeconds);
            long creationTime = device.getStartTime();
            long sessionStartTime = resetTime;
            long readingTime = sessionStartTime + (1000 * elapsedSeconds);

            // A start time that ThermoUtils judges inconsistent with the stored one is treated as
            // a sensor restart: the new start is stored and, unless the user locked the device, a
            // new session record is built from the current highs, lows, presets and offsets.
            if (ThermoUtils.isStartTimeInvalid(resetTime, creationTime, elapsedSeconds)) {
                AppLogger.debug(className, "onLeScan: Reset: " + sessionStartTime + ", " + Math.ceil((double) (Math.abs((float) (device.getStartTime() - sessionStartTime)) / 1000.0f)));
                device.setStartTime(sessionStartTime);
                hasExtendedData = true;

                if (!device.isLockedByUser()) {
                    DeviceRecord session = new DeviceRecord(sessionStartTime, device.getHighestTemp(), device.getHighestTempTime(), device.getLowestTemp(), device.getLowestTempTime(), device.getTempType(), device.getName(), device.getLocationName(), device.getPresetHighest(), device.getPresetLowest(), device.getImgName(), device.getDeviceType());
                    session.setHumidityCali(device.getHumidityOffset());
                    session.setTempCail(device.getTempOffset());
                    session.setLinkDeviceId(device.getDeviceId());
                    session.setDescribe(String.format(Locale.US, "runtime：offset: %d ms, run time: %d", (sessionStartTime - creationTime), elapsedSeconds));

                    // The session is saved off the calling thread. The callback's timestamp
                    // becomes the device's session id through applyTimestamp, so getSessionId may
                    // still hold the old value until then.
                    application.updateSessionAsync(session, timestamp -> applyTimestamp(device, timestamp));

                    // Buzzer status is reset on restart when state bit 20 is set: type 0x7c23 gets
                    // 0 and every other type gets 1.
                    if (device.hasStateBit20()) {
                        if (device.getDeviceType() == 0x7c23) {
                            device.setBuzzerStatus(0);
                        } else {
                            device.setBuzzerStatus(1);
                        }
                    }

                    // The worker is created on first need and reused. It is closed in onDestroy.
                    if (device.hasStateBit100() || device.hasStateBit20() || device.hasStateBit400() || device.hasStateBit4() || device.hasStateBit80() || device.hasStateBit40() || device.hasStateBit8()) {
                        if (dataRecorder == null) {
                            dataRecorder = new SessionResetWorker(this);
                        }
                        dataRecorder.enqueueSession(device);
                    }
                }
            }

            if (device.getRecentTempTime() != readingTime) {
                device.setRecentTempTime(readingTime);
                hasExtendedData = true;
            }

            if (device.getBattery() != channelMask) {
                device.setBattery(channelMask);
                hasExtendedData = true;
            }
        } else if (advData[dataOffset - 2] == 23 && device.getStartTime() != 0 && device.getDeviceType() != 64515) {
            int tempShort = ThermoUtils.readSignedInt(advData, dataOffset + 10, 2);
            int tempOffset = dataOffset + 12;
            long minTempTime = ThermoUtils.readUnsignedInt(advData, tempOffset);
            int humidityShort = ThermoUtils.readSignedInt(advData, dataOffset + 16, 2);
            tempOffset = dataOffset + 18;
            long maxTempTime = ThermoUtils.readUnsignedInt(advData, tempOffset);
            long minTemp = device.getStartTime() + (1000 * minTempTime);
            long maxTemp = device.getStartTime() + (1000 * maxTempTime);
            float currentMinTemp;
            if (tempShort == Short.MAX_VALUE) {
                currentMinTemp = -128.0f;
            } else {
                currentMinTemp = (float) tempShort / 16.0f;
            }

            float currentMaxTemp;
            if (humidityShort == Short.MAX_VALUE) {
                currentMaxTemp = -128.0f;
            } else {
                currentMaxTemp = (float) humidityShort / 16.0f;
            }

            // This branch only sets historyChanged, so on its own the method returns false and
            // only the session record below is saved.
            boolean minTempChanged = (device.getHighestTempTime() != minTemp || device.getHighestTemp() != currentMinTemp) && currentMinTemp != -128.0f;
            if (minTempChanged) {
                device.setHighestTempTime(minTemp);
                device.setHighestTemp(currentMinTemp);
                historyChanged = true;
            }

            boolean maxTempChanged = (device.getLowestTempTime() != maxTemp || device.getLowestTemp() != currentMaxTemp) && currentMaxTemp != -128.0f;
            if (maxTempChanged) {
                device.setLowestTempTime(maxTemp);
                device.setLowestTemp(currentMaxTemp);
                historyChanged = true;
            }
        } else if (advData[dataOffset - 2] == 23 && device.getDeviceType() == 64515) {
            int channelMask = ThermoUtils.readUnsignedShort(advData, dataOffset + 8);
            device.setBattery(channelMask);
            int tempShort = ThermoUtils.readSignedInt(advData, dataOffset + 10, 2);
            float currentTemp;
            if (tempShort == Short.MAX_VALUE) {
                currentTemp = -128.0f;
            } else {
                currentTemp = (float) tempShort / 16.0f;
            }

            tempShort = ThermoUtils.readSignedInt(advData, dataOffset + 12, 2);
            float currentHumidity;
            if (tempShort == Short.MAX_VALUE) {
                currentHumidity = -128.0f;
            } else {
                currentHumidity = (float) tempShort / 16.0f;
            }

            tempShort = ThermoUtils.readSignedInt(advData, dataOffset + 14, 2);
            float lowTemp;
            if (tempShort == Short.MAX_VALUE) {
                lowTemp = -128.0f;
            } else {
                lowTemp = (float) tempShort / 16.0f;
            }

            tempShort = ThermoUtils.readSignedInt(advData, dataOffset + 16, 2);
            int tempOffset = dataOffset + 18;
            float highTemp;
            if (tempShort == Short.MAX_VALUE) {
                highTemp = -128.0f;
            } else {
                highTemp = (float) tempShort / 16.0f;
            }

            long elapsedSeconds = ThermoUtils.readUnsignedInt(advData, tempOffset);
            device.setRecentTemp(currentTemp);
            device.setRecentHumidity(currentHumidity);
            // The thresholds record is loaded from the application by the extra sensor id when
            // first needed. The setters below assume that lookup returns a record.
            if (device.getSensorThresholds() == null) {
                device.setSensorThresholds(application.getSensorById(device.getExtraSensorId()));
            }
            device.getSensorThresholds().setRecentHumidity(highTemp);
            device.getSensorThresholds().setRecentTemp(lowTemp);
            long resetTime = System.currentTimeMillis() - (1000 * elapsedSeconds);
            long sessionStartTime = resetTime;
            long readingTime = sessionStartTime + (1000 * elapsedSeconds);
            // Hex of each raw pair, used only for the debug log lines that follow.
            String tempHex1 = ThermoUtils.bytesToHex(Arrays.copyOfRange(advData, dataOffset + 10, dataOffset + 12));
            String tempHex2 = ThermoUtils.bytesToHex(Arrays.copyOfRange(advData, dataOffset + 12, dataOffset + 14));
            String tempHex3 = ThermoUtils.bytesToHex(Arrays.copyOfRange(advData, dataOffset + 14, dataOffset + 16));
            String tempHex4 = ThermoUtils.bytesToHex(Arrays.copyOfRange(advData, dataOffset + 16, dataOffset + 18));

            AppLogger.debug(className, "onLeScan: Temperature:" + currentTemp + ", hex:" + tempHex1);
            AppLogger.debug(className, "onLeScan: Humidity:" + currentHumidity + ", hex:" + tempHex2);
            AppLogger.debug(className, "onLeScan: extra Temperature:" + lowTemp + ", hex:" + tempHex3);
            AppLogger.debug(className, "onLeScan: extra Humidity:" + highTemp + ", hex:" + tempHex4);

            if (ThermoUtils.isStartTimeInvalid(resetTime, device.getStartTime(), elapsedSeconds)) {
                device.setStartTime(sessionStartTime);
                hasExtendedData = true;
            }
            if (device.getRecentTempTime() != elapsedSeconds) {
                device.setRecentTempTime(readingTime);
                device.getSensorThresholds().setRecentPackageTime(readingTime);
                hasExtendedData = true;
            }
        }

        // Pushes new extremes into the stored session for this device's session id. If no session
        // has that id, nothing is written.
        if (historyChanged) {
            DeviceRecord session = application.getSessionById(device.getSessionId());
            if (session != null) {
                session.setHighest(device.getHighestTemp());
                session.setHighestTime(device.getHighestTempTime());
                session.setLowest(device.getLowestTemp());
                session.setLowestTime(device.getLowestTempTime());
                application.updateSession(session);
            }
        }

        return hasExtendedData;
    }

    /**
     * Decodes a TomatoClock advertisement from fixed byte positions: byte 10 equal to 1 sets the
     * comparison flag, the battery is at 19, the temperature at 21 (same /16 scale and -128
     * sentinel) and the alarm and timer fields at 23 to 28. Results go into the device's extras
     * JSON. It always returns true, so every packet from such a device is saved.
     */
    private boolean parseTomatoPacket(Device device, byte[] advData) {
        boolean sensorView = advData[10] == 1;
        device.setBattery(ThermoUtils.readUnsignedShort(advData, 19));
        ThermoUtils.bytesToHex(Arrays.copyOfRange(advData, 21, 23));
        int tempShort = ThermoUtils.readSignedInt(advData, 21, 2);
        float temperature;
        if (tempShort == Short.MAX_VALUE) {
            temperature = -128.0f;
        } else {
            temperature = (float) tempShort / 16.0f;
        }
        device.setRecentTemp(temperature);
        JSONObject jsonObject = device.getExtras();
        // 解析数据
        int nextAlarmMinutes = ThermoUtils.readUnsignedShort(advData, 23);
        int nextAlarmHour = nextAlarmMinutes / 60;
        int nextAlarmMinute = nextAlarmMinutes % 60;
        // Masked with 0xFF so values from 128 to 255 are kept positive rather than read as
        // negative bytes.
        int sandTimer = advData[25] & 0xFF;
        int learning = advData[26] & 0xFF;
        int rest = advData[27] & 0xFF;
        int rounding = advData[28] & 0xFF;

        try {
            String nextAlarmTime;
            if (nextAlarmMinutes == 65535) {
                jsonObject.put("next_alarm", "");
            } else {
                nextAlarmTime = String.format(Locale.CHINA, "%02d:%02d", nextAlarmHour, nextAlarmMinute);
                jsonObject.put("next_alarm", nextAlarmTime);
            }

            jsonObject.put("sand_timer", sandTimer);
            jsonObject.put("learning", learning);
            jsonObject.put("rest", rest);
            jsonObject.put("count", rounding);
            jsonObject.put("comparison_time", sensorView);
        } catch (JSONException e) {
        }
        device.setRecentTempTime(System.currentTimeMillis());
        return true;
    }

    /**
     * Also refreshes the title. A new empty-state fragment replaces the old one on each call while
     * the list is empty.
     */
    private void updateEmptyView() {
        updateTitle();
        if (visibleDevices.isEmpty()) {
            this.deviceRecyclerView.setVisibility(View.GONE);
            this.emptyContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.emptyContainer, new CurrentActivityFragment()).commit();
        } else {
            this.emptyContainer.setVisibility(View.GONE);
            this.deviceRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alerts are queued to a worker created on first use, so repeated alerts are handled in turn
     * by the same worker.
     */
    private void showDeviceAlert(Device device, int alertCode) {
        if (alertController == null) {
            alertController = new MagicNumberWorker(this);
        }
        alertController.enqueue(new MagicNumberWorker.WorkItem(device, alertCode));
    }

    /**
     * A settings id of 0 means all locations; otherwise only devices with that location id are
     * kept. The result is sorted by position ascending, so a drag that changes positions is kept
     * across refilters.
     */
    private void filterAndSortDevices() {
        visibleDevices.clear();
        for (Device device : (List<Device>) this.devices) {
            if (application.getSettingsId() == 0) {
                visibleDevices.add(device);
            } else if (application.getSettingsId() == device.getLocationId()) {
                visibleDevices.add(device);
            }
        }

        Collections.sort(visibleDevices, new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                return Long.compare(o1.getPosition(), o2.getPosition());
            }
        });
    }

    /**
     * Searches only visibleDevices, so packets from devices filtered out by location are ignored.
     * The MAC match ignores case, and if two entries match, the later one is returned.
     */
    private Device findDeviceByAddress(String address) {
        Device result = null;
        for (int i = 0; i < visibleDevices.size(); i++) {
            if (((Device) visibleDevices.get(i)).getDeviceMac().equalsIgnoreCase(address)) {
                result = (Device) visibleDevices.get(i);
            }
        }
        return result;
    }

    /**
     * Row 0 of the menu is the all-devices choice (id 0); row n maps to locations[n-1]. Choosing a
     * row refilters, redraws the list and title, and closes the popup.
     */
    private MenuAdapter createLocationAdapter(List locations, PopupWindow popup) {
        MenuAdapter adapter = new MenuAdapter(locations);

        adapter.setListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.llMenu) {
                    if (position == 0) {
                        application.setSettingsId(0L);
                    } else {
                        Location location = (Location) locations.get(position - 1);
                        application.setSettingsId(location.getLocationId());
                    }
                    filterAndSortDevices();
                    deviceAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    popup.dismiss();
                }
            }
        });

        return adapter;
    }

    /**
     * Dispatches clicks by the id of the view tapped inside a row. position indexes
     * visibleDevices, so it is only valid while that list is unchanged.
     */
    private void setupAdapter() {
        deviceAdapter = new DeviceAdapter(visibleDevices, this);

        deviceAdapter.setListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Device device = (Device) visibleDevices.get(position);

                switch (view.getId()) {
                    // Toggles the expanded state, saves it and redraws just that row.
                    case R.id.menu_btn: {
                        device.setExpanded(!device.isExpanded());
                        application.updateDeviceAsync(device);
                        deviceAdapter.notifyItemChanged(position);
                    }
                    break;
                    case R.id.session_layout:
                    // Tapping a row does nothing when state bit 200 is set. Otherwise it opens the
                    // history screen if a stored session exists. With no session it stops when
                    // ThermoUtils reports the connection lost, goes to the logger route for a
                    // locked device whose magic number is 0, and opens history in every other
                    // case.
                    case R.id.main_layout: {
                        if (device.hasStateBit200()) {
                            return;
                        }

                        long sessionId = -1L;
                        DeviceRecord session = MyApplication.getInstance().getSessionById(device.getSessionId());
                        if (session != null) {
                            sessionId = session.getSessionID();
                        }

                        if (sessionId != -1L) {
                            Intent intent = new Intent(view.getContext(), HistorySyncActivity.class);
                            intent.putExtra("extra_name_device_mac", device.getDeviceMac());
                            intent.putExtra("extra_name_session_id", device.getSessionId());
                            startActivity(intent);
                            return;
                        }

                        if (ThermoUtils.isConnectionLost(device)) {
                            return;
                        }

                        if (device.getMagicNumber() == 0 && device.isLockedByUser()) {
                            LoggerRouteActivity.launchRoute(view.getContext(), device.getDeviceMac(), device.getSessionId());
                        } else {
                            Intent intent = new Intent(view.getContext(), HistorySyncActivity.class);
                            intent.putExtra("extra_name_device_mac", device.getDeviceMac());
                            intent.putExtra("extra_name_session_id", device.getSessionId());
                            startActivity(intent);
                        }
                    }
                    break;
                    case R.id.alarm_btn_learning:
                    case R.id.alarm_btn_rest:
                        Intent tomatoIntent = new Intent(view.getContext(), TomatoTimerSettingActivity.class);
                        tomatoIntent.putExtra("extra_name_device_id", device.getDeviceId());
                        startActivity(tomatoIntent);
                        break;

                    case R.id.txt_comfort:
                        Intent sandTimerIntent = new Intent(view.getContext(), SandTimerActivity.class);
                        sandTimerIntent.putExtra("extra_name_device_id", device.getDeviceId());
                        startActivity(sandTimerIntent);
                        break;
                    // Any failure from the parameter connection is rethrown unchecked, which ends
                    // this click handler with that exception.
                    case R.id.txt_comparison:
                        try {
                            ParamSyncConnector.connectWithParams(device, CurrentActivity.this, 10L);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        break;
                    case R.id.edit_btn: {
                        Intent alarmClockIntent = new Intent(view.getContext(), AlarmClockActivity.class);
                        alarmClockIntent.putExtra("extra_name_device_id", device.getDeviceId());
                        startActivity(alarmClockIntent);
                        break;
                    }
                    // State bit 20000 marks the timer kind of device, which gets its own settings
                    // screen. Request code 635 and the position extra are read back in
                    // onActivityResult.
                    case R.id.img_photo:
                    case R.id.alarm_threshold: {
                        Intent settingsIntent;
                        if (device.hasStateBit20000()) {
                            settingsIntent = new Intent(CurrentActivity.this, TomatoSettingActivity.class);
                        } else {
                            settingsIntent = new Intent(CurrentActivity.this, ThermometerSettingActivity.class);
                        }
                        settingsIntent.putExtra("extra_name_device_mac", ((Device) visibleDevices.get(position)).getDeviceMac());
                        settingsIntent.putExtra("extra_is_device_position", position);
                        startActivityForResult(settingsIntent, 635);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Takes the application's list as the new devices reference, then rebuilds visibleDevices from
     * it.
     */
    private void loadDevices() {
        this.devices = application.getDevices();
        filterAndSortDevices();
    }

    /**
     * Must run after setupAdapter, since it attaches deviceAdapter. Landscape uses a two-column
     * staggered grid and portrait a single list. The touch helper routes drag gestures to the
     * adapter through ItemTouchCallback.
     */
    private void setupRecyclerView() {
        updateEmptyView();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            deviceRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        deviceRecyclerView.setAdapter(deviceAdapter);
        new ItemTouchHelper(new ItemTouchCallback(deviceAdapter)).attachToRecyclerView(deviceRecyclerView);
    }

    /**
     * Session-save callback: the timestamp returned for the new session becomes the device's
     * session id.
     */
    private static void applyTimestamp(Device device, long timestamp) {
        device.setSessionId(timestamp);
    }

    /**
     * Assumes progressAnimator is set. onLeScan only posts this after checking that it is not
     * null.
     */
    private void stopRefreshAnimation() {
        progressAnimator.cancel();
        refreshLayout.setRefreshing(false);
    }

    private void restoreBackground() {
        setWindowAlpha(1.0f);
        locationIcon.setImageResource(R.drawable.location_icon);
    }

    /**
     * Opens the system location settings page. The dialog and button arguments are unused.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private void openSettings(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Reads an alert code from the advertisement: for state bit 8000 the low 7 bits of the byte at
     * index+1, otherwise the unsigned byte at index+2. Alerts are shown only for devices with
     * state bit 400 or locked by the user.
     */
    private void checkTemperatureAlert(Device device, byte[] advData) {
        int index = ThermoUtils.getMaxItems();
        int alertCode;
        if (device.hasStateBit8000()) {
            alertCode = advData[index + 1] & 127;
        } else {
            alertCode = advData[index + 2] & 255;
        }
        // A zero code on a device with an offset is always shown for those devices, even when it
        // matches the stored magic number.
        if (alertCode == 0 && device.hasOffset()) {
            if (device.hasStateBit400() || device.isLockedByUser()) {
                showDeviceAlert(device, alertCode);
                return;
            }
            return;
        }

        // Any other code is shown only when it differs from the stored magic number. Example:
        // stored 0, code 5, locked device, so one alert is queued.
        if (device.getMagicNumber() != alertCode && (device.hasStateBit400() || device.isLockedByUser())) {
            showDeviceAlert(device, alertCode);
        }
    }

    private void onAddClick(View view) {
        addDevice();
    }


    /**
     * If no location exists for a non-zero settings id, the title is left as it was. A non-empty
     * list appends the count, as "Kitchen(3)".
     */
    private void updateTitle() {
        // With settings id 0 the lookup may give null, and that is allowed. location is only
        // dereferenced in the non-zero branches, which the guard above keeps non-null.
        Location location = application.getLocationById(application.getSettingsId());
        if (location == null && application.getSettingsId() != 0L) {
            return;
        }

        if (!visibleDevices.isEmpty()) {
            if (application.getSettingsId() == 0L) {
                titleView.setText(getString(R.string.all_devices) + "(" + visibleDevices.size() + ")");
            } else {
                titleView.setText(location.getName() + "(" + visibleDevices.size() + ")");
            }
        } else if (application.getSettingsId() == 0L) {
            titleView.setText(getString(R.string.all_devices));
        } else {
            titleView.setText(location.getName());
        }
    }

    /**
     * Swipe-to-refresh handler. It refilters and restarts the scan; the spinner stops when the
     * first matching packet arrives.
     */
    private void refreshDevices() {
        filterAndSortDevices();
        startScan();
    }

    private void showLocationRequiredDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.module_need_permission)
                .setMessage(R.string.module_need_permission_desp)
                .setPositiveButton(R.string.go_to_set, (dialog, which) -> openLocationSettings(dialog, which))
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    /**
     * Always stops any running scan first. The progress bar fills from 0 to 100 over 30 s, and it
     * is animated only when there are stored devices to wait for.
     */
    private void startScan() {
        stopScan();
        if ((!scanning) && !devices.isEmpty()) {
            progressAnimator = ObjectAnimator.ofFloat(scanProgressBar, "progress", 0, 100);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(30000);
            progressAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    scanProgressBar.setAlpha(1.0f);
                }

                // On end or cancel the bar jumps to 100 and fades out 200 ms later, so a scan
                // stopped early still shows as complete.
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanProgressBar.setProgress(100);
                    scanProgressBar.postDelayed(this::hideProgressOnEnd, 200);
                }

                private void hideProgressOnEnd() {
                    scanProgressBar.setAlpha(0.0f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    scanProgressBar.setProgress(100);
                    scanProgressBar.postDelayed(this::hideProgressOnCancel, 200);
                }

                private void hideProgressOnCancel() {
                    scanProgressBar.setAlpha(0.0f);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            progressAnimator.start();
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // On SDK 31 and later the scan starts straight away when requestBluetoothPermissions
            // returns true, and otherwise from onPermissionGranted. scanning is set to true in
            // both cases.
            if (Build.VERSION.SDK_INT >= 31) {
                if (requestBluetoothPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(int result) {
                    }

                    @Override
                    public void onPermissionGranted() {
                        bluetoothAdapter.startLeScan(CurrentActivity.this);
                    }
                })) {
                    bluetoothAdapter.startLeScan(this);
                }
            } else {
                bluetoothAdapter.startLeScan(this);
            }
            scanning = true;
        }
    }

    /**
     * Safe to call when no scan is running. It cancels the progress bar and unregisters this
     * callback.
     */
    private void stopScan() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(this);
            scanning = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * Opens pairing only when Bluetooth is on and location is enabled. Otherwise it shows the
     * location dialog or a short toast, since duration 0 is LENGTH_SHORT.
     */
    void addDevice() {
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, 0).show();
            return;
        }

        if (bluetoothAdapter.isEnabled()) {
            if (isLocationServiceEnabled()) {
                Intent intent = new Intent(this, PairActivity.class);
                startActivity(intent);
                return;
            }

            showLocationRequiredDialog();
            return;
        }

        Toast.makeText(application, getString(R.string.enable_Bluetooth), 0).show();
    }

    /**
     * From SDK 31 on this returns true without checking location. SDK 28 and later ask
     * LocationManager. Older versions read the secure location_mode setting, where 0 means off and
     * a missing setting counts as off.
     */
    public boolean isLocationServiceEnabled() {
        if (Build.VERSION.SDK_INT >= 31) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            return ((LocationManager) getSystemService("location")).isLocationEnabled();
        } else {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), "location_mode");
                return locationMode != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace(System.err);
                return false;
            }
        }
    }

    /**
     * Shows the Bluetooth-off banner and cancels the progress bar. The scan itself is stopped only
     * on SDK 30 and later.
     */
    @Override
    public void onBluetoothOff() {
        bluetoothOffView.setVisibility(View.VISIBLE);

        Animator animator = progressAnimator;
        if (animator != null) {
            animator.cancel();
        }

        if (Build.VERSION.SDK_INT >= 30) {
            stopScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.info(className, "onActivityResult: " + resultCode + ", " + requestCode);
        // Handles results from the settings screen started with code 635. A deleted device
        // triggers a refilter and a removal animation at the returned position; otherwise only
        // that row is redrawn. The position defaults to 0 when the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 635) {
            if (data == null) {
                return;
            }
            int deviceIndex = data.getIntExtra("extra_is_device_position", 0);
            if (data.getBooleanExtra("extra_is_device_deleted", false)) {
                AppLogger.info(className, "onActivityResult: delete: " + deviceIndex);
                filterAndSortDevices();
                updateEmptyView();
                deviceAdapter.notifyItemRemoved(deviceIndex);
            } else {
                AppLogger.info(className, "onActivityResult: not delete");
                deviceAdapter.notifyItemChanged(deviceIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before loadDevices, setupAdapter and setupRecyclerView, because
        // setupRecyclerView calls updateEmptyView, which writes to titleView and emptyContainer.
        setContentView(R.layout.device_list_activity);
        deviceRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TextView) findViewById(R.id.title);
        bluetoothOffView = (LinearLayout) findViewById(R.id.opened_view);
        emptyContainer = (FrameLayout) findViewById(R.id.emptyContainer);
        rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
        locationIcon = (ImageView) findViewById(R.id.iv);
        scanProgressBar = (MyProgressBar) findViewById(R.id.progressbar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        ImageView clearButton = (ImageView) findViewById(R.id.clear);

        findViewById(R.id.setting).setOnClickListener((view -> openSettings(view)));
        findViewById(R.id.menu).setOnClickListener(view -> onAddClick(view));
        locationIcon.setOnClickListener(this::showLocationChooseDialog);
        titleView.setOnClickListener(this::showLocationChooseDialog);
        bluetoothOffView.setOnClickListener(this::requestOpenBluetooth);
        setBluetoothStateListener(this);

        loadDevices();
        setupAdapter();
        setupRecyclerView();

        // The cache clear button is shown only in debug-hidden mode. It empties both lists and the
        // stored cache, then shows the empty state.
        if (application.isDebugHidden()) {
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    application.clearDeviceCache();
                    devices.clear();
                    visibleDevices.clear();
                    deviceAdapter.notifyDataSetChanged();
                    updateEmptyView();
                }
            });
        }

        handler.postDelayed(updateTask, 1000L);

        // 申请通知权限
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 102);
            }
        }
        refreshLayout.setOnRefreshListener(this::refreshDevices);
    }

    /**
     * Closes the session worker if one was created, stops the redraw loop so it cannot run after
     * destruction, and ends any scan.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataRecorder != null) {
            dataRecorder.close();
        }
        handler.removeCallbacks(updateTask);
        stopScan();
    }

    /**
     * Scan callback. It drops packets after destruction, packets without a name, names other than
     * the two supported ones, and addresses not in visibleDevices, then records signal strength,
     * checks alerts and parses the packet.
     */
    @Override
    public void onLeScan(BluetoothDevice bDevice, int signalStrength, byte[] bytes) {
        boolean updated;
        if (this.isDestroyed()) {
            return;
        }

        if (bDevice.getName() == null) {
            return;
        }
        if (!"ThermoBeacon".equals(bDevice.getName()) && !"TomatoClock".equals(bDevice.getName())) {
            return;
        }

        Device device = findDeviceByAddress(bDevice.getAddress());
        if (device == null) {
            return;
        }

        ObjectAnimator progress = progressAnimator;
        if (progress != null) {
            // Posted to the UI thread because it touches the animator and the refresh layout.
            runOnUiThread(this::stopRefreshAnimation);
        }

        device.setSignal(signalStrength);

        if (device.hasStateBit800()) {
            checkTemperatureAlert(device, bytes);
        }

        // State bit 20000 selects the timer packet layout; all other devices use the ThermoBeacon
        // layout.
        if (device.hasStateBit20000()) {
            updated = parseTomatoPacket(device, bytes);
        } else {
            updated = parseThermoBeacon(device, bytes);
        }

        // Only a changed device is saved. For state bit 8000 the thresholds record is then loaded
        // if missing and passed to deleteSensor.
        if (updated) {
            application.updateDeviceAsync(device);
            if (device.hasStateBit8000()) {
                SensorThresholds sensorThresholds = device.getSensorThresholds();
                if (sensorThresholds == null) {
                    sensorThresholds = application.getSensorById(device.getExtraSensorId());
                    device.setSensorThresholds(sensorThresholds);
                }
                application.deleteSensor(sensorThresholds);
            }
        }
    }

    /**
     * A new launch intent refilters and redraws without reloading devices from the application.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        filterAndSortDevices();
        deviceAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
    }

    /**
     * A null adapter shows a toast and returns early, which also skips the location icon update
     * below. The location dialog appears on each resume while location is off, and scanning starts
     * only if Bluetooth is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isLocationServiceEnabled()) {
            showLocationRequiredDialog();
        }

        if (bluetoothAdapter.isEnabled()) {
            startScan();
            bluetoothOffView.setVisibility(View.GONE);
        } else {
            bluetoothOffView.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout when no locations exist.
        if (application.getAllLocations().isEmpty()) {
            // 未添加，不显示
            locationIcon.setVisibility(View.INVISIBLE);
        } else {
            // 添加，显示。
            locationIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The action is the standard BluetoothAdapter.ACTION_REQUEST_ENABLE, which asks the user to
     * turn Bluetooth on. The result comes back through onBluetoothOn.
     */
    @SuppressLint("MissingPermission")
    public void requestOpenBluetooth(View view) {
        startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
    }

    @Override
    public void onBluetoothOn() {
        bluetoothOffView.setVisibility(View.GONE);
        startScan();
    }

    @Override
    protected void clearBluetoothStateListener() {
        // The main screen keeps listening for every Bluetooth on/off while it lives.
    }

    /**
     * The location icon turns into a close icon while the popup is open. The popup is full width
     * and content height, and focusable, so a tap outside closes it.
     */
    public void showLocationChooseDialog(View view) {
        locationIcon.setImageResource(R.drawable.ic_close);

        final List locations = application.getAllLocations();
        View locationView = LayoutInflater.from(this).inflate(R.layout.popup_list, null, false);

        int popupHeight = -2;
        final PopupWindow popup = new PopupWindow(locationView, -1, popupHeight, true);

        RecyclerView recyclerView = (RecyclerView) locationView.findViewById(R.id.popupRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, RecyclerView.VERTICAL));
        recyclerView.setAdapter(createLocationAdapter(locations, popup));

        popup.setContentView(locationView);
        // The window is dimmed to half alpha for the popup. The dismiss listener restores full
        // alpha and the location icon on every way the popup can close.
        setWindowAlpha(0.5f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        PopupWindowCompat.setOverlapAnchor(popup, false);
        PopupWindowCompat.showAsDropDown(popup, rootLayout, 0, 0, 0);

        popup.setOnDismissListener(this::restoreBackground);
    }
}
