/*
 * Screen that starts a simple Bluetooth connection to one device so it can be found. onCreate
 * loads the device by the id extra, and the search button starts SimpleConnector. When that
 * returns no GATT handle, the activity registers itself as the Bluetooth state listener so
 * onBluetoothOn retries the same connection. Companion.start is the way in: it packs the device id
 * into the intent that onCreate reads.
 */
package com.fenravel.thermoplus.thermometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenravel.thermoplus.BasePermissionActivity;

import com.fenravel.thermoplus.databinding.LayoutFindItBinding;
import app.ble.SimpleConnector;
import app.model.Device;

import java.util.Objects;

public final class FindItActivity extends BasePermissionActivity implements BasePermissionActivity.BluetoothStateListener {

    public static final Companion COMPANION = new Companion();

    public LayoutFindItBinding binding;
    public Device targetDevice;

    public static final void start(Context context, Device targetDevice) {
        COMPANION.start(context, targetDevice);
    }

    public final LayoutFindItBinding getBinding() {
        return binding;
    }

    public final void setBinding(LayoutFindItBinding binding) {
        this.binding = binding;
    }

    public final Device getTargetDevice() {
        return targetDevice;
    }

    public final void setTargetDevice(Device targetDevice) {
        this.targetDevice = targetDevice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutFindItBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        long deviceId = getIntent().getLongExtra("extra_name_device_id", -1);
        // requireNonNull throws if the id is missing or unknown, so the screen cannot run without
        // a device.
        targetDevice = Objects.requireNonNull(application.getDeviceById(deviceId));

        // The static handlers receive the activity as an argument rather than using this.
        binding.btBack.setOnClickListener(view -> onCloseClicked(this, view));
        binding.button.setOnClickListener(view -> onSearchClicked(this, view));
    }

    private static void onCloseClicked (FindItActivity findItActivity, View view) {
        findItActivity.finish();
    }

    private static void onSearchClicked(FindItActivity findItActivity, View view) {
        findItActivity.bluetoothGatt = SimpleConnector.connectSimple(findItActivity.targetDevice,
                view.getContext(), 10);
        // A null handle is taken as the connection not starting; registering the listener makes
        // onBluetoothOn retry once Bluetooth comes on.
        if (findItActivity.bluetoothGatt == null) {
            findItActivity.setBluetoothStateListener(findItActivity);
        }
    }

    @Override
    public void onBluetoothOn() {
        // Repeats the search connection with the same target and the same 10 the button passes.
        bluetoothGatt = SimpleConnector.connectSimple(targetDevice, this, 10);
    }

    @Override
    public void onBluetoothOff() {

    }

    public static final class Companion {

        private Companion() {
        }

        public final void start(Context context, Device targetDevice) {
            // The id goes through Number so it is stored as a long under the same key onCreate
            // reads.
            Number id = targetDevice.getDeviceId();
            Intent intent = new Intent(context, FindItActivity.class)
                    .putExtra("extra_name_device_id", id.longValue());
            context.startActivity(intent);
        }
    }

}
