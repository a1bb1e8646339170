package com.zalrira.pushagent.intent2;

import android.content.Intent;
import android.net.Uri;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.data.PacketData;

/**
 * Turns one response into the Intent the agent relays: an ACTION_SVC_* action, the response's
 * fields as extras and, in EXTRA_STR_data, the same as a URI_SCHEME_HOST url.
 */
public class UrlIntentBuilder {
    private final PacketData data;

    public UrlIntentBuilder(PacketData data) {
        this.data = data;
    }

    public int getType() {
        return data.type;
    }

    public int getCode() {
        return data.code;
    }

    public Intent buildIntent() {
        Intent intent = new Intent();
        Uri.Builder url = Uri.parse(NTPAgent.$INTENT.URI_SCHEME_HOST).buildUpon();
        switch (data.type) {
            case PacketData.RSP_TYPE_DID:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_DVCID);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_did, data.secret);
                url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_dvcid, data.secret);
                break;
            case PacketData.RSP_TYPE_MID:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_MID);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_mid, String.valueOf(data.registerId));
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_packageName, data.packageName);
                url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_pushid, String.valueOf(data.registerId));
                break;
            case PacketData.RSP_TYPE_MSG:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_RECEIVE_MSG);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_INT_pushType, data.pushActionType);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_LONG_messageId, (long) data.pushId);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_message, data.displayTitle);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_remoteData, data.subTitle);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_BYTES_msg, data.resourceData);
                url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_pushid, String.valueOf(data.pushId));
                url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_pushtype, String.valueOf(data.pushActionType));
                break;
            case PacketData.RSP_TYPE_MSG_READ:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_READ_MSG);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_INT_ackType, NTPAgent.$INTENT.ACK_TYPE_READ);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_errorCode, String.valueOf(data.code));
                url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_acktype, String.valueOf(NTPAgent.$INTENT.ACK_TYPE_READ));
                break;
            case PacketData.RSP_TYPE_INIT:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_READY);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_BOOL_serverInit, true);
                break;
            case PacketData.RSP_TYPE_SLEEP:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_READY);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_BOOL_wakeUpExpire, true);
                break;
            default:
                intent.setAction(NTPAgent.$INTENT.ACTION_SVC_ERROR);
                intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_errorCode, String.valueOf(data.code));
                break;
        }
        url.appendQueryParameter(NTPAgent.$INTENT.URI_PARAM_errorcode, String.valueOf(data.code));
        intent.putExtra(NTPAgent.$INTENT.EXTRA_STR_data, url.build().toString());
        return intent;
    }
}
