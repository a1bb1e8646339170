/*
 * Registers one channel group and one notification channel with default importance, no sound and
 * private lock-screen visibility, and hands out a fixed channel id; both methods need Android 8 or
 * later.
 */
package com.zalrira.pushagent.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

/**
 * @description 设置推送显示的渠道，否则不会显示通知
 */
public class NotificationChannels {
    private static final String TAG = "a";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(Context context) {
        Logger.info(TAG, const_.S2(4922));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(const_.S2(4923));
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(const_.S2(4924), const_.S2(4925)));
        NotificationChannel channel = new NotificationChannel(
                const_.S2(4926),
                const_.S2(4927),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(const_.S2(4928));
        channel.setGroup(const_.S2(4929));
        // A null sound makes notifications on this channel silent.
        channel.setSound(null, null);
        // Private visibility hides notification content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getChannelId(Context context) {
        // Ignores the context and returns the same string every time.
        return const_.S2(4930);
    }
}
