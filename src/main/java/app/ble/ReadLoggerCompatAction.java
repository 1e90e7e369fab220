/*
 * Reads a Bluetooth LE temperature/humidity logger's stored history and flagged threshold records
 * into the app database, for a main channel and, on some devices, an extra channel. The
 * constructor queues the opening command frames chosen by device state bits. A descriptor write
 * starts sending, each write result drops the queue head and sends the next frame, and each
 * notification is dispatched on its first byte to a parser. The count reply builds a
 * HistoryCounter per channel from the device total and the local stored count, and read requests
 * start from that counter's index; in the two-channel flow the order is main history, main flagged
 * records, extra history, extra flagged records, then finish. Parsed records go to a single-thread
 * writer whose insert tasks raise a shared progress count, and finish is queued behind those
 * inserts; every callback call is posted to the handler.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.format.DateFormat;

import com.fenravel.thermoplus.MyApplication;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;

import app.util.AppLogger;
import app.util.ThermoUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReadLoggerCompatAction extends BaseThermoPlusAction {
    /**
     * Device configuration whose state bits choose the command set, packet sizes and whether an
     * extra channel exists; its getStartTime is the epoch base for the device's second counters.
     */
    private final Device deviceConfig;
    /**
     * Session for the main channel, looked up by the config's session id; the constructor throws
     * if it is missing, so every handler may dereference it.
     */
    private final DeviceRecord mainSession;
    /**
     * Progress denominator: records the device holds plus, when bit 1000 is set, its flagged
     * records, summed over both channels in the two-channel case.
     */
    private int totalCount;
    /**
     * Snapshot of stored history for the active channel, refreshed on each channel switch; in this
     * class only its size is read, in index-error logs.
     */
    private Vector deviceHistory;
    /**
     * Main-channel counter, null until a count reply (opcode 1 or 16) arrives.
     */
    private HistoryCounter mainCounter;
    /**
     * Present only when bit 8000 is set; the constructor throws if its session is missing.
     */
    private DeviceRecord extraSession;
    private HistoryCounter extraCounter;
    /**
     * Chooses which counter and session the 0x11, 0x15, 0x35 and 0x36 handlers use; false until
     * switchToExtraSensor sets it.
     */
    private boolean useExtraSensor = false;
    /**
     * FIFO of outgoing command frames; the head is the frame in flight, posted by sendNextPending
     * and removed when its write result arrives.
     */
    private final List pendingCommands;
    /**
     * Records already stored for this read, seeded from the local count and raised by each
     * finished insert; completion is detected by comparing it with totalCount.
     */
    private int doneCount = 0;
    /**
     * Set when a 0x15 frame carries the end marker; from then on canUseLongPackets is false, so
     * further reads use command 17.
     */
    private boolean endOfHistory;
    private ReadLoggerCallback callback;
    /**
     * Time the notification-enable write completed; zero point for elapsed time and speed in
     * progress text.
     */
    private long startTime;
    // One thread, in order: a finish queued after the inserts runs once they are stored. Completion
    // is reported once, by the finish or by the write that reaches the total.
    private final ThreadPoolExecutor writer = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Guards against reporting completion twice; set by finishAfterInserts or updateWriteProgress,
     * both of which run on the writer thread.
     */
    private boolean completed;

    /**
     * Builds the opening queue in send order: an optional clock sync (bit 8 or 40, skipped if the
     * builder returns null), then logger status 52 and threshold flags 53 when bit 1000 is set,
     * then one count query. Nothing is sent until handleDescriptorWrite runs.
     */
    public ReadLoggerCompatAction(Context context, long deviceId, Device deviceConfig) {
        super(context, deviceId);
        this.deviceConfig = deviceConfig;
        this.mainSession = MyApplication.getInstance().getSessionById(this.deviceConfig.getSessionId());
        if (this.mainSession == null) {
            throw new RuntimeException("main session is null!");
        }
        this.pendingCommands = new Vector<>();
        if (deviceConfig.hasStateBit8() || this.deviceConfig.hasStateBit40()) {
            byte[] bytes = ThermoUtils.buildSyncDateTimeCommand(this.deviceConfig.getDeviceType(), ThermoUtils.isTime24Hour());
            if (bytes != null) {
                this.pendingCommands.add(bytes);
            }
        }
        if (this.deviceConfig.hasStateBit1000()) {
            this.pendingCommands.add(new byte[]{52});
            this.pendingCommands.add(new byte[]{53});
        }
        // A two-channel device must have its extra session; its count query 16 yields counters for
        // both channels, while query 1 covers the main channel only.
        if (this.deviceConfig.hasStateBit8000()) {
            this.extraSession = MyApplication.getInstance().getSessionById(this.deviceConfig.getExtraSessionId());
            if (this.extraSession == null) {
                throw new RuntimeException("extra session is null");
            }
            this.pendingCommands.add(new byte[]{16});
        } else {
            this.pendingCommands.add(new byte[]{1});
        }
        // Bit 40000 turns on the base class MTU option; getMtu() later decides long packets and
        // per-frame record caps.
        if (this.deviceConfig.hasStateBit40000()) {
            setMtuEnabled(true);
        }
    }

    @Override
    protected void handleWriteResult(byte[] bytes) {
        AppLogger.debug("ReadLoggerCompatAction", "characteristicWrite: " + ThermoUtils.bytesToHex(bytes));
        if (!this.pendingCommands.isEmpty()) {
            this.pendingCommands.remove(0);
        }
        if (bytes[0] == 7 || bytes[0] == 21) {
            if (HistoryCounter.getRemaining(this.mainCounter) > 0) {
                readNextPackage(this.gatt, HistoryCounter.getTotal(this.mainCounter) - HistoryCounter.getRemaining(this.mainCounter), HistoryCounter.getRemaining(this.mainCounter), false);
                return;
            } else if (this.mainSession.getErrLoggerCount() > this.mainSession.getPhoneErrLoggerCount()) {
                readThresholdPackage(this.gatt, this.mainSession.getPhoneErrLoggerCount(), this.mainSession.getErrLoggerCount() - this.mainSession.getPhoneErrLoggerCount(), false);
                return;
            }
        }
        // After a 17 write nothing is sent here: the device streams the requested range as
        // notifications and handleFastHistory takes the next step once the counter reaches zero.
        if (bytes[0] == 17) {
            return;
        }
        // Any other written frame simply releases the next queued one.
        sendNextPending();
    }

    @Override
    protected void handleDescriptorWrite(byte[] bytes) {
        if (bytes[0] == 1 && bytes[1] == 0) {
            this.startTime = System.currentTimeMillis();
            if (!this.pendingCommands.isEmpty()) {
                postPacket((byte[]) this.pendingCommands.get(0));
            }
        }
    }

    @Override
    protected byte[] buildPacket(byte[] bytes) {
        return bytes;
    }

    @Override
    protected void handleNotification(byte[] bytes) {
        AppLogger.debug("ReadLoggerCompatAction", "characteristicChange: " + ThermoUtils.bytesToHex(bytes));
        switch (bytes[0]) {
            case 1:
                handleStatusHeader(bytes, this.gatt);
                return;
            case 7:
                handleSyncHistory(bytes);
                return;
            case 16:
                handleHistoryCount(bytes);
                return;
            case 17:
                handleFastHistory(bytes);
                return;
            case 21:
                handleSyncHistory0x15(bytes);
                return;
            case 52:
                handleLoggerStatus(bytes);
                return;
            case 53:
                // The 53 reply holds two 8-byte threshold blocks, bytes 1 to 8 for main and 9 to
                // 16 for extra; the chosen block is re-prefixed with the opcode so
                // applyLoggerFlags reads offsets 1 to 8 either way.
                applyLoggerFlags(this.useExtraSensor ? new byte[]{bytes[0], bytes[9], bytes[10], bytes[11], bytes[12], bytes[13], bytes[14], bytes[15], bytes[16]} : new byte[]{bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8]});
                return;
            case 54:
                handleThreshold(bytes);
                return;
            default:
                return;
        }
    }

    /**
     * Reply to command 1 sets up the main counter. The next history index is the stored count
     * minus the flagged records already fetched (getPhoneErrLoggerCount), never below zero.
     * Example: device total 100, 40 stored of which 5 flagged, gives index 35 and 65 to read.
     */
    private void handleStatusHeader(byte[] bytes, BluetoothGatt gatt) {
        DeviceRecord session = this.mainSession;
        // little-endian 32-bit record count from bytes 1..4
        int lowBytes = (bytes[1] & 0xff) | (bytes[2] << 8 & 0xff00) | (bytes[3] << 16 & 0xff0000);
        int unsignedInt = (bytes[4] << 24 & 0xff000000) | lowBytes;
        int queryCount = (int) MyApplication.getInstance().countHistory(this.deviceConfig.getSessionId());
        int local = Math.max(queryCount - session.getPhoneErrLoggerCount(), 0);
        this.mainCounter = new HistoryCounter(unsignedInt, local, unsignedInt - local);
        // Progress includes flagged records when bit 1000 is set; doneCount starts from everything
        // already stored.
        this.totalCount = this.deviceConfig.hasStateBit1000() ? unsignedInt + session.getErrLoggerCount() : unsignedInt;
        this.doneCount = queryCount;
        // Nothing new to read: without bit 1000 it finishes at once; otherwise any unfetched
        // flagged records are read, else it finishes with a status text.
        if (HistoryCounter.getRemaining(this.mainCounter) <= 0) {
            AppLogger.error("ReadLoggerCompatAction", "onHistoryCount don't need sync his: " + unsignedInt);
            if (!this.deviceConfig.hasStateBit1000()) {
                finish("");
            } else if (session.getErrLoggerCount() > session.getPhoneErrLoggerCount()) {
                readThresholdPackage(gatt, session.getPhoneErrLoggerCount(), session.getErrLoggerCount() - session.getPhoneErrLoggerCount(), this.useExtraSensor);
            } else {
                finish("设备无异常值");
            }
        } else {
            AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "onHistoryCount: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", new Object[]{Integer.valueOf(unsignedInt), Integer.valueOf(local), Integer.valueOf(unsignedInt - local)}));
            readNextPackage(gatt, local, unsignedInt - local, false);
        }
    }

    /**
     * Parses a 0x07 reply: bytes 1 to 4 echo the start index, byte 5 is the record count n, then n
     * 16-bit temperatures from byte 6 followed, with bit 2, by n humidities. Example n = 3:
     * temperatures at 6, 8 and 10, humidities at 12, 14 and 16. Each record is queued for insert
     * on its own.
     */
    private void handleSyncHistory(byte[] bytes) {
        DeviceRecord session = this.mainSession;
        int historyLen = bytes[5] & 255;
        long packageIndex = ThermoUtils.readUnsignedInt(bytes, 1);
        // Timestamps come from the counter index, so the echoed index must match it; on a mismatch
        // the read fails and nothing from the frame is stored.
        if (packageIndex != ((long) HistoryCounter.getIndex(this.mainCounter))) {
            AppLogger.error("ReadLoggerCompatAction", String.format(Locale.US, "onSyncHistory: index err: packageIndex:%d history.size:%d", new Object[]{Long.valueOf(packageIndex), Integer.valueOf(this.deviceHistory == null ? 0 : this.deviceHistory.size())}));
            fail("onHistory index err!");
            return;
        }
        int j = 0;
        while (j < historyLen * 2) {
            int rawTemp = ThermoUtils.readSignedInt(bytes, j + 6, 2);
            // 32767 marks a missing reading
            float temperature = rawTemp == 32767 ? -128.0f : ((float) rawTemp) / 16.0f;
            // The frame carries no times: session start plus interval times index, e.g. interval
            // 60000 ms and index 10 gives start + 600000.
            long timestamp = session.getStartTime() + (session.getLoggerInterval() * ((long) HistoryCounter.getIndex(this.mainCounter)));
            HistoryRecord record = new HistoryRecord(session.getSessionID().longValue(), temperature, timestamp);
            float humidity = -128.0f;
            if (this.deviceConfig.hasStateBit2()) {
                int rawHumidity = ThermoUtils.readSignedInt(bytes, j + 6 + historyLen + historyLen, 2);
                humidity = rawHumidity == 32767 ? -128.0f : ((float) rawHumidity) / 16.0f;
                record.setHumidity(humidity);
            }
            saveRecordAsync(record);
            // Moving index and remaining together keeps index equal to the next expected record,
            // which the next frame's echoed index is checked against.
            HistoryCounter.setRemaining(this.mainCounter, HistoryCounter.getRemaining(this.mainCounter) - 1);
            HistoryCounter.setIndex(this.mainCounter, HistoryCounter.getIndex(this.mainCounter) + 1);
            Locale locale = Locale.US;
            Object[] args = new Object[4];
            args[0] = Integer.valueOf(HistoryCounter.getIndex(this.mainCounter));
            args[1] = Float.valueOf(temperature);
            args[2] = humidity == -128.0f ? "" : String.format(locale, "", humidity);
            args[3] = DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime());
            AppLogger.debug("ReadLoggerCompatAction", String.format(locale, "onHistory:index:%d,temp:%.2f,humidity:%s,time:%s", args));
            j += 2;
        }
        // Elapsed seconds since notifications were enabled; speed is records read this run per
        // second, e.g. 120 in 4 s gives 30.
        float use = ((float) (System.currentTimeMillis() - this.startTime)) * 0.001f;
        float speed = (float) ((HistoryCounter.getInitialLen(this.mainCounter) - HistoryCounter.getRemaining(this.mainCounter)) / use);
        if (MyApplication.getInstance().isDebugHidden()) {
            Object[] progressArgs = new Object[6];
            progressArgs[0] = Integer.valueOf(HistoryCounter.getIndex(this.mainCounter));
            progressArgs[1] = Integer.valueOf(HistoryCounter.getTotal(this.mainCounter));
            progressArgs[2] = Integer.valueOf(HistoryCounter.getInitialLen(this.mainCounter));
            progressArgs[3] = Float.valueOf(((float) (HistoryCounter.getInitialLen(this.mainCounter) - HistoryCounter.getRemaining(this.mainCounter))) * 100.0f / ((float) HistoryCounter.getInitialLen(this.mainCounter)));
            progressArgs[4] = Float.valueOf(use);
            progressArgs[5] = Float.valueOf(speed);
            String logSync = String.format(Locale.US, "save/all:%d / %d \nreadLen:%d (%.2f%%)\nuseTime:%.3fs\nspeed:%.2f/s", progressArgs);
            showProgress(logSync);
        }
        if (HistoryCounter.getRemaining(this.mainCounter) <= 0) {
            AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "onSyncHistory:Success:read len:%d, use time:%.2fs, speed:%.2f/s", new Object[]{Integer.valueOf(HistoryCounter.getInitialLen(this.mainCounter)), Float.valueOf(use), Float.valueOf(speed)}));
            // With the main channel done, end time is the timestamp of the last record, at index
            // minus one.
            session.setEndTime(session.getStartTime() + (session.getLoggerInterval() * ((long) (HistoryCounter.getIndex(this.mainCounter) - 1))));
        }
    }

    /**
     * Parses a 0x15 long-packet reply for the active channel. A byte 1 of 0xFF is the end marker;
     * otherwise bytes 2 and 3 echo the start index and records follow from byte 4. Unlike 0x07,
     * each record is 2 bytes, or 4 with humidity (temperature then humidity), and the whole batch
     * goes to the writer as one insert.
     */
    private void handleSyncHistory0x15(byte[] bytes) {
        if (bytes[0] != 21) {
            return;
        }
        // End marker: long packets are switched off and the remaining main range is requested
        // again, which now goes out as command 17.
        if (bytes[1] == -1) {
            this.endOfHistory = true;
            readNextPackage(this.gatt, HistoryCounter.getIndex(this.mainCounter), HistoryCounter.getRemaining(this.mainCounter), false);
            return;
        }
        HistoryCounter tmpHistoryCounter = this.useExtraSensor ? this.extraCounter : this.mainCounter;
        DeviceRecord session = this.useExtraSensor ? this.extraSession : this.mainSession;
        int index = ThermoUtils.readUnsignedShort(bytes, 2);
        if (index != HistoryCounter.getIndex(tmpHistoryCounter)) {
            AppLogger.error("ReadLoggerCompatAction", String.format(Locale.US, "onSyncHistory0x15: index err: packageIndex:%d history.size:%d", new Object[]{Integer.valueOf(index), Integer.valueOf(this.deviceHistory == null ? 0 : this.deviceHistory.size())}));
            fail("onSyncHistory0x15 index err!");
            return;
        }
        // Records per frame: 60 when the MTU is at least 244, otherwise 4, and never more than
        // remain. Example: 7 left with a small MTU parses 4 now.
        int maxLen = getMtu() >= 244 ? 60 : 4;
        int remaining = Math.min(HistoryCounter.getRemaining(tmpHistoryCounter), maxLen);
        HistoryRecord[] bulkRecords = new HistoryRecord[remaining];
        int offset = 0;
        int i = 0;
        // With humidity, record i has its temperature at 4 + 4i and its humidity at 6 + 4i;
        // without it, the temperature sits at 4 + 2i.
        while (i < remaining) {
            int tempOffset = offset + 4;
            String tempStr = ThermoUtils.bytesToHex(Arrays.copyOfRange(bytes, tempOffset, offset + 6));
            int rawTemp = ThermoUtils.readSignedInt(bytes, tempOffset, 2);
            float temperature = rawTemp == 32767 ? -128.0f : ((float) rawTemp) / 16.0f;
            long timestamp = session.getStartTime() + (session.getLoggerInterval() * ((long) HistoryCounter.getIndex(tmpHistoryCounter)));
            HistoryRecord record = new HistoryRecord(session.getSessionID().longValue(), temperature, timestamp);
            float humidity = -128.0f;
            String humidityStr = "";
            if (this.deviceConfig.hasStateBit2()) {
                int humidityOffset = offset + 6;
                humidityStr = ThermoUtils.bytesToHex(Arrays.copyOfRange(bytes, humidityOffset, offset + 8));
                int rawHumidity = ThermoUtils.readSignedInt(bytes, humidityOffset, 2);
                offset += 4;
                humidity = rawHumidity == 32767 ? -128.0f : ((float) rawHumidity) / 16.0f;
                record.setHumidity(humidity);
            } else {
                offset += 2;
            }
            bulkRecords[i] = record;
            HistoryCounter.setRemaining(tmpHistoryCounter, HistoryCounter.getRemaining(tmpHistoryCounter) - 1);
            HistoryCounter.setIndex(tmpHistoryCounter, HistoryCounter.getIndex(tmpHistoryCounter) + 1);
            Locale locale = Locale.US;
            Object[] args = new Object[5];
            args[0] = Integer.valueOf(HistoryCounter.getIndex(tmpHistoryCounter));
            args[1] = Float.valueOf(temperature);
            args[2] = tempStr;
            args[3] = humidity == -128.0f ? "" : String.format(locale, "", Float.valueOf(humidity), humidityStr);
            args[4] = DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime());
            AppLogger.debug("ReadLoggerCompatAction", String.format(locale, "onSyncHistory0x15:index:%d,temp:%.2f(0x%s),humidity:%s,time:%s", args));
            // The loop is already bounded by remaining, so this break ends it only at the last
            // record.
            if (HistoryCounter.getRemaining(tmpHistoryCounter) == 0) {
                break;
            }
            i++;
        }
        insertRecords(bulkRecords);
        float use = ((float) (System.currentTimeMillis() - this.startTime)) * 0.001f;
        float speed = (float) ((HistoryCounter.getInitialLen(tmpHistoryCounter) - HistoryCounter.getRemaining(tmpHistoryCounter)) / use);
        if (MyApplication.getInstance().isDebugHidden()) {
            String logSync = String.format(Locale.US, "save/all:%d / %d \nreadLen:%d (%.2f%%)\nuseTime:%.3fs\nspeed:%.2f/s", new Object[]{Integer.valueOf(HistoryCounter.getIndex(tmpHistoryCounter)), Integer.valueOf(HistoryCounter.getTotal(tmpHistoryCounter)), Integer.valueOf(HistoryCounter.getInitialLen(tmpHistoryCounter)), Float.valueOf(((float) (HistoryCounter.getInitialLen(tmpHistoryCounter) - HistoryCounter.getRemaining(tmpHistoryCounter))) * 100.0f / ((float) HistoryCounter.getInitialLen(tmpHistoryCounter))), Float.valueOf(use), Float.valueOf(speed)});
            showProgress(logSync);
        }
        // Only logs here; further reads are issued by handleWriteResult after each 21 write.
        if (HistoryCounter.getRemaining(this.mainCounter) <= 0) {
            AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "onSyncHistory0x15:Success:read len:%d, use time:%.2fs, speed:%.2f/s", new Object[]{Integer.valueOf(HistoryCounter.getInitialLen(this.mainCounter)), Float.valueOf(use), Float.valueOf(speed)}));
        }
    }

    /**
     * Reply to command 16: bytes 3 and 4 hold one record count, used as the total for both
     * channels. Each channel's next index is its stored count minus its fetched flagged records.
     * Progress totals are then set and reading starts on the main channel.
     */
    private void handleHistoryCount(byte[] bytes) {
        int unsignedInt = ThermoUtils.readUnsignedShort(bytes, 3);
        int queryCount = (int) MyApplication.getInstance().countHistory(this.deviceConfig.getSessionId());
        int local = Math.max(0, queryCount - this.mainSession.getPhoneErrLoggerCount());
        this.mainCounter = new HistoryCounter(unsignedInt, local, unsignedInt - local);
        int addCount = (int) MyApplication.getInstance().countHistory(this.deviceConfig.getExtraSessionId());
        int extraLocal = Math.max(0, addCount - this.extraSession.getPhoneErrLoggerCount());
        this.extraCounter = new HistoryCounter(unsignedInt, extraLocal, unsignedInt - extraLocal);
        // Example with bit 1000, count 200 and 3 main plus 2 extra flagged records: totalCount is
        // 2 * 200 + 3 + 2 = 405, and doneCount is the sum of both stored counts.
        if (!this.deviceConfig.hasStateBit1000()) {
            this.doneCount = local;
            this.totalCount = unsignedInt;
        } else if (this.deviceConfig.hasStateBit8000()) {
            this.doneCount = addCount + queryCount;
            this.totalCount = (unsignedInt * 2) + this.mainSession.getErrLoggerCount() + this.extraSession.getErrLoggerCount();
        } else {
            this.doneCount = queryCount;
            this.totalCount = unsignedInt + this.mainSession.getErrLoggerCount();
        }
        switchToMainSensor();
    }

    /**
     * Parses one 0x11 frame from the stream that answers a single 17 request; layout and caps
     * match the 0x15 parser. When the active counter reaches zero it sets that channel's end time
     * from the last record in the frame and moves on. Main goes to its flagged records or to the
     * extra channel; extra goes to its flagged records or finishes.
     */
    private void handleFastHistory(byte[] bytes) {
        if (bytes[0] != 17) {
            return;
        }
        HistoryCounter tmpHistoryCounter = this.useExtraSensor ? this.extraCounter : this.mainCounter;
        DeviceRecord session = this.useExtraSensor ? this.extraSession : this.mainSession;
        // Bytes 2 and 3 echo the index of the first record; on a mismatch the read fails and
        // nothing from the frame is stored.
        int index = ThermoUtils.readUnsignedShort(bytes, 2);
        if (index != HistoryCounter.getIndex(tmpHistoryCounter)) {
            AppLogger.error("ReadLoggerCompatAction", String.format(Locale.US, "onFastHistory: index err: packageIndex:%d history.size:%d", new Object[]{Integer.valueOf(index), Integer.valueOf(this.deviceHistory.size())}));
            fail("onFastHistory index err!");
            return;
        }
        int maxLen = getMtu() >= 244 ? 60 : 4;
        int remaining = Math.min(HistoryCounter.getRemaining(tmpHistoryCounter), maxLen);
        HistoryRecord[] bulkRecords = new HistoryRecord[remaining];
        int offset = 0;
        int i = 0;
        while (i < remaining) {
            int tempOffset = offset + 4;
            String tempStr = ThermoUtils.bytesToHex(Arrays.copyOfRange(bytes, tempOffset, offset + 6));
            int rawTemp = ThermoUtils.readSignedInt(bytes, tempOffset, 2);
            float temperature = rawTemp == 32767 ? -128.0f : ((float) rawTemp) / 16.0f;
            long timestamp = session.getStartTime() + (session.getLoggerInterval() * ((long) HistoryCounter.getIndex(tmpHistoryCounter)));
            HistoryRecord record = new HistoryRecord(session.getSessionID().longValue(), temperature, timestamp);
            float humidity = -128.0f;
            String humidityStr = "";
            if (this.deviceConfig.hasStateBit2()) {
                int humidityOffset = offset + 6;
                humidityStr = ThermoUtils.bytesToHex(Arrays.copyOfRange(bytes, humidityOffset, offset + 8));
                int rawHumidity = ThermoUtils.readSignedInt(bytes, humidityOffset, 2);
                offset += 4;
                humidity = rawHumidity == 32767 ? -128.0f : ((float) rawHumidity) / 16.0f;
                record.setHumidity(humidity);
            } else {
                offset += 2;
            }
            bulkRecords[i] = record;
            HistoryCounter.setRemaining(tmpHistoryCounter, HistoryCounter.getRemaining(tmpHistoryCounter) - 1);
            HistoryCounter.setIndex(tmpHistoryCounter, HistoryCounter.getIndex(tmpHistoryCounter) + 1);
            Locale locale = Locale.US;
            Object[] args = new Object[5];
            args[0] = Integer.valueOf(HistoryCounter.getIndex(tmpHistoryCounter));
            args[1] = Float.valueOf(temperature);
            args[2] = tempStr;
            args[3] = humidity == -128.0f ? "" : String.format(locale, "", Float.valueOf(humidity), humidityStr);
            args[4] = DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime());
            AppLogger.debug("ReadLoggerCompatAction", String.format(locale, "onFastHistory:index:%d,temp:%.2f(0x%s),humidity:%s,time:%s", args));
            if (HistoryCounter.getRemaining(tmpHistoryCounter) == 0) {
                break;
            }
            i++;
        }
        insertRecords(bulkRecords);
        float use = ((float) (System.currentTimeMillis() - this.startTime)) * 0.001f;
        float speed = (float) ((HistoryCounter.getInitialLen(tmpHistoryCounter) - HistoryCounter.getRemaining(tmpHistoryCounter)) / use);
        if (MyApplication.getInstance().isDebugHidden()) {
            String logSync = String.format(Locale.US, "save/all:%d / %d \nreadLen:%d (%.2f%%)\nuseTime:%.3fs\nspeed:%.2f/s", new Object[]{Integer.valueOf(HistoryCounter.getIndex(tmpHistoryCounter)), Integer.valueOf(HistoryCounter.getTotal(tmpHistoryCounter)), Integer.valueOf(HistoryCounter.getInitialLen(tmpHistoryCounter)), Float.valueOf(((float) (HistoryCounter.getInitialLen(tmpHistoryCounter) - HistoryCounter.getRemaining(tmpHistoryCounter))) * 100.0f / ((float) HistoryCounter.getInitialLen(tmpHistoryCounter))), Float.valueOf(use), Float.valueOf(speed)});
            showProgress(logSync);
        }
        if (HistoryCounter.getRemaining(tmpHistoryCounter) <= 0) {
            AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "onFastHistory:Success:read len:%d, use time:%.2fs, speed:%.2f/s", new Object[]{Integer.valueOf(HistoryCounter.getInitialLen(tmpHistoryCounter)), Float.valueOf(use), Float.valueOf(speed)}));
            if (this.useExtraSensor) {
                // This batch ends exactly where remaining hits zero, so its last element is the
                // channel's final record.
                this.extraSession.setEndTime(bulkRecords[remaining - 1].getTime());
                if (this.extraSession.getErrLoggerCount() > this.extraSession.getPhoneErrLoggerCount()) {
                    readThresholdPackage(this.gatt, this.extraSession.getPhoneErrLoggerCount(), this.extraSession.getErrLoggerCount() - this.extraSession.getPhoneErrLoggerCount(), true);
                    return;
                } else {
                    finish("外部通道无异常记录已同步完成");
                    return;
                }
            } else {
                this.mainSession.setEndTime(bulkRecords[remaining - 1].getTime());
                if (this.mainSession.getErrLoggerCount() > this.mainSession.getPhoneErrLoggerCount()) {
                    readThresholdPackage(this.gatt, this.mainSession.getPhoneErrLoggerCount(), this.mainSession.getErrLoggerCount() - this.mainSession.getPhoneErrLoggerCount(), false);
                    return;
                } else {
                    switchToExtraSensor();
                    return;
                }
            }
        }
    }

    /**
     * Reply to 52: byte 1 is the logger status, bytes 2 to 5 seconds after the config start time,
     * byte 6 the interval in minutes (5 gives 300000 ms), then 16-bit counts at 7, 9 and 11.
     * Status 4 takes the second count as the max length, other statuses the first; the third is
     * the flagged-record count. Frames of 17 bytes or more on two-channel devices add extra counts
     * at 13 and 15; only the error count is kept, then sync is called with the main session.
     */
    private void handleLoggerStatus(byte[] bytes) {
        int recordCount;
        long startSeconds = ThermoUtils.readUnsignedInt(bytes, 2);
        long interval = ((long) (bytes[6] & 0xFF)) * 60 * 1000;
        int all0 = ThermoUtils.readUnsignedShort(bytes, 7);
        int all1 = ThermoUtils.readUnsignedShort(bytes, 9);
        int err = ThermoUtils.readUnsignedShort(bytes, 11);
        this.mainSession.setLoggerStatus(bytes[1]);
        this.mainSession.setStartTime(this.deviceConfig.getStartTime() + (startSeconds * 1000));
        this.mainSession.setLoggerInterval(interval);
        if (bytes[1] == 4) {
            recordCount = all1;
        } else {
            recordCount = all0;
        }
        this.mainSession.setPLogMaxLen(recordCount);
        this.mainSession.setErrLoggerCount(err);
        if (bytes.length >= 17 && this.deviceConfig.hasStateBit8000()) {
            int extraAll = ThermoUtils.readUnsignedShort(bytes, 13);
            int extraErr = ThermoUtils.readUnsignedShort(bytes, 15);
            this.extraSession.setErrLoggerCount(extraErr);
            this.extraSession.sync(this.mainSession);
            AppLogger.debug("ReadLoggerCompatAction", "onLoggerStatus: extra：all:" + extraAll + ", err:" + extraErr);
        }
        AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "onLoggerStatus: update start:%s mac:%s interval(ms):%d len:%d", new Object[]{ThermoUtils.dateTimeFormat.format(Long.valueOf(this.mainSession.getStartTime())), this.deviceConfig.getDeviceMac(), Long.valueOf(this.mainSession.getLoggerInterval()), Long.valueOf(this.mainSession.getPLogMaxLen())}));
    }

    /**
     * Sets the active session's threshold bits from four signed 16-bit values at offsets 1, 3, 5
     * and 7, mapped to bits 1, 2, 4 and 8. Values are stored in sixteenths for each threshold the
     * session then reports, and the session is saved. Example: flags 0 with values 400, -1, -1 and
     * 800 give flags 9 and 25.0 for the first value.
     */
    private void applyLoggerFlags(byte[] bytes) {
        DeviceRecord session = this.useExtraSensor ? this.extraSession : this.mainSession;
        int flags = session.getThresholdBit();
        int value1 = ThermoUtils.readSignedInt(bytes, 1, 2);
        int value2 = ThermoUtils.readSignedInt(bytes, 3, 2);
        // a value of -1 clears the matching flag bit, any other value sets it
        if (value2 == -1) {
            // 13 is binary 1101, dropping bit 2; masks 14, 7 and 11 drop bits 1, 8 and 4. Each
            // mask keeps only the low four bits, so clearing any flag also drops higher bits.
            flags &= 13;
        } else {
            flags |= 2;
        }
        if (value1 == -1) {
            flags &= 14;
        } else {
            flags |= 1;
        }
        int value4 = ThermoUtils.readSignedInt(bytes, 5, 2);
        int value8 = ThermoUtils.readSignedInt(bytes, 7, 2);
        if (value8 == -1) {
            flags &= 7;
        } else {
            flags |= 8;
        }
        if (value4 == -1) {
            flags &= 11;
        } else {
            flags |= 4;
        }
        session.setThresholdBit(flags);
        if (session.haveThresholdUpTemp()) {
            session.setThresholdUpTemp(((float) value1) / 16.0f);
        }
        if (session.haveThresholdDownTemp()) {
            session.setThresholdDownTemp(((float) value2) / 16.0f);
        }
        if (session.haveThresholdUpHumidity()) {
            session.setThresholdUpHumidity(((float) value4) / 16.0f);
        }
        if (session.haveThresholdDownHumidity()) {
            session.setThresholdDownHumidity(((float) value8) / 16.0f);
        }
        MyApplication.getInstance().updateSession(session);
    }

    /**
     * Parses a 0x36 reply with two flagged records at offsets 1 and 9. The first is always stored;
     * the second only while the fetched count is below the device count, so a count of 5 goes 2,
     * 4, then 5, skipping the last frame's second record. When all are fetched the session is
     * saved and the flow moves to the extra channel, or finishes if already there.
     */
    private void handleThreshold(byte[] bytes) {
        DeviceRecord session = this.useExtraSensor ? this.extraSession : this.mainSession;
        HistoryRecord first = parseThresholdRecord(bytes, session, 1);
        HistoryRecord second = parseThresholdRecord(bytes, session, 9);
        Locale locale = Locale.US;
        AppLogger.debug("ReadLoggerCompatAction", String.format(locale, "onThresholdLogger: Add Threshold save %d, temp:%.2f, time %s", new Object[]{Integer.valueOf(session.getPhoneErrLoggerCount()), Float.valueOf(first.getTemperature()), DateFormat.format("yyyy-MM-dd HH:mm:ss", first.getTime())}));
        saveRecordAsync(first);
        session.setPhoneErrLoggerCount(session.getPhoneErrLoggerCount() + 1);
        if (session.getPhoneErrLoggerCount() < session.getErrLoggerCount()) {
            AppLogger.debug("ReadLoggerCompatAction", String.format(locale, "onThresholdLogger: Add Threshold save %d, temp:%.2f, time %s", new Object[]{Integer.valueOf(session.getPhoneErrLoggerCount()), Float.valueOf(second.getTemperature()), DateFormat.format("yyyy-MM-dd HH:mm:ss", second.getTime())}));
            saveRecordAsync(second);
            session.setPhoneErrLoggerCount(session.getPhoneErrLoggerCount() + 1);
        }
        if (MyApplication.getInstance().isDebugHidden()) {
            showProgress(String.format(locale, "Threshold: %d / %d", new Object[]{Integer.valueOf(session.getPhoneErrLoggerCount()), Integer.valueOf(session.getErrLoggerCount())}));
        }
        if (session.getPhoneErrLoggerCount() == session.getErrLoggerCount()) {
            MyApplication.getInstance().updateSession(session);
            if (this.useExtraSensor) {
                finish("");
            } else {
                switchToExtraSensor();
            }
        }
    }

    /**
     * Selects the main channel and starts its next stage: remaining history, then unfetched
     * flagged records, else the extra channel.
     */
    private void switchToMainSensor() {
        this.useExtraSensor = false;
        this.deviceHistory = new Vector<>(MyApplication.getInstance().getHistoryForSession(this.deviceConfig.getSessionId()));
        AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "switchMainSensor: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", new Object[]{Integer.valueOf(HistoryCounter.getTotal(this.mainCounter)), Integer.valueOf(HistoryCounter.getIndex(this.mainCounter)), Integer.valueOf(HistoryCounter.getRemaining(this.mainCounter))}));
        if (HistoryCounter.getRemaining(this.mainCounter) > 0) {
            readNextPackage(this.gatt, HistoryCounter.getIndex(this.mainCounter), HistoryCounter.getRemaining(this.mainCounter), false);
        } else if (this.mainSession.getErrLoggerCount() > this.mainSession.getPhoneErrLoggerCount()) {
            readThresholdPackage(this.gatt, this.mainSession.getPhoneErrLoggerCount(), this.mainSession.getErrLoggerCount() - this.mainSession.getPhoneErrLoggerCount(), false);
        } else {
            switchToExtraSensor();
        }
    }

    /**
     * Moves to the extra channel on two-channel devices (bit 8000). Without that bit it finishes
     * with a status text, unless bit 4000 is set, in which case it returns without finishing. On
     * the extra channel it reads remaining history, then flagged records, else finishes.
     */
    private void switchToExtraSensor() {
        if (!this.deviceConfig.hasStateBit8000()) {
            if (!this.deviceConfig.hasStateBit4000()) {
                finish("设备不支持外部通道");
                return;
            }
            return;
        }
        this.useExtraSensor = true;
        this.deviceHistory = new Vector<>(MyApplication.getInstance().getHistoryForSession(this.deviceConfig.getExtraSessionId()));
        AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "switchExtraSensor: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", new Object[]{Integer.valueOf(HistoryCounter.getTotal(this.extraCounter)), Integer.valueOf(HistoryCounter.getIndex(this.extraCounter)), Integer.valueOf(HistoryCounter.getRemaining(this.extraCounter))}));
        if (HistoryCounter.getRemaining(this.extraCounter) > 0) {
            readNextPackage(this.gatt, HistoryCounter.getIndex(this.extraCounter), HistoryCounter.getRemaining(this.extraCounter), true);
        } else if (this.extraSession.getErrLoggerCount() > this.extraSession.getPhoneErrLoggerCount()) {
            readThresholdPackage(this.gatt, this.extraSession.getPhoneErrLoggerCount(), this.extraSession.getErrLoggerCount() - this.extraSession.getPhoneErrLoggerCount(), true);
        } else {
            finish("切换到外接Sensor，但外接通道无记录且无异常记录");
        }
    }

    /**
     * Long 0x15 packets need bit 40000, an MTU of at least 247 and no end marker seen so far.
     */
    private boolean canUseLongPackets() {
        return this.deviceConfig.hasStateBit40000() && getMtu() >= 247 && !this.endOfHistory;
    }

    /**
     * Queued on the writer, not run directly, so it executes after every insert queued before it.
     */
    private void finish(String message) {
        this.writer.execute(() -> finishAfterInserts(message));
    }

    /**
     * Runs on the writer thread; does nothing once closed or completed, else marks completion,
     * posts onComplete if a callback is set and schedules the close.
     */
    private void finishAfterInserts(String message) {
        if (!isClosed() && !this.completed) {
            this.completed = true;
            setStatus(message);
            if (this.callback != null) {
                this.handler.post(() -> callbackComplete());
            }
            scheduleClose();
        }
    }

    /**
     * Decodes one 8-byte flagged record at offset: 4-byte seconds after the config start time,
     * then a signed temperature and an unsigned humidity, both in sixteenths. Example: 90 seconds
     * gives config start + 90000 ms.
     */
    private HistoryRecord parseThresholdRecord(byte[] bytes, DeviceRecord session, int offset) {
        long rawSec = ThermoUtils.readUnsignedInt(bytes, offset);
        float temperature = ((float) ThermoUtils.readSignedInt(bytes, offset + 4, 2)) / 16.0f;
        float humidity = ((float) ThermoUtils.readUnsignedShort(bytes, offset + 6)) / 16.0f;
        HistoryRecord record = new HistoryRecord();
        record.setFlagged(true);
        record.setTime(this.deviceConfig.getStartTime() + (1000 * rawSec));
        record.setTemperature(temperature);
        record.setHumidity(humidity);
        record.setSessionId(session.getSessionID());
        return record;
    }

    /**
     * Posts the read request to the handler; a negative start index sends nothing.
     */
    private void readNextPackage(BluetoothGatt gatt, int startIndex, int remaining, boolean useExtra) {
        AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "readNextPackageHistory:startIndex:%d,len:%d", new Object[]{Integer.valueOf(startIndex), Integer.valueOf(remaining)}));
        if (startIndex >= 0) {
            this.handler.post(() -> {
                sendReadRequest(remaining, gatt, useExtra, startIndex);
            });
        }
    }

    /**
     * Posts a flagged-record request; unlike readNextPackage it does not check the start index.
     */
    private void readThresholdPackage(BluetoothGatt gatt, int startIndex, int remaining, boolean useExtra) {
        AppLogger.debug("ReadLoggerCompatAction", String.format(Locale.US, "readThresholdPackage:startIndex:%d,len:%d", new Object[]{Integer.valueOf(startIndex), Integer.valueOf(remaining)}));
        this.handler.post(() -> {
            sendThresholdRequest(gatt, startIndex, remaining, useExtra);
        });
    }

    @Override
    protected void showProgress(String message) {
        super.showProgress(message);
        if (this.callback != null) {
            this.handler.post(() -> notifyLog(message));
        }
    }

    /**
     * Posted tasks read this field when they run, so a later call affects tasks already posted.
     */
    public void setCallback(ReadLoggerCallback readLoggerCallback) {
        this.callback = readLoggerCallback;
    }

    @Override
    protected void onAbort() {
        this.handler.post(() -> notifyTimeout());
    }

    /**
     * Queues a batch for the writer; once saved, progress rises by the array's full length.
     */
    public void insertRecords(HistoryRecord... bulkRecords) {
        this.writer.execute(() -> bulkInsert(bulkRecords));
    }

    /**
     * The short name is passed as the remote address; getRemoteDevice throws
     * IllegalArgumentException for a string that is not a valid Bluetooth address.
     */
    public void connect() {
        super.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.deviceConfig.getShortName()));
    }

    /**
     * Disconnects, then queues a finish with a cancel status, which still waits for inserts
     * already queued.
     */
    public void cancel() {
        if (this.gatt != null) {
            this.gatt.disconnect();
        }
        finish("USER CANCEL");
    }

    @Override
    protected void scheduleClose() {
        super.scheduleClose();
        if ("UNKNOWN".equals(getStatusMessage())) {
            fail(getStatusMessage());
        }
    }

    @Override
    protected void fail(String message) {
        if (MyApplication.getInstance().isDebugHidden()) {
            super.fail(message);
        }
        this.handler.post(() -> notifyError(message));
    }

    /**
     * Writer task for one record; skipped once closed, so late records are neither saved nor
     * counted.
     */
    private void asyncInsert(HistoryRecord record) {
        if (!isClosed()) {
            MyApplication.getInstance().saveHistory(record);
            updateWriteProgress(1);
        }
    }

    /**
     * Writer task for a batch; skipped once closed, like asyncInsert.
     */
    private void bulkInsert(HistoryRecord[] bulkRecords) {
        if (!isClosed()) {
            AppLogger.debug("ReadLoggerCompatAction", "asyncInsert: len:" + bulkRecords.length);
            MyApplication.getInstance().saveHistories(bulkRecords);
            updateWriteProgress(bulkRecords.length);
        }
    }

    /**
     * Adds saved records to doneCount and posts progress clamped to 0..1, e.g. 100 of 405 gives
     * about 0.247. Completion needs doneCount to equal totalCount exactly.
     */
    private synchronized void updateWriteProgress(int recordCount) {
        this.doneCount += recordCount;
        float progress = Math.max(Math.min(((float) this.doneCount) / ((float) this.totalCount), 1.0f), 0.0f);
        // Completion is decided here, under the lock, so only the update that reaches the total
        // reports it.
        boolean complete = this.doneCount == this.totalCount;
        if (complete) {
            this.completed = true;
            setStatus("ACTION COMPLETE WRITE DATABASE SUCCESS!");
            scheduleClose();
        }
        this.handler.post(() -> notifyProgress(progress, complete));
    }

    /**
     * Queues a single-record insert behind earlier writer tasks, so records are stored in parse
     * order.
     */
    private void saveRecordAsync(HistoryRecord record) {
        this.writer.execute(() -> asyncInsert(record));
    }

    /**
     * Builds a read frame and appends it to the queue. With bit 4000 the limit is 65535, the most
     * a 16-bit field holds, or 60 for long packets; otherwise 3 with humidity and 7 without.
     */
    private void sendReadRequest(int remaining, BluetoothGatt gatt, boolean useExtra, int startIndex) {
        int maxLen;
        if (this.deviceConfig.hasStateBit4000()) {
            maxLen = 65535;
            if (canUseLongPackets()) {
                maxLen = 60;
            }
        } else if (this.deviceConfig.hasStateBit2()) {
            maxLen = 3;
        } else {
            maxLen = 7;
        }
        int len = Math.min(remaining, maxLen);
        if (gatt == null) {
            fail("gatt is null!");
            return;
        }
        // Opcode 21 or 17, then 16-bit little-endian index and length, then a channel byte, 1 for
        // extra. Example: index 300, length 60, main gives {21, 0x2C, 0x01, 0x3C, 0x00, 0}.
        if (this.deviceConfig.hasStateBit4000()) {
            byte command = canUseLongPackets() ? (byte) 21 : 17;
            if (useExtra) {
                this.pendingCommands.add(new byte[]{command, (byte) startIndex, (byte) (startIndex >> 8), (byte) len, (byte) (len >> 8), (byte) 1});
            } else {
                this.pendingCommands.add(new byte[]{command, (byte) startIndex, (byte) (startIndex >> 8), (byte) len, (byte) (len >> 8), (byte) 0});
            }
        } else {
            // Opcode 7, a 32-bit little-endian index and an 8-bit length.
            this.pendingCommands.add(new byte[]{7, (byte) startIndex, (byte) (startIndex >> 8), (byte) (startIndex >> 16), (byte) (startIndex >> 24), (byte) len});
        }
        // Posts whatever frame is at the head, which is this one only if the queue was empty.
        sendNextPending();
    }

    /**
     * Appends a 54 request with 16-bit little-endian start and count, plus a channel byte on
     * two-channel devices; a null gatt sends nothing and reports no error.
     */
    private void sendThresholdRequest(BluetoothGatt gatt, int startIndex, int remaining, boolean useExtra) {
        if (gatt != null) {
            byte[] payload = {54, (byte) startIndex, (byte) (startIndex >> 8), (byte) remaining, (byte) (remaining >> 8)};
            if (this.deviceConfig.hasStateBit8000()) {
                if (useExtra) {
                    this.pendingCommands.add(new byte[]{payload[0], payload[1], payload[2], payload[3], payload[4], (byte) 1});
                } else {
                    this.pendingCommands.add(new byte[]{payload[0], payload[1], payload[2], payload[3], payload[4], (byte) 0});
                }
            } else {
                this.pendingCommands.add(new byte[]{payload[0], payload[1], payload[2], payload[3], payload[4]});
            }
            sendNextPending();
        }
    }

    /**
     * Posts the head without removing it; handleWriteResult removes it once written.
     */
    private void sendNextPending() {
        if (!this.pendingCommands.isEmpty()) {
            postPacket((byte[]) this.pendingCommands.get(0));
        }
    }

    private void notifyLog(String message) {
        this.callback.onLog(message);
    }

    /**
     * onComplete follows the final progress value when this update reached the total.
     */
    private void notifyProgress(float progress, boolean complete) {
        if (this.callback != null) {
            this.callback.onProgress(progress);
            if (complete) {
                this.callback.onComplete();
            }
        }
    }

    private void notifyError(String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
    }

    private void notifyTimeout() {
        if (this.callback != null) {
            this.callback.onError("time out");
        }
    }

    private void callbackComplete() {
        this.callback.onComplete();
    }

    /**
     * Per-channel read position: total is the device count, index the next record to fetch and its
     * timestamp slot, initialLen the records needed at creation and remaining those still unread.
     * Accessors are static and take the counter.
     */
    static class HistoryCounter {
        private final int total;
        private final int initialLen;
        private int index;
        private int remaining;

        /**
         * Argument order is total, index, initialLen; remaining starts equal to initialLen.
         */
        public HistoryCounter(int total, int index, int initialLen) {
            this.total = total;
            this.index = index;
            this.initialLen = initialLen;
            this.remaining = initialLen;
        }

        static int getTotal(HistoryCounter counter) {
            return counter.total;
        }

        static int getInitialLen(HistoryCounter counter) {
            return counter.initialLen;
        }

        static int getRemaining(HistoryCounter counter) {
            return counter.remaining;
        }

        static int getIndex(HistoryCounter counter) {
            return counter.index;
        }

        static void setRemaining(HistoryCounter counter, int remaining) {
            counter.remaining = remaining;
        }

        static void setIndex(HistoryCounter counter, int index) {
            counter.index = index;
        }
    }

    /**
     * Each method is called from a task posted to the handler.
     */
    public interface ReadLoggerCallback {
        void onLog(String message);

        void onComplete();

        void onProgress(float progress);

        void onError(String message);
    }
}
