/*
 * Keeps device widgets current while it runs. Every 3 seconds it sends an explicit widget-update
 * broadcast to DeviceWidgetProvider for all of that provider's widget ids. While Bluetooth is on,
 * it runs a low-energy scan whose adverts update the temperature and humidity of matching devices
 * from MyApplication, and it raises alarms when a reading crosses a preset threshold. A receiver
 * starts the scan when Bluetooth turns on and stops it when Bluetooth turns off. All timed work
 * goes through one main-looper handler, which onDestroy clears before it stops the scan and
 * unregisters the receiver.
 */
package com.fenravel.thermoplus.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.utils.Const;

import app.core.AlarmNotifier;
import app.model.Device;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.List;

public class WidgetUpdateService extends Service implements BluetoothAdapter.LeScanCallback{
    private final static String TAG = "WidgetUpdateService";
    private BluetoothAdapter bluetoothAdapter;
    private List<Device> deviceList;
    private AppWidgetManager appWidgetManager;
    private ComponentName componentName;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug(TAG, "onCreate: ");
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceList = MyApplication.getInstance().getDevices();
        handler = new Handler(getMainLooper());
        appWidgetManager = AppWidgetManager.getInstance(this);
        componentName = new ComponentName(this, DeviceWidgetProvider.class);
        registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        if (bluetoothAdapter.isEnabled()) {
            // If Bluetooth is already on, scanning starts after 2 seconds; otherwise it waits for
            // the STATE_ON broadcast.
            handler.postDelayed(startScanRunnable, 2000);
        }
        update();
    }

    /**
     * Promotes the service to the foreground under notification id 999, using the package name as
     * the channel id; on newer Android releases a channel with that id must already exist for the
     * notification to appear.
     */
    public void sendNotify() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setShowWhen(true);
        builder.setContentTitle("Foreground update Service");
        startForeground(999, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    // broadcasts a widget update every 3 seconds
    private void update() {
        AppLogger.debug(TAG, "update: ");
        // Each run posts the next one, so a single post is pending at a time and the loop goes on
        // until onDestroy clears the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // Explicit, so the manifest-registered provider receives it.
                intent.setComponent(componentName);
                final Bundle bundle = new Bundle();
                // The ids are read on each tick, so widgets added or removed since the last tick
                // are covered.
                bundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(componentName));
                intent.putExtras(bundle);
                sendBroadcast(intent);
                update();
            }
        }, 3000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, "onDestroy: ");
        // A null token removes every pending post, which ends the update loop and any scan start
        // still waiting.
        handler.removeCallbacksAndMessages(null);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(this);
        }
        unregisterReceiver(receiver);
    }

    Runnable startScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.startLeScan(WidgetUpdateService.this);
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of 0 matches neither case, and the turning-on and turning-off states are
            // ignored.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    // Waits 1 second, and startScanRunnable then checks the adapter again before
                    // scanning.
                    handler.postDelayed(startScanRunnable, 1000);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if (bluetoothAdapter != null) {
                        bluetoothAdapter.stopLeScan(WidgetUpdateService.this);
                    }
                    break;
            }
        }
    };

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        // Unnamed adverts are skipped first so that equals is never called on null.
        if (device.getName() == null) {
            return;
        }
        if (!device.getName().equals(Const.DEVICE_NAME)) {
            return;
        }

        String mac = device.getAddress();
        Device ForegroundDevice = null;
        // MACs are compared without regard to case, and the loop does not break, so with
        // duplicates the last match wins; adverts from devices not in the list are ignored.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceMac().equalsIgnoreCase(mac)) {
                ForegroundDevice = deviceList.get(i);
            }
        }
        if (ForegroundDevice == null) { // cancel for the device not added in list
            return;
        }
        // Hex dump for the log only: each byte is masked to 0-255 and padded to two digits, so -1
        // gives ff and 5 gives 05.
        String str = "";
        for (byte b : scanRecord) {
            str += " " + (Integer.toHexString(b & 0xff).length() == 2 ? Integer.toHexString(b & 0xff) : "0" + Integer.toHexString(b & 0xff));
        }
        AppLogger.debug(TAG, "onLeScan: scanRecord: " + str);
        // The offset of the type byte is getMaxItems() minus 2, and only a result of -1 is
        // rejected here.
        int beginIndex = ThermoUtils.getMaxItems() - 2;
        if (beginIndex == -1) {
            // not valid beacon data
            AppLogger.error(TAG, "onLeScan: unavailable device: " + device.getName() + ": " + mac);
            return;
        }
        // Only types 0x15 and 0x13 are decoded; any other type leaves the device unchanged.
        byte type = scanRecord[beginIndex];
        float currentTemperature = 0;
        float currentHumidity = 0;
        long currentTimeSecond = 0;
        long currentTime = 0;
        switch (type) {
            case (byte) 0x15:
            case (byte) 0x13:
                // Temperature is a signed 2-byte value at offset 14, counted in sixteenths: a raw
                // 368 gives 368 / 16 = 23.0.
                currentTemperature = ThermoUtils.readSignedInt(scanRecord, beginIndex + 14, 2) / 16.0F;
                // The byte at offset 2 selects the layout. Values 0x10 to 0x12 carry humidity at
                // offset 16 and the time value at 18; any other value has the time value at 16 and
                // no humidity.
                switch (scanRecord[beginIndex + 2]) {
                    case 0x10:
                    case 0x11:
                    case 0x12:
                        currentHumidity = ThermoUtils.readSignedInt(scanRecord, beginIndex + 16, 2) / 16.0F;
                        currentTimeSecond = ThermoUtils.readUnsignedInt(scanRecord, beginIndex + 18);
                        // alarm types: bit 1 = lowest threshold, bit 2 = highest threshold
                        if ((ForegroundDevice.getHumidityType() & 1) == 1
                                && (currentHumidity + ForegroundDevice.getHumidityOffset() <= ForegroundDevice.getPresetLowestHumidity())
                                && (ForegroundDevice.getRecentHumidity() + ForegroundDevice.getHumidityOffset() > ForegroundDevice.getPresetLowestHumidity())
                                || (ForegroundDevice.getHumidityType() & 2) == 2
                                && (currentHumidity + ForegroundDevice.getHumidityOffset() >= ForegroundDevice.getPresetHighestHumidity())
                                && (ForegroundDevice.getRecentHumidity() + ForegroundDevice.getHumidityOffset() < ForegroundDevice.getPresetHighestHumidity())) {
                            // Fires only on a crossing: the new reading plus offset is at or past
                            // the threshold while the stored previous reading was not. With a
                            // lowest of 40, a previous 42 and a new 39.5 it fires, and a following
                            // 39 does not fire again. && binds tighter than ||, so each
                            // threshold's three checks group together, and 2 marks a humidity
                            // alarm.
                            AlarmNotifier.getInstance().sendAlarmNotification(this, 2, ForegroundDevice, currentHumidity + ForegroundDevice.getHumidityOffset());
                        }
                        // Stored only after the alarm check, which needs the previous value;
                        // storing it first would hide every crossing.
                        if (ForegroundDevice.getRecentHumidity() != currentHumidity) {
                            ForegroundDevice.setRecentHumidity(currentHumidity);
                        }
                        break;
                    default:
                        currentTimeSecond = ThermoUtils.readUnsignedInt(scanRecord, beginIndex + 16);
                        break;
                }
                // The subtraction and addition of currentTimeSecond * 1000 cancel, so currentTime
                // is simply the current wall-clock time and the advert's time value does not
                // change it.
                currentTime = System.currentTimeMillis() - currentTimeSecond * 1000 + currentTimeSecond * 1000;
                if ((ForegroundDevice.getTempType() & 1) == 1
                        && (currentTemperature + ForegroundDevice.getTempOffset() <= ForegroundDevice.getPresetLowest())
                        && (ForegroundDevice.getRecentTemp() + ForegroundDevice.getTempOffset() > ForegroundDevice.getPresetLowest())
                        || (ForegroundDevice.getTempType() & 2) == 2
                        && (currentTemperature + ForegroundDevice.getTempOffset() >= ForegroundDevice.getPresetHighest())
                        && (ForegroundDevice.getRecentTemp() + ForegroundDevice.getTempOffset() < ForegroundDevice.getPresetHighest())) {
                    // Same crossing rule for temperature: thresholds are compared against the
                    // reading plus offset, and only the value passed to the notifier is converted
                    // to Fahrenheit when the app is not set to Celsius; 1 marks a temperature
                    // alarm.
                    AlarmNotifier.getInstance().sendAlarmNotification(this, 1, ForegroundDevice, MyApplication.getInstance().isCelsius() ? currentTemperature + ForegroundDevice.getTempOffset() : ThermoUtils.offsetToFahrenheit(currentTemperature, ForegroundDevice.getTempOffset()));
                }
                // Runs after the alarm check for the same reason as humidity; because currentTime
                // is the present clock, the condition holds unless the stored time equals this
                // exact millisecond.
                if (ForegroundDevice.getRecentTempTime() != currentTime) {
                    ForegroundDevice.setRecentTemp(currentTemperature);
                }
                AppLogger.debug(TAG, "onLeScan: currentTemperature:" + currentTemperature + "\tcurrentHumidity:" + currentHumidity);
                break;
        }
    }
}
