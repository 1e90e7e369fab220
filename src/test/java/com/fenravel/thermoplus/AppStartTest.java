package com.fenravel.thermoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenravel.thermoplus.current.CurrentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.model.Device;
import stubs.device.ThermometerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the Application named in the manifest (Robolectric creates it),
 * then the activity that the manifest's MAIN/LAUNCHER intent resolves to, while the thermometer
 * stand-in advertises two sensors. Prints the visible text of the screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStartTest {

    /** The launcher activity, resolved through the PackageManager and run for a few seconds. */
    public static Activity startLauncher(int seconds) throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    /** Stores a device through MyApplication with the defaults the pairing screen gives it. */
    public static Device storeDevice(String mac, String name, int stateFlags) {
        Device device = new Device(mac);
        device.setName(name);
        device.setDeviceType(stateFlags);
        device.setImgName("device_default.png");
        device.setLocationId(MyApplication.getInstance().getSettingsId());
        device.setPresetHighest(27f);
        device.setPresetLowest(20f);
        device.setPosition(System.nanoTime());
        MyApplication.getInstance().insertDevice(device);
        return device;
    }

    /** The text of every TextView that is shown, one line each, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static void savePng(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void show(Activity activity, String png, String situation) throws Exception {
        savePng(activity, png);
        System.out.println("\n===== " + activity.getClass().getSimpleName() + ", " + situation + " (screen text; picture: " + png + ") =====\n"
                + screenText(activity) + "=====\n");
    }

    /** A fresh install: two sensors advertise nearby, none is paired, so the empty view shows. */
    @Test
    public void freshInstallShowsTheEmptyListWithItsAddButton() throws Exception {
        ThermometerStandIn standIn = ThermometerStandIn.install();
        standIn.addSensor("A4:C1:38:00:00:01", "ThermoBeacon", 0x12);
        standIn.addSensor("A4:C1:38:00:00:02", "ThermoBeacon", 0x10);
        standIn.advertise(1000);
        Activity activity = startLauncher(3);
        show(activity, "target/start.png", "fresh install, two sensors advertising, none paired");
        assertTrue(activity instanceof CurrentActivity);
        assertTrue(activity.findViewById(R.id.fabAdd).isShown());
    }

    /** A device stored through MyApplication appears in the main list and shows its readings. */
    @Test
    public void storedDeviceAppearsInTheMainList() throws Exception {
        ThermometerStandIn standIn = ThermometerStandIn.install();
        ThermometerStandIn.Sensor sensor = standIn.addSensor("A4:C1:38:00:00:01", "ThermoBeacon", 0x12);
        standIn.addSensor("A4:C1:38:00:00:02", "ThermoBeacon", 0x10);
        sensor.temperature = 21.5f;
        sensor.humidity = 48f;
        MyApplication.getInstance().setCelsius(true);
        storeDevice("A4:C1:38:00:00:01", "Living room", 15);
        standIn.advertise(1000);
        Activity activity = startLauncher(3);
        show(activity, "target/start-paired.png", "one of the two advertising sensors paired");
        String text = screenText(activity);
        assertTrue(text, text.contains("Living room") && text.contains("21.50") && text.contains("48.0"));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyContainer).getVisibility());
    }
}
