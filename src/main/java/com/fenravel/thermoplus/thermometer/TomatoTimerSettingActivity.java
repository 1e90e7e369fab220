/*
 * Sets a timer on one device chosen by a long id extra and sends it to the device over Bluetooth.
 * onCreate builds two 1–60 wheels whose positions set hours and minutes, plus a repeat selector
 * that is either a 1–99 wheel or four cumulative checkboxes, depending on hasStateBit80000.
 * onSaveClicked packs the three values into one packet and adds time, alarm and protocol packets
 * according to the device's state bits. It queues them all on a CommandSession connected to the
 * BluetoothDevice returned for getShortName(). Only a successful session closes the screen.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.fenravel.thermoplus.BasePermissionActivity;

import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.model.Alarm;
import app.model.Device;
import app.ui.binding.WheelPickerBinding;
import wheel.adapter.IntRangeAdapter;

import java.util.List;

public class TomatoTimerSettingActivity extends BasePermissionActivity {

    private WheelPickerBinding binding;
    private Device device;
    /**
     * 1 and 1 match the wheels' first items. repeatCount stays 0 and is sent as 0 unless a repeat
     * choice is made or the repeat wheel is shown.
     */
    private int hours = 1, minutes = 1, repeatCount = 0;

    /**
     * Wheel indexes are 0-based, so index 0 of the 1–99 wheel gives a repeat count of 1.
     */
    private void setRepeatCount(int i) {
        this.repeatCount = i + 1;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Index to value: index 0 gives 1 and index 59 gives 60, matching the 1–60 adapter.
     */
    private void setHours(int i) {
        hours = i + 1;
    }

    private void setMinutes(int i) {
        minutes = i + 1;
    }

    // Queues the timer packet plus time and alarm packets, then sends them to the device.
    private void onSaveClicked(View view) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(device.getShortName());
        CommandSession commandSession = new CommandSession(this, 10L);
        // Fixed first byte followed by hours, minutes and repeat count, each masked to one byte;
        // for example 2, 30 and 3 give {0x46, 2, 30, 3}.
        commandSession.enqueue(new byte[]{0x46, (byte) (hours & 0xFF), (byte) (minutes & 0xFF), (byte) (this.repeatCount & 0xFF)});
        if (device.hasStateBit2000()) {
            commandSession.enqueue(BaseThermoPlusAction.buildTimePacket());
        }
        if (device.hasStateBit80()) {
            List<? extends Alarm> alarms = device.getAlarms();
            // Alarm packets are sent only when exactly four alarms exist; any other count skips
            // them without notice.
            if (alarms.size() == 4) {
                // One packet per alarm slot, indexed from 0.
                for (int i = 0; i < 4; i++) {
                    Alarm alarm = alarms.get(i);
                    // A disabled alarm sends 25 in the hour byte instead of its hour; the final
                    // byte is always 0.
                    commandSession.enqueue(new byte[]{0x44, (byte) (i & 0xFF), (byte) (alarm.isEnable() ? alarm.getHour() : 25), (byte) alarm.getMinute(), (byte) alarm.getLoop(), (byte) alarm.getNumberOfAlarm(), 0});
                }
            }
        }
        // The protocol packet needs both bit80 and the user lock, not either alone.
        if (device.hasStateBit80() && device.isLockedByUser()) {
            commandSession.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }
        // onData and onFailure are empty, so a failed session leaves the screen open for another
        // try.
        commandSession.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
            @Override
            public void onData(byte[] bArr) {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                TomatoTimerSettingActivity.this.finish();
            }
        });
        // The dialog is shown after connectTo has been started with the full queue.
        commandSession.showDialog();
    }

    // Checks every option up to the one tapped and takes its position as the repeat count.
    private void onRepeatOptionChecked(CompoundButton compoundButton, boolean z) {
        // Listeners are detached first so the setChecked calls below do not re-enter this method;
        // they are reattached at the end. The checked flag is ignored, so tapping a box always
        // leaves it and all boxes before it checked: tapping checkThree checks one to three and
        // sets repeatCount to 3.
        binding.checkTwo.setOnCheckedChangeListener(null);
        binding.checkThree.setOnCheckedChangeListener(null);
        binding.checkFour.setOnCheckedChangeListener(null);
        binding.checkOne.setOnCheckedChangeListener(null);
        binding.checkOne.setChecked(false);
        binding.checkTwo.setChecked(false);
        binding.checkThree.setChecked(false);
        binding.checkFour.setChecked(false);
        if (compoundButton == binding.checkOne) {
            binding.checkOne.setChecked(true);
            repeatCount = 1;
        } else if (compoundButton == binding.checkTwo) {
            binding.checkOne.setChecked(true);
            binding.checkTwo.setChecked(true);
            repeatCount = 2;
        } else if (compoundButton == binding.checkThree) {
            binding.checkOne.setChecked(true);
            binding.checkTwo.setChecked(true);
            binding.checkThree.setChecked(true);
            repeatCount = 3;
        } else if (compoundButton == binding.checkFour) {
            binding.checkOne.setChecked(true);
            binding.checkTwo.setChecked(true);
            binding.checkThree.setChecked(true);
            binding.checkFour.setChecked(true);
            repeatCount = 4;
        }
        binding.checkTwo.setOnCheckedChangeListener((button, checked) -> onRepeatOptionChecked(button, checked));
        binding.checkThree.setOnCheckedChangeListener((button, checked) -> onRepeatOptionChecked(button, checked));
        binding.checkFour.setOnCheckedChangeListener((button, checked) -> onRepeatOptionChecked(button, checked));
        binding.checkOne.setOnCheckedChangeListener((button, checked) -> onRepeatOptionChecked(button, checked));
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = WheelPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // -1 serves as the missing marker; either a missing id or an unknown device closes the
        // screen at once.
        long longExtra = getIntent().getLongExtra("extra_name_device_id", -1L);
        if (longExtra == -1) {
            finish();
            return;
        }
        device = application.getDeviceById(longExtra);
        if (device == null) {
            finish();
            return;
        }
        // With bit80000 set, the repeat wheel replaces the checkbox column and the count starts at
        // 1; otherwise repeatCount stays 0 until a checkbox is tapped.
        if (device.hasStateBit80000()) {
            binding.wheelThree.setVisibility(View.VISIBLE);
            binding.columnLayout.setVisibility(View.GONE);
            binding.wheelThree.setCyclic(false);
            binding.wheelThree.setAdapter(new IntRangeAdapter(1, 99));
            binding.wheelThree.setCurrentItem(0);
            setRepeatCount(0);
            binding.wheelThree.setCenterLabel(true);
            binding.wheelThree.setGravity(17);
            binding.wheelThree.setOnItemSelectedListener(index -> setRepeatCount(index));
        } else {
            binding.wheelThree.setVisibility(View.GONE);
            binding.columnLayout.setVisibility(View.VISIBLE);
            binding.checkTwo.setOnCheckedChangeListener((compoundButton, checked) -> onRepeatOptionChecked(compoundButton, checked));
            binding.checkThree.setOnCheckedChangeListener((compoundButton, checked) -> onRepeatOptionChecked(compoundButton, checked));
            binding.checkFour.setOnCheckedChangeListener((compoundButton, checked) -> onRepeatOptionChecked(compoundButton, checked));
            binding.checkOne.setOnCheckedChangeListener((compoundButton, checked) -> onRepeatOptionChecked(compoundButton, checked));
        }
        binding.closeButton.setOnClickListener(view -> onBackClicked(view));
        binding.wheelTwo.setCyclic(false);
        binding.wheelTwo.setAdapter(new UnitWheelAdapter(1, 60));
        binding.wheelTwo.setCurrentItem(0);
        binding.wheelTwo.setCenterLabel(true);
        binding.wheelTwo.setGravity(17);
        // wheelTwo drives hours and wheelOne drives minutes.
        binding.wheelTwo.setOnItemSelectedListener(index -> setHours(index));
        binding.wheelOne.setCyclic(false);
        binding.wheelOne.setAdapter(new UnitWheelAdapter(1, 60));
        binding.wheelOne.setCurrentItem(0);
        binding.wheelOne.setCenterLabel(true);
        binding.wheelOne.setGravity(17);
        binding.wheelOne.setOnItemSelectedListener(index -> setMinutes(index));
        binding.confirmButton.setOnClickListener(view -> onSaveClicked(view));
    }



    /**
     * Appends a string resource to each number for display only; the values sent come from the
     * wheel index in setHours and setMinutes, so the suffix never reaches a packet.
     */
    private class UnitWheelAdapter extends IntRangeAdapter {
        public UnitWheelAdapter(int minValue, int maxValue) {
            super(minValue, maxValue);
        }

        @Override
        public Object getItem(int i) {
            return super.getItem(i) + TomatoTimerSettingActivity.this.getString(2131820779);
        }
    }
}
