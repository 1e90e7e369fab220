/*
 * Runs device jobs one at a time over Bluetooth: each job gets a list of command bytes, a
 * CommandSession sends them, and its callbacks write the device's replies into stored devices and
 * session records. enqueue starts work only when the queue was empty; startNext builds the head
 * job's commands under the worker lock and posts startWork to the main looper, which opens the
 * connection. onSuccess saves the job's index as the device's magic number before moving on,
 * onFailure moves on without saving, and close stops the loop. The queue, current job, command
 * list and running flag are shared by all these steps.
 */
package com.fenravel.thermoplus.current;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.fenravel.thermoplus.MyApplication;

import app.ble.CommandSession;
import app.ble.FloatPairCallback;
import app.ble.RecordCallback;
import app.ble.SampleCallback;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MagicNumberWorker implements CommandSession.SessionListener, Closeable, FloatPairCallback, RecordCallback, SampleCallback {
    private final Context context;
    private final Handler handler;
    /**
     * Jobs waiting or in progress; the head stays in the list while it runs and is removed by the
     * next startNext call.
     */
    private final List<WorkItem> pending = new ArrayList<>();
    private WorkItem current;
    private boolean running;
    private CommandSession connection;
    /**
     * Commands for the current job, cleared and rebuilt in startNext before each connection is
     * opened.
     */
    private final List<byte[]> outgoing = new ArrayList<>();
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Pairs a device with the magic-number index to send; the index starts at the constructor
     * value and is replaced by buildPayload when a fresh number is drawn.
     */
    public static class WorkItem {
        private final Device device;
        private int index;

        public WorkItem(Device device, int index) {
            this.device = device;
            this.index = index;
        }

        /**
         * Called only from onSuccess, so a device keeps its old magic number when the session
         * fails.
         */
        public void commit() {
            device.setMagicNumber(index);
            MyApplication.getInstance().updateDeviceAsync(device);
        }

        public void setIndex(int i) {
            this.index = i;
        }

    }

    public MagicNumberWorker(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
        running = true;
    }

    /**
     * Draws one random magic number, appends offset commands carrying it, then stores it in the
     * item so commit can save it.
     */
    private void buildPayload(WorkItem item) {
        byte random = ThermoUtils.randomByte();
        // Masking turns the signed byte into 0..255; a random byte of 0xC5 gives 197 here, or 69
        // after the 7-bit mask below.
        int magicNumber = random & 0xFF;
        // Extended devices only take a 7-bit magic number.
        if (item.device.hasStateBit8000()) {
            magicNumber = random & 0x7F;
        }
        if (item.device.hasStateBit1() && item.device.hasTempOffset()) {
            // Offsets go out as hundredths in little-endian order: 1.25 becomes 125, sent as 0x7D
            // 0x00, and -0.5 becomes -50, sent as 0xCE 0xFF.
            int number = Math.round(item.device.getTempOffset() * 100.0F);
            if (item.device.hasStateBit8000()) {
                outgoing.add(new byte[]{0x18, (byte) number, (byte) (number >> 8), (byte) magicNumber, 0});
            } else {
                outgoing.add(new byte[]{0x18, (byte) number, (byte) (number >> 8), (byte) magicNumber});
            }
        }
        if (item.device.hasStateBit2() && item.device.hasHumidityOffset()) {
            int number = Math.round(item.device.getHumidityOffset() * 100.0F);
            if (item.device.hasStateBit8000()) {
                outgoing.add(new byte[]{0x19, (byte) number, (byte) (number >> 8), (byte) magicNumber, 0});
            } else {
                outgoing.add(new byte[]{0x19, (byte) number, (byte) (number >> 8), (byte) magicNumber});
            }
        }
        // For extended devices the same magic number also goes out with the calibration values
        // held in the sensor thresholds, tagged with a trailing 1; without thresholds nothing more
        // is added.
        if (this.current.device.hasStateBit8000()) {
            SensorThresholds sensor = this.current.device.getSensorThresholds();
            if (sensor != null) {
                if (item.device.hasTempOffset() && item.device.hasStateBit1()) {
                    int number = Math.round(sensor.getTempCail() * 100.0F);
                    outgoing.add(new byte[]{0x18, (byte) number, (byte) (number >> 8), (byte) magicNumber, 1});
                }
                if (item.device.hasHumidityOffset() && item.device.hasHumidityOffset()) {
                    int number = Math.round(sensor.getHumidityCali() * 100.0F);
                    outgoing.add(new byte[]{0x19, (byte) number, (byte) (number >> 8), (byte) magicNumber, 1});
                }
            }
        }
        item.setIndex(magicNumber);
    }

    /**
     * Called from startNext under the lock, after the list is cleared, so the time-sync command,
     * when built, comes first. A new magic number is drawn only when the item index is 0 and the
     * device has an offset; otherwise 0x1a is queued if the index differs from the stored number.
     * Compound-state devices get 0x34 and 0x35 after either branch.
     */
    private synchronized void addSessionBytes(WorkItem item) {
        byte[] time = ThermoUtils.buildSyncDateTimeCommand(item.device.getDeviceType(),
                ThermoUtils.isTime24Hour(context.getContentResolver()));
        if (time != null) {
            outgoing.add(time);
        }
        if (item.index == 0 && item.device.hasOffset()) {
            buildPayload(item);
            if (item.device.isCompoundState()) {
                outgoing.add(new byte[]{0x34});
                outgoing.add(new byte[]{0x35});
            }
        } else if (item.index != item.device.getMagicNumber()) {
            outgoing.add(new byte[]{0x1a});
            if (item.device.isCompoundState()) {
                outgoing.add(new byte[]{0x34});
                outgoing.add(new byte[]{0x35});
            }
        }
    }

    /**
     * Advances the queue: drops the finished head, takes the next item and prepares its commands,
     * doing nothing once closed or when no work is left.
     */
    private synchronized void startNext() {
        if (!running) {
            return;
        }
        if (pending.isEmpty()) {
            return;
        }
        if (current != null) {
            // WorkItem does not override equals, so this removes that exact object; current is
            // cleared only if it was still queued.
            if (pending.remove(current)) {
                current = null;
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        current = pending.get(0);
        outgoing.clear();
        addSessionBytes(current);
        // Opening the connection is posted to the main looper, so it runs after this method
        // returns and releases the lock.
        handler.post(() -> startWork());
    }

    private void startWork() {
        String info = String.format(MyApplication.getInstance().getLocale(), "", this.current.device.getMagicNumber(),
                this.current.index);
        AppLogger.debug("MagicNumberWorker", "startWork: " + this.current.device.getDeviceMac() + " " + info);
        if (!this.running) {
            return;
        }
        BluetoothDevice bd = this.bluetoothAdapter.getRemoteDevice(this.current.device.getShortName());
        // The session gets this worker's command list and this worker as session, calibration,
        // logger and threshold listener, so every reply lands in the callbacks below.
        this.connection = new CommandSession(this.context, 20L, this.outgoing);
        this.connection.setCalibrationListener(this);
        this.connection.setLoggerListener(this);
        this.connection.setThresholdListener(this);
        this.connection.connectTo(bd, this);
        if (MyApplication.getInstance().isDebugHidden()) {
            this.connection.showTitle(info);
            this.connection.showDialog();
        }
    }

    /**
     * Builds a new session record from the current device's extremes, names, presets and offsets,
     * linked to the device ID; callers insert it.
     */
    private DeviceRecord newSession(long start) {
        Device dev = current.device;
        AppLogger.debug("MagicNumberWorker", "switchNewSession: loggerStartTime:" + ThermoUtils.dateTimeFormat.format(start));
        DeviceRecord session = new DeviceRecord(start, dev.getHighestTemp(), dev.getHighestTempTime(), dev.getLowestTemp(),
                dev.getLowestTempTime(), dev.getTempType(), dev.getName(), dev.getLocationName(),
                dev.getPresetHighest(), dev.getPresetLowest(), dev.getImgName(), dev.getDeviceType());
        session.setDescribe(String.format(Locale.US, "%s：logger开始时间：%s",
                "MagicNumberWorker", ThermoUtils.dateTimeFormat.format(start)));
        session.setHumidityCali(dev.getHumidityOffset());
        session.setTempCail(dev.getTempOffset());
        session.setLinkDeviceId(dev.getDeviceId());
        return session;
    }

    @Override
    public void onFailure() {
        AppLogger.debug("MagicNumberWorker", "onErr:");
        startNext();
    }

    @Override
    public void onSuccess() {
        this.current.commit();
        startNext();
    }

    /**
     * Type 0 closes the device's session: status 1 or 2 becomes 4, and nothing happens if it has
     * no session. Any other type describes a running log and is written into the device's session,
     * creating one when needed.
     */
    @Override
    public void onRecord(int recordType, long time, long value, int sampleCount, int sampleInterval, int flags, int roomTemperature, int roomHumidity) {
        long startTime;
        Device device = this.current.device;
        if (recordType == 0) {
            DeviceRecord session = MyApplication.getInstance().getSessionById(device.getSessionId());
            if (session == null) {
                return;
            }
            if (session.getLoggerStatus() == 2 || session.getLoggerStatus() == 1) {
                session.setLoggerStatus(4);
                MyApplication.getInstance().updateSession(session);
            }
        } else {
            // The device start time is in milliseconds and the offset in seconds: a start of
            // 1,000,000 and time 90 give 1,090,000.
            startTime = this.current.device.getStartTime() + (time * 1000L);
            DeviceRecord session = MyApplication.getInstance().getSessionById(device.getSessionId());
            if (session == null) {
                session = newSession(startTime);
                MyApplication.getInstance().insertSession(session);
            } else {
                // A start time more than a minute later than the stored one begins a new session.
                if (startTime > session.getStartTime()) {
                    // With a stored start of 1,000,000, a new start of 1,090,000 is 90,000 ms
                    // later and opens a new session, while 1,030,000 keeps the old one.
                    if (startTime - session.getStartTime() > 60000L) {
                        session = newSession(startTime);
                        MyApplication.getInstance().insertSession(session);
                    }
                }
                session.setLoggerInterval(value);
                if (recordType == 4) {
                    session.setPLogMaxLen(Math.min(sampleInterval, sampleCount));
                }
                // The start time is overwritten even when it is earlier than the stored one.
                session.setStartTime(startTime);
            }
            session.setErrLoggerCount(flags);
            // Type 4 caps the length at the smaller of the two counts, so 500 and 300 give 300;
            // other types use sampleCount.
            session.setPLogMaxLen(recordType == 4 ? Math.min(sampleInterval, sampleCount) : sampleCount);
            session.setLoggerStatus(recordType);
            session.setLoggerInterval(value);
            MyApplication.getInstance().updateSession(session);
            device.setSessionId(session.getSessionID());
            MyApplication.getInstance().updateDeviceAsync(device);
            AppLogger.debug("MagicNumberWorker", String.format(Locale.US, "onLoggerStatus: update start:%s interval:%d max:%d",
                ThermoUtils.dateTimeFormat.format(startTime), session.getLoggerInterval(), session.getPLogMaxLen()));
        }
    }


    /**
     * After this, startNext and startWork return early, so queued jobs are never started.
     */
    @Override
    public void close() {
        if (connection != null) {
            connection.cancel();
        }
        this.running = false;
    }

    @Override
    public void onCount(int count) {}

    /**
     * Threshold reports are split by the flag: extended devices keep only those with canDimming
     * set, in their extra session; other devices keep only those without it, in their main
     * session. A missing session drops the report.
     */
    @Override
    public void onSample(int alertFlags, float minTemp, float maxTemp, float minHumidity, float maxHumidity, boolean canDimming) {
        AppLogger.debug("MagicNumberWorker", String.format(Locale.US,
                "onThresholdRange: bit:%s min temp:%.2f, max temp:%.2f, min humidity:%.2f, max humidity:%.2f, isExtra:%s",
            Integer.toBinaryString(alertFlags), minTemp, maxTemp, minHumidity, maxHumidity, canDimming));
        if (this.current.device.hasStateBit8000()) {
            if (canDimming) {
                DeviceRecord session = MyApplication.getInstance().getSessionById(this.current.device.getExtraSessionId());
                if (session == null) {
                    return;
                }
                session.setThresholdBit(alertFlags);
                session.setThresholdDownTemp(minTemp);
                session.setThresholdUpTemp(maxTemp);
                session.setThresholdDownHumidity(minHumidity);
                session.setThresholdUpHumidity(maxHumidity);
                MyApplication.getInstance().updateSession(session);
            }
        } else if (!canDimming) {
            DeviceRecord session = MyApplication.getInstance().getSessionById(this.current.device.getSessionId());
            if (session == null) {
                return;
            }
            session.setThresholdBit(alertFlags);
            session.setThresholdDownTemp(minTemp);
            session.setThresholdUpTemp(maxTemp);
            session.setThresholdDownHumidity(minHumidity);
            session.setThresholdUpHumidity(maxHumidity);
            MyApplication.getInstance().updateSession(session);
        }
    }

    /**
     * Stores the first calibration pair as the device's temperature and humidity offsets and
     * copies it into the device's session when one exists.
     */
    @Override
    public void onPointA(float pointA, float pointB) {
        this.current.device.setTempOffset(pointA);
        this.current.device.setHumidityOffset(pointB);
        MyApplication.getInstance().updateDeviceAsync(this.current.device);
        DeviceRecord session = MyApplication.getInstance().getSessionById(this.current.device.getSessionId());
        if (session != null) {
            session.setTempCail(pointA);
            session.setHumidityCali(pointB);
            MyApplication.getInstance().updateSession(session);
        }
    }

    /**
     * The second pair applies only to extended devices with sensor thresholds; it updates those
     * thresholds and the extra session record.
     */
    @Override
    public void onPointB(float pointA, float pointB) {
        if (this.current.device.hasStateBit8000()) {
            SensorThresholds sensor = this.current.device.getSensorThresholds();
            if (sensor != null) {
                sensor.setTempCail(pointA);
                sensor.setHumidityCali(pointB);
                MyApplication.getInstance().deleteSensor(sensor);
                DeviceRecord record = MyApplication.getInstance().getSessionById(this.current.device.getExtraSessionId());
                if (record != null) {
                    record.setTempCail(pointA);
                    record.setHumidityCali(pointB);
                    MyApplication.getInstance().updateSession(record);
                }
            }
        }
    }

    /**
     * Ignores a job whose device MAC matches one already queued, including the running head. Only
     * adding to an empty queue starts work; otherwise the job waits until the current one's
     * onSuccess or onFailure calls startNext.
     */
    public synchronized void enqueue(WorkItem item) {
        for (WorkItem p : pending) {
            if (item.device.getDeviceMac().equals(p.device.getDeviceMac())) {
                return;
            }
        }
        AppLogger.debug("MagicNumberWorker", "addToWorkList: " + item.device.getDeviceMac());
        if (pending.isEmpty()) {
            pending.add(item);
            startNext();
        } else {
            pending.add(item);
        }
    }


    @Override
    public void onData(byte[] data) {
        AppLogger.debug("MagicNumberWorker", "onStep:" + ThermoUtils.bytesToHex(data));
    }
}
