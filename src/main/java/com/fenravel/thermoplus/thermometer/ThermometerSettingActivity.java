/*
 * Shows and edits the settings of one stored device. onCreate looks the device up by the MAC
 * passed in the intent, shows its image, name and address, and links each settings row to a
 * launcher for another screen. Rows are shown, hidden or dimmed according to the device's state
 * bits and type code. Renaming and picking an image update the Device and, when there is one, its
 * session record through the application object. Deleting asks for confirmation, removes the
 * device and returns RESULT_OK with the MAC, a deleted flag and the list position. Most handlers
 * read the device field, so onCreate finishes early when no device is found.
 */
package com.fenravel.thermoplus.thermometer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenravel.thermoplus.ImagePickerActivity;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.logger.LoggerRouteActivity;
import com.fenravel.thermoplus.thermometer.location.LocationActivity;
import com.bumptech.glide.Glide;

import app.model.Device;
import app.model.DeviceRecord;
import app.ui.binding.ScrollContentBinding;

import java.io.File;

public class ThermometerSettingActivity extends ImagePickerActivity {
    private ScrollContentBinding binding;

    private Device device;

    /**
     * Session record for the device, fetched once in onCreate by the device's session id. It may
     * be null, and renaming then skips the session update.
     */
    private DeviceRecord group;

    /**
     * Taken from the incoming intent (0 when absent) and returned unchanged in the delete result.
     */
    private int devicePosition;

    /**
     * The alarm, calibration and command-test screens are keyed by MAC, while the alarm clock,
     * extra setting and sand timer screens take the device id.
     */
    private void openAlarmSetting(View view) {
        Intent intent = new Intent(this, AlarmSettingActivity.class);
        intent.putExtra("extra_name_device_mac",device.getDeviceMac());
        startActivity(intent);
    }

    private void openAlarmClock(View view) {
        Intent intent = new Intent(this, AlarmClockActivity.class);
        intent.putExtra("extra_name_device_id",device.getDeviceId());
        startActivity(intent);
    }

    private void openCalibration(View view) {
        Intent intent = new Intent(this, CalibrationSettingActivity.class);
        intent.putExtra("extra_name_device_mac",device.getDeviceMac());
        startActivity(intent);
    }

    private void openExtraSetting(View view) {
        Intent intent = new Intent(this, DeviceExtraSettingActivity.class);
        intent.putExtra("extra_name_device_id",device.getDeviceId());
        startActivity(intent);
    }

    /**
     * Opens TimeServiceActivity only when the 0x80, 0x40 and 0x8 state bits are all set, and
     * FindItActivity otherwise. onCreate repeats the same test to relabel the row, so the two
     * checks must stay the same.
     */
    private void openTimeService(View view) {
        if(device.hasStateBit80() && device.hasStateBit40() && device.hasStateBit8()) {
            TimeServiceActivity.start(this, device);
        } else {
            FindItActivity.start(this, device);
        }
    }

    /**
     * The device is deleted before the result is built, and the MAC is then read from the
     * in-memory object. The caller gets the MAC, the deleted flag and the position it passed in.
     */
    private void onDeleteConfirmed(DialogInterface di,int which) {
        MyApplication.getInstance().deleteDevice(device);
        Intent sendResult = new Intent();
        sendResult.putExtra("extra_name_device_mac",device.getDeviceMac());
        sendResult.putExtra("extra_is_device_deleted",true);

        sendResult.putExtra("extra_is_device_position",devicePosition);
        setResult(RESULT_OK, sendResult);
        finish();
    }

    /**
     * Does nothing; AlertDialog dismisses itself when either button is pressed.
     */
    private static void onDeleteCancelled(DialogInterface di,int which) {

    }

    public void deleteDevice(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_device_confirm)
                .setPositiveButton(R.string.confirm, this::onDeleteConfirmed)
                .setNegativeButton(R.string.cancel, ThermometerSettingActivity::onDeleteCancelled)
                .create().show();
    }

    /**
     * Builds a focusable bottom popup for entering the name. Confirming updates the header, the
     * device and the session record, if any, and then closes the popup. Cancelling just dismisses
     * it.
     */
    public void editDeviceName(View v) {
        View inputView = LayoutInflater.from(this).inflate(R.layout.group_title_layout, null, false);
        PopupWindow window = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        EditText title = inputView.findViewById(R.id.editText);
        title.setHint(R.string.device_name_hint);
        inputView.findViewById(R.id.title_negative_button).setOnClickListener( target -> {
            window.dismiss();
        });

        inputView.findViewById(R.id.title_position_button).setOnClickListener( source -> {
            // The empty check trims the text, but the untrimmed text is saved. For example, "   "
            // is rejected, while " Grill " is stored with its spaces.
            if ( title.getText().toString().trim().isEmpty()) {
                Toast.makeText(source.getContext(), "can not be empty!", Toast.LENGTH_SHORT).show();
            } else {
                binding.textView2.setText(title.getText().toString());
                device.setName(title.getText().toString());
                // The header text changes at once, while the device is persisted through the
                // asynchronous update.
                application.updateDeviceAsync(device);
                if(group != null) {
                    group.setDeviceName(title.getText().toString());
                    application.updateSession(group);
                }


                window.dismiss();
            }
        });
        window.setContentView(inputView);

        // The activity window is dimmed to half opacity while the popup is up. The dismiss
        // listener below sets it back to 1.0.
        setWindowAlpha(0.5f);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);

        window.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, 0);
        // 设置动画
        window.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 设置窗口消失监听，恢复背景透明度
        window.setOnDismissListener(this::restoreWindowAlpha);

        // Pre-fills the current name and puts the cursor at the end; a null or empty name leaves
        // only the hint.
        if(device.getName() != null && !device.getName().isEmpty()) {
            title.setText(device.getName());
            title.setSelection(device.getName().length());
        }

        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
        // The keyboard request is posted 100 ms later rather than made at once, after the popup is
        // shown and the field has asked for focus.
        title.postDelayed(() -> showKeyboard(title), 100);
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onImageClicked(View view) {
        openImagePicker();
    }

    /**
     * The picker's extra option resets the image to the bundled default.
     */
    @Override
    public void onExtraOptionSelected() {
        super.onExtraOptionSelected();
        applyImage("device_default.png");
    }

    private void showDefaultImage() {
        Glide.with(this).load(R.drawable.device_default).into(binding.maskedImageView);
    }

    private void showImage(File file) {
        Glide.with(this).load(file).into(binding.maskedImageView);
    }

    /**
     * "device_default.png" is a reserved name meaning the bundled drawable; any other name is
     * looked up as a file directly under getFilesDir(). Loading goes through runOnUiThread so the
     * method can be called from any thread. The name is then stored on the device and on its
     * session record.
     */
    private void applyImage(String imageName) {
        if("device_default.png".equals(imageName)) {
            runOnUiThread(this::showDefaultImage);
        } else {
            String internalPath = getFilesDir().getPath();
            File imageFile = new File(internalPath,imageName);
            runOnUiThread(() -> showImage(imageFile));
        }

        device.setImgName(imageName);
        application.updateDeviceAsync(device);

        // The session record is fetched again here instead of using the group field, so the record
        // is current even if group was null at creation.
        DeviceRecord record = application.getSessionById(device.getSessionId());
        if(record != null) {
            record.setImgName(imageName);
            application.updateSession(record);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScrollContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent selfIntent = getIntent();
        // Defaults to 0 when the caller gave no position.
        devicePosition = selfIntent.getIntExtra("extra_is_device_position",0);

        String address = selfIntent.getStringExtra("extra_name_device_mac");
        device = application.getDeviceBySerial(address);

        // With no device, the screen shows a toast and closes. Returning here keeps the rest of
        // onCreate from using a null device.
        if(device == null) {
            Toast.makeText(this, "can not find target device!!!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        group = application.getSessionById(device.getSessionId());

        // Uses the same reserved-name rule as applyImage to pick the drawable or a file under
        // getFilesDir().
        if("device_default.png".equals(device.getImgName())) {
            Glide.with(this).load(R.drawable.device_default).into(binding.maskedImageView);
        } else {
            String internalPath = getFilesDir().getPath();
            File imageFile = new File(internalPath,device.getImgName());
            Glide.with(this).load(imageFile).into(binding.maskedImageView);
        }

        binding.textView5.setText(address);
        binding.textView2.setText(device.getName());



        binding.imageView1.setOnClickListener(this::deleteDevice);

        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.maskedImageView.setOnClickListener(this::onImageClicked);

        // With state bit 0x200 set, the logger row is only dimmed and gets no listener; openLogger
        // checks the bit again.
        if(device.hasStateBit200()) {
            binding.relativeLayout9.setAlpha(0.5f);
        } else {
            binding.relativeLayout9.setOnClickListener(this::openLogger);
        }

        binding.relativeLayout7.setOnClickListener(this::openTimeService);
        if(device.hasStateBit80() && device.hasStateBit40() && device.hasStateBit8()) {
            binding.textView3.setText(R.string.item_name_time_service);
            binding.imageView2.setImageResource(R.drawable.icon10);
        }

        binding.relativeLayout4.setOnClickListener(this::openCalibration);
        binding.relativeLayout2.setOnClickListener(this::openAlarmSetting);

        binding.relativeLayout8.setOnClickListener(this::openLocation);

        binding.relativeLayout5.setOnClickListener(this::editDeviceName);

        // The alarm clock row is shown, with its listener, only when state bit 0x80 is set.
        if(device.hasStateBit80()) {
            binding.relativeLayout3.setOnClickListener(this::openAlarmClock);
            binding.relativeLayout3.setVisibility(View.VISIBLE);
        } else {
            binding.relativeLayout3.setVisibility(View.GONE);
        }

        // The extra setting section appears only for these two device type codes.
        if(device.getDeviceType() == 97739 || device.getDeviceType() ==  7371983) {
            binding.relativeLayout6.setOnClickListener(this::openExtraSetting);
            binding.linearLayout1.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout1.setVisibility(View.GONE);
        }
        if(device.hasStateBit10000()) {
            binding.relativeLayout10.setOnClickListener(this::openSandTimer);
            binding.relativeLayout10.setEnabled(true);
            binding.relativeLayout10.setAlpha((float) 1);
        } else {
            binding.relativeLayout10.setVisibility(View.GONE);
        }

        // With the debug flag on, the type code is shown in binary (type 5 shows "101") and the
        // command-test row appears. Otherwise the row reads "paired" when isUnitF() is false and
        // "not paired" when it is true.
        if(MyApplication.getInstance().isDebugHidden()) {
            binding.textView6.setText(Integer.toBinaryString(device.getDeviceType()));
            binding.relativeLayout11.setVisibility(View.VISIBLE);
            binding.relativeLayout11.setOnClickListener(this::openCommandTest);
        } else if(!device.isUnitF()) {
            binding.textView6.setText(R.string.paired);
        } else {
            binding.textView6.setText(R.string.not_paired);
        }

    }

    private void openLogger(View v) {
        if(device.hasStateBit200()) {
            return;
        }
        LoggerRouteActivity.launchRoute(v.getContext(), device.getDeviceMac(), device.getSessionId());
    }

    private void openSandTimer(View v) {
        Intent router = new Intent(this, SandTimerActivity.class);
        router.putExtra("extra_name_device_id",device.getDeviceId());
        startActivity(router);
    }

    private void openCommandTest(View v) {
        Intent router = new Intent(this, DeviceCommandTestActivity.class);
        router.putExtra("extra_name_device_mac",device.getDeviceMac());
        startActivity(router);
    }

    private void openLocation(View v) {
        LocationActivity.launch(this,device.getLocationId(), device.getDeviceMac());
    }

    /**
     * The location name is read again on every resume, so a change to the shared Device shows when
     * this screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.textView4.setText(device.getLocationName());
    }

    /**
     * Only the file name is passed on. applyImage rebuilds the path from getFilesDir(), so the
     * picked file must sit directly in that folder.
     */
    @Override
    public void onImageFileReady(File imageFile) {
        applyImage(imageFile.getName());
    }
}
