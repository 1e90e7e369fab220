/*
 * Queues a date/time command when the device type yields one, a time packet when hasStateBit2000
 * is true, and the init packet as the last command in every case. It then opens a session and
 * reports the outcome with a short toast. It returns the session's GATT client, or null after
 * asking the user to enable Bluetooth.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.widget.Toast;

import com.fenravel.thermoplus.R;

import app.model.Device;

import app.util.ThermoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the device and sends the current time and the init packet.
 */
public abstract class SimpleConnector {

    /**
     * A single shared array, queued unchanged as the last command.
     */
    public static final byte[] INIT_PACKET = new byte[]{0x04, 0, 0, 0, 0};

    @SuppressLint({"MissingPermission", "NewApi"})
    public static BluetoothGatt connectSimple(Device device, Context context, long timeout) {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());

            List<byte[]> queued = new ArrayList<>();

            // first, we should set the present time.
            byte[] buffer = ThermoUtils.buildSyncDateTimeCommand(device.getDeviceType(), ThermoUtils.isTime24Hour());
            if (buffer != null) {
                queued.add(buffer);
            }

            if (device.hasStateBit2000()) {
                buffer = BaseThermoPlusAction.buildTimePacket();
                queued.add(buffer);
            }
            queued.add(INIT_PACKET);
            // Unlike the other connectors, the commands are given to the constructor as a list
            // instead of being enqueued one by one.
            CommandSession task = new CommandSession(context, timeout, queued);
            task.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
                // Replies are ignored; only success or failure reaches the user.
                @Override
                public void onData(byte[] data) {
                }

                @Override
                public void onSuccess() {
                    Toast.makeText(context, R.string.simple_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure() {
                    Toast.makeText(context, R.string.simple_failed, Toast.LENGTH_SHORT).show();
                }
            });
            task.showDialog();
            return task.gatt;
        } else {
            ThermoUtils.requestBluetoothEnable(context);
        }
        return null;
    }
}
