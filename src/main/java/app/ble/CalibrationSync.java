/*
 * Reads a device's calibration offsets over BLE and copies them into the Device model and its
 * stored session records. connectAndSync queues the calibration request 26 behind an optional time
 * packet, and CommandSession routes the 26 notification to the listener set here. That listener
 * always stores the first value pair, and stores the second pair only for devices with state bit
 * 8000 that have sensor thresholds.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;

import app.util.ThermoUtils;

public abstract class CalibrationSync extends BluetoothGattCallback {

    public interface SyncCallback {
        void onFailure();
        void onSuccess();
    }

    /**
     * When Bluetooth is off it asks to enable it, reports failure and returns null. Otherwise it
     * returns the session's GATT handle and the result arrives later through the callback.
     */
    public static BluetoothGatt connectAndSync(final Device device, Context context, long timeout, final SyncCallback callback) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ThermoUtils.requestBluetoothEnable(context);
            callback.onFailure();
            return null;
        }
        BluetoothDevice hw = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
        CommandSession session = new CommandSession(context, timeout);
        if (device.hasStateBit2000()) {
            session.enqueue(BaseThermoPlusAction.buildTimePacket());
        }
        session.enqueue(new byte[]{26});
        // The protocol packet is appended last, and only for a device with state bit 80 that is
        // locked by the user.
        if (device.hasStateBit80() && device.isLockedByUser()) {
            session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        session.setCalibrationListener(new FloatPairCallback() {
            @Override
            public void onPointA(float temp, float humidity) {
                device.setTempOffset(temp);
                device.setHumidityOffset(humidity);
                MyApplication.getInstance().updateDeviceAsync(device);
                DeviceRecord record = MyApplication.getInstance().getSessionById(device.getSessionId());
                if (record != null) {
                    record.setTempCail(temp);
                    record.setHumidityCali(humidity);
                    MyApplication.getInstance().updateSession(record);
                }
            }

            @Override
            public void onPointB(float minHumidity, float maxHumidity) {
                if (device.hasStateBit8000()) {
                    SensorThresholds sensor = device.getSensorThresholds();
                    if (sensor != null) {
                        sensor.setTempCail(minHumidity);
                        sensor.setHumidityCali(maxHumidity);
                        MyApplication.getInstance().deleteSensor(sensor);
                        DeviceRecord record = MyApplication.getInstance().getSessionById(device.getExtraSessionId());
                        if (record != null) {
                            record.setTempCail(minHumidity);
                            record.setHumidityCali(maxHumidity);
                            MyApplication.getInstance().updateSession(record);
                        }
                    }
                }
            }
        });
        session.connectTo(hw, new CommandSession.SessionListener() {
            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onData(byte[] data) {
            }
        });
        session.showDialog();
        return session.getGatt();
    }
}
