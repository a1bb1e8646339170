package com.evsario.corelib;

import android.content.Context;
import android.content.ContextWrapper;

/** A context that answers a hidden (empty) service name with the service the code means there. */
public class HiddenServiceContext extends ContextWrapper {
    private final String service;

    public HiddenServiceContext(Context base, String service) {
        super(base);
        this.service = service;
    }

    @Override
    public Object getSystemService(String name) {
        return super.getSystemService(name.isEmpty() ? service : name);
    }
}
