/*
 * Builds the command queue for a settings sync and starts a session with it. In order, it queues a
 * date/time command when the device type yields one, a time packet when hasStateBit2000 is true,
 * four alarm packets and then the protocol packet, each only when its device condition holds. It
 * returns the session's GATT client, or null after asking the user to enable Bluetooth.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import app.model.Alarm;
import app.model.Device;

import app.util.ThermoUtils;

import java.util.List;

/**
 * Connects to the given BLE device and sends time and alarm settings.
 */
public abstract class ParamSyncConnector {

    @SuppressLint({"NewApi", "MissingPermission"})
    public static BluetoothGatt connectWithParams(Device device, Context context, long timeout) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothGatt gatt;
            // The device's short name is used as the Bluetooth hardware address.
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
            CommandSession task = new CommandSession(context, timeout);

            byte[] buffer;
            // set time first!
            buffer = ThermoUtils.buildSyncDateTimeCommand(device.getDeviceType(), ThermoUtils.isTime24Hour());
            if (buffer != null) {
                task.enqueue(buffer);
            }

            if (device.hasStateBit2000()) {
                task.enqueue(BaseThermoPlusAction.buildTimePacket());
            }

            if (device.hasStateBit80()) {
                List<Alarm> alarms = device.getAlarms();
                int arrLen = 4;
                // Alarms are sent only when exactly four are stored; any other count sends none.
                if (alarms.size() == arrLen) {
                    for (int i = 0; i < arrLen; i++) {
                        Alarm alarm = alarms.get(i);
                        // Packet layout: 0x44, alarm index 0..3, the hour (or 25 when the alarm is
                        // disabled), minute, loop, number of alarms, then 0.
                        int type = alarm.isEnable() ? alarm.getHour() : 25;
                        buffer = new byte[]{0x44, (byte) (i & 0xFF), (byte) type, (byte) alarm.getMinute(), (byte) alarm.getLoop(), (byte) alarm.getNumberOfAlarm(), 0};

                        task.enqueue(buffer);
                    }
                }
            }

            if (device.hasStateBit80() && device.isLockedByUser()) {
                task.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
            }

            task.connect(bluetoothDevice);
            task.showDialog();
            gatt = task.gatt;
            return gatt;
        } else {
            ThermoUtils.requestBluetoothEnable(context);
        }
        return null;
    }

}
