/*
 * Lets the user review and change the settings of one stored thermometer over Bluetooth. The
 * screen opens with a device id and loads the stored device. It then connects once to read the
 * current unit and auto-backlight state, which arrive in onOther and are shown once the connection
 * succeeds. Sound-effect changes are saved locally at once. Unit and backlight choices are held in
 * pending fields and sent only when OK is pressed, and only if they differ from the device's
 * values; a successful write closes the screen.
 */
package com.fenravel.thermoplus.thermometer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.fenravel.thermoplus.BaseActivity;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.databinding.ActivityDevice0x16SettingBinding;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.gattcallback.BaseThermoPlusAction;
import com.fenravel.thermoplus.gattcallback.FFF3GattApi;
import com.fenravel.thermoplus.gattcallback.MultipleAction;

public class Device0x16SettingActivity extends BaseActivity {
    /**
     * Passes the device id under the key that onCreate reads; the receiving screen closes itself
     * when the id is missing or unknown.
     */
    public static void start(Context from,long deviceId) {
        Intent intent = new Intent(from, Device0x16SettingActivity.class);
        intent.putExtra("extra_name_device_id",deviceId);
        from.startActivity(intent);
    }
    private Device targetDevice;
    private boolean targetSoundEffect;
    ActivityDevice0x16SettingBinding binding;
    /**
     * Pending backlight choice, compared in okClick against the device's value to decide whether a
     * command is sent.
     */
    private boolean targetAutoBackLight;
    /**
     * Pending unit choice, true for Fahrenheit; toggled by the unit icon and set from the read in
     * onOther.
     */
    private boolean targetUnitF;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDevice0x16SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        long id = getIntent().getLongExtra("extra_name_device_id", -1L);
        // -1 is the default when the extra is absent, so the screen cannot work without a device.
        if (id==-1){
            finish();
            return;
        }
        targetDevice= myApplication.getDeviceById(id);
        if (targetDevice==null){
            finish();
            return;
        }
        // Initial switch states are set before the listeners are attached, so loading them does
        // not run the handlers.
        binding.swSoundEffect.setCheckNotAnimator(targetDevice.isOnly0x16BeepOn());
        binding.swSoundEffect.setOnCheckedChangeListener(this::onSoundEffectChange);
        binding.swAutoBacklight.setCheckNotAnimator(targetDevice.getBackLightEnable());
        binding.swAutoBacklight.setOnCheckedChangeListener(this::autoBacklightChange);
        binding.ivDeviceUnit.setOnClickListener(this::editDeviceUnit);
        binding.btOk.setOnClickListener(this::okClick);
        binding.btBack.setOnClickListener(this::cancelClick);
        connectAndRead();
    }

    private void cancelClick(View view) {
        finish();
    }

    private void onSoundEffectChange(CompoundButton buttonView, boolean isOpen) {
        targetSoundEffect=isOpen;
        // Unlike unit and backlight, the sound setting is stored at once, without waiting for OK
        // or sending a command here.
        targetDevice.setOnly0x16BeepOn(targetSoundEffect);
        myApplication.updateDevice(targetDevice);
    }

    private void connectAndRead() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(targetDevice.getPhysicalDeviceMac());
        MultipleAction action = new MultipleAction(this, 10L);
        // The comparison-time command goes first, and only for devices that support it; the
        // alarm-related commands are added only when alarms are supported.
        if (targetDevice.supportComparisonTime()) {
            action.addCommand(BaseThermoPlusAction.getComparisonTimeCommand());
        }
        action.addCommand(new byte[]{27});
        if (targetDevice.supportAlarm()) {
            action.addCommand(new byte[]{67});
            if (targetDevice.isOnly0x16BeepOn()) {
                action.addCommand(new byte[]{});
            }
        }
        action.setDevice0x16Callback(new FFF3GattApi.Device0x16Callback() {
            @Override
            public void onRead(boolean isunitF, boolean autoBacklight, int displayBrightness, int displayDuration, int lightDuration, int otherSettings, int t1, int t2) {

            }

            @Override
            public void onOther(boolean isunitC, boolean autoBacklight) {
                // The device reports a Celsius flag, so Fahrenheit is its inverse. Both the
                // in-memory device and the pending fields take the read values, so okClick
                // compares against what the device reported.
                targetDevice.setIsUnitF(!isunitC);
                targetUnitF=!isunitC;
                targetDevice.setBackLightEnable(autoBacklight);
                targetAutoBackLight=autoBacklight;
            }

            @Override
            public void onSandTimerRead(int minute) {

            }

            @Override
            public void onSoundEffect(boolean on) {

            }

            @Override
            public void onAlarm(int alarm1low, int alarm1hight, int alarm2low, int alarm2high, int alarm3low, int alarm3high) {

            }

            @Override
            public void onWrite() {

            }
        });
        action.connect(device, new MultipleAction.ActionResultListener() {
            @Override
            public void onSuccess() {
                // The listener is detached while the switch is set from code, then reattached so
                // that later user taps are recorded again.
                binding.swAutoBacklight.setOnCheckedChangeListener(null);
                binding.swAutoBacklight.setCheckNotAnimator(targetAutoBackLight);
                binding.swAutoBacklight.setOnCheckedChangeListener(Device0x16SettingActivity.this::autoBacklightChange);
                if (targetUnitF){
                    binding.ivDeviceUnit.setImageResource(R.drawable.switch_unit_f);
                }else {
                    binding.ivDeviceUnit.setImageResource(R.drawable.switch_unit_c);
                }
            }

            @Override
            public void onErr() {

            }

            @Override
            public void onStep(byte[] step) {

            }
        });
        action.show();
    }

    /**
     * Only records the choice; nothing is sent until OK.
     */
    private void autoBacklightChange(CompoundButton buttonView, boolean isOpen) {
        targetAutoBackLight=isOpen;
    }

    private void okClick(View view) {
        MultipleAction action = new MultipleAction(this, 10L);
        boolean backlightChange = false;
        // A command is queued only for a real change. For example, stored backlight off with
        // pending on queues 0x23 followed by 1.
        if (targetDevice.getBackLightEnable() != targetAutoBackLight) {
            if (targetAutoBackLight){
                action.addCommand(new byte[]{0x23,1});
            }else {
                action.addCommand(new byte[]{0x23,0});
            }
            backlightChange =true;
        }
        boolean unitsChange=false;
        if (targetDevice.getIsUnitF() != targetUnitF) {
            action.addCommand(new byte[]{});
            unitsChange=true;
        }
        // With nothing changed, the screen closes without connecting.
        if (!backlightChange&&!unitsChange){
            finish();
            return;
        }
        if (targetDevice.isOnly0x16BeepOn()){
            action.addCommand(new byte[]{});
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(targetDevice.getPhysicalDeviceMac());
        action.connect(device, new MultipleAction.ActionResultListener() {

            @Override
            public void onSuccess() {
                // The screen closes only on success; onErr does nothing here, so the pending
                // choices remain for another OK press.
                finish();
            }

            @Override
            public void onErr() {

            }

            @Override
            public void onStep(byte[] step) {

            }
        });
        action.show();
    }

    public void editDeviceUnit(View view) {
        // Toggles the pending unit and its icon only; the device is written in okClick.
        targetUnitF=!targetUnitF;
        if (targetUnitF){
            binding.ivDeviceUnit.setImageResource(R.drawable.switch_unit_f);
        }else {
            binding.ivDeviceUnit.setImageResource(R.drawable.switch_unit_c);
        }
    }
}
