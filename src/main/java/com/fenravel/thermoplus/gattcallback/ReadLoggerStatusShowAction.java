/*
 * Reads a device's logger status and threshold data over a MultipleAction connection and forwards
 * the logger results to a caller-supplied LoggerCallback. connect looks up the device's Session
 * for the TimeUpdateListener and queues the optional time comparison. For logger-capable devices
 * it also queues the 0x34 and 0x35 commands. Threshold replies are only logged, and the connection
 * result is ignored. LoggerStatusListener is a separate LoggerCallback that copies a status reply
 * into a Session, turning the device's relative start time into an absolute timestamp.
 */
package com.fenravel.thermoplus.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Locale;

// 读取记录器状态和阈值信息
public class ReadLoggerStatusShowAction {
    private static final String TAG = "ReadLoggerStatusShowAction";

    /**
     * When Bluetooth is off, the user is asked to enable it and null is returned without calling
     * the listener. The timeout is fixed at 10, and the listener receives status, history and
     * count replies but never extra history or completion.
     */
    public static BluetoothGatt connect(final Device device, Context context, final FFF3GattApi.LoggerCallback listener) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(context);
            return null;
        }
        // The session is looked up by the device's session ID and handed, with the device, to each
        // TimeUpdateListener.
        final Session mSession = MyApplication.getInstance().getSessionBySessionID(device.getSessionID());
        // 获取连接的蓝牙设备
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getPhysicalDeviceMac());
        // 创建MultipleAction
        MultipleAction connect = new MultipleAction(context, 10);
        connect.setUpdateListener(new MultipleAction.TimeUpdateListener(mSession, device));
        // 判断机器是否支持时间同步
        if (device.supportComparisonTime()) {
            connect.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        // 判断机器是否支持记录器，不支持则不发送读取指令
        if (device.supportPLog()) {
            // A device without logger support is sent at most the comparison time command, so the
            // logger callbacks never fire for it.
            connect.addCommand(new byte[]{0x34});
            connect.setUpdateListener(new MultipleAction.TimeUpdateListener(mSession, device));
            connect.addCommand(new byte[]{0x35});
        }
        connect.setLoggerCallback(new FFF3GattApi.LoggerCallback() {
            @Override
            public void onLoggerStatus(int status, long now, long span, int count, int lastIdx, int errCount, int max, int min) {
                // Logs part of the status, then passes all eight values to the listener unchanged.
                LOG.d(TAG, String.format(Locale.US, "status:%d, loggerCount:%d, thresholdCount:%d, extraCount:%d", status, lastIdx, errCount, max));
                listener.onLoggerStatus(status, now, span, count, lastIdx, errCount, max, min);
            }

            @Override
            public void onLoggerHistory(History history) {
                listener.onLoggerHistory(history);
            }

            @Override
            public void onHistoryCount(int count) {
                listener.onHistoryCount(count);
            }

            @Override
            public void onExtraHistory(History history) {
                // empty method
            }
        });
        // Threshold range and threshold records are written to the debug log only; nothing is
        // stored or forwarded.
        connect.setThresholdCallback(new FFF3GattApi.ThresholdCallback() {
            @Override
            public void onThresholdRange(int flag, float minT, float maxT, float minH, float maxH, boolean isOrig) {
                LOG.d(TAG, String.format(Locale.US, "onThresholdRange: bit:%s min temp:%.2f, max temp:%.2f, min humidity:%.2f, max humidity:%.2f",
                        Integer.toBinaryString(flag), minT, maxT, minH, maxH));
            }

            @Override
            public void onThreshold(History history, boolean isEx) {
                LOG.d(TAG, String.format(Locale.US, "onThreshold: temp:%.2f, humidity:%.2f, date time:%s",
                        history.getTemp(), history.getHumidity(), Utils.simpleDateFormat.format(history.getTime())));
            }
        });
        // Every result method is empty, so the caller learns of a failure or the end of the batch
        // only by the absence or arrival of data callbacks.
        connect.connect(bluetoothDevice, new MultipleAction.ActionResultListener() {
            @Override
            public void onErr() {
                // empty method
            }

            @Override
            public void onSuccess() {
                // empty method
            }

            @Override
            public void onStep(byte[] data) {
                // empty method
            }
        });
        connect.show();
        return connect.mGatt;
    }

    /**
     * Copies a logger status reply into the given Session; the other callbacks do nothing.
     */
    public static class LoggerStatusListener implements FFF3GattApi.LoggerCallback {
        private final Device device;
        private final Session session;

        public LoggerStatusListener(final Session session, final Device device) {
            this.session = session;
            this.device = device;
        }

        @Override
        public void onLoggerStatus(int status, long start_time, long log_span, int max_log_count, int used_log_count,
                                   int err_count_threshold, int err_count_ex, int extra_len) {
            // The status is written before the device null check, so a missing device leaves the
            // session with the new status and then throws IllegalArgumentException.
            session.setLoggerStatus(status);
            if (device == null) throw new IllegalArgumentException("device not attached to session!");
            // start_time is taken as seconds after the device's start time in milliseconds: a
            // device start of 1,000,000 ms and start_time 60 give 1,060,000 ms.
            start_time = device.getStartTime() + start_time * 1000;
            session.setStartTime(start_time);
            session.setLoggerInterval(log_span);
            // For status 0x04 the length is capped at the used count (used 120, max 500 gives
            // 120); any other status keeps the full maximum.
            if (status == 0x04) {
                session.setPLogMaxLen(Math.min(used_log_count, max_log_count));
            } else {
                session.setPLogMaxLen(max_log_count);
            }
            // Extra sessions take the ex error count, and all other sessions take the threshold
            // error count.
            if (session.getExtra()) {
                session.setErrLoggerCount(err_count_ex);
            } else {
                session.setErrLoggerCount(err_count_threshold);
            }
        }

        @Override
        public void onLoggerHistory(History history) {
            // empty method
        }

        @Override
        public void onHistoryCount(int count) {
            // empty method
        }

        @Override
        public void onExtraHistory(History history) {
            // empty method
        }
    }
}
