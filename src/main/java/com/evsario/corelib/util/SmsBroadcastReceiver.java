/*
 * Receives SMS Retriever broadcasts from Google Play services, extracts a code from the message
 * with a regular expression, and posts it to the main view through Util. After every broadcast
 * with the expected action, it restarts retrieval through AppUtil.startSmsRetriever so that the
 * next message is also caught. Broadcasts with any other action are ignored.
 */
package com.evsario.corelib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Compiled once per receiver instance. parseCodeFromSmsBody reads group 1, so the pattern
     * needs at least one capture group, or group(1) throws IndexOutOfBoundsException.
     */
    private Pattern codePattern = Pattern.compile(StringDecryptor.decryptBytesVariant11(1286192505, 549859411, 94324701, new byte[]{}, 200863985));

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringDecryptor.decryptBytesVariant09(892509291, new byte[]{}, -507615046, -105966271, -1627185188).equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            Status status = (Status) bundle.get(StringDecryptor.decryptBytesVariant02(1113812968, new byte[]{}, -2109354402));

            // Only a success status reads and parses the message. Any other status code skips
            // parsing but still restarts listening.
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = (String) bundle.get(StringDecryptor.decryptBytesVariant09(-2121726486, new byte[]{}, 37467332, -1385147055, -735879532));
                String code = parseCodeFromSmsBody(message);
                // The code is posted only when a main view is registered and the code is
                // non-empty.
                if (Util.getIMainView() != null && !TextUtils.isEmpty(code)) Util.getIMainView().postLinkData(StringDecryptor.decryptBytesVariant12(1076435301, -867133780, 1264950736, -2136412145, new byte[]{}), code, null);
            }
            // Start another SmsRetriever call to keep listening for SMS messages.
            AppUtil.startSmsRetriever(context);
        }
    }

    /**
     * Returns group 1 of the first match, or null when nothing matches. A null message throws a
     * NullPointerException from matcher.
     */
    public String parseCodeFromSmsBody(String message) {
        Matcher matcher = codePattern.matcher(message);
        if (matcher.find()) return matcher.group(1);
        return null;
    }
}
