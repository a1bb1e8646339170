/*
 * Builds an intent for the popup activity, copies every extra of the incoming intent into it, and
 * starts it from the given context. A failed start is logged and not rethrown, so the Runnable
 * never throws.
 */
package app.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.pririra.launcher.fcc.FCCServicePopUp;
import com.pririra.util.PririraLog;

/**
 * Run on the main looper by FCCIntentService for a call-request message: opens the call-request
 * popup with the message's extras.
 */
public class ServiceStarter implements Runnable {
    private final IntentService service;
    private final Context context;
    private final Intent intent;

    public ServiceStarter(IntentService service, Context context, Intent intent) {
        this.service = service;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Intent popup = new Intent(context, FCCServicePopUp.class);
        // Extras are copied only when present, so an intent without any still opens the popup,
        // just with no data.
        if (intent.getExtras() != null) {
            popup.putExtras(intent.getExtras());
        }
        // An activity started from a context that is not an activity needs NEW_TASK, and without
        // the flag startActivity throws.
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(popup);
        } catch (RuntimeException e) {
            PririraLog.printStackTrace(e);
        }
    }
}
