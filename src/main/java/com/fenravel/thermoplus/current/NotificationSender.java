/*
 * Creates the app's two notification channels and posts temperature or humidity alarm
 * notifications for a Device. A single lazily created instance holds a counter used as the
 * notification id, so each alarm posted through it gets its own id and sits beside earlier ones
 * rather than replacing them. On API 26+ createNotificationChannel has to run before alarms can
 * appear on the ALARM channel. Tapping an alarm opens CurrentActivity in a fresh task.
 */
package com.fenravel.thermoplus.current;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.utils.Utils;

import java.util.Locale;

public class NotificationSender {

    public static final String ALARM_CHANNEL = "ALARM";
    public static final String RESTORE_CHANNEL = "com.fenravel.thermoplus.current.RESTORE_CHANNEL";
    public static final int TEMPERATURE_ALARM = 1;
    public static final int HUMIDITY_ALARM = 2;

    /**
     * Next notification id, incremented after each alarm is posted.
     */
    private int notificationId;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private volatile static NotificationSender instance;

    private NotificationSender() {
        this.notificationId = 0;
    }

    public static NotificationSender getInstance() {
        if (instance == null) {
            synchronized (NotificationSender.class) {
                if (instance == null) {
                    instance = new NotificationSender();
                }
            }
        }
        return instance;
    }

    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(ALARM_CHANNEL, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // A second channel, RESTORE_CHANNEL, is used by the sync notification in
            // MagicNumberService.
            NotificationChannel notificationChannel = new NotificationChannel(RESTORE_CHANNEL, "Restore Mission", importance);
            notificationChannel.setDescription("when device restart or battery low ,it need restore.");
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void notify(Context context, int type, Device device, float value) {
        Intent intent = new Intent(context, CurrentActivity.class);
        // NEW_TASK is required when starting an activity from a plain Context; CLEAR_TASK replaces
        // any existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from API 23. Every alarm uses request code 0 and the
                // same intent, so they all share one PendingIntent.
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } catch (Exception exception) {
            // If the PendingIntent cannot be created, no notification is posted.
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationSender.ALARM_CHANNEL);
        String title = "";
        String content = "";

        if (type == TEMPERATURE_ALARM) {
            title = context.getString(R.string.temperature_alarm);
            // The label depends on which fields are present. Both empty gives the no_name string,
            // and only a location gives "(location)". Only a name gives the name, and both give
            // "name(location) ".
            String deviceName = TextUtils.isEmpty(device.getName()) ?
                    (TextUtils.isEmpty(device.getLocation()) ? context.getString(R.string.no_name) : "(" + device.getLocation() + ")")
                    : (TextUtils.isEmpty(device.getLocation()) ? device.getName() :
                    device.getName() + "(" + device.getLocation() + ") ");
            deviceName = deviceName + " " + String.format(Locale.US, "", value);
            content = context.getString(R.string.temperature_alarm_content, deviceName);

        } else if (type == HUMIDITY_ALARM) {
            title = context.getString(R.string.humidity_alarm);
            String deviceName = TextUtils.isEmpty(device.getName()) ?
                    (TextUtils.isEmpty(device.getLocation()) ? context.getString(R.string.no_name) : "(" + device.getLocation() + ")")
                    : (TextUtils.isEmpty(device.getLocation()) ? device.getName() :
                    device.getName() + "(" + device.getLocation() + ") ");
            deviceName = deviceName + " " + Utils.showHumidityWithUnit(value);
            content = context.getString(R.string.humidity_alarm_content, deviceName);
        }

        // Any type other than the two alarm constants is still posted, with an empty title and
        // text.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The counter is post-incremented, so the first alarm uses id 0, the next 1, and so on.
        notificationManager.notify(notificationId++, builder.build());

    }

}
