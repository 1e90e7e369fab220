/*
 * Runs one BLE exchange with a thermometer: a queue of command packets is written one at a time,
 * and each notification is decoded by its first byte and handed to whichever typed listener is
 * set. Sending starts once a descriptor write reports the notification-enable value. Each write
 * result then drops the head of the queue and sends the next packet, and an empty queue completes
 * the session. Outgoing packets pass through an optional PacketTransform. Success, failure and raw
 * write results are posted through the inherited handler to a SessionListener; the helpers in this
 * package set listeners and enqueue packets before calling connectTo.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import app.model.Device;
import app.model.DeviceRecord;

import java.util.List;
import java.util.Vector;

import app.util.ThermoUtils;

public class CommandSession extends BaseThermoPlusAction {

    /**
     * Packets not yet acknowledged; index 0 is the one in flight. A Vector by default, or the
     * caller's own list when built through open(), in which case that list is consumed in place.
     */
    private final List pendingPackets;
    private PacketTransform transform;
    private SessionListener listener;
    private ValueListener valueListener;
    private IntPairCallback pairListener;
    private IntTripleCallback versionListener;
    private IntCallback statusListener;
    private StatusCallback eventListener;
    private FloatPairCallback calibrationListener;
    private ThermoSettingsCallback alarmListener;
    private RecordCallback loggerListener;
    private SampleCallback thresholdListener;

    public interface SessionListener {
        void onFailure();

        void onSuccess();

        void onData(byte[] bytes);
    }

    public interface ValueListener {
        void onValue(int value);
    }

    public interface PacketTransform {
        byte[] transform(byte[] data);
    }

    /**
     * Returns the same array it receives; packets whose first byte is 49 are first handed, with
     * the record and device, to writeTimeOffset.
     */
    public static class SecureTransform implements PacketTransform {
        private final DeviceRecord record;
        private final Device settings;

        public SecureTransform(DeviceRecord record, Device settings) {
            this.record = record;
            this.settings = settings;
        }

        @Override
        public byte[] transform(byte[] data) {
            if (data[0] == 49) {
                writeTimeOffset(data, record, settings);
            }
            return data;
        }
    }

    private void notifyData(byte[] data) {
        if (listener != null) listener.onData(data);
    }

    private void notifySuccess() {
        if (listener != null) listener.onSuccess();
    }

    private void notifyFailure() {
        if (listener != null) listener.onFailure();
    }

    /**
     * Forwards bytes 1 to 6 in a different order: byte 2 becomes onDateTime's first argument, byte
     * 3 the second, byte 4 the third, byte 1 the fourth, then bytes 5 and 6. Bytes are
     * sign-extended, so values of 128 and above arrive negative.
     */
    private void handleTimeReport(byte[] data) {
        int year = data[1];
        int month = data[2];
        int day = data[3];
        int hour = data[4];
        int minute = data[5];
        int second = data[6];
        alarmListener.onDateTime(month, day, hour, year, minute, second);
    }

    /**
     * Needs at least 13 bytes; bytes 13-16 are read only when there are 17 or more and are
     * otherwise passed as 0. Byte 6 counts minutes and is turned into milliseconds, so 5 becomes
     * 300000. Byte 1 is passed signed.
     */
    private void handleLoggerRecord(byte[] data) {
        long interval = ThermoUtils.readUnsignedInt(data, 2);
        long offset = 60000L * (data[6] & 0xFF);
        int timestamp = ThermoUtils.readUnsignedShort(data, 7);
        int startTime = ThermoUtils.readUnsignedShort(data, 9);
        int loggerValue = ThermoUtils.readUnsignedShort(data, 11);

        int thresholdValue;
        int thresholdFlags;
        if (data.length >= 17) {
            thresholdValue = ThermoUtils.readUnsignedShort(data, 13);
            thresholdFlags = ThermoUtils.readUnsignedShort(data, 15);
        } else {
            thresholdValue = 0;
            thresholdFlags = 0;
        }
        loggerListener.onRecord(data[1], interval, offset, timestamp, startTime, loggerValue, thresholdValue, thresholdFlags);
    }

    // Bits 0-3 mark which of the four limits are present; a raw value of -1 means unset.
    private void handleThresholds(byte[] data) {
        // Each limit is a signed 16-bit value scaled by 16, so raw 400 arrives as 25.0 and 0xFFFF
        // reads as -1. The start value 13 or 2 decides bit 1, which is set only when the limit in
        // bytes 3-4 is present; bits 0, 2 and 3 are then set or cleared one by one. With only
        // bytes 3-4 unset the flags end as 13, with all four present as 15.
        int minT = ThermoUtils.readSignedInt(data, 1, 2);
        int maxT = ThermoUtils.readSignedInt(data, 3, 2);
        int flags = (maxT == -1) ? 13 : 2;
        if (minT == -1) flags &= ~1;
        else flags |= 1;
        int minH = ThermoUtils.readSignedInt(data, 5, 2);
        int maxH = ThermoUtils.readSignedInt(data, 7, 2);
        if (maxH == -1) flags &= ~8;
        else flags |= 8;
        if (minH == -1) flags &= ~4;
        else flags |= 4;
        // The value from bytes 3-4 is passed before the one from bytes 1-2, and bytes 7-8 before
        // 5-6; false marks this as the first set.
        thresholdListener.onSample(flags, maxT / 16f, minT / 16f, maxH / 16f, minH / 16f, false);
        // A notification of 17 or more bytes carries a second set of four limits in bytes 9-16,
        // decoded the same way and reported with true.
        if (data.length >= 17) {
            minT = ThermoUtils.readSignedInt(data, 9, 2);
            maxT = ThermoUtils.readSignedInt(data, 11, 2);
            flags = (maxT == -1) ? 13 : 2;
            if (minT == -1) flags &= ~1;
            else flags |= 1;
            minH = ThermoUtils.readSignedInt(data, 13, 2);
            maxH = ThermoUtils.readSignedInt(data, 15, 2);
            if (maxH == -1) flags &= ~8;
            else flags |= 8;
            if (minH == -1) flags &= ~4;
            else flags |= 4;
            thresholdListener.onSample(flags, maxT / 16f, minT / 16f, maxH / 16f, minH / 16f, true);
        }
    }

    /**
     * Values are signed 16-bit hundredths, so raw -150 becomes -1.5; the second pair is read only
     * from notifications of 9 or more bytes.
     */
    private void handleCalibration(byte[] data) {
        float tempA = ThermoUtils.readSignedInt(data, 1, 2) / 100f;
        float humA = ThermoUtils.readSignedInt(data, 3, 2) / 100f;
        calibrationListener.onPointA(tempA, humA);
        if (data.length >= 9) {
            float tempB = ThermoUtils.readSignedInt(data, 5, 2) / 100f;
            float humB = ThermoUtils.readSignedInt(data, 7, 2) / 100f;
            calibrationListener.onPointB(tempB, humB);
        }
    }

    /**
     * The success callback is posted through the handler rather than run inline, after the close
     * has been scheduled.
     */
    private void completeSession() {
        setStatus("ACTION COMPLETE 1");
        scheduleClose();
        handler.post(CommandSession.this::notifySuccess);
    }

    @Override
    protected void onAbort() {
        handler.post(CommandSession.this::notifyFailure);
    }

    /**
     * Packets have to be queued before the notification-enable descriptor write; if the queue is
     * empty at that point the session completes at once.
     */
    public void enqueue(byte[] data) {
        pendingPackets.add(data);
    }

    /**
     * The listener is stored after connect is started. Each notify method checks for null, so a
     * null listener, which open() can pass, is tolerated.
     */
    public void connectTo(BluetoothDevice device, SessionListener listener) {
        super.connect(device);
        this.listener = listener;
    }

    public void cancel() {
        setStatus("USER CANCEL");
        scheduleClose();
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Applies the transform to the outgoing packet when one is set; otherwise the packet goes out
     * unchanged.
     */
    @Override
    protected byte[] buildPacket(byte[] data) {
        return transform != null ? transform.transform(data) : data;
    }

    @Override
    protected void handleNotification(byte[] data) {
        // Dispatch is on the first byte. A notification whose listener is unset, or whose first
        // byte matches no case, is dropped. In the cases that mask with 0xff, byte values arrive
        // as 0 to 255 rather than sign-extended.
        switch (data[0]) {
            case 52:
                if (loggerListener != null) {
                    handleLoggerRecord(data);
                }
                break;
            case 69:
                if (alarmListener != null) {
                    handleTimeReport(data);
                }
                break;
            case 16:
                if (loggerListener != null) {
                    // The count is an unsigned 16-bit value from bytes 3-4.
                    int count = ThermoUtils.readUnsignedShort(data, 3);
                    loggerListener.onCount(count);
                }
                break;
            case 84:
                ValueListener cb = valueListener;
                if (cb != null) {
                    cb.onValue(data[1] & 0xff);
                }
                break;
            case 86:
                IntTripleCallback tripleCb = versionListener;
                if (tripleCb != null) {
                    tripleCb.onTriple(data[1] & 0xff, data[2] & 0xff, data[3] & 0xff);
                }
                break;
            case 82:
                IntPairCallback pairCb = pairListener;
                if (pairCb != null) {
                    pairCb.onPair(data[1] & 0xff, data[2] & 0xff);
                }
                break;
            case 79:
                StatusCallback statusCb = eventListener;
                if (statusCb != null) {
                    statusCb.onError(data[1] & 0xff);
                }
                break;
            case 88:
                IntCallback intCb = statusListener;
                if (intCb != null) {
                    intCb.onValue(data[1] & 0xff);
                }
                break;
            case 67:
                if (alarmListener != null) {
                    alarmListener.onFlag((data[1] == 1));
                }
                break;
            case 27:
                if (alarmListener != null) {
                    alarmListener.onFlags((data[1] == 1), (data[2] == 1));
                }
                break;
            case 65:
                if (alarmListener != null) {
                    int unitFlag = ThermoUtils.readUnsignedShort(data, 1);
                    alarmListener.onUnit(unitFlag);
                }
                break;
            case 1:
                if (loggerListener != null) {
                    // Little-endian 32-bit count from bytes 1-4. Each shifted byte is masked to
                    // drop sign extension, so bytes 0x10 0x27 0x00 0x00 give 10000.
                    int count = data[1] & 0xff | (data[2] << 8 & 0xff00) | (data[3] << 16 & 0xff0000) | (data[4] << 24 & 0xff000000);
                    loggerListener.onCount(count);
                }
                break;
            case 26:
                if (calibrationListener != null) {
                    handleCalibration(data);
                }
                break;
            case 53:
                if (thresholdListener != null) {
                    handleThresholds(data);
                }
                break;
        }
    }

    @Override
    protected void handleDescriptorWrite(byte[] data) {
        // Only a descriptor write carrying the notification-enable value starts sending; a null or
        // empty queue completes the session straight away.
        if (data[0] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]
                && data[1] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[1]) {
            if (pendingPackets == null || pendingPackets.isEmpty()) {
                completeSession();
                return;
            }
            showMessageRes(2131820929);
            postPacket((byte[]) pendingPackets.get(0));
        }
    }

    @Override
    protected void handleWriteResult(byte[] data) {
        // The raw write result is posted to the session listener before the queue advances.
        handler.post(() -> notifyData(data));
        if (data[0] == 79) {
            StatusCallback cb = eventListener;
            if (cb != null) cb.onDone();
        }
        // The head is the packet just acknowledged. Removing it and then checking again decides
        // whether to send the next packet or complete.
        if (!pendingPackets.isEmpty()) pendingPackets.remove(0);
        if (!pendingPackets.isEmpty()) {
            showMessageRes(2131820929);
            postPacket((byte[]) pendingPackets.get(0));
        } else {
            completeSession();
        }
    }

    public void showTitle(String title) {
        progressDialog.setTitle(title);
    }

    public void setVersionListener(IntTripleCallback cb) {
        versionListener = cb;
    }

    public void setStatusListener(IntCallback cb) {
        statusListener = cb;
    }

    public void setEventListener(StatusCallback cb) {
        eventListener = cb;
    }

    public void setCalibrationListener(FloatPairCallback cb) {
        calibrationListener = cb;
    }

    public void setAlarmListener(ThermoSettingsCallback cb) {
        alarmListener = cb;
    }

    public void setLoggerListener(RecordCallback cb) {
        loggerListener = cb;
    }

    public void setPairListener(IntPairCallback cb) {
        pairListener = cb;
    }

    public void setThresholdListener(SampleCallback cb) {
        thresholdListener = cb;
    }

    public void setValueListener(ValueListener l) {
        valueListener = l;
    }

    public void setTransform(PacketTransform t) {
        transform = t;
    }

    public static CommandSession open(BluetoothDevice device, Context context, long timeout, List packets) {
        // The context doubles as the session listener only when it implements SessionListener;
        // otherwise the session runs with no listener.
        SessionListener cb = (context instanceof SessionListener) ? (SessionListener) context : null;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ThermoUtils.requestBluetoothEnable(context);
            if (cb != null) cb.onFailure();
            return null;
        }
        // The given list becomes the pending queue without copying, so its packets are removed
        // from it as they are acknowledged.
        CommandSession session = new CommandSession(context, timeout, packets);
        session.connectTo(device, cb);
        session.showDialog();
        return session;
    }

    /**
     * Starts with an empty Vector that enqueue fills.
     */
    public CommandSession(Context context, long timeout) {
        super(context, timeout);
        pendingPackets = new Vector();
    }

    public CommandSession(Context context, long timeout, List packets) {
        super(context, timeout);
        pendingPackets = packets;
    }
}
