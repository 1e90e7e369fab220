/*
 * Checks the debug screens under Robolectric. FeatureActivity is expected to be finishing as soon
 * as it is created, yet its views still respond to clicks: adding a virtual device with stored
 * readings, playing the bundled ringtones, and saving the debug-info switch in shared preferences.
 * DeviceCommandTestActivity is driven against a ThermometerStandIn sensor stored under a device
 * row, checking one ping and a full logger read. The loops that wait on background work alternate
 * real sleeps with advancing the main looper.
 */
package com.fenravel.thermoplus.settings;

import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.thermometer.DeviceCommandTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.model.Device;
import app.model.DeviceRecord;
import stubs.device.ThermometerStandIn;

/** The debug screens: the release build (isDebugBuild() false) closes them, their actions work when started. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private final MyApplication app = MyApplication.getInstance();

    @Test
    public void theVirtualDeviceGetsTenDaysOfReadings() throws Exception {
        Activity features = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        // The screen is already finishing after creation, but the Activity object and its views
        // stay usable for the clicks that follow.
        assertTrue(features.isFinishing());
        features.findViewById(R.id.addDeviceButton).performClick();
        // Polls until the screen starts another Activity, for at most 300 rounds of 100 ms real
        // sleep plus 700 ms of looper time, so the background work can post back.
        for (int i = 0; i < 300 && shadowOf(features).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        Device device = app.getDevices().get(0);
        assertEquals("DEBUG DEVICE 0", device.getName());
        // 1440 rows over ten days is 144 a day, one reading every 10 minutes.
        assertEquals(1440, app.countHistory(device.getSessionId()));
        assertEquals((long) device.getDeviceId(), app.getSessionById(device.getSessionId()).getLinkDeviceId());
    }

    @Test
    public void theRingtonePlaysAndTheDebugInfoSwitchKeepsItsState() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));  // the decoder: 1 s each
        Activity features = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            // Each click is checked against one bundled asset, ringtone_01.mp3 to ringtone_04.mp3,
            // and each asset must be non-empty.
            assertTrue(features.getAssets().openFd(String.format("ringtone_%02d.mp3", i + 1)).getLength() > 0);
            features.findViewById(R.id.ringtoneButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The private player field is read by reflection to confirm that playback started
            // after each click.
            assertTrue(((MediaPlayer) ReflectionHelpers.getField(features, "player")).isPlaying());
        }
        CompoundButton show = features.findViewById(R.id.debugInfoSwitch);
        assertTrue(show.isChecked());                                  // "Show debug info": shown unless hidden
        show.performClick();
        // A new FeatureActivity reads the saved state: the switch is off and HIDE_DEBUG_INFO is
        // true in the preferences named after the package.
        features = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        assertFalse(((CompoundButton) features.findViewById(R.id.debugInfoSwitch)).isChecked());
        assertTrue(features.getSharedPreferences(features.getPackageName(), 0).getBoolean("HIDE_DEBUG_INFO", false));
    }

    @Test
    public void theCommandListFindsTheSensor() throws Exception {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor("A4:C1:38:00:00:01", "ThermoBeacon", 0x12);
        // storeDevice from AppStartTest stores the device under the sensor's MAC, and the device
        // gets a session before the command screen opens.
        storeDevice(sensor.mac, "Kitchen", 3).setSessionId(app.insertSession(new DeviceRecord()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCommandTestActivity.class)
                .putExtra("extra_name_device_mac", sensor.mac);
        Activity activity = Robolectric.buildActivity(DeviceCommandTestActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("Find it", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Three simulated seconds for the Find it command, which must send exactly one ping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sensor.pings);
        list.setSelection(6);                                           // scrolled down to Read Logger
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children are indexed from the first visible row, so position 6 is found by
        // subtracting getFirstVisiblePosition.
        View readLogger = list.getChildAt(6 - list.getFirstVisiblePosition());
        TextView subtitle = readLogger.findViewById(android.R.id.text2);
        list.performItemClick(readLogger, 6, 6);
        // Waits until the subtitle shows 100.00%, for at most 50 rounds of 200 ms looper time and
        // 20 ms real sleep.
        for (int i = 0; i < 50 && !"100.00%".contentEquals(subtitle.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals("100.00%", subtitle.getText().toString());
        // The row's background must be green once the read is complete.
        assertEquals(Color.GREEN, ((ColorDrawable) readLogger.getBackground()).getColor());
    }
}
