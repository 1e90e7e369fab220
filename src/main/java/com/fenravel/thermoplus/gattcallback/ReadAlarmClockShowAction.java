/*
 * Reads a device's alarms, temperature unit, backlight, sand timer and beep setting over one
 * MultipleAction connection, and writes each decoded reply straight into the Device object passed
 * in. connect checks Bluetooth, builds the command queue from the device's feature flags, installs
 * a Device0x16Callback that fills the Device, then starts the connection and returns its
 * BluetoothGatt. The caller hears only onErr or onSuccess through Callback. deductionOnceAlarmRing
 * works out when a one-shot alarm will next ring and stores that time on the Alarm.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.util.Log;

import com.fenravel.thermoplus.entity.Alarm;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

// 读取设备的闹钟、温度单位、背光、沙漏计时和蜂鸣设置
public class ReadAlarmClockShowAction extends BluetoothGattCallback {
    public static final String TAG = "ReadAlarmClock";

    /**
     * When Bluetooth is off, the user is asked to enable it, onErr is reported and null is
     * returned with no connection, so callers must handle a null result. The Device is only
     * changed in memory as replies arrive; nothing is persisted here.
     */
    public static BluetoothGatt connect(final Device device, Context context, long timeout, final Callback callback) {
        // 检查蓝牙适配器
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(context);
            callback.onErr();
            return null;
        }
        // 获取连接的蓝牙设备
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getPhysicalDeviceMac());
        // 创建MultipleAction
        MultipleAction connectCommand = new MultipleAction(context, timeout);
        // The comparison time command is queued first when supported, so it is sent ahead of the
        // read commands.
        if (device.supportComparisonTime()) {
            connectCommand.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        connectCommand.addCommand(new byte[]{0x1b});
        // The alarm-related commands are queued only for devices with alarm support, and the beep
        // command goes last, only when isOnly0x16BeepOn is set.
        if (device.supportAlarm()) {
            connectCommand.addCommand(new byte[]{});
            connectCommand.addCommand(new byte[]{});
            connectCommand.addCommand(new byte[]{});
            connectCommand.addCommand(new byte[]{});
            connectCommand.addCommand(new byte[]{0x41});
            if (device.isOnly0x16BeepOn()) {
                connectCommand.addCommand(BaseThermoPlusAction.BEEP_COMMAND);
            }
        }

        connectCommand.setDevice0x16Callback(new FFF3GattApi.Device0x16Callback() {
            @Override
            public void onAlarm(int hour, int minute, int day, int index, int time, int data) {
                // index is a position in the device's alarm list; replies for positions past the
                // end are dropped instead of throwing.
                if (index >= device.getAlarmList().size()) return;
                Alarm alarm = device.getAlarmList().get(index);
                // An hour in 0..23 means the alarm is set. Any other hour, e.g. 25, only clears
                // the enable flag and leaves the stored time and loop as they were.
                if (hour >= 0 && hour <= 23) {
                    alarm.setEnable(true);
                    alarm.setHour(hour);
                    alarm.setMinute(minute);
                    alarm.setLoop(day);
                    // Runs after setEnable(true) and setLoop, so an alarm with loop 0 gets a fresh
                    // close time; the returned value is not used here.
                    deductionOnceAlarmRing(alarm);
                    Log.d(TAG, String.format(Locale.CHINA, "onAlarm%d: %02d:%02d %s", index, hour, minute, Integer.toBinaryString(day)));
                } else {
                    Log.d(TAG, String.format(Locale.CHINA, "onAlarm%d: close", index));
                    alarm.setEnable(false);
                }
            }

            @Override
            public void onOther(boolean isCelsiusUnit, boolean isBacklight) {
                // The device reports whether it uses Celsius, so the Fahrenheit flag is its
                // inverse.
                device.setIsUnitF(!isCelsiusUnit);
                device.setBackLightEnable(isBacklight);
            }

            @Override
            public void onSandTimerRead(int sandTimerTime) {
                device.setSandTimerSecond(sandTimerTime);
            }

            @Override
            public void onSoundEffect(boolean isBeepON) {
                device.setOnly0x16BeepOn(isBeepON);
            }

            @Override
            public void onRead(boolean isCleared, boolean isPstarted, int headAddr, int startPlusID, int date1, int date2, int date3, int date4) {
                // empty method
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
                callback.onSuccess();
            }

            @Override
            public void onStep(byte[] data) {
                // empty method
            }
        });
        // show() is called after connect has been given the listener, and mGatt is read only after
        // show() returns.
        connectCommand.show();
        return connectCommand.mGatt;
    }

    /**
     * An enabled alarm with loop 0 gets today's date at its hour and minute, with seconds zeroed
     * and milliseconds left at the current value. If that moment has already passed, it moves 24
     * hours ahead: at 14:30 an alarm for 09:15 closes at 09:15 tomorrow. Repeating or disabled
     * alarms get -1. The method returns the value it stored.
     */
    public static long deductionOnceAlarmRing(Alarm alarm) {
        if (alarm.getLoop() == 0 && alarm.getEnable()) {
            Calendar calendarNow = Calendar.getInstance();
            Calendar calendarClose = Calendar.getInstance();
            calendarClose.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            calendarClose.set(Calendar.MINUTE, alarm.getMinute());
            calendarClose.set(Calendar.SECOND, 0);
            if (calendarClose.getTimeInMillis() < calendarNow.getTimeInMillis()) {
                calendarClose.add(Calendar.HOUR_OF_DAY, 24);
            }
            alarm.setCloseTime(calendarClose.getTimeInMillis());
        } else {
            alarm.setCloseTime(-1);
        }
        return alarm.getCloseTime();
    }
    
    /**
     * Receives only the overall result; the read values are found on the Device passed to connect.
     */
    public interface Callback {
        void onErr();
        void onSuccess();
    }
}
