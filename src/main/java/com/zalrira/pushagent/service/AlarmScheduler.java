package com.zalrira.pushagent.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.agent.NTPAgentService;

/**
 * The heartbeat alarm: every HEARTBEAT_MS it starts NTPAgentService with ACTION_AGENT_ALARM, whose
 * start command (API 26+) schedules the next server check.
 */
public class AlarmScheduler {
    public static final long HEARTBEAT_MS = 15 * 60 * 1000L;

    private static AlarmScheduler instance;
    private final Context context;

    private AlarmScheduler(Context context) {
        this.context = context;
    }

    /** Null without a context. */
    public static synchronized AlarmScheduler getInstance(Context context) {
        if (context == null) return null;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AlarmScheduler(app);
        }
        return instance;
    }

    private PendingIntent heartbeat() {
        Intent intent = new Intent(context, NTPAgentService.class).setAction(NTPAgent.$INTENT.ACTION_AGENT_ALARM);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Replaces any earlier heartbeat. */
    public void scheduleHeartbeat() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HEARTBEAT_MS, HEARTBEAT_MS, heartbeat());
    }

    public void cancelAlarms() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(heartbeat());
    }
}
