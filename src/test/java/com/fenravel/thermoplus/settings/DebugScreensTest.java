package com.fenravel.thermoplus.settings;

import static com.fenravel.thermoplus.AppStartTest.storeDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

import app.model.Device;
import stubs.device.ThermometerStandIn;

/** The debug screens: the release build (isDebugBuild() false) closes them, their actions work when started. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    private final MyApplication app = MyApplication.getInstance();

    @Test
    public void theVirtualDeviceGetsTenDaysOfReadings() throws Exception {
        Activity features = Robolectric.buildActivity(FeatureActivity.class).setup().get();
        assertTrue(features.isFinishing());
        features.findViewById(R.id.addDeviceButton).performClick();
        for (int i = 0; i < 300 && shadowOf(features).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        Device device = app.getDevices().get(0);
        assertEquals("DEBUG DEVICE 0", device.getAddress());
        assertEquals(1440, app.countHistory(device.getGroupId()));
        assertEquals((long) device.getDeviceId(), app.getSessionById(device.getGroupId()).getLinkDeviceId());
    }

    @Test
    public void theCommandListFindsTheSensor() {
        ThermometerStandIn.Sensor sensor = ThermometerStandIn.install().addSensor("A4:C1:38:00:00:01", "ThermoBeacon", 0x12);
        storeDevice(sensor.mac, "Kitchen", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCommandTestActivity.class)
                .putExtra("extra_name_device_mac", sensor.mac);
        Activity activity = Robolectric.buildActivity(DeviceCommandTestActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("Find it", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, sensor.pings);
    }
}
