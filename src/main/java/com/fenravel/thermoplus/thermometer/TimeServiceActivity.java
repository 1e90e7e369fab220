/*
 * Starts a parameter sync over Bluetooth for one device. The launcher passes only the device id,
 * and onCreate resolves it through the application, throwing if it cannot. The confirm button
 * calls ParamSyncConnector.connectWithParams; if no GATT handle comes back, the activity registers
 * itself as Bluetooth state listener and tries again in onBluetoothOn. The binding and
 * targetDevice getters throw UninitializedPropertyAccessException while those fields are unset.
 */
package com.fenravel.thermoplus.thermometer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.MyApplication;

import app.ble.ParamSyncConnector;
import app.model.Device;
import com.fenravel.thermoplus.databinding.LayoutTimeSyncBinding;

public final class TimeServiceActivity extends BasePermissionActivity implements BasePermissionActivity.BluetoothStateListener{

    /**
     * Shared launcher instance; its constructor ignores the marker argument.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    public LayoutTimeSyncBinding binding;

    public Device targetDevice;

    public static void start(Context context, Device device) {
        LAUNCHER.launch(context, device);
    }

    private static void onBackClicked(TimeServiceActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "");
        activity.finish();
    }


    /**
     * The connection handle is stored in the inherited bluetoothGatt field. A null result means no
     * connection was started, so the retry waits for Bluetooth to come on.
     */
    private static void onConfirmClicked(TimeServiceActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "");
        activity.bluetoothGatt = ParamSyncConnector.connectWithParams(activity.getTargetDevice(), view.getContext(), 10L);
        if(activity.bluetoothGatt == null) {
            activity.setBluetoothStateListener(activity);
        }
    }

    @Override
    public void onBluetoothOn() {
        // Repeats the confirm-button call and overwrites bluetoothGatt with the new result.
        bluetoothGatt = ParamSyncConnector.connectWithParams(getTargetDevice(), this, 10L);
    }

    @Override
    public void onBluetoothOff() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutTimeSyncBinding binding = LayoutTimeSyncBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setBinding(binding);
        setContentView(getBinding().getRoot());
        // Falls back to -1 when the intent has no id.
        long deviceId = getIntent().getLongExtra("extra_name_device_id", -1L);
        MyApplication application = this.application;
        Device device = null;
        if (application != null) {
            device = application.getDeviceById(deviceId);
        }
        // Throws if the application was null or no device matched the id, before any listener is
        // attached.
        Intrinsics.checkNotNull(device);
        setTargetDevice(device);
        getBinding().btBack.setOnClickListener(view -> onBackClicked(this, view));
        getBinding().button.setOnClickListener(view -> onConfirmClicked(this, view));
    }

    /**
     * Throws instead of returning null while binding is unset; the return after the throw call is
     * never reached, because that Kotlin call always throws.
     */
    public final LayoutTimeSyncBinding getBinding() {
        LayoutTimeSyncBinding timeServiceBinding = this.binding;
        if(timeServiceBinding != null) {
            return timeServiceBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Device getTargetDevice() {
        Device device = this.targetDevice;
        if(device != null) {
            return device;
        }
        Intrinsics.throwUninitializedPropertyAccessException("targetDevice");
        return null;
    }

    public final void setBinding(LayoutTimeSyncBinding timeServiceBinding) {
        Intrinsics.checkNotNullParameter(timeServiceBinding, "<set-?>");
        this.binding = timeServiceBinding;
    }

    public final void setTargetDevice(Device device) {
        Intrinsics.checkNotNullParameter(device, "<set-?>");
        this.targetDevice = device;
    }

    public static final class Launcher {
        /**
         * The marker is not used; it only delegates to the private constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Context context, Device device) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(device, "targetDevice");
            // The id is unboxed with longValue(), so a null id would throw here.
            Intent intent = new Intent(context, TimeServiceActivity.class).putExtra("extra_name_device_id", device.getDeviceId().longValue());
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(context, TimeServ\u2026EVICE_ID,targetDevice.id)");
            context.startActivity(intent);
        }

        private Launcher() {
        }

    }

}
