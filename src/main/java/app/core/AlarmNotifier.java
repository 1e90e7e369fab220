/*
 * Builds and posts alarm notifications for sensor readings. createNotificationChannels registers
 * three channels on Android 8.0 and later, and sendAlarmNotification posts on the ALARM channel,
 * so the channels need to exist before notifications show on those versions. The single shared
 * instance holds a counter that gives each posted notification its own id. Tapping a notification
 * opens CurrentActivity in a fresh task.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.current.CurrentActivity;

import app.model.Device;

import app.util.ThermoUtils;

import java.util.Locale;

/**
 * 警报提醒通知服务，负责管理警报通知通道和发送警报通知。
 * <p>
 */
public class AlarmNotifier {
    /**
     * Volatile is what makes the double-checked locking in getInstance work: other threads see
     * either null or a fully constructed instance.
     */
    private static volatile AlarmNotifier instance;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private AlarmNotifier()
    {
    }
    /**
     * Used as the notification id and bumped after each post, so earlier alarms stay visible
     * instead of being replaced. The count is kept only in memory and restarts at 0 with each
     * process.
     */
    private int notificationCount=0;
    /**
     * 创建通知渠道
     * <p>
     * Android 8.0+ (API 26) 引入了通知渠道的概念，必须创建渠道才能显示通知。
     * 此方法创建三个渠道：
     * <ol>
     *   <li>警报渠道（ALARM）：用于警报通知</li>
     *   <li>恢复渠道：当设备重启或电量低时，需要恢复时使用</li>
     *   <li>组件服务渠道：用于桌面小组件的前台服务</li>
     * </ol>
     *
     * </p>
     */
    public static void createNotificationChannels(Context context) {
        // NotificationChannel exists only from API 26. Older versions skip this block and rely on
        // the priority set on each builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            // 创建警报通知渠道（重要级别：DEFAULT）
            CharSequence alarmChannelName = context.getString(2131820609);
            String alarmChannelDescription = context.getString(2131820608);
            int alarmImportance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id "ALARM" must match the channel id passed to the builder in
            // sendAlarmNotification.
            NotificationChannel alarmChannel = ChannelFactory.createChannel("ALARM", alarmChannelName, alarmImportance);
            alarmChannel.setDescription(alarmChannelDescription);
            // Creating a channel whose id already exists keeps its importance and only updates
            // name and description, so calling this on every start is allowed.
            notificationManager.createNotificationChannel(alarmChannel);

            // 创建恢复通知渠道（重要级别：DEFAULT）
            CharSequence resetSessionChannelName = "Restore Mission";
            String resetSessionChannelDescription = "when device restart or battery low ,it need restore.";
            int resetSessionImportance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel resetSessionChannel = ChannelFactory.createChannel("com.fenravel.thermoplus.current.RESTORE_CHANNEL", resetSessionChannelName, resetSessionImportance);
            resetSessionChannel.setDescription(resetSessionChannelDescription);
            notificationManager.createNotificationChannel(resetSessionChannel);

            // 创建组件服务通知渠道（重要级别：LOW，关闭指示灯和振动）
            CharSequence widgetChannelName = "widget_service";
            String widgetChannelDescription = "Widget Foreground!!";
            int widgetImportance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel widgetChannel = ChannelFactory.createChannel("com.fenravel.thermoplus.current.WIDGET_SERVICE_CHANNEL", widgetChannelName, widgetImportance);
            widgetChannel.setDescription(widgetChannelDescription);
            // Low importance plus no lights and no vibration keeps this channel silent.
            widgetChannel.enableLights(false);
            widgetChannel.enableVibration(false);
            notificationManager.createNotificationChannel(widgetChannel);
        }
    }

    /**
     * 获取警报提醒通知服务实例（单例模式）
     * <p>
     * 使用双重检查锁定（Double-Checked Locking）确保线程安全。
     * </p>
     *
     * @return AlarmNotifier 单例实例
     */
    public static AlarmNotifier getInstance() {
        // The unlocked check skips synchronization once the instance exists.
        if (instance == null) {
            synchronized (AlarmNotifier.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new AlarmNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 发送警报通知
     * <p>
     * 根据警报类型（1 或 2）创建不同的通知标题和内容，内容包含设备地址、位置名称和数值。
     * 其他类型时标题和内容为空。
     * <p>
     * 为避免覆盖旧通知，使用递增的 notificationCount 作为通知 id。
     *
     * @param context     应用上下文
     * @param alarmType   警报类型：1 或 2
     * @param sensor      传感器设备对象，包含地址和位置信息
     * @param temperature 当前数值
     */
    public void sendAlarmNotification(Context context, int alarmType, Device sensor, float temperature) {
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK makes
        // CurrentActivity the root of a fresh task.
        Intent intent = new Intent(context, CurrentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // If the PendingIntent cannot be created, the method returns and no notification is
        // posted.
        try {
            // Request code 0 with the same intent means every alarm shares one PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent
                        = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent
                        = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception e) {
            return;
        }

        // 初始化通知建造者
        NotificationCompat.Builder notificationBuilder;
        // The channel id is ignored below API 26.
        notificationBuilder = new NotificationCompat.Builder(context, "ALARM");

        String title = "";
        String text = "";

        // 根据警报类型设置通知内容
        if (alarmType == 1) {
            title = context.getString(2131820952);
            // Name "Kitchen", location "Fridge" gives "Kitchen(Fridge) ". An empty name gives
            // "(Fridge)". An empty location gives "Kitchen". If both are empty, a string resource
            // is used instead.
            String locationText = TextUtils.isEmpty(sensor.getName())
                    ? (TextUtils.isEmpty(sensor.getLocationName()) ? context.getString(2131820860) : "(" + sensor.getLocationName() + ")")
                    : (TextUtils.isEmpty(sensor.getLocationName())
                    ? sensor.getName()
                    : sensor.getName() + ("(" + sensor.getLocationName() + ") "));
            
            // Locale.US keeps a dot as the decimal separator. For example, 23.456 prints as
            // "23.5°C" or "23.5°F". The number is printed as passed; only the unit suffix follows
            // the isCelsius setting.
            text = context.getString(2131820953,
                    locationText
                    + " "
                    + String.format(Locale.US, MyApplication.getInstance().isCelsius() ? "%.1f°C" : "%.1f°F", temperature));
        } else if (alarmType == 2) {
            // Type 2 uses the same location text but formats the value as a percentage through
            // ThermoUtils.
            title = context.getString(2131820666);
            String locationText = TextUtils.isEmpty(sensor.getName())
                    ? (TextUtils.isEmpty(sensor.getLocationName()) ? context.getString(2131820860) : "(" + sensor.getLocationName() + ")")
                    : (TextUtils.isEmpty(sensor.getLocationName())
                    ? sensor.getName()
                    : sensor.getName() + ("(" + sensor.getLocationName() + ") "));
            
            text = context.getString(2131820667,
                    locationText
                    + " "
                    + ThermoUtils.formatPercentOneDecimal(temperature));
        }

        // 配置通知内容和样式
        notificationBuilder
                .setSmallIcon(2131689472)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // 发送通知
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Post-increment gives id 0 to the first alarm and 1 to the next. PRIORITY_HIGH matters
        // only below API 26; on newer versions the ALARM channel's importance governs.
        notificationManagerCompat.notify(notificationCount++, notificationBuilder.build());
    }
}
