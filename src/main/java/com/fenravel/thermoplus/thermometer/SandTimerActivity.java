/*
 * Lets the user pick a countdown of whole minutes and send it to a thermometer. onCreate loads the
 * device by id, closes the screen if there is none, and sizes the picker. onTimerPicked keeps
 * timerSeconds in step with the picker, and onStartClicked sends it through a CommandSession that
 * FinishOnSuccessListener closes on success.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.fenravel.thermoplus.BasePermissionActivity;

import app.ui.binding.NumberPickerBinding;
import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.model.Device;

public final class SandTimerActivity extends BasePermissionActivity {

    public NumberPickerBinding binding;
    public Device targetDevice;

    /**
     * 1800 seconds matches the picker's default of 30 minutes, since onTimerPicked runs only when
     * the value changes.
     */
    private int timerSeconds = 1800;

    public final NumberPickerBinding getBinding() {
        return binding;
    }

    public final void setBinding(NumberPickerBinding binding) {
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
        binding = NumberPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        long targetDeviceId = getIntent().getLongExtra("extra_name_device_id", -1);
        if (targetDeviceId == -1) {
            finish();
            return;
        }
        targetDevice = application.getDeviceById(targetDeviceId);

        if (targetDevice == null) {
            finish();
            return;
        }

        binding.numberPicker.setMinValue(1);

        String[] maxValues;
        // Devices with state bit 20000 allow up to 120 minutes and others 60; the label array
        // holds one entry for each value from 1 to the max, as setDisplayedValues needs.
        if (targetDevice.hasStateBit20000()) {
            binding.numberPicker.setMaxValue(120);

            maxValues = new String[120];
            for (int i = 0; i < maxValues.length; i++) {
                maxValues[i] = (i + 1) + " minutes";
            }
        } else {
            binding.numberPicker.setMaxValue(60);

            maxValues = new String[60];
            for (int i = 0; i < maxValues.length; i++) {
                maxValues[i] = (i + 1) + " minutes";
            }
        }

        binding.numberPicker.setDisplayedValues(maxValues);

        binding.numberPicker.setValue(30);
        binding.numberPicker.setOnValueChangedListener(this::onTimerPicked);

        binding.positiveButton.setOnClickListener(this::onStartClicked);
        binding.negativeButton.setOnClickListener(this::onCancelClicked);
    }

    private void onTimerPicked(NumberPicker picker, int oldValue, int newValue) {
        // Picker values are minutes, so 45 becomes 2700 seconds.
        timerSeconds = newValue * 60;
    }

    private void onStartClicked (View view) {
        CommandSession dialog = new CommandSession(this, 10);
        // The timer packet is queued first, then the protocol packet for a locked device.
        dialog.enqueue(BaseThermoPlusAction.buildShortPacket(timerSeconds));
        if (targetDevice.isLockedByUser()) {
            dialog.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        dialog.connectTo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetDevice.getShortName()), new FinishOnSuccessListener(this));
        dialog.showDialog();
    }

    private void onCancelClicked(View view) {
        finish();
    }

}
