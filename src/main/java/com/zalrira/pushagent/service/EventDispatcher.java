package com.zalrira.pushagent.service;

import com.zalrira.pushagent.intent2.UrlIntentBuilder;

/**
 * Hands each response to the one listener set (the running service's ResponseHandler).
 */
public class EventDispatcher {

    public interface Listener {
        void onEvent(UrlIntentBuilder builder);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private Listener listener;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Without a listener the response is dropped. */
    public void dispatch(UrlIntentBuilder builder) {
        Listener l = listener;
        if (l != null && builder != null) {
            l.onEvent(builder);
        }
    }
}
