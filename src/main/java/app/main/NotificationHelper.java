/*
 * Deletes one notification channel by id through the given NotificationManager; callers must be on
 * API 26 or newer, where that method exists.
 */
package app.main;

import android.app.NotificationManager;

public final class NotificationHelper {
    public static void deleteChannel(NotificationManager notificationManager, String channelId) {
        notificationManager.deleteNotificationChannel(channelId);
    }
}
