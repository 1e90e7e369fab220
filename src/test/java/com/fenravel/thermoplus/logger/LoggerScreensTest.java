/*
 * Drives the logger screens under Robolectric against a ThermometerStandIn sensor that the tests
 * install and then change field by field (bootAt, startSec, temperature, records). Each test
 * stores a Device through deviceFor, opens LoggerRouteActivity with the extras from route, clicks
 * its views and advances the main looper with idle so that queued work runs before the assertions.
 * The sync tests pass the Intent the route screen started to synced. synced runs
 * HistorySyncActivity until it finishes, and the tests then compare the rows in MyApplication's
 * history store with the sensor's records. The shared MyApplication instance holds the devices,
 * sessions and history that both the screens and the assertions read.
 */
package com.fenravel.thermoplus.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.custom.DateTimeChooseActivity;
import com.fenravel.thermoplus.history.HistoryActivity;
import com.fenravel.thermoplus.history.HistorySyncActivity;
import com.fenravel.thermoplus.settings.ExportActivity;
import com.fenravel.thermoplus.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.model.SensorThresholds;
import stubs.device.ThermometerStandIn;

/** The logger screens against the thermometer stand-in: start, status, stop, history sync, sessions list. */
@RunWith(RobolectricTestRunner.class)
public class LoggerScreensTest {
    /**
     * MAC is used by every device stored in this class and by every Intent that route builds, so
     * screens and stores always refer to the same sensor.
     */
    private static final String MAC = "A4:C1:38:00:00:08";
    /**
     * The application singleton whose device, session and history stores the screens read and the
     * tests seed and check directly.
     */
    private final MyApplication app = MyApplication.getInstance();

    /**
     * Stores a Device for MAC with the given type flags and a start time copied from the sensor's
     * bootAt, or 0 when sensor is null. The returned object is the one the tests keep changing
     * afterwards.
     */
    private Device deviceFor(ThermometerStandIn.Sensor sensor, int flags) {
        Device device = new Device(MAC);
        device.setDeviceType(flags);
        device.setStartTime(sensor == null ? 0 : sensor.bootAt);
        app.insertDevice(device);
        return device;
    }

    /**
     * Builds the Intent for LoggerRouteActivity with MAC and a session id. The tests pass 0 when
     * no session is stored for the route and a stored id otherwise.
     */
    private static Intent route(long sessionId) { // as LoggerRouteActivity.launchRoute sends it
        return new Intent(MyApplication.getInstance(), LoggerRouteActivity.class)
                .putExtra("extra_name_device_mac", MAC).putExtra("extra_name_session_id", sessionId);
    }

    /**
     * Advances the main looper's clock by two seconds and runs the tasks due in that span, so that
     * posted callbacks and delayed reads finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Reads the text of a TextView by id. The cast throws if the id belongs to another type of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Calls the SwipeRefreshLayout's refresh listener directly instead of simulating a swipe. The
     * listener is read by reflection from the private mListener field, so the test depends on that
     * field name. The idle that follows lets the status read finish.
     */
    private static void pullToRefresh(Activity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idle();
    }

    @Test
    public void startLogThenSyncStoresExactlyTheLoggedReadings() throws Exception {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor(MAC, Const.DEVICE_NAME, 0x32); // logger, long packets
        sensor.bootAt -= 3_600_000;                                      // switched on an hour ago
        Device device = deviceFor(sensor, sensor.flags);
        // setup() runs create, start and resume, so the screen is showing before the clicks.
        LoggerRouteActivity screen = Robolectric.buildActivity(LoggerRouteActivity.class, route(0)).setup().get();

        screen.findViewById(R.id.btStart).performClick();               // setup view: start now, 1 min
        idle();
        // Status 2 is checked on the sensor and on the stored session. The session is looked up by
        // the id the device received when the log started.
        assertEquals(2, sensor.status);
        DeviceRecord session = app.getSessionById(device.getSessionId());
        assertEquals(2, session.getLoggerStatus());

        // five minutes pass: the device and the stored session both started five minutes earlier
        sensor.startSec -= 300;
        // The sensor's startSec and the session's start time move back by the same 300 s, so they
        // stay aligned and the rows timed from the session start match the sensor's reading
        // indexes.
        session.setStartTime(session.getStartTime() - 300_000);
        app.updateSession(session);
        sensor.temperature = 19.5f;
        pullToRefresh(screen);                                           // status read
        assertEquals(screen.getString(R.string.run_text), text(screen, R.id.textView17));
        // With a one-minute interval, five minutes of logging give readings at 0, 1, 2, 3, 4 and 5
        // minutes, which is 6 records.
        assertEquals(6, sensor.records.size());

        device.setRecentTempTime(System.currentTimeMillis());             // the sensor is in range
        screen.findViewById(R.id.rlSync).performClick();                  // open history sync
        // getNextStartedActivity pops the Intent that the click started, and synced builds the
        // sync screen from it.
        Intent syncIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistorySyncActivity.class.getName(), syncIntent.getComponent().getClassName());
        HistorySyncActivity sync = synced(syncIntent);
        Intent history = shadowOf(sync).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is opened for the same session whose readings were just synced. The
        // -1 is only the fallback used if the extra is missing.
        assertEquals(session.getSessionID().longValue(), history.getLongExtra("extra_name_session_id", -1));

        List<HistoryRecord> rows = app.getHistoryBySession(session.getSessionID());
        assertEquals(sensor.records.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Raw sensor values are in sixteenths: a raw 312 reads back as 19.5.
            assertEquals(sensor.records.get(i)[0] / 16f, rows.get(i).getTemperature(), 0.001f);
            assertEquals(sensor.records.get(i)[1] / 16f, rows.get(i).getHumidity(), 0.001f);
            // Each row is stamped one minute after the one before it, counted from the session
            // start. For example, row 5 is at start + 300000 ms.
            assertEquals(session.getStartTime() + i * 60_000L, rows.get(i).getTime());
        }

        screen.findViewById(R.id.btBottom).performClick();                 // terminate the log
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle();
        // After the stop command the sensor holds status 4, and the next status read shows the
        // offline_record text.
        assertEquals(4, sensor.status);
        pullToRefresh(screen);
        assertEquals(screen.getString(R.string.offline_record), text(screen, R.id.textView17));
    }

    /** Starts the history sync from the Intent a screen sent and waits until it hands over to the history. */
    private static HistorySyncActivity synced(Intent open) throws Exception {
        // Building and setting up the Activity starts the sync. The loop then alternates two
        // simulated seconds on the main looper with 20 ms of real sleep, so that work on other
        // threads can post back, for at most 50 rounds.
        HistorySyncActivity sync = Robolectric.buildActivity(HistorySyncActivity.class, open).setup().get();
        for (int i = 0; i < 50 && !sync.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Fails the test if the sync screen is still open after the last round.
        assertTrue(sync.isFinishing());
        return sync;
    }

    @Test
    public void dualSensorSyncStoresBothChannelsBeforeItOpensTheHistory() throws Exception {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor(MAC, Const.DEVICE_NAME, 0x40);
        sensor.bootAt -= 3_600_000;                                      // switched on an hour ago
        Device device = deviceFor(sensor, sensor.flags);
        // The second channel gets its own stored thresholds and its own session id, kept on the
        // device next to the main ones.
        device.setSensorThresholds(new SensorThresholds());
        device.setExtraSensorId(app.insertSensor(device.getSensorThresholds()));
        device.setExtraSessionId(app.insertSession(new DeviceRecord()));      // the second channel's session, as pairing stores it
        LoggerRouteActivity screen = Robolectric.buildActivity(LoggerRouteActivity.class, route(0)).setup().get();
        screen.findViewById(R.id.btStart).performClick();
        idle();
        DeviceRecord main = app.getSessionById(device.getSessionId()), extra = app.getSessionById(device.getExtraSessionId());
        sensor.startSec -= 720;                                          // 12 minutes of logging: 13 readings a channel
        // Only the main session's start moves back by 720 s. The extra channel's rows are checked
        // by count and value, not by time.
        main.setStartTime(main.getStartTime() - 720_000);
        app.updateSession(main);
        // The last extra-channel row, index 12 of 13, must carry this value of 3.
        sensor.extraTemperature = 3f;
        device.setRecentTempTime(System.currentTimeMillis());

        screen.findViewById(R.id.rlSync).performClick();
        HistorySyncActivity sync = synced(shadowOf(screen).getNextStartedActivity());
        assertEquals(HistoryActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        List<HistoryRecord> mainRows = app.getHistoryBySession(main.getSessionID()), extraRows = app.getHistoryBySession(extra.getSessionID());
        assertEquals(13, sensor.extraRecords.size());
        assertEquals(sensor.records.size(), mainRows.size());
        assertEquals(sensor.extraRecords.size(), extraRows.size());
        assertEquals(3f, extraRows.get(12).getTemperature(), 0.001f);
        // Row 12 is the thirteenth main reading, 12 minutes (720000 ms) after the moved start.
        assertEquals(main.getStartTime() + 12 * 60_000L, mainRows.get(12).getTime());
        // A second poll returns null, which shows that the sync opened the history screen only
        // once even with two channels.
        assertNull(shadowOf(sync).getNextStartedActivity());               // opened once
    }

    @Test
    public void aPlainSensorsSyncListsItsSessionForExport() throws Exception {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor(MAC, Const.DEVICE_NAME, 0x12);
        sensor.bootAt -= 45 * 60_000;                                    // on for 45 minutes: 5 readings, 10 minutes apart
        Device device = deviceFor(sensor, sensor.flags);
        DeviceRecord session = new DeviceRecord(sensor.bootAt, 0, 0, 0, 0, 0, MAC, "", 0, 0, "", sensor.flags); // as pairing stores it
        session.setLinkDeviceId(device.getDeviceId());
        // The session's id is stored on the device so that the sync Intent below can name it.
        device.setSessionId(app.insertSession(session));
        device.setRecentTempTime(System.currentTimeMillis());

        synced(new Intent(app, HistorySyncActivity.class)                // as a tap on the main screen's row sends it
                .putExtra("extra_name_device_mac", MAC).putExtra("extra_name_session_id", device.getSessionId()));
        // Readings at 0, 10, 20, 30 and 40 minutes of the 45 give the 5 rows.
        assertEquals(5, app.getHistoryBySession(session.getSessionID()).size());

        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = export.findViewById(R.id.excel_export_record_list);
        // One item in the export screen's list shows that the synced session is offered.
        assertEquals(1, list.getAdapter().getItemCount());
        // The expected end time is the fifth reading's time, 4 × 10 minutes after the start.
        assertEquals(session.getStartTime() + 40 * 60_000, session.getEndTime());
    }

    @Test
    public void aStartTimeChosenLaterMakesTheLoggerWait() {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor(MAC, Const.DEVICE_NAME, 0x30);
        Device device = deviceFor(sensor, sensor.flags);
        LoggerRouteActivity screen = Robolectric.buildActivity(LoggerRouteActivity.class, route(0)).setup().get();

        // Tapping the start-time row opens DateTimeChooseActivity for a result.
        screen.findViewById(R.id.rlLoggerStart).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DateTimeChooseActivity.class.getName(), chooser.getComponent().getClassName());
        long start = System.currentTimeMillis() + 3_600_000;
        // Returns a chosen time one hour ahead in extra_date_time, as the chooser does.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra_date_time", start));
        screen.findViewById(R.id.btStart).performClick();
        idle();

        // Status 1 is checked on both the sensor and the stored session, and wait_text is expected
        // on screen for a start that lies in the future.
        assertEquals(1, sensor.status);
        // The sensor receives the start as whole seconds since its boot. For example, if bootAt is
        // 5 s before now, startSec is 3605. Integer division drops the leftover milliseconds.
        assertEquals((start - sensor.bootAt) / 1000, sensor.startSec);
        assertEquals(1, app.getSessionById(device.getSessionId()).getLoggerStatus());
        assertEquals(screen.getString(R.string.wait_text), text(screen, R.id.textView17));
    }

    @Test
    public void sessionsListOpensTheTappedSessionsHistory() {
        // No sensor is installed here, so the list is built from stored rows.
        Device device = deviceFor(null, 0x1003);
        DeviceRecord session = new DeviceRecord(1000L, 0, 0, 0, 0, 0, MAC, "", 0, 0, "", 0);
        session.setLinkDeviceId(device.getDeviceId());
        long id = app.insertSession(session);
        // One history row at 61000 ms is stored in the new session.
        app.saveHistory(new HistoryRecord(id, 21f, 61_000L));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // LoggingActivity.start launches through the host, so the started Intent is taken from the
        // host's shadow and built as its own Activity.
        LoggingActivity.start(host, device.getDeviceId());
        Intent started = shadowOf(host).getNextStartedActivity();
        LoggingActivity list = Robolectric.buildActivity(LoggingActivity.class, started).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.loggerList);
        // A RecyclerView creates no child views until it is measured and laid out, so this gives
        // getChildAt(0) a row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The title shows the number of sessions linked to the device, which is one here.
        assertEquals("Logger(1)", text(list, R.id.titleView));
        rows.getChildAt(0).performClick();
        Intent history = shadowOf(list).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(id, history.getLongExtra("extra_name_session_id", -1));
    }

    @Test
    public void bluetoothOffStillShowsTheStoredLogAndAsksToEnable() {
        Device device = deviceFor(null, 0x1003);                          // a logger without sync check
        DeviceRecord session = new DeviceRecord(System.currentTimeMillis(), 0, 0, 0, 0, 0, MAC, "", 0, 0, "", 0);
        device.setSessionId(app.insertSession(session));
        // The shadow adapter is turned off before the screen opens, so the screen takes its
        // disabled-Bluetooth path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        LoggerRouteActivity screen = Robolectric.buildActivity(LoggerRouteActivity.class, route(device.getSessionId())).setup().get();
        idle();
        assertNotNull(screen.findViewById(R.id.btBottom));
        // The stored session is shown with run_text even though no sensor could be read, and the
        // screen asks to turn Bluetooth on with ACTION_REQUEST_ENABLE.
        assertEquals(screen.getString(R.string.run_text), text(screen, R.id.textView17));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothOffWithoutAStoredLogStillShowsTheRoute() {      // a compound logger started earlier
        // Built by hand instead of through deviceFor, so that the magic number is set before the
        // device is inserted.
        Device device = new Device(MAC);
        device.setDeviceType(0x1803);
        device.setMagicNumber(5);                                              // its magic number
        app.insertDevice(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        // route(0) names no stored session, yet the screen still builds its view with btBottom and
        // asks to turn Bluetooth on.
        LoggerRouteActivity screen = Robolectric.buildActivity(LoggerRouteActivity.class, route(0)).setup().get();
        idle();
        assertNotNull(screen.findViewById(R.id.btBottom));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
