/*
 * Lets the user view and change a thermometer's backlight and temperature unit, plus one switch
 * that is stored only in the app. onCreate loads the device and wires the views, then
 * readDeviceSettings queues query packets on a CommandSession whose onFlags callback fills the
 * shared fields fahrenheit and switchChecked. When that session succeeds, the fields are pushed
 * into the switch and the unit icon. saveDeviceSettings compares those fields with the device's
 * stored values, sends a command only for what changed, and saves the device after the session
 * succeeds.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;

import app.ui.binding.PreferencesBinding;
import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.ble.ThermoSettingsCallback;
import app.model.Device;

public class DeviceExtraSettingActivity extends BasePermissionActivity {

    private Device device;
    PreferencesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreferencesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing id (-1) or an unknown device closes the screen before any view is bound to
        // data.
        long deviceId = getIntent().getLongExtra("extra_name_device_id", -1);
        if (deviceId == -1) {
            finish();
            return;
        }
        device = application.getDeviceById(deviceId);

        if (device == null) {
            finish();
            return;
        }

        // This device type uses different label strings for the two rows; the switches behave the
        // same either way.
        if (device.getDeviceType() == 7371983) {
            binding.labelText6.setText(getString(R.string.text_auto_done));
            binding.labelText4.setText(getString(R.string.text_bumping));
        } else {
            binding.labelText6.setText(R.string.text_flash_light_on);
            binding.labelText4.setText(R.string.text_backlight);
        }

        // secondSwitch starts from isLockedByUser and writes each change straight to the device
        // record, with no Bluetooth command.
        binding.secondSwitch.setCheckNotAnimator(device.isLockedByUser());
        binding.secondSwitch.setOnCheckedChangeListener(this::onAutoSwitchChanged);

        // The first row is shown only when the device reports state bit 100.
        if (device.hasStateBit100()) {
            binding.firstRowLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstRowLayout.setVisibility(View.GONE);
        }

        binding.firstSwitch.setCheckNotAnimator(device.isBackLightEnable());
        binding.firstSwitch.setOnCheckedChangeListener(this::onSwitchToggled);
        binding.bottomImage.setOnClickListener(this::editDeviceUnit);

        // secondaryButton saves and primaryButton cancels.
        binding.secondaryButton.setOnClickListener(this::saveDeviceSettings);
        binding.primaryButton.setOnClickListener(this::onCancelClicked);

        readDeviceSettings();
    }

    /**
     * Pending backlight choice, set by the user toggling firstSwitch or by the onFlags reply, and
     * compared with the stored value on save.
     */
    private boolean switchChecked;

    private void onSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        switchChecked = isChecked;
    }


    private void onCancelClicked(View v) {
        finish();
    }

    private void onAutoSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Persisted at once, unlike the backlight and unit, which wait for the save button.
        device.setOnly0x16BeepOn(isChecked);
        application.updateDeviceAsync(device);
    }

    /**
     * Pending unit choice, true for Fahrenheit; it stays false until the read reply or a tap on
     * the unit icon changes it.
     */
    private boolean fahrenheit;

    private void readDeviceSettings() {
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(device.getShortName());

        CommandSession session = new CommandSession(this, 10);
        // Queue order is the time packet when state bit 2000 is set, then 0x1B always, then 0x43
        // when state bit 80 is set, followed by the protocol packet for a locked device.
        if (device.hasStateBit2000()) {
            byte[] timePacket = BaseThermoPlusAction.buildTimePacket();
            session.enqueue(timePacket);
        }

        session.enqueue(new byte[]{0x1B});
        if (device.hasStateBit80()) {
            session.enqueue(new byte[]{0x43});

            if (device.isLockedByUser()) {
                session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
            }
        }

        session.setAlarmListener(new ThermoSettingsCallback() {
            @Override
            public void onDateTime(int year, int month, int day, int hour, int minute, int second) {

            }

            @Override
            public void onUnit(int i) {

            }

            @Override
            public void onFlags(boolean flag1, boolean flag2) {
                // A set flag1 means Celsius, so both the device record and fahrenheit take its
                // inverse; the record also takes the read values so that a later save sends only
                // what the user changed.
                device.setUnitF(!flag1);
                fahrenheit = !flag1;
                device.setBackLightEnable(flag2);
                switchChecked = flag2;
            }

            @Override
            public void onFlag(boolean b) {

            }
        });

        session.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
            @Override
            public void onSuccess() {
                // The listener is detached while setting the switch, so the programmatic change
                // does not run onSwitchToggled, and is then attached again.
                binding.firstSwitch.setOnCheckedChangeListener(null);
                binding.firstSwitch.setCheckNotAnimator(switchChecked);
                binding.firstSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                        onSwitchToggled(buttonView, isChecked));

                // Shows the icon for the unit read from the device.
                if (fahrenheit) {
                    binding.bottomImage.setImageResource(2131231092);
                } else {
                    binding.bottomImage.setImageResource(2131231091);
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onData(byte[] data) {

            }
        });
        session.showDialog();
    }


    private void saveDeviceSettings(View v) {
        CommandSession session = new CommandSession(this, 10);

        // Counts queued changes; for example, stored backlight off with the switch now on queues
        // {0x23, 1}, and stored Fahrenheit with fahrenheit now false queues {0x03, 1}, so count
        // becomes 2.
        int count = 0;
        if ((device.isBackLightEnable() ? 1 : 0) != (switchChecked ? 1 : 0)) {
            byte[] command = new byte[]{0x23, (byte) (switchChecked ? 1 : 0)};
            session.enqueue(command);
            count++;
        }

        if (device.isUnitF() != fahrenheit) {
            // The unit byte is 0 for Fahrenheit and 1 for Celsius, the inverse of fahrenheit.
            byte[] command = new byte[]{0x03, (byte) (fahrenheit ? 0 : 1)};
            session.enqueue(command);
            count++;
        }

        // With nothing changed, the screen closes without connecting.
        if (count == 0) {
            finish();
            return;
        }
        // For a locked device, the protocol packet goes after the setting commands.
        if (device.isLockedByUser()) {
            byte[] unlockCommand = BaseThermoPlusAction.PROTOCOL_PACKET;
            session.enqueue(unlockCommand);
        }

        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(device.getShortName());

        session.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
            @Override
            public void onSuccess() {
                // The device record is updated only after the session succeeds; on failure it
                // keeps its old values and the screen stays open.
                device.setBackLightEnable(switchChecked);
                device.setUnitF(fahrenheit);
                application.updateDeviceAsync(device);
                finish();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onData(byte[] data) {

            }
        });
        session.showDialog();
    }

    public void editDeviceUnit(View view) {
        // Only flips the pending choice and the icon; nothing is sent until save.
        fahrenheit = !fahrenheit;

        if (fahrenheit) {
            binding.bottomImage.setImageResource(2131231092);
        } else {
            binding.bottomImage.setImageResource(2131231091);
        }
    }

}
