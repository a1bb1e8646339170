/*
 * Android service around a PushDispatcher and the shared EventDispatcher, wired together in
 * onCreate with the settings singleton and the alarm scheduler. The package-private _onRSP_TYPE_*
 * methods take a response code and an optional Intent. Most of them forward the Intent as a
 * permission-guarded broadcast to the package named in the settings, then make the dispatcher
 * retry, reconnect, disable or handle the message, or stop the service. onStartCommand reads alias
 * and reset commands from the start Intent's extras before passing the message on. Static helpers
 * start and stop the service and write process and power state to the logs.
 */
package com.zalrira.pushagent.agent;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.zalrira.pushagent.data.PacketData;
import com.zalrira.pushagent.service.AlarmScheduler;
import com.zalrira.pushagent.service.EventDispatcher;
import com.zalrira.pushagent.service.Prefs;
import com.zalrira.pushagent.service.PushDispatcher;
import com.zalrira.pushagent.service.PushSettings;
import com.zalrira.pushagent.intent2.UrlIntentBuilder;
import com.zalrira.pushagent.util.LogFiles;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.util.StringUtils;
import com.zalrira.pushagent.network.NetworkMonitor;
import com.stealien.const_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NTPAgentService extends Service {
    public static final String TAG = NTPAgentService.class.getSimpleName();

    /**
     * Application context captured in onCreate. Every instance method reads it, so none of them
     * may run before onCreate.
     */
    private Context context;
    private AlarmScheduler alarm;
    /**
     * Settings singleton. It supplies the broadcast target package and the stored secret and alias
     * values.
     */
    PushSettings factory;
    private PushDispatcher request;
    private EventDispatcher response;
    /**
     * Built by the field initializer, so one listener instance per service object is handed to the
     * shared EventDispatcher in onCreate.
     */
    private final EventDispatcher.Listener responseListener = new ResponseHandler(this);

    /**
     * Walks every running service the system reports and returns true only for an entry matching
     * both this app's package and this class's fully qualified name. The service looked up by
     * const_.S2(4664) is cast to ActivityManager.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(const_.S2(4664));
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
        String packageName = context.getPackageName();
        String cls = NTPAgentService.class.getName();
        for (ActivityManager.RunningServiceInfo info : list) {
            String pkgName = info.service.getPackageName();
            String className = info.service.getClassName();
            if (packageName.equals(pkgName) && cls.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards a non-null Intent first. Only code 200 then triggers handleError. For example, code
     * 200 with a null Intent sends no broadcast and only calls handleError.
     */
    final void _onRSP_TYPE_DID(int code, Intent intent) {
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4641);
            intent.setPackage(pkg);
            // setFlags overwrites the Intent's existing flags; FLAG_INCLUDE_STOPPED_PACKAGES lets
            // a stopped target app still receive it.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4642) + pkg + const_.S2(4643) + permission);
        }
        if (code == 200) {
            request.handleError();
        }
    }

    /**
     * Does nothing until the settings report a stored value. After that, while the boolean pref
     * under const_.S2(4644) is false or missing, it dispatches a UrlIntentBuilder over a
     * PacketData that carries only the secret. onStartCommand calls this on every start with an
     * Intent, so the dispatch repeats on each start until that pref becomes true.
     */
    private void _onRSP_TYPE_DID_FALLBACK() {
        if (!factory.isValueSet()) {
            return;
        }
        Prefs prefs = Prefs.getInstance(context);
        boolean emptyAccount = prefs.getBoolean(const_.S2(4644), false);
        if (!emptyAccount) {
            Logger.error(TAG, const_.S2(4645));
            PacketData data = new PacketData();
            data.secret = factory.getSecret();
            UrlIntentBuilder builder = new UrlIntentBuilder(data);
            response.dispatch(builder);
        }
    }

    /**
     * Forwards the Intent, stops the service, and stores the formatted code in prefs. stopSelf
     * only requests the stop and returns, and onDestroy runs later, so the lines after it still
     * run with the fields set.
     */
    final void _onRSP_TYPE_ERROR(int code, Intent intent) {
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4646);
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4647) + pkg + const_.S2(4648) + permission);
        }
        stopSelf();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }
        try {
            // The code is formatted with the const_.S2(4649) pattern. A pattern that does not fit
            // an int throws, and the catch below only logs it.
            String errorCode = String.format(const_.S2(4649), code);
            Prefs.getInstance(context).putString(const_.S2(4650), errorCode);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    /**
     * After forwarding the Intent, wipes both the encrypted and the plain secret, then disables
     * the dispatcher.
     */
    final void _onRSP_TYPE_INIT(int status, Intent intent) {
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4651);
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4652) + pkg + const_.S2(4653) + permission);
        }
        factory.setSecretEncrypted("");
        factory.setSecret("");
        request.disable();
    }

    final void _onRSP_TYPE_MID(int code, Intent intent) {
        request.reconnect();
    }

    /**
     * On API 26+ stops NTPAgentLauncher before anything else. Code 100 passes the Intent, possibly
     * null, to handleIntent; any other code goes to handleError.
     */
    final void _onRSP_TYPE_MSG(int code, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4654);
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4655) + pkg + const_.S2(4656) + permission);
        }
        if (100 == code) {
            request.handleIntent(intent);
        } else {
            request.handleError();
        }
    }

    /**
     * Forwards the Intent, then calls handleError whatever the code.
     */
    final void _onRSP_TYPE_MSG_READ(int code, Intent intent) {
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4657);
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4658) + pkg + const_.S2(4659) + permission);
        }
        request.handleError();
    }

    /**
     * Same broadcast-and-stop path as _onRSP_TYPE_ERROR, but no error code is stored.
     */
    final void _onRSP_TYPE_SLEEP(int code, Intent intent) {
        if (intent != null) {
            String pkg = factory.getStringValue();
            String permission = pkg + const_.S2(4660);
            intent.setPackage(pkg);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent, permission);
            Logger.warn(TAG, const_.S2(4661) + pkg + const_.S2(4662) + permission);
        }
        stopSelf();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentLauncher.stop(context);
        }
    }

    /**
     * A true value under the const_.S2(4663) key means disabled. A missing key reads as false, so
     * the service counts as enabled by default.
     */
    private static boolean enabled(Context context) {
        return !Prefs.getInstance(context).getBoolean(const_.S2(4663), false);
    }

    /**
     * Only writes the process and power traces; it starts nothing.
     */
    private void restart() {
        traceProcessStatus(context);
        tracePowerStatus(context);
    }

    /**
     * Returning null means clients cannot bind; the service is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, const_.S2(4693), 3);
        // The context must be set first because LogFiles and every getInstance call below use it.
        context = getApplicationContext();
        LogFiles.write(context, const_.S2(4694));
        // One try block covers all the wiring. If a step throws, the fields after it stay unset
        // and the exception is only logged.
        try {
            alarm = AlarmScheduler.getInstance(context);
            factory = PushSettings.getInstance(context);
            response = EventDispatcher.getInstance();
            // The EventDispatcher is a shared singleton, so this registration repeats each time
            // the service is created.
            response.setListener(responseListener);
            request = new PushDispatcher(this);
            // Paired with the unregister call in onDestroy.
            NetworkMonitor.getInstance(context).register();
        } catch (Exception e) {
            Logger.exception(context, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn(TAG, const_.S2(4695), 3);
        LogFiles.write(context, const_.S2(4696));
        NetworkMonitor.getInstance(context).unregister();
        // Needs the request created in onCreate. The traces then record the process and power
        // state at shutdown.
        request.stop();
        restart();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.warn(TAG, const_.S2(4697), 3);
        LogFiles.write(context, const_.S2(4698));
    }

    /**
     * With a null Intent, only the API 26+ job scheduling below runs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, const_.S2(4699), 3);
        if (intent != null) {
            // SimpleDateFormat uses the default locale. The formatted start time is saved under
            // the const_.S2(4701) key.
            SimpleDateFormat format = new SimpleDateFormat(const_.S2(4700));
            String date = format.format(new Date());
            Prefs.getInstance(context).putString(const_.S2(4701), date);
            Bundle bundle = intent.getExtras();
            boolean isClearAlias = false, isAliasChanged = false;
            String target = "", alias = "", message = "";
            boolean isReset = false;
            byte[] msgBody = null;
            if (bundle != null) {
                String from = bundle.getString(const_.S2(4702));
                // A missing or blank sender extra falls back to the const_.S2(4703) default.
                target = StringUtils.isBlank(from) ? const_.S2(4703) : from;
                isClearAlias = bundle.getBoolean(const_.S2(4704), false);
                // Clearing the alias wipes the plain secret and nulls one pref, but does not by
                // itself trigger a reconnect.
                if (isClearAlias) {
                    factory.setSecret("");
                    Prefs.getInstance(context).putString(const_.S2(4705), null);
                }
                isAliasChanged = bundle.getBoolean(const_.S2(4706), false);
                String _alias = bundle.getString(const_.S2(4707));
                alias = StringUtils.isBlank(_alias) ? "" : _alias;
                if (isAliasChanged) {
                    // The change is accepted only when the new alias is non-blank and differs from
                    // the decrypted stored token. For example, resending the current alias sets
                    // isAliasChanged back to false, so no reconnect follows unless isReset is set.
                    if (!StringUtils.isBlank(alias) && !alias.equals(factory.getDecryptedToken())) {
                        // Resets the secret first, then stores the new alias and clears the pref
                        // and the plain secret, so the old secret is not used with the new alias.
                        factory.resetSecret("");
                        factory.setEncryptedValue(alias);
                        Prefs.getInstance(context).putString(const_.S2(4708), null);
                        factory.setSecret("");
                    } else {
                        isAliasChanged = false;
                    }
                }
                isReset = bundle.getBoolean(const_.S2(4709), false);
                String _message = bundle.getString(const_.S2(4710));
                message = StringUtils.isBlank(_message) ? "" : _message;
                msgBody = bundle.getByteArray(const_.S2(4711));
                Logger.verbose(TAG, const_.S2(4712) + target, 1);
                Logger.verbose(TAG, const_.S2(4713) + isClearAlias);
                Logger.verbose(TAG, const_.S2(4714) + isAliasChanged);
                Logger.verbose(TAG, const_.S2(4715) + alias);
                Logger.verbose(TAG, const_.S2(4716) + isReset, 2);
            }
            // Reconnects only after an accepted alias change or an explicit reset.
            if (isAliasChanged || isReset) {
                request.connect();
            }
            _onRSP_TYPE_DID_FALLBACK();
            // Blank or missing message text becomes "". msgBody stays null when the byte-array
            // extra is absent.
            request.handleMessage(message, msgBody, target);
        }
        // On API 26+ every start command also schedules the NTPAgentScheduler job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NTPAgentScheduler.schedule(context);
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.warn(TAG, const_.S2(4717), 3);
        LogFiles.write(context, const_.S2(4718));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.warn(TAG, const_.S2(4719), 3);
        LogFiles.write(context, const_.S2(4720));
    }

    public static void start(Context context, Intent intent, String from) {
        try {
            AlarmScheduler alarm = AlarmScheduler.getInstance(context.getApplicationContext());
            // The heartbeat is scheduled before the enabled check, so it is set even when the
            // service is disabled.
            if (alarm != null) alarm.scheduleHeartbeat();
            if (!enabled(context)) return;
            Logger.info(TAG, const_.S2(4665) + from);
            LogFiles.write(context, const_.S2(4666) + from);
            traceProcessStatus(context);
            tracePowerStatus(context);
            // 记录启动时间
            SimpleDateFormat format = new SimpleDateFormat(const_.S2(4667));
            String date = format.format(new Date());
            Prefs.getInstance(context).putString(const_.S2(4668), date);
            // On API 26+ startService can throw IllegalStateException when the app is in the
            // background; the catch only logs it.
            context.startService(intent);
        } catch (Exception e) {
            Logger.exception(context, e);
        }
    }

    public static void stop(Context context, Intent intent, String from) {
        try {
            // Alarms are cancelled and the service stopped without checking the enabled flag.
            if (AlarmScheduler.getInstance(context) != null) {
                AlarmScheduler.getInstance(context).cancelAlarms();
            }
            Logger.info(TAG, const_.S2(4669) + from);
            LogFiles.write(context, const_.S2(4670) + from);
            context.stopService(intent);
        } catch (Exception e) {
            Logger.exception(context, e);
        }
    }

    /**
     * Returns early on a null context or below API 23, where PowerManager lacks isDeviceIdleMode.
     * It logs the screen-interactive, power-save and device-idle states.
     */
    public static void tracePowerStatus(Context context) {
        if (null == context) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(const_.S2(4671));
            boolean interactive = powerManager.isInteractive();
            boolean powerSaveMode = powerManager.isPowerSaveMode();
            boolean deviceIdleMode = powerManager.isDeviceIdleMode();
            Logger.debug(TAG, const_.S2(4672) + interactive + const_.S2(4673) + powerSaveMode + const_.S2(4674) + deviceIdleMode + const_.S2(4675));
            LogFiles.write(context, const_.S2(4676) + interactive + const_.S2(4677) + powerSaveMode + const_.S2(4678) + deviceIdleMode + const_.S2(4679));
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    public static void traceProcessStatus(Context context) {
        if (null == context) return;
        // Runs only on API 22 and above. Without a matching process, status keeps the
        // const_.S2(4680) default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) return;
        try {
            String myPkgName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(const_.S2(4681));
            String status = const_.S2(4680);
            // every matching process is visited; the last match decides the status
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                // pkgList can list several packages when they share a process, so each one is
                // compared with this app's package.
                for (String processName : processInfo.pkgList) {
                    if (processName.equals(myPkgName)) {
                        // The cases are RunningAppProcessInfo importance levels. Pairs such as 130
                        // and 230, or 150 and 325, are older and newer values of the same level.
                        // Any other value is logged as its number, for example 170 becomes "170".
                        switch (processInfo.importance) {
                            case 100:
                                status = const_.S2(4690);
                                break;
                            case 125:
                                status = const_.S2(4689);
                                break;
                            case 130:
                            case 230:
                                status = const_.S2(4688);
                                break;
                            case 150:
                            case 325:
                                status = const_.S2(4687);
                                break;
                            case 200:
                                status = const_.S2(4686);
                                break;
                            case 300:
                                status = const_.S2(4685);
                                break;
                            case 350:
                                status = const_.S2(4684);
                                break;
                            case 400:
                            case 500:
                                status = const_.S2(4683);
                                break;
                            case 1000:
                                status = const_.S2(4682);
                                break;
                            default:
                                status = processInfo.importance + "";
                                break;
                        }
                    }
                }
            }
            Logger.debug(TAG, const_.S2(4691) + status);
            LogFiles.write(context, const_.S2(4692) + status);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
