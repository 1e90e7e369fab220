package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ReadLoggerCompatAction extends BaseThermoPlusAction {
    private static final String TAG = "ReadLoggerCompatAction";

    private UiCallBack uiCallBack;
    private boolean isExtra = false;
    private final Device targetDevice;
    private long startTime;
    private final List<byte[]> cmdList;

    private static final int HUMIDITY_LENGTH_MAX = 3;       // 支持湿度，一次指令请求最大个数
    private static final int TEMPERATURE_LENGTH_MAX = 7;    // 不支持湿度，一次指令请求最大个数
    private static final int API_11_ASK_HISTORY_MAX_LEN = 0xffff;
    private static final int API_07_ASK_HISTORY_MAX_LEN = 0xff;

    private final Session mainSession;    // 主通道
    private Session extraSession;         // 外部通道
    private Part mainPart;                // 主通道
    private Part extraPart;               // 外部通道

    private Vector<History> histories;

    private int currentProgress = 0;
    private int maxProgress;
    private final boolean useApi0x11;

    static class Part {
        private final int deviceHisAll;              // 传感器记录数
        private int phoneHisLen;                     // 已经拿到的记录数
        private final int loggerHisAllUnfinished;    // 未记录完成的，必须要同步的记录
        private int needCount;                       // 还剩多少未收到
        private int saveCount;

        public Part(int deviceHisAll, int phoneHisLen, int loggerHisAllUnfinished) {
            this.deviceHisAll = deviceHisAll;
            this.phoneHisLen = phoneHisLen;
            this.loggerHisAllUnfinished = loggerHisAllUnfinished;
            this.needCount = loggerHisAllUnfinished;
        }
    }


    public ReadLoggerCompatAction(Context context, long timeOut, Device targetDevice) {
        super(context, timeOut);
        this.targetDevice = targetDevice;

        // 默认的sensor最先同步
        mainSession = MyApplication.getInstance().getSessionBySessionID(targetDevice.getSessionID());
        if (mainSession == null) {
            throw new RuntimeException("main session is null!");
        }
        cmdList = new Vector<>();

        useApi0x11 = targetDevice.supportFastRead();

        if (targetDevice.supportSyncTime() || targetDevice.supportSyncDate()) {
            byte[] cmdComparisonTime = Utils.makeSyncDateTimeCmd(targetDevice.getDeviceType(), Utils.isTimeFormat24());
            if (cmdComparisonTime != null) {
                cmdList.add(cmdComparisonTime);
            }
        }

        // 是否支持独立的异常记录通道
        if (targetDevice.supportPLog()) {
            cmdList.add(new byte[]{});
            cmdList.add(new byte[]{});
        }

        // 是否支持外部通道
        if (targetDevice.supportExtraSensor()) {
            extraSession = MyApplication.getInstance().getSessionBySessionID(targetDevice.getExtraSessionId());
            if (extraSession == null) {
                throw new RuntimeException("extra session is null");
            }
            cmdList.add(new byte[]{});
        } else {
            cmdList.add(new byte[]{});
        }

    }

    public void setUiCallBack(UiCallBack uiCallBack) {
        this.uiCallBack = uiCallBack;
    }

    public void connect() {
        super.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetDevice.getPhysicalDeviceMac()));
    }

    private void progress() {
        final float v = Math.max(Math.min(++currentProgress * 1.0f / maxProgress, 1.0f), 0.0f);
        Log.d(TAG, String.format(Locale.CHINA, "progress: %d / %d", currentProgress, maxProgress));
        mHandler.post(() -> {
            if (uiCallBack == null) return;
            uiCallBack.onProgress(v);
            if (currentProgress == maxProgress) {
                uiCallBack.onOver();
            }
        });
    }

    @Override
    protected void timeOut() {
    }

    @Override
    protected void info(String info) {
        super.info(info);
        if (uiCallBack != null)
            mHandler.post(() -> uiCallBack.onInfo(info));
    }

    @Override
    protected void err(String err) {
        mHandler.post(() -> {
            if (uiCallBack == null) return;
            uiCallBack.onErr(err);
        });
    }

    private void syncFinish(String info) {
        LOG.d(TAG, "syncFinish: " + info);
        if (uiCallBack != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiCallBack.onOver();
                }
            });
        }
        close();
    }

    @Override
    protected void close() {
        super.close();
    }

    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
        close();
    }

    @Override
    protected byte[] beforeCharacteristicWrite(byte[] data) {
        return data;
    }

    @Override
    protected void descriptorWrite(byte[] status) {
        if (status[0] == 0x01 && status[1] == 0x00) {
            startTime = System.currentTimeMillis();
            if (cmdList.size() != 0) {
                write(cmdList.get(0));
            }
        }
    }

    @Override
    protected void characteristicWrite(byte[] value) {
        Log.d(TAG, "characteristicWrite: " + Utils.byte2HexStr(value));
        if (cmdList.size() > 0) {
            cmdList.remove(0);
        }
        if (value[0] == 0x07) {
            if (mainPart.needCount > 0) {
                readNextPackageHistory(mGatt, mainPart.deviceHisAll - mainPart.needCount, mainPart.needCount, false);
                return;
            } else if (mainSession.getErrLoggerCount() > mainSession.getPhoneErrLoggerCount()) {
                int startIndex = mainSession.getPhoneErrLoggerCount();
                int len     = mainSession.getErrLoggerCount() - mainSession.getPhoneErrLoggerCount();
                readThresholdPackage(mGatt, startIndex, len, false);
                return;
            }
        } else if (value[0] == 0x11) {
            return;
        } else if (value[0] == 0x37) {
            syncFinish("COMMAND_COMPARISON_TIME");
            return;
        }
        continueWrite();
    }

    @Override
    protected void characteristicChange(byte[] value) {
        Log.d(TAG, "characteristicChange: " + Utils.byte2HexStr(value));
        switch (value[0]) {
            case 0x01:
                onHistoryCount(value, mGatt);
                break;
            case 0x07:
                onHistory(value);
                break;
            case 0x10:
                on0x40HistoryCount(value);
                break;
            case 0x36:
                onThresholdLogger(value, mGatt);
                break;
            case 0x35:
                if (isExtra) {
                    onThresholdRangeRead(new byte[]{value[0], value[9], value[10], value[11], value[12], value[13], value[14], value[15], value[16]});
                } else {
                    onThresholdRangeRead(new byte[]{value[0], value[1], value[2], value[3], value[4], value[5], value[6], value[7], value[8]});
                }
                break;
            case 0x34:
                onLoggerStatus(value);
                break;
            case 0x11:
                onFastHistory(value);
                break;
        }
    }

    private void onFastHistory(byte[] value) {
        if (value[0] != 0x11) {
            return;
        }
        Part targetPart = isExtra ? extraPart : mainPart;
        Session targetSession = isExtra ? extraSession : mainSession;
        float temperature;
        float humidity = -128.0f;
        double temperatureVal;
        String sTemp;
        String sHumi = "";
        int pos = 0;

        int packageIndex = Utils.littleEndianInt(value, 2);
        if (packageIndex != targetPart.phoneHisLen) {
            LOG.e(TAG, String.format(Locale.US, "onFastHistory: index err: packageIndex:%d history.size:%d", packageIndex, histories.size()));
            err("onFastHistory index err!");
            return;
        }
        pos += 4;
        int recordSize = targetDevice.supportHumidity() ? 4 : 2;
        int available = Math.max(0, (value.length - pos) / recordSize);
        int max = Math.min(Math.min(targetPart.needCount, 4), available);
        for (int i = 0; i < max; i++) {
            sTemp = Utils.byte2HexStr(Arrays.copyOfRange(value, pos, pos + 2));
            temperatureVal = Utils.littleEndianSignNumber(value, pos, 2);
            pos += 2;
            if (temperatureVal == 32767) {
                temperature = -128.0f;
            } else {
                temperature = (float) (temperatureVal / 16);
            }

            History history;

            long timeStart = targetSession.getStartTime();
            long loggerInterval = targetSession.getLoggerInterval();
            history = new History(targetSession.getSessionID(), temperature, timeStart + (loggerInterval * targetPart.phoneHisLen));

            if (targetDevice.supportHumidity()) {
                sHumi = Utils.byte2HexStr(Arrays.copyOfRange(value, pos, pos + 2));
                double humiVal = Utils.littleEndianSignNumber(value, pos, 2);
                pos += 2;
                if (humiVal == 32767) {
                    humidity = -128.0f;
                } else {
                    humidity = (float) (humiVal / 16);
                }
                history.setHumidity(humidity);
            }

            asyncInsert(history);

            targetPart.needCount--;
            targetPart.phoneHisLen += 1;

            LOG.d(TAG, String.format(Locale.US, "onFastHistory:index:%d,temp:%.2f(0x%s),humidity:%s,time:%s",
                    targetPart.phoneHisLen,
                    temperature, sTemp,
                    humidity == -128.0f ? "" : String.format(Locale.US, "", humidity, sHumi),
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", history.getTime())));
            if (targetPart.needCount == 0) {
                break;
            }
        }

        float se = (System.currentTimeMillis() - startTime) * 0.001f;
        float speed = (targetPart.loggerHisAllUnfinished - targetPart.needCount) / se;
        info(String.format(Locale.US, "", (targetPart.loggerHisAllUnfinished - targetPart.needCount) * 100.0f / targetPart.loggerHisAllUnfinished));
        if (targetPart.needCount <= 0) {
            LOG.d(TAG, String.format(Locale.US, "onFastHistory:Success:read len:%d, use time:%.2fs, speed:%.2f/s",
                    targetPart.loggerHisAllUnfinished, se, speed));
            if (isExtra) {
                if (extraSession.getErrLoggerCount() > extraSession.getPhoneErrLoggerCount()) {
                    readThresholdPackage(mGatt, extraSession.getPhoneErrLoggerCount(), extraSession.getErrLoggerCount() - extraSession.getPhoneErrLoggerCount(), true);
                } else {
                    syncFinish("外部通道无异常记录已同步完成");
                }
            } else {
                if (mainSession.getErrLoggerCount() > mainSession.getPhoneErrLoggerCount()) {
                    readThresholdPackage(mGatt, mainSession.getPhoneErrLoggerCount(), mainSession.getErrLoggerCount() - mainSession.getPhoneErrLoggerCount(), false);
                } else {
                    switchExtraSensor();
                }
            }
        }
    }

    private void continueWrite() {
        if (cmdList.size() != 0) {
            write(cmdList.get(0));
        }
    }

    private void switchExtraSensor() {
        if (!targetDevice.supportExtraSensor()) {
            if (!useApi0x11)
                syncFinish("设备不支持外部通道");
            return;
        }
        isExtra = true;
        histories = new Vector<>(MyApplication.getInstance().getHistoryList(targetDevice.getExtraSessionId()));
        LOG.d(TAG, String.format(Locale.US, "switchExtraSensor: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", extraPart.deviceHisAll, extraPart.phoneHisLen, extraPart.needCount));
        if (extraPart.needCount > 0) {
            readNextPackageHistory(mGatt, extraPart.phoneHisLen, extraPart.needCount, true);
        } else {
            if (extraSession.getErrLoggerCount() > extraSession.getPhoneErrLoggerCount()) {
                readThresholdPackage(mGatt, extraSession.getPhoneErrLoggerCount(), extraSession.getErrLoggerCount() - extraSession.getPhoneErrLoggerCount(), true);
            } else {
                syncFinish("切换到外接Sensor，但外接通道无记录且无异常记录");
            }
        }
    }

    private void switchMainSensor() {
        isExtra = false;
        histories = new Vector<>(MyApplication.getInstance().getHistoryList(targetDevice.getSessionID()));
        LOG.d(TAG, String.format(Locale.US, "switchMainSensor: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", mainPart.deviceHisAll, mainPart.phoneHisLen, mainPart.needCount));
        if (mainPart.needCount > 0) {
            readNextPackageHistory(mGatt, mainPart.phoneHisLen, mainPart.needCount, false);
        } else {
            if (mainSession.getErrLoggerCount() > mainSession.getPhoneErrLoggerCount()) {
                readThresholdPackage(mGatt, mainSession.getPhoneErrLoggerCount(), mainSession.getErrLoggerCount() - mainSession.getPhoneErrLoggerCount(), false);
            } else {
                switchExtraSensor();
            }
        }
    }

    private void onThresholdLogger(byte[] value, BluetoothGatt gatt) {
        long gmtTime;
        float temperature;
        float humidity;
        int pos = 1;
        Session targetSession = isExtra ? extraSession : mainSession;

        gmtTime = Utils.littleEndianLong(value, pos);
        pos += 4;
        temperature = (Utils.littleEndianInt(value, pos) / 16.0f);
        pos += 2;
        humidity = (Utils.littleEndianInt(value, pos) / 16.0f);
        pos += 2;
        History history = new History();
        history.setIsThreshold(true);
        history.setTime(targetDevice.getStartTime() + gmtTime * 1000);
        history.setTemp(temperature);
        history.setHumidity(humidity);
        history.setSessionID(targetSession.getSessionID());

        gmtTime = Utils.littleEndianLong(value, pos);
        pos += 4;
        temperature = Utils.littleEndianInt(value, pos) / 16.0f;
        pos += 2;
        humidity = Utils.littleEndianInt(value, pos) / 16.0f;
        History history2 = new History();
        history2.setIsThreshold(true);
        history2.setTime(targetDevice.getStartTime() + gmtTime * 1000);
        history2.setTemp(temperature);
        history2.setHumidity(humidity);
        history2.setSessionID(targetSession.getSessionID());

        LOG.d(TAG, String.format(Locale.US, "onThresholdLogger: Add Threshold save %d, temp:%.2f, time %s", targetSession.getPhoneErrLoggerCount(), history.getTemp(),
                DateFormat.format("yyyy-MM-dd HH:mm:ss", history.getTime())));

        asyncInsert(history);
        targetSession.setPhoneErrLoggerCount(targetSession.getPhoneErrLoggerCount() + 1);

        // 本地保存
        if (targetSession.getPhoneErrLoggerCount() < targetSession.getErrLoggerCount()) {

            LOG.d(TAG, String.format(Locale.US, "onThresholdLogger: Add Threshold save %d, temp:%.2f, time %s", targetSession.getPhoneErrLoggerCount(), history2.getTemp(),
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", history2.getTime())));

            asyncInsert(history2);
            targetSession.setPhoneErrLoggerCount(targetSession.getPhoneErrLoggerCount() + 1);
        }

        info(String.format(Locale.US, "", targetSession.getPhoneErrLoggerCount() * 100.0f / targetSession.getErrLoggerCount()));
        if (targetSession.getPhoneErrLoggerCount() == targetSession.getErrLoggerCount()) {
            MyApplication.getInstance().updateSession(targetSession);
            if (isExtra) {
                syncFinish("");
            } else {
                switchExtraSensor();
            }
        }
    }

    private void onThresholdRangeRead(byte[] value) {
        int pos = 1;
        int upTemp;
        int downTemp;
        int upHumi;
        int downHumi;
        int opt;
        Session targetSession = isExtra ? extraSession : mainSession;

        opt = targetSession.getThresholdBit();
        upTemp = Utils.littleEndianSignNumber(value, pos, 2);
        pos += 2;
        if (upTemp == -1) {
            opt &= 0xE;
        } else {
            opt |= 0x1;
        }
        downTemp = Utils.littleEndianSignNumber(value, pos, 2);
        pos += 2;
        if (downTemp == -1) {
            opt &= 0xD;
        } else {
            opt |= 0x2;
        }
        upHumi = Utils.littleEndianSignNumber(value, pos, 2);
        pos += 2;
        if (upHumi == -1) {
            opt &= 0xB;
        } else {
            opt |= 0x4;
        }
        downHumi = Utils.littleEndianSignNumber(value, pos, 2);
        if (downHumi == -1) {
            opt &= 0x7;
        } else {
            opt |= 0x8;
        }
        targetSession.setThresholdBit(opt);
        if (targetSession.haveThresholdUpTemp()) {
            targetSession.setThresholdUpTemp(upTemp / 16.0f);
        }
        if (targetSession.haveThresholdDownTemp()) {
            targetSession.setThresholdDownTemp(downTemp / 16.0f);
        }
        if (targetSession.haveThresholdUpHumidity()) {
            targetSession.setThresholdUpHumidity(upHumi / 16.0f);
        }
        if (targetSession.haveThresholdDownHumidity()) {
            targetSession.setThresholdDownHumidity(downHumi / 16.0f);
        }
        MyApplication.getInstance().updateSession(targetSession);
    }

    private void onLoggerStatus(byte[] value) {
        int pos = 2;
        long timeStart = Utils.littleEndianLong(value, pos);
        pos += 4;
        long loggerInterval = value[pos++] * 60 * 1000;  // ms

        int loggerMaxCount = Utils.littleEndianInt(value, pos);
        pos += 2;

        int loggerMaxCountAlt = Utils.littleEndianInt(value, pos);
        pos += 2;

        int alertCount = Utils.littleEndianInt(value, pos);

        mainSession.setLoggerStatus(value[1]);
        mainSession.setStartTime(targetDevice.getStartTime() + timeStart * 1000);
        mainSession.setLoggerInterval(loggerInterval);

        if (value[1] == 0x04) {
            mainSession.setPLogMaxLen(loggerMaxCountAlt);
        } else {
            mainSession.setPLogMaxLen(loggerMaxCount);
        }
        mainSession.setErrLoggerCount(alertCount);

        // 外接
        if (value.length >= 17 && targetDevice.supportExtraSensor()) {
            int loggerInfoCount = Utils.littleEndianInt(value, pos + 2);
            int alertInfoCount = Utils.littleEndianInt(value, pos + 4);
            extraSession.setErrLoggerCount(alertInfoCount);
            extraSession.sync(mainSession);
            Log.d(TAG, "onLoggerStatus: extra：all:" + loggerInfoCount + ", err:" + alertInfoCount);
        }
        LOG.d(TAG, String.format(Locale.US, "onLoggerStatus: update start:%s mac:%s interval(ms):%d len:%d",
                Utils.simpleDateFormat.format(mainSession.getStartTime()), targetDevice.getDeviceMac(), mainSession.getLoggerInterval(), mainSession.getPLogMaxLen()));
    }

    private void on0x40HistoryCount(byte[] value) {

        int deviceHisSize = Utils.littleEndianInt(value, 3);
        int localHistorySize = (int) MyApplication.getInstance().getHistorySize(targetDevice.getSessionID());
        int phoneHisLen = Math.max(0, localHistorySize - mainSession.getPhoneErrLoggerCount());
        mainPart = new Part(deviceHisSize, phoneHisLen, deviceHisSize - phoneHisLen);

        int localHistorySizeExtra = (int) MyApplication.getInstance().getHistorySize(targetDevice.getExtraSessionId());
        int phoneHisLenExtra = Math.max(0, localHistorySizeExtra - extraSession.getPhoneErrLoggerCount());
        extraPart = new Part(deviceHisSize, phoneHisLenExtra, deviceHisSize - phoneHisLenExtra);

        if (targetDevice.supportPLog()) {
            if (targetDevice.supportExtraSensor()) {
                currentProgress = localHistorySize + localHistorySizeExtra;
                maxProgress = extraSession.getErrLoggerCount() + deviceHisSize * 2 + mainSession.getErrLoggerCount();
            } else {
                currentProgress = localHistorySize;
                maxProgress = mainSession.getErrLoggerCount() + deviceHisSize;
            }
        } else {
            maxProgress = deviceHisSize;
            currentProgress = phoneHisLen;
        }
        switchMainSensor();
    }

    private void onHistoryCount(byte[] value, BluetoothGatt gatt) {
        Session targetSession = mainSession;
        int deviceHisAll = value[4] << 24 & 0xFF000000 |
                value[3] << 16 & 0x00FF0000 |
                value[2] << 8 & 0x0000FF00 |
                value[1] & 0x000000FF;

        int localHistorySize = (int) MyApplication.getInstance().getHistorySize(targetDevice.getSessionID());
        int phoneHisLen = localHistorySize - mainSession.getPhoneErrLoggerCount();

        mainPart = new Part(deviceHisAll,
                phoneHisLen,
                deviceHisAll - phoneHisLen);
        currentProgress = localHistorySize;
        maxProgress = deviceHisAll;
        if (mainPart.needCount <= 0) {
            LOG.e(TAG, "onHistoryCount don't need sync his: " + deviceHisAll);
            if (targetDevice.supportPLog()) {
                if (targetSession.getErrLoggerCount() > targetSession.getPhoneErrLoggerCount()) {
                    readThresholdPackage(gatt, targetSession.getPhoneErrLoggerCount(), targetSession.getErrLoggerCount() - targetSession.getPhoneErrLoggerCount(), isExtra);
                } else {
                    syncFinish("设备无异常值");
                }
            } else {
                syncFinish("");
            }
            return;
        }
        LOG.d(TAG, String.format(Locale.US, "onHistoryCount: deviceHisAll:%d, phoneHisLen:%d, needCount:%d", deviceHisAll, phoneHisLen, mainPart.needCount));
        readNextPackageHistory(gatt, phoneHisLen, mainPart.needCount, false);
    }

    private void onHistory(byte[] value) {
        Session targetSession = mainSession;
        if (value.length < 6) {
            LOG.e(TAG, String.format(Locale.US, "onHistory: length err: value.length:%d", value.length));
            err("onHistory length err!");
            return;
        }
        int len = value[5] & 0x000000FF;
        int recordSize = targetDevice.supportHumidity() ? 4 : 2;
        if (6 + len * recordSize > value.length) {
            LOG.e(TAG, String.format(Locale.US, "onHistory: length err: len:%d value.length:%d", len, value.length));
            err("onHistory length err!");
            return;
        }
        long packageIndex = Utils.littleEndianLong(value, 1);
        if (packageIndex != mainPart.phoneHisLen) {
            LOG.e(TAG, String.format(Locale.US, "onHistory: index err: packageIndex:%d history.size:%d", packageIndex, histories == null ? 0 : histories.size()));
            err("onHistory index err!");
            return;
        }
        for (int i = 0; i < len * 2; i += 2) {
            double temperatureVal = Utils.littleEndianSignNumber(value, i + 6, 2);
            float temperature;
            if (temperatureVal == 32767) {
                temperature = -128.0f;
            } else {
                temperature = (float) (temperatureVal / 16);
            }

            float humidity = -128.0f;

            long timeGMT = targetSession.getStartTime() + targetSession.getLoggerInterval() * mainPart.phoneHisLen;

            History history = new History(targetSession.getSessionID(), temperature, timeGMT);
            if (targetDevice.supportHumidity()) {
                // 湿度数据位于全部温度数据之后
                double humiVal = Utils.littleEndianSignNumber(value, len * 2 + 6 + i, 2);
                if (humiVal == 32767) {
                    humidity = -128.0f;
                } else {
                    humidity = (float) (humiVal / 16);
                }
                history.setHumidity(humidity);
            }

            MyApplication.getInstance().addHistory(history);

            mainPart.needCount--;
            mainPart.phoneHisLen++;
            progress();
            LOG.d(TAG, String.format(Locale.US, "onHistory:index:%d,temp:%.2f,humidity:%s,time:%s",
                    mainPart.phoneHisLen,
                    temperature,
                    humidity == -128.0f ? "" : String.format(Locale.US, "", humidity),
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", history.getTime())));
        }
        float se = (System.currentTimeMillis() - startTime) * 0.001f;
        float speed = (mainPart.loggerHisAllUnfinished - mainPart.needCount) / se;
        info(String.format(Locale.US, "", (mainPart.loggerHisAllUnfinished - mainPart.needCount) * 100.0f / mainPart.loggerHisAllUnfinished));
        if (mainPart.needCount <= 0) {
            LOG.d(TAG, String.format(Locale.US, "onHistory:Success:read len:%d, use time:%.2fs, speed:%.2f/s",
                    mainPart.loggerHisAllUnfinished, se, speed));
        }
    }

    // 计算一次包能收多少个
    private void readNextPackageHistory(BluetoothGatt gatt, int readAt, int need, boolean isExtra) {
        LOG.d(TAG, String.format(Locale.US, "readNextPackageHistory:startIndex:%d,len:%d", readAt, need));
        if (readAt < 0) return;
        mHandler.post(() -> {
            int len;
            if (useApi0x11) {
                len = Math.min(need, API_11_ASK_HISTORY_MAX_LEN);
            } else {
                if (targetDevice.supportHumidity()) {
                    len = Math.min(need, HUMIDITY_LENGTH_MAX);
                } else {
                    len = Math.min(need, TEMPERATURE_LENGTH_MAX);
                }
            }
            if (gatt != null) {
                if (useApi0x11) {
                    if (isExtra) {
                        cmdList.add(new byte[]{});
                    } else {
                        cmdList.add(new byte[]{});
                    }
                } else {
                    cmdList.add(new byte[]{});
                }
                continueWrite();
            } else {
                err("gatt is null!");
            }
        });
    }

    private void readThresholdPackage(BluetoothGatt gatt, int startIndex, int len, boolean isExtra) {
        LOG.d(TAG, String.format(Locale.US, "readThresholdPackage:startIndex:%d,len:%d", startIndex, len));
        mHandler.post(() -> {
            if (gatt != null) {
                byte[] cmd;
                byte startLowByte = (byte) (startIndex & 0xFF);
                byte startHighByte = (byte) ((startIndex >> 8) & 0xFF);
                byte lenLowByte = (byte) (len & 0xFF);
                byte lenHighByte = (byte) ((len >> 8) & 0xFF);
                if (targetDevice.supportExtraSensor()) {
                    if (isExtra) {
                        cmd = new byte[]{0x36, startLowByte, startHighByte, lenLowByte, lenHighByte, 0x01};
                        cmdList.add(cmd);
                    } else {
                        cmd = new byte[]{0x36, startLowByte, startHighByte, lenLowByte, lenHighByte, 0x00};
                        cmdList.add(cmd);
                    }
                } else {
                    cmd = new byte[]{0x36, startLowByte, startHighByte, lenLowByte, lenHighByte};
                    cmdList.add(cmd);
                }
                continueWrite();
            }
        });
    }

    private void asyncInsert(History history) {
        MyApplication.getInstance().threadPoolExecutor.execute(() -> {
            MyApplication.getInstance().addHistory(history);
            progress();
        });
    }

    public interface UiCallBack {
        void onProgress(float progress);

        public void onOver();

        void onInfo(String info);

        void onErr(String err);
    }

}
