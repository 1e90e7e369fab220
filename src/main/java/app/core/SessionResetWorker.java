package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.fenravel.thermoplus.MyApplication;

import app.ble.CommandSession;
import app.model.Alarm;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;

import app.util.AppLogger;
import app.util.ThermoUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class SessionResetWorker implements Closeable, CommandSession.SessionListener {
    private final Context context;
    private final List<Device> pendingSessions;
    private final List<byte[]> commandQueue;
    private final Handler handler;
    private boolean running;
    private Device currentSession;
    private CommandSession bleClient;
    public BluetoothAdapter bluetoothAdapter;

    public SessionResetWorker(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.pendingSessions = new ArrayList<>();
        this.commandQueue = new ArrayList<>();
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.running = true;
    }

    private synchronized void buildCommands(Device device) {
        byte[] dateTimeCommand = ThermoUtils.buildSyncDateTimeCommand(device.getDeviceType(), ThermoUtils.isTime24Hour(context.getContentResolver()));
        if (dateTimeCommand != null)
            commandQueue.add(dateTimeCommand);

        if (device.hasStateBit400()) {
            byte blockRng = ThermoUtils.randomByte();

            int tempRng = blockRng & 0xFF;
            if (device.hasStateBit2()) {
                tempRng = blockRng & 0x7F;
            }

            int tempOffsetTenBits = Math.round(device.getTempOffset() * 100.0f);
            if (device.hasStateBit8000()) {
                if (device.hasStateBit2()) {
                    commandQueue.add(new byte[]{0x18, (byte) tempOffsetTenBits, (byte) (tempOffsetTenBits >> 8), (byte) tempRng, 0});
                } else {
                    commandQueue.add(new byte[]{0x18, (byte) tempOffsetTenBits, (byte) (tempOffsetTenBits >> 8), (byte) tempRng, 0});
                }
            } else {
                commandQueue.add(new byte[]{0x18, (byte) tempOffsetTenBits, (byte) (tempOffsetTenBits >> 8), (byte) tempRng});
            }

            int humidityOffsetTenBits = Math.round(device.getHumidityOffset() * 100.0f);
            if (device.hasStateBit8000()) {
                if (device.hasStateBit2()) {
                    commandQueue.add(new byte[]{0x19, (byte) humidityOffsetTenBits, (byte) (humidityOffsetTenBits >> 8), (byte) tempRng, 0});
                } else {
                    commandQueue.add(new byte[]{0x19, (byte) humidityOffsetTenBits, (byte) (humidityOffsetTenBits >> 8), (byte) tempRng, 0});
                }
            } else {
                commandQueue.add(new byte[]{0x19, (byte) humidityOffsetTenBits, (byte) (humidityOffsetTenBits >> 8), (byte) tempRng});
            }

            if (currentSession.hasStateBit2() && currentSession.hasStateBit8000()) {
                SensorThresholds thresholds = currentSession.getSensorThresholds();

                if (thresholds != null) {
                    int minHumidityTenBits = Math.round(thresholds.getTempCail() * 100.0f);
                    byte rngByte = (byte) tempRng;
                    commandQueue.add(new byte[]{0x18, (byte) minHumidityTenBits, (byte) (minHumidityTenBits >> 8), rngByte, 1});

                    int maxHumidityTenBits = Math.round(thresholds.getHumidityCali() * 100.0f);
                    commandQueue.add(new byte[]{0x19, (byte) maxHumidityTenBits, (byte) (maxHumidityTenBits >> 8), rngByte, 1});
                }
            }
        }

        // 四个报警项，缺省类型值为 25
        if (device.hasStateBit80()) {
            List<Alarm> alarms = device.getAlarms();
            if (alarms.size() == 4) {
                int code0 = 25;
                int low0 = 0;
                int eventFlags0 = 0;
                int alarmCode0 = 0;
                int code1 = 25;
                int low1 = 0;
                int eventFlags1 = 0;
                int alarmCode1 = 0;
                int code2 = 25;
                int low2 = 0;
                int eventFlags2 = 0;
                int alarmCode2 = 0;
                int code3 = 25;
                int low3 = 0;
                int eventFlags3 = 0;
                int alarmCode3 = 0;
                Alarm alarm0 = alarms.get(0);
                Alarm alarm1 = alarms.get(1);
                Alarm alarm2 = alarms.get(2);
                Alarm alarm3 = alarms.get(3);
                if (alarm0 != null) {
                    code0 = alarm0.isEnable() ? alarm0.getHour() : 25;
                    low0 = alarm0.getMinute();
                    eventFlags0 = alarm0.getLoop();
                    alarmCode0 = alarm0.getNumberOfAlarm();
                }
                if (alarm1 != null) {
                    code1 = alarm1.isEnable() ? alarm1.getHour() : 25;
                    low1 = alarm1.getMinute();
                    eventFlags1 = alarm1.getLoop();
                    alarmCode1 = alarm1.getNumberOfAlarm();
                }
                if (alarm2 != null) {
                    code2 = alarm2.isEnable() ? alarm2.getHour() : 25;
                    low2 = alarm2.getMinute();
                    eventFlags2 = alarm2.getLoop();
                    alarmCode2 = alarm2.getNumberOfAlarm();
                }
                if (alarm3 != null) {
                    code3 = alarm3.isEnable() ? alarm3.getHour() : 25;
                    low3 = alarm3.getMinute();
                    eventFlags3 = alarm3.getLoop();
                    alarmCode3 = alarm3.getNumberOfAlarm();
                }
                byte[] clearAlarm0Command = {
                        (byte) 'D', 0x00, (byte) code0, (byte) low0, (byte) eventFlags0, (byte) alarmCode0, 0,
                };
                commandQueue.add(clearAlarm0Command);
                byte[] clearAlarm1Command = {
                        (byte) 'D', 0x01, (byte) code1, (byte) low1, (byte) eventFlags1, (byte) alarmCode1, 0,
                };
                commandQueue.add(clearAlarm1Command);
                byte[] clearAlarm2Command = {
                        (byte) 'D', 0x02, (byte) code2, (byte) low2, (byte) eventFlags2, (byte) alarmCode2, 0,
                };
                commandQueue.add(clearAlarm2Command);
                byte[] clearAlarm3Command = {
                        (byte) 'D', 0x03, (byte) code3, (byte) low3, (byte) eventFlags3, (byte) alarmCode3, 0,
                };
                commandQueue.add(clearAlarm3Command);
            }
        }
        if (device.getDeviceType() == 97739) {
            if (device.isUnitF()) {
                commandQueue.add(new byte[]{0x03, 0});
            } else {
                commandQueue.add(new byte[]{0x03, 1});
            }
        }
        // 数值按 1/16 精度编码为低字节在前的两个字节，未启用时填 -1
        if (device.hasStateBit4()) {
            byte[] battertStr = new byte[9];
            battertStr[0] = '\005';
            if ((device.getTempType() & 2) == 2 && device.hasStateBit1()) {
                battertStr[1] = (byte) (((0x0ff) & (Math.round(device.getPresetHighest() * 16))));
                battertStr[2] = (byte) (Math.round(device.getPresetHighest() * 16) >> 8);
            } else {
                battertStr[1] = -1;
                battertStr[2] = -1;
            }
            if ((device.getTempType() & 1) == 1 && device.hasStateBit1()) {
                battertStr[3] = (byte) (((0x0ff) & (Math.round(device.getPresetLowest() * 16))));
                battertStr[4] = (byte) (Math.round(device.getPresetLowest() * 16) >> 8);
            } else {
                battertStr[3] = -1;
                battertStr[4] = -1;
            }
            if (device.hasHumidityTypeBit2() && device.hasStateBit2()) {
                battertStr[5] = (byte) (((0x0ff) & (Math.round(device.getPresetHighestHumidity() * 16))));
                battertStr[6] = (byte) (Math.round(device.getPresetHighestHumidity() * 16) >> 8);
            } else {
                battertStr[5] = -1;
                battertStr[6] = -1;
            }
            if (device.hasHumidityTypeBit1() && device.hasStateBit2()) {
                battertStr[7] = (byte) (((0x0ff) & (Math.round(device.getPresetLowestHumidity() * 16))));
                battertStr[8] = (byte) (Math.round(device.getPresetLowestHumidity() * 16) >> 8);
            } else {
                battertStr[7] = -1;
                battertStr[8] = -1;
            }
            commandQueue.add(battertStr);
        }
        if (device.hasStateBit100()) {
            byte[] command = {
                    (byte) '#', (byte) (device.isBackLightEnable() ? 1 : 0),
            };
            commandQueue.add(command);
        }
        if (device.hasStateBit20()) {
            byte[] command = {
                    (byte) '\u000F', (byte) device.getBuzzerStatus(),
            };
            commandQueue.add(command);
        }


    }

    private synchronized void processNextSession() {
        if (!running) {
            return;
        }
        if (pendingSessions.isEmpty()) {
            return;
        }
        if (currentSession != null) {
            if (pendingSessions.remove(currentSession)) {
                currentSession = null;
            }
        }
        if (pendingSessions.isEmpty()) {
            return;
        }
        currentSession = pendingSessions.get(0);
        commandQueue.clear();
        buildCommands(currentSession);
        handler.post(() -> {
            startSession();
        });
    }

    private void startSession() {
        AppLogger.debug("ReSetSessionWorker", "startWork: " + currentSession.getDeviceMac());
        if (!running)
            return;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(currentSession.getShortName());
        bleClient = new CommandSession(context, 20L, commandQueue);
        bleClient.connectTo(device, this);
        if (MyApplication.getInstance().isDebugHidden()) {
            bleClient.showTitle("");
            bleClient.showDialog();
        }
    }

    @Override
    public void onFailure() {
        processNextSession();
    }

    @Override
    public void onSuccess() {
        processNextSession();
    }

    @Override
    public void close() {
        if (bleClient != null) {
            bleClient.cancel();
        }
        running = false;
    }

    public synchronized void enqueueSession(Device device) {
        for (Device currentSession : pendingSessions) {
            if (device.getDeviceMac().equals(currentSession.getDeviceMac())) {
                return;
            }
        }
        AppLogger.debug("ReSetSessionWorker", "addToWorkList: " + device.getDeviceMac());
        if (pendingSessions.isEmpty()) {
            pendingSessions.add(device);
            processNextSession();
        } else {
            pendingSessions.add(device);
        }
    }

    @Override
    public void onData(byte[] data) {
        if ((data[0]) == 0x05) {
            DeviceRecord record = MyApplication.getInstance().getSessionById(currentSession.getSessionId());
            if (record != null) {
                record.setTempType(currentSession.getTempType());
                record.setHumidityType(currentSession.getHumidityType());
                record.setPresetHighest(currentSession.getPresetHighest());
                record.setPresetLowest(currentSession.getPresetLowest());
                record.setPresetHighestHumidity(currentSession.getPresetHighestHumidity());
                record.setPresetLowestHumidity(currentSession.getPresetLowestHumidity());
                MyApplication.getInstance().updateSession(record);
            }
        }
    }
}
