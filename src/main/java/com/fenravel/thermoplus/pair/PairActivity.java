/*
 * Scans for Bluetooth LE advertisements from two accepted device names and turns each packet into
 * a Device in a discovery list. It then pairs one chosen device by sending it a command queue over
 * GATT and saves the result. The scan callback filters packets, and a per-name parser creates or
 * reuses the list entry and fills readings from one of three payload layouts picked by a kind
 * byte. An auto-pair or a user choice calls beforePair, which sets pendingDevice and either runs
 * startPairing or goes straight to onPairSuccess. The GATT callbacks fill pendingLog and
 * secondaryLog, which onPairSuccess stores together with the device and default alarms.
 */
package com.fenravel.thermoplus.pair;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.CurrentActivity;

import app.core.AlarmNotifier;

import app.model.Alarm;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;

import app.ble.FloatPairCallback;
import app.ble.CommandSession;
import app.ble.RecordCallback;
import app.ble.SimpleConnector;

import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scan and connect calls are made without per-call permission checks; startScanTask asks for the
 * needed runtime permission and starts scanning only from the granted callback.
 */
@SuppressLint("MissingPermission")
public class PairActivity extends BasePermissionActivity {

    /**
     * Created on the first showDeviceList call and reused after that; while listShown is true, its
     * adapter is told about each entry the parsers append to devices.
     */
    private PairingDiscoverFragment listFragment;
    /**
     * Session record for the device being paired, built by the logger callback during pairing or
     * directly in onPairSuccess; it is inserted, then updated with the device id once that exists.
     */
    private DeviceRecord pendingLog = null;
    /**
     * Second session record, built by the logger callback only for devices with state bit 8000;
     * onPairSuccess copies pendingLog into it and links it to the saved device.
     */
    private DeviceRecord secondaryLog = null;
    /**
     * Device currently being paired; while it is non-null the scan callback drops every packet,
     * and a GATT failure sets it back to null so scanning resumes.
     */
    private Device pendingDevice = null;
    /**
     * Untyped list of Device found in this session, created in onCreate, shared with the list
     * fragment through getDevices, searched by indexOfDevice and emptied by stopScan.
     */
    private List devices;

    /**
     * True when data holds at least end bytes, so every index below end can be read; a 20-byte
     * array passes end 20 but fails end 21, and null or a negative end fails.
     */
    private static boolean hasBytes(byte[] data, int end) {
        return data != null && end >= 0 && data.length >= end;
    }

    /**
     * Layout for kind byte 23 with model byte 64, at offsets from the getMaxItems() base: an
     * unsigned short at +8, four signed 16-bit readings at +10 to +16 and unsigned 32-bit seconds
     * at +18, which needs base+22 bytes.
     */
    private void parseExtendedData(Device device, byte[] data) {
        int payloadStart = ThermoUtils.getMaxItems();
        if (!hasBytes(data, payloadStart + 22)) {
            return;
        }
        int resetIndicator = ThermoUtils.readUnsignedShort(data, payloadStart + 8);
        device.setBattery(resetIndicator);
        int primaryTemp = ThermoUtils.readSignedInt(data, payloadStart + 10, 2);
        // A raw 32767 means no reading and is stored as -128; any other value counts sixteenths,
        // so raw 400 gives 25.0 and raw -32 gives -2.0.
        float tempA = (primaryTemp == 32767) ? -128.0f : primaryTemp / 16.0f;
        int secondaryTemp = ThermoUtils.readSignedInt(data, payloadStart + 12, 2);
        float tempB = (secondaryTemp == 32767) ? -128.0f : secondaryTemp / 16.0f;
        int sensorA = ThermoUtils.readSignedInt(data, payloadStart + 14, 2);
        float tempC = (sensorA == 32767) ? -128.0f : sensorA / 16.0f;
        int primarySensor = ThermoUtils.readSignedInt(data, payloadStart + 16, 2);
        float primary = (primarySensor == 32767) ? -128.0f : primarySensor / 16.0f;
        long uptimeSeconds = ThermoUtils.readUnsignedInt(data, payloadStart + 18);
        // The device's uptime is subtracted from the current clock; 600 seconds gives a start time
        // 600,000 ms before now.
        long deviceStartMs = System.currentTimeMillis() - uptimeSeconds * 1000L;

        device.setBattery(resetIndicator);
        device.setStartTime(deviceStartMs);
        // Adding the same uptime back makes this equal to the clock value read when deviceStartMs
        // was computed.
        long eventTimestamp = deviceStartMs + uptimeSeconds * 1000L;
        device.setRecentTempTime(eventTimestamp);
        device.setRecentTemp(tempA);
        device.setRecentHumidity(tempB);
        // getSensorThresholds() is used without a null check; parseThermoBeaconPacket gives new
        // model-64 entries (type 64515) a SensorThresholds object when it creates them.
        device.getSensorThresholds().setRecentPackageTime(eventTimestamp);
        device.getSensorThresholds().setRecentHumidity(primary);
        device.getSensorThresholds().setRecentTemp(tempC);
    }

    /**
     * Layout for kind bytes 19 and 21: an unsigned short at base+10, then up to two 2-byte
     * readings present only when their state bits are set, then 4-byte elapsed seconds. The cursor
     * moves only over fields that are present, so with both bits set the elapsed field sits at
     * base+16 and needs base+20 bytes.
     */
    private void parseStandardData(Device device, byte[] data) {
        int payloadStart = ThermoUtils.getMaxItems();
        if (!hasBytes(data, payloadStart + 12)) {
            return;
        }
        int sensorIndex = ThermoUtils.readUnsignedShort(data, payloadStart + 10);
        int cursor = payloadStart + 12;
        float mainTemp = -128.0f;
        if (device.hasStateBit1()) {
            if (!hasBytes(data, cursor + 2)) {
                return;
            }
            int mainRaw = ThermoUtils.readSignedInt(data, cursor, 2);
            mainTemp = (mainRaw == 32767) ? -128.0f : mainRaw / 16.0f;
            cursor += 2;
            // The first reading is written to the device here, before the length check on the
            // elapsed field, so a packet cut short below still updates it.
            if (device.getRecentTemp() != mainTemp) {
                device.setRecentTemp(mainTemp);
            }
        }

        float secondaryTemp = -128.0f;
        if (device.hasStateBit2()) {
            if (!hasBytes(data, cursor + 2)) {
                return;
            }
            int secondaryRaw = ThermoUtils.readSignedInt(data, cursor, 2);
            secondaryTemp = (secondaryRaw != 32767) ? secondaryRaw / 16.0f : -128.0f;
            cursor += 2;
            // Alarm when the reading has just crossed one of the configured limits
            boolean humidityLow = device.hasHumidityTypeBit1()
                    && device.getHumidityOffset() + secondaryTemp <= device.getPresetLowestHumidity()
                    && device.getRecentHumidity() + device.getHumidityOffset() > device.getPresetLowestHumidity();
            // Upper-limit twin of the test above, with the offset added: if the offset is 0, the
            // highest limit 70 and the previous reading 68, a new 71 fires, and a following 72
            // does not because 71 is already at or above the limit.
            boolean humidityHigh = device.hasHumidityTypeBit2()
                    && device.getHumidityOffset() + secondaryTemp >= device.getPresetHighestHumidity()
                    && device.getRecentHumidity() + device.getHumidityOffset() < device.getPresetHighestHumidity();
            if (humidityLow || humidityHigh) {
                // The reported value includes the humidity offset, the same sum the limit tests
                // used.
                AlarmNotifier.getInstance().sendAlarmNotification(this, 2, device, device.getHumidityOffset() + secondaryTemp);
            }
            // The stored humidity changes only after the alarm test, which needs the previous
            // value to detect a crossing.
            if (device.getRecentHumidity() != secondaryTemp) {
                device.setRecentHumidity(secondaryTemp);
            }
        }

        // With the name-truncated flag set and no second reading, two bytes are skipped so the
        // elapsed field is read from the next slot.
        if (device.isNameTruncated() && !device.hasStateBit2()) {
            cursor += 2;
        }
        // Returning here keeps the readings set above but leaves start time, reading time and
        // battery unchanged.
        if (!hasBytes(data, cursor + 4)) {
            return;
        }
        long elapsedSeconds = ThermoUtils.readUnsignedInt(data, cursor);
        // For example, an elapsed value of 90 gives a device start time 90,000 ms before now.
        long lastReadingMs = System.currentTimeMillis() - elapsedSeconds * 1000L;
        device.setStartTime(lastReadingMs);
        // These writes repeat the values set above and store -128 for any reading whose state bit
        // is clear.
        device.setRecentTemp(mainTemp);
        device.setRecentHumidity(secondaryTemp);
        device.setRecentTempTime(System.currentTimeMillis());
        device.setBattery(sensorIndex);
    }

    /**
     * Layout for kind byte 23 with any model byte but 64: two signed 16-bit readings at base+10
     * and base+16, each followed by 4-byte seconds at base+12 and base+18, needing base+22 bytes.
     */
    private void parseThresholdData(Device device, byte[] data) {
        int payloadStart = ThermoUtils.getMaxItems();
        if (!hasBytes(data, payloadStart + 22)) {
            return;
        }
        float rawLow = ThermoUtils.readSignedInt(data, payloadStart + 10, 2);
        long timeLowSeconds = ThermoUtils.readUnsignedInt(data, payloadStart + 12);
        float rawHigh = ThermoUtils.readSignedInt(data, payloadStart + 16, 2);
        long timeHighSeconds = ThermoUtils.readUnsignedInt(data, payloadStart + 18);
        // Both times are seconds counted from getStartTime(). For example, 3600 gives startTime +
        // 3,600,000 ms.
        long timeLowMs = device.getStartTime() + timeLowSeconds * 1000L;
        long timeHighMs = device.getStartTime() + timeHighSeconds * 1000L;
        // The raw values were converted to float on reading, so they are compared with 32767.0f,
        // which matches exactly for 16-bit input.
        float lowTemp = (rawLow == 32767.0f) ? -128.0f : rawLow / 16.0f;
        float highTemp = (rawHigh == 32767.0f) ? -128.0f : rawHigh / 16.0f;
        // Results are only stored once startTime is non-zero, because otherwise the times above
        // would be offsets from zero.
        if (device.getStartTime() != 0L) {
            device.setHighestTemp(lowTemp);
            device.setHighestTempTime(timeLowMs);
            device.setLowestTemp(highTemp);
            device.setLowestTempTime(timeHighMs);
        }
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread; it is used only
     * to delay startScanTask.
     */
    private final Handler handler = new Handler();
    /**
     * Set in onDestroy and checked by the scan callback and the GATT success callback, so late
     * callbacks do nothing to a destroyed activity.
     */
    private boolean destroyed = false;
    /**
     * Clears stopped and starts the LE scan after the permission the API level needs is granted.
     */
    private final Runnable startScanTask = new Runnable() {
        @Override
        public void run() {
            stopped = false;
            // From API 31, BLE scanning needs the Bluetooth runtime permissions; older levels need
            // location permission to get scan results.
            if (Build.VERSION.SDK_INT >= 31) {
                PairActivity.this.requestBluetoothPermissions(new BasePermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        bluetoothAdapter.startLeScan(scanCallback);
                    }

                    @Override
                    public void onPermissionResult(int result) {
                    }
                });
            } else {
                PairActivity.this.requestLocationPermission(new BasePermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        bluetoothAdapter.startLeScan(scanCallback);
                    }

                    @Override
                    public void onPermissionResult(int result) {
                    }
                });
            }
        }
    };
    /**
     * Null when the platform has no Bluetooth adapter; onCreate and onRestart post the scan task
     * only when it is non-null, and onStop checks it too.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Filters each advertisement and passes UI work to the main thread through runOnUiThread.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] data) {
            Device parsedDevice = null;
            // The checks run in this order: destroyed activity, unnamed device, pairing already in
            // progress, then a match on one of the two accepted names.
            if (destroyed) {
                return;
            }
            if (bluetoothDevice.getName() == null) {
                return;
            }
            if (pendingDevice != null) {
                return;
            }
            if (bluetoothDevice.getName().equals("ThermoBeacon")) {
                Device foundDevice = parseThermoBeaconPacket(bluetoothDevice, data);
                if (foundDevice == null) {
                    return;
                }
                parsedDevice = foundDevice;
            } else if (bluetoothDevice.getName().equals("TomatoClock")) {
                Device foundDevice = parseTomatoClockPacket(bluetoothDevice, data);
                if (foundDevice == null) {
                    return;
                }
                parsedDevice = foundDevice;
            } else {
                return;
            }
            // The first parsed packet switches the screen to the scan page once, unless
            // release-only mode is on or the list is showing.
            runOnUiThread(() -> checkPairingState());
            // Only frames that pass isValidFrame can start an auto-pair; others are just logged.
            if (ThermoUtils.isValidFrame(data, ThermoUtils.getMaxItems())) {
                AppLogger.debug(className, "♦️PairOnLeScan:  rssi:" + rssi + ", " + bluetoothDevice.getAddress() + ", " + ThermoUtils.bytesToHex(data));
                // A device is auto-paired only when it already carries a non-zero startTime and
                // the manual list is not showing.
                if (parsedDevice.getStartTime() != 0L && !listShown) {
                    // In release mode only pair devices that are close by
                    if (application.isReleaseOnly() && rssi < -55) {
                        return;
                    }
                    // The lambda needs an effectively final variable, and parsedDevice is assigned
                    // more than once, so it is copied.
                    Device d = parsedDevice;
                    // Passing false means the init packet is queued only when release-only mode is
                    // on.
                    runOnUiThread(() -> beforePair(d, false));
                }
            } else {
                AppLogger.debug(className, "PairOnLeScan:  rssi:" + rssi + ", " + bluetoothDevice.getAddress() + ", " + ThermoUtils.bytesToHex(data));
            }
        }

        // Held by the callback object, so it is set at most once for each activity instance.
        private boolean scanPaused = false;

        // This fires at most once per callback object and never in release-only mode, which starts
        // on the scan page anyway, nor over the device list the user opened.
        private void checkPairingState() {
            if (!scanPaused && !application.isReleaseOnly() && !listShown) {
                showScanPage();
                scanPaused = true;
            }
        }
    };
    /**
     * True while the device list fragment is showing; set by showDeviceList and cleared by
     * showScanPage, it blocks auto-pairing and turns on adapter notifications.
     */
    private boolean listShown = false;
    /**
     * Set by stopScan and cleared when scanning restarts; onPairSuccess saves nothing while it is
     * true.
     */
    private boolean stopped = false;

    /**
     * Entries are matched case-insensitively on getDeviceMac(), the same key isInPairedList uses.
     * Returns -1 when the list is null or has no match.
     */
    private int indexOfDevice(String address) {
        if (devices == null) {
            return -1;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (((Device) devices.get(i)).getDeviceMac().equalsIgnoreCase(address)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no application or no paired list this returns true, so every address counts as paired
     * and both parsers return null for all packets.
     */
    private boolean isInPairedList(String address) {
        if (application == null) {
            return true;
        }
        if (application.getDevices() == null) {
            return true;
        }
        for (Device existing : (List<Device>) application.getDevices()) {
            if (existing.getDeviceMac().equalsIgnoreCase(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The kind byte sits two bytes before the base and the model byte at the base; base+3 bytes
     * are needed because the magic number reads base+1 or base+2.
     */
    private Device parseThermoBeaconPacket(BluetoothDevice bluetoothDevice, byte[] data) {
        String address = bluetoothDevice.getAddress();
        if (isInPairedList(address)) {
            return null;
        }
        int typeOffset = ThermoUtils.getMaxItems();
        int kindOffset = typeOffset - 2;
        if (kindOffset < 0 || !hasBytes(data, typeOffset + 3)) {
            return null;
        }
        Device target;
        // A known entry is reused as it is, and with a kind byte other than 19, 21 or 23 it is
        // returned without being parsed.
        int index = indexOfDevice(address);
        if (index >= 0) {
            target = (Device) devices.get(index);
        } else {
            // New entries are created only for kind bytes 19, 21 and 23.
            if (!(data[kindOffset] == 21 || data[kindOffset] == 19 || data[kindOffset] == 23)) {
                return null;
            }
            target = new Device(address);
            target.setName(bluetoothDevice.getName());
            // Bytes are signed, so model byte 0x10 gives "0x10" while byte -128 sign-extends to
            // "0xffffff80".
            target.setRemark("0x" + Integer.toHexString(data[typeOffset]));
            // Map the advertised model byte to the device's feature flags
            switch (data[typeOffset]) {
                case 16:
                    target.setDeviceType(3);
                    break;
                case 17:
                    target.setDeviceType(7);
                    break;
                case 18:
                    target.setDeviceType(15);
                    break;
                case 20:
                    target.setDeviceType(47);
                    break;
                case 21:
                    target.setDeviceType(39);
                    break;
                case 22:
                    target.setDeviceType(97739);
                    break;
                case 23:
                    target.setDeviceType(515);
                    break;
                case 24:
                    target.setDeviceType(1063);
                    break;
                // Model bytes not listed take type 1; where default sits among the cases does not
                // change which case matches.
                default:
                    target.setDeviceType(1);
                    break;
                case 26:
                    target.setDeviceType(3119);
                    break;
                case 27:
                    target.setDeviceType(3111);
                    break;
                case 48:
                    target.setDeviceType(30723);
                    break;
                case 49:
                    target.setDeviceType(31779);
                    break;
                case 50:
                    target.setDeviceType(292867);
                    break;
                case 51:
                    target.setDeviceType(293923);
                    break;
                case 64:
                    target.setDeviceType(64515);
                    break;
                case 80:
                    target.setDeviceType(205768);
                    break;
                case 81:
                    target.setDeviceType(730056);
                    break;
                case 96:
                    target.setDeviceType(7371983);
                    break;
            }
            // Only type 64515, from model byte 64, gets a SensorThresholds here, which the
            // extended layout parser writes into.
            if (target.getDeviceType() == 64515) {
                target.setSensorThresholds(new SensorThresholds());
            }
            // The entry is appended at the end, so the adapter is told about position size-1.
            devices.add(target);
            if (listShown) {
                RecyclerView.Adapter adapter = listFragment.getDeviceDiscoverAdapter();
                if (adapter != null) {
                    adapter.notifyItemInserted(devices.size() - 1);
                }
            }
        }
        if (target.hasStateBit800()) {
            if (target.hasStateBit8000()) {
                // With bit 8000 the low 7 bits of base+1 are kept, otherwise the unsigned byte at
                // base+2; a byte 0x85 gives 5 in the first case and 133 in the second.
                target.setMagicNumber(data[typeOffset + 1] & 127);
            } else {
                target.setMagicNumber(data[typeOffset + 2] & 255);
            }
        }
        // The kind byte picks the layout; for kind 23 the model byte 64 separates the extended
        // layout from the threshold layout.
        if (data[kindOffset] == 21 || data[kindOffset] == 19) {
            parseStandardData(target, data);
        } else if (data[kindOffset] == 23 && data[typeOffset] != 64) {
            parseThresholdData(target, data);
        } else if (data[kindOffset] == 23 && data[typeOffset] == 64) {
            parseExtendedData(target, data);
        }
        return target;
    }

    /**
     * Packets here have no kind byte and are not parsed for readings; new entries need base+1
     * bytes and only model bytes 80 and 81 set a type.
     */
    private Device parseTomatoClockPacket(BluetoothDevice bluetoothDevice, byte[] data) {
        String address = bluetoothDevice.getAddress();
        if (isInPairedList(address)) {
            return null;
        }
        int typeOffset = ThermoUtils.getMaxItems();
        Device target;
        int index = indexOfDevice(address);
        if (index >= 0) {
            target = (Device) devices.get(index);
        } else {
            if (typeOffset < 0 || !hasBytes(data, typeOffset + 1)) {
                return null;
            }
            target = new Device(address);
            target.setName(bluetoothDevice.getName());
            target.setRemark("0x" + Integer.toHexString(data[typeOffset]));
            switch (data[typeOffset]) {
                case 80:
                    target.setDeviceType(205768);
                    break;
                case 81:
                    target.setDeviceType(730056);
                    break;
            }
            // The reading time is set only when the entry is created, not on later packets.
            target.setRecentTempTime(System.currentTimeMillis());
            devices.add(target);
            if (listShown) {
                RecyclerView.Adapter adapter = listFragment.getDeviceDiscoverAdapter();
                if (adapter != null) {
                    adapter.notifyItemInserted(devices.size() - 1);
                }
            }
        }
        return target;
    }

    /**
     * Copies the device's current extremes, limits, names, image and type into a new record
     * stamped with timestamp, with the calibration offsets and a link id if the device has one.
     */
    private DeviceRecord buildLogEntry(long timestamp, Device device) {
        DeviceRecord record = new DeviceRecord(timestamp, device.getHighestTemp(), device.getHighestTempTime(),
                device.getLowestTemp(), device.getLowestTempTime(), device.getTempType(),
                device.getName(), device.getLocationName(), device.getPresetHighest(),
                device.getPresetLowest(), device.getImgName(), device.getDeviceType());
        record.setDescribe(String.format(Locale.US, "PLog默认配对时生成：%s", ThermoUtils.dateTimeFormat.format(timestamp)));
        record.setHumidityCali(device.getHumidityOffset());
        record.setTempCail(device.getTempOffset());
        if (device.getDeviceId() != null) {
            record.setLinkDeviceId(device.getDeviceId());
        }
        return record;
    }

    /**
     * The fragment is created once and swapped into the container, and listShown is set first so
     * auto-pairing stops right away.
     */
    public void showDeviceList() {
        listShown = true;
        if (listFragment == null) {
            listFragment = new PairingDiscoverFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.pair_container, listFragment).commit();
    }

    /**
     * Sets stopped before stopping the scan, so a pairing result that arrives later saves nothing;
     * the shared list is emptied before the activity finishes.
     */
    public void stopScan() {
        stopped = true;
        bluetoothAdapter.stopLeScan(scanCallback);
        devices.clear();
        finish();
    }

    public void onPairCancelled() {
    }

    /**
     * Commands are queued in this order: 52 for bit 1000, the date-time sync, 26 for bit 400, the
     * init packet, and 66,2 for bit 80. An empty queue skips GATT and calls onPairSuccess at once.
     */
    public void beforePair(Device device, boolean isProduction) {
        AppLogger.debug(className, "doBeforePair: " + device.getDeviceMac());
        pendingDevice = device;
        List cmds = new ArrayList();
        device.setName(null);
        if (device.hasStateBit1000()) {
            cmds.add(new byte[]{52});
        }
        byte[] timeSync = ThermoUtils.buildSyncDateTimeCommand(device.getDeviceType(), ThermoUtils.isTime24Hour(getContentResolver()));
        if (timeSync != null) {
            cmds.add(timeSync);
        }
        if (device.hasStateBit400()) {
            cmds.add(new byte[]{26});
        }

        // The init packet goes in when release-only mode is on or the caller asks for production,
        // unless debug is hidden.
        if ((application.isReleaseOnly() || isProduction) && !MyApplication.getInstance().isDebugHidden()) {
            cmds.add(SimpleConnector.INIT_PACKET);
        }

        if (device.hasStateBit80() && !MyApplication.getInstance().isDebugHidden()) {
            cmds.add(new byte[]{66, 2});
        }

        if (!cmds.isEmpty()) {
            startPairing(cmds);
        } else {
            onPairSuccess();
        }
    }

    public void openCurrentActivity() {
        Intent intent = new Intent(this, CurrentActivity.class);
        startActivity(intent);
        finish();
    }

    public List getDevices() {
        return devices;
    }

    /**
     * Stops scanning, then, unless stopped, sets defaults and saves the records in an order set by
     * their ids: the session is inserted first so its id goes on the device, then the device is
     * inserted, then the session is updated with the device id.
     */
    public void onPairSuccess() {
        AppLogger.debug(className, "pairSuccess: " + pendingDevice.getDeviceMac());
        bluetoothAdapter.stopLeScan(scanCallback);
        if (!stopped) {
            pendingDevice.setImgName("device_default.png");
            pendingDevice.setLocationId(application.getSettingsId());
            pendingDevice.setPresetHighest(27.0f);
            pendingDevice.setPresetLowest(20.0f);
            pendingDevice.setPosition(System.currentTimeMillis());
            if (pendingDevice.hasStateBit20() && pendingDevice.getDeviceType() == 31779) {
                pendingDevice.setBuzzerStatus(0);
            }
            // Without bit 1000 a fresh record is built from the device's start time; with it, the
            // record built by the logger callback is used if one exists.
            if (!pendingDevice.hasStateBit1000()) {
                pendingLog = new DeviceRecord(pendingDevice.getStartTime(), pendingDevice.getHighestTemp(), pendingDevice.getHighestTempTime(), pendingDevice.getLowestTemp(), pendingDevice.getLowestTempTime(), pendingDevice.getTempType(), pendingDevice.getName(), pendingDevice.getLocationName(), pendingDevice.getPresetHighest(), pendingDevice.getPresetLowest(), pendingDevice.getImgName(), pendingDevice.getDeviceType());
                pendingLog.setDescribe(String.format(Locale.US, "非PLog默认配对时生成,create time：%s", ThermoUtils.dateTimeFormat.format(System.currentTimeMillis())));
                pendingLog.setHumidityCali(pendingDevice.getHumidityOffset());
                pendingLog.setTempCail(pendingDevice.getTempOffset());
                long logId = application.insertSession(pendingLog);
                pendingDevice.setSessionId(logId);
            } else if (pendingLog != null) {
                long logId = application.insertSession(pendingLog);
                pendingDevice.setSessionId(logId);
            }
            long deviceId = application.insertDevice(pendingDevice);
            // secondaryLog must already have been built by the logger callback, which does so only
            // for bit 8000 devices.
            if (pendingDevice.hasStateBit8000()) {
                long lastSeen = application.insertSensor(pendingDevice.getSensorThresholds());
                pendingDevice.setExtraSensorId(lastSeen);
                secondaryLog.sync(pendingLog);
                secondaryLog.setLinkDeviceId(deviceId);
                application.insertSession(secondaryLog);
                pendingDevice.setExtraSessionId(secondaryLog.getSessionID());
            }
            if (pendingLog != null) {
                pendingLog.setLinkDeviceId(deviceId);
                application.updateSession(pendingLog);
            }
            // Four disabled alarms at 8:00, each for one occurrence, are stored for the new device
            // id, then the device is passed to updateDeviceAsync.
            if (pendingDevice.hasStateBit80()) {
                Alarm humidityLowAlarm = new Alarm();
                humidityLowAlarm.setHour(8);
                humidityLowAlarm.setMinute(0);
                humidityLowAlarm.setEnable(false);
                humidityLowAlarm.setNumberOfAlarm(1);
                humidityLowAlarm.setDeviceId(deviceId);
                Alarm humidityHighAlarm = new Alarm();
                humidityHighAlarm.setHour(8);
                humidityHighAlarm.setMinute(0);
                humidityHighAlarm.setEnable(false);
                humidityHighAlarm.setNumberOfAlarm(1);
                humidityHighAlarm.setDeviceId(deviceId);
                Alarm lowTempAlarm = new Alarm();
                lowTempAlarm.setHour(8);
                lowTempAlarm.setMinute(0);
                lowTempAlarm.setEnable(false);
                lowTempAlarm.setNumberOfAlarm(1);
                lowTempAlarm.setDeviceId(deviceId);
                Alarm highTempAlarm = new Alarm();
                highTempAlarm.setHour(8);
                highTempAlarm.setMinute(0);
                highTempAlarm.setEnable(false);
                highTempAlarm.setNumberOfAlarm(1);
                highTempAlarm.setDeviceId(deviceId);
                application.insertAlarm(humidityLowAlarm);
                application.insertAlarm(humidityHighAlarm);
                application.insertAlarm(lowTempAlarm);
                application.insertAlarm(highTempAlarm);
                application.updateDeviceAsync(pendingDevice);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.pair_container, PairFinishedFragment.getInstance()).commit();
        }
    }

    public void showScanPage() {
        listShown = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.pair_container, new ScanningFragment()).commit();
    }

    /**
     * The remote device is looked up by pendingDevice.getShortName() as its address; commands are
     * queued in list order before the callbacks are set and the connection starts.
     */
    public void startPairing(List cmds) {
        BluetoothDevice bleDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pendingDevice.getShortName());
        CommandSession gattTask = new CommandSession(this, 10L);
        for (int i = 0; i < cmds.size(); i++) {
            gattTask.enqueue((byte[]) cmds.get(i));
        }
        gattTask.setCalibrationListener(new FloatPairCallback() {
            @Override
            public void onPointA(float pointA, float pointB) {
                // Calibration from the device goes both onto the device and onto pendingLog, so a
                // log built earlier keeps the same offsets.
                pendingDevice.setTempOffset(pointA);
                pendingDevice.setHumidityOffset(pointB);
                if (pendingLog != null) {
                    pendingLog.setTempCail(pointA);
                    pendingLog.setHumidityCali(pointB);
                }
            }

            @Override
            public void onPointB(float pointA, float pointB) {
                // Second calibration pair, stored only for bit 8000 devices that have a
                // SensorThresholds object.
                if (pendingDevice.hasStateBit8000()) {
                    SensorThresholds thresholds = pendingDevice.getSensorThresholds();
                    if (thresholds != null) {
                        thresholds.setTempCail(pointA);
                        thresholds.setHumidityCali(pointB);
                        if (secondaryLog != null) {
                            secondaryLog.setTempCail(pointA);
                            secondaryLog.setHumidityCali(pointB);
                        }
                    }
                }
            }
        });
        gattTask.setLoggerListener(new RecordCallback() {
            @Override
            public void onRecord(int status, long timestamp, long interval, int secondaryInterval, int count, int maxItems, int deviceCount, int totalCount) {
                // The device reports seconds since startTime. For example, timestamp 120 gives
                // startTime + 120,000 ms.
                long updateStart = pendingDevice.getStartTime() + timestamp * 1000L;
                pendingLog = buildLogEntry(updateStart, pendingDevice);

                // Status 0 stores -1 as the start time; status 4 caps the length, so count 300
                // with secondaryInterval 500 gives 300.
                if (status == 0) {
                    pendingLog.setStartTime(-1L);
                } else {
                    pendingLog.setStartTime(updateStart);
                }

                pendingLog.setErrLoggerCount(maxItems);
                if (status == 4) {
                    pendingLog.setPLogMaxLen(Math.min(count, secondaryInterval));
                } else {
                    pendingLog.setPLogMaxLen(secondaryInterval);
                }

                pendingLog.setLoggerStatus(status);
                pendingLog.setLoggerInterval(interval);
                if (pendingDevice.hasStateBit8000()) {
                    secondaryLog = buildLogEntry(updateStart, pendingDevice);
                    secondaryLog.setExtra(true);
                    secondaryLog.sync(pendingLog);
                    if (status == 4) {
                        secondaryLog.setPLogMaxLen(Math.min(deviceCount, secondaryInterval));
                    } else {
                        secondaryLog.setPLogMaxLen(secondaryInterval);
                    }
                    secondaryLog.setErrLoggerCount(totalCount);
                }
                AppLogger.debug(className, String.format(Locale.US, "onLoggerStatus: update start:%s mac:%s interval:%d max:%d", ThermoUtils.dateTimeFormat.format(updateStart), pendingDevice.getDeviceMac(), pendingLog.getPLogMaxLen(), pendingLog.getErrLoggerCount()));
            }

            @Override
            public void onCount(int count) {
            }
        });
        gattTask.connectTo(bleDevice, new CommandSession.SessionListener() {
            @Override
            public void onFailure() {
                AppLogger.debug(className, "onErr: ");
                if (pendingDevice != null) {
                    pendingDevice.setMagicNumber(0);
                }
                pendingDevice = null;
            }

            @Override
            public void onSuccess() {
                // For bit 1000 devices, success needs a log from the logger callback; without one,
                // pendingDevice is cleared and scanning goes on.
                if (!destroyed) {
                    if (pendingDevice.hasStateBit1000()) {
                        if (pendingLog != null) {
                            onPairSuccess();
                        } else {
                            pendingDevice = null;
                        }
                    } else {
                        onPairSuccess();
                    }
                }
            }

            @Override
            public void onData(byte[] data) {
                AppLogger.debug(className, "onStep: " + ThermoUtils.bytesToHex(data));
            }
        });
        // The dialog is shown after connectTo has been called.
        gattTask.showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first fragment depends on release-only mode, and the list is created before the
        // delayed scan task can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_activity);
        destroyed = false;
        devices = new ArrayList();
        if (application.isReleaseOnly()) {
            getSupportFragmentManager().beginTransaction().add(R.id.pair_container, new ScanningFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.pair_container, new PairingFragment()).commit();
        }

        if (bluetoothAdapter == null) {
            Toast.makeText(this, getString(R.string.pair_init_fail), Toast.LENGTH_SHORT).show();
        } else {
            // Scanning starts two seconds after creation.
            handler.postDelayed(startScanTask, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending start is removed so the scan cannot begin after destruction.
        destroyed = true;
        handler.removeCallbacks(startScanTask);
    }

    @Override
    protected void onStop() {
        // Stops both a pending start and a running scan; onRestart posts the start again.
        super.onStop();
        handler.removeCallbacks(startScanTask);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    @Override
    protected void onRestart() {
        // Scanning resumes two seconds after returning, the same delay onCreate uses.
        super.onRestart();
        if (bluetoothAdapter != null) {
            handler.postDelayed(startScanTask, 2000L);
        }
    }
}
