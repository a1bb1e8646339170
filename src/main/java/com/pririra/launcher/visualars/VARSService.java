/*
 * Runs as a started, unbound service that puts itself in the foreground with notification id 2000.
 * It then passes the start intent to GuardManager. The notification text comes from the first
 * source that yields two non-blank values: the two values PaymentResultParser reads from the start
 * intent, then the two values ConfigStore decrypts, and otherwise fixed resource strings. There
 * are two near-identical builder paths: one for API 26 and up, which sets up a notification
 * channel first, and one for older releases. Below API 24, the older path puts the first value in
 * the title instead of the subtext. Each start command returns START_STICKY.
 */
package com.pririra.launcher.visualars;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pririra.util.PririraLog;
import com.pririra.util.ResourceUtil;
import com.stealien.const_;

import app.core.CallStateHolder;
import app.core.ConfigStore;
import app.core.GuardManager;
import app.core.LaunchGate;
import app.core.NotificationChannels;
import app.core.PaymentResultParser;
import app.core.ServiceCallback;
import app.core.ServiceStopper;
import app.core.StringUtils;

public class VARSService extends Service {

    /**
     * Created once per service instance, so every start command hands the same ServiceStopper to a
     * new GuardManager.
     */
    private ServiceCallback serviceHelper = new ServiceStopper(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be used through start commands.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PririraLog.d(CallStateHolder.decodeString(const_.S1(521)), LaunchGate.decode(const_.S1(522)));
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, a notification posted to a channel that does not exist makes
            // startForeground fail. The id given to the builder below must therefore match a
            // channel that exists by this point.
            String notificationChannelId = const_.S1(523);
            NotificationChannels.createChannelGroup(this);
            NotificationChannels.ensureChannel(this, CallStateHolder.decodeString(notificationChannelId));

            notificationChannelId = LaunchGate.decode(const_.S1(524));
            builder = new Notification.Builder(this, notificationChannelId);
            // VISIBILITY_SECRET keeps the notification off the secure lock screen entirely.
            builder.setVisibility(Notification.VISIBILITY_SECRET);

            Notification.BigTextStyle bigTextStyle;

            // After a restart caused by START_STICKY, the system usually passes a null intent.
            // Both this parser and GuardManager below then receive whatever intent arrived.
            PaymentResultParser result = new PaymentResultParser(intent);
            result.parseIntent();
            String status = result.getPayload();
            String content = result.getExtraInfo();

            // Both values must be non-blank. For example, a status of "x" with blank content falls
            // through to the stored values.
            if (!StringUtils.isBlank(status) && !StringUtils.isBlank(content)) {
                builder.setSubText(status);
                builder.setContentText(content);
                bigTextStyle = new Notification.BigTextStyle().bigText(content);
            } else {
                // Applies the same rule to stored values: a date with a blank user id still falls
                // through to the fixed resource text.
                ConfigStore store = new ConfigStore(this);
                String date = store.getDecryptedValue();
                String userId = store.getDecryptedField();

                if (!StringUtils.isBlank(date) && !StringUtils.isBlank(userId)) {
                    builder.setSubText(date);
                    // The collapsed text is a resource string, a decoded separator, the user id
                    // and a second resource string. The expanded text below has the same shape but
                    // different resource names, so the two views can differ.
                    builder.setContentText(getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(525)),
                                    LaunchGate.decode(const_.S1(526)))) +
                            CallStateHolder.decodeString(const_.S1(527)) + userId +
                            getResources().getString(
                                    ResourceUtil.getIdentifier(this, LaunchGate.decode(const_.S1(528)),
                                            CallStateHolder.decodeString(const_.S1(529)))));

                    bigTextStyle = new Notification.BigTextStyle().bigText(
                            getResources().getString(
                                    ResourceUtil.getIdentifier(this, LaunchGate.decode(const_.S1(530)),
                                            CallStateHolder.decodeString(const_.S1(531)))) +
                                    LaunchGate.decode(const_.S1(532)) + userId +
                                    getResources().getString(
                                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(533)),
                                                    LaunchGate.decode(const_.S1(534)))));
                } else {
                    builder.setSubText(getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(535)),
                                    LaunchGate.decode(const_.S1(536)))));
                    builder.setContentText(getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(537)),
                                    LaunchGate.decode(const_.S1(538)))));

                    bigTextStyle = new Notification.BigTextStyle().bigText(
                            getResources().getString(
                                    ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(539)),
                                            LaunchGate.decode(const_.S1(540)))));
                }
            }

            // Every branch above assigns bigTextStyle, so it is always set by this point.
            builder.setStyle(bigTextStyle);
            builder.setSmallIcon(ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(541)), LaunchGate.decode(const_.S1(542))));
            builder.setAutoCancel(true);
            // Both paths use the same id, so a repeated start command updates the one foreground
            // notification instead of adding another.
            startForeground(2000, builder.build());
        } else {
            // Builder without a channel, the only constructor available before API 26.
            builder = new Notification.Builder(this);
            builder.setVisibility(Notification.VISIBILITY_SECRET);
            Notification.BigTextStyle bigTextStyle;

            PaymentResultParser result = new PaymentResultParser(intent);
            result.parseIntent();
            String status = result.getPayload();
            String content = result.getExtraInfo();

            if (!StringUtils.isBlank(status) && !StringUtils.isBlank(content)) {
                // The subtext header is used from API 24. Earlier releases put the same value in
                // the content title instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setSubText(status);
                } else {
                    builder.setContentTitle(status);
                }
                builder.setContentText(content);
                bigTextStyle = new Notification.BigTextStyle().bigText(content);
            } else {
                ConfigStore store = new ConfigStore(this);
                String date = store.getDecryptedValue();
                String userId = store.getDecryptedField();

                if (!StringUtils.isBlank(date) && !StringUtils.isBlank(userId)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.setSubText(date);
                    } else {
                        builder.setContentTitle(date);
                    }

                    // Built the same way as the API 26 path: resource string, separator, user id,
                    // resource string, using a separate set of constants.
                    builder.setContentText(getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(543)), LaunchGate.decode(const_.S1(544))))
                            + CallStateHolder.decodeString(const_.S1(545)) + userId + getResources().getString(
                            ResourceUtil.getIdentifier(this, LaunchGate.decode(const_.S1(546)), CallStateHolder.decodeString(const_.S1(547)))));

                    bigTextStyle = new Notification.BigTextStyle().bigText(
                            getResources().getString(ResourceUtil.getIdentifier(this, LaunchGate.decode(const_.S1(548)), CallStateHolder.decodeString(const_.S1(549))))
                            + LaunchGate.decode(const_.S1(550)) + userId + getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(551)), LaunchGate.decode(const_.S1(552)))));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.setSubText(getResources().getString(
                                ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(553)), LaunchGate.decode(const_.S1(554)))));
                    } else {
                        builder.setContentTitle(getResources().getString(
                                ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(555)), LaunchGate.decode(const_.S1(556)))));
                    }

                    builder.setContentText(getResources().getString(
                            ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(557)), LaunchGate.decode(const_.S1(558)))));

                    bigTextStyle = new Notification.BigTextStyle().bigText(
                            getResources().getString(ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(559)), LaunchGate.decode(const_.S1(560)))));
                }
            }

            builder.setStyle(bigTextStyle);
            // Uses the same icon constants as the API 26 path, so both paths show the same small
            // icon.
            builder.setSmallIcon(ResourceUtil.getIdentifier(this, CallStateHolder.decodeString(const_.S1(541)), LaunchGate.decode(const_.S1(542))));
            builder.setAutoCancel(true);
            startForeground(2000, builder.build());
        }

        // A new GuardManager is made for each start command. The callback is attached before
        // handleIntent runs, so it is already in place while the intent is handled.
        GuardManager guardManager = new GuardManager(this);
        guardManager.attachCallback(serviceHelper);
        guardManager.handleIntent(intent);
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // method again, usually with a null intent.
        return START_STICKY;
    }
}
