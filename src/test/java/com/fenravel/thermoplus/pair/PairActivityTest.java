/*
 * Runs the pairing flow under Robolectric. Each test installs a ThermometerStandIn sensor and
 * opens PairActivity, the sensor advertises, and either a tapped row or the advert's pairing flag
 * starts the pairing. After the clicks the tests advance the main looper's clock in half-second
 * steps so that the screen's commands reach the sensor. They then check the first byte of each
 * command the sensor received through firstBytes, and the Device and session stored in
 * MyApplication. discover does the shared steps: tap discovery, wait past the delayed scan start,
 * advertise, then lay out the list.
 */
package com.fenravel.thermoplus.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.CurrentActivity;
import com.fenravel.thermoplus.utils.Const;

import java.time.Duration;

import app.model.Device;
import app.model.DeviceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.device.ThermometerStandIn;

/** Pairs the thermometer stand-in through the pairing screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PairActivityTest {
    private static final String MAC = "AA:BB:CC:DD:EE:16";

    /**
     * Advances the main looper's clock by ms and runs the tasks due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the pairing screen, taps "add by discovery", lets the sensors advertise; returns the list. */
    private static RecyclerView discover(PairActivity activity, ThermometerStandIn dev) {
        activity.findViewById(R.id.tvDiscover).performClick();
        idle(2500); // the scan starts 2 s after the screen opens
        // The sensor advertises once while the scan is running, and the 100 ms idle lets the
        // result reach the list adapter.
        dev.advertiseOnce();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.rvDevice);
        // Measuring and laying out at 1080×1920 creates the row views that getChildAt reads.
        // Without this step the RecyclerView has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pairsAlarmLoggerAndMainScreenListsIt() {
        ThermometerStandIn dev = ThermometerStandIn.install();
        ThermometerStandIn.Sensor sensor = dev.addSensor(MAC, Const.DEVICE_NAME, 0x16);
        PairActivity activity = Robolectric.buildActivity(PairActivity.class).setup().get();
        RecyclerView list = discover(activity, dev);

        View row = list.getChildAt(0);
        // The type column shows the advertised type in hex.
        assertEquals("0x16", ((TextView) row.findViewById(R.id.tvType)).getText().toString());
        row.performClick();
        // Twenty half-second steps give the pairing exchange ten simulated seconds.
        for (int i = 0; i < 20; i++) idle(500);

        // read logger status, time sync (date), read calibration, ping, alarm packet
        assertEquals("[52, 33, 26, 4, 66]", firstBytes(sensor));
        MyApplication app = MyApplication.getInstance();
        Device device = app.getDeviceBySerial(MAC);
        assertNotNull(device);
        assertEquals(27f, device.getPresetHighest(), 0f);   // preset high
        assertEquals(20f, device.getPresetLowest(), 0f); // preset low
        DeviceRecord session = app.getSessionById(device.getSessionId());
        // The stored session links back to the new device's id.
        assertEquals((long) device.getDeviceId(), session.getLinkDeviceId());
        // After the alarm packet the device holds four alarms.
        assertEquals(4, device.getAlarms().size());

        // The finish view opens CurrentActivity, which is then built from that Intent. Its list
        // must hold the one paired device.
        activity.findViewById(R.id.vFinished).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrentActivity.class.getName(), next.getComponent().getClassName());
        CurrentActivity main = Robolectric.buildActivity(CurrentActivity.class, next).setup().get();
        idle(500);
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        assertEquals(1, devices.getAdapter().getItemCount());
    }

    @Test
    public void sensorInPairingModePairsFromTheScanPage() {
        ThermometerStandIn dev = ThermometerStandIn.install();
        ThermometerStandIn.Sensor sensor = dev.addSensor(MAC, Const.DEVICE_NAME, 0x12);
        PairActivity activity = Robolectric.buildActivity(PairActivity.class).setup().get();
        // Waits past the scan start, which comes 2 s after the screen opens, without tapping
        // discovery.
        idle(2500);
        dev.advertiseOnce(); // the advert carries the pairing-button flag
        // Ten half-second steps, five seconds in all, for the pairing to finish.
        for (int i = 0; i < 10; i++) idle(500);

        assertEquals("[32]", firstBytes(sensor)); // time sync only: no ping unless picked from the list
        assertNotNull(activity.findViewById(R.id.vFinished));
        Device device = MyApplication.getInstance().getDeviceBySerial(MAC);
        DeviceRecord session = MyApplication.getInstance().getSessionById(device.getSessionId());
        // The device start time must be set, and the session must begin at that same instant.
        assertTrue(device.getStartTime() > 0);
        assertEquals(device.getStartTime(), session.getStartTime()); // the session starts at the device start
    }

    @Test
    public void advertOfAnotherNameIsNotOffered() {
        ThermometerStandIn dev = ThermometerStandIn.install();
        dev.addSensor(MAC, Const.DEVICE_NAME, 0x12);
        // A second sensor advertises under another name and must not reach the list, so the single
        // row must end with MAC.
        dev.addSensor("AA:BB:CC:DD:EE:99", "OtherSensor", 0x12);
        PairActivity activity = Robolectric.buildActivity(PairActivity.class).setup().get();
        RecyclerView list = discover(activity, dev);

        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString().endsWith(MAC));
    }

    @Test
    public void scanResumesWhenTheUserComesBack() {
        ThermometerStandIn dev = ThermometerStandIn.install();
        dev.addSensor(MAC, Const.DEVICE_NAME, 0x12);
        ActivityController<PairActivity> screen = Robolectric.buildActivity(PairActivity.class).setup();
        idle(2500);
        screen.pause().stop(); // e.g. a trip to the Bluetooth settings stops the scan
        // Restarts and resumes the screen before discovery. The one item in the list then shows
        // that scanning works again.
        screen.restart().start().resume();
        assertEquals(1, discover(screen.get(), dev).getAdapter().getItemCount());
    }

    /**
     * Builds a string such as "[52, 33]" from the first byte of each command written to the
     * sensor, in order. The separator is added once the builder holds more than the opening
     * bracket. Java bytes are signed, so a first byte above 0x7F prints as a negative number.
     */
    private static String firstBytes(ThermometerStandIn.Sensor sensor) {
        StringBuilder sb = new StringBuilder("[");
        for (byte[] c : sensor.written) sb.append(sb.length() > 1 ? ", " : "").append(c[0]);
        return sb.append("]").toString();
    }
}
