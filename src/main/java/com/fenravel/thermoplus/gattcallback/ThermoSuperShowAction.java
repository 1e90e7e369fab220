/*
 * Runs one Bluetooth LE command session with a device: it connects, finds the service, turns on
 * notifications for the ff3 characteristic, then writes each queued command to ff5 in turn, with
 * each write's confirmation starting the next. Commands must be queued with addCommand before
 * connect, because connect does nothing with an empty queue. A progress dialog and a timeout start
 * in the constructor, and err or over end them. GATT calls are posted to a main-thread Handler,
 * and the listener gets onStep for each confirmed write, onOver when the queue is empty, or onErr
 * on failure. ff3 notifications flagged 0x38 are decoded into a float for the comparison-time
 * callback.
 */
package com.fenravel.thermoplus.gattcallback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.utils.Const;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class ThermoSuperShowAction extends BluetoothGattCallback implements Closeable {
    private static final String TAG="ComparisonTimeAction";
    private BluetoothGatt mGatt;
    private final Context mContext;
    /**
     * Queue of pending commands; index 0 is the command being written, and it is removed only
     * after its write is confirmed.
     */
    private final ArrayList<byte[]> cmd;
    private StepSuccessListener stepSuccessListener;
    private FFF3GattApi.LoggerCallback loggerCallback;
    private FFF3GattApi.ThresholdCallback thresholdCallback;
    private FFF3GattApi.ComparisonTimeCallback comparisonTimeCallback;
    private final AlertDialog errDialog;
    private final Handler mHandler;
    private BluetoothGattCharacteristic ff3;
    private BluetoothGattCharacteristic ff5;
    private final ProgressDialog progressDialog;
    /**
     * Only err, over, the disabled-adapter path in connect and dismissing errDialog remove this
     * runnable; otherwise it fires err after the timeout.
     */
    private final Runnable timeOutRunnable=()->err("time out!");

    /**
     * timeout is in seconds and is counted from construction, so a value of 10 posts the runnable
     * 10000 ms ahead and covers connecting as well as every write.
     */
    public ThermoSuperShowAction(Context context, long timeout) {
        mContext=context;
        cmd=new ArrayList<>();
        mHandler=new Handler(Looper.getMainLooper());
        mHandler.postDelayed(timeOutRunnable, timeout*1000);

        // The dialog is indeterminate and cannot be cancelled by the user, so only err, over or
        // the disabled-adapter path close it.
        progressDialog = ProgressDialog.show(context, context.getString(R.string.communicate_with_device), context.getString(R.string.connecting_via_bluetooth), true, false);

        // The OK button also closes the progress dialog, and dismissing this dialog in any way
        // cancels the timeout.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.err);
        builder.setMessage(R.string.err_happened);
        builder.setPositiveButton(R.string.ok,(dialog, which)->{
            dialog.dismiss();
            progressDialog.dismiss();
        });
        builder.setOnDismissListener(dialog -> mHandler.removeCallbacks(timeOutRunnable));
        errDialog = builder.create();
    }

    /**
     * return maybe null
     */
    @SuppressLint("MissingPermission")
    public BluetoothGatt connect(String address){
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the user is asked to enable it and onErr is called at once on the
        // calling thread instead of through the handler.
        if (!defaultAdapter.isEnabled()) {
            Utils.askOpenBluetooth(mContext);
            mHandler.removeCallbacks(timeOutRunnable);
            progressDialog.dismiss();
            if (stepSuccessListener != null) {
                stepSuccessListener.onErr();
            }
            return null;
        }

        // An empty queue returns null before any connection attempt and without calling the
        // listener.
        if (cmd.size()==0) {
            return null;
        }

        BluetoothDevice device = defaultAdapter.getRemoteDevice(address);
        // autoConnect is false, and this object receives every GATT callback for the connection.
        mGatt=device.connectGatt(mContext, false, this);
        return mGatt;
    }

    public void addCommand(byte[] formatCmd){
        cmd.add(formatCmd);
    }

    public void setStepSuccessListener(StepSuccessListener stepSuccessListener) {
        this.stepSuccessListener = stepSuccessListener;
    }

    public interface StepSuccessListener{
        void onStep(byte[] completeCmd);
        void onOver();
        void onErr();
    }

    @Override
    public void close() {
        // mGatt is set only once connect reaches connectGatt, so close does nothing before that.
        if (mGatt!=null) {
            mGatt.close();
        }
    }

    /**
     * The timeout is cancelled at once, and the listener is cleared after onErr, so a second
     * failure in the same session reports nothing.
     */
    private void err(String err) {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.post(()->{
            progressDialog.dismiss();
            if (stepSuccessListener != null) {
                stepSuccessListener.onErr();
                stepSuccessListener=null;
            }
        });
    }

    private void info(String info) {
        mHandler.post(()->progressDialog.setMessage(info));
    }

    /**
     * onOver runs before the GATT is closed and the dialog is dismissed, all on the main thread.
     */
    private void over(BluetoothGatt gatt) {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.post(()->{
            if (stepSuccessListener!=null) {
                stepSuccessListener.onOver();
            }
            gatt.close();
            progressDialog.dismiss();
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Any other status or state, such as a drop after connecting, reports an error and closes
        // the GATT.
        if(status== BluetoothGatt.GATT_SUCCESS&&newState== BluetoothGatt.STATE_CONNECTED){
            mHandler.post(gatt::discoverServices);
        }else{
            err("disconnected!");
            gatt.close();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // A failed discovery does nothing here, so the session ends only when the timeout fires.
        if(status== BluetoothGatt.GATT_SUCCESS&&gatt!=null){
            UUID fff = Const.FFF_SERVICE;
            BluetoothGattService gattService = gatt.getService(fff);
            if(gattService==null){
                err("gattService == null");
                gatt.close();
                return;
            }

            ff3=gattService.getCharacteristic(Const.FFF_3);
            ff5=gattService.getCharacteristic(Const.FFF_5);
            if (ff3==null) {
                err("ff3 err");
                gatt.close();
            }else if(ff5==null){
                err("ff5 err");
                gatt.close();
            }else{
                // Enabling the characteristic locally and writing the client configuration
                // descriptor both happen here, and the result comes back in onDescriptorWrite.
                mHandler.post(()->{
                    gatt.setCharacteristicNotification(ff3, true);
                    BluetoothGattDescriptor descriptor = ff3.getDescriptor(Const.CLIENT_CHARACTERISTIC_CONFIG);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                });
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        byte[] value = descriptor.getValue();
        if (value==null) {
            err("open notify err!");
            gatt.close();
        }else if(value[0] == 0x01 && value[1] == 0x00){
            if(cmd != null && cmd.size() != 0){
                mHandler.post(()->{
                    info(progressDialog.getContext().getString(R.string.sending_command));
                    ff5.setValue(cmd.get(0));
                    gatt.writeCharacteristic(ff5);
                });
            }else{
                over(gatt);
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // value holds the bytes just written, and they are passed to onStep as the completed
        // command.
        byte[] value = characteristic.getValue();

        if (value==null || status != BluetoothGatt.GATT_SUCCESS) {
            err("write chara failed!");
            gatt.close();
        }else {
            if (stepSuccessListener!=null) {
                // onStep runs on the GATT callback thread, not through the handler.
                stepSuccessListener.onStep(value);
            }

            if(cmd.size() != 0){
                // Removing the head moves the queue forward; with three commands, three confirmed
                // writes give three onStep calls and then over.
                cmd.remove(0);
            }

            if(cmd.size() != 0){
                info(progressDialog.getContext().getString(R.string.sending_command));
                mHandler.post(()->{
                    ff5.setValue(cmd.get(0));
                    gatt.writeCharacteristic(ff5);
                });
            }else{
                over(gatt);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        String tempUUID = Const.FFF_3.toString();
        String uuid = characteristic.getUuid().toString();
        // The UUIDs are compared as strings, so notifications from any other characteristic are
        // dropped.
        if(!tempUUID.equals(uuid)) {
            return;
        }

        byte[] val = characteristic.getValue();
        if(val == null || val.length == 0) {
            return;
        }

        byte flag_byte         = val[0];

        // This reads val[1] to val[4], so a 0x38 packet must be at least five bytes long.
        if(flag_byte == (byte)0x38 && comparisonTimeCallback != null) {
            // bytes 1..4 hold a little-endian float divisor
            ByteBuffer newByteBuffer = ByteBuffer.
                    allocateDirect(4).
                    order(ByteOrder.LITTLE_ENDIAN);

            // Absolute puts leave the position at 0, and rewind keeps it there for getFloat; bytes
            // 00 00 80 3F decode to 1.0f.
            newByteBuffer.put(0, val[1]);
            newByteBuffer.put(1, val[2]);
            newByteBuffer.put(2, val[3]);
            newByteBuffer.put(3, val[4]);

            ((Buffer) newByteBuffer).rewind();

            float v_Divisor = newByteBuffer.getFloat();
            comparisonTimeCallback.onDivisor(v_Divisor);
        }
    }

    @SuppressLint("MissingPermission")
    private void sendComparisonTime(BluetoothGatt gatt) {
        mHandler.post(()->{
            final long millis = System.currentTimeMillis();
            final long seconds = millis / 1000L;
            final int only_millis = (int)(millis % 1000L);
            final int o_sec_hex = only_millis / 10;
            LOG.d(TAG, String.format(Locale.US,"sendComparisonTime: millis:%d, seconds:%d, only_millis:%d ",millis,seconds,only_millis));

            byte[] tempBytes = {
                    (byte)0x37,
                    (byte)((seconds >> 0)  & 0x00000000000000FFL),
                    (byte)((seconds >> 8)  & 0x00000000000000FFL),
                    (byte)((seconds >> 16) & 0x00000000000000FFL),
                    (byte)((seconds >> 24) & 0x00000000000000FFL),
                    (byte)(o_sec_hex & 0xFF)
            };
            // The confirmation arrives in onCharacteristicWrite, which treats it like a queued
            // command step.
            ff5.setValue(tempBytes);
            gatt.writeCharacteristic(ff5);
        });
    }
}
