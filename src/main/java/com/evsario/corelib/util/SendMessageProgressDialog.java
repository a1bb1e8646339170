/*
 * A progress dialog that can be shown, dismissed and retitled by posting Messages to its own
 * Handler, which getHandler exposes so code on other threads can drive it. The Handler is created
 * in a field initializer with no Looper argument, so it binds to the Looper of the thread that
 * constructs the dialog.
 */
package com.evsario.corelib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class SendMessageProgressDialog extends ProgressDialog {
    /**
     * Values of msg.what understood by the handler; any other value is ignored.
     */
    public static final int MESSAGE_WHAT_show = 9001;
    public static final int MESSAGE_WHAT_dismiss = 9002;
    public static final int MESSAGE_WHAT_setMessage = 1001;
    private final SendMessageProgressDialog dialog = this;
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MESSAGE_WHAT_show:
                        dialog.show();
                        break;
                    case MESSAGE_WHAT_dismiss:
                        dialog.dismiss();
                        break;
                    case MESSAGE_WHAT_setMessage:
                        // msg.obj must be a String. Any other type raises a ClassCastException,
                        // which is caught and printed, and the message text is left unchanged.
                        String message = (String) msg.obj;
                        dialog.setMessage(message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public SendMessageProgressDialog(Context context) {
        super(context);
    }

    public SendMessageProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public Handler getHandler() {
        return messageHandler;
    }
}
