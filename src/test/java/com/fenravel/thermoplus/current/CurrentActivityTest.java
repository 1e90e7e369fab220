/*
 * Drives the main device-list screen under Robolectric. Devices are stored through AppStartTest
 * helpers, the launcher is started, and adverts come from ThermometerStandIn; the main looper is
 * then advanced so rows, notifications and connection jobs react. Jobs that talk to a sensor are
 * awaited with idle plus short sleeps, and each wait stops after a fixed number of rounds, so a
 * stuck job ends as an assertion failure rather than a hang. Several tests change a Device
 * returned by storeDevice before starting the launcher, and later read that same object to see
 * what the screen's jobs wrote into it.
 */
package com.fenravel.thermoplus.current;

import static com.fenravel.thermoplus.AppStartTest.startLauncher;
import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import app.core.ItemTouchCallback;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.Location;
import app.model.SensorThresholds;
import stubs.device.ThermometerStandIn;

/** The main screen with sensors stored through MyApplication and adverts from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CurrentActivityTest {
    private static final String MAC1 = "A4:C1:38:00:00:01", MAC2 = "A4:C1:38:00:00:02";
    /**
     * The application instance is shared by every helper here and by the screens under test.
     */
    private final MyApplication app = MyApplication.getInstance();
    private ThermometerStandIn standIn;

    @Before
    public void setUp() {
        // A fresh ThermometerStandIn is installed before each test, ahead of any activity start,
        // so each test adds its own sensors.
        standIn = ThermometerStandIn.install();
        // Expected texts such as 30.0°C assume Celsius at the start; the setting is stored, so one
        // test switching units must not leak into the next.
        app.setCelsius(true);
    }

    private static void idle(int seconds) {
        // This advances the main looper's clock by whole seconds and runs every task due in that
        // time, including the screen's periodic refreshes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void advertChangesTheRowsTemperatureAndHumidity() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x12);
        storeDevice(MAC1, "Kitchen", 15);
        // The screen must show the stored device before the advert arrives, so the advert updates
        // an existing row.
        Activity activity = startLauncher(1);
        sensor.temperature = 19.25f;
        sensor.humidity = 61.5f;
        standIn.advertiseOnce();
        idle(2);
        assertEquals("19.25", text(row(activity, 0), R.id.txt_temperature));
        assertEquals("61.5", text(row(activity, 0), R.id.txt_humidity));
    }

    @Test
    public void readingAboveTheUpperBoundPostsATemperatureAlarm() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC1, "Kitchen", 15);
        device.setTempType(2);          // upper temperature bound on, at 27 (PRESET_HIGHEST)
        device.setRecentTemp(22f);   // the previous reading
        startLauncher(1);
        sensor.temperature = 30f;
        standIn.advertiseOnce();
        idle(1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one alarm: the jump from the previous 22 to 30, which is above the bound of 27.
        assertEquals(1, posted.size());
        assertEquals("Temperature alarm", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Temperature out of range: Kitchen 30.0°C", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        sensor.temperature = 22f;                                       // back in range, then over in °F
        standIn.advertiseOnce();
        idle(1);
        // The alarm text follows the unit setting: 30°C becomes 30 × 9/5 + 32 = 86.0°F.
        app.setCelsius(false);
        sensor.temperature = 30f;
        standIn.advertiseOnce();
        idle(1);
        // Index 1 holds the °F alarm because the in-range reading at 22 posted no notification in
        // between.
        assertEquals("Temperature out of range: Kitchen 86.0°F", shadowOf(manager).getAllNotifications().get(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aResetDeviceGetsANewSessionAndItsSettingsBack() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC1, "Kitchen", 15);
        startLauncher(1);
        standIn.advertiseOnce();
        // Waits up to 30 rounds for the new session to be stored and for at least two commands to
        // reach the sensor.
        for (int i = 0; i < 30 && (app.getSessionById(device.getSessionId()) == null || sensor.written.size() < 2); i++) {
            idle(1);
            Thread.sleep(50);
        }
        // The new start time has to be within 2 seconds of the sensor's boot time, compared in
        // seconds.
        assertEquals(sensor.bootAt / 1000.0, device.getStartTime() / 1000.0, 2);
        // The new session is linked back to the device's own id.
        assertEquals(device.getDeviceId().longValue(), app.getSessionById(device.getSessionId()).getLinkDeviceId());
        // SessionResetWorker sets the clock again and writes the stored presets (27 / 20) back.
        assertEquals(0x20, sensor.written.get(0)[0]);
        assertEquals(0x05, sensor.written.get(1)[0]);
    }

    @Test
    public void anAdvertedMagicNumberOfZeroGetsTheOffsetsWrittenBack() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x1a);
        Device device = storeDevice(MAC1, "Kitchen", 3119);    // 0x400 offsets, 0x800 magic-number check
        device.setStartTime(sensor.bootAt);                   // no reset, only the check runs
        device.setTempOffset(1.5f);
        device.setHumidityOffset(-2f);
        device.setMagicNumber(5);                                   // stored magic number; the device adverts 0
        startLauncher(1);
        standIn.advertiseOnce();
        // Waits until a job has replaced the stored magic number of 5.
        for (int i = 0; i < 30 && device.getMagicNumber() == 5; i++) {
            idle(1);
            Thread.sleep(50);
        }
        // Offsets go to the sensor scaled by 100: 1.5 becomes 150 and -2 becomes -200.
        assertEquals(150, sensor.calibration[0]);
        assertEquals(-200, sensor.calibration[1]);
        assertEquals(sensor.magic, device.getMagicNumber());        // the new magic number, on both sides
        // A second advert after the update is used to count connections once the numbers agree.
        standIn.advertiseOnce();
        idle(2);
        assertEquals(1, sensor.connections);                  // now they match: no further job
    }

    @Test
    public void aResetOfADeviceWithOffsetsWritesEveryRestoreCommand() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x1a);
        sensor.magic = 7;
        Device device = storeDevice(MAC1, "Kitchen", 3119);
        device.setTempOffset(-0.75f);
        device.setMagicNumber(7);                                   // magic numbers match: only the reset runs
        startLauncher(1);
        standIn.advertiseOnce();
        // Waits for all five commands the reset writes for a device with offsets.
        for (int i = 0; i < 30 && sensor.written.size() < 5; i++) {
            idle(1);
            Thread.sleep(50);
        }
        StringBuilder firstBytes = new StringBuilder();
        // Integer.toHexString drops leading zeros, so 0x05 appears as 5; every first byte here is
        // below 0x80, so sign extension plays no part.
        for (byte[] command : sensor.written) firstBytes.append(Integer.toHexString(command[0])).append(' ');
        assertEquals("20 18 19 5 f ", firstBytes.toString());  // clock, offsets, presets, display mode
        // -0.75 × 100 gives -75 as the temperature calibration.
        assertEquals(-75, sensor.calibration[0]);
    }

    /**
     * Each device is filed under the location set just before storeDevice; the title shows the
     * chosen location with its device count.
     */
    @Test
    public void choosingALocationShowsOnlyItsSensors() throws Exception {
        Location kitchen = new Location("Kitchen"), cellar = new Location("Cellar");
        app.saveLocation(kitchen);
        app.saveLocation(cellar);
        app.setSettingsId(kitchen.getLocationId());    // the pairing screen files new sensors here
        storeDevice(MAC1, "Fridge", 15);
        app.setSettingsId(cellar.getLocationId());
        storeDevice(MAC2, "Wine rack", 15);
        // Location 0 is set before the launcher starts, so it opens on all devices.
        app.setSettingsId(0L);
        Activity activity = startLauncher(1);
        assertEquals("All devices(2)", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.title).performClick();
        idle(1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = popup.getContentView().findViewById(R.id.popupRecyclerView);
        // Position 2 is Cellar because the locations follow "All devices" in the order they were
        // saved.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();    // row 0 is "All devices"
        idle(1);
        assertEquals("Cellar(1)", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The list adapter now holds only the cellar's one device.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Wine rack", text(row(activity, 0), R.id.txt_name));
    }

    @Test
    public void aReorderSurvivesARestart() throws Exception {
        storeDevice(MAC1, "First", 15);
        storeDevice(MAC2, "Second", 15);
        Activity activity = startLauncher(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The touch callback is driven directly, standing in for a drag gesture: onMove swaps the
        // two rows and clearView ends the drag.
        ItemTouchCallback drag = new ItemTouchCallback((DeviceAdapter) list.getAdapter());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, first);
        idle(2);
        // The activity is finished so that the check below reads only what was stored.
        activity.finish();
        // A restart reads the devices back from the database, in their stored order.
        List<Device> stored = app.loadDevices();
        // The new order is stored off the main thread, so the check polls for up to 50 × 100 ms.
        for (int i = 0; i < 50 && !"Second".equals(stored.get(0).getName()); i++) {
            Thread.sleep(100);
            stored = app.loadDevices();
        }
        assertEquals("Second", stored.get(0).getName());
        assertEquals("First", stored.get(1).getName());
    }

    /**
     * Clicks the view and names the started screen by its short class name, or by the intent
     * action when there is no component.
     */
    private static String opens(Activity activity, View view) {
        view.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        String screen = next.intent.getComponent() != null ? next.intent.getComponent().getShortClassName() : next.intent.getAction();
        // Robolectric records a plain startActivity with request code -1, so only screens started
        // for a result get the "#code" suffix.
        return next.requestCode >= 0 ? screen + "#" + next.requestCode : screen;
    }

    @Test
    public void eachRowActionStartsTheScreenItNames() throws Exception {
        standIn.addSensor(MAC1, "ThermoBeacon", 0x12);
        standIn.addSensor(MAC2, "TomatoClock", 0x50);
        storeDevice(MAC1, "Kitchen", 15);
        storeDevice(MAC2, "Timer", 205768);
        Activity activity = startLauncher(1);
        standIn.advertiseOnce();
        idle(2);
        // Row 0 is the thermometer and row 1 the TomatoClock device, matching the order they were
        // stored in.
        View thermometer = row(activity, 0), tomato = row(activity, 1);
        assertEquals(".history.HistorySyncActivity", opens(activity, thermometer.findViewById(R.id.main_layout)));
        assertEquals(".history.HistorySyncActivity", opens(activity, thermometer.findViewById(R.id.session_layout)));
        assertEquals(".thermometer.ThermometerSettingActivity#635", opens(activity, thermometer.findViewById(R.id.img_photo)));
        assertEquals(".thermometer.ThermometerSettingActivity#635", opens(activity, thermometer.findViewById(R.id.alarm_threshold)));
        assertEquals(".thermometer.TomatoSettingActivity#635", opens(activity, tomato.findViewById(R.id.img_photo)));
        assertEquals(".thermometer.AlarmClockActivity", opens(activity, tomato.findViewById(R.id.edit_btn)));
        assertEquals(".thermometer.TomatoTimerSettingActivity", opens(activity, tomato.findViewById(R.id.alarm_btn_learning)));
        assertEquals(".thermometer.SandTimerActivity", opens(activity, tomato.findViewById(R.id.txt_comfort)));
        // The setting and menu buttons sit on the screen itself, outside the list rows.
        assertEquals(".settings.SettingActivity", opens(activity, activity.findViewById(R.id.setting)));
        assertEquals(".pair.PairActivity", opens(activity, activity.findViewById(R.id.menu)));
    }

    @Test
    public void aLoggerPageAsksTheDeviceAndOpensTheLoggerRoute() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x40); // extra sensor: a paged row
        sensor.bootAt -= 60_000;                                       // running for a minute
        Device device = storeDevice(MAC1, "Freezer", 64515);
        device.setSensorThresholds(new SensorThresholds());
        device.setExtraSensorId(app.insertSensor(device.getSensorThresholds()));
        // A paged row for this device type needs both the main session and the extra session
        // stored.
        device.setSessionId(app.insertSession(new DeviceRecord()));      // the two sessions pairing stores
        device.setExtraSessionId(app.insertSession(new DeviceRecord()));
        Activity activity = startLauncher(1);
        standIn.advertiseOnce();
        idle(2);
        ((ViewPager) row(activity, 0).findViewById(R.id.pager)).getChildAt(0).performClick();
        // Waits for the first command that the page click sends to the sensor.
        for (int i = 0; i < 30 && sensor.written.isEmpty(); i++) {
            idle(1);
            Thread.sleep(50);
        }
        // One more idle runs the route screen start that is posted after the logger's reply.
        idle(1);
        assertEquals(0x34, sensor.written.get(0)[0]);                  // the logger reports status 0: not started
        assertEquals(".logger.LoggerRouteActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }

    /**
     * A row whose page was chosen before an advert arrives must keep that page and its indicator
     * through the rebinds that follow.
     */
    @Test
    public void thePagerKeepsTheChosenPageOverTheRefresh() throws Exception {
        standIn.addSensor(MAC1, "ThermoBeacon", 0x40);                // extra sensor: a paged row
        Device device = storeDevice(MAC1, "Freezer", 64515);
        device.setSensorThresholds(new SensorThresholds());
        device.setExtraSensorId(app.insertSensor(device.getSensorThresholds()));
        device.setExtraSessionId(app.insertSession(new DeviceRecord()));   // the calibration session pairing stores
        Activity activity = startLauncher(1);
        ViewPager pager = row(activity, 0).findViewById(R.id.pager);
        pager.setCurrentItem(1, true);                                 // a swipe to page 2
        View screen = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 2; frame++) {                      // the frames that finish the swipe
            idle(1);
            // A ViewPager finishes a smooth scroll while it draws, so the decor view is drawn onto
            // a bitmap to finish the swipe.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        standIn.advertiseOnce();
        idle(3);                                                       // three one-second rebinds
        // The pager is looked up again because a rebind can replace the row's views.
        pager = row(activity, 0).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        int on = activity.getColor(R.color.pagerIndicatorOn);
        // Only the second indicator uses the "on" colour; the first must differ from it.
        assertEquals(on, ((ColorDrawable) row(activity, 0).findViewById(R.id.second_indicator).getBackground()).getColor());
        assertTrue(on != ((ColorDrawable) row(activity, 0).findViewById(R.id.first_indicator).getBackground()).getColor());
    }

    @Test
    public void bluetoothOffShowsTheBannerWhichAsksToTurnItOn() throws Exception {
        storeDevice(MAC1, "Kitchen", 15);
        Activity activity = startLauncher(1);
        View banner = activity.findViewById(R.id.opened_view);
        assertEquals(View.GONE, banner.getVisibility());
        // Both steps are needed: the shadow sets what isEnabled reports, and the broadcast reaches
        // the screen's state receiver.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(1);
        assertTrue(banner.isShown());
        // Clicking the banner asks the system to turn Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, opens(activity, banner));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(1);
        assertEquals(View.GONE, banner.getVisibility());
        // After Bluetooth comes back, exactly one LE scan callback is registered, so scanning
        // restarts without a duplicate.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
    }

    @Test
    public void anExtraSensorFrameLoadsItsStoredThresholds() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x40);
        sensor.extraTemperature = 12.5f;
        Device device = storeDevice(MAC1, "Freezer", 64515);
        device.setExtraSensorId(app.insertSensor(new SensorThresholds()));   // stored, not yet on the device
        device.setExtraSessionId(app.insertSession(new DeviceRecord()));
        startLauncher(1);
        standIn.advertiseOnce();
        idle(2);
        // The extra sensor's reading goes into the thresholds object loaded from the stored sensor
        // row, which the device did not hold before.
        assertEquals(12.5f, device.getSensorThresholds().getRecentTemp(), 0.01f);
    }

    @Test
    public void anExtraSensorWithoutItsSessionShowsItsReadingUncalibrated() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x40);
        sensor.extraTemperature = 12.5f;
        Device device = storeDevice(MAC1, "Freezer", 64515);
        device.setExtraSensorId(app.insertSensor(new SensorThresholds()));   // no extra session stored
        Activity activity = startLauncher(1);
        standIn.advertiseOnce();
        idle(2);
        ViewPager pager = row(activity, 0).findViewById(R.id.pager);
        // false turns off the scroll animation, so a single idle is enough for the page to show.
        pager.setCurrentItem(1, false);
        idle(1);
        // "12.50" is the advertised 12.5 shown as is, with no calibration applied.
        assertEquals("12.50", ((TextView) pager.getChildAt(1).findViewById(R.id.reading_value_temperature)).getText().toString());
    }

    @Test
    public void aDryReadingShowsNoDewPoint() throws Exception {
        ThermometerStandIn.Sensor sensor = standIn.addSensor(MAC1, "ThermoBeacon", 0x12);
        Device device = storeDevice(MAC1, "Kitchen", 15);
        device.setExpanded(true);                  // the full row, with the dew point
        device.setStartTime(sensor.bootAt);       // no reset
        Activity activity = startLauncher(1);
        sensor.temperature = 20f;
        sensor.humidity = 0f;
        standIn.advertiseOnce();
        idle(2);
        // At zero humidity no dew point exists, so the expanded row shows N/A instead of a number.
        assertEquals("N/A", text(row(activity, 0), R.id.txt_dewpoint_value));
    }
}
