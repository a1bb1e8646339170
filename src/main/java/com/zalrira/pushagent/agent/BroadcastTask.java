/*
 * Runnable that sends its stored Intent as a broadcast limited to the package held in the
 * scheduler's settings, logging any exception instead of throwing it.
 */
package com.zalrira.pushagent.agent;

import android.content.Intent;

import com.zalrira.pushagent.util.Logger;
import com.stealien.const_;

class BroadcastTask implements Runnable {
    final Intent intent;
    final NTPAgentScheduler scheduler;

    BroadcastTask(NTPAgentScheduler scheduler, Intent intent) {
        this.scheduler = scheduler;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            String pkg = scheduler.factory.getStringValue();
            // The receiver must hold this permission, named by appending const_.S2(4740) to the
            // target package name.
            String permission = pkg + const_.S2(4740);
            intent.setPackage(pkg);
            // setFlags replaces any flags already on the Intent; this flag lets the broadcast
            // reach the target package even while it is stopped.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            scheduler.context.sendBroadcast(intent, permission);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
