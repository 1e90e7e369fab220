/*
 * Sends a reset batch to a device over MultipleAction and, as each command's reply step arrives,
 * updates and persists the local Session or Device to match. For devices with logger and
 * sync-check support, the logger reset command carries a random byte that is also stored on the
 * device as its magic number. The overall result goes to an optional ResetResultListener.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Utils;

public class ResetShowAction extends BluetoothGattCallback {
    /**
     * Returns null when Bluetooth is off, after asking the user to enable it; the listener is not
     * called in that case.
     */
    public static BluetoothGatt connect(final Context context, final Device mDevice, final Session mSession, final ResetResultListener listener) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(context);
            return null;
        }
        // 获取连接的蓝牙设备
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mDevice.getPhysicalDeviceMac());
        // 创建MultipleAction
        MultipleAction command = new MultipleAction(context, 10);
        if (mDevice.supportComparisonTime()) {
            command.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        // 机器支持记录器且支持同步校验时，发送带随机校验码的重置记录器指令，否则发送空指令
        if (mDevice.supportPLog()) {
            if (mDevice.supportPlogSyncCheck()) {
                byte[] cmdHead = {0x32, 0x00};
                // The random byte replaces the second command byte. It is stored masked with 0xFF
                // so that a negative byte becomes 0..255, e.g. (byte) 0xF0 is stored as 240. The
                // device is persisted only when the 0x32 reply step arrives.
                cmdHead[1] = Utils.getRandomFlag();
                mDevice.setMagicNumber(cmdHead[1] & 0xFF);
                command.addCommand(cmdHead);
            } else {
                command.addCommand(new byte[]{});
            }
        } else {
            command.addCommand(new byte[]{});
        }
        if (mDevice.supportAlarm()) {
            if (mDevice.isOnly0x16BeepOn()) {
                command.addCommand(BaseThermoPlusAction.BEEP_COMMAND);
            }
        }
        command.connect(bluetoothDevice, new MultipleAction.ActionResultListener() {
            @Override
            public void onErr() {
                // The listener may be null, so both result calls are guarded.
                if (listener != null)
                    listener.onErr();
            }

            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onSuccess();
            }

            @Override
            public void onStep(byte[] data) {
                // 记录器重置后更新记录状态和记录长度，其它重置则更新开始时间
                if (data[0] == (byte) 0x32 && mDevice.supportPLog()) {
                    // After a logger reset the status becomes 0x04, and the length is derived from
                    // the time elapsed since the session started. For example, 3,600,000 ms
                    // elapsed at a 600,000 ms interval gives 6 + 1 = 7. The device is saved as
                    // well, which also stores the magic number set above.
                    mSession.setLoggerStatus(0x04);
                    long span = System.currentTimeMillis() - mSession.getStartTime();
                    long logPointer = span / mSession.getLoggerInterval() + 1;
                    mSession.setPLogMaxLen((int) logPointer);
                    MyApplication.getInstance().updateSession(mSession);
                    MyApplication.getInstance().updateDevice(mDevice);
                } else if (data[0] == 0x02 || data[0] == 0x12) {
                    mDevice.setStartTime(System.currentTimeMillis());
                    MyApplication.getInstance().updateDevice(mDevice);
                }
            }
        });
        command.show();
        return command.mGatt;
    }

    public interface ResetResultListener {
        void onErr();
        void onSuccess();
    }
}
