/*
 * Writes alarm limits to a thermometer over BLE and, once the device accepts them, stores the
 * records locally. connectAndConfigure queues an optional time packet, a limit packet built from
 * one record or two, an optional protocol packet and a sync packet on a CommandSession. A
 * SecureTransform adjusts outgoing packets that start with 49. Only the session's success callback
 * inserts the records and saves the new session ids on the device, so a failed exchange leaves
 * local data as it was.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import app.model.Device;
import app.model.DeviceRecord;

import app.util.ThermoUtils;

import com.fenravel.thermoplus.MyApplication;

public abstract class DeviceConfigWriter {

    // Limits are sent as little-endian values scaled by 16; 0xFFFF marks an unset limit.
    private static byte[] buildLongConfig(DeviceRecord record, DeviceRecord record2) {
        // Byte 0 is command 51. Bytes 1-8 hold the first record's upper temperature, lower
        // temperature, upper humidity and lower humidity, and bytes 9-16 hold the same four for
        // the second record.
        byte[] payload = new byte[17];
        payload[0] = 51;
        if (record.haveThresholdUpTemp()) {
            // Example: 25.5 becomes 408 (0x0198), giving 0x98 then 0x01; -10.0 becomes -160,
            // giving 0x60 then 0xFF, which a signed 16-bit read turns back into -160. Only the low
            // 16 bits are kept, so values outside about -2048 to 2047.9 wrap.
            payload[1] = (byte) (Math.round(record.getThresholdUpTemp() * 16.0f) & 255);
            payload[2] = (byte) (Math.round(record.getThresholdUpTemp() * 16.0f) >> 8);
        } else {
            // 0xFFFF reads back as -1, which CommandSession's threshold decoding treats as an
            // unset limit.
            payload[1] = (byte) -1;
            payload[2] = (byte) -1;
        }
        if (record.haveThresholdDownTemp()) {
            payload[3] = (byte) (Math.round(record.getThresholdDownTemp() * 16.0f) & 255);
            payload[4] = (byte) (Math.round(record.getThresholdDownTemp() * 16.0f) >> 8);
        } else {
            payload[3] = (byte) -1;
            payload[4] = (byte) -1;
        }
        if (record.haveThresholdUpHumidity()) {
            payload[5] = (byte) (Math.round(record.getThresholdUpHumidity() * 16.0f) & 255);
            payload[6] = (byte) (Math.round(record.getThresholdUpHumidity() * 16.0f) >> 8);
        } else {
            payload[5] = (byte) -1;
            payload[6] = (byte) -1;
        }
        if (record.haveThresholdDownHumidity()) {
            payload[7] = (byte) (Math.round(record.getThresholdDownHumidity() * 16.0f) & 255);
            payload[8] = (byte) (Math.round(record.getThresholdDownHumidity() * 16.0f) >> 8);
        } else {
            payload[7] = (byte) -1;
            payload[8] = (byte) -1;
        }
        if (record2.haveThresholdUpTemp()) {
            payload[9] = (byte) (Math.round(record2.getThresholdUpTemp() * 16.0f) & 255);
            payload[10] = (byte) (Math.round(record2.getThresholdUpTemp() * 16.0f) >> 8);
        } else {
            payload[9] = (byte) -1;
            payload[10] = (byte) -1;
        }
        if (record2.haveThresholdDownTemp()) {
            payload[11] = (byte) (Math.round(record2.getThresholdDownTemp() * 16.0f) & 255);
            payload[12] = (byte) (Math.round(record2.getThresholdDownTemp() * 16.0f) >> 8);
        } else {
            payload[11] = (byte) -1;
            payload[12] = (byte) -1;
        }
        if (record2.haveThresholdUpHumidity()) {
            payload[13] = (byte) (Math.round(record2.getThresholdUpHumidity() * 16.0f) & 255);
            payload[14] = (byte) (Math.round(record2.getThresholdUpHumidity() * 16.0f) >> 8);
        } else {
            payload[13] = (byte) -1;
            payload[14] = (byte) -1;
        }
        if (record2.haveThresholdDownHumidity()) {
            payload[15] = (byte) (Math.round(record2.getThresholdDownHumidity() * 16.0f) & 255);
            payload[16] = (byte) (Math.round(record2.getThresholdDownHumidity() * 16.0f) >> 8);
        } else {
            payload[15] = (byte) -1;
            payload[16] = (byte) -1;
        }
        return payload;
    }

    /**
     * Uses the same 9-byte layout as the first half of the long packet, for a single record.
     */
    private static byte[] buildShortConfig(DeviceRecord record) {
        byte[] payload = new byte[9];
        payload[0] = 51;
        if (record.haveThresholdUpTemp()) {
            payload[1] = (byte) (Math.round(record.getThresholdUpTemp() * 16.0f) & 255);
            payload[2] = (byte) (Math.round(record.getThresholdUpTemp() * 16.0f) >> 8);
        } else {
            payload[1] = (byte) -1;
            payload[2] = (byte) -1;
        }
        if (record.haveThresholdDownTemp()) {
            payload[3] = (byte) (Math.round(record.getThresholdDownTemp() * 16.0f) & 255);
            payload[4] = (byte) (Math.round(record.getThresholdDownTemp() * 16.0f) >> 8);
        } else {
            payload[3] = (byte) -1;
            payload[4] = (byte) -1;
        }
        if (record.haveThresholdUpHumidity()) {
            payload[5] = (byte) (Math.round(record.getThresholdUpHumidity() * 16.0f) & 255);
            payload[6] = (byte) (Math.round(record.getThresholdUpHumidity() * 16.0f) >> 8);
        } else {
            payload[5] = (byte) -1;
            payload[6] = (byte) -1;
        }
        if (record.haveThresholdDownHumidity()) {
            payload[7] = (byte) (Math.round(record.getThresholdDownHumidity() * 16.0f) & 255);
            payload[8] = (byte) (Math.round(record.getThresholdDownHumidity() * 16.0f) >> 8);
        } else {
            payload[7] = (byte) -1;
            payload[8] = (byte) -1;
        }
        return payload;
    }

    /**
     * When Bluetooth is off it asks to enable it and returns null without calling the callback.
     * Otherwise it returns the session's GATT handle and reports later through the callback, which
     * may be null.
     */
    public static BluetoothGatt connectAndConfigure(Context context, final Device device, final DeviceRecord record, final DeviceRecord record2, final ConfigCallback callback) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ThermoUtils.requestBluetoothEnable(context);
            return null;
        }
        BluetoothDevice hw = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
        // The timeout is fixed at 15 here rather than taken from the caller.
        CommandSession session = new CommandSession(context, 15L);
        if (device.hasStateBit2000()) {
            session.enqueue(BaseThermoPlusAction.buildTimePacket());
        }
        // The two-record packet is sent only when the device has state bit 8000 and a second
        // record is given; otherwise record2 is ignored.
        if (!device.hasStateBit8000() || record2 == null) {
            session.enqueue(buildShortConfig(record));
        } else {
            session.enqueue(buildLongConfig(record, record2));
        }
        if (device.hasStateBit80() && device.isLockedByUser()) {
            session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        // The transform is applied in buildPacket, not in enqueue, so it also covers packets
        // queued before this call.
        session.setTransform(new CommandSession.SecureTransform(record, device));
        // The sync packet is queued last, after the optional protocol packet.
        session.enqueue(BaseThermoPlusAction.buildSyncPacket(record, device));
        session.connectTo(hw, new CommandSession.SessionListener() {
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                // Records are inserted only here, after the whole queue has been written. The
                // second record and its id are stored under the same condition that chose the long
                // packet.
                long id1 = MyApplication.getInstance().insertSession(record);
                device.setSessionId(id1);
                if (device.hasStateBit8000() && record2 != null) {
                    long id2 = MyApplication.getInstance().insertSession(record2);
                    device.setExtraSessionId(id2);
                }
                MyApplication.getInstance().updateDeviceAsync(device);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onData(byte[] data) {
            }
        });
        session.showDialog();
        return session.getGatt();
    }

    public interface ConfigCallback {
        void onFailure();

        void onSuccess();
    }
}
