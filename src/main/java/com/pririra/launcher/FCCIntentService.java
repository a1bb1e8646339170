/*
 * Handles incoming intents one at a time on the IntentService worker thread and routes them by
 * action. The registration action runs a fixed sequence of checks on the intent's extras and the
 * license state. Each failing check reports a negative result code to the listener held by
 * LauncherState. If every check passes, a new LauncherLinker is created and asked to register the
 * value carried in an extra. The second action is handed to a ServiceStarter on the main thread.
 */
package com.pririra.launcher;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.pririra.util.PririraLog;
import com.stealien.const_;

import app.core.LauncherState;
import app.core.PreferenceStore;
import app.core.ServiceStarter;
import app.core.TextHolder;

public class FCCIntentService extends IntentService {
    private static final String logTag = PreferenceStore.decodeText(const_.S1(135));
    private static final Object lock = FCCIntentService.class;
    private static final String registerAction = TextHolder.xorDecode(const_.S1(136));
    private static final String retryAction = TextHolder.xorDecode(const_.S1(138));
    private static final String stopAction = PreferenceStore.decodeText(const_.S1(139));
    private static final String unregisterAction = PreferenceStore.decodeText(const_.S1(137));
    private static PowerManager.WakeLock wakeLock = null;
    private LauncherLinker launcherLinker = null;

    /**
     * Android creates services through a public no-argument constructor. This one passes a fixed
     * name to IntentService for its worker thread.
     */
    public FCCIntentService() {
        super(TextHolder.xorDecode(const_.S1(140)));
    }

    public FCCIntentService(String name) {
        super(name);
    }

    /**
     * The checks run in order, and only the first match is handled. An error extra gives -219, an
     * unregistered extra gives -218, and an unlicensed state gives -102. These codes match
     * GOOGLE_REGISTRATION_ERROR, GOOGLE_UNREGISTERED and REGISTRATION_FAIL in PririraConstants.
     * They are written here as literals, so editing the constants does not change what is sent.
     * When the listener is null, the result is dropped without any other signal.
     */
    private void handleFccRegistration(Context context, Intent intent) {
        PririraLog.d(PreferenceStore.decodeText(const_.S1(141)), TextHolder.xorDecode(const_.S1(142)));
        LauncherListener launcherListener = LauncherState.getLauncherListener();
        if (intent.getStringExtra(PreferenceStore.decodeText(const_.S1(143))) != null) {
            PririraLog.d(TextHolder.xorDecode(const_.S1(144)), PreferenceStore.decodeText(const_.S1(145)));
            if (launcherListener != null) {
                launcherListener.recvLauncherResult(-219, TextHolder.xorDecode(const_.S1(146)));
            }
        } else if (intent.getStringExtra(PreferenceStore.decodeText(const_.S1(147))) != null) {
            PririraLog.d(TextHolder.xorDecode(const_.S1(148)), PreferenceStore.decodeText(const_.S1(149)));
            if (launcherListener != null) {
                launcherListener.recvLauncherResult(-218, TextHolder.xorDecode(const_.S1(150)));
            }
        } else if (!LauncherState.isLicensed()) {
            PririraLog.d(PreferenceStore.decodeText(const_.S1(151)), TextHolder.xorDecode(const_.S1(152)));
            if (launcherListener != null) {
                launcherListener.recvLauncherResult(-102, PreferenceStore.decodeText(const_.S1(153)));
            }
        } else {
            String fcc = intent.getStringExtra(TextHolder.xorDecode(const_.S1(154)));
            // Every successful pass replaces the previous linker. The new linker holds whatever
            // listener LauncherState returns at this moment.
            this.launcherLinker = new LauncherLinker(context, LauncherState.getLauncherListener());
            this.launcherLinker.requestFCCRegistration(fcc);
        }
    }

    // Accessors for the linker field, used from outside this class
    public static LauncherLinker getLinker(FCCIntentService service) {
        return service.launcherLinker;
    }

    /**
     * Returns the argument so that a caller can assign the linker and use it in a single
     * expression.
     */
    public static LauncherLinker setLinker(FCCIntentService service, LauncherLinker launcherLinker) {
        service.launcherLinker = launcherLinker;
        return launcherLinker;
    }

    private void dispatchIntent(Context context, Intent intent) {
        PririraLog.d(PreferenceStore.decodeText(const_.S1(155)), TextHolder.xorDecode(const_.S1(156)));
        // Posting through a Handler on the main Looper makes ServiceStarter run on the main thread
        // instead of the worker thread. The post returns immediately, so onHandleIntent can finish
        // before ServiceStarter runs.
        new Handler(Looper.getMainLooper()).post(new ServiceStarter(this, context, intent));
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        // A null action makes equals throw. An action that matches neither string is ignored
        // without any result.
        if (action.equals(TextHolder.xorDecode(const_.S1(157)))) {
            handleFccRegistration(context, intent);
        } else if (action.equals(PreferenceStore.decodeText(const_.S1(158)))) {
            dispatchIntent(context, intent);
        }
    }
}
