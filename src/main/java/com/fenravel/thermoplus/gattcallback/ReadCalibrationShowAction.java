/*
 * Reads the temperature and humidity calibration offsets from a device over one MultipleAction
 * connection and saves them to the app's stored Device and its Session. For devices with an extra
 * sensor, it also saves them to that Sensor and its own session. connect queues the commands and
 * installs a CalibrationCallback that does the saving. It then maps the connection result to
 * Callback.onErr or Callback.onOver.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Sensor;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Utils;

public class ReadCalibrationShowAction extends BluetoothGattCallback {
    /**
     * Returns null after asking the user to enable Bluetooth and calling onErr, so no read takes
     * place.
     */
    public static BluetoothGatt connect(final Device targetDevice, final Context context, long timeout, final Callback callback) {
        // 检查蓝牙适配器
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(context);
            callback.onErr();
            return null;
        }
        // 获取连接的蓝牙设备
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetDevice.getPhysicalDeviceMac());
        // 创建MultipleAction
        MultipleAction connectCommand = new MultipleAction(context, timeout);
        // When supported, the comparison time command is sent before the calibration read.
        if (targetDevice.supportComparisonTime()) {
            connectCommand.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        // 发送读取校准指令
        connectCommand.addCommand(new byte[]{0x1a});
        // 如果设备支持闹钟且开启了0x16蜂鸣，则追加蜂鸣指令
        if (targetDevice.supportAlarm()) {
            if (targetDevice.isOnly0x16BeepOn()) {
                connectCommand.addCommand(BaseThermoPlusAction.BEEP_COMMAND);
            }
        }

        connectCommand.setCalibrationCallback(new FFF3GattApi.CalibrationCallback() {
            @Override
            public void onRead(float tempCali, float humidityCali) {
                // The device is updated and persisted before the session lookup, so it keeps the
                // new offsets even when no session matches its session ID.
                targetDevice.setTempCail(tempCali);
                targetDevice.setHumidityCali(humidityCali);
                MyApplication.getInstance().updateDevice(targetDevice);
                Session session = MyApplication.getInstance().getSessionBySessionID(targetDevice.getSessionID());
                // When no session is found for the device's session ID, only the device is stored.
                if (session != null) {
                    session.setTempCail(tempCali);
                    session.setHumidityCali(humidityCali);
                    MyApplication.getInstance().updateSession(session);
                }
            }

            @Override
            public void onExtraRead(float tempCali, float humidityCali) {
                // Extra readings are ignored unless the device supports an extra sensor and one is
                // attached. They go to that sensor and to the session under getExtraSessionId,
                // never to the main session.
                if (!targetDevice.supportExtraSensor()) return;
                Sensor sensor = targetDevice.getExtraSensor();
                if (sensor == null) return;
                sensor.setTempCail(tempCali);
                sensor.setHumidityCali(humidityCali);
                MyApplication.getInstance().updateSensor(sensor);
                Session session = MyApplication.getInstance().getSessionBySessionID(targetDevice.getExtraSessionId());
                if (session != null) {
                    session.setTempCail(tempCali);
                    session.setHumidityCali(humidityCali);
                    MyApplication.getInstance().updateSession(session);
                }
            }

            @Override
            public void onWrite() {
                // empty method
            }
        });
        connectCommand.connect(bluetoothDevice, new MultipleAction.ActionResultListener() {
            @Override
            public void onErr() {
                callback.onErr();
            }

            @Override
            public void onSuccess() {
                // Success of the whole batch is passed on as onOver; the values themselves have
                // already been saved by the calibration callback.
                callback.onOver();
            }

            @Override
            public void onStep(byte[] data) {
                // empty method
            }
        });
        connectCommand.show();
        return connectCommand.mGatt;
    }

    /**
     * onOver marks the end of a successful batch; onErr covers Bluetooth being off and connection
     * failures.
     */
    public interface Callback {
        void onErr();
        void onOver();
    }
}
