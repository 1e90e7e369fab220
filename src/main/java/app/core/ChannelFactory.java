/*
 * Passes id, name and importance straight to the NotificationChannel constructor. That class needs
 * API 26, so callers check the version first.
 */
package app.core;

import android.app.NotificationChannel;

/**
 * 通知渠道工厂类，负责创建 {@link NotificationChannel} 实例。
 */
public abstract class ChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name,
                                                    int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
