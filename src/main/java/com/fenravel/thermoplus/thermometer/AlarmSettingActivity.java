/*
 * Screen for editing a thermometer's alarm thresholds, buzzer switch and LED mode. It reads
 * current values from the device model, lets the user change them through pickers and switches,
 * then builds byte commands on save. A CommandSession sends the commands, and the session's
 * callbacks store the new values locally. If the device's state bits allow no commands, values are
 * stored at once. Pickers and labels share one set of fields, and alternateSelected decides
 * whether they edit the primary or the alternate threshold set. onCreate must finish loading all
 * fields before any save or picker handler runs.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ble.BaseThermoPlusAction;
import app.ble.CommandSession;
import app.ble.IntCallback;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.SensorThresholds;
import app.ui.binding.SwitchOptionBinding;
import app.util.ThermoUtils;
import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.R;
import ui.picker.NegativeRangePickerDialog;
import ui.picker.RangePickerDialog;
import wheel.dialog.NumberPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlarmSettingActivity extends BasePermissionActivity implements CommandSession.SessionListener, CompoundButton.OnCheckedChangeListener {

    private SwitchOptionBinding binding;
    private Device alarmDevice;
    /**
     * Session record that mirrors the primary thresholds. It is updated with the device and may be
     * null.
     */
    private DeviceRecord settingsRecord;
    /**
     * Second session record. It is loaded only when the device has state bit 8000, and it mirrors
     * the alternate thresholds.
     */
    private DeviceRecord linkedRecord;
    /**
     * Bit flags: 2 means the high bound is active and 1 means the low bound is active. 3 is both,
     * 0 is none.
     */
    private int temperatureMode;
    private int humidityMode;
    private float temperatureHigh;
    private float temperatureLow;
    private float humidityHigh;
    private float humidityLow;
    /**
     * True while the second checkbox is selected. Both range setters then write the alternate
     * fields, not the primary ones.
     */
    private boolean alternateSelected;
    /**
     * Alternate threshold set from the device. It stays null when the device lacks state bit 8000
     * or returns none.
     */
    private SensorThresholds alarmConfig;
    private int alternateTemperatureMode;
    private int alternateHumidityMode;
    private float alternateTemperatureHigh;
    private float alternateTemperatureLow;
    private float alternateHumidityHigh;
    private float alternateHumidityLow;
    /**
     * LED mode the user currently has selected. It is used as an index into ledModeNames, so it
     * must stay within 0..2.
     */
    private int ledModeIndex = 0;
    /**
     * LED mode the device last reported. onSaveClick sends command 87 only when the selection
     * differs from it.
     */
    private int pendingLedMode = 0;
    /**
     * Buzzer status: 1 when the switch is on, 0 when off. It is sent as command 15 and stored via
     * setBuzzerStatus.
     */
    private int ledMode;
    private NegativeRangePickerDialog temperaturePicker;
    private RangePickerDialog humidityPicker;
    /**
     * Byte-array commands for one save. This same list is handed to CommandSession.open.
     */
    private final List pendingCommands = new ArrayList();
    /**
     * Labels for the three LED modes. Their order matches the values the device reports and
     * accepts.
     */
    private final String[] ledModeNames = new String[]{"关闭LED指示", "常亮模式", "呼吸灯模式"};

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Shown when onCreate cannot resolve the device. Both the OK button and dismissal close the
     * activity, because no field is usable without a device.
     */
    private void showDeviceNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("err param");
        builder.setMessage("Can not find device!");
        builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> onNotFoundDialogOk(dialog, which));
        builder.setOnDismissListener((dialog) -> onNotFoundDialogDismissed(dialog));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showHumidityPicker(View view) {
        humidityPicker.show();
    }

    private void onNotFoundDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onNotFoundDialogDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Switch handler. It only records the choice; nothing is sent until save.
     */
    private void onAlarmSwitchChanged( CompoundButton button, boolean isChecked) {
        if (isChecked) {
            ledMode = 1;
        } else {
            ledMode = 0;
        }
    }

    private void onSaveClick(View view) {
        // The session sends from this list; a failed save must not leave its commands for the next.
        pendingCommands.clear();
        // A threshold command is built only when the device supports it (bit 4) and a value
        // differs from the stored one. A null alarmConfig on an alternate-capable device counts as
        // a difference.
        if (alarmDevice.hasStateBit4() && (alarmDevice.getTempType() != temperatureMode || alarmDevice.getHumidityType() != humidityMode || alarmDevice.getPresetHighest() != temperatureHigh || alarmDevice.getPresetLowest() != temperatureLow || alarmDevice.getPresetHighestHumidity() != humidityHigh || alarmDevice.getPresetLowestHumidity() != humidityLow
                || (alarmDevice.hasStateBit8000() && (alarmConfig == null || alarmConfig.getTempType() != alternateTemperatureMode || alarmConfig.getHumidityType() != alternateHumidityMode
                || alarmConfig.getPresetHighest() != alternateTemperatureHigh || alarmConfig.getPresetLowest() != alternateTemperatureLow
                || alarmConfig.getPresetHighestHumidity() != alternateHumidityHigh || alarmConfig.getPresetLowestHumidity() != alternateHumidityLow)))) {
            // Command 5: thresholds in 1/16 units, little-endian; -1 marks an unset bound
            // With an alternate, its set follows in bytes 9-16 in the same layout.
            byte[] thresholdCommand = new byte[alarmDevice.hasStateBit8000() ? 17 : 9];
            // Opcode in byte 0, then four 2-byte bounds: temperature high, temperature low,
            // humidity high, humidity low.
            thresholdCommand[0] = 5;
            if ((temperatureMode & 2) == 2) {
                // Example: 25.5 * 16 = 408 = 0x198, giving 0x98 then 0x01. For -10, -160 gives
                // 0x60 then 0xFF, since >> keeps the sign.
                thresholdCommand[1] = (byte) (Math.round(temperatureHigh * 16) & 0xff);
                thresholdCommand[2] = (byte) (Math.round(temperatureHigh * 16) >> 8);
            } else {
                // 0xFF 0xFF reads back as a 16-bit -1, so an inactive bound sends this pair
                // instead of the stale field value.
                thresholdCommand[1] = -1;
                thresholdCommand[2] = -1;
            }

            if ((temperatureMode & 1) == 1) {
                thresholdCommand[3] = (byte) (Math.round(temperatureLow * 16) & 0xff);
                thresholdCommand[4] = (byte) (Math.round(temperatureLow * 16) >> 8);
            } else {
                thresholdCommand[3] = -1;
                thresholdCommand[4] = -1;
            }

            if ((humidityMode & 2) == 2) {
                thresholdCommand[5] = (byte) (Math.round(humidityHigh * 16) & 0xff);
                thresholdCommand[6] = (byte) (Math.round(humidityHigh * 16) >> 8);
            } else {
                thresholdCommand[5] = -1;
                thresholdCommand[6] = -1;
            }

            if ((humidityMode & 1) == 1) {
                thresholdCommand[7] = (byte) (Math.round(humidityLow * 16) & 0xff);
                thresholdCommand[8] = (byte) (Math.round(humidityLow * 16) >> 8);
            } else {
                thresholdCommand[7] = -1;
                thresholdCommand[8] = -1;
            }

            // Only the 17-byte form has room for the alternate set, in bytes 9 to 16.
            if (thresholdCommand.length == 17) {
                putBound(thresholdCommand, 9, (alternateTemperatureMode & 2) == 2, alternateTemperatureHigh);
                putBound(thresholdCommand, 11, (alternateTemperatureMode & 1) == 1, alternateTemperatureLow);
                putBound(thresholdCommand, 13, (alternateHumidityMode & 2) == 2, alternateHumidityHigh);
                putBound(thresholdCommand, 15, (alternateHumidityMode & 1) == 1, alternateHumidityLow);
            }

            // Devices without bit 4 skip this branch and keep thresholds only locally.
            pendingCommands.add(thresholdCommand);
        } else if (!alarmDevice.hasStateBit4()) {
            // Thresholds cannot be sent here, so they are saved to the device model and records at
            // once.
            persistSettings();
        }
        // Bit 20 marks buzzer support. Command 15 carries the new ledMode only when it differs
        // from the stored buzzer status.
        if (alarmDevice.hasStateBit20()) {
            int currentDisplayMode = alarmDevice.getBuzzerStatus();
            int newLedMode = ledMode;
            if (currentDisplayMode != newLedMode) {
                pendingCommands.add(new byte[]{15, (byte) newLedMode});
            }
        }
        if (alarmDevice.hasStateBit40000()) {
            // These locals shadow the fields. The command sends the user's selection
            // (ledModeIndex), not the device's last report.
            int pendingLedMode = this.pendingLedMode;
            int ledModeIndex = this.ledModeIndex;
            if (pendingLedMode != ledModeIndex) {
                pendingCommands.add(new byte[]{87, (byte) (ledModeIndex & 0xff)});
            }
        }
        // At least one command means a Bluetooth round trip. Results then arrive through onData,
        // onSuccess and onFailure rather than being stored here.
        if (!pendingCommands.isEmpty()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The short name is used as the Bluetooth hardware address for the remote device
            // lookup.
            BluetoothDevice remoteDevice = adapter.getRemoteDevice(alarmDevice.getShortName());
            // With bit 2000, a time packet from BaseThermoPlusAction goes last, after all setting
            // commands.
            if (alarmDevice.hasStateBit2000()) {
                pendingCommands.add(BaseThermoPlusAction.buildTimePacket());
            }
            // This activity is the listener, so onData stores each acknowledged setting and
            // onSuccess closes the screen.
            CommandSession task = CommandSession.open(remoteDevice, this, 0xfL, pendingCommands);
            // open may return null. The inherited bluetoothGatt field is set only when a session
            // started.
            if (task != null) {
                bluetoothGatt = task.getGatt();
            }
        } else {
            // Nothing to send: local values are saved and the screen closes without contacting the
            // device.
            persistSettings();
            finish();
        }
    }

    /**
     * Writes one 2-byte bound at offset, using the same 1/16-unit little-endian layout as the
     * primary bounds, or 0xFF 0xFF when the bound is inactive.
     */
    private static void putBound(byte[] command, int offset, boolean active, float value) {
        command[offset] = active ? (byte) (Math.round(value * 16) & 0xff) : -1;
        command[offset + 1] = active ? (byte) (Math.round(value * 16) >> 8) : -1;
    }

    /**
     * Builds a wheel dialog over ledModeNames each time, starting at the current selection.
     */
    private void onLedModeClick(View view) {
        NumberPickerDialog alarm = new NumberPickerDialog(this, R.layout.number_picker_two) {
            @Override
            public int getPickerId() {
                return R.id.number_picker_two;
            }

            @Override
            public int getConfirmButtonId() {
                return R.id.btn_ok;
            }

            @Override
            public int getCancelButtonId() {
                return R.id.btn_cancel;
            }

            @Override
            public String[] getDisplayedValues() {
                return ledModeNames;
            }

            @Override
            public int getInitialValue() {
                return ledModeIndex;
            }

            @Override
            public void onConfirm() {
                dismiss();
            }

            @Override
            public void onSelected(int oldval, int newval) {
                ledModeIndex = newval;
                binding.footerText.setText(ledModeNames[ledModeIndex]);
            }
        };
        alarm.show();
    }

    private void showTemperaturePicker(View view) {
        temperaturePicker.show();
    }

    /**
     * Writes the current values to the device model and primary record, then to the alternate set.
     * Each target is skipped when null.
     */
    private void persistSettings() {
        if (alarmDevice != null) {
            alarmDevice.setTempType(temperatureMode);
            alarmDevice.setHumidityType(humidityMode);
            alarmDevice.setPresetHighest(temperatureHigh);
            alarmDevice.setPresetLowest(temperatureLow);
            alarmDevice.setPresetHighestHumidity(humidityHigh);
            alarmDevice.setPresetLowestHumidity(humidityLow);
            alarmDevice.setBuzzerStatus(ledMode);
            // ledMode is stored as the buzzer status alongside the thresholds.
            application.updateDeviceAsync(alarmDevice);
        }

        if (settingsRecord != null) {
            settingsRecord.setTempType(temperatureMode);
            settingsRecord.setHumidityType(humidityMode);
            settingsRecord.setPresetHighest(temperatureHigh);
            settingsRecord.setPresetLowest(temperatureLow);
            settingsRecord.setPresetHighestHumidity(humidityHigh);
            settingsRecord.setPresetLowestHumidity(humidityLow);
            application.updateSession(settingsRecord);
        }

        // persistAlternateSettings reads alarmDevice, so it runs only when the device is present.
        if (alarmDevice != null) {
            persistAlternateSettings();
        }
    }

    private void persistAlternateSettings() {
        // Copies the alternate fields into alarmConfig and hands it to the application. It needs
        // both alternate support and a loaded config.
        if (alarmDevice.hasStateBit8000() && alarmConfig != null) {
            alarmConfig.setTempType(alternateTemperatureMode);
            alarmConfig.setHumidityType(alternateHumidityMode);
            alarmConfig.setPresetHighest(alternateTemperatureHigh);
            alarmConfig.setPresetLowest(alternateTemperatureLow);
            alarmConfig.setPresetHighestHumidity(alternateHumidityHigh);
            alarmConfig.setPresetLowestHumidity(alternateHumidityLow);
            application.deleteSensor(alarmConfig);
        }
        // The linked record is filled even when alarmConfig is null, as long as onCreate found it.
        if (linkedRecord != null) {
            linkedRecord.setTempType(alternateTemperatureMode);
            linkedRecord.setHumidityType(alternateHumidityMode);
            linkedRecord.setPresetHighest(alternateTemperatureHigh);
            linkedRecord.setPresetLowest(alternateTemperatureLow);
            linkedRecord.setPresetHighestHumidity(alternateHumidityHigh);
            linkedRecord.setPresetLowestHumidity(alternateHumidityLow);
            application.updateSession(linkedRecord);
        }
    }

    // -1 marks an unset humidity bound
    private void setHumidityRange( int low, int high) {
        // The sentinel -1 is also stored into the float fields, but the mode bits set below keep
        // it out of any command.
        if (alternateSelected) {
            alternateHumidityLow = low;
            alternateHumidityHigh = high;
        } else {
            humidityLow = (float) low;
            humidityHigh = (float) high;
        }

        // The mode comes from which ends are set. For example, low=-1 and high=60 gives mode 2
        // (high only) and the label "N/A ~ 60%".
        if (low == -1 && high == -1) {
            binding.summaryText.setText(R.string.alarm_disabled);
            if (alternateSelected) {
                alternateHumidityMode = 0;
            } else {
                humidityMode = 0;
            }
        } else if (low == -1) {
            binding.summaryText.setText(String.format(Locale.US, "N/A ~ %d%%", high));
            if (alternateSelected) {
                alternateHumidityMode = 2;
            } else {
                humidityMode = 2;
            }
        } else if (high == -1) {
            binding.summaryText.setText(String.format(Locale.US, "%d%% ~ N/A", low));
            if (alternateSelected) {
                alternateHumidityMode = 1;
            } else {
                humidityMode = 1;
            }
        } else {
            binding.summaryText.setText(String.format(Locale.US, "%d%% ~ %d%%", low, high));
            if (alternateSelected) {
                alternateHumidityMode = 3;
            } else {
                humidityMode = 3;
            }
        }
    }

    /**
     * Rebuilds both labels from the fields of the selected set, turning mode bits back into the
     * sentinels the setters expect.
     */
    private void refreshRangeLabels() {
        if (alternateSelected) {
            if ((alternateTemperatureMode & 2) == 2 && (alternateTemperatureMode & 1) == 1) {
                setTemperatureRange(Math.round(alternateTemperatureLow), Math.round(alternateTemperatureHigh));
            } else if ((alternateTemperatureMode & 2) == 2) {
                // -21 stands for an unset temperature low bound, matching the check in
                // setTemperatureRange.
                setTemperatureRange(-21, Math.round(alternateTemperatureHigh));
            } else if ((alternateTemperatureMode & 1) == 1) {
                setTemperatureRange(Math.round(alternateTemperatureLow), -21);
            } else {
                setTemperatureRange(-21, -21);
            }

            if ((alternateHumidityMode & 2) == 2 && (alternateHumidityMode & 1) == 1) {
                setHumidityRange(Math.round(alternateHumidityLow), Math.round(alternateHumidityHigh));
            } else if ((alternateHumidityMode & 2) == 2) {
                setHumidityRange(-1, Math.round(alternateHumidityHigh));
            } else if ((alternateHumidityMode & 1) == 1) {
                setHumidityRange(Math.round(alternateHumidityLow), -1);
            } else {
                setHumidityRange(-1, -1);
            }
        } else {
            // The setters write the rounded values back, so a stored 25.5 becomes 26 after this
            // runs.
            if ((temperatureMode & 2) == 2 && (temperatureMode & 1) == 1) {
                setTemperatureRange(Math.round(temperatureLow), Math.round(temperatureHigh));
            } else if ((temperatureMode & 2) == 2) {
                setTemperatureRange(-21, Math.round(temperatureHigh));
            } else if ((temperatureMode & 1) == 1) {
                setTemperatureRange(Math.round(temperatureLow), -21);
            } else {
                setTemperatureRange(-21, -21);
            }

            if ((humidityMode & 2) == 2 && (humidityMode & 1) == 1) {
                setHumidityRange(Math.round(humidityLow), Math.round(humidityHigh));
            } else if ((humidityMode & 2) == 2) {
                setHumidityRange(-1, Math.round(humidityHigh));
            } else if ((humidityMode & 1) == 1) {
                setHumidityRange(Math.round(humidityLow), -1);
            } else {
                setHumidityRange(-1, -1);
            }
        }
    }

    // -21 marks an unset temperature bound
    private void setTemperatureRange( int low, int high) {
        // Same pattern as setHumidityRange, with -21 as the unset marker and statusText as the
        // label.
        if (alternateSelected) {
            alternateTemperatureLow = low;
            alternateTemperatureHigh = high;
        } else {
            temperatureLow = (float) low;
            temperatureHigh = (float) high;
        }

        // Example: low=18, high=-21 gives mode 1 (low only) and the label "<18 formatted> ~ N/A".
        if (low == -21 && high == -21) {
            binding.statusText.setText(R.string.alarm_disabled);
            if (alternateSelected) {
                alternateTemperatureMode = 0;
            } else {
                temperatureMode = 0;
            }
        } else if (low == -21) {
            // ThermoUtils formats each bound with its unit. The rest of the label is built with a
            // fixed US locale.
            binding.statusText.setText(String.format(Locale.US, "N/A ~ %s", ThermoUtils.formatTemperatureWithUnit(high)));
            if (alternateSelected) {
                alternateTemperatureMode = 2;
            } else {
                temperatureMode = 2;
            }
        } else if (high == -21) {
            binding.statusText.setText(String.format(Locale.US, "%s ~ N/A", ThermoUtils.formatTemperatureWithUnit(low)));
            if (alternateSelected) {
                alternateTemperatureMode = 1;
            } else {
                temperatureMode = 1;
            }
        } else {
            binding.statusText.setText(String.format(Locale.US, "%s ~ %s", ThermoUtils.formatTemperatureWithUnit(low), ThermoUtils.formatTemperatureWithUnit(high)));
            if (alternateSelected) {
                alternateTemperatureMode = 3;
            } else {
                temperatureMode = 3;
            }
        }
    }

    /**
     * Leaves the screen open so the user can retry. The list is cleared on the next save.
     */
    @Override
    public void onFailure() {
        Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        finish();
    }

    @Override
    public void onCheckedChanged( CompoundButton button, boolean target) {
        // Other buttons reaching this listener are ignored. Only the two checkboxes form the
        // primary/alternate pair.
        if (button == binding.secondCheckBox || button == binding.firstCheckBox) {
            // Listeners are detached so the setChecked calls below do not re-enter this method.
            // This makes the pair act like radio buttons.
            binding.firstCheckBox.setOnCheckedChangeListener(null);
            binding.secondCheckBox.setOnCheckedChangeListener(null);
            if (button == binding.firstCheckBox) {
                binding.firstCheckBox.setChecked(true);
                binding.secondCheckBox.setChecked(false);
                binding.firstCheckBox.setTextColor(ContextCompat.getColor(this, R.color.split_color));
                binding.secondCheckBox.setTextColor(ContextCompat.getColor(this, R.color.divider));
                alternateSelected = false;
            } else if (button == binding.secondCheckBox) {
                binding.firstCheckBox.setChecked(false);
                binding.secondCheckBox.setChecked(true);
                binding.firstCheckBox.setTextColor(ContextCompat.getColor(this, R.color.divider));
                binding.secondCheckBox.setTextColor(ContextCompat.getColor(this, R.color.split_color));
                alternateSelected = true;
            }
            // Labels are redrawn from the newly selected set.
            refreshRangeLabels();
            // Reattached only after the state is consistent.
            binding.firstCheckBox.setOnCheckedChangeListener(this);
            binding.secondCheckBox.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        // The view is inflated before the device check, so the not-found dialog has a window to
        // attach to.
        binding = SwitchOptionBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());
        // The extra holds the key passed to getDeviceBySerial. A null result stops all other
        // setup.
        String shortName = this.getIntent().getStringExtra("extra_name_device_mac");
        this.alarmDevice = application.getDeviceBySerial(shortName);
        if (this.alarmDevice == null) {
            this.showDeviceNotFoundDialog();
        } else {
            // Records are resolved by session id. Either one may be null and is then skipped when
            // saving.
            this.settingsRecord = application.getSessionById(this.alarmDevice.getSessionId());
            if (this.alarmDevice.hasStateBit8000()) {
                this.linkedRecord = application.getSessionById(this.alarmDevice.getExtraSessionId());
            }
            this.binding.secondButton.setOnClickListener(v -> this.onSaveClick(v));
            this.binding.firstButton.setOnClickListener(v -> this.onCancelClick(v));
            // All editable fields start from the stored device values, so onSaveClick sends only
            // what the user changed.
            this.ledMode = this.alarmDevice.getBuzzerStatus();
            this.temperatureMode = this.alarmDevice.getTempType();
            this.humidityMode = this.alarmDevice.getHumidityType();
            this.temperatureHigh = this.alarmDevice.getPresetHighest();
            this.temperatureLow = this.alarmDevice.getPresetLowest();
            this.humidityHigh = this.alarmDevice.getPresetHighestHumidity();
            this.humidityLow = this.alarmDevice.getPresetLowestHumidity();
            // Alternate fields are loaded only when the device has bit 8000 and supplies a config.
            // Otherwise they stay zero.
            if (this.alarmDevice.hasStateBit8000()) {
                this.alarmConfig = this.alarmDevice.getSensorThresholds();
                if (this.alarmConfig != null) {
                    this.alternateTemperatureMode = this.alarmConfig.getTempType();
                    this.alternateHumidityMode = this.alarmConfig.getHumidityType();
                    this.alternateTemperatureHigh = this.alarmConfig.getPresetHighest();
                    this.alternateTemperatureLow = this.alarmConfig.getPresetLowest();
                    this.alternateHumidityHigh = this.alarmConfig.getPresetHighestHumidity();
                    this.alternateHumidityLow = this.alarmConfig.getPresetLowestHumidity();
                }
            }
            binding.fifthRow.setOnClickListener(view -> showTemperaturePicker(view));
            binding.fourthRow.setOnClickListener(view -> showHumidityPicker(view));
            // Bit 40000 marks LED mode support. The current mode is read from the device right
            // away, so the baseline matches the device and not a stored value.
            if (this.alarmDevice.hasStateBit40000()) {
                    this.binding.thirdRow.setVisibility(View.VISIBLE);
                    this.binding.thirdRow.setOnClickListener(view->this.onLedModeClick(view));
                    // Command 88 queries the current LED mode
                    CommandSession ledTask = new CommandSession(this, 10L);
                    // Command 88 queries the current LED mode.
                    ledTask.enqueue(new byte[]{88});
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice remoteDevice = adapter.getRemoteDevice(alarmDevice.getShortName());
                    ledTask.setStatusListener(new IntCallback() {
                        @Override
                        public void onValue(int value) {
                            // Clamps the reply into 0..2 so it can index ledModeNames. For
                            // example, 5 becomes 2 and -3 becomes 0. The baseline is set to the
                            // same value so an unchanged selection sends nothing.
                            AlarmSettingActivity.this.ledModeIndex = Math.max(0, Math.min(value, 2));
                            AlarmSettingActivity.this.pendingLedMode = AlarmSettingActivity.this.ledModeIndex;
                            // The view update is posted to the UI thread.
                            runOnUiThread(() -> this.updateLedModeLabel());
                        }

                        private void updateLedModeLabel() {
                            binding.footerText.setText(ledModeNames[ledModeIndex]);
                        }
                    });
                    // Session results of this query are ignored. Only the status callback above is
                    // used.
                    CommandSession.SessionListener noopListener = new CommandSession.SessionListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onData(byte[] data) {

                        }
                    };
                    // showDialog follows the connect request for this query session.
                    ledTask.connectTo(remoteDevice, noopListener);
                    ledTask.showDialog();

            } else {
                this.binding.thirdRow.setVisibility(View.GONE);
            }
            if (this.alarmDevice.hasStateBit20()) {
                this.binding.secondRow.setVisibility(View.VISIBLE);
                // The switch starts from the stored buzzer status: on only when it equals 1.
                this.binding.toggleSwitch.setChecked(this.ledMode == 1);
                this.binding.toggleSwitch.setOnCheckedChangeListener((button, isChecked) -> this.onAlarmSwitchChanged(button, isChecked));
            } else {
                this.binding.secondRow.setVisibility(View.GONE);
                this.binding.divider.setVisibility(View.GONE);
                // Without buzzer support the row and divider are hidden and a reserve label is
                // shown instead.
                this.binding.valueText.setText(R.string.reserve);
            }
            // Runs while alternateSelected is still false, so the primary set is shown first.
            this.refreshRangeLabels();
            // Pickers are created after the fields load. Their confirm results pass through the
            // range setters, which also update mode bits and labels.
            this.humidityPicker = new RangePickerDialog(this) {
                @Override
                public void onConfirm(int top, int bottom)
                {
                    setHumidityRange(top, bottom);
                }
            };
            this.temperaturePicker = new NegativeRangePickerDialog(this) {
                @Override
                public void onConfirm( int top, int bottom) {
                    setTemperatureRange(top, bottom);
                }
            };
            // The primary/alternate checkbox pair is shown and wired only for devices with bit
            // 8000.
            if (this.alarmDevice.hasStateBit8000()) {
                this.binding.optionLayout.setVisibility(View.VISIBLE);
                this.binding.firstCheckBox.setOnCheckedChangeListener(this);
                this.binding.secondCheckBox.setOnCheckedChangeListener(this);
            } else {
                this.binding.optionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onData( byte[] data) {
        // The first byte of each reply names the acknowledged command. Other codes, such as the
        // LED and time commands, store nothing here.
        switch (data[0]) {
            case 5:
            // Both 5 and 21 store the primary threshold set, then the alternate one.
            case 21:
                // The edited values are stored only after the device acknowledges them. A failed
                // session leaves the stored values unchanged.
                alarmDevice.setTempType(temperatureMode);
                alarmDevice.setHumidityType(humidityMode);
                alarmDevice.setPresetHighest(temperatureHigh);
                alarmDevice.setPresetLowest(temperatureLow);
                alarmDevice.setPresetHighestHumidity(humidityHigh);
                alarmDevice.setPresetLowestHumidity(humidityLow);
                if (settingsRecord != null) {
                    settingsRecord.setTempType(temperatureMode);
                    settingsRecord.setHumidityType(humidityMode);
                    settingsRecord.setPresetHighest(temperatureHigh);
                    settingsRecord.setPresetLowest(temperatureLow);
                    settingsRecord.setPresetHighestHumidity(humidityHigh);
                    settingsRecord.setPresetLowestHumidity(humidityLow);
                    application.updateSession(settingsRecord);
                }
                application.updateDeviceAsync(alarmDevice);
                // The alternate set is stored with the same reply, since command 5 carries both
                // sets.
                persistAlternateSettings();
                break;
            case 15:
                // The buzzer acknowledgement stores only ledMode and leaves the thresholds alone.
                alarmDevice.setBuzzerStatus(ledMode);
                application.updateDeviceAsync(alarmDevice);
                break;
        }
    }




}
