/*
 * Runs push server exchanges as a job: schedule queues it to run on any network, onStartJob starts
 * the first ConnectionTask, and handleConnect posts each response for relay, then either starts
 * the next task or finishes the job. The task field always holds the current exchange, and
 * onStopJob cancels it.
 */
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
import com.zalrira.pushagent.data.PacketData;
import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.util.Logger;

/**
 * The server check on API 26+: a job (once a network is up) that runs ConnectionTask after
 * ConnectionTask, relaying each response as a broadcast, until the server has nothing more or
 * answers INIT, SLEEP or an error.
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
            // Scheduling under the same JOB_ID replaces a pending job rather than adding a second
            // one.
            JobInfo info = new JobInfo.Builder(JOB_ID, new ComponentName(context, NTPAgentScheduler.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            scheduler.schedule(info);
        } catch (Exception e) {
            // Failures, a missing scheduler included, are logged rather than thrown.
            Logger.exception(context, e);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        context = getApplicationContext();
        factory = PushSettings.getInstance(context);
        next(params);
        // true keeps the job alive after returning, until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (task != null) task.cancel();
        // false asks the system not to reschedule the stopped job.
        return false;
    }

    /**
     * Relays the response; after a device id, registration or message runs the next exchange of the
     * same job, otherwise ends the job (an INIT also clears the stored id, as the service does).
     */
    void handleConnect(Intent intent) {
        new Handler(Looper.getMainLooper()).post(new BroadcastTask(this, intent));
        // The type and parameters come from the finished task and are read before next replaces
        // the field.
        int type = task.getIntentBuilder().getType();
        if (type == PacketData.RSP_TYPE_DID || type == PacketData.RSP_TYPE_MID || type == PacketData.RSP_TYPE_MSG) {
            next(task.getJobParameters());
            return;
        }
        if (type == PacketData.RSP_TYPE_INIT) {
            // Both stored id forms are cleared, so the next exchange asks the server for a new
            // device id.
            factory.setSecretEncrypted("");
            factory.setSecret("");
        }
        jobFinished(task.getJobParameters(), false);
    }

    private void next(JobParameters params) {
        task = new ConnectionTask(context, params, new JobCallback(this));
        task.start();
    }
}
