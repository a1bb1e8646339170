package com.evsario.corelib.security.fido;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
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

	static final long BUSY_TIMEOUT = 60 * 1000L;
	private static final String PREF_NAME = "fido";
	private static final String PREF_SIGN_KEY = "ctrcSignKey";
	private static final String PREF_SIGN_PUBLIC_KEY = "ctrcSignPublicKey";
	private static final String PREF_EXCH_NO = "exchNo";
	private static final String PREF_JOINED_USER = "joinedUser";
	private static final String KEYSTORE_SIGN_ALIAS = "ctrcSignKey";

	private static FidoManager ms_instance = null;

	boolean isBusy = false;
	$PROC_TYPE procType = $PROC_TYPE.NONE;
	DSO915001.$OUTPUT regAskOutput = null;
	CNV7FF231.$OUTPUT userInfo = null;
	DSO915003.$OUTPUT signOutput = null;
	String joinUserId = null;
	boolean isPending = false;
	Messenger serviceMessenger = null;
	final Messenger clientMessenger;
	private FidoResultListener resultListener = null;
	private Timer busyTimer = null;
	boolean isBound = false;

	private FidoManager() {
		clientMessenger = new Messenger(new FidoManager$3(this));
	}

	public static synchronized FidoManager getInstance() {
		if(ms_instance == null) {
			ms_instance = new FidoManager();
		}
		return ms_instance;
	}

	public void setFidoResultListener(FidoResultListener listener) {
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
			byte[] hash = digest.digest((androidId + context.getPackageName()).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : hash) {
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
		return prefs != null && userId != null && userId.equals(prefs.getString(PREF_JOINED_USER, null));
	}

	/** Signs with the contract-signing key made at registration (SHA256withRSA, PKCS#1 v1.5). */
	public byte[] pkcs1Sign(byte[] data) {
		SharedPreferences prefs = getPrefs();
		if(prefs == null || data == null) {
			return null;
		}
		String encoded = prefs.getString(PREF_SIGN_KEY, null);
		PrivateKey keystoreKey = encoded == null ? getKeystoreSignKey() : null;
		if(encoded == null && keystoreKey == null) {
			TRACE.e(TAG, "pkcs1Sign: no signing key");
			return null;
		}
		try {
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
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return null;
		}
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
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
			KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			return (PrivateKey)keyStore.getKey(KEYSTORE_SIGN_ALIAS, null);
		} catch(Exception e) {
			return null;
		}
	}

	void setBusy() {
		isBusy = true;
		if(busyTimer != null) {
			busyTimer.cancel();
		}
		busyTimer = new Timer();
		busyTimer.schedule(new FidoManager$1(this), BUSY_TIMEOUT);
	}

	void setPending(boolean pending) {
		isPending = pending;
	}

	/** Ends the running flow and reports it. */
	void sendResult(String resultCode, String message) {
		TRACE.d(TAG, "sendResult " + procType + " " + resultCode);
		$PROC_TYPE type = procType;
		if(busyTimer != null) {
			busyTimer.cancel();
			busyTimer = null;
		}
		isBusy = false;
		isPending = false;
		procType = $PROC_TYPE.NONE;
		if(resultListener != null) {
			resultListener.onFidoResult(type, resultCode, message);
		}
	}

	/** Binds FidoIncomingService and registers the client Messenger with it. */
	void bindIncomingService() {
		Context context = getContext();
		if(context == null || isBound) {
			return;
		}
		Intent intent = new Intent(context, FidoIncomingService.class);
		isBound = context.getApplicationContext().bindService(intent, new FidoManager$2(this), Context.BIND_AUTO_CREATE);
	}

	void onServiceConnected(Messenger messenger) {
		serviceMessenger = messenger;
		Message msg = Message.obtain(null, FidoIncomingService.MESSAGE_TYPE_REGISTER);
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
		bindIncomingService();
		Intent intent = new Intent(ACTION_FIDO_REQUEST);
		intent.putExtra(EXTRA_PROC_TYPE, procType.name());
		intent.putExtra(EXTRA_REQUEST_MSG, requestMsg);
		intent.putExtra(EXTRA_REPLY_PACKAGE, context.getPackageName());
		intent.putExtra(EXTRA_REPLY_SERVICE, FidoIncomingService.class.getName());
		try {
			Util.getMainActivity().startActivity(intent);
			setPending(true);
			return true;
		} catch(ActivityNotFoundException e) {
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
		if(procType == $PROC_TYPE.LOGIN) {
			dialog.setPositiveButton(ok, new FidoManager$21(this));
			dialog.setNegativeButton(cancel, new FidoManager$22(this));
		} else if(procType == $PROC_TYPE.SIGN) {
			dialog.setPositiveButton(ok, new FidoManager$23(this));
			dialog.setNegativeButton(cancel, new FidoManager$24(this));
		} else {
			dialog.setPositiveButton(ok, new FidoManager$19(this));
			dialog.setNegativeButton(cancel, new FidoManager$20(this));
		}
		dialog.show();
	}

	// ---- registration ----

	/** DSO915001: asks the server for a FIDO registration request for userId. */
	public int reqFidoJoin(String userId, String regMethCd, boolean autoJoin) {
		if(isBusy) {
			return -1;
		}
		setBusy();
		procType = autoJoin ? $PROC_TYPE.AUTOJOIN : $PROC_TYPE.JOIN;
		joinUserId = userId;
		regAskOutput = null;

		DSO915001 transaction = new DSO915001();
		DSO915001.$INPUT input = (DSO915001.$INPUT)transaction.input;
		input.hts_id = userId;
		input.trm_drv_syst = TRM_DRV_SYST_ANDROID;
		input.trm_id = getDeviceUniqueID();
		input.reg_meth_cd = (regMethCd == null || regMethCd.length() == 0) ? REG_METH_DEFAULT : regMethCd;
		input.cert_tech_cd = CERT_TECH_CD;
		int ret = transaction.requestData(new FidoManager$16(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	/** Hands the server's registration request to the FIDO app. */
	void showRegAskMessage(String regAskMsg) {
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
		input.trce_no = regAskOutput.trce_no;
		if(transaction.requestData(new FidoManager$17(this, transaction)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	/** Keeps the exchange number the server gave at registration and makes the signing key. */
	void processExchangeNo(String exchangeNo, String type) {
		SharedPreferences prefs = getPrefs();
		if(exchangeNo == null || exchangeNo.length() == 0 || prefs == null || getSignPublicKey() == null) {
			sendResult(RESULT_FAIL, null);
			return;
		}
		prefs.edit().putString(PREF_EXCH_NO, exchangeNo).putString(PREF_JOINED_USER, joinUserId).commit();
		sendResult(RESULT_SUCCESS, type);
	}

	/** The exchange token answered to a challenge: SHA-256 (hex, first 8) of the exchange number and the challenge. */
	String makeExchangeToken(String challenge) {
		SharedPreferences prefs = getPrefs();
		String exchangeNo = prefs == null ? null : prefs.getString(PREF_EXCH_NO, null);
		if(exchangeNo == null) {
			return null;
		}
		try {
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
		input.TrmId = getDeviceUniqueID();
		input.CtrtSignType = CTRT_SIGN_TYPE;
		input.TrmDrvSyst = TRM_DRV_SYST_ANDROID;
		input.CertType = CERT_TYPE;
		input.TrdType = TRD_TYPE_LOGIN;
		int ret = transaction.requestData(new FidoManager$4(this, transaction));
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
		input.NnRcgnAhnExchTkn = makeExchangeToken(userInfo.ExchTknChlng);
		input.FidoCertRspnMsg = responseMsg;
		input.TracNo = userInfo.TrceNo;
		input.UserId = userInfo.UserId;
		if(transaction.requestData(new FidoManager$13(this, transaction, certResultCode)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	void handleCNV7FF232Output(CNV7FF232.$OUTPUT output, String certResultCode) {
		if(RESULT_SUCCESS.equals(output.RspnCd)) {
			SessionInfo.setFidoLogin(true);
			sendResult(RESULT_SUCCESS, output.AuthFailCnt);
			return;
		}
		if(RSPN_NOT_REGISTERED.equals(output.RspnCd)) {
			// not registered: report it, then offer to join ($14) or not ($15)
			sendResult(output.RspnCd, output.AuthFailCnt);
			setPending(true);
			Context context = Util.getMainActivity();
			MessageDialog dialog = new MessageDialog(context);
			dialog.setPositiveButton(context.getString(android.R.string.ok), new FidoManager$14(this));
			dialog.setNegativeButton(context.getString(android.R.string.cancel), new FidoManager$15(this));
			dialog.show();
			return;
		}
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
		input.trd_type = trdType == null ? TRD_TYPE_SIGN : trdType;
		input.trd_ptcl = tradeText;
		input.trd_ptcl_hash = sha256Base64(tradeText);
		int ret = transaction.requestData(new FidoManager$5(this, transaction));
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
		input.nn_rcgn_exch_tkn = makeExchangeToken(signOutput.exch_tkn_chlng);
		input.fido_cert_req_msg = responseMsg;
		input.trce_no = signOutput.trce_no;
		if(transaction.requestData(new FidoManager$18(this, transaction, certResultCode)) < 0) {
			sendResult(RESULT_FAIL, null);
		}
	}

	void handleDSO915004Output(DSO915004.$OUTPUT output, String certResultCode) {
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
		int ret = transaction.requestData(new FidoManager$6(this, transaction));
		if(ret < 0) {
			sendResult(RESULT_FAIL, null);
		}
		return ret;
	}

	void handleDSO915005Output(DSO915005.$OUTPUT output) {
		SharedPreferences prefs = getPrefs();
		if(prefs != null && RESULT_SUCCESS.equals(output.rspn_cd)) {
			prefs.edit().remove(PREF_EXCH_NO).remove(PREF_JOINED_USER).remove(PREF_SIGN_KEY).remove(PREF_SIGN_PUBLIC_KEY).commit();
			try {
				KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
				keyStore.load(null);
				keyStore.deleteEntry(KEYSTORE_SIGN_ALIAS);
			} catch(Exception e) {
				TRACE.e(TAG, "delete keystore sign key " + e);
			}
		}
		if(output.fido_tmtn_req_msg != null && output.fido_tmtn_req_msg.trim().length() > 0) {
			requestFidoApp(output.fido_tmtn_req_msg.trim());
		} else {
			sendResult(output.rspn_cd, null);
		}
	}

	// ---- answers of the FIDO app ----

	@Override
	public void onReceivedData(Bundle bundle) {
		if(!isPending || bundle == null) {
			TRACE.d(TAG, "onReceivedData ignored, pending " + isPending);
			return;
		}
		setPending(false);
		String resultCode = bundle.getString(KEY_RESULT_CODE);
		String responseMsg = bundle.getString(KEY_RESPONSE_MSG);
		if(!RESULT_SUCCESS.equals(resultCode)) {
			sendResult(resultCode == null ? RESULT_CANCEL : resultCode, responseMsg);
			return;
		}
		switch(procType) {
			case JOIN:
			case AUTOJOIN:
				reqFidoRegResponse(responseMsg, bundle.getString(KEY_ONE_TIME_PUBLIC_KEY));
				break;
			case LOGIN:
				reqFidoLoginResponse(resultCode, bundle.getString(KEY_ISSUER_VALUE), responseMsg);
				break;
			case SIGN:
				reqFidoSignResponse(resultCode, bundle.getString(KEY_ISSUER_VALUE), responseMsg);
				break;
			case UNJOIN:
				sendResult(RESULT_SUCCESS, responseMsg);
				break;
			default:
				break;
		}
	}
}
