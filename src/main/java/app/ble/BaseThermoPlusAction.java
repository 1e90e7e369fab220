/*
 * Runs one BLE session as a GATT callback. connect opens the link; once connected, the code can
 * negotiate a larger MTU, then discovers the service, finds the notify and write characteristics
 * and writes the notification descriptor. Subclasses drive the exchange through the abstract
 * hooks, which receive descriptor-write, write-confirmation and notification bytes, and they send
 * further commands with postPacket. Callbacks may arrive off the main thread, so dialog updates,
 * packet writes and closing are posted to a main-looper handler. A timeout armed in the
 * constructor, a user cancel, any error sent through fail, and a drop after setup all end in
 * scheduleClose, which cancels the timeout and closes the client.
 */
package app.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

import ui.picker.LogDialog;

import app.model.Device;
import app.model.DeviceRecord;

import app.util.AppLogger;
import app.util.BleUuids;
import app.util.ThermoUtils;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseThermoPlusAction extends BluetoothGattCallback {
    /**
     * Public so the connectors can queue it unchanged; because it starts with 0x42, sendPacket
     * passes it through the subclass buildPacket like any packet not starting with 0x37, 0x21 or
     * 0x20.
     */
    public static final byte[] PROTOCOL_PACKET = new byte[]{0x42, 0x02};
    /**
     * Armed once by the constructor and removed by scheduleClose or by dismissing the error
     * dialog, so it fires only if neither of those has happened first.
     */
    private final Runnable timeoutTask = this::onTimeout;
    protected final AlertDialog alertDialog;
    /**
     * Bound to the main looper; GATT callbacks can run on another thread, so UI work, writes and
     * closing are posted here and run one after another.
     */
    protected final Handler handler;
    protected Context context;
    protected LogDialog progressDialog;
    protected BluetoothDevice device;
    /**
     * Replaced on every connect or reconnect; null until connect gets past the Bluetooth-enabled
     * check.
     */
    protected BluetoothGatt gatt;
    /**
     * Both characteristics stay null until service discovery finds them; onConnectionStateChange
     * treats both being set as finished setup, so a later drop closes instead of retrying.
     */
    protected BluetoothGattCharacteristic notifyCharacteristic;
    protected BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Default ATT MTU; only overwritten when an MTU request succeeds.
     */
    private int mtu = 23;
    /**
     * Set once the client is closed; keeps the retry branch from reconnecting afterwards.
     */
    private boolean closed = false;
    private long connectStartTime;
    /**
     * Last reason recorded by setStatus or fail; logged on close and readable through
     * getStatusMessage.
     */
    private String statusMessage = "UNKNOWN";
    /**
     * When false, discovery starts right after connecting, without the PHY read and the MTU
     * request.
     */
    private boolean mtuEnabled = false;
    /**
     * Counts reconnects after failed connections and is never reset, so the limit of 3 covers the
     * whole session.
     */
    private int retryCount = 0;

    /**
     * Releases the client without a separate disconnect call, marks the session closed and
     * dismisses the progress dialog if it is still up; reached through scheduleClose on the main
     * handler.
     */
    @SuppressLint("MissingPermission")
    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
        }
        closed = true;
        AppLogger.debug("BaseThermoPlusAction", "close: " + getStatusMessage());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancel action of the progress dialog created by connect; its status string tells it apart
     * from a cancel of the dialog created by reconnect.
     */
    private void onUserCancelFirst(DialogInterface dialog) {
        setStatus("USER CANCEL 1");
        scheduleClose();
    }

    private void showProgressMessage(CharSequence message) {
        progressDialog.appendLog(message);
    }

    /**
     * Runs from timeoutTask: records the status, lets the subclass abort its own work, then queues
     * the shared close.
     */
    private void onTimeout() {
        setStatus("TIME OUT");
        onAbort();
        scheduleClose();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Negative button of the error dialog; retries with the stored device, or only closes the
     * dialog if connect never stored one.
     */
    private void onReconnectClick(DialogInterface dialog, int which) {
        if (device != null) {
            reconnect();
        }
        dialog.dismiss();
    }

    /**
     * Runs for either button, so once the error dialog closes the session timeout is no longer
     * armed, even when the user chose to reconnect.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        handler.removeCallbacks(timeoutTask);
    }

    private void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    /**
     * Both steps are needed: setCharacteristicNotification only enables local delivery, while
     * writing ENABLE_NOTIFICATION_VALUE to the descriptor asks the peripheral to send; the result
     * arrives in onDescriptorWrite.
     */
    @SuppressLint("MissingPermission")
    private void enableNotification(BluetoothGatt gatt) {
        gatt.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(BleUuids.DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    private void onConnectCancel(DialogInterface dialog) {
        setStatus("USER CANCEL 2");
        scheduleClose();
    }

    /**
     * Picks how to finish a packet by its first byte: 0x37 gets the current Unix time, 0x21 and
     * 0x20 get the current date or time of day, and any other packet goes through buildPacket.
     * Stamping here makes the time match the moment of the write, not the moment it was queued.
     * The packet must be non-empty and long enough for the fields written; the time branches
     * change the array in place.
     */
    @SuppressLint("MissingPermission")
    private void sendPacket(byte[] packet) {
        byte cmd = packet[0];

        if (cmd == 0x37) {
            packet = writeTimestamp(packet);
            writeCharacteristic.setValue(packet);
        } else if (cmd == 0x21 || cmd == 0x20) {
            packet = writeDateTime(packet);
            writeCharacteristic.setValue(packet);
        } else {
            packet = buildPacket(packet);
            writeCharacteristic.setValue(packet);
        }
        gatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Reads the PHY only on Android 8.0 and later, where readPhy exists, then asks for a 247-byte
     * MTU; discovery continues from onMtuChanged.
     */
    @SuppressLint("MissingPermission")
    private void negotiateMtu(BluetoothGatt gatt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gatt.readPhy();
        }
        gatt.requestMtu(247);
    }

    /**
     * Always logs; the dialog line is posted to the main thread and skipped while no progress
     * dialog exists.
     */
    private void logAndShow(CharSequence message) {
        AppLogger.debug("BaseThermoPlusAction", message.toString());
        if (progressDialog != null) {
            handler.post(() -> showProgressMessage(message));
        }
    }

    /**
     * A timeoutSeconds of 0 disables the timeout; otherwise, for example, 10 posts the task 10,000
     * ms ahead, counted from construction, so connection time uses up part of it. The error dialog
     * is built once here and reused by every fail call.
     */
    public BaseThermoPlusAction(Context context, long timeoutSeconds) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (timeoutSeconds != 0) {
            // timeoutTask after timeoutSeconds
            handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cap_error);
        builder.setMessage(R.string.tip_gatt_error);
        builder.setPositiveButton(R.string.dialog_close, BaseThermoPlusAction::dismissDialog);
        builder.setNegativeButton(R.string.reconnect, this::onReconnectClick);
        builder.setOnDismissListener(this::onDialogDismiss);

        this.alertDialog = builder.create();
    }

    /**
     * Writes the current timestamp into bytes 1-4 (little-endian Unix seconds)
     * and byte 5 (hundredths of a second).
     */
    public static byte[] writeTimestamp(byte[] buffer) {
        long now = System.currentTimeMillis();
        // Example: now = 5,123 ms gives Unix time 5, written as 05 00 00 00, and 123 ms, written
        // as 12 in byte 5; the buffer needs at least six bytes.
        long unixTime = now / 1000;
        int discordant = (int) (now % 1000);

        buffer[1] = (byte) (unixTime & 0xFF);
        buffer[2] = (byte) ((unixTime >> 8) & 0xFF);
        buffer[3] = (byte) ((unixTime >> 16) & 0xFF);
        buffer[4] = (byte) ((unixTime >> 24) & 0xFF);
        buffer[5] = (byte) ((discordant / 10) & 0xFF);
        return buffer;
    }

    /**
     * Fills the buffer according to its first byte: 0x21 takes year offset, month, day, hour,
     * minute and second and needs seven bytes; 0x20 takes hour, minute and second and needs four;
     * any other first byte leaves it unchanged.
     */
    private static byte[] writeDateTime(byte[] buffer) {
        Calendar calendar = Calendar.getInstance();
        if (buffer[0] == 0x21) {
            // Years up to 2022 clamp to 0, so the byte counts the years after 2022.
            buffer[1] = (byte) Math.max(0, calendar.get(Calendar.YEAR) - 2022);
            // Calendar months start at 0, so adding 1 sends January as 1.
            buffer[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
            buffer[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
            buffer[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
            buffer[5] = (byte) calendar.get(Calendar.MINUTE);
            buffer[6] = (byte) calendar.get(Calendar.SECOND);
        }else if (buffer[0] == 0x20) {
            buffer[1] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
            buffer[2] = (byte) calendar.get(Calendar.MINUTE);
            buffer[3] = (byte) calendar.get(Calendar.SECOND);
        }
        return buffer;
    }

    /**
     * Writes the elapsed-second offset (from device creation to record start) into bytes 1-4
     * as a little-endian integer. When the record's start time lies in the past it is reset
     * to the current time and the offset becomes 0.
     */
    public static void writeTimeOffset(byte[] buffer, DeviceRecord record, Device device) {
        // Example: a record starting 90 s after the device start gives 90, written as 5A 00 00 00;
        // the check below replaces it with 0 whenever the record start has already passed.
        int createdTimeRelative = (int) ((record.getStartTime() - device.getStartTime()) / 1000);
        if (record.getStartTime() < System.currentTimeMillis()) {
            // The record passed in is changed too, not only the buffer.
            record.setStartTime(System.currentTimeMillis());
            createdTimeRelative = 0;
        }
        buffer[1] = (byte) (createdTimeRelative & 0xFF);
        buffer[2] = (byte) ((createdTimeRelative >> 8) & 0xFF);
        buffer[3] = (byte) ((createdTimeRelative >> 16) & 0xFF);
        buffer[4] = (byte) ((createdTimeRelative >> 24) & 0xFF);
    }

    /**
     * Builds a 3-byte command packet of the form [0x40, lowByte, highByte] for the given value.
     */
    public static byte[] buildShortPacket(int cmdByte) {
        // Example: 0x1234 yields {0x40, 0x34, 0x12}; bits above the low 16 are dropped.
        return new byte[]{0x40, (byte) (cmdByte & 0xFF), (byte) ((cmdByte >> 8) & 0xFF)};
    }

    /**
     * Same layout as writeTimestamp but in a new 6-byte array headed by 0x37; sendPacket stamps it
     * again when it is actually written.
     */
    public static byte[] buildTimePacket() {
        long now = System.currentTimeMillis();
        long timestampSeconds = now / 1000;
        int milliscond = (int) (now % 1000);

        milliscond /= 10;
        return new byte[]{0x37,
                (byte) (timestampSeconds & 0xFF),
                (byte) ((timestampSeconds >> 8) & 0xFF),
                (byte) ((timestampSeconds >> 16) & 0xFF),
                (byte) ((timestampSeconds >> 24) & 0xFF),
                (byte) (milliscond & 0xFF)};
    }

    /**
     * Builds the 0x31 sync packet: start-time offset, interval in minutes,
     * the two low bytes of the record's maximum record count and a random magic-number byte.
     */
    public static byte[] buildSyncPacket(DeviceRecord packet, Device device) {
        // Side effects: a past start time is reset on the record, and a new random magic number is
        // always stored on the device.
        int createdTimeRelative = (int) ((packet.getStartTime() - device.getStartTime()) / 1000L);
        if (packet.getStartTime() < System.currentTimeMillis()) {
            packet.setStartTime(System.currentTimeMillis());
            createdTimeRelative = 0;
        }
        byte byte1 = (byte) (createdTimeRelative & 0xFF);
        byte byte2 = (byte) ((createdTimeRelative >> 8) & 0xFF);
        byte byte3 = (byte) ((createdTimeRelative >> 16) & 0xFF);
        byte byte4 = (byte) ((createdTimeRelative >> 24) & 0xFF);

        // Example: an interval of 300,000 ms becomes 5 minutes; only the low byte of the minute
        // count is sent.
        int intervalMin = (int) (packet.getLoggerInterval() / 60000L);
        byte byte5 = (byte) (intervalMin & 0xFF);
        // Example: a maximum length of 0x0102 goes out as 0x02 then 0x01.
        byte byte6 = (byte) (packet.getPLogMaxLen() & 0xFF);
        byte byte7 = (byte) ((packet.getPLogMaxLen() >> 8) & 0xFF);
        byte channelSeed = ThermoUtils.randomByte();
        // The signed random byte is stored as 0..255, so byte -1 becomes magic number 255, and the
        // same byte ends the packet.
        device.setMagicNumber((int) channelSeed & 0xFF);
        return new byte[]{0x31, byte1, byte2, byte3, byte4, byte5, byte6, byte7, channelSeed};
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Called only from the timeout path, before the close is queued.
     */
    protected abstract void onAbort();

    /**
     * Finishes any packet whose first byte is not 0x37, 0x21 or 0x20, right before it is written;
     * the returned array is the one sent.
     */
    protected abstract byte[] buildPacket(byte[] packet);

    /**
     * Receives each non-empty notification value after it has been logged.
     */
    protected abstract void handleNotification(byte[] data);

    /**
     * Receives the value of a write that succeeded; a failed write goes to fail instead.
     */
    protected abstract void handleWriteResult(byte[] data);

    /**
     * Called when the notification descriptor write completes, with the value that was written.
     */
    protected abstract void handleDescriptorWrite(byte[] data);

    /**
     * Unlike logAndShow, this replaces the dialog message, and it is dropped when the dialog is
     * not showing.
     */
    protected void showProgress(String text) {
        if (progressDialog != null && progressDialog.isShowing()) {
            handler.post(() -> setProgressMessage(text));
        }
    }

    /**
     * Disconnects and releases the old client before opening a new one, then restarts the connect
     * timer; a progress dialog is created only if none exists, with onConnectCancel as its cancel
     * action. Needs device set by connect.
     */
    @SuppressLint("MissingPermission")
    protected void reconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        connectStartTime = System.currentTimeMillis();
        if (progressDialog != null) {
            logAndShow("reconnect...");
        } else {
            progressDialog = LogDialog.newInstance(context, context.getString(R.string.dialog_waiting), context.getString(R.string.ble_connecting), false, this::onConnectCancel);
        }
        gatt = device.connectGatt(context, false, this);
    }

    public void setStatus(String message) {
        statusMessage = message;
    }

    /**
     * Read when the link comes up, so it must be set before connecting to take effect.
     */
    public void setMtuEnabled(boolean mtuEnabled) {
        this.mtuEnabled = mtuEnabled;
    }

    public void showDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Writes go through the main handler, so they run in turn with the close and dialog work.
     */
    protected void postPacket(byte[] packet) {
        handler.post(() -> sendPacket(packet));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] packet = characteristic.getValue();
        // Null or empty values are neither logged nor passed on.
        if (packet != null && packet.length != 0) {
            logAndShow(String.format(Locale.US, "onCharacteristicChanged: %s", ThermoUtils.bytesToHex(packet)));
            handleNotification(packet);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail("write chara failed!");
            return;
        }
        byte[] packet = characteristic.getValue();
        if (packet != null && packet.length != 0) {
            logAndShow(String.format(Locale.US, "onCharacteristicWrite: %s", ThermoUtils.bytesToHex(packet)));
            handleWriteResult(packet);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Status 0 is GATT_SUCCESS; discovery starts after 100 ms, either from here or, with MTU
        // enabled, from onMtuChanged.
        if (status == 0 && newState == BluetoothProfile.STATE_CONNECTED) {
            logAndShow(String.format(Locale.CHINA, "%s [%s] connect success：use time：%d ms", device.getName(), gatt.getDevice().getAddress(), System.currentTimeMillis() - connectStartTime));
            if (mtuEnabled) {
                negotiateMtu(gatt);
            } else {
                handler.postDelayed(gatt::discoverServices, 100);
            }
        } else {
            // Found characteristics mean setup had finished, so any later state change here ends
            // the session instead of retrying.
            if (notifyCharacteristic != null && writeCharacteristic != null) {
                scheduleClose();
            } else if (retryCount < 3) {
                // A session already closed by cancel, timeout or error does not reconnect.
                if (closed) return;
                retryCount++;
                logAndShow("connect failed:" + status);
                handler.postDelayed(this::reconnect, 500);
            } else {
                fail("connect failed:" + status);
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // This is the value written by enableNotification.
        byte[] packet = descriptor.getValue();
        if (packet != null && packet.length != 0) {
            logAndShow(String.format(Locale.US, "onDescriptorWrite: %s", ThermoUtils.bytesToHex(packet)));
            handleDescriptorWrite(packet);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Discovery uses the same 100 ms delay as the path without MTU negotiation.
            handler.postDelayed(gatt::discoverServices, 100);
            this.mtu = mtu;
            logAndShow("onMtuChanged:" + this.mtu + ", status:" + status);
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        super.onPhyRead(gatt, txPhy, rxPhy, status);
        // Logged only; the PHY values are not kept.
        logAndShow(String.format(MyApplication.getInstance().getLocale(), "onPhyRead:  txPhy:%d, rxPhy:%d", txPhy, rxPhy));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        logAndShow("onServicesDiscovered:status:" + status);
        // The service, the notify characteristic and the write characteristic are checked in that
        // order, and the first one missing fails the session.
        if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
            BluetoothGattService gattService = gatt.getService(BleUuids.BLE_SERVICE_UUID);
            if (gattService == null) {
                fail("gattService is null!");
                return;
            }
            notifyCharacteristic = gattService.getCharacteristic(BleUuids.NOTIFY_CHARACTERISTIC_UUID);
            writeCharacteristic = gattService.getCharacteristic(BleUuids.WRITE_CHARACTERISTIC_UUID);
            if (notifyCharacteristic == null) {
                fail("ff3 is null!");
                return;
            }
            if (writeCharacteristic == null) {
                fail("ff5 is null!");
                return;
            }
            // Notification setup runs on the main handler, after both characteristics are set.
            handler.post(() -> enableNotification(gatt));
        } else {
            fail("discover services failed:" + status);
        }
    }

    /**
     * Removing the timeout first keeps it from aborting a session that is already ending; the
     * close itself runs later on the main handler.
     */
    protected void scheduleClose() {
        // finish action now
        handler.removeCallbacks(timeoutTask);
        handler.post(this::closeGatt);
    }

    /**
     * @param bluetoothDevice the selected device
     */
    @SuppressLint({"NewApi", "MissingPermission", "VisibleForTests"})
    protected void connect(BluetoothDevice bluetoothDevice) {
        // Stored before the Bluetooth check so reconnect and the error dialog's reconnect button
        // can use it.
        device = bluetoothDevice;

        // With Bluetooth off the user is asked to enable it, and no dialog or client is created,
        // so showDialog does nothing afterwards.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ThermoUtils.requestBluetoothEnable(context);
            return;
        }
        connectStartTime = System.currentTimeMillis();
        progressDialog = LogDialog.newInstance(context, context.getString(R.string.dialog_waiting), context.getString(R.string.ble_connecting), false, this::onUserCancelFirst);
        // autoConnect false makes a direct connection attempt; the result arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, this);
    }


    /**
     * The status is recorded at once; the error dialog and the close follow on the main handler.
     */
    protected void fail(String messsage) {
        setStatus(messsage);
        handler.post(() -> showErrorDialog(messsage));
    }

    /**
     * Showing the dialog can throw, for example when the context can no longer host it; the close
     * runs either way.
     */
    private void showErrorDialog(final String message) {
        try {
            alertDialog.setMessage(message);
            alertDialog.show();
            AppLogger.error("BaseThermoPlusAction", message);
        } catch (Exception e) {
            // ignored
        }
        scheduleClose();
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Stays 23 until an MTU request succeeds.
     */
    public int getMtu() {
        return mtu;
    }

    protected void showMessageRes(int resId) {
        showProgress(context.getString(resId));
    }
}
