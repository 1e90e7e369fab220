/*
 * Debug-only screen with tools for adding a virtual device with generated readings, sharing a
 * coverage file, toggling debug info, deleting the log file and playing a bundled ringtone. It
 * closes itself in non-debug builds. A virtual device is added in steps: addVirtualDevices builds
 * the device and session, and the session callback hands off to addDeviceAndGenerate. That method
 * moves to the UI thread to start DeviceDataGenerator on the executor. The generator posts
 * progress to the shared progressDialog and finally opens CurrentActivity. The MediaPlayer is
 * created lazily and released in onPause.
 */
package com.fenravel.thermoplus.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenravel.thermoplus.BasePermissionActivity;
import com.fenravel.thermoplus.JacocoHelper;
import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.current.CurrentActivity;

import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.ui.binding.ActivityFeatureBinding;
import ui.picker.LogDialog;
import app.util.AppLogger;
import app.util.ThermoUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FeatureActivity extends BasePermissionActivity implements AudioManager.OnAudioFocusChangeListener {

    private MediaPlayer player;
    /**
     * Asset names for the ringtone button; playRingtone picks one of the four indices at random.
     */
    private String[] ringtoneFiles = {"ringtone_01.mp3", "ringtone_02.mp3", "ringtone_03.mp3", "ringtone_04.mp3"};

    /**
     * Creates the player only once. Its prepared listener starts playback, which is what makes
     * prepareAsync in playRingtone actually play.
     */
    private void ensurePlayer() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }


    /**
     * Set by startDataGeneration and updated from DeviceDataGenerator's UI-thread callbacks.
     */
    LogDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeatureBinding binding = ActivityFeatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.addDeviceButton.setOnClickListener(this::addVirtualDevices);
        binding.coverageButton.setOnClickListener(this::shareCoverageFile);
        // The switch shows the opposite of the hide-debug-info setting: checked means debug info
        // is visible.
        binding.debugInfoSwitch.setChecked(!MyApplication.Settings2.isHideDebugInfo(application.getSettings()));
        binding.debugInfoSwitch.setOnCheckedChangeListener(this::onDebugInfoToggled);
        binding.deleteLogButton.setOnClickListener(this::deleteLogFile);
        binding.ringtoneButton.setOnClickListener(this::playRingtone);
        // Listeners are attached first, but in non-debug builds the activity closes right away.
        if (!MyApplication.getInstance().isDebugBuild()) {
            finish();
        }

    }

    private void deleteLogFile(View v) {
        File f = AppLogger.getLogFile();
        if (f.exists()) {
            boolean result = f.delete();
            Toast.makeText(this, String.format(MyApplication.getInstance().getLocale(), "delete result:%s", result), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "not exists", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class that uses the outer activity's application, progressDialog and runOnUiThread. It
     * saves count readings one by one on a worker thread and can be stopped by setCancelled.
     */
    public class DeviceDataGenerator implements Runnable {
        private final long startTime;
        private final long deviceId;
        /**
         * Number of readings to save; startDataGeneration passes deviceCount times 144.
         */
        private final int count;
        private int progress = 0;
        /**
         * Set from the dialog's cancel callback on the UI thread and read in the worker loop,
         * hence volatile.
         */
        private volatile boolean cancelled = false;

        public DeviceDataGenerator(long startTime, long deviceId, int count) {
            this.startTime = startTime;
            this.deviceId = deviceId;
            this.count = count;
        }

        private HistoryRecord createReading(int index) {
            // 计算当前时间（每10分钟一个点）
            // 模拟温度变化（15-25℃之间波动）
            float temp = (float) ((Math.cos((index / 6f) * 2d * Math.PI / 24d) * 5d) + 20 + (Math.random() * 10 * 0.01f));
            float humidity = (float) (Math.random() * 40 + 40); // 湿度40-80%
            // The third argument is deviceId, which startDataGeneration sets to the device's start
            // time, plus index times 10 minutes. Index 6 is therefore one hour later.
            HistoryRecord record = new HistoryRecord(startTime, temp, deviceId + index * 10 * 60 * 1000L);
            record.setHumidity(humidity);
            return record;
        }

        // 更新进度（10次更新一次）
        private void updateProgressMessage() {
            // Because progress holds the last index and updates are posted only every 10 items,
            // the shown value stays below 100%. With 1440 readings the last update is 1430 × 100 /
            // 1440 ≈ 99.31%; showCompletion then sets 100%.
            float percentage = progress * 100.0f / count;
            if (progressDialog != null) {
                progressDialog.setMessage(String.format(application.getLocale(), "%.2f%%", percentage));
            }
        }


        private void showCompletion() {
            if (progressDialog != null) {
                progressDialog.setTitle("完成");
                progressDialog.setMessage("100%");
            }
        }

        //延迟退出窗口
        private void finishGeneration() {
            // Closes the dialog created in startDataGeneration, then moves to CurrentActivity.
            progressDialog.dismiss();
            startActivity(new Intent(FeatureActivity.this, CurrentActivity.class));
        }


        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void run() {
            for (int i = 0; i < count; i++) {
                HistoryRecord record = createReading(i);
                application.saveHistory(record);
                progress = i;
                // Progress is posted to the UI thread only when i is a multiple of 10, to limit
                // message traffic.
                if (i % 10 == 0) {
                    runOnUiThread(this::updateProgressMessage);
                }
                // 检查是否取消
                if (cancelled) {
                    break;
                }
            }
            // Runs after a cancel as well, so a cancelled generation also shows "完成" and then
            // opens CurrentActivity.
            runOnUiThread(this::showCompletion);
            try {
                // Keeps the completion message visible for 600 ms before the screen changes.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            runOnUiThread(this::finishGeneration);
        }
    }

    /**
     * The dialog argument is ignored; the cancel only sets the generator's flag.
     */
    private static void cancelTask(DeviceDataGenerator generator, DialogInterface dialog3) {
        generator.setCancelled(true);
    }

    // 启动数据生成（支持进度更新和取消）
    private void startDataGeneration(long startTime, Device device, int deviceCount) {
        // Ten-minute readings give 144 per day, so the default deviceCount of 10 produces 1440
        // readings, covering ten days.
        DeviceDataGenerator generator = new DeviceDataGenerator(startTime, device.getStartTime(), deviceCount * 144);
        progressDialog = LogDialog.newInstance(this, getString(R.string.files_exporting), "正在添加虚拟设备", false, dialog -> cancelTask(generator, dialog));
        progressDialog.show();
        // The dialog is shown before the generator is queued, so its progress callbacks find
        // progressDialog already set.
        application.executor.execute(generator);
    }

    /**
     * Stores the session start time as the device's session id, adds the device, and links the
     * session card to the new device's id through the callback. The generation step is then moved
     * to the UI thread because it builds a dialog.
     */
    private void addDeviceAndGenerate(Device badge, DeviceRecord card, int deviceCount, long startTime) {
        badge.setSessionId(startTime);
        application.addDevice(badge, id -> card.setLinkDeviceId(id));
        //返回UI线程执行任务
        runOnUiThread(() -> startDataGeneration(startTime, badge, deviceCount));
    }



    private void onDebugInfoToggled(CompoundButton buttonView, boolean isChecked) {
        // The switch means "show", so the inverse is stored both in the in-memory settings and in
        // the package-named preferences under "HIDE_DEBUG_INFO".
        application.getSettings().setHideDebugInfo(!isChecked);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HIDE_DEBUG_INFO", !isChecked).apply();
    }

    private void playRingtone(View v) {
        // ensurePlayer must run before requestAudioFocus, which calls setAudioAttributes on the
        // player.
        ensurePlayer();
        requestAudioFocus();
        if (player.isPlaying()) {
            player.stop();
        }
        AssetManager am = getAssets();
        // Rounding random × 3 gives 0 to 3, where 0 and 3 come up half as often as 1 and 2; every
        // result is a valid index into the four-name array.
        int randomIndex = (int) Math.round(Math.random() * 3);
        try (AssetFileDescriptor descriptor = am.openFd(ringtoneFiles[randomIndex])) {
            // The AssetFileDescriptor data source needs Android N; on older versions nothing is
            // loaded or played.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                player.reset();
                player.setDataSource(descriptor);
                player.prepareAsync();
            }
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks for full audio focus as an alarm stream and reports whether it was granted at once.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Handler focusHandler = new Handler(getMainLooper());
        int ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest req = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(this, focusHandler).build();
            // On Android O and later the player is given the same alarm attributes that the focus
            // request uses.
            player.setAudioAttributes(attrs);
            ret = audioManager.requestAudioFocus(req);
            Object obj = new Object();
            synchronized (obj) {
                // A delayed grant counts as not granted; any other code falls through to the final
                // return false.
                switch (ret) {
                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                        return false;
                    case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                        return true;
                    case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                        return false;
                    default:
                        break;
                }
            }
        } else {
            // Before Android O the listener-based request is used, and a refusal also shows a
            // toast.
            ret = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN
            );
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Toast.makeText(this, "close other music app", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the coverage file path (the public Downloads folder below Android R, the app's
     * Documents folder from R), asks JacocoHelper to write it, and shares it only if the file then
     * exists.
     */
    private void shareCoverageFile(View v) {
        String path1d;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            path1d = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "/coverage.ec";
        } else {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (dir == null) {
                // Without an app Documents folder there is no path, so the share is dropped after
                // logging.
                AppLogger.error(className, "getExternalFilesDir NullPointer!");
                return;
            } else {
                path1d = dir.getPath() + File.separator + "/coverage.ec";
            }
        }
        JacocoHelper.generateEcFile(this, path1d, true);
        if (!new File(path1d).exists()) {
            return;
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the file is shared as a FileProvider content URI under
            // this.authority, otherwise as a plain file URI.
            fileUri = FileProvider.getUriForFile(this, this.authority, new File(path1d));
        } else {
            fileUri = Uri.fromFile(new File(path1d));
        }
        shareFile(fileUri);

    }

    /**
     * Sends a single URI with temporary read and write grants through a chooser.
     */
    private void shareFile(Uri u) {
        AppLogger.info(className, "shareFile: " + u.getPath());
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
        share_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share_intent.putExtra(Intent.EXTRA_STREAM, u);
        share_intent.setType("application/vnd.ms-excel");
        startActivity(Intent.createChooser(share_intent, ">_<  :)"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // The player is stopped if it is playing, then released and cleared at pause. The next
            // ringtone then builds a new one through ensurePlayer.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }


    /**
     * Builds a virtual device with random hardware address bytes and recent timestamps, then a
     * session card from its values. It saves the session asynchronously, and its callback
     * continues in addDeviceAndGenerate with ten days of readings.
     */
    public void addVirtualDevices(View view) {
        // 创建Device对象
        Device badge = new Device();
        badge.setDeviceType(97739);
        badge.setVirtual(true);
        badge.setImgName("device_default.png");
        //AA:01:DD:BB:CC:FF这种形式
        badge.setDeviceMac(String.format(
                Locale.US,
                "AA:%02x:%02x:%02x:%02x:%02x",
                ThermoUtils.randomByte(),
                ThermoUtils.randomByte(),
                ThermoUtils.randomByte(),
                ThermoUtils.randomByte(),
                ThermoUtils.randomByte()
        ).toUpperCase(Locale.ROOT));
        // The name includes the current number of devices, so the first added gets "DEBUG DEVICE
        // 0" when none exist.
        badge.setName("DEBUG DEVICE " + application.getDevices().size());
        badge.setSignal(-10);
        badge.setBattery(3000);
        badge.setLocationId(application.getSettingsId());
        badge.setRecentTempTime(System.currentTimeMillis());
        // The device starts ten days before now, which lines up with the 1440 ten-minute readings
        // generated later.
        badge.setStartTime(System.currentTimeMillis() - 10 * 24 * 60 * 60 * 1000L);
        badge.setHighestTemp(32);
        // Subtracts a whole number of days from 0 to 9.
        badge.setHighestTempTime(System.currentTimeMillis() - (int) (Math.random() * 10) * 24 * 60 * 60 * 1000L);
        badge.setLowestTemp(5);
        badge.setLowestTempTime(System.currentTimeMillis() - (int) (10 * Math.random()) * 24 * 60 * 60 * 1000L);
        // With the fixed extremes of 32 and 5, the preset limits become 24 and 5.75.
        badge.setPresetHighest(0.75f * badge.getHighestTemp());
        badge.setPresetLowest(1.15f * badge.getLowestTemp());
        badge.setPresetHighestHumidity((float) (Math.random() * 100));
        // The lowest humidity preset is a random fraction of the highest, so it never exceeds it.
        badge.setPresetLowestHumidity((float) (badge.getPresetHighestHumidity() * Math.random()));
        badge.setTempType(3);
        badge.setHumidityType(3);
        DeviceRecord card = new DeviceRecord(
                badge.getStartTime(),
                badge.getHighestTemp(),
                badge.getHighestTempTime(),
                badge.getLowestTemp(),
                badge.getLowestTempTime(),
                badge.getTempType(),
                badge.getName(),
                badge.getLocationName(),
                badge.getPresetHighest(),
                badge.getPresetLowest(),
                badge.getImgName(),
                badge.getHumidityType()
        );
        card.setDescribe("虚拟会话");
        card.setPresetHighestHumidity(badge.getPresetHighestHumidity());
        card.setPresetLowestHumidity(badge.getPresetLowestHumidity());
        final int deviceCount = 10;
        application.updateSessionAsync(card, startTime -> addDeviceAndGenerate(badge, card, deviceCount, startTime));

    }
}
