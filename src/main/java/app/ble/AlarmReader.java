/*
 * Reads a thermometer's alarm clocks and display settings over BLE and writes them into the given
 * Device model. connectAndReadAlarms queues request packets chosen by the device's state bits on a
 * CommandSession, then connects. CommandSession decodes each notification by its first byte and
 * calls the listeners set here, which update the Device and its Alarm list. nextAlarmTime derives
 * an alarm's next trigger time once its fields are filled in. Success or failure of the whole
 * exchange reaches the caller's AlarmCallback.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import app.model.Alarm;
import app.model.Device;

import java.util.Calendar;
import java.util.Locale;

import app.util.AppLogger;
import app.util.ThermoUtils;

public abstract class AlarmReader extends BluetoothGattCallback {

    public interface AlarmCallback {
        void onAlarmData(int first, int second, int third);

        void onFailure();

        void onSuccess();
    }

    /**
     * When Bluetooth is off it asks to enable it, reports failure and returns null. Otherwise it
     * returns the session's GATT handle while the exchange continues asynchronously. The device's
     * short name is passed to getRemoteDevice, so it has to hold a valid hardware address.
     */
    public static BluetoothGatt connectAndReadAlarms(final Device device, Context context, long timeout, final AlarmCallback callback) {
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
        // Packets go out in queue order, one after each write result; a notification starting with
        // 27 is routed to onFlags below.
        session.enqueue(new byte[]{27});
        if (device.hasStateBit80()) {
            // One 69 request per alarm slot 0 to 3; byte 1 of each 69 notification reaches
            // onDateTime as its index argument.
            session.enqueue(new byte[]{69, 0});
            session.enqueue(new byte[]{69, 1});
            session.enqueue(new byte[]{69, 2});
            session.enqueue(new byte[]{69, 3});
            session.enqueue(new byte[]{65});
            if (device.isLockedByUser()) {
                session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
            }
        }
        if (device.hasStateBit100000() && device.hasStateBit200000()) {
            // Queued only when both state bits are set; a notification starting with 86 reaches
            // the version listener and from there onAlarmData.
            session.enqueue(new byte[]{86});
        }
        session.setVersionListener(new IntTripleCallback() {
            @Override
            public void onTriple(int first, int second, int third) {
                callback.onAlarmData(first, second, third);
            }
        });
        session.setAlarmListener(new ThermoSettingsCallback() {
            @Override
            public void onFlag(boolean locked) {
                device.setOnly0x16BeepOn(locked);
            }

            @Override
            public void onFlags(boolean enabled, boolean selected) {
                // The first flag is stored inverted: a byte of 1 clears the Fahrenheit flag.
                device.setUnitF(!enabled);
                device.setBackLightEnable(selected);
            }

            @Override
            public void onUnit(int unit) {
                device.setUnitMode(unit);
            }

            @Override
            public void onDateTime(int hour, int minute, int repeat, int index, int code, int extra) {
                // Notifications for slots beyond the device's alarm list are ignored. Bytes arrive
                // sign-extended, so a raw hour byte of 0xFF becomes -1 and, like any value outside
                // 0 to 23, disables the alarm while its other fields stay as they were.
                if (index < device.getAlarms().size()) {
                    Alarm alarm = (Alarm) device.getAlarms().get(index);
                    if (hour < 0 || hour > 23) {
                        AppLogger.debug("ReadAlarmClock", String.format(Locale.CHINA, "onAlarm%d: close", new Object[]{Integer.valueOf(index)}));
                        alarm.setEnable(false);
                        return;
                    }
                    alarm.setEnable(true);
                    alarm.setHour(hour);
                    alarm.setMinute(minute);
                    alarm.setLoop(repeat);
                    alarm.setNumberOfAlarm(code);
                    // Recomputes the alarm's close time from the hour, minute and loop just set.
                    AlarmReader.nextAlarmTime(alarm);
                    String tag = "ReadAlarmClock";
                    String format = "onAlarm%d: %02d:%02d %s";
                    AppLogger.debug(tag, String.format(Locale.CHINA, format, new Object[]{Integer.valueOf(index), Integer.valueOf(hour), Integer.valueOf(minute), Integer.toBinaryString(repeat)}));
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

    /**
     * Only an enabled one-shot alarm (loop 0) gets a time; repeating or disabled alarms get -1.
     * Example: at 22:30 an alarm for 07:15 is first set to today 07:15, which is already past, so
     * 24 hours are added and tomorrow 07:15 is stored and returned. Milliseconds are not reset and
     * carry over from the current time.
     */
    public static long nextAlarmTime(Alarm alarm) {
        Calendar now = Calendar.getInstance();
        if (alarm.getLoop() != 0 || !alarm.isEnable()) {
            alarm.setCloseTime(-1L);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            cal.set(Calendar.MINUTE, alarm.getMinute());
            cal.set(Calendar.SECOND, 0);
            if (cal.getTimeInMillis() < now.getTimeInMillis()) {
                cal.add(Calendar.HOUR_OF_DAY, 24);
            }
            alarm.setCloseTime(cal.getTimeInMillis());
        }
        return alarm.getCloseTime();
    }
}
