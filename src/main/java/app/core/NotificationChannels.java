package app.core;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification channel group of the launcher's foreground services and its channels (API 26+).
 */
public final class NotificationChannels {
    public static final String GROUP_ID = "app.core.launcher";

    private NotificationChannels() {
    }

    public static void createChannelGroup(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        manager.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_ID, label));
    }

    /** Creates the channel in the group unless it exists. */
    public static void ensureChannel(Context context, String channelId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            channel.setGroup(GROUP_ID);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
    }
}
