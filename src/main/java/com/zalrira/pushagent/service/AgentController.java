package com.zalrira.pushagent.service;

import android.content.Context;
import android.content.Intent;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.agent.NTPAgentService;
import com.zalrira.pushagent.util.Logger;

/**
 * What the device and network receivers ask of the agent: start it (with its heartbeat) after a
 * boot or an update, and reconnect it after a network switch.
 */
public class AgentController {
    private static final String TAG = AgentController.class.getSimpleName();
    private static AgentController instance;
    /** The running service's dispatcher; set while the service lives. */
    static PushDispatcher active;
    private final Context context;

    private AgentController(Context context) {
        this.context = context;
    }

    public static synchronized AgentController getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new AgentController(app);
        }
        return instance;
    }

    /** Arms the heartbeat and starts the service (which schedules the server check). */
    public void checkAndSchedule() {
        Intent intent = new Intent(context, NTPAgentService.class).setAction(NTPAgent.$INTENT.ACTION_AGENT_START);
        NTPAgentService.start(context, intent, TAG);
    }

    /** After an update: starts again only an agent that had got a device id. */
    public void rescheduleIfNeeded() {
        if (PushSettings.getInstance(context).isValueSet()) {
            checkAndSchedule();
        } else {
            Logger.debug(TAG, "no device id, not rescheduled");
        }
    }

    /** Reconnects the running service; with none running, starts it. */
    public void keepAlive() {
        PushDispatcher dispatcher = active;
        if (dispatcher != null) {
            dispatcher.reconnect();
        } else {
            checkAndSchedule();
        }
    }
}
