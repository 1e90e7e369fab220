/*
 * Pushes the current date and time and the first alarm's setting to a device in one MultipleAction
 * batch, with no result callback. connect queues, in order: the date command built for the device
 * type and the 12/24-hour setting, the optional comparison time command, the alarm command and the
 * optional beep command. It then starts the connection and returns its BluetoothGatt.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.fenravel.thermoplus.entity.Alarm;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.utils.Utils;

/**
 * 将时间日期同步，并同步闹钟设置
 */
public class SyncDateTimeShowAction extends BluetoothGattCallback {
    private static final String TAG = "SyncDateTimeShowAction";

    /**
     * Returns null after asking the user to enable Bluetooth; otherwise the returned gatt is the
     * one MultipleAction holds after show().
     */
    public static BluetoothGatt connect(Device device, Context context, long timeout) throws Exception {
        // 检查蓝牙适配器
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(context);
            return null;
        }
        // 获取连接的蓝牙设备
        BluetoothDevice mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getPhysicalDeviceMac());
        // 创建MultipleAction
        MultipleAction connect = new MultipleAction(context, timeout);
        // 添加同步时间和日期命令
        byte[] dateCmd = Utils.makeSyncDateTimeCmd(device.getDeviceType(), Utils.isTimeFormat24());
        // When makeSyncDateTimeCmd returns null, no date command is queued and the rest of the
        // batch still goes out.
        if (dateCmd != null) {
            connect.addCommand(dateCmd);
        }
        // 判断机器是否支持时间同步
        if (device.supportComparisonTime()) {
            connect.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        // 同步第一把闹钟
        Alarm alarm = device.getAlarmList().get(0);
        // 如果报警关闭，或者循环列表为0并且报警器已经响过了，则要发送特殊的0x221900XX指令
        if (alarm != null) {
            byte[] data;
            // The alarm command is 0x22, hour, minute and loop. A disabled alarm is sent with hour
            // 0x19 and minute 0, and 0x19 lies outside the 0..23 range that
            // ReadAlarmClockShowAction reads as a set alarm.
            if (!alarm.getEnable()) {
                data = new byte[]{0x22, 0x19, 0x00, (byte) (alarm.getLoop() & 0xFF)};
            } else {
                // An enabled alarm is sent with its real time only if it repeats or its one-shot
                // close time is still ahead. A one-shot alarm whose close time passed an hour ago
                // is sent as 0x22, 0x19, 0x00, 0x00.
                if (alarm.getLoop() != 0 || alarm.getCloseTime() > System.currentTimeMillis()) {
                    data = new byte[]{0x22, (byte) (alarm.getHour() & 0xFF), (byte) (alarm.getMinute() & 0xFF), (byte) (alarm.getLoop() & 0xFF)};
                } else {
                    data = new byte[]{0x22, 0x19, 0x00, (byte) (alarm.getLoop() & 0xFF)};
                }
            }
            connect.addCommand(data);
        }
        // 如果设备支持闹钟且开启了0x16蜂鸣，则追加蜂鸣指令
        if (device.supportAlarm()) {
            if (device.isOnly0x16BeepOn()) {
                connect.addCommand(BaseThermoPlusAction.BEEP_COMMAND);
            }
        }
        // The connection is started without a result listener, so the caller is not told whether
        // the sync succeeded.
        connect.connect(mDevice);
        // 开启此Action
        connect.show();
        return connect.mGatt;
    }
}
