/*
 * Base activity that other screens extend to request camera, location, Bluetooth and media
 * permissions, and to hear once when the Bluetooth adapter turns on or off. Each request method
 * stores its callback in a field. It then reports a grant that is already held, shows a rationale
 * dialog, or asks the system. The system's answer comes back through onRequestPermissionsResult,
 * matched by request codes 930 to 933, or, for media on Android 14 and later, through the launcher
 * registered in onCreate. The rationale dialogs share permissionResult: a button sets it and the
 * dismiss listener passes it to the callback.
 */
package com.fenravel.thermoplus;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Map;

public abstract class BasePermissionActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the application singleton and set back to null in onDestroy, so
     * subclasses can use it only between those two calls.
     */
    protected MyApplication application;

    /**
     * Receives the result of one permission request. onPermissionResult gets the value of
     * permissionResult when a rationale dialog closes, or 684 when the system reports a denial.
     * onPermissionGranted runs when every permission asked for is granted or was already held.
     */
    public interface PermissionCallback {
        void onPermissionResult(int ret);
        void onPermissionGranted();
    }

    /**
     * Told of the next full switch of the adapter to on or off. The receiver clears it after the
     * first such call, so it must be set again to hear later changes.
     */
    public interface BluetoothStateListener {
        void onBluetoothOn();
        void onBluetoothOff();
    }

    /**
     * Each callback field holds the callback from the latest call to its request method, so a
     * system result that arrives later can reach it. A new request replaces any callback still
     * waiting.
     */
    private PermissionCallback locationCallback;
    private PermissionCallback bluetoothCallback;
    private PermissionCallback mediaCallback;
    private PermissionCallback cameraCallback;
    private BluetoothStateListener bluetoothStateListener;
    /**
     * Left for subclasses to open; onDestroy closes it if it is not null.
     */
    protected BluetoothGatt bluetoothGatt;
    /**
     * getClass runs on the instance, so this is the simple name of the concrete subclass, not of
     * this base class.
     */
    public String className = getClass().getSimpleName();
    /**
     * Path of the photo folder under the public Pictures directory, filled by
     * createPhotoDirectory.
     */
    protected String photoDir;

    /**
     * Replaced in onCreate by the package name plus ".provider", so this default only holds before
     * that.
     */
    protected String authority = "com.fenravel.thermoplus.provider";
    protected String filesDirPath;

    // 对话框结果：682 确认，683 取消；684 表示权限被拒绝
    int permissionResult = 682;
    /**
     * Built once by showSettingsDialog and then reused, so repeated calls never stack several
     * copies on screen.
     */
    private AlertDialog rationaleDialog;
    /**
     * Kept in a field because the dialog and its button lambdas outlive the call that first built
     * them.
     */
    private Runnable settingsCallback;
    /**
     * Registered in onCreate only on Android 7.0 and later. launchMediaPermissionRequest uses it
     * only on Android 14 and later, where it has been set.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * The negative button only records the cancel. The dismiss listener, which fires as the dialog
     * closes, then passes 683 to the callback.
     */
    private void onBluetoothRationaleCancel(DialogInterface dialog, int i){
        permissionResult = 683;
    }

    /**
     * Runs after either button, since AlertDialog closes itself on a click. After the positive
     * button the callback gets 682 at once, before the system's own answer arrives through
     * onRequestPermissionsResult with code 931.
     */
    private void onBluetoothRationaleDismiss(BasePermissionActivity.PermissionCallback callback, DialogInterface dialog){
        if(callback != null) {
            callback.onPermissionResult(permissionResult);
        }
    }

    /**
     * Sets 682 before the dialog closes so the dismiss listener reports it. It then asks for the
     * camera with code 933, the case onRequestPermissionsResult handles for cameraCallback.
     */
    private void onCameraRationaleConfirm(DialogInterface dialog, int i){
        permissionResult = 682;

        ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.CAMERA}, 933);
    }

    private void onCameraRationaleCancel(DialogInterface dialog, int i){
        permissionResult = 683;
    }

    /**
     * Unlike the other dismiss handlers, this reads the cameraCallback field, which holds the
     * callback from the latest requestCameraPermission call.
     */
    private void onCameraRationaleDismiss(DialogInterface dialog){
        if(cameraCallback != null) {
            cameraCallback.onPermissionResult(permissionResult);
        }
    }

    /**
     * Asks for coarse and fine location together with code 930. onRequestPermissionsResult reports
     * a denial if either one is refused.
     */
    private void onLocationRationaleConfirm(DialogInterface dialog, int i){
        permissionResult = 682;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 930);
    }

    private void onLocationRationaleCancel(DialogInterface dialog, int i){
        permissionResult = 683;
    }

    private void onLocationRationaleDismiss(BasePermissionActivity.PermissionCallback callback, DialogInterface dialog){
        if(callback != null) {
            callback.onPermissionResult(permissionResult);
        }
    }

    /**
     * The settings screen starts in a new task. The callback runs right after startActivity
     * returns, not when the user comes back from settings.
     */
    private void openAppSettings(Runnable callback, DialogInterface dialog, int i){
        // 跳转到应用详情页
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

        if(callback != null){
            callback.run();
        }
    }

    /**
     * Static because it only runs the callback. Cancel and confirm both run the same Runnable, so
     * the caller cannot tell them apart through it.
     */
    private static void onSettingsCancel(Runnable callback, DialogInterface dialog, int i){
        if(callback != null){
            callback.run();
        }
    }

    private void createPhotoDirectory(){
        photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + getString(R.string.photo_dir);

        File file = new File(photoDir);
        if(!file.exists()) {
            // mkdir creates only the last level, so it succeeds only when the Pictures directory
            // already exists. photoDir is set whether or not the folder was made.
            file.mkdir();
        }

        filesDirPath = getFilesDir().getPath();
    }

    /**
     * Entries for other keys, such as READ_MEDIA_IMAGES from the same launch, fall through. On
     * Android 14 and later the outcome therefore follows the partial-access permission alone.
     */
    private void onMediaPermissionChanged(String k, Boolean v){
        if(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.equals(k) && mediaCallback != null){
            if(v) {
                mediaCallback.onPermissionGranted();
            } else {
                mediaCallback.onPermissionResult(684);
            }
        }
    }

    /**
     * Only the launcher path used on Android 14 and later lands here, not in
     * onRequestPermissionsResult. mediaCallback is reached only when
     * READ_MEDIA_VISUAL_USER_SELECTED is in the result: its grant calls onPermissionGranted and
     * its denial sends 684.
     */
    private void onPermissionsMap(Map<String, Boolean> map) {
        map.forEach((k, v)-> {
            // 处理权限结果
            onMediaPermissionChanged(k, v);
        });
    }

    /**
     * Reports 682 or 683 as the dialog closes. After the confirm button, this happens when that
     * button has already started a request whose answer comes back separately.
     */
    private void onMediaRationaleDismiss(PermissionCallback callback, DialogInterface dialogInterface){
        if(callback != null){
            callback.onPermissionResult(permissionResult);
        }
    }

    private void onMediaRationaleConfirm(DialogInterface dialog, int i){
        permissionResult = 682;

        launchMediaPermissionRequest();
    }

    private void onMediaRationaleCancel(DialogInterface dialog, int i){
        permissionResult = 683;
    }

    /**
     * Chooses the permissions by platform level. Android 14 and later go through the launcher, so
     * the result reaches onPermissionsMap. Android 13 asks for images with code 932, and older
     * levels ask for read and write storage with code 932. If the launcher is null, the Android 14
     * branch asks for nothing and no callback runs.
     */
    private void launchMediaPermissionRequest(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if(permissionLauncher != null) {
                permissionLauncher.launch(
                        new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        }
                );
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    },
                    932
            );
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    932
            );
        }
    }

    /**
     * Cannot be cancelled by tapping outside, so it closes only through one of its two buttons.
     * The dismiss listener therefore always runs after one of them.
     */
    private void showMediaRationale(PermissionCallback callback) {
        new AlertDialog.Builder(this, R.style.redAlertDialog)
                .setMessage(getResources().getString(R.string.rationale_message_media)
                )
                .setPositiveButton(
                        getString(R.string.rationale_ask_ok),
                        this::onMediaRationaleConfirm
                )
                .setNegativeButton(
                        getString(R.string.rationale_ask_cancel),
                        this::onMediaRationaleCancel
                )
                .setOnDismissListener(dialogInterface -> onMediaRationaleDismiss(callback, dialogInterface))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Returns true only when scan and connect are both already held, after calling
     * onPermissionGranted. Every other path returns false, and the answer comes later through the
     * callback. The choice of showing a rationale rests on BLUETOOTH_SCAN alone.
     */
    protected boolean requestBluetoothPermissions(PermissionCallback callback) {
        bluetoothCallback = callback;

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) &&
            (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            if(callback != null) {
                callback.onPermissionGranted();
            }
            return true;
        }
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)) {
            // 权限未授予，显示权限解释
            new AlertDialog.Builder(this, R.style.redAlertDialog)
                    .setMessage(getResources().getString(R.string.rationale_message)
                    )
                    .setPositiveButton(
                            getString(R.string.rationale_ask_ok),
                            new DialogInterface.OnClickListener() {
                                // Does what the camera and location confirm handlers do, here
                                // asking for scan and connect with code 931.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 用户点击确定，重新请求权限
                                    permissionResult = 682;
                                    ActivityCompat.requestPermissions(
                                            BasePermissionActivity.this,
                                            new String[]{
                                                    Manifest.permission.BLUETOOTH_SCAN,
                                                    Manifest.permission.BLUETOOTH_CONNECT
                                            },
                                            931
                                    );
                                }
                            }
                    )
                    .setNegativeButton(
                            getString(R.string.rationale_ask_cancel),
                            this::onBluetoothRationaleCancel
                    )
                    .setOnDismissListener(dialog -> onBluetoothRationaleDismiss(callback, dialog))
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    },
                    931
            );
        }

        return false;
    }

    /**
     * Below Android 6.0 it returns without calling the callback, unlike requestMediaPermission,
     * which reports a grant there.
     */
    protected void requestCameraPermission(PermissionCallback callback) {
        cameraCallback = callback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于Android 6.0不需要动态申请权限
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，检查是否需要显示权限解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // 权限未授予，显示权限解释
                new AlertDialog.Builder(this, R.style.redAlertDialog)
                        .setMessage(getResources().getString(R.string.rationale_message_cam)
                        )
                        .setPositiveButton(
                                getString(R.string.rationale_ask_ok),
                                this::onCameraRationaleConfirm
                        )
                        .setNegativeButton(
                                getString(R.string.rationale_ask_cancel),
                                this::onCameraRationaleCancel
                        )
                        .setOnDismissListener(dialog -> onCameraRationaleDismiss(dialog))
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                // 直接请求权限
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        933
                );
            }
        } else {
            // 权限已经授予，直接调用回调
            if(cameraCallback != null) {
                cameraCallback.onPermissionGranted();
            }
        }
    }

    /**
     * Only coarse location is checked, so when coarse is held it reports a grant at once even if
     * fine location was refused. When it asks, it requests both.
     */
    protected void requestLocationPermission(PermissionCallback callback) {
        locationCallback = callback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于Android 6.0不需要动态申请权限
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，检查是否需要显示权限解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 权限未授予，显示权限解释
                new AlertDialog.Builder(this, R.style.redAlertDialog)
                        .setMessage(getResources().getString(R.string.rationale_message_location)
                        )
                        .setPositiveButton(
                                getString(R.string.rationale_ask_ok),
                                this::onLocationRationaleConfirm
                        )
                        .setNegativeButton(
                                getString(R.string.rationale_ask_cancel),
                                this::onLocationRationaleCancel
                        )
                        .setOnDismissListener(dialog -> onLocationRationaleDismiss(callback, dialog))
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                // 直接请求权限
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        930
                );
            }
        } else {
            // 权限已经授予，直接调用回调
            if(callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * The checks run in order, and the first match reports a grant. For example, on Android 14
     * with only partial photo access, READ_MEDIA_IMAGES fails but READ_MEDIA_VISUAL_USER_SELECTED
     * passes, so the second branch calls onPermissionGranted. The READ_EXTERNAL_STORAGE check
     * applies on every level, including 13 and later.
     */
    protected void requestMediaPermission(PermissionCallback callback) {
        mediaCallback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于Android 6.0不需要动态申请权限
            if(callback != null) {
                callback.onPermissionGranted();
            }
            return;
        }

        // 根据 SDK 版本检查相应的权限
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED))) {
            // 权限已经授予，直接调用回调
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            // 权限已经授予，直接调用回调
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 权限已经授予，直接调用回调
            if(callback != null) {
                callback.onPermissionGranted();
            }
        } else { // 权限未授予，检查是否需要显示权限解释
            // 检查是否需要显示权限解释
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On Android 14 and later the rationale rests on partial access, the same
                // permission that onPermissionsMap reports on.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    showMediaRationale(callback);
                } else {
                    // 直接请求权限
                    launchMediaPermissionRequest();
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showMediaRationale(callback);
                } else {
                    // 直接请求权限
                    launchMediaPermissionRequest();
                }
            } else { // 低于 Android 13
                // Either storage permission needing a rationale is enough to show the dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showMediaRationale(callback);
                } else {
                    // 直接请求权限
                    launchMediaPermissionRequest();
                }
            }
        }
    }

    /**
     * Runs before onCreate, so every resource this activity looks up, including the dialog
     * strings, uses the locale from MyApplication rather than the device setting.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 获取原始配置
        Configuration config = newBase.getResources().getConfiguration();
        // 设置语言区域
        config.setLocale(MyApplication.getInstance().getLocale());
        // 将新配置应用到上下文
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
    }

    /**
     * The dialog is built once and kept. Later calls only show it again, and its buttons run the
     * Runnable from the latest call.
     */
    public void showSettingsDialog(Runnable cb) {
        settingsCallback = cb;
        if(rationaleDialog != null){
            if(!rationaleDialog.isShowing()){
                rationaleDialog.show();
            }
            return;
        }

        // The message text is fixed English, while the button labels come from string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.redAlertDialog)
                .setMessage("The permission needs to be opened manually due to multiple rejections.");

        builder.setPositiveButton(R.string.rationale_ask_ok, (dialog, which) -> {
            openAppSettings(settingsCallback, dialog, which);
        });

        builder.setNegativeButton(R.string.rationale_ask_cancel, (dialog, which) -> {
            onSettingsCancel(settingsCallback, dialog, which);
        });

        builder.setCancelable(false);
        rationaleDialog = builder.create();

        rationaleDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built from the package name. For "com.fenravel.thermoplus" this gives
        // "com.fenravel.thermoplus.provider", the same as the default value.
        authority = getPackageName() + ".provider";

        application = MyApplication.getInstance();

        // Registered here and unregistered in onDestroy. The receiver does nothing until a
        // subclass sets a BluetoothStateListener.
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Runs on the application executor, so photoDir and filesDirPath stay null until that task
        // has run, which may be after onCreate returns.
        application.executor.execute(()->{
            createPhotoDirectory();
        });

        // registerForActivityResult has to be called before the activity is started, and calling
        // it in onCreate meets that rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // 注册多个权限请求
            permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsMap
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared after super.onDestroy, so it is null for anything that runs later.
        application = null;

        if(bluetoothGatt != null){
            bluetoothGatt.close();
        }

        unregisterReceiver(bluetoothStateReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, returns without calling any
        // callback.
        if(grantResults.length == 0){
            return;
        }

        // Each code matches one request method. In every case a single refused permission sends
        // 684 and stops, and only an all-granted array calls onPermissionGranted. For example,
        // location asks for coarse and fine; if only coarse is granted, the array holds one
        // denial, so locationCallback gets 684.
        switch (requestCode) {
            case 933:
                if(cameraCallback != null) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            cameraCallback.onPermissionResult(684);
                            return;
                        }
                    }

                    cameraCallback.onPermissionGranted();
                }
                break;
            case 930:
                if(locationCallback != null) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            locationCallback.onPermissionResult(684);
                            return;
                        }
                    }

                    locationCallback.onPermissionGranted();
                }
                break;
            case 931:
                if(bluetoothCallback != null) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            bluetoothCallback.onPermissionResult(684);
                            return;
                        }
                    }

                    bluetoothCallback.onPermissionGranted();
                }
                break;
            // Reached on Android 13 and lower. On Android 14 and later the media result returns
            // through onPermissionsMap instead.
            case 932:
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if(mediaCallback != null) {
                            mediaCallback.onPermissionResult(684);
                        }
                        return;
                    }
                }

                if(mediaCallback != null) {
                    mediaCallback.onPermissionGranted();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 蓝牙状态监听器
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which matches neither case. The turning-on and turning-off
            // states are also skipped, so the listener hears only the final state.
            int extraStaus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if(bluetoothStateListener != null) {
                switch (extraStaus){
                    case BluetoothAdapter.STATE_ON:
                        bluetoothStateListener.onBluetoothOn();
                        // Clearing the listener after the call makes it one-shot; the same holds
                        // in the off case.
                        clearBluetoothStateListener();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothStateListener.onBluetoothOff();
                        clearBluetoothStateListener();
                        break;
                }
            }
        }
    };

    protected void setBluetoothStateListener(BluetoothStateListener listener){
        this.bluetoothStateListener = listener;
    }

    /**
     * Changes the alpha of the whole window through its layout params, which take effect only once
     * setAttributes is called.
     */
    protected void setWindowAlpha(float alpha) {
        // 获取 Activity 的窗口属性
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 设置透明度，取值范围是 0.0f 到 1.0f
        layoutParams.alpha = alpha;
        // 应用属性更改
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Also called by the receiver after each on or off event.
     */
    protected void clearBluetoothStateListener(){
        bluetoothStateListener = null;
    }
}
