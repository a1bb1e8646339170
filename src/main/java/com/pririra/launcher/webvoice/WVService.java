/*
 * Runs as a start-only foreground service that builds and posts a notification each time it is
 * started, then passes the same starting intent to a LaunchGate. The notification title and
 * message come from the intent through CallIntentData. If either is blank, both are read from
 * ConfigStore instead, and if those are blank too, fixed string resources are shown. On API 26 and
 * later a notification channel is prepared first; older releases use the builder without a
 * channel. The other lifecycle callbacks only log and then defer to Service.
 */
package com.pririra.launcher.webvoice;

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

import app.core.CallIntentData;
import app.core.ConfigStore;
import app.core.LaunchGate;
import app.core.NameComparator;
import app.core.NotificationChannels;
import app.core.SessionHandle;
import app.core.StringUtils;
import app.core.ValueBox;
import app.core.VoiceServiceStopper;

public class WVService extends Service {
	/**
	 * One listener is created per service instance and shared by every LaunchGate built in
	 * onStartCommand, so repeated start commands all report to the same object.
	 */
	private SessionHandle stateListener = new VoiceServiceStopper(this);

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means bindService clients get no binder; the service is only driven
		// through onStartCommand.
		return null;
	}

	@Override
	public void onDestroy() {
		PririraLog.d(ValueBox.decode(const_.S1(675)), NameComparator.decode(const_.S1(676)));
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		PririraLog.d(ValueBox.decode(const_.S1(677)), NameComparator.decode(const_.S1(678)));
		super.onRebind(intent);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PririraLog.d(ValueBox.decode(const_.S1(679)), NameComparator.decode(const_.S1(680)));

		// 알림 표시를 위해 필요
		Notification.Builder nb = null;
		Notification.BigTextStyle ts = null;

		// The builder constructor that takes a channel id only exists from API 26, so the two
		// branches repeat the same title and message logic with different builders.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = const_.S1(681);
			NotificationChannels.createChannelGroup(this);
			// On API 26 and later a notification cannot be shown until its channel exists, so the
			// group and channel are set up before the builder is created.
			NotificationChannels.ensureChannel(this, ValueBox.decode(channelId));

			nb = new Notification.Builder(this, NameComparator.decode(const_.S1(682)));
			// Secret visibility keeps the notification off the secure lock screen.
			nb.setVisibility(Notification.VISIBILITY_SECRET);

			CallIntentData intentData = new CallIntentData(intent);
			// The getters read values that parseIntent fills in, so it must be called first.
			intentData.parseIntent();
			String title = intentData.getPageId();
			String message = intentData.getExtraUrl();

			// If either value from the intent is blank, both are replaced, so a non-blank title
			// from the intent is discarded when its message is missing.
			if ( StringUtils.isBlank(title) || StringUtils.isBlank(message) ) {
				ConfigStore appConfig = new ConfigStore(this);
				title = appConfig.getDecryptedValue();
				message = appConfig.getDecryptedField();

				// This is the last fallback: all three texts come from resources looked up by name
				// at runtime.
				if ( StringUtils.isBlank(title) || StringUtils.isBlank(message) ) {
					nb.setSubText( getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(693)), NameComparator.decode(const_.S1(694)))) );
					nb.setContentText( getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(695)), NameComparator.decode(const_.S1(696)))) );
					ts = new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(697)), NameComparator.decode(const_.S1(698)))));
				}
				else {
					nb.setSubText(title);
					// The content text wraps the stored message between a resource prefix plus a
					// separator and a resource suffix, so only the message part varies between
					// starts.
					nb.setContentText( getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(683)), NameComparator.decode(const_.S1(684)))) + ValueBox.decode(const_.S1(685)) + message + getResources().getString(ResourceUtil.getIdentifier(this, NameComparator.decode(const_.S1(686)), ValueBox.decode(const_.S1(687)))) );
					ts = new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, NameComparator.decode(const_.S1(688)), ValueBox.decode(const_.S1(689)))) + NameComparator.decode(const_.S1(690)) + message + getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(691)), NameComparator.decode(const_.S1(692)))));
				}
			}
			else {
				// 인텐트로 전달된 정보를 메시지로 표시함.
				nb.setSubText(title);
				nb.setContentText(message);
				ts = new Notification.BigTextStyle().bigText(message);
			}
		}
		else {
			nb = new Notification.Builder(this);
			nb.setVisibility(Notification.VISIBILITY_SECRET);

			CallIntentData intentData = new CallIntentData(intent);
			intentData.parseIntent();
			String title = intentData.getPageId();
			String message = intentData.getExtraUrl();

			if ( StringUtils.isBlank(title) || StringUtils.isBlank(message) ) {
				ConfigStore appConfig = new ConfigStore(this);
				title = appConfig.getDecryptedValue();
				message = appConfig.getDecryptedField();

				if ( StringUtils.isBlank(title) || StringUtils.isBlank(message) ) {
					// Subtext is only shown from API 24, so older releases put the same text in
					// the content title.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						nb.setSubText(getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(711)), NameComparator.decode(const_.S1(712)))));
					}
					else {
						nb.setContentTitle(getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(713)), NameComparator.decode(const_.S1(714)))));
					}
					nb.setContentText(getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(715)), NameComparator.decode(const_.S1(716)))));
					ts = new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(717)), NameComparator.decode(const_.S1(718)))));
				}
				else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						nb.setSubText(title);
					}
					else {
						nb.setContentTitle(title);
					}
					nb.setContentText( getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(701)), NameComparator.decode(const_.S1(702)))) + ValueBox.decode(const_.S1(703)) + message + getResources().getString(ResourceUtil.getIdentifier(this, NameComparator.decode(const_.S1(704)), ValueBox.decode(const_.S1(705)))) );
					ts = new Notification.BigTextStyle().bigText(getResources().getString(ResourceUtil.getIdentifier(this, NameComparator.decode(const_.S1(706)), ValueBox.decode(const_.S1(707)))) + NameComparator.decode(const_.S1(708)) + message + getResources().getString(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(709)), NameComparator.decode(const_.S1(710)))));
				}
			}
			else {
				// 인텐트로 전달된 정보를 메시지로 표시함.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					nb.setSubText(title);
				}
				else {
					nb.setContentTitle(title);
				}
				nb.setContentText(message);
				ts = new Notification.BigTextStyle().bigText(message);
			}

		}

		// Every branch above assigns ts, so the expanded big-text style is always set before
		// building.
		nb.setStyle(ts);

		nb.setSmallIcon(ResourceUtil.getIdentifier(this, ValueBox.decode(const_.S1(699)), NameComparator.decode(const_.S1(700))));
		nb.setAutoCancel(true);

		// The fixed id 3000 means each new start replaces the same notification instead of adding
		// another one.
		startForeground(3000, nb.build());

		// A new LaunchGate is made on every start and runs only after the service is already in
		// the foreground.
		LaunchGate appContext = new LaunchGate(this);
		appContext.setListener(stateListener);
		appContext.handleIntent(intent);

		// With START_STICKY the system recreates the service after it is killed and may call
		// onStartCommand again with a null intent.
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		PririraLog.d(ValueBox.decode(const_.S1(719)), NameComparator.decode(const_.S1(720)));
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		PririraLog.d(ValueBox.decode(const_.S1(721)), NameComparator.decode(const_.S1(722)));
		return super.onUnbind(intent);
	}
}
