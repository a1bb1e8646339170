/*
 * Stops scheduled server checks by cancelling the job under NTPAgentScheduler's id; a null
 * scheduler is skipped, and cancelling a job that is not pending does nothing.
 */
package com.zalrira.pushagent.agent;

import android.app.job.JobScheduler;
import android.content.Context;

/**
 * Cancels the pending server-check job (API 26+) while the service itself handles the server.
 */
public class NTPAgentLauncher {

    public static void stop(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) scheduler.cancel(NTPAgentScheduler.JOB_ID);
    }
}
