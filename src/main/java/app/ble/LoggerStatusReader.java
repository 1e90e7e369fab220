/*
 * Reads a data logger's status and alarm limits over BLE and passes the decoded status to the
 * caller. connectAndReadLogger queues an optional time packet and, for devices with state bit
 * 1000, requests 52 and 53. CommandSession decodes the notifications into onRecord and onSample.
 * LoggerStatusHandler is a RecordCallback that writes such a status into a DeviceRecord, using the
 * attached Device for the start time.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;

import app.model.Device;
import app.model.DeviceRecord;

import java.util.Locale;

import app.util.AppLogger;
import app.util.ThermoUtils;

public abstract class LoggerStatusReader {

    public static class LoggerStatusHandler implements RecordCallback {
        private final DeviceRecord record;
        private final Device settings;

        public LoggerStatusHandler(DeviceRecord record, Device device) {
            this.record = record;
            this.settings = device;
        }

        @Override
        public void onRecord(int status, long elapsed, long count, int index, int loggerCount, int thresholdCount, int extraCount, int flags) {
            this.record.setLoggerStatus(status);
            // The check runs after the status is set, so the status is stored even when this
            // throws.
            if (settings == null) throw new IllegalArgumentException("device not attached to session!");
            // elapsed is multiplied by 1000, so 3600 adds one hour in milliseconds to the device's
            // start time.
            this.record.setStartTime(settings.getStartTime() + 1000 * elapsed);
            this.record.setLoggerInterval(count);
            // With status 4 the length is capped by loggerCount, so index 500 and loggerCount 120
            // store 120; any other status stores index.
            if (status == 4) {
                this.record.setPLogMaxLen(Math.min(loggerCount, index));
            } else {
                this.record.setPLogMaxLen(index);
            }
            // Records flagged extra take the 16-bit field from bytes 15-16; all others take the
            // one from bytes 11-12.
            if (this.record.getExtra()) {
                this.record.setErrLoggerCount(flags);
            } else {
                this.record.setErrLoggerCount(thresholdCount);
            }
        }

        @Override
        public void onCount(int value) {}
    }

    /**
     * Returns null without calling the callback when Bluetooth is off. The session listener below
     * is empty, so the caller hears only onRecord and onCount and gets no success or failure
     * signal.
     */
    public static BluetoothGatt connectAndReadLogger(final Device device, Context context, final RecordCallback callback) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ThermoUtils.requestBluetoothEnable(context);
            return null;
        }
        // The record is null when no session exists for the id, and it is handed to
        // SecureTransform as is.
        DeviceRecord record = MyApplication.getInstance().getSessionById(device.getSessionId());
        BluetoothDevice hw = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getShortName());
        CommandSession session = new CommandSession(context, 10L);
        session.setTransform(new CommandSession.SecureTransform(record, device));
        if (device.hasStateBit2000()) {
            session.enqueue(BaseThermoPlusAction.buildTimePacket());
        }
        // 52 and 53 are queued only for devices with state bit 1000; without it only the optional
        // time packet is sent.
        if (device.hasStateBit1000()) {
            session.enqueue(new byte[]{52});
            session.setTransform(new CommandSession.SecureTransform(record, device));
            session.enqueue(new byte[]{53});
        }
        session.setLoggerListener(new RecordCallback() {
            @Override
            public void onRecord(int status, long elapsed, long count, int index, int loggerCount, int thresholdCount, int extraCount, int flags) {
                AppLogger.debug("ReadLoggerStatusShowAction", String.format(Locale.US, "status:%d, loggerCount:%d, thresholdCount:%d, extraCount:%d", status, loggerCount, thresholdCount, extraCount));
                callback.onRecord(status, elapsed, count, index, loggerCount, thresholdCount, extraCount, flags);
            }

            @Override
            public void onCount(int count) {
                callback.onCount(count);
            }
        });
        // Threshold notifications are only logged here and are not passed to the caller.
        session.setThresholdListener(new SampleCallback() {
            @Override
            public void onSample(int flags, float tempMin, float tempMax, float humidMin, float humidMax, boolean isB24) {
                AppLogger.debug("ReadLoggerStatusShowAction", String.format(Locale.US, "onThresholdRange: bit:%s min temp:%.2f, max temp:%.2f, min humidity:%.2f, max humidity:%.2f", Integer.toBinaryString(flags), tempMin, tempMax, humidMin, humidMax));
            }
        });
        session.connectTo(hw, new CommandSession.SessionListener() {
            @Override
            public void onFailure() {}

            @Override
            public void onSuccess() {}

            @Override
            public void onData(byte[] data) {}
        });
        session.showDialog();
        return session.getGatt();
    }
}
