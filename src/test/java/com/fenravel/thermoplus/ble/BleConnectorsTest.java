/*
 * Runs each BLE connector or screen against ThermometerStandIn under Robolectric. setUp installs
 * it and starts a plain host activity. Each test then adds a sensor, stores a matching Device
 * through deviceFor, runs the connector and advances the main looper. It checks both what the
 * sensor received and what the app stored. Values set on the sensor before the run are the
 * device's side of each exchange.
 */
package com.fenravel.thermoplus.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.thermometer.FindItActivity;
import com.fenravel.thermoplus.utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ble.AlarmReader;
import app.ble.CalibrationSync;
import app.ble.DeviceConfigWriter;
import app.ble.LoggerStatusReader;
import app.ble.ParamSyncConnector;
import app.ble.ReadLoggerCompatAction;
import app.ble.SimpleConnector;
import app.model.Alarm;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.ThermoUtils;
import stubs.device.ThermometerStandIn;

/** The app's BLE connectors against the thermometer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BleConnectorsTest {
    /**
     * Address of the one sensor each test adds.
     */
    private static final String MAC = "A4:C1:38:00:00:31";
    private ThermometerStandIn standIn;
    private Activity activity;

    @Before
    public void setUp() {
        standIn = ThermometerStandIn.install();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity requires an AppCompat theme when
        // it creates its views.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private Device deviceFor(ThermometerStandIn.Sensor sensor) {
        // The device copies the sensor's flags and boot time and is inserted so the app's lookups
        // find it.
        Device device = new Device(sensor.mac);
        device.setDeviceType(sensor.flags);
        device.setStartTime(sensor.bootAt);
        MyApplication.getInstance().insertDevice(device);
        return device;
    }

    private static void runLooper() {
        // Advances the main looper two seconds; the history sync instead polls until done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void findItPingReachesTheDevice() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x30);
        // FindItActivity finds the device by the id that insertDevice gave it.
        Intent intent = new Intent(activity, FindItActivity.class).putExtra("extra_name_device_id", deviceFor(sensor).getDeviceId());
        FindItActivity findIt = Robolectric.buildActivity(FindItActivity.class, intent).setup().get();
        findIt.findViewById(R.id.button).performClick();
        runLooper();
        // One click must give exactly one ping and the success toast.
        assertEquals(1, sensor.pings);
        assertEquals(activity.getString(R.string.simple_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggerStatusReadFillsTheSessionFromTheDevice() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x30);
        sensor.bootAt -= 600_000;               // logging for 10 minutes, one reading a minute
        sensor.intervalMin = 1;
        sensor.maxCount = 100;
        sensor.status = 2;
        sensor.thresholds[0] = ThermometerStandIn.t16(20f); // every 24.5 °C reading is above it
        Device device = deviceFor(sensor);
        DeviceRecord session = new DeviceRecord();

        // The handler fills session from the status the sensor returns.
        LoggerStatusReader.connectAndReadLogger(device, activity, new LoggerStatusReader.LoggerStatusHandler(session, device));
        runLooper();

        assertEquals(2, session.getLoggerStatus());
        assertEquals(sensor.bootAt, session.getStartTime());
        // The device's interval in minutes is stored in milliseconds: 1 gives 60 000.
        assertEquals(60_000L, session.getLoggerInterval());
        assertEquals(100L, session.getPLogMaxLen());
        // Ten minutes at one reading a minute gives 11 readings, at minutes 0 through 10, each
        // above the limit set above.
        assertEquals(11, session.getErrLoggerCount());
    }

    @Test
    public void timeSyncSetsTheDeviceClockToThePhoneTime() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x16); // date + time (0x21)
        ParamSyncConnector.connectWithParams(deviceFor(sensor), activity, 10);
        runLooper();
        // Flags 0x16 make the first written command the date-and-time one; the device clock must
        // then be within two seconds of the phone's.
        assertEquals(0x21, sensor.written.get(0)[0]);
        assertTrue(Math.abs(sensor.clock() - System.currentTimeMillis()) < 2000);

        // A time-only command (0x20) with the 0x20000 flag gets its own two trailing flag bytes.
        byte[] timeOnly = ThermoUtils.buildSyncDateTimeCommand(8 | 131072, true);
        assertEquals(6, timeOnly.length);
        // timeOnly[4] is the first of those two trailing flag bytes.
        assertEquals(1, timeOnly[4]);
    }

    @Test
    public void startLoggingSendsTheRecordCountAndKeepsTheMagicNumber() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x30);
        Device device = deviceFor(sensor);
        DeviceRecord session = new DeviceRecord();
        // Session values map onto the sensor: 300 000 ms becomes an interval of 5 minutes and 1440
        // its record count. Configuring also sets status 2 and copies the sensor's magic number to
        // the device.
        session.setLoggerInterval(5 * 60_000L);
        session.setPLogMaxLen(1440);

        DeviceConfigWriter.connectAndConfigure(activity, device, session, null, null);
        runLooper();

        assertEquals(1440, sensor.maxCount);
        assertEquals(5, sensor.intervalMin);
        assertEquals(2, sensor.status);
        assertEquals(sensor.magic, device.getMagicNumber());
    }

    @Test
    public void calibrationReadCopiesTheDeviceOffsets() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x1a);
        // Hundredths, the same scale CalibrationSettingActivity writes: 150 reads back as 1.5,
        // -200 as -2.
        sensor.calibration[0] = 150;                      // +1.5 °C
        sensor.calibration[1] = -200;                     // -2 %RH
        Device device = deviceFor(sensor);
        boolean[] ok = new boolean[1];
        CalibrationSync.connectAndSync(device, activity, 10, new CalibrationSync.SyncCallback() {
            public void onFailure() {}
            public void onSuccess() { ok[0] = true; }
        });
        runLooper();
        assertTrue(ok[0]);
        assertEquals(1.5f, device.getTempOffset(), 0.001f);
        assertEquals(-2f, device.getHumidityOffset(), 0.001f);
    }

    @Test
    public void alarmReadKeepsAnAlarmSetForMidnight() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x16);
        sensor.alarms[0] = new int[]{0, 30, 0, 1, 0};     // 00:30, once; the others stay off (hour 25)
        Device device = deviceFor(sensor);
        // Four stored alarms at hour 25 give the reader slots to fill; only the first is set on
        // the sensor.
        for (int i = 0; i < 4; i++) {
            MyApplication.getInstance().insertAlarm(new Alarm(null, device.getDeviceId(), 25, 0, false, 0, 0, 0L));
        }
        AlarmReader.connectAndReadAlarms(device, activity, 10, new AlarmReader.AlarmCallback() {
            public void onAlarmData(int first, int second, int third) {}
            public void onFailure() {}
            public void onSuccess() {}
        });
        runLooper();
        Alarm midnight = (Alarm) device.getAlarms().get(0);
        // Hour 0 must still count as a set alarm, while slot 1 stays off.
        assertTrue(midnight.isEnable());
        assertEquals(0, midnight.getHour());
        assertEquals(30, midnight.getMinute());
        assertFalse(((Alarm) device.getAlarms().get(1)).isEnable());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndSendsNothing() {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x30);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With Bluetooth off, connectSimple returns null, asks the user to enable it and never
        // connects to the sensor.
        assertNull(SimpleConnector.connectSimple(deviceFor(sensor), activity, 10));
        runLooper();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(0, sensor.connections);
    }

    @Test
    public void historySyncStoresTheLoggedReadingsAndThresholdEvents() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC, Const.DEVICE_NAME, 0x30);
        sensor.bootAt -= 600_000;
        sensor.intervalMin = 1;
        sensor.maxCount = 100;
        sensor.status = 2;
        // -5 °C lies below the lower limit 0, so each logged reading also yields a threshold
        // event.
        sensor.temperature = -5f;                         // below the lower limit of 0 °C
        sensor.thresholds[1] = 0;
        Device device = deviceFor(sensor);
        DeviceRecord session = new DeviceRecord();
        // The session must be stored and linked to the device, since rows are read back by its id.
        device.setSessionId(MyApplication.getInstance().insertSession(session));
        boolean[] done = new boolean[1];
        ReadLoggerCompatAction sync = new ReadLoggerCompatAction(activity, 0L, device);
        sync.setCallback(new ReadLoggerCompatAction.ReadLoggerCallback() {
            public void onLog(String message) {}
            public void onComplete() { done[0] = true; }
            public void onProgress(float progress) {}
            // Any reported error fails the test at once.
            public void onError(String message) { throw new AssertionError(message); }
        });
        sync.connect();
        // Up to 50 rounds, each advancing the main looper 200 ms and sleeping 20 ms of real time,
        // stopping once onComplete has run.
        for (int i = 0; i < 50 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }

        assertTrue(done[0]);
        java.util.List<HistoryRecord> rows = MyApplication.getInstance().getHistoryForSession(device.getSessionId());
        assertEquals(22, rows.size());                   // 11 readings + 11 threshold events
        // Every stored row carries the sensor's -5 °C reading.
        for (HistoryRecord row : rows) assertEquals(-5f, row.getTemperature(), 0.01f);
    }
}
