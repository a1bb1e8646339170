/*
 * Listens for the outcome of a ConnectionTask run for a scheduled job, writes the status message
 * to the logger and the log file, then either hands an Intent back to the scheduler or ends the
 * job. Both jobFinished calls pass false, so the job is not asked to be rescheduled.
 */
package com.zalrira.pushagent.agent;

import com.zalrira.pushagent.connection.ConnectionTask;
import com.zalrira.pushagent.util.LogFiles;
import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

class JobCallback implements ConnectionTask.TaskListener {

    final NTPAgentScheduler scheduler;

    JobCallback(NTPAgentScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onFinished(ConnectionTask task) {
        Logger.info(NTPAgentScheduler.logTag, const_.S2(4731) + task.getStatusMessage() + const_.S2(4732));
        LogFiles.write(scheduler.context, const_.S2(4733) + task.getStatusMessage() + const_.S2(4734));
        int code = task.getCode();
        // The job continues through handleConnect only when the task carries an intent builder and
        // reports code 9001. Any other code, or a missing builder, ends the job right away.
        if (task.getIntentBuilder() != null && code == 9001) {
            scheduler.handleConnect(task.getIntentBuilder().buildIntent());
        } else {
            scheduler.jobFinished(task.getJobParameters(), false);
        }
    }

    @Override
    public void onFailed(ConnectionTask task, int statusCode) {
        Logger.info(NTPAgentScheduler.logTag, const_.S2(4735) + task.getStatusMessage() + const_.S2(4736) + statusCode + const_.S2(4737));
        LogFiles.write(scheduler.context, const_.S2(4738) + task.getStatusMessage() + const_.S2(4739) + statusCode);
        task.getCode();
        scheduler.jobFinished(task.getJobParameters(), false);
    }
}
