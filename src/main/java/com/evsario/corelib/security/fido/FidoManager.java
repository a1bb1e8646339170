/*
 * Runs FIDO registration, login, signing and termination as one shared instance that handles one
 * flow at a time. A public req method sets isBusy and procType and sends the first server
 * transaction. Its receiver keeps the output and starts the FIDO app. The app's answer comes back
 * through the bound service and ReplyHandler into onReceivedData, which picks the second
 * transaction by procType. Every flow ends in sendResult, which clears the flow state and tells
 * the listener. Registration also stores an exchange number and makes the RSA key used for tokens
 * and for the public key sent with login and signing.
 */
package com.evsario.corelib.security.fido;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.transaction.CNV7FF231;
import com.evsario.corelib.transaction.CNV7FF232;
import com.evsario.corelib.transaction.DSO915001;
import com.evsario.corelib.transaction.DSO915002;
import com.evsario.corelib.transaction.DSO915003;
import com.evsario.corelib.transaction.DSO915004;
import com.evsario.corelib.transaction.DSO915005;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringDecryptor;

/**
 * FIDO registration, login, transaction signing and termination.
 *
 * Each flow asks the trading server for a FIDO request message (DSO915001 registration,
 * CNV7FF231 login, DSO915003 signing, DSO915005 termination), hands it to the outside FIDO app by
 * an Intent, and takes the app's answer back through FidoIncomingService (which relays what the
 * app sends as MESSAGE_TYPE_FIDO_RECV_DATA to the Messenger registered with MESSAGE_TYPE_REGISTER).
 * The answer goes back to the server (DSO915002, CNV7FF232, DSO915004) and the outcome to the
 * FidoResultListener.
 */
public class FidoManager implements FidoReceiveListener {
	private static final String TAG = "FidoManager";

	public enum $PROC_TYPE {
		NONE,
		JOIN,
		AUTOJOIN,
		LOGIN,
		SIGN,
		UNJOIN
	}

	/** Intent to the outside FIDO app and the keys of its extras and of the Bundle it answers with. */
	public static final String ACTION_FIDO_REQUEST = "com.evsario.corelib.fido.action.REQUEST";
	public static final String EXTRA_PROC_TYPE = "procType";
	public static final String EXTRA_REQUEST_MSG = "requestMsg";
	public static final String EXTRA_REPLY_PACKAGE = "replyPackage";
	public static final String EXTRA_REPLY_SERVICE = "replyService";
	public static final String KEY_RESULT_CODE = "resultCode";
	public static final String KEY_RESPONSE_MSG = "responseMsg";
	public static final String KEY_ONE_TIME_PUBLIC_KEY = "oneTimePublicKey";
	public static final String KEY_ISSUER_VALUE = "issuerValue";

	/** Result codes: the FIDO app's and the server's success code, and the ones given to the listener. */
	public static final String RESULT_SUCCESS = "0000";
	public static final String RESULT_FAIL = "9999";
	public static final String RESULT_CANCEL = "9998";
	public static final String RSPN_NOT_REGISTERED = "1001";

	/** Codes sent in the requests. */
	public static final String TRM_DRV_SYST_ANDROID = "A";
	public static final String CERT_TECH_CD = "1";
	public static final String CTRT_SIGN_TYPE = "1";
	public static final String CERT_TYPE = "1";
	public static final String TRD_TYPE_LOGIN = "1";
	public static final String TRD_TYPE_SIGN = "2";
	public static final String REG_METH_DEFAULT = "1";

	/**
	 * After BUSY_TIMEOUT, BusyTimeoutTask clears isBusy so a new flow can start; procType and
	 * isPending are left as they are.
	 */
	static final long BUSY_TIMEOUT = 60 * 1000L;
	private static final String PREF_NAME = "fido";
	private static final String PREF_SIGN_KEY = "ctrcSignKey";
	private static final String PREF_SIGN_PUBLIC_KEY = "ctrcSignPublicKey";
	private static final String PREF_EXCH_NO = "exchNo";
	private static final String PREF_JOINED_USER = "joinedUser";
	private static final String KEYSTORE_SIGN_ALIAS = "ctrcSignKey";
	private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

	private static FidoManager ms_instance = null;

	/**
	 * While true, reqFidoJoin, reqFidoLogin, reqFidoSign and reqFidoUnjoin return -1 and change
	 * nothing.
	 */
	boolean isBusy = false;
	$PROC_TYPE procType = $PROC_TYPE.NONE;
	/**
	 * Outputs of the first transaction of each flow; the second step reads them, so each is set
	 * before the FIDO app is started.
	 */
	DSO915001.$OUTPUT regAskOutput = null;
	CNV7FF231.$OUTPUT userInfo = null;
	DSO915003.$OUTPUT signOutput = null;
	String joinUserId = null;
	/**
	 * True only while an answer from the FIDO app is awaited; onReceivedData drops bundles while
	 * it is false.
	 */
	boolean isPending = false;
	Messenger serviceMessenger = null;
	/**
	 * Made once, with a handler on the main looper, so the app's answers are handled on the main
	 * thread.
	 */
	final Messenger clientMessenger;
	private FidoResultListener resultListener = null;
	private Timer busyTimer = null;
	boolean isBound = false;

	private FidoManager() {
		// The constructor is private and getInstance is synchronized, so every caller shares this
		// one state and listener.
		clientMessenger = new Messenger(new ReplyHandler(this));
	}

	public static synchronized FidoManager getInstance() {
		if(ms_instance == null) {
			ms_instance = new FidoManager();
		}
		return ms_instance;
	}

	public void setFidoResultListener(FidoResultListener listener) {
		// Only one listener is kept; setting another replaces it for every later flow.
		resultListener = listener;
	}

	private static Context getContext() {
		return Util.getMainActivity();
	}

	private static SharedPreferences getPrefs() {
		Context context = getContext();
		return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** The terminal ID sent as trm_id/TrmId: SHA-256 (hex, 64 wide) of ANDROID_ID and the package. */
	public String getDeviceUniqueID() {
		Context context = getContext();
		if(context == null) {
			return null;
		}
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// The package name is hashed with ANDROID_ID, so each app gets a different ID on the
			// same device.
			byte[] hash = digest.digest((androidId + context.getPackageName()).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : hash) {
				// Each byte becomes two lowercase hex digits, giving 64 characters for the 32-byte
				// digest.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch(Exception e) {
			TRACE.e(TAG, "getDeviceUniqueID " + e);
			return null;
		}
	}

	public boolean isJoined(String userId) {
		SharedPreferences prefs = getPrefs();
		// True only when userId equals the user stored by processExchangeNo; a null userId or no
		// stored user gives false.
		return prefs != null && userId != null && userId.equals(prefs.getString(PREF_JOINED_USER, null));
	}

	/** Signs with the contract-signing key made at registration (SHA256withRSA, PKCS#1 v1.5). */
	public byte[] pkcs1Sign(byte[] data) {
		SharedPreferences prefs = getPrefs();
		if(prefs == null || data == null) {
			return null;
		}
		String encoded = prefs.getString(PREF_SIGN_KEY, null);
		// A private key in the preferences wins; the keystore is only asked when the preferences
		// have none.
		PrivateKey keystoreKey = encoded == null ? getKeystoreSignKey() : null;
		if(encoded == null && keystoreKey == null) {
			TRACE.e(TAG, "pkcs1Sign: no signing key");
			return null;
		}
		try {
			// A stored key is Base64 (NO_WRAP) PKCS#8, as written by getSignPublicKey.
			PrivateKey key = keystoreKey != null ? keystoreKey : KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(key);
			signature.update(data);
			return signature.sign();
		} catch(Exception e) {
			TRACE.e(TAG, "pkcs1Sign " + e);
			return null;
		}
	}

	/** The public half of the contract-signing key (Base64 X.509), made on first use. */
	String getSignPublicKey() {
		SharedPreferences prefs = getPrefs();
		if(prefs == null) {
			return null;
		}
		String publicKey = prefs.getString(PREF_SIGN_PUBLIC_KEY, null);
		// The stored public key is reused only while its private half still exists in the
		// preferences or the keystore; otherwise a new pair is made and replaces it.
		if(publicKey != null && (prefs.getString(PREF_SIGN_KEY, null) != null || getKeystoreSignKey() != null)) {
			return publicKey;
		}
		try {
			KeyPair pair = makeKeystoreSignKey();
			String privateKey = null;
			if(pair == null) {
				// no Android keystore here (before API 23, or a host without it): the key stays in the preferences
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(2048);
				pair = generator.generateKeyPair();
				privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
			}
			publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
			// After a keystore pair, privateKey is null, and putString with null removes
			// PREF_SIGN_KEY, so pkcs1Sign then uses the keystore. commit writes before returning.
			prefs.edit()
					.putString(PREF_SIGN_KEY, privateKey)
					.putString(PREF_SIGN_PUBLIC_KEY, publicKey)
					.commit();
			return publicKey;
		} catch(Exception e) {
			TRACE.e(TAG, "getSignPublicKey " + e);
			return null;
		}
	}

	private static KeyPair makeKeystoreSignKey() {
		// Keystore key generation needs API 23; returning null sends getSignPublicKey to the
		// software key.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return null;
		}
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEYSTORE);
			// The key can only sign, with SHA-256 and PKCS#1 padding, which matches the
			// SHA256withRSA used by pkcs1Sign.
			generator.initialize(new KeyGenParameterSpec.Builder(KEYSTORE_SIGN_ALIAS, KeyProperties.PURPOSE_SIGN)
					.setKeySize(2048)
					.setDigests(KeyProperties.DIGEST_SHA256)
					.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
					.build());
			return generator.generateKeyPair();
		} catch(Exception e) {
			TRACE.e(TAG, "makeKeystoreSignKey " + e);
			return null;
		}
	}

	private static PrivateKey getKeystoreSignKey() {
		try {
			// getKey returns null when the alias has no entry; any keystore failure also gives
			// null.
			return (PrivateKey)loadKeystore().getKey(KEYSTORE_SIGN_ALIAS, null);
		} catch(Exception e) {
			return null;
		}
	}

	private static KeyStore loadKeystore() throws Exception {
		KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
		keyStore.load(null);
		return keyStore;
	}

	void setBusy() {
		// The earlier timer is cancelled, so only the timeout of the newest flow can fire.
		isBusy = true;
		if(busyTimer != null) {
			busyTimer.cancel();
		}
		busyTimer = new Timer();
		busyTimer.schedule(new BusyTimeoutTask(this), BUSY_TIMEOUT);
	}

	void setPending(boolean pending) {
		isPending = pending;
	}

	/** Ends the running flow and reports it. */
	void sendResult(String resultCode, String message) {
		TRACE.d(TAG, "sendResult " + procType + " " + resultCode);
		// procType is copied before the reset so the listener gets the type of the flow that just
		// ended.
		$PROC_TYPE type = procType;
		if(busyTimer != null) {
			busyTimer.cancel();
			busyTimer = null;
		}
		isBusy = false;
		isPending = false;
		procType = $PROC_TYPE.NONE;
		if(resultListener != null) {
			// The listener runs on whatever thread called sendResult: a transaction receiver, a
			// dialog button or ReplyHandler.
			resultListener.onFidoResult(type, resultCode, message);
		}
	}

	/** Binds FidoIncomingService and registers the client Messenger with it. */
	void bindIncomingService() {
		Context context = getContext();
		// isBound stops a second binding; onServiceDisconnected resets it.
		if(context == null || isBound) {
			return;
		}
		Intent intent = new Intent(context, FidoIncomingService.class);
		// Binding through the application context keeps the connection independent of the
		// activity; isBound holds bindService's return value.
		isBound = context.getApplicationContext().bindService(intent, new ServiceConnector(this), Context.BIND_AUTO_CREATE);
	}

	void onServiceConnected(Messenger messenger) {
		serviceMessenger = messenger;
		Message msg = Message.obtain(null, FidoIncomingService.MESSAGE_TYPE_REGISTER);
		// replyTo gives the service the Messenger it uses to pass the app's answers to
		// ReplyHandler.
		msg.replyTo = clientMessenger;
		try {
			serviceMessenger.send(msg);
		} catch(RemoteException e) {
			TRACE.e(TAG, "register " + e);
		}
	}

	void onServiceDisconnected() {
		serviceMessenger = null;
		isBound = false;
	}

	/** Hands a request message to the outside FIDO app; offers its install page when it is missing. */
	boolean requestFidoApp(String requestMsg) {
		Context context = getContext();
		if(context == null) {
			sendResult(RESULT_FAIL, null);
			return false;
		}
		// The binding is asynchronous: the client Messenger is registered later in
		// onServiceConnected, while the app is already being launched.
		bindIncomingService();
		Intent intent = new Intent(ACTION_FIDO_REQUEST);
		// The flow type goes as the enum name, such as "LOGIN", so the app knows which message it
		// was given.
		intent.putExtra(EXTRA_PROC_TYPE, procType.name());
		intent.putExtra(EXTRA_REQUEST_MSG, requestMsg);
		intent.putExtra(EXTRA_REPLY_PACKAGE, context.getPackageName());
		intent.putExtra(EXTRA_REPLY_SERVICE, FidoIncomingService.class.getName());
		try {
			Util.getMainActivity().startActivity(intent);
			// Pending is set only after the app was started, so answers are accepted only for a
			// launched request.
			setPending(true);
			return true;
		} catch(ActivityNotFoundException e) {
			// With no activity for the action, the install dialog is shown and the flow ends with
			// RESULT_FAIL at once; the dialog buttons do not restart it.
			showInstallMessage();
			sendResult(RESULT_FAIL, null);
			return false;
		}
	}

	private void showInstallMessage() {
		Context context = Util.getMainActivity();
		MessageDialog dialog = new MessageDialog(context);
		String ok = context.getString(android.R.string.ok);
		String cancel = context.getString(android.R.string.cancel);
		// Each flow type gets its own pair of install dialog listeners.
		if(procType == $PROC_TYPE.LOGIN) {
			dialog.setPositiveButton(ok, new LoginInstallConfirmListener(this));
			dialog.setNegativeButton(cancel, new LoginInstallCancelListener(this));
		} else if(procType == $PROC_TYPE.SIGN) {
			dialog.setPositiveButton(ok, new SignInstallConfirmListener(this));
			dialog.setNegativeButton(cancel, new SignInstallCancelListener(this));
		} else {
			dialog.setPositiveButton(ok, new InstallConfirmListener(this));
			dialog.setNegativeButton(cancel, new InstallCancelListener(this));
		}
		dialog.show();
	}

	// ---- registration ----

	/** DSO915001: asks the server for a FIDO registration request for userId. */
	public int reqFidoJoin(String userId, String regMethCd, boolean autoJoin) {
		// Returns -1 while another flow runs. Otherwise it returns requestData's value, and a
		// negative value ends this flow with RESULT_FAIL.
		if(isBusy) {
			return -1;
		}
		setBusy();
		// AUTOJOIN is the type used when registration is started from the login dialog for an
		// unregistered user.
		procType = autoJoin ? $PROC_TYPE.AUTOJOIN : $PROC_TYPE.JOIN;
		joinUserId = userId;
		// Cleared so a registration answer can never read the output of an earlier flow.
		regAskOutput = null;

		DSO915001 transaction = new DSO915001();
		DSO915001.$INPUT input = (DSO915001.$INPUT)transaction.input;
		input.hts_id = userId;
		input.trm_drv_syst = TRM_DRV_SYST_ANDROID;
		input.trm_id = getDeviceUniqueID();
		// A null or empty method code falls back to REG_METH_DEFAULT.
		input.reg_meth_cd = (regMethCd == null || regMethCd.length() == 0) ? REG_METH_DEFAULT : regMethCd;
		input.cert_tech_cd = CERT_TECH_CD;
		int ret = transaction.requestData(new RegAskReceiver(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	/** Hands the server's registration request to the FIDO app. */
	void showRegAskMessage(String regAskMsg) {
		// A null or blank request ends the flow with RESULT_FAIL; otherwise the trimmed text goes
		// to the app.
		if(regAskMsg == null || regAskMsg.trim().length() == 0) {
			sendResult(RESULT_FAIL, null);
			return;
		}
		requestFidoApp(regAskMsg.trim());
	}

	/** DSO915002: sends the FIDO app's registration answer to the server. */
	void reqFidoRegResponse(String responseMsg, String oneTimePublicKey) {
		DSO915002 transaction = new DSO915002();
		DSO915002.$INPUT input = (DSO915002.$INPUT)transaction.input;
		input.hts_id = joinUserId;
		input.fido_rspn_msg = responseMsg;
		input.one_time_publ_key = oneTimePublicKey;
		// regAskOutput was set by RegAskReceiver before the app was started, and its trace number
		// ties this answer to that request.
		input.trce_no = regAskOutput.trce_no;
		if(transaction.requestData(new RegResponseReceiver(this, transaction)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	/** Keeps the exchange number the server gave at registration and makes the signing key. */
	void processExchangeNo(String exchangeNo, String type) {
		SharedPreferences prefs = getPrefs();
		// getSignPublicKey creates the signing key here if there is none. If any check fails,
		// nothing is stored and the flow ends with RESULT_FAIL.
		if(exchangeNo == null || exchangeNo.length() == 0 || prefs == null || getSignPublicKey() == null) {
			sendResult(RESULT_FAIL, null);
			return;
		}
		// The exchange number and the joined user are written together; isJoined and
		// makeExchangeToken read them.
		prefs.edit().putString(PREF_EXCH_NO, exchangeNo).putString(PREF_JOINED_USER, joinUserId).commit();
		sendResult(RESULT_SUCCESS, type);
	}

	/** The exchange token answered to a challenge: SHA-256 (hex, first 8) of the exchange number and the challenge. */
	String makeExchangeToken(String challenge) {
		SharedPreferences prefs = getPrefs();
		String exchangeNo = prefs == null ? null : prefs.getString(PREF_EXCH_NO, null);
		// No exchange number exists before registration or after a successful termination, and the
		// token is then null.
		if(exchangeNo == null) {
			return null;
		}
		try {
			// A null challenge is hashed as if absent, so only the exchange number is used.
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((exchangeNo + (challenge == null ? "" : challenge)).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < 4; i++) {
				sb.append(String.format("%02x", hash[i] & 0xFF));
			}
			return sb.toString();
		} catch(Exception e) {
			return null;
		}
	}

	// ---- login ----

	/** CNV7FF231: asks the server for a FIDO login request for this terminal. */
	public int reqFidoLogin() {
		if(isBusy) {
			return -1;
		}
		setBusy();
		procType = $PROC_TYPE.LOGIN;
		userInfo = null;

		CNV7FF231 transaction = new CNV7FF231();
		CNV7FF231.$INPUT input = (CNV7FF231.$INPUT)transaction.input;
		// Login names only the terminal; the user ID comes back in the output and is kept in
		// userInfo.
		input.TrmId = getDeviceUniqueID();
		input.CtrtSignType = CTRT_SIGN_TYPE;
		input.TrmDrvSyst = TRM_DRV_SYST_ANDROID;
		input.CertType = CERT_TYPE;
		input.TrdType = TRD_TYPE_LOGIN;
		int ret = transaction.requestData(new LoginAskReceiver(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	/** CNV7FF232: sends the FIDO app's login answer to the server. */
	void reqFidoLoginResponse(String certResultCode, String issuerValue, String responseMsg) {
		CNV7FF232 transaction = new CNV7FF232();
		CNV7FF232.$INPUT input = (CNV7FF232.$INPUT)transaction.input;
		input.CertRsltCd = certResultCode;
		input.CertIssttIhrtVal = issuerValue;
		input.CtrcSignPublKey = getSignPublicKey();
		// userInfo was set by LoginAskReceiver. The token answers the server's challenge and is
		// null when this device holds no exchange number.
		input.NnRcgnAhnExchTkn = makeExchangeToken(userInfo.ExchTknChlng);
		input.FidoCertRspnMsg = responseMsg;
		input.TracNo = userInfo.TrceNo;
		input.UserId = userInfo.UserId;
		if(transaction.requestData(new LoginResponseReceiver(this, transaction, certResultCode)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	void handleCNV7FF232Output(CNV7FF232.$OUTPUT output, String certResultCode) {
		if(RESULT_SUCCESS.equals(output.RspnCd)) {
			// On success, the session is marked as a FIDO login and AuthFailCnt is passed to the
			// listener as the message.
			SessionInfo.setFidoLogin(true);
			sendResult(RESULT_SUCCESS, output.AuthFailCnt);
			return;
		}
		if(RSPN_NOT_REGISTERED.equals(output.RspnCd)) {
			// not registered: report it, then offer to join (AutoJoinConfirmListener) or not (AutoJoinCancelListener)
			sendResult(output.RspnCd, output.AuthFailCnt);
			setPending(true);
			Context context = Util.getMainActivity();
			MessageDialog dialog = new MessageDialog(context);
			dialog.setPositiveButton(context.getString(android.R.string.ok), new AutoJoinConfirmListener(this));
			dialog.setNegativeButton(context.getString(android.R.string.cancel), new AutoJoinCancelListener(this));
			dialog.show();
			return;
		}
		// Any other server code is passed straight to the listener together with the failure
		// count.
		sendResult(output.RspnCd, output.AuthFailCnt);
	}

	// ---- signing ----

	/** DSO915003: asks the server for a FIDO signing request over the trade text. */
	public int reqFidoSign(String trdType, String tradeText) {
		if(isBusy) {
			return -1;
		}
		setBusy();
		procType = $PROC_TYPE.SIGN;
		signOutput = null;

		DSO915003 transaction = new DSO915003();
		DSO915003.$INPUT input = (DSO915003.$INPUT)transaction.input;
		input.ctrt_sign_type = CTRT_SIGN_TYPE;
		input.trm_dry_syst = TRM_DRV_SYST_ANDROID;
		input.trm_id = getDeviceUniqueID();
		input.cert_type = CERT_TYPE;
		// A null trade type falls back to TRD_TYPE_SIGN.
		input.trd_type = trdType == null ? TRD_TYPE_SIGN : trdType;
		input.trd_ptcl = tradeText;
		// The server gets the trade text together with its SHA-256 digest in Base64; null text is
		// hashed as if absent.
		input.trd_ptcl_hash = sha256Base64(tradeText);
		int ret = transaction.requestData(new SignAskReceiver(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	private static String sha256Base64(String text) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes("UTF-8")), Base64.NO_WRAP);
		} catch(Exception e) {
			return "";
		}
	}

	/** DSO915004: sends the FIDO app's signing answer to the server. */
	void reqFidoSignResponse(String certResultCode, String issuerValue, String responseMsg) {
		DSO915004 transaction = new DSO915004();
		DSO915004.$INPUT input = (DSO915004.$INPUT)transaction.input;
		input.cert_rslt_cd = certResultCode;
		input.cert_istt_ihrt_val = issuerValue;
		input.ctrc_sign_publ_key = getSignPublicKey();
		input.use_tp = TRD_TYPE_SIGN;
		// signOutput was set by SignAskReceiver; its challenge and trace number bind this answer
		// to that request.
		input.nn_rcgn_exch_tkn = makeExchangeToken(signOutput.exch_tkn_chlng);
		input.fido_cert_req_msg = responseMsg;
		input.trce_no = signOutput.trce_no;
		if(transaction.requestData(new SignResponseReceiver(this, transaction, certResultCode)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	void handleDSO915004Output(DSO915004.$OUTPUT output, String certResultCode) {
		// The server's code and message become the result whether they report success or failure.
		sendResult(output.rspn_cd, output.use_rspn_msg);
	}

	// ---- termination ----

	/** DSO915005: asks the server to end the FIDO registration of userId and tells the FIDO app. */
	public int reqFidoUnjoin(String userId) {
		if(isBusy) {
			return -1;
		}
		setBusy();
		procType = $PROC_TYPE.UNJOIN;
		joinUserId = userId;

		DSO915005 transaction = new DSO915005();
		DSO915005.$INPUT input = (DSO915005.$INPUT)transaction.input;
		input.hts_id = userId;
		input.trm_id = getDeviceUniqueID();
		int ret = transaction.requestData(new UnjoinAskReceiver(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	void handleDSO915005Output(DSO915005.$OUTPUT output) {
		SharedPreferences prefs = getPrefs();
		// Local registration data and the keystore key are erased only when the server answers
		// RESULT_SUCCESS; a failed keystore delete is only logged.
		if(prefs != null && RESULT_SUCCESS.equals(output.rspn_cd)) {
			prefs.edit().remove(PREF_EXCH_NO).remove(PREF_JOINED_USER).remove(PREF_SIGN_KEY).remove(PREF_SIGN_PUBLIC_KEY).commit();
			try {
				loadKeystore().deleteEntry(KEYSTORE_SIGN_ALIAS);
			} catch(Exception e) {
				TRACE.e(TAG, "delete keystore sign key " + e);
			}
		}
		// When the server sends a termination message, the app is asked too and the flow ends when
		// it answers (UNJOIN in onReceivedData); otherwise it ends now with the server's code.
		if(output.fido_tmtn_req_msg != null && output.fido_tmtn_req_msg.trim().length() > 0) {
			requestFidoApp(output.fido_tmtn_req_msg.trim());
		} else {
			sendResult(output.rspn_cd, null);
		}
	}

	// ---- answers of the FIDO app ----

	@Override
	public void onReceivedData(Bundle bundle) {
		// Ignores bundles when no answer is awaited, including a second delivery for the same
		// request.
		if(!isPending || bundle == null) {
			TRACE.d(TAG, "onReceivedData ignored, pending " + isPending);
			return;
		}
		// Cleared before any branch runs, so even a failing answer cannot be handled twice.
		setPending(false);
		String resultCode = bundle.getString(KEY_RESULT_CODE);
		String responseMsg = bundle.getString(KEY_RESPONSE_MSG);
		if(!RESULT_SUCCESS.equals(resultCode)) {
			// A missing result code counts as RESULT_CANCEL; any other non-success code from the
			// app is passed on unchanged.
			sendResult(resultCode == null ? RESULT_CANCEL : resultCode, responseMsg);
			return;
		}
		switch(procType) {
			case JOIN:
			case AUTOJOIN:
				reqFidoRegResponse(responseMsg, bundle.getString(KEY_ONE_TIME_PUBLIC_KEY));
				break;
			case LOGIN:
				// For login and signing, the app's code (RESULT_SUCCESS here) is sent as the
				// certificate result code.
				reqFidoLoginResponse(resultCode, bundle.getString(KEY_ISSUER_VALUE), responseMsg);
				break;
			case SIGN:
				reqFidoSignResponse(resultCode, bundle.getString(KEY_ISSUER_VALUE), responseMsg);
				break;
			case UNJOIN:
				// Termination ends at the app's answer; the server step has already run in
				// handleDSO915005Output.
				sendResult(RESULT_SUCCESS, responseMsg);
				break;
			default:
				break;
		}
	}

	// ---- busy timer, service link and listeners ----

	static class BusyTimeoutTask extends TimerTask {
		final FidoManager manager;

		BusyTimeoutTask(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void run() {
			// Only clears isBusy, so a stuck flow no longer blocks new requests.
			manager.isBusy = false;
		}
	}

	static class ServiceConnector implements ServiceConnection {
		final FidoManager manager;

		ServiceConnector(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the service binder so onServiceConnected can send the registration message.
			manager.onServiceConnected(new Messenger(service));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			manager.onServiceDisconnected();
		}
	}

	static class ReplyHandler extends Handler {
		final FidoManager manager;

		ReplyHandler(FidoManager fidoManager) {
			// The main looper means answers are handled on the UI thread, where the dialogs and
			// alerts they may show must run.
			super(Looper.getMainLooper());
			this.manager = fidoManager;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only app data messages are handled; any other message type gets the default Handler
			// behaviour.
			if(msg.what == FidoIncomingService.MESSAGE_TYPE_FIDO_RECV_DATA) {
				manager.onReceivedData(msg.getData());
			} else {
				super.handleMessage(msg);
			}
		}
	}

	static class LoginAskReceiver implements Transaction.$OnReceivedListener {
		final CNV7FF231 transaction;
		final FidoManager manager;

		LoginAskReceiver(FidoManager fidoManager, CNV7FF231 cnvTransaction) {
			this.manager = fidoManager;
			this.transaction = cnvTransaction;
		}

		@Override
		public void onReceived(boolean isError) {
			if(!isError) {
				// Kept before the app starts because reqFidoLoginResponse later reads
				// FidoCertReqMsg's companions TrceNo, UserId and ExchTknChlng from it.
				manager.userInfo = (CNV7FF231.$OUTPUT)transaction.output;
				manager.requestFidoApp(manager.userInfo.FidoCertReqMsg);
			} else {
				String errorMessage = transaction.getErrorMessage();
				if(errorMessage != null && errorMessage.trim().length() > 0) {
					// The alert shows only when the server gave text; the listener gets
					// errorMessage as it is, possibly null.
					Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
				}
				manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
			}
		}
	}

	static class SignAskReceiver implements Transaction.$OnReceivedListener {
		final DSO915003 transaction;
		final FidoManager manager;

		SignAskReceiver(FidoManager fidoManager, DSO915003 dsoTransaction) {
			this.manager = fidoManager;
			this.transaction = dsoTransaction;
		}

		@Override
		public void onReceived(boolean isError) {
			if(!isError) {
				// Kept before the app starts because reqFidoSignResponse reads trce_no and
				// exch_tkn_chlng from it.
				manager.signOutput = (DSO915003.$OUTPUT)transaction.output;
				manager.requestFidoApp(manager.signOutput.fido_cert_req_msg);
			} else {
				String errorMessage = transaction.getErrorMessage();
				if(errorMessage != null && errorMessage.trim().length() > 0) {
					Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
				}
				manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
			}
		}
	}

	static class UnjoinAskReceiver implements Transaction.$OnReceivedListener {
		final DSO915005 transaction;
		final FidoManager manager;

		UnjoinAskReceiver(FidoManager fidoManager, DSO915005 dsoTransaction) {
			this.manager = fidoManager;
			this.transaction = dsoTransaction;
		}

		@Override
		public void onReceived(boolean isError) {
			if(!isError) {
				// On success, handleDSO915005Output decides whether the app is asked or the flow
				// ends now.
				manager.handleDSO915005Output((DSO915005.$OUTPUT)transaction.output);
			} else {
				String errorMessage = transaction.getErrorMessage();
				if(errorMessage != null && errorMessage.trim().length() > 0) {
					Util.showAlert(Util.getMainActivity(), null, errorMessage.trim());
				}
				manager.sendResult(FidoManager.RESULT_FAIL, errorMessage);
			}
		}
	}

	static class LoginResponseReceiver implements Transaction.$OnReceivedListener {
		final String value;
		final CNV7FF232 transaction;
		final FidoManager manager;

		LoginResponseReceiver(FidoManager fidoManager, CNV7FF232 cnvTransaction, String requestValue) {
			this.manager = fidoManager;
			this.transaction = cnvTransaction;
			this.value = requestValue;
		}

		@Override
		public void onReceived(boolean isError) {
			TRACE.d(StringDecryptor.decryptBytesVariant07(524268438, -2034311363, -86183673, new byte[] {}), StringDecryptor.decryptBytesVariant02(-497545732, new byte[] {}, 1236359187) + isError);
			if(!isError) {
				// certResultCode travels in value so handleCNV7FF232Output receives the code this
				// login answer was sent with.
				this.manager.handleCNV7FF232Output((CNV7FF232.$OUTPUT)this.transaction.output, this.value);
			} else {
				String errorMessage = this.transaction.getErrorMessage();
				boolean containsMarker = errorMessage != null && errorMessage.contains(StringDecryptor.decryptBytesVariant09(-1438192723, new byte[] {}, -1176083303, -124641372, -206927097));
				// When the server message contains a fixed text, that text is replaced and a
				// two-button dialog is shown, whose positive button opens a screen; otherwise a
				// plain alert shows the message or a fixed fallback.
				if(containsMarker) {
					errorMessage = errorMessage.replace(StringDecryptor.decryptBytesVariant09(-1438192723, new byte[] {}, -1176083303, -124641372, -206927097), StringDecryptor.decryptBytesVariant06(-583468466, 2030285153, new byte[0], -2048069221));
					MessageDialog dialog = new MessageDialog(Util.getMainActivity());
					dialog.setTitle(StringDecryptor.decryptBytesVariant12(-1324235499, -1024991160, -321602287, -1830941838, new byte[] {}));
					dialog.setMessage(errorMessage);
					dialog.setPositiveButton(StringDecryptor.decryptBytesVariant03(-2085790876, 515263171, new byte[] {}), new LoginErrorOpenScreenListener(this));
					dialog.setNegativeButton(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1014986454, -581798246, 72407017, 1717699272), new LoginErrorCancelListener(this));
					dialog.show();
				} else {
					if(errorMessage == null || errorMessage.trim().length() == 0) {
						errorMessage = StringDecryptor.decryptBytesVariant04(new byte[] {}, -1144702047, 1236228175, -1390210872);
					}

					Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant12(-1324235499, -1024991160, -321602287, -1830941838, new byte[] {}), errorMessage.trim());
				}

				// The flow ends here with a fixed code and message before the user answers any
				// dialog, so the buttons act after the flow is over.
				this.manager.sendResult(StringDecryptor.decryptBytesVariant07(-280688814, 1068729416, -1193539407, new byte[] {}), StringDecryptor.decryptBytesVariant06(-583468466, 2030285153, new byte[0], -2048069221));
			}

		}
	}

	static class LoginErrorOpenScreenListener implements DialogInterface.OnClickListener {
		final LoginResponseReceiver receivedListener;

		LoginErrorOpenScreenListener(LoginResponseReceiver listener) {
			this.receivedListener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Sends two messages to the main view: first one opening a fixed screen, then a second
			// fixed message without arguments.
			Util.getIMainView().sendMessage(MsgUtil.MESSAGE_OPEN_SCREEN, StringDecryptor.decryptBytesVariant02(785361462, new byte[] {}, -596944249));
			Util.getIMainView().sendMessage(StringDecryptor.decryptBytesVariant04(new byte[] {}, 2125499679, -1032715044, -643246561), null, null);
			dialog.dismiss();
		}
	}

	static class LoginErrorCancelListener implements DialogInterface.OnClickListener {
		final LoginResponseReceiver receivedListener;

		LoginErrorCancelListener(LoginResponseReceiver listener) {
			this.receivedListener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	static class AutoJoinConfirmListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		AutoJoinConfirmListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reads a config value (with a default) as the registration method code, then starts
			// AUTOJOIN for the user from the failed login; sendResult already cleared isBusy, so
			// reqFidoJoin can run.
			String configValue = ConfigUtil.getString(StringDecryptor.decryptBytesVariant07(833717345, 150158271, 309218111, new byte[] {}), StringDecryptor.decryptBytesVariant03(-1563456264, -137196688, new byte[] {}));
			this.manager.setPending(false);
			this.manager.reqFidoJoin(this.manager.userInfo.UserId, configValue, true);
			dialog.dismiss();
		}
	}

	static class AutoJoinCancelListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		AutoJoinCancelListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Declining only shows an alert; no flow starts and nothing is sent to the listener.
			Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant09(1401231161, new byte[] {}, -1935616196, 1242868308, 562203711), StringDecryptor.decryptBytesVariant10(2092881971, 1329053704, new byte[] {}, 1338099806, 1471904125));
		}
	}

	static class RegAskReceiver implements Transaction.$OnReceivedListener {
		final DSO915001 transaction;
		final FidoManager manager;

		RegAskReceiver(FidoManager fidoManager, DSO915001 dsoTransaction) {
			this.manager = fidoManager;
			this.transaction = dsoTransaction;
		}

		@Override
		public void onReceived(boolean isError) {
			TRACE.d(StringDecryptor.decryptBytesVariant01(new byte[] {}, 543388946, 1533033065), StringDecryptor.decryptBytesVariant07(731161730, -1726235152, -104328688, new byte[] {}) + isError);
			if(!isError) {
				// Kept because reqFidoRegResponse reads trce_no from it when the app answers.
				this.manager.regAskOutput = (DSO915001.$OUTPUT)this.transaction.output;
				this.manager.showRegAskMessage(this.manager.regAskOutput.fido_reg_ask_msg);
			} else {
				String errorMessage = this.transaction.getErrorMessage();
				if(errorMessage == null || errorMessage.trim().length() == 0) {
					// An empty server message is replaced by a fixed text so the alert always has
					// a body.
					errorMessage = StringDecryptor.decryptBytesVariant09(-1553055030, new byte[] {}, 1747469753, -1836110388, 563939647);
				}

				Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant02(1833797399, new byte[] {}, 319487487), errorMessage.trim());
				this.manager.sendResult(StringDecryptor.decryptBytesVariant02(-360913472, new byte[] {}, 1499879180), StringDecryptor.decryptBytesVariant07(537472140, -1565355007, 1480280630, new byte[0]));
			}

		}
	}

	static class RegResponseReceiver implements Transaction.$OnReceivedListener {
		final DSO915002 transaction;
		final FidoManager manager;

		RegResponseReceiver(FidoManager fidoManager, DSO915002 dsoTransaction) {
			this.manager = fidoManager;
			this.transaction = dsoTransaction;
		}

		@Override
		public void onReceived(boolean isError) {
			TRACE.d(StringDecryptor.decryptBytesVariant08(new byte[] {}, -788772249, 1791429552, -109693416, 292483177), StringDecryptor.decryptBytesVariant07(-511930364, -1476164090, -401668588, new byte[] {}) + isError);
			if(!isError) {
				DSO915002.$OUTPUT output = (DSO915002.$OUTPUT)this.transaction.output;
				// The trimmed exchange number is stored by processExchangeNo, and a fixed text
				// goes to the listener as the message on success.
				this.manager.processExchangeNo(output.nn_rcgn_exch_no.trim(), StringDecryptor.decryptBytesVariant09(-257213321, new byte[] {51}, -1122888717, 1159221662, 662415794));
			} else {
				String errorMessage = this.transaction.getErrorMessage();
				if(errorMessage == null || errorMessage.trim().length() == 0) {
					errorMessage = StringDecryptor.decryptBytesVariant12(-684169625, -527711389, 1520048466, -1580286735, new byte[] {});
				}

				Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-766589647, 1937026719, new byte[] {}), errorMessage.trim());
				this.manager.sendResult(StringDecryptor.decryptBytesVariant06(-381737402, -241650830, new byte[] {-126, -14}, -1028239584), StringDecryptor.decryptBytesVariant02(1315469528, new byte[0], 1499219088));
			}

		}
	}

	static class SignResponseReceiver implements Transaction.$OnReceivedListener {
		final String value;
		final DSO915004 transaction;
		final FidoManager manager;

		SignResponseReceiver(FidoManager fidoManager, DSO915004 dsoTransaction, String requestValue) {
			this.manager = fidoManager;
			this.transaction = dsoTransaction;
			this.value = requestValue;
		}

		@Override
		public void onReceived(boolean isError) {
			TRACE.d(StringDecryptor.decryptBytesVariant02(-1058459556, new byte[] {}, -801703077), StringDecryptor.decryptBytesVariant09(1509025453, new byte[] {}, -1460894919, 1640897186, -1046532337) + isError);
			if(!isError) {
				// handleDSO915004Output passes the server's code and message straight to the
				// listener.
				this.manager.handleDSO915004Output((DSO915004.$OUTPUT)this.transaction.output, this.value);
			} else {
				String errorMessage = this.transaction.getErrorMessage();
				if(errorMessage == null || errorMessage.trim().length() == 0) {
					errorMessage = StringDecryptor.decryptBytesVariant02(-395324700, new byte[] {}, 1323766086);
				}

				Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant05(-102467355, new byte[] {}, 2019954936, 686637224), errorMessage.trim());
				this.manager.sendResult(StringDecryptor.decryptBytesVariant02(1517093334, new byte[] {}, -1903931467), StringDecryptor.decryptBytesVariant10(1239077252, 1893995572, new byte[0], 695975937, -1501043695));
			}

		}
	}

	static class InstallConfirmListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		InstallConfirmListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Opens a fixed action with a fixed data URI from the main activity; the login and
			// sign variants differ only in those two strings.
			Intent intent = new Intent(StringDecryptor.decryptBytesVariant12(-2021369837, -1478178119, 1871884140, 1034606303, new byte[] {}));
			intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant10(1945796224, -2072555272, new byte[] {}, -1311384601, -1326055442)));
			Util.getMainActivity().startActivity(intent);
			dialog.dismiss();
		}
	}

	static class InstallCancelListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		InstallCancelListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only closes the dialog; requestFidoApp already ended the flow with RESULT_FAIL.
			dialog.dismiss();
		}
	}

	static class LoginInstallConfirmListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		LoginInstallConfirmListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(StringDecryptor.decryptBytesVariant11(-1948176455, -509717763, 2040919991, new byte[] {}, -464340228));
			intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant06(-404961838, -1291668048, new byte[] {}, 2145773594)));
			Util.getMainActivity().startActivity(intent);
			dialog.dismiss();
		}
	}

	static class LoginInstallCancelListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		LoginInstallCancelListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	static class SignInstallConfirmListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		SignInstallConfirmListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(StringDecryptor.decryptBytesVariant08(new byte[] {}, 229012978, 2844170, -706672677, -698226366));
			intent.setData(Uri.parse(StringDecryptor.decryptBytesVariant10(152624487, 25968131, new byte[] {}, -434698113, 1345985239)));
			Util.getMainActivity().startActivity(intent);
			dialog.dismiss();
		}
	}

	static class SignInstallCancelListener implements DialogInterface.OnClickListener {
		final FidoManager manager;

		SignInstallCancelListener(FidoManager fidoManager) {
			this.manager = fidoManager;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
