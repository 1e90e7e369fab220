/*
 * An abstract BLE GATT callback that connects to one device, finds the service holding the
 * characteristics ff3 and ff5, enables notifications on ff3 and then sends command byte arrays
 * through ff5. Subclasses get the results through the abstract hooks. The calls run in this order:
 * connect, then onConnectionStateChange, which posts discoverServices; then onServicesDiscovered,
 * which caches ff3 and ff5 and writes the notification descriptor; then onDescriptorWrite, which
 * hands off to descriptorWrite. GATT operations and dialog changes are posted to one main-looper
 * Handler. A delayed timeout runnable, shared with close and the error dialog, ends the session if
 * it is still pending. Static helpers build commands, with multi-byte fields written low byte
 * first.
 */
package com.fenravel.thermoplus.gattcallback;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Const;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseThermoPlusAction extends BluetoothGattCallback {
    private static final String TAG = "BaseThermoPlusAction";
    /**
     * Each opcode is stored as byte 0 of a command array, and write() branches on that byte.
     */
    public static final byte COMMAND_CONFIG_UNIT = 0x03;
    public static final byte COMMAND_CONFIG_TEMP_OFFSET = 0x18;
    public static final byte COMMAND_CONFIG_HUMI_OFFSET = 0x19;
    public static final byte COMMAND_READ_CONFIG = 0x1b;
    public static final byte COMMAND_READ_OFFSET = 0x1a;
    public static final byte COMMAND_HISTORY_COUNT = 0x01;
    public static final byte COMMAND_0x40_HISTORY_COUNT = 0x10;

    public static final byte COMMAND_SLOW_HISTORY = 0x07;
    public static final byte COMMAND_FAST_HISTORY = 0x11;
    public static final byte COMMAND_RESET = 0x02;
    public static final byte COMMAND_SET_BACKLIGHT = 0x23;
    public static final byte COMMAND_SYNC_TIME = 0x20;
    public static final byte COMMAND_SYNC_DATETIME = 0x21;
    public static final byte COMMAND_WRITE_DEVICE_CONFIG = 0x22;
    /**
     * Used only to log how many milliseconds the connection took.
     */
    private long startConnectTime;

    /**
     * Both stay null until onServicesDiscovered finds them. onConnectionStateChange checks them to
     * tell a failed connection apart from a drop after a working session.
     */
    protected BluetoothGattCharacteristic ff3;
    protected BluetoothGattCharacteristic ff5;

    //data loger
    public static final byte COMMAND_START_LOGGER = 0x31;
    public static final byte COMMAND_STOP_LOGGER = 0x32;
    public static final byte COMMAND_CONFIG_THRESHOLD = 0x33;
    public static final byte COMMAND_LOGGER_STATUS = 0x34;
    public static final byte COMMAND_THRESHOLD_RANGE = 0x35;
    public static final byte COMMAND_THRESHOLD_HIS = 0x36;
    public static final byte COMMAND_COMPARISON_TIME = 0x37;
    public static final byte COMMAND_READ_TIME_FIX = 0x38;

    //time
    public static final byte COMMAND_SAND_TIMER_WRITE = 0x40;
    public static final byte COMMAND_SAND_TIMER_READ = 0x41;
    public static final byte COMMAND_BEEP_WRITE = 0x42;
    public static final byte COMMAND_BEEP_READ = 0x43;
    public static final byte COMMAND_WRITE_ALARM = 0x44;
    public static final byte COMMAND_READ_ALARM = 0x45;
    public static final byte COMMAND_SET_TOMATO = 0x46;
    public static final byte COMMAND_READ_TOMATO = 0x47;
    public static final byte COMMAND_SET_ALARM_WAY = 0x4e;
    public static final byte COMMAND_READ_ALARM_WAY = 0x4f;


    /**
     * Opcode COMMAND_BEEP_WRITE followed by one argument byte.
     */
    public static final byte[] BEEP_COMMAND = new byte[]{0x42, 0x02};

    protected Context mContext;
    protected BluetoothGatt mGatt;
    /**
     * Bound to the main looper, so everything posted here runs on the main thread whatever thread
     * the GATT callback arrived on.
     */
    protected final Handler mHandler;
    protected ProgressDialog progressDialog;

    protected BluetoothDevice bluetoothDevice;
    protected final AlertDialog errDialog;
    /**
     * Posted by the constructor. Removing it is how close() and dismissing the error dialog cancel
     * the timeout.
     */
    private final Runnable timeOutRunnable = () -> {
        close();
        timeOut();
    };

    protected abstract void timeOut();


    /**
     * timeOut is in seconds and 0 disables the timeout; for example 20 posts the runnable after
     * 20000 ms. The error dialog is built once here and reused by every err() call.
     */
    public BaseThermoPlusAction(Context context, long timeOut) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        if (timeOut != 0) {
            mHandler.postDelayed(timeOutRunnable, timeOut * 1000);
        }
        AlertDialog.Builder errorBulidler = new AlertDialog.Builder(context);
        errorBulidler.setTitle(R.string.err);
        errorBulidler.setMessage(R.string.err_happened);
        errorBulidler.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
        // Retry reconnects the last device given to connect() and shows the progress dialog again.
        // It does nothing if connect() was never called.
        errorBulidler.setNegativeButton(R.string.history_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bluetoothDevice != null) {
                    connect(bluetoothDevice);
                    show();
                }
                dialog.dismiss();
            }
        });
        // Any dismissal, including after Retry, cancels the pending timeout.
        errorBulidler.setOnDismissListener(dialog -> {
            mHandler.removeCallbacks(timeOutRunnable);
        });
        errDialog = errorBulidler.create();
    }

    /**
     * The device is stored before the adapter check so that Retry has a target even when Bluetooth
     * was off. With the adapter disabled, the user is asked to turn it on and no connection is
     * attempted. autoConnect is false, so this makes a direct connection attempt.
     */
    protected void connect(BluetoothDevice device) {
        bluetoothDevice = device;

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Utils.askOpenBluetooth(mContext);
            return;
        }
        startConnectTime = System.currentTimeMillis();
        mGatt = device.connectGatt(mContext, false, this);
    }

    /**
     * The timeout is cancelled at once. Closing the GATT and dismissing the progress dialog are
     * posted so they run on the main thread.
     */
    protected void close() {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.post(() -> {
            if (mGatt != null) {
                mGatt.close();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Creates an indeterminate, non-cancelable progress dialog on the main thread and replaces the
     * previous one in the field.
     */
    public void show() {
        mHandler.post(() -> {
            progressDialog = ProgressDialog.show(mContext, mContext.getString(R.string.communicate_with_device), mContext.getString(R.string.connecting_via_bluetooth), true, false);
        });
    }

    /**
     * Whether the dialog is showing is checked when this is called, so a message sent before
     * show() has run is dropped.
     */
    protected void info(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            mHandler.post(() -> {
                progressDialog.setMessage(msg);
            });
        }
    }

    protected void info(int id) {
        info(mContext.getString(id));
    }

    /**
     * Needs mGatt and ff5, so only works after services are discovered. Comparison-time and
     * date-time commands get the current clock written in when they are sent, in place in the
     * caller's array. Every other command goes through beforeCharacteristicWrite.
     */
    protected void write(byte[] command) {
        mHandler.post(() -> {
            if (command[0] == COMMAND_COMPARISON_TIME) {
                ff5.setValue(updateComparisonTimeCommand(command));
            } else if (command[0] == COMMAND_SYNC_DATETIME || command[0] == COMMAND_SYNC_TIME) {
                ff5.setValue(updateDateTimeCommand(command));
            } else {
                ff5.setValue(beforeCharacteristicWrite(command));
            }
            mGatt.writeCharacteristic(ff5);
        });
    }

    /**
     * 除对时命令外，写入ff5前都会调用这里。
     * 可以在这里做一些byte[]更新
     *
     * @param command 原始命令
     * @return 更新后命令
     */
    protected abstract byte[] beforeCharacteristicWrite(byte[] command);

    /**
     * Gets the characteristic's value after the stack reports the write. Empty or null values
     * never reach it.
     */
    protected abstract void characteristicWrite(byte[] command);

    /**
     * Gets values from notifications, which are enabled only on ff3. Empty or null values are
     * filtered out first.
     */
    protected abstract void characteristicChange(byte[] command);

    /**
     * Called once the notification descriptor write completes. This is the first point where
     * subclasses can send commands.
     */
    protected abstract void descriptorWrite(byte[] descriptorValue);

    /**
     * Shows the error, then close() cancels the timeout, closes the GATT and dismisses the
     * progress dialog.
     */
    protected void err(String errMsg) {
        mHandler.post(() -> {
            errDialog.setMessage(errMsg);
            errDialog.show();
            close();
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Any other status or state counts as an end. If ff3 and ff5 are missing, discovery never
        // finished, so it is reported as a connection failure and closed. Otherwise a working
        // session has ended and it is only closed.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
            Log.d(TAG, String.format(Locale.CHINA, "onConnectionStateChange:%s 连接成功：用时：%d 毫秒", bluetoothDevice.getName(), System.currentTimeMillis() - startConnectTime));
            mHandler.post(gatt::discoverServices);
        } else {
            if (ff3 == null || ff5 == null) {
                err("connect failed:" + status);
                gatt.close();
            } else {
                //连接已获取到服务，ff3ff5已保存
                //ff3ff5不为空，说明服务已连接，只需关闭
                close();
            }
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // A failed discovery is reported as an error and the connection is closed.
        if (status != BluetoothGatt.GATT_SUCCESS || gatt == null) {
            err("discover services failed:" + status);
            return;
        }
        // Each missing piece stops the setup with err(), which also closes the connection, so ff3
        // may stay set while ff5 is null.
        BluetoothGattService gattService = gatt.getService(Const.FFF_SERVICE);
        if (gattService == null) {
            err("gattService is null!");
            return;
        }
        ff3 = gattService.getCharacteristic(Const.FFF_3);
        ff5 = gattService.getCharacteristic(Const.FFF_5);

        if (ff3 == null) {
            err("ff3 is null!");
            return;
        }
        if (ff5 == null) {
            err("ff5 is null!");
            return;
        }

        // Turning on notifications locally is not enough. Writing the client configuration
        // descriptor makes the device send them, and the completion arrives in onDescriptorWrite.
        mHandler.post(() -> {
            gatt.setCharacteristicNotification(ff3, true);
            BluetoothGattDescriptor descriptor = ff3.getDescriptor(Const.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        });

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Empty values are skipped so subclass hooks can read byte 0 without a length check.
        byte[] charArr = characteristic.getValue();
        if (charArr == null || charArr.length == 0) {
            return;
        }
        characteristicWrite(charArr);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] charArr = characteristic.getValue();
        if (charArr == null || charArr.length == 0) {
            return;
        }
        characteristicChange(charArr);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        byte[] descriptorArr = descriptor.getValue();
        if (descriptorArr == null || descriptorArr.length == 0) {
            return;
        }
        descriptorWrite(descriptorArr);
    }

    /**
     * Needs at least 6 bytes and overwrites bytes 1-5 of the same array. Bytes 1-4 hold Unix
     * seconds low byte first, and byte 5 holds hundredths of a second. For example, 1700000000123
     * ms gives seconds 0x6553F100, written as 0x00 0xF1 0x53 0x65, and 123 ms gives 12.
     */
    public static byte[] updateComparisonTimeCommand(byte[] command) {
        LOG.d(TAG, "updateComparisonTimeCommand: " + Utils.byte2HexStr(command));
        long current = System.currentTimeMillis();
        long second = current / 1000;
        int ms = (int) (current % 1000);
        command[1] = (byte) (second & 0xFF);
        command[2] = (byte) ((second >> 8) & 0xFF);
        command[3] = (byte) ((second >> 16) & 0xFF);
        command[4] = (byte) ((second >> 24) & 0xFF);
        command[5] = (byte) ((ms / 10) & 0xFF);
        return command;
    }

    /**
     * Same layout as updateComparisonTimeCommand, in a newly allocated 6-byte array.
     */
    public static byte[] getComparisonTimeCommand() {
        long current = System.currentTimeMillis();
        long second = current / 1000;
        int ms = (int) (current % 1000);

        return new byte[]{
                COMMAND_COMPARISON_TIME,
                (byte) (second & 0xFF),
                (byte) ((second >> 8) & 0xFF),
                (byte) ((second >> 16) & 0xFF),
                (byte) ((second >> 24) & 0xFF),
                (byte) ((ms / 10) & 0xFF)
        };
    }

    /**
     * Uses local time. Date-time needs 7 bytes: year minus 2022 (negative values become 0), month
     * made 1-based from Calendar's 0-based value, then day, hour, minute and second. For example,
     * 2025-03-07 14:05:09 becomes 0x21 3 3 7 14 5 9. Time-only needs 4 bytes: hour, minute,
     * second.
     */
    private static byte[] updateDateTimeCommand(byte[] command) {
        LOG.d(TAG, "updateDateTimeCommand: " + Utils.byte2HexStr(command));
        Calendar calendar = Calendar.getInstance();
        if (command[0] == BaseThermoPlusAction.COMMAND_SYNC_DATETIME) {
            command[1] = (byte) Math.max(calendar.get(Calendar.YEAR) - 2022, 0);
            command[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
            command[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
            command[4] = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
            command[5] = (byte) calendar.get(Calendar.MINUTE);
            command[6] = (byte) calendar.get(Calendar.SECOND);
        } else if (command[0] == BaseThermoPlusAction.COMMAND_SYNC_TIME) {
            command[1] = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
            command[2] = (byte) calendar.get(Calendar.MINUTE);
            command[3] = (byte) calendar.get(Calendar.SECOND);
        }
        return command;
    }


    /**
     * Changes both arguments: a session start that is already past is moved to now with a zero
     * countdown, and the random flag is saved as the device's magic number, 0-255. The interval is
     * in whole minutes and only its low byte is sent, so 600000 ms gives 10. Max length is sent as
     * two bytes, low first.
     */
    public static byte[] getNewLoggerStartCommand(Session session, Device device) {
        int sec = (int) ((session.getStartTime() - device.getStartTime()) / 1000);//设置开机倒计时，单位秒
        if (session.getStartTime() < System.currentTimeMillis()) {
            session.setStartTime(System.currentTimeMillis());
            sec = 0;
        }
        byte secL1 = (byte) (sec & 0xFF);
        byte secL2 = (byte) ((sec >> 8) & 0xFF);
        byte secL3 = (byte) ((sec >> 16) & 0xFF);
        byte secL4 = (byte) ((sec >> 24) & 0xFF);
        int interval = (int) (session.getLoggerInterval() / (60 * 1000));//记录间隔 单位 分钟
        byte max1 = (byte) (session.getPLogMaxLen() & 0xFF);
        byte max2 = (byte) ((session.getPLogMaxLen() >> 8) & 0xFF);
        byte flag = Utils.getRandomFlag();
        device.setMagicNumber((int) (flag & 0xFF));
        return new byte[]{
                BaseThermoPlusAction.COMMAND_START_LOGGER,
                secL1, secL2, secL3, secL4,//开机延迟，单位秒
                (byte) (interval & 0xFF),//记录间隔
                max1, max2,//记录最大条数
                flag//magic_number
        };
    }

    /**
     * Recomputes only the countdown in bytes 1-4, with the same past-start reset as
     * getNewLoggerStartCommand. Interval, max length and flag stay as built.
     */
    public static byte[] updateNewLoggerStartCommand(byte[] command, Session session, Device device) {
        LOG.d(TAG, "updateNewLoggerStartCommand: " + Utils.byte2HexStr(command));
        int sec = (int) ((session.getStartTime() - device.getStartTime()) / 1000);//设置开机倒计时，单位秒
        if (session.getStartTime() < System.currentTimeMillis()) {
            session.setStartTime(System.currentTimeMillis());
            sec = 0;
        }
        command[1] = (byte) (sec & 0xFF);
        command[2] = (byte) ((sec >> 8) & 0xFF);
        command[3] = (byte) ((sec >> 16) & 0xFF);
        command[4] = (byte) ((sec >> 24) & 0xFF);
        return command;
    }


    //计时器写入命令，时间低字节在前
    public static byte[] covertTimerCommand(int time) {
        byte timeL = (byte) (time & 0xff);
        byte timeH = (byte) ((time >> 8) & 0xff);
        return new byte[]{COMMAND_SAND_TIMER_WRITE, timeL, timeH};
    }
}
