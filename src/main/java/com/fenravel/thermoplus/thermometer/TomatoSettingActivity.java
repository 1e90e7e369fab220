/*
 * Shows and edits the settings of one device, found through the MAC string passed in the launching
 * intent. onCreate resolves the Device and its DeviceRecord through MyApplication, fills in the
 * cover image, name and MAC, and wires each row either to another screen or to an in-place edit.
 * Name edits go through a bottom popup built in editDeviceName and accepted in onNameConfirmed.
 * Image choices arrive through the ImagePickerActivity callbacks and end in saveDeviceImage. A
 * confirmed delete removes the device and hands its MAC, list position and a deleted flag back to
 * the caller as the result.
 */
package com.fenravel.thermoplus.thermometer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenravel.thermoplus.ImagePickerActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.thermometer.location.LocationActivity;

import app.model.Device;
import app.model.DeviceRecord;
import com.fenravel.thermoplus.databinding.DeviceTomatoSettingBinding;

import java.io.File;

public class TomatoSettingActivity extends ImagePickerActivity {

    private DeviceTomatoSettingBinding binding;
    /**
     * Looked up in onCreate from the MAC extra; if the lookup fails, the activity finishes before
     * any listener is registered.
     */
    private Device device;
    /**
     * Session record for the device, read once in onCreate; it may be null, in which case a name
     * edit updates only the device.
     */
    private DeviceRecord deviceCard;
    /**
     * List position received from the caller (default 0), returned unchanged in the delete result.
     */
    private int position;

    /**
     * Each open* handler passes device.getDeviceId() under the same extra key that
     * TomatoTimerSettingActivity reads as a long, with -1 meaning missing.
     */
    private void openAlarmClock(View view) {
        Intent intent = new Intent(this, AlarmClockActivity.class);
        intent.putExtra("extra_name_device_id", device.getDeviceId());
        startActivity(intent);
    }

    private void openTomatoDeviceSettings(View view) {
        Intent intent = new Intent(this, TomatoDeviceSettingActivity.class);
        intent.putExtra("extra_name_device_id", device.getDeviceId());
        startActivity(intent);
    }

    /**
     * setResult runs before finish so the caller receives the MAC, the deleted flag and the
     * original position together.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int i) {
        MyApplication.getInstance().deleteDevice(device);
        Intent data = new Intent();
        data.putExtra("extra_name_device_mac", device.getDeviceMac());
        data.putExtra("extra_is_device_deleted", true);
        data.putExtra("extra_is_device_position", position);
        setResult(-1, data);
        finish();
    }

    /**
     * Cancelling does nothing beyond the dialog closing itself.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int i) {
    }

    /**
     * Blank or whitespace-only input keeps the popup open. Otherwise the untrimmed text is stored
     * on the device through setName and on its record through setDeviceName.
     */
    private void onNameConfirmed(EditText editText, PopupWindow popupWindow, View view) {
        if (editText.getText().toString().trim().isEmpty()) {
            Toast.makeText(view.getContext(), "can not be empty!", Toast.LENGTH_SHORT)
                    .show();
        } else {
            binding.tvDeviceName.setText(editText.getText().toString());
            device.setName(editText.getText().toString());
            MyApplication.getInstance().updateDeviceAsync(device);
            // Uses the record cached in onCreate rather than a fresh lookup, so an edit changes
            // only that cached instance.
            DeviceRecord deviceCard = this.deviceCard;
            if (deviceCard != null) {
                deviceCard.setDeviceName(
                        editText.getText().toString());
                MyApplication.getInstance().updateSession(deviceCard);
            }
            // Dismissing fires the listener set in editDeviceName, which restores window opacity
            // and hides the keyboard.
            popupWindow.dismiss();
        }
    }

    private static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    /**
     * Registered as the popup's dismiss listener, so confirm, cancel and outside-touch dismissals
     * all undo the 0.5 dimming applied when the popup opened.
     */
    private void hideKeyboard(EditText editText) {
        setWindowAlpha(1.0f);
        ((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onPickImageClicked(View view) {
        openImagePicker();
    }

    /**
     * Loads a fixed drawable resource id into the cover; onCreate uses the same id for the default
     * image.
     */
    private void showDefaultImage() {
        com.bumptech.glide.Glide.with(this)
                .load(2131230993)
                .into(binding.ivCover);
    }

    /**
     * Loads a stored image file into the cover view.
     */
    private void showImage(File file) {
        com.bumptech.glide.Glide.with(this)
                .load(file)
                .into(binding.ivCover);
    }

    private void openLocation(View view) {
        LocationActivity
                .launch(this, device.getLocationId(), device.getDeviceMac());
    }

    private void openSandTimer(View view) {
        Intent intent = new Intent(this, SandTimerActivity.class);
        intent.putExtra("extra_name_device_id", device.getDeviceId());
        startActivity(intent);
    }

    private void openTimeService(View view) {
        TimeServiceActivity.start(this, device);
    }

    private void openTimerSetting(View view) {
        Intent intent = new Intent(this, TomatoTimerSettingActivity.class);
        intent.putExtra("extra_name_device_id", device.getDeviceId());
        startActivity(intent);
    }

    // Shows the chosen image and stores its file name on the device and its record.
    private void saveDeviceImage(String str) {
        // "device_default.png" marks the bundled default rather than a real file; it is stored
        // as-is so onCreate recognises it on the next visit.
        if ("device_default.png".equals(str)) {
            // The Glide loads are posted with runOnUiThread, so this method can be called from
            // whichever thread the picker callback uses.
            runOnUiThread(() -> showDefaultImage());
        } else {
            File file = new File(getFilesDir().getPath(), str);
            runOnUiThread(() -> showImage(file));
        }
        device.setImgName(str);
        MyApplication.getInstance().updateDeviceAsync(device);
        // Unlike onNameConfirmed, this looks the record up again by session id instead of using
        // the cached deviceCard.
        DeviceRecord d = MyApplication.getInstance().getSessionById(device.getSessionId());
        if (d != null) {
            d.setImgName(str);
            MyApplication.getInstance().updateSession(d);
        }
    }

    /**
     * The device is removed only through the positive button, which calls onDeleteConfirmed.
     */
    public void deleteDevice(View view) {
        new AlertDialog.Builder(this)
                .setTitle(2131820957)
                .setPositiveButton(2131820869, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(2131820607, (dialog, which) -> onDeleteCancelled(dialog, which))
                .create()
                .show();
    }

    public void editDeviceName(View view) {
        View inflate = LayoutInflater.from(this).inflate(2131558580, null, false);
        // Created focusable so the EditText inside it can take typed input.
        PopupWindow popupWindow = new PopupWindow(inflate, -1, -2, true);
        EditText editText = inflate.findViewById(R.id.editText);
        editText.setHint(2131820961);
        inflate.findViewById(R.id.btn_confirm).setOnClickListener(clicked -> onNameConfirmed(editText, popupWindow, clicked));
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(clicked -> dismissPopup(popupWindow, clicked));
        popupWindow.setContentView(inflate);
        // Dims the screen behind the popup; hideKeyboard restores full opacity on dismiss.
        setWindowAlpha(0.5f);
        popupWindow.setSoftInputMode(16);
        popupWindow.showAtLocation(binding.getRoot(), 80, 0, 0);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setOnDismissListener(() -> hideKeyboard(editText));
        if (editText.requestFocus()) {
            ((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE))
                    .toggleSoftInput(1000, 2);
        }
        // Prefills the current name with the cursor at its end, for example "Kitchen" gives
        // selection 7.
        if (device.getName() != null && !device.getName().isEmpty()) {
            editText.setText(this.device.getName());
            editText.setSelection(this.device.getName().length());
        }
    }


    /**
     * The picker's extra option resets the cover to the bundled default.
     */
    @Override
    public void onExtraOptionSelected() {
        saveDeviceImage(
                "device_default.png");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DeviceTomatoSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        position = intent.getIntExtra("extra_is_device_position", 0);
        String shortName = intent.getStringExtra("extra_name_device_mac");
        device = MyApplication.getInstance().getDeviceBySerial(shortName);
        // Missing device: toast, finish and return so no listener below is ever set up against a
        // null device.
        if (device == null) {
            Toast.makeText(this, "can not find target device!!!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if ("device_default.png".equals(device.getImgName())) {
            com.bumptech.glide.Glide.with(this)
                    .load(2131230993)
                    .into(binding.ivCover);
        } else {
            File file = new File(getFilesDir().getPath(), device.getImgName());
            com.bumptech.glide.Glide.with(this)
                    .load(file)
                    .into(binding.ivCover);
        }
        // May be null; onNameConfirmed checks for that before touching it.
        deviceCard = MyApplication.getInstance().getSessionById(device.getSessionId());
        // The MAC row shows the raw extra string that was used for the lookup.
        binding.tvMacValue.setText(shortName);
        binding.tvDeviceName.setText(device.getName());
        binding.btDelete.setOnClickListener(this::deleteDevice);
        binding.btBack.setOnClickListener(view -> onBackClicked(view));
        binding.ivCover.setOnClickListener(view -> onPickImageClicked(view));
        binding.rlAlarmClock.setOnClickListener(view -> openAlarmClock(view));
        binding.rlTomatoSandTimer.setOnClickListener(view -> openTimerSetting(view));
        binding.rlSandTimer.setOnClickListener(view -> openSandTimer(view));
        binding.rlTimerService.setOnClickListener(view -> openTimeService(view));
        binding.rlDeviceSetting.setOnClickListener(view -> openTomatoDeviceSettings(view));
        binding.rlDeviceName.setOnClickListener(view -> editDeviceName(view));
        binding.rlLocation.setOnClickListener(view -> openLocation(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so a location changed in LocationActivity shows up on return.
        binding.tvLocation.setText(device.getLocationName());
    }


    @Override
    public void onImageFileReady(File file) {
        // Only the file name is kept; saveDeviceImage and onCreate rebuild the path under
        // getFilesDir().
        saveDeviceImage(file.getName());
    }
}
