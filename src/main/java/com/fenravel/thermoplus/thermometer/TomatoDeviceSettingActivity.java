/*
 * Edits a device's schedule options through Bluetooth command sessions. onCreate resolves the
 * device by id and wires three checkbox groups that act as single-choice groups: level, interval,
 * and type with a seek bar. It then calls connect(), which queues query commands and fills the UI
 * from the session callbacks. Saving sends commands built from the checked boxes in a new session
 * and closes on success. Nothing is sent when the changed flag is still false.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.fenravel.thermoplus.BasePermissionActivity;

import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.ble.IntPairCallback;
import app.ble.StatusCallback;
import app.model.Device;
import app.ui.binding.ScheduleSettingsBinding;

public class TomatoDeviceSettingActivity extends BasePermissionActivity {

    private ScheduleSettingsBinding binding;

    private Device device;

    /**
     * Set by every group handler. The read callbacks check boxes while the listeners are attached,
     * so loading values from the device can also set it.
     */
    boolean changed = false;

    /**
     * Static accessor used by the anonymous callback classes to reach the binding.
     */
    static ScheduleSettingsBinding bindingOf(TomatoDeviceSettingActivity activity) {
        return activity.binding;
    }

    /**
     * Listeners are detached before the boxes are cleared, because each setChecked would otherwise
     * call this handler again. Tapping the checked box re-checks it, so one level always stays
     * selected once any is chosen.
     */
    private void onLevelChecked(CompoundButton v, boolean checked) {
        binding.checkBox4.setOnCheckedChangeListener(null);
        binding.checkBox5.setOnCheckedChangeListener(null);
        binding.checkBox6.setOnCheckedChangeListener(null);
        binding.checkBox4.setChecked(false);
        binding.checkBox5.setChecked(false);
        binding.checkBox6.setChecked(false);
        v.setChecked(true);
        changed = true;
        binding.checkBox4.setOnCheckedChangeListener(this::onLevelChecked);
        binding.checkBox5.setOnCheckedChangeListener(this::onLevelChecked);
        binding.checkBox6.setOnCheckedChangeListener(this::onLevelChecked);
    }

    /**
     * Same single-choice pattern as onLevelChecked, for the interval boxes.
     */
    private void onIntervalChecked(CompoundButton x, boolean checked) {
        binding.checkBox7.setOnCheckedChangeListener(null);
        binding.checkBox8.setOnCheckedChangeListener(null);
        binding.checkBox9.setOnCheckedChangeListener(null);
        binding.checkBox7.setChecked(false);
        binding.checkBox8.setChecked(false);
        binding.checkBox9.setChecked(false);
        x.setChecked(true);
        changed = true;
        binding.checkBox7.setOnCheckedChangeListener(this::onIntervalChecked);
        binding.checkBox8.setOnCheckedChangeListener(this::onIntervalChecked);
        binding.checkBox9.setOnCheckedChangeListener(this::onIntervalChecked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Handles both row clicks and checkbox changes. rowLayout6 or checkBox2 selects checkBox2,
     * rowLayout5 or checkBox1 selects checkBox1, and rowLayout7 or checkBox3 selects checkBox3 and
     * shows the seek bar row. Any other view leaves all three unchecked and hides that row.
     */
    private void onTypeClicked(View v) {
        changed = true;
        binding.checkBox2.setOnCheckedChangeListener(null);
        binding.checkBox1.setOnCheckedChangeListener(null);
        binding.checkBox3.setOnCheckedChangeListener(null);
        binding.checkBox2.setChecked(false);
        binding.checkBox1.setChecked(false);
        binding.checkBox3.setChecked(false);
        binding.rowLayout3.setVisibility(View.GONE);

        if(v == binding.rowLayout6 || v == binding.checkBox2) {
            binding.checkBox2.setChecked(true);
        } else if (v == binding.rowLayout5 || v == binding.checkBox1){
            binding.checkBox1.setChecked(true);
        } else if(v == binding.rowLayout7 || v == binding.checkBox3){
            binding.checkBox3.setChecked(true);
            binding.rowLayout3.setVisibility(View.VISIBLE);
        }

        binding.checkBox2.setOnCheckedChangeListener(this::onTypeCheckedChanged);
        binding.checkBox1.setOnCheckedChangeListener(this::onTypeCheckedChanged);
        binding.checkBox3.setOnCheckedChangeListener(this::onTypeCheckedChanged);
    }

    /**
     * The device's short name is used as the Bluetooth address. Each call builds a new session
     * with a fresh command queue.
     */
    private void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getShortName());

        CommandSession session = new CommandSession(this, 10L);

        // Some query commands are queued only when the matching state bits are set; the bytes at
        // 542 and 551 are always sent. The order of enqueue calls is the order in the queue.
        if(device.hasStateBit20000()) {
            session.enqueue(new byte[]{'R'});
            session.enqueue(new byte[]{'T'});
        }

        if(device.hasStateBit2000()) {
            byte[] packet = BaseThermoPlusAction.buildTimePacket();
            session.enqueue(packet);
        }

        session.enqueue(new byte[]{27});

        if(device.hasStateBit80()) {
            session.enqueue(new byte[]{67});
            if(device.isLockedByUser()) {
                session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
            }
        }

        session.enqueue(new byte[]{79});

        session.setEventListener(new StatusCallback() {
            // The int from onError is mapped onto the level boxes: 1, 2 or 3 checks one box, and
            // any other value changes nothing.
            private void showLevel(int level) {
                if(level == 1) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox4.setChecked(true);
                } else if(level == 2) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox5.setChecked(true);
                } else if(level == 3) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox6.setChecked(true);
                }
            }

            @Override
            public void onError(int error) {
                runOnUiThread(() -> showLevel(error));
            }

            @Override
            public void onDone() {

            }
        });

        session.setPairListener(new IntPairCallback() {
            // left selects the type box: 0 for checkBox2, 1 for checkBox1, 2 for checkBox3. right
            // sets the seek bar only when left is 2.
            private void showPairState(int left,int right) {
                if(left == 0) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox2.setChecked(true);
                    bindingOf(TomatoDeviceSettingActivity.this).rowLayout3.setVisibility(View.GONE);
                }else if(left == 1) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox1.setChecked(true);
                    bindingOf(TomatoDeviceSettingActivity.this).rowLayout3.setVisibility(View.GONE);
                } else if(left == 2) {
                    bindingOf(TomatoDeviceSettingActivity.this).checkBox3.setChecked(true);
                    bindingOf(TomatoDeviceSettingActivity.this).rowLayout3.setVisibility(View.VISIBLE);
                    bindingOf(TomatoDeviceSettingActivity.this).seekBar.setProgress(right);
                }
            }

            @Override
            public void onPair(int left, int right) {
                runOnUiThread(() -> showPairState(left, right));
            }
        });

        // Interval values arrive off the UI thread and are posted to selectInterval.
        session.setValueListener(this::onIntervalSelected);

        session.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
            @Override
            public void onData(byte[] value) { }

            // On failure the subtitle becomes a retry button that runs connect() again with a new
            // session; success hides it and removes the click handler.
            private void onRetryClicked(View v) {
                retryConnect(TomatoDeviceSettingActivity.this);
            }

            @Override
            public void onFailure() {
                bindingOf(TomatoDeviceSettingActivity.this).subtitleText.setVisibility(View.VISIBLE);
                bindingOf(TomatoDeviceSettingActivity.this).subtitleText.setOnClickListener(this::onRetryClicked);
            }

            @Override
            public void onSuccess() {
                bindingOf(TomatoDeviceSettingActivity.this).subtitleText.setVisibility(View.GONE);
                bindingOf(TomatoDeviceSettingActivity.this).subtitleText.setOnClickListener(null);
            }
        });


        // Called only after every queued command and listener is set.
        session.showDialog();
    }

    /**
     * Clears the three interval boxes, then checks the one for 1, 2 or 3. The interval listeners
     * stay attached, so each change also goes through onIntervalChecked.
     */
    private void selectInterval(int i) {
        binding.checkBox7.setChecked(false);
        binding.checkBox8.setChecked(false);
        binding.checkBox9.setChecked(false);
        if(i == 1){
            binding.checkBox7.setChecked(true);
        } else if(i == 2) {
            binding.checkBox8.setChecked(true);
        } else if(i == 3) {
            binding.checkBox9.setChecked(true);
        }
    }

    private void onIntervalSelected(int value) {
        runOnUiThread(() -> selectInterval(value));
    }

    private void onSaveClicked(View v) {
        CommandSession session = new CommandSession(this, 10L);
        // With no edits the screen just closes and no connection is made.
        if(!changed) {
            finish();
            return;
        }

        // The type command goes out only when state bit 0x20000 is set. The seek bar value is
        // masked to one byte, so a progress of 30 is sent as 30, while 260 would be sent as 4.
        if(device.hasStateBit20000()) {
            if(binding.checkBox2.isChecked()) {
                session.enqueue(new byte[]{81, 0});
            } else if (binding.checkBox1.isChecked()){
                session.enqueue(new byte[]{81, 1});
            } else if(binding.checkBox3.isChecked()) {
                session.enqueue(new byte[]{81,2,(byte)(binding.seekBar.getProgress() & 0xff)});
            }
        }

        if(device.isLockedByUser()) {
            session.enqueue(BaseThermoPlusAction.PROTOCOL_PACKET);
        }


        // One level command and one interval command are queued only if a box in that group is
        // checked.
        if(binding.checkBox4.isChecked()) {
            session.enqueue(new byte[]{0x4E, 1});
        } else if(binding.checkBox5.isChecked()) {
            session.enqueue(new byte[]{0x4E, 2});
        } else if(binding.checkBox6.isChecked()) {
            session.enqueue(new byte[]{0x4E, 3});
        }

        if(binding.checkBox7.isChecked()) {
            session.enqueue(new byte[]{0x53, 1});
        } else if(binding.checkBox8.isChecked()) {
            session.enqueue(new byte[]{0x53, 2});
        } else if(binding.checkBox9.isChecked()) {
            session.enqueue(new byte[]{0x53, 3});
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getShortName());

        // Success closes the screen; on failure it stays open with the edits still shown.
        session.connectTo(bluetoothDevice, new CommandSession.SessionListener() {
            @Override
            public void onData(byte[] value) { }

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                finish();
            }
        });

        session.showDialog();
    }

    static void retryConnect(TomatoDeviceSettingActivity activity) {
        activity.connect();
    }

    /**
     * Routes checkbox changes to onTypeClicked. That method detaches these listeners before
     * changing the boxes, so it does not call itself again.
     */
    private void onTypeCheckedChanged(CompoundButton view, boolean checked) {
        onTypeClicked(view);
    }

    /**
     * Stores the switch state on the device and persists it asynchronously; no command is sent to
     * the device here.
     */
    private void onSwitchChanged(CompoundButton view, boolean checked) {
        device.setOnly0x16BeepOn(checked);
        application.updateDeviceAsync(device);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScheduleSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent extraIntent = getIntent();
        // -1 is the missing-extra default and closes the screen.
        long deviceId = extraIntent.getLongExtra("extra_name_device_id", -1L);
        if(deviceId == -1) {
            finish();
            return;
        }

        device = application.getDeviceById(deviceId);
        if(device == null) {
            finish();
            return;
        }

        if(device.hasStateBit80000()) {
            binding.rowLayout2.setVisibility(View.GONE);
        }

        binding.secondaryButton.setOnClickListener(this::onSaveClicked);
        binding.primaryButton.setOnClickListener(this::onBackClicked);

        // The switch is set before its listener is attached, so the initial state does not trigger
        // onSwitchChanged or write to the device.
        binding.masterSwitch.setCheckNotAnimator(device.isLockedByUser());
        binding.masterSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        binding.checkBox4.setOnCheckedChangeListener(this::onLevelChecked);
        binding.checkBox5.setOnCheckedChangeListener(this::onLevelChecked);
        binding.checkBox6.setOnCheckedChangeListener(this::onLevelChecked);

        binding.checkBox7.setOnCheckedChangeListener(this::onIntervalChecked);
        binding.checkBox8.setOnCheckedChangeListener(this::onIntervalChecked);
        binding.checkBox9.setOnCheckedChangeListener(this::onIntervalChecked);

        binding.rowLayout6.setOnClickListener(this::onTypeClicked);
        binding.rowLayout5.setOnClickListener(this::onTypeClicked);
        binding.rowLayout7.setOnClickListener(this::onTypeClicked);

        binding.checkBox2.setOnCheckedChangeListener(this::onTypeCheckedChanged);
        binding.checkBox1.setOnCheckedChangeListener(this::onTypeCheckedChanged);
        binding.checkBox3.setOnCheckedChangeListener(this::onTypeCheckedChanged);

        // The label next to the seek bar shows its progress as a number.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bindingOf(TomatoDeviceSettingActivity.this).labelText9.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Called last, after all listeners are attached, so values read from the device update the
        // UI through them.
        connect();
    }


}
