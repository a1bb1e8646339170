package com.zalrira.pushagent.service;

import android.content.Context;
import android.content.Intent;

import com.zalrira.pushagent.agent.NTPAgentService;
import com.zalrira.pushagent.connection.ConnectionTask;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.util.StringUtils;

/**
 * The service's side of the push server: runs one ConnectionTask at a time and hands each
 * response to EventDispatcher (and so to the service's ResponseHandler).
 */
public class PushDispatcher implements ConnectionTask.TaskListener {
    private static final String TAG = PushDispatcher.class.getSimpleName();
    private final Context context;
    private ConnectionTask current;

    public PushDispatcher(NTPAgentService service) {
        context = service.getApplicationContext();
        AgentController.active = this;
    }

    /** Starts the next exchange (device id, registration or message) unless one is running. */
    public synchronized void connect() {
        if (current != null && current.isRunning()) return;
        current = new ConnectionTask(context, null, this);
        current.start();
    }

    public void reconnect() {
        close();
        connect();
    }

    /** After a server init: no heartbeat until the app starts the agent again. */
    public void disable() {
        close();
        AlarmScheduler.getInstance(context).cancelAlarms();
    }

    public void stop() {
        close();
        if (AgentController.active == this) AgentController.active = null;
    }

    /** The exchange is over; the connection is closed until the next check. */
    public void handleError() {
        close();
    }

    /** A message was delivered (and acknowledged): fetch the next one. */
    public void handleIntent(Intent intent) {
        connect();
    }

    /** message names a message the app has read; its read receipt goes to the server. */
    public synchronized void handleMessage(String message, byte[] msgBody, String target) {
        if (StringUtils.isBlank(message)) return;
        Logger.debug(TAG, "read receipt " + message + " from " + target);
        new ConnectionTask(context, this, message).start();
    }

    private synchronized void close() {
        if (current != null) current.cancel();
        current = null;
    }

    @Override
    public void onFinished(ConnectionTask task) {
        if (task.getIntentBuilder() != null) {
            EventDispatcher.getInstance().dispatch(task.getIntentBuilder());
        }
    }

    @Override
    public void onFailed(ConnectionTask task, int statusCode) {
        Logger.warn(TAG, task.getStatusMessage() + " " + statusCode);
    }
}
