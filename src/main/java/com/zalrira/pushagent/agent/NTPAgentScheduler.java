package com.zalrira.pushagent.agent;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalrira.pushagent.connection.ConnectionTask;
import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.util.Logger;

/**
 * The server check on API 26+: a job (once a network is up) that runs ConnectionTask after
 * ConnectionTask, relaying each response as a broadcast, until the server has nothing more.
 */
public class NTPAgentScheduler extends JobService {
    static final String logTag = NTPAgentScheduler.class.getSimpleName();
    static final int JOB_ID = 2100;

    Context context;
    PushSettings factory;
    private ConnectionTask task;

    public static void schedule(Context context) {
        try {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo info = new JobInfo.Builder(JOB_ID, new ComponentName(context, NTPAgentScheduler.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            scheduler.schedule(info);
        } catch (Exception e) {
            Logger.exception(context, e);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        context = getApplicationContext();
        factory = PushSettings.getInstance(context);
        next(params);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (task != null) task.cancel();
        return false;
    }

    /** Relays the response, then runs the next exchange of the same job. */
    void handleConnect(Intent intent) {
        new Handler(Looper.getMainLooper()).post(new BroadcastTask(this, intent));
        next(task.getJobParameters());
    }

    private void next(JobParameters params) {
        task = new ConnectionTask(context, params, new JobCallback(this));
        task.start();
    }
}
