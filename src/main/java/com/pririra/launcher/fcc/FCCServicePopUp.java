package com.pririra.launcher.fcc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririra.util.PririraLog;
import com.pririra.util.ResourceUtil;
import com.stealien.const_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.core.AppConstants2;
import app.core.CLSendViewWorker;
import app.core.CallLockManager;
import app.core.CallRequestSender;
import app.core.ConfigStore;
import app.core.CryptoUtil;
import app.core.KeyedStringTable;
import app.core.LauncherState;
import app.core.MessageRecord;
import app.core.PopUpReceiver;
import app.core.PopupListener;
import app.core.PopupStatusReceiver;
import app.core.PrefsStore;
import app.core.SessionData;
import app.core.StartMode;
import app.core.StringUtils;

public class FCCServicePopUp extends Activity implements View.OnClickListener, PopupListener {
	private static final String sgm1 = CLSendViewWorker.decode(const_.S1(335));

	private static final String logTagSecondary = CryptoUtil.decode(const_.S1(336));

	private static final String logTagTertiary = CLSendViewWorker.decode(const_.S1(337));

	private static final String logTagQuaternary = CryptoUtil.decode(const_.S1(338));

	private CallLockManager _managerRef;

	private MessageRecord pendingRequest;

	private Button acceptBtn;

	private Button declineBtn;

	private LinearLayout contentContainer;

	private PopupStatusReceiver homeKeyReceiver;

	private TextView ceTitle;

	private TextView ceMsg;

	private Intent relaunchIntent = null;

	private long startedAt;

	private PopupListener OnPopUpClickListener;

	private PopUpReceiver objPopUpReceiver;

	private ArrayList<String> _pendingColorLabels = null;

	private ArrayList<String> _pendingColorValues = null;

	private String restOfText;

	private String displayText;

	private boolean isSecureRequest;

	private final String serverName;

	private final String requestIdentifier;

	private final String receivedDate;

	private final String localTime;

	private final String eventSequence;

	private final String fileSequence;

	public FCCServicePopUp() {
		final String absLocalTime = const_.S1(339);
		final String idxTime = const_.S1(340);
		final String abSuccessCode = const_.S1(341);
		final String abFailureCode = const_.S1(342);
		final String isArg = const_.S1(343);
		final String sgm3 = const_.S1(344);
		this.serverName = CryptoUtil.decode(sgm3);
		this.requestIdentifier = CLSendViewWorker.decode(isArg);
		this.receivedDate = CryptoUtil.decode(abFailureCode);
		this.localTime = CLSendViewWorker.decode(abSuccessCode);
		this.eventSequence = CryptoUtil.decode(idxTime);
		this.fileSequence = CLSendViewWorker.decode(absLocalTime);
		this.relaunchIntent = null;
		this._pendingColorLabels = null;
		this._pendingColorValues = null;
	}

	private boolean isKeyguardLocked() {
		final String sgm = const_.S1(345);
		final String PYLToken = CLSendViewWorker.decode(sgm);
		KeyguardManager km = (KeyguardManager) getSystemService(PYLToken);
		if (km.inKeyguardRestrictedInputMode()) {
			return true;
		}
		return false;
	}

	private void sendCallRequest() {
		PririraLog.d(CryptoUtil.decode(const_.S1(346)), CLSendViewWorker.decode(const_.S1(347)));
		CallRequestSender sender = new CallRequestSender(this, relaunchIntent, pendingRequest.getStatusMessage());
		if (pendingRequest.getAccountNo().equalsIgnoreCase(CryptoUtil.decode(const_.S1(348)))) {
			sender.send(pendingRequest.getCallerNumber(), pendingRequest.getCallerName(),
					pendingRequest.getCallOption(), null);
		} else if (pendingRequest.getAccountNo().equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(349)))) {
			if (pendingRequest.getSendType().equalsIgnoreCase(CryptoUtil.decode(const_.S1(350)))) {
				sender.send(pendingRequest.getTargetNumber(), pendingRequest.getTargetExtra(), isSecureRequest, null);
			} else {
				sender.send(pendingRequest.getTargetNumber(), isSecureRequest, null);
			}
		}
		CallLockManager.setPendingRequest(null);
	}

	public static PopUpReceiver getPopUpReceiver(FCCServicePopUp popUp) {
		return popUp.objPopUpReceiver;
	}

	public static PopupListener getPopUpListener(FCCServicePopUp popUp) {
		return popUp.OnPopUpClickListener;
	}

	public static void triggerSendCallRequest(FCCServicePopUp popUp) {
		popUp.sendCallRequest();
	}

	private void showInfoScreen(SessionData session) {
		CLSendViewWorker viewWorker = new CLSendViewWorker(this, session,
				relaunchIntent);
		viewWorker.startWorker();
	}

	private void parseColorLabels(String abMobileNumber) {
		int idxStartColor = 0;
		int idxNextColor;
		final String logTagB = CryptoUtil.decode(const_.S1(353));
		final String logTagA = CLSendViewWorker.decode(const_.S1(354));

		// each tagged segment carries a 6-digit color value and the label it applies to
		do {
			idxNextColor = abMobileNumber.indexOf(logTagA, idxStartColor);
			if (idxNextColor >= 0) {
				idxNextColor += logTagA.length();
				String abTemp = abMobileNumber.substring(idxStartColor, idxNextColor);
				int idxLabel = logTagB.length() + 8;
				int idxValue = logTagB.length() + 1;
				String abLabel = abTemp.substring(idxLabel, abTemp.indexOf(logTagA));
				String abValue = abTemp.substring(idxValue, idxValue + 6);
				_pendingColorLabels.add(abLabel);
				_pendingColorValues.add(abValue);
				idxStartColor = idxNextColor;
			}
		} while (idxNextColor >= 0);

		if (abMobileNumber.length() > (idxStartColor + 1)) {
			restOfText = abMobileNumber.substring(idxStartColor, abMobileNumber.length());
		}
	}

	public Intent getRelaunchIntent() {
		return relaunchIntent;
	}

	private boolean isExpired() {
		if (relaunchIntent == null || startedAt <= 0) {
			return false;
		}
		final String firstToken = const_.S1(355);
		final String sgm = CryptoUtil.decode(firstToken);
		String timeoutRaw = relaunchIntent.getStringExtra(sgm);
		String receivedDate = pendingRequest.getOperatorName();
		String expiryRaw = pendingRequest.getSourceCode();

		PririraLog.d(CLSendViewWorker.decode(const_.S1(356)), CryptoUtil.decode(const_.S1(357)) + timeoutRaw);
		PririraLog.d(CLSendViewWorker.decode(const_.S1(358)), CryptoUtil.decode(const_.S1(359)) + receivedDate);
		PririraLog.d(CLSendViewWorker.decode(const_.S1(360)), CryptoUtil.decode(const_.S1(361)) + expiryRaw);

		if (!(StringUtils.isBlank(timeoutRaw) || StringUtils.isBlank(receivedDate) || StringUtils.isBlank(expiryRaw))) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(CLSendViewWorker.decode(const_.S1(362)));
			try {
				long creationTime = dateFormat.parse(timeoutRaw).getTime();
				long lastCallTime = dateFormat.parse(receivedDate).getTime();
				long timeoutMs = Long.parseLong(expiryRaw) * 1000L;

				if (timeoutMs <= 0) {
					return false;
				}

				PririraLog.d(CryptoUtil.decode(""), CLSendViewWorker.decode("") + creationTime);
				PririraLog.d(CryptoUtil.decode(""), CLSendViewWorker.decode("") + lastCallTime);
				PririraLog.d(CryptoUtil.decode(""), CLSendViewWorker.decode("") + timeoutMs);

				long timeDiff = lastCallTime - creationTime;
				long expectedTimeout = timeoutMs - timeDiff;

				PririraLog.d(CryptoUtil.decode(""), CLSendViewWorker.decode("") + expectedTimeout);
				PririraLog.d(CryptoUtil.decode(""), CLSendViewWorker.decode("") + (System.currentTimeMillis() - startedAt));

				if (System.currentTimeMillis() - startedAt >= expectedTimeout) {
					SessionData session = new SessionData(this);
					session.setSessionToken(StringUtils.isBlank(pendingRequest.getStatusMessage()) ? CryptoUtil.decode("")
							: pendingRequest.getStatusMessage());
					session.setUserId(CLSendViewWorker.decode(""));
					showInfoScreen(session);
					CallLockManager.setPendingRequest(null);
					return true;
				}
			} catch (Exception e) {
				PririraLog.printStackTrace(e);
			}
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		SessionData session = new SessionData(this);
		session.setUserId(CryptoUtil.decode(const_.S1(378)));
		session.setSessionToken(StringUtils.isBlank(pendingRequest.getStatusMessage())
				? CLSendViewWorker.decode(const_.S1(379))
				: pendingRequest.getStatusMessage());

		showInfoScreen(session);
		finish();
	}

	@Override
	public void onClick(View view) {
		final int idRequest = view.getId();
		final int idAcceptAction = ResourceUtil.getIdentifier(this, CryptoUtil.decode(const_.S1(380)),
				CLSendViewWorker.decode(const_.S1(381)));

		if (idRequest == idAcceptAction) {
			KeyguardManager km = (KeyguardManager) this.getSystemService(CryptoUtil.decode(const_.S1(382)));
			if (km.inKeyguardRestrictedInputMode()) {
				PririraLog.d(CLSendViewWorker.decode(const_.S1(383)), CryptoUtil.decode(const_.S1(384)));
				objPopUpReceiver = new PopUpReceiver(FCCServicePopUp.this, null);
				this.registerReceiver(objPopUpReceiver, new IntentFilter(CLSendViewWorker.decode(const_.S1(385))));
				try {
					Intent intent = new Intent();
					intent.setAction(CryptoUtil.decode(""));
					intent.addCategory(CLSendViewWorker.decode(""));
					startActivity(intent);
				} catch (Exception e) {
					PririraLog.d(CryptoUtil.decode(const_.S1(386)), CLSendViewWorker.decode(const_.S1(387)));
				}
				return;
			} else {
				try {
					Intent intent = new Intent();
					intent.setAction(CryptoUtil.decode(""));
					intent.addCategory(CLSendViewWorker.decode(""));
					startActivity(intent);
				} catch (Exception e) {
					PririraLog.d(CryptoUtil.decode(const_.S1(388)), CLSendViewWorker.decode(const_.S1(389)));
				}
				sendCallRequest();
				finish();
			}
		} else if (idRequest == ResourceUtil.getIdentifier(this, CryptoUtil.decode(const_.S1(390)),
				CLSendViewWorker.decode(const_.S1(391)))) {
			SessionData session = new SessionData(this);
			session.setUserId(CryptoUtil.decode(const_.S1(392)));
			session.setSessionToken(StringUtils.isBlank(pendingRequest.getStatusMessage()) ? CLSendViewWorker
					.decode(const_.S1(393)) : pendingRequest.getStatusMessage());
			showInfoScreen(session);
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		final String sgmDebug = const_.S1(394);
		super.onCreate(savedInstanceState);
		PririraLog.d(CLSendViewWorker.decode(sgmDebug), CryptoUtil.decode(const_.S1(395)));
		if (LauncherState.getActivity() != null) {
			final String dialFinishTag = const_.S1(396);
			PririraLog.d(CLSendViewWorker.decode(dialFinishTag),
					CryptoUtil.decode(const_.S1(397)));
			LauncherState.getActivity().finish();
			LauncherState.setActivity(null);
		}
		final String detailVague = const_.S1(398);
		setContentView(ResourceUtil.getIdentifier(this, CLSendViewWorker.decode(const_.S1(399)),
				CryptoUtil.decode(const_.S1(400))));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		contentContainer = (LinearLayout) this.findViewById(ResourceUtil.getIdentifier(this,
				CLSendViewWorker.decode(detailVague), CryptoUtil.decode(const_.S1(401))));
		this.ceTitle = (TextView) findViewById(ResourceUtil.getIdentifier(this,
				CLSendViewWorker.decode(const_.S1(402)), CryptoUtil.decode(const_.S1(403))));
		this.ceMsg = (TextView) findViewById(ResourceUtil.getIdentifier(this,
				CLSendViewWorker.decode(const_.S1(404)), CryptoUtil.decode(const_.S1(405))));

		this.acceptBtn = (Button) this.findViewById(ResourceUtil.getIdentifier(this,
				CLSendViewWorker.decode(const_.S1(406)), CryptoUtil.decode(const_.S1(407))));
		final String m_declineButton = const_.S1(408);
		acceptBtn.setOnClickListener(this);

		this.declineBtn = (Button) this.findViewById(ResourceUtil.getIdentifier(this,
				CLSendViewWorker.decode(m_declineButton), CryptoUtil.decode(const_.S1(409))));
		declineBtn.setOnClickListener(this);

		if (this.isScreenOn2() && !this.isKeyguardLocked()) {
			contentContainer.setBackgroundColor(Color.TRANSPARENT);
		} else {
			contentContainer.setBackgroundColor(Color.rgb(0, 0, 0));
		}

		Intent intent = getIntent();

		if (intent == null) {
			finish();
			return;
		}

		relaunchIntent = intent.getParcelableExtra(CLSendViewWorker.decode(const_.S1(410)));
		pendingRequest = (MessageRecord) intent.getSerializableExtra(CryptoUtil.decode(const_.S1(411)));
		startedAt = intent.getLongExtra(CLSendViewWorker.decode(const_.S1(412)), 0L);

		if (pendingRequest == null) {
			finish();

			return;
		}

		_managerRef = new CallLockManager(this);

		byte flags = pendingRequest.getFlags();
		isSecureRequest = false;

		if (((AppConstants2.FLAG_LOCK.byteValue() & flags) != 0) || ((AppConstants2.FLAG_SECURE.byteValue() & flags) != 0)
				|| ((flags & AppConstants2.FLAG_PROTECT.byteValue()) != 0)) {
			isSecureRequest = true;
		}

		PririraLog.i(CryptoUtil.decode(const_.S1(413)), CLSendViewWorker.decode(const_.S1(414)) + isSecureRequest);

		if (pendingRequest.getAccountNo().equalsIgnoreCase(CryptoUtil.decode(const_.S1(415)))
				|| pendingRequest.getAccountNo().equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(416)))) {
			CallLockManager.setPendingRequest(pendingRequest);
		}

		String m1 = pendingRequest.getPendingDisplay();
		if (StringUtils.isBlank(m1) || m1 == null) {
			m1 = (String) getText(ResourceUtil.getIdentifier(this, CryptoUtil.decode(const_.S1(417)),
					CLSendViewWorker.decode(const_.S1(418))));
		}
		String m2 = pendingRequest.getGroupId();
		if (StringUtils.isBlank(m2) || m2 == null) {
			m2 = (String) getText(ResourceUtil.getIdentifier(this, CryptoUtil.decode(const_.S1(419)),
					CLSendViewWorker.decode(const_.S1(420))));
		}

		String m1_color = pendingRequest.getSubscriberId();
		if (StringUtils.isBlank(m1_color) || m1_color == null)
			m1_color = CryptoUtil.decode(const_.S1(423));
		else if (!m1_color.startsWith(CLSendViewWorker.decode(const_.S1(421)))) {
			m1_color = CryptoUtil.decode(const_.S1(422)) + m1_color;
		}

		String m1_size = pendingRequest.getFormattedNumber();
		if (StringUtils.isBlank(m1_size) || m1_size == null)
			m1_size = CLSendViewWorker.decode(const_.S1(424));

		String m1_option = pendingRequest.getCategory();
		if (StringUtils.isBlank(m1_option) || m1_option == null)
			m1_option = CryptoUtil.decode(const_.S1(425));

		String m2_color = pendingRequest.getExtraInfo();
		if (StringUtils.isBlank(m2_color) || m2_color == null)
			m2_color = CLSendViewWorker.decode(const_.S1(428));
		else if (!m2_color.startsWith(CryptoUtil.decode(const_.S1(426)))) {
			m2_color = CLSendViewWorker.decode(const_.S1(427)) + m2_color;
		}

		String m2_size = pendingRequest.getPriority();
		if (StringUtils.isBlank(m2_size) || m2_size == null)
			m2_size = CryptoUtil.decode(const_.S1(429));

		String m2_option = pendingRequest.getChannel();
		if (StringUtils.isBlank(m2_option) || m2_option == null)
			m2_option = CLSendViewWorker.decode(const_.S1(430));

		// type set
		if (m1_option.equalsIgnoreCase(CryptoUtil.decode(const_.S1(431)))) {
			this.ceTitle.setPaintFlags(this.ceTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}

		// Size set
		if (m1_size.equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(432)))) {
			this.ceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else if (m1_size.equalsIgnoreCase(CryptoUtil.decode(const_.S1(433)))) {
			this.ceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} else if (m1_size.equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(434)))) {
			this.ceTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}

		// Color set
		this.ceTitle.setTextColor(Color.parseColor(m1_color));
		final String m_msgType = const_.S1(435);

		this.ceTitle.setText(m1);

		// type set
		if (m2_option.equalsIgnoreCase(CryptoUtil.decode(m_msgType))) {
			this.ceMsg.setPaintFlags(ceMsg.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		}

		// Size set
		if (m2_size.equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(436)))) {
			this.ceMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else if (m2_size.equalsIgnoreCase(CryptoUtil.decode(const_.S1(437)))) {
			this.ceMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		} else if (m2_size.equalsIgnoreCase(CLSendViewWorker.decode(const_.S1(438)))) {
			this.ceMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}

		_pendingColorLabels = new ArrayList<String>();
		_pendingColorValues = new ArrayList<String>();
		parseColorLabels(m2);
		if (_pendingColorLabels.size() > 0 && _pendingColorValues.size() > 0) {
			if (_pendingColorLabels.size() != _pendingColorValues.size()) {
				this.ceMsg.setTextColor(Color.parseColor(m2_color));
				this.ceMsg.setText(m2);
			} else {
				// set color with message
				this.ceMsg.setTextColor(Color.parseColor(m2_color));
				String colorText = "";
				for (int i = 0; i < _pendingColorLabels.size(); i++) {
					String label = _pendingColorLabels.get(i);
					if (!StringUtils.isBlank(label))
						colorText += label + CryptoUtil.decode(const_.S1(439));
				}
				if (!StringUtils.isBlank(restOfText)) {
					colorText += restOfText;
				}

				SpannableStringBuilder span = new SpannableStringBuilder(colorText);
				int idxStart = 0;
				int idxEnd = 0;
				for (int i = 0; i < _pendingColorValues.size(); i++) {
					String label = _pendingColorLabels.get(i);
					String value = CLSendViewWorker.decode(const_.S1(440)) + _pendingColorValues.get(i);
					if (!StringUtils.isBlank(label)) {
						int idxLabelEnd = idxEnd + label.length();
						span.setSpan(new ForegroundColorSpan(Color.parseColor(value)), idxStart, idxLabelEnd,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// skip the one-character separator after each label
						idxEnd = idxLabelEnd + 1;
						idxStart = idxEnd;
					}
				}

				this.ceMsg.setText(span);
			}
		} else {
			this.ceMsg.setTextColor(Color.parseColor(m2_color));
			this.ceMsg.setText(m2);
		}

		OnPopUpClickListener = this;

		homeKeyReceiver = new PopupStatusReceiver(this);
		registerReceiver(homeKeyReceiver, new IntentFilter(CryptoUtil.decode(const_.S1(441))));

		LauncherState.setActivity(this);
	}

	@Override
	public void onDestroy() {
		if (homeKeyReceiver != null) {
			unregisterReceiver(homeKeyReceiver);
			OnPopUpClickListener = null;
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private boolean isScreenOn2() {
		if (Build.VERSION.SDK_INT < 20) {
			final String screenOnKey = const_.S1(351);

			PowerManager powermanager = (PowerManager) getSystemService(CLSendViewWorker.decode(screenOnKey));
			@SuppressWarnings("deprecation")
			boolean isScreenOn = powermanager.isScreenOn();
			return isScreenOn;
		} else {
			final String commToken = CryptoUtil.decode(const_.S1(352));
			DisplayManager displays = (DisplayManager) getSystemService(commToken);
			for (Display display : displays.getDisplays()) {
				if (display.getState() == Display.STATE_ON) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@Override
	public void onDismissed() {
		PririraLog.d(CryptoUtil.decode(const_.S1(363)), CLSendViewWorker.decode(const_.S1(364)));
		final String sgm = const_.S1(365);
		SessionData session = new SessionData(this);
		session.setUserId(CryptoUtil.decode(sgm));
		session.setSessionToken(StringUtils.isBlank(pendingRequest.getStatusMessage())
				? CLSendViewWorker.decode(const_.S1(366))
				: pendingRequest.getStatusMessage());
		showInfoScreen(session);
		finish();
	}

	@Override
	public void onConfirmed() {
		PririraLog.d(CLSendViewWorker.decode(const_.S1(374)), CryptoUtil.decode(const_.S1(375)));
		final String sgm = const_.S1(376);
		SessionData session = new SessionData(this);
		session.setUserId(CLSendViewWorker.decode(sgm));
		session.setSessionToken(StringUtils.isBlank(pendingRequest.getStatusMessage())
				? CryptoUtil.decode(const_.S1(377))
				: pendingRequest.getStatusMessage());
		showInfoScreen(session);
		finish();
	}

	public void setRelaunchIntent(Intent relaunchIntent) {
		this.relaunchIntent = relaunchIntent;
	}

	public String getServerName(StartMode operationMode) {
		String serverTitle;
		PririraLog.d(CryptoUtil.decode(const_.S1(367)), CLSendViewWorker.decode(const_.S1(368)));
		ConfigStore store = new ConfigStore(this);
		String cscText = store.getEntries();

		if (!StringUtils.isBlank(cscText)) {
			KeyedStringTable cscTable = new KeyedStringTable(cscText);
			serverTitle = cscTable.getTitle(operationMode);
			if (StringUtils.isBlank(serverTitle))
				serverTitle = CryptoUtil.decode(const_.S1(369));

			return serverTitle;
		} else {
			PrefsStore prefStore = new PrefsStore(this);
			PririraLog.d(CLSendViewWorker.decode(const_.S1(370)),
					CryptoUtil.decode(const_.S1(371)) + prefStore.toString());

			boolean isDevMode = prefStore.getFlag();

			if (isDevMode) {
				serverTitle = CLSendViewWorker.decode(const_.S1(372));
			} else {
				serverTitle = CryptoUtil.decode(const_.S1(373));
			}
		}
		return serverTitle;
	}

}
