/*
 * Restores a device's saved settings over Bluetooth LE, handling one device at a time from a queue
 * of MAC addresses sent in start intents. onStartCommand adds a known device to restoreDevice and
 * calls connectDevice only when the queue was empty. connectDevice builds the list of command byte
 * arrays for the head device and opens a GATT connection. gattCallback then discovers services,
 * enables notifications, and writes the commands one per write callback. When the commands run out
 * or the connection ends, the head device is dropped and the next one is connected, or the service
 * stops itself.
 */
package com.fenravel.thermoplus.current;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Alarm;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Const;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReSetSessionService extends Service {
    private static final String TAG = "ReSetSessionService";
    public static final String MAC_ADDRESS = "com.fenravel.thermoplus.current.macAddress";
    public static final String PARAM_2 = "com.fenravel.thermoplus.current.macAddress";

    public BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Device now being restored, always the head of restoreDevice; set by connectDevice and read
     * again when the preset command is confirmed.
     */
    private Device mDevice;
    /**
     * Connection for mDevice; the disconnect branch compares against it to decide whether it must
     * advance the queue itself.
     */
    private BluetoothGatt mGatt;
    private boolean isRestoring = false;
    private Handler handler;
    /**
     * Queue of devices to restore; index 0 is the one in progress and stays listed until it
     * finishes, so the duplicate check also covers it.
     */
    private final List<Device> restoreDevice = new ArrayList<>();
    /**
     * Commands for mDevice in sending order; index 0 is the write in flight and is removed when
     * that write succeeds.
     */
    private final List<byte[]> restoreMission = new ArrayList<>();

    @Override
    public void onCreate() {
        LOG.d(TAG, "onCreate: ");
        super.onCreate();
        // GATT callbacks arrive off the main thread, so follow-up GATT calls and reconnects are
        // posted through this main-looper handler.
        handler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        LOG.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LOG.d(TAG, "onBind: ");
        // The binder declares no methods, so binding gives callers nothing beyond the connection
        // itself.
        return mBinder;
    }

    /**
     * Does nothing on an empty queue; otherwise commands are queued in a fixed order (date/time,
     * alarms, unit, presets, backlight) and sent in that order.
     */
    private synchronized void connectDevice() {
        LOG.d(TAG, "connectDevice: ");
        if (restoreDevice.size() == 0)
            return;
        mDevice = restoreDevice.get(0);
        // Drops commands left over from a previous device whose connection ended early.
        restoreMission.clear();
        setRestoring(true);
        //日期时间
        byte[] dateTimeMission = Utils.makeSyncDateTimeCmd(mDevice.getDeviceType(), Utils.isTimeFormat24(getContentResolver()));
        // A null result means no date/time command is queued for this device.
        if (dateTimeMission != null) restoreMission.add(dateTimeMission);
        //恢复警报
        if (mDevice.supportAlarm()) {
            List<Alarm> alarmList = mDevice.getAlarmList();
            // Only exactly two alarms produce a command; any other count sends none. For example
            // 7:30 with loop 31 and 22:00 with loop 0 gives {0x22, 7, 30, 31, 22, 0, 0}.
            if (alarmList.size() == 2) {
                Alarm alarm1 = alarmList.get(0);
                Alarm alarm2 = alarmList.get(1);

                byte b1 = (byte) (alarm1.getHour() & 0xff);
                byte b2 = (byte) (alarm1.getMinute() & 0xff);
                byte b3 = (byte) (alarm1.getLoop() & 0xff);
                byte b4 = (byte) (alarm2.getHour() & 0xff);
                byte b5 = (byte) (alarm2.getMinute() & 0xff);
                byte b6 = (byte) (alarm2.getLoop() & 0xff);

                byte[] alarm = new byte[]{0x22, b1, b2, b3, b4, b5, b6};
                restoreMission.add(alarm);
            }
        }
        //恢复摄氏华氏
        if (mDevice.getDeviceType() == 0x17dcb) {
            if (mDevice.getIsUnitF()) {//F
                restoreMission.add(new byte[]{0x03, 0});
            } else {//摄氏
                restoreMission.add(new byte[]{0x03, 1});
            }
        }
        //恢复预设高低温
        if (mDevice.supportPreset()) {
            byte[] preset;
            int offset = 1;
            // Sub-device layout is 0x15, the sub-device number, then eight value bytes (10 total);
            // otherwise 0x05 and eight value bytes (9 total).
            if (mDevice.supportSub() || mDevice.isSubDevice()) {
                preset = new byte[10];
                preset[0] = 0x15;
                preset[offset] = (byte) mDevice.getSubDeviceNo();
                offset++;
            } else {
                preset = new byte[9];
                preset[0] = 0x05;
            }

            if (mDevice.hasTempHighest() && mDevice.supportTemperature()) {
                // Each limit is scaled by 16 and stored low byte first. For example 25.5 gives 408
                // = 0x0198, so 0x98 then 0x01; -10 gives -160, so 0x60 then 0xFF because >> keeps
                // the sign.
                preset[offset + 0] = (byte) (Math.round(mDevice.getPresetHighest() * 16) & 0xff);
                preset[offset + 1] = (byte) (Math.round(mDevice.getPresetHighest() * 16) >> 8);
            } else {
                // 0xFF 0xFF is written whenever the limit is not set or the sensor type is not
                // supported.
                preset[offset + 0] = (byte) 0xff;
                preset[offset + 1] = (byte) 0xff;
            }
            if (mDevice.hasTempLowest() && mDevice.supportTemperature()) {
                preset[offset + 2] = (byte) (Math.round(mDevice.getPresetLowest() * 16) & 0xff);
                preset[offset + 3] = (byte) (Math.round(mDevice.getPresetLowest() * 16) >> 8);
            } else {
                preset[offset + 2] = (byte) 0xff;
                preset[offset + 3] = (byte) 0xff;
            }
            // Humidity limits use the same times-16, low-byte-first encoding as temperature.
            if (mDevice.hasHumidityHighest() && mDevice.supportHumidity()) {
                preset[offset + 4] = (byte) (Math.round(mDevice.getPresetHighestHumidity() * 16) & 0xff);
                preset[offset + 5] = (byte) (Math.round(mDevice.getPresetHighestHumidity() * 16) >> 8);
            } else {
                preset[offset + 4] = (byte) 0xff;
                preset[offset + 5] = (byte) 0xff;
            }
            if (mDevice.hasHumidityLowest() && mDevice.supportHumidity()) {
                preset[offset + 6] = (byte) (Math.round(mDevice.getPresetLowestHumidity() * 16) & 0xff);
                preset[offset + 7] = (byte) (Math.round(mDevice.getPresetLowestHumidity() * 16) >> 8);
            } else {
                preset[offset + 6] = (byte) 0xff;
                preset[offset + 7] = (byte) 0xff;
            }
            restoreMission.add(preset);
        }
        //背光
        if (mDevice.supportBackLight()) {
            byte enable = mDevice.getBackLightEnable() ? (byte) 0x01 : (byte) 0x00;
            restoreMission.add(new byte[]{0x23, enable});
        }
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDevice.getPhysicalDeviceMac());
        // autoConnect is false, so this is a direct connection attempt; success or failure is
        // reported only through gattCallback.
        mGatt = bluetoothDevice.connectGatt(ReSetSessionService.this, false, gattCallback);
    }

    public void setRestoring(boolean restoring) {
        isRestoring = restoring;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LOG.d(TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }

    public static class MyBinder extends Binder {
    }

    private final MyBinder mBinder = new MyBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String macAddr = intent.getStringExtra(ReSetSessionService.MAC_ADDRESS);
        if (macAddr != null) {
            synchronized (restoreDevice) {
                Device device = MyApplication.getInstance().getDeviceByMac(macAddr);
                // Intents for a MAC the application does not know are ignored.
                if (device == null) return START_NOT_STICKY;
                LOG.d(TAG, "onStartCommand: " + device.getDeviceMac());
                // A MAC already queued, including the one being restored, is not added twice.
                for (Device d : restoreDevice) {
                    if (device.getDeviceMac().equals((d.getDeviceMac())))
                        return START_NOT_STICKY;
                }
                // Only the first queued device starts a connection here; later ones wait until the
                // callback chain advances the queue.
                if (restoreDevice.size() == 0) {
                    restoreDevice.add(device);
                    connectDevice();
                } else restoreDevice.add(device);
            }
        }
        return START_NOT_STICKY;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Set in onServicesDiscovered and used for every command write on that connection.
        private BluetoothGattCharacteristic commandCharacteristic;

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Any other status or state, including a failed connect attempt, falls to the cleanup
            // branch below.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                setRestoring(true);
                LOG.e(TAG, "onConnectionStateChange CONNECTED: ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                });
            } else {
                setRestoring(false);
                LOG.e(TAG, "onConnectionStateChange DISCONNECTED: ");
                if (gatt != null) {
                    gatt.close();
                }
                // A connection that fails or drops before the last command leaves its device at
                // the head of the queue: it is dropped there and the next device is restored.
                if (gatt != null && gatt == mGatt) {
                    mGatt = null;
                    restoreDevice.remove(0);
                    if (restoreDevice.size() != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice();
                            }
                        });
                    } else {
                        stopSelf();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
                BluetoothGattService service = gatt.getService(Const.FFF_SERVICE);
                // A missing service or receiving characteristic ends the connection, which goes
                // through the disconnect branch and moves the queue on.
                if (service == null) {
                    gatt.disconnect();
                    return;
                }
                BluetoothGattCharacteristic receivingCharacteristic = service.getCharacteristic(Const.FFF_3);
                commandCharacteristic = service.getCharacteristic(Const.FFF_5);
                if (receivingCharacteristic == null) {
                    gatt.disconnect();
                    return;
                }
                gatt.setCharacteristicNotification(receivingCharacteristic, true);
                // Writing the configuration descriptor enables notifications; its completion in
                // onDescriptorWrite is what starts the command writes.
                BluetoothGattDescriptor descriptor = receivingCharacteristic.getDescriptor(Const.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else if (gatt != null) {
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Writes to any other characteristic neither consume a command nor advance the
            // sequence.
            if (!characteristic.getUuid().toString().equals(Const.FFF_5.toString())) return;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // On failure the head command is not removed, so the post below writes the same
                // command again.
                byte[] ack = restoreMission.remove(0);
                LOG.d(TAG, "onCharacteristicWrite: " + Utils.byte2HexStr(ack));
                // Once a preset command (either layout) is confirmed, the device's types and
                // limits are copied into its stored session and saved.
                if (ack[0] == 0x15 || ack[0] == 0x05) {
                    Session prevSession = MyApplication.getInstance().getSessionBySessionID(mDevice.getSessionID());
                    if (prevSession != null) {
                        prevSession.setTempType(mDevice.getTempType());
                        prevSession.setHumidityType(mDevice.getHumidityType());

                        prevSession.setPresetHighest(mDevice.getPresetHighest());
                        prevSession.setPresetLowest(mDevice.getPresetLowest());
                        prevSession.setPresetHighestHumidity(mDevice.getPresetHighestHumidity());
                        prevSession.setPresetLowestHumidity(mDevice.getPresetLowestHumidity());
                        MyApplication.getInstance().updateSession(prevSession);
                    }
                }
            }

            // Only one write is outstanding at a time: the next command goes out only after the
            // previous write's callback.
            if (restoreMission.size() != 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        commandCharacteristic.setValue(restoreMission.get(0));
                        gatt.writeCharacteristic(commandCharacteristic);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        gatt.disconnect();
                    }
                });
                // Clearing mGatt before the disconnect callback arrives makes that callback skip
                // its queue step, so the device is removed only once, here.
                mGatt = null;
                restoreDevice.remove(0);
                if (restoreDevice.size() != 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectDevice();
                        }
                    });
                } else {
                    // The empty-queue path here is the one that also clears the restoring flag
                    // before stopping.
                    setRestoring(false);
                    stopSelf();
                }
            }

        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Command writes start only after the notification descriptor write succeeds; with no
            // commands queued, the connection is closed right away.
            if (status == BluetoothGatt.GATT_SUCCESS && descriptor.getUuid().toString().equals(Const.CLIENT_CHARACTERISTIC_CONFIG.toString())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (restoreMission.size() != 0) {
                            commandCharacteristic.setValue(restoreMission.get(0));
                            gatt.writeCharacteristic(commandCharacteristic);
                        } else {
                            gatt.disconnect();
                        }
                    }
                });
            }
        }
    };
}
