/*
 * Dispatches each event to exactly one NTPAgentService handler chosen by response type, passing
 * the builder's code and a newly built Intent; any type not listed goes to _onRSP_TYPE_ERROR.
 */
package com.zalrira.pushagent.agent;

import com.zalrira.pushagent.data.PacketData;
import com.zalrira.pushagent.intent2.UrlIntentBuilder;
import com.zalrira.pushagent.service.EventDispatcher;

/**
 * Routes each response to the service's _onRSP_TYPE_* method for its type.
 */
class ResponseHandler implements EventDispatcher.Listener {
    private final NTPAgentService service;

    ResponseHandler(NTPAgentService service) {
        this.service = service;
    }

    @Override
    public void onEvent(UrlIntentBuilder builder) {
        // The code is read once and passed unchanged to whichever handler runs.
        int code = builder.getCode();
        switch (builder.getType()) {
            case PacketData.RSP_TYPE_DID:
                // buildIntent runs inside the chosen case only, so each event builds exactly one
                // Intent.
                service._onRSP_TYPE_DID(code, builder.buildIntent());
                break;
            case PacketData.RSP_TYPE_MID:
                service._onRSP_TYPE_MID(code, builder.buildIntent());
                break;
            case PacketData.RSP_TYPE_MSG:
                service._onRSP_TYPE_MSG(code, builder.buildIntent());
                break;
            case PacketData.RSP_TYPE_MSG_READ:
                service._onRSP_TYPE_MSG_READ(code, builder.buildIntent());
                break;
            case PacketData.RSP_TYPE_INIT:
                service._onRSP_TYPE_INIT(code, builder.buildIntent());
                break;
            case PacketData.RSP_TYPE_SLEEP:
                service._onRSP_TYPE_SLEEP(code, builder.buildIntent());
                break;
            // The default branch catches every unlisted type, so no event is dropped.
            default:
                service._onRSP_TYPE_ERROR(code, builder.buildIntent());
                break;
        }
    }
}
