/*
 * Opens a 10-second session that sets the device clock and sends one channel command, then updates
 * the stored device and record from the replies. The queue holds a time packet when
 * hasStateBit2000 is true, exactly one 0x32 or 0x02 command chosen by the device flags, and the
 * protocol packet when hasStateBit80 is true and the device is locked. Replies are matched by
 * their first byte and saved through the application object, and the outcome goes to the optional
 * listener. It returns the GATT client, or null after asking the user to enable Bluetooth.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;

import app.model.Device;
import app.model.DeviceRecord;

import app.util.ThermoUtils;

/**
 * Connects to a thermometer and syncs time, channel and record state.
 */
public abstract class ThermoConnector extends BluetoothGattCallback {

    @SuppressLint({"MissingPermission", "NewApi"})
    public static BluetoothGatt connectThermo(final Context context, final Device device, final DeviceRecord record, final ConnectListener listener) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
            // timeout of 10 seconds
            final CommandSession task = new CommandSession(context, 10);

            byte[] buffer;
            // set time
            if (device.hasStateBit2000()) {
                buffer = BaseThermoPlusAction.buildTimePacket();
                task.enqueue(buffer);
            }
            // Here we use extended command 0x32
            if (device.hasStateBit1000()) {
                // A fresh random channel byte is added only in the compound state; otherwise 0x32
                // is sent alone.
                if (device.isCompoundState()) {
                    // The packet carries the raw signed byte, but the device stores it as 0..255.
                    // For example, byte -1 is stored as magic number 255.
                    byte channel = ThermoUtils.randomByte();
                    // update magic number
                    device.setMagicNumber((int) channel & 0xFF);
                    buffer = new byte[]{0x32, channel};
                } else {
                    buffer = new byte[]{0x32};
                }
            } else {
                // Devices without hasStateBit1000 get 0x02 followed by four zero bytes.
                buffer = new byte[]{0x02, 0, 0, 0, 0};
            }
            task.enqueue(buffer);

            if (device.hasStateBit80() && device.isLockedByUser()) {
                task.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
            }

            task.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
                @SuppressLint("NewApi")
                @Override
                public void onData(byte[] data) {

                    // Only a 0x32 reply from a device with hasStateBit1000 updates the record; the
                    // reply must hold at least one byte.
                    if (data[0] == 0x32 && device.hasStateBit1000()) {
                        // mark the record as synced and update its record count
                        record.setLoggerStatus(4);
                        // Count is the number of whole intervals since the record start, plus one.
                        // Example: a record started 600,000 ms ago with a 60,000 ms interval gives
                        // 10 + 1 = 11.
                        int count = (int) ((System.currentTimeMillis() - record.getStartTime()) / record.getLoggerInterval() + 1);
                        record.setPLogMaxLen(count);
                        MyApplication.getInstance().updateSession(record);
                        MyApplication.getInstance().updateDeviceAsync(device);
                    } else if (data[0] == 2 || data[0] == 0x12) {
                        device.setStartTime(System.currentTimeMillis());
                        MyApplication.getInstance().updateDeviceAsync(device);
                    }
                }

                @Override
                public void onSuccess() {
                    // The listener may be null, and then the outcome is dropped.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailure() {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });

            task.showDialog();
            return task.gatt;
        } else {
            ThermoUtils.requestBluetoothEnable(context);
            return null;
        }
    }

    /**
     * Outcome receiver passed to connectThermo; it may be null.
     */
    public interface ConnectListener {
        void onSuccess();

        void onFailure();
    }
}
