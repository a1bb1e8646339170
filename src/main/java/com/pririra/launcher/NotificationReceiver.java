/*
 * Responds to a broadcast by cancelling notification 1001. If the intent has extras, it then reads
 * one string extra as a URI. It wraps an Intent for that URI in an activity PendingIntent and
 * sends it.
 */
package com.pririra.launcher;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import app.core.CallOverlay;
import app.core.TextStyle;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String channelTag = CallOverlay.decode(const_.S1(289));

    private void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(TextStyle.decodeString(const_.S1(290)))).cancel(1001);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PririraLog.d(CallOverlay.decode(const_.S1(291)), new StringBuilder().insert(0, TextStyle.decodeString(const_.S1(292))).append(context.getPackageName()).toString());
        // The cancel runs before the extras are examined, so the notification is removed even when
        // there is nothing to open.
        cancelNotification(context);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Uri.parse fails on a null string, so extras that lack this key make the receiver
            // throw.
            Uri uri = Uri.parse(bundle.getString(CallOverlay.decode(const_.S1(293))));
            // 1073741824 is PendingIntent.FLAG_ONE_SHOT, combined here with FLAG_IMMUTABLE.
            // Request code 0 means matching PendingIntents for the same Intent are shared.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(TextStyle.decodeString(const_.S1(294)), uri), 1073741824 | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) {
                // If the PendingIntent has already been cancelled, send throws CanceledException,
                // which is caught so that the receiver simply returns.
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                }
            }
        }
    }
}
