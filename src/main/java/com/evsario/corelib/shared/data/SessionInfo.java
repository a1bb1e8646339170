/*
 * Keeps the app's login session in two layers. A lazily created singleton holds per-user state:
 * credentials, certificate data, branch codes, login flags and timestamps. Static fields hold
 * server addresses, ports and the MOTU and non-member flags, which outlive any single session.
 * Most static accessors check the singleton first, so a setter called with no session is silently
 * dropped and a getter returns a fixed default of 0, false, -1, null or a shared default string.
 * Sensitive values are kept encrypted or encoded through SecManager and decoded on read, and
 * several setters also mirror their value into LinkData under a key. getInstance or initSession
 * must run before any state is kept, and the logout, failure and clear methods each reset a
 * different subset of fields.
 */
package com.evsario.corelib.shared.data;

import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.transaction.SYS7FF8;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.Util;
import com.lumensoft.ks.KSCertificate;

import java.util.Calendar;

import unnamed.StringDecryptor;

public class SessionInfo
{
	public static final byte APPTYPE_W = 1;
	public static final byte APPTYPE_T = 2;

	/**
	 * LOGIN_NONE equals the 0 that initUserInfo and setLogoutUser pass to setLoginKind; the other
	 * kinds are spaced 100 apart.
	 */
	public static final int LOGIN_NONE 		= 0;
	public static final int LOGIN_AUTO 		= 100;
	public static final int LOGIN_SISE 		= 200;
	public static final int LOGIN_MOTU 		= 300;
	public static final int LOGIN_NONMEMBER = 400;
	public static final int LOGIN_SIMPLE 	= 500;
	public static final int LOGIN_CERT_ONLY = 600;
	public static final int LOGIN_IDPW_CERT = 700;
	public static final int LOGIN_FIDO      = 800;

	/**
	 * The only instance the static accessors reach. It is null until getInstance or initSession
	 * runs, and null again after releaseSession.
	 */
	private static SessionInfo sessionInstance;

	public static byte ms_ucAppType					= APPTYPE_W;
	/**
	 * Static fields such as this one keep their values across initSession and releaseSession,
	 * because only the instance fields are rebuilt there.
	 */
	public static String ms_MediaCode 				= StringDecryptor.decryptAt1Of5(new byte[]{}, -382881952, -88049379, -1402301154, 494600791);
	public static String ms_strServerText			= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	/**
	 * Chooses between staging or development addresses and the real ones in the initializers
	 * below, and isTestMode reports it.
	 */
	public static boolean TEST_MODE					= false;
	public static String STAGING_SEVER 				= StringDecryptor.decryptAt4Of4(-1483634223, 1281973801, -860777800, new byte[]{});
	public static String DEV_SERVER						= StringDecryptor.decryptAt2Of5(-629744757, new byte[]{}, -672749398, 2086681230, 499593957);
	public static String REAL_SERVER						= StringDecryptor.decryptAt3Of4(1801781018, 2032480097, new byte[]{}, 176503835);
	public static String STAGING_VERSION_SEVER	 = StringDecryptor.decryptAt4Of4(-1483634223, 1281973801, -860777800, new byte[]{});
	public static String REAL_VERSION_SERVER		 = StringDecryptor.decryptAt3Of4(1801781018, 2032480097, new byte[]{}, 176503835);
	public static String STAGING_EMER_NOTICE_URL		= StringDecryptor.decryptAt2Of3(1665912740, new byte[]{}, -1535590625);
	public static String REAL_EMER_NOTICE_URL		= StringDecryptor.decryptAt2Of5(-468783024, new byte[]{}, 152554764, -1283233491, 1994300581);
	/**
	 * Evaluated once when the class loads. Assigning TEST_MODE later does not re-select this or
	 * any other TEST_MODE-derived address; those fields must then be reassigned directly.
	 */
	public static String EMER_NOTICE_URL	= TEST_MODE ? STAGING_EMER_NOTICE_URL : REAL_EMER_NOTICE_URL;
	public static String STAGING_EVENT_POPUP_URL		= StringDecryptor.decryptAt1Of5(new byte[]{}, -1430914612, 1779692734, -959662405, -1442410273);
	public static String REAL_EVENT_POPUP_URL		= StringDecryptor.decryptAt5Of5(-1179641752, -762104227, 1958378127, -1543453566, new byte[]{});
	public static String EVENT_POPUP_URL	= TEST_MODE ? STAGING_EVENT_POPUP_URL : REAL_EVENT_POPUP_URL;
	public static String REAL_SPAD_SVR      = StringDecryptor.decryptAt3Of3(1211236339, -634919128, new byte[]{});
	public static String DEV_SPAD_SVR       = StringDecryptor.decryptAt1Of3(new byte[]{}, -2097515147, 1506099349);
	public static String REAL_PUSH_SERVER	= StringDecryptor.decryptAt4Of5(407505742, -159256933, -1437703987, new byte[]{}, 461314431);
	public static String DEV_PUSH_SERVER	= StringDecryptor.decryptAt1Of5(new byte[]{}, -317094072, 1859313568, 912327974, -2012870567);

	public static String MOTU_STAGING_SEVER 		= StringDecryptor.decryptAt4Of4(-1788913201, -1677277138, 1421034048, new byte[]{});
	public static String MOTU_REAL_SERVER			= StringDecryptor.decryptAt3Of3(1469923674, 888410983, new byte[]{});
	public static String NONMEMBER_STAGING_SEVER 	= StringDecryptor.decryptAt4Of4(-1483634223, 1281973801, -860777800, new byte[]{});
	public static String NONMEMBER_REAL_SERVER 		= StringDecryptor.decryptAt2Of4(-835552431, new byte[]{}, 1821247813, 947509233);


	/**
	 * Default address that getServerIP returns when neither the MOTU nor the non-member flag is
	 * set; it pairs with ms_nServerPort in getServerPort.
	 */
	public static String ms_strServerIP				= TEST_MODE ? STAGING_SEVER : REAL_SERVER;
	public static int		ms_nServerPort					= 21000;

	/**
	 * Static, so no session reset touches it; it stays until something assigns it again.
	 */
	public static SYS7FF8.$OUTPUT AutoOutput				    = null; // 자동로그인/간편로그인 결과 구조체

	public static String ms_strFormServerIP	= STAGING_SEVER;
	public static int		ms_nFormServerPort		= 9010;

	public static String	ms_strVerServerIP		= TEST_MODE ? STAGING_VERSION_SEVER : REAL_VERSION_SERVER;
	public static int		ms_nVerServerPort		= 9010;

	public static String	ms_strMotuServerIP	= TEST_MODE ? MOTU_STAGING_SEVER : MOTU_REAL_SERVER;
	public static int		ms_nMotuServerPort	= 21000;

	public static String	ms_strNonMemberServerIP	= TEST_MODE ? NONMEMBER_STAGING_SEVER : NONMEMBER_REAL_SERVER;
	public static int		ms_nNonMemberServerPort	= 21000;

	public static String SPAD_SVR						= TEST_MODE ? DEV_SPAD_SVR : REAL_SPAD_SVR;

	public static int 		ms_nConnectTimeout		= 4000;
	public static boolean ms_isSessionHandShake = true;
	/**
	 * Both login-route flags are static and no instance reset clears them; only setMotuLogin and
	 * setNonMemberLogin change them, and they steer getServerIP and getServerPort.
	 */
	public static boolean ms_isMotuLogin				= false;
	public static boolean ms_isNonMemberLogin		= false;

	/**
	 * The instance fields from here on are all discarded together by initSession; the reset
	 * methods below each clear only part of them.
	 */
	public boolean	m_isLoginUser		= false;
	public boolean	m_isUserPwdEnc 		= false;
	/**
	 * Holds the byte output of SecManager.encryptAES, not plain text, and getUserPwd decrypts it
	 * on read; m_strUserName works the same way.
	 */
	public byte[]	m_strPassword		= null;
	public byte[]	m_strUserName		= null;

	public int		m_nNetPort;
	public int		m_nAutoPort;
	/**
	 * No reset method clears the session key or the auto key; only their setters or initSession
	 * replace them.
	 */
	public String 	m_strSessionKey 	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String 	m_strAutoKey 		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public boolean	m_isCertLogin		= false;
	public boolean	m_isCertSkipped 	= false;
	public boolean	m_isCertDalroNia 	= false;
	public boolean	m_isFidoLogin		= false;


	/**
	 * Encrypted with SecManager.encryptAES like the password, and decrypted by getJuminNo.
	 */
	public byte[]	m_strJuminNo		= null;
	/**
	 * Stored in SecManager.getEncodeText form and decoded by getCustomNo, unlike the byte-array
	 * fields, which use AES.
	 */
	public String	m_strCustomNo		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public int		m_nUserPermission	= 0;

	public boolean	m_isDuplicateExec	= false;
	public String 	m_strConnectID  	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public boolean	m_isDuplicateConn	= false;
	public String 	m_strClientUniqID	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public boolean m_isSiseOnly			= false;	// 시세조회용 로그인인지
	public boolean m_isSemiCust			= false;	// 준고객 로그인인지
	/**
	 * _getMenuLevel parses this value as an integer. The field starts from its own fixed value,
	 * which initUserInfo and setLogoutUser restore.
	 */
	public String m_strCustType			= StringDecryptor.decryptAt1Of4(new byte[]{}, -985836427, 394260137, 218996635);
	public String m_strSecMedia			= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public boolean m_isSiseTestMode		= false;
	/**
	 * Stored encoded by setOrderPwd through SecManager.getEncodeText, and decoded by getOrderPwd.
	 */
	public String m_strOrderPwd			= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);		// 온라인 주문 비밀번호
   public String m_strOrderPwdDigit	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);		// 온라인 비밀번호 자릿수
	/**
	 * The two try counters and the account count are reset only by initUserInfo and by
	 * initSession; setLoginFailed and setLogoutUser leave them as they are.
	 */
	public int m_nWrongPwdTryCount		= 0;		// 로그인 비밀번호 실패횟수
	public int m_nWrongCertPwdTryCount	= 0;		// 인증서 비밀번호 실패횟수
	public int m_nAccountCount			= 0;		// 회원이 개설한 총 계좌개수
	public int m_nCertType				= 0;		// 인증서 종류
	public boolean m_isUseCA			= false;
	/**
	 * Reset only by initUserInfo; setErrorState is the only other writer.
	 */
	public byte m_bErrorState			= 0;        // 에러 상태
	public String m_strUserIdentifier	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strBranchNo			= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strSubBranchNo		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strProcBranchNo		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strBPDateTime 		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public int		m_nLoginResult		= 0;
	/**
	 * Private, so outside code changes it only through setLoginKind, which also mirrors it into
	 * LinkData.
	 */
	private int		loginKind			= 0;
	/**
	 * setLoginTime fills this with year, month, day, hour, minute and second joined in that order,
	 * each part formatted separately.
	 */
	public String	m_sLoginTime		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	/**
	 * Encrypted by setCertDN and decrypted by getCertDN; setLogoutUser, setLoginFailed and
	 * setCertLoginFailed set it to null.
	 */
	public byte[] 	m_strCertDN			 = null;
	public byte[] 	m_strCertPassword	 = null;
	/**
	 * Kept exactly as given by setEncCertPwd, with no encryption here, unlike m_strCertPassword.
	 */
	public String 	m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	/**
	 * Every method that resets m_strEncCertPassword also sets this length back to 0.
	 */
	public int		m_nOrgCertPwLen		 = 0;

	public String m_strCertStatusIssued	 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public String m_strCertStatus		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strCertTCount		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public String m_strKakaoProfilePath	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strTwitterAccessToken	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strTwitterAccessSecret	 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public String m_strServerName	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strServerNo		= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strRecentLoginDate	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strRecentLoginTime	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	/**
	 * Epoch milliseconds taken from Calendar. A value of 0 means unset, which getRunningTime
	 * treats as no measurement.
	 */
	public long m_LoginTime		= 0;
	public long	m_LogoutTime	= 0;

	public String ms_strPubIPAddress = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strMainIp		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strBackupIp		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strConMode		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);		// 접속 매체정보
	public String m_strDateTime		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);		// 전산 처리 시스템날짜
	public String m_strUserType		 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strUserLevel	 = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	public String m_strAttachingBranch	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strSubBranchCode 	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strProcessBranchCode = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);

	// 이용정보
	public String m_strCustomerRating	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	/**
	 * None of the usage-info fields is cleared by initUserInfo, setLogoutUser or setLoginFailed;
	 * only their own setters or initSession replace them.
	 */
	public String m_strMyNetLastConnectTime = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strCertificateDN	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strCertificateSN	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strUsingCertificate	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strUsingSecurityCard   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strMaximumConnention    = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strCurrentConnention	=	StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String m_strRetirementAnnuity	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	public String EmergencyFlags   	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);


	/**
	 * setLogoutUser sets this to null, but initUserInfo, setLoginFailed and setCertLoginFailed do
	 * not.
	 */
	public KSCertificate m_oCert	 = null;			// 로그인된 유저의 전자서명용 인증서
	public byte[] m_CertSignValue	 = null;				// 전자서명값

	public static String getBackupIp()
	{
		// Like the other instance getters, returns a fixed default rather than failing when there
		// is no session.
		if(sessionInstance == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strBackupIp;
	}

	public static SessionInfo getInstance() {
		// Creates the instance on the first call and returns that same object afterwards, until
		// initSession replaces it or releaseSession drops it.
		if (sessionInstance != null) return sessionInstance;
		else {
			sessionInstance = new SessionInfo();
			return sessionInstance;
		}
	}

	public static void initSession() {
		// Replacing the reference discards every instance field at once, including keys, user name
		// and certificate, which no single reset method clears completely; the static server
		// settings stay as they are.
		sessionInstance = null;
		sessionInstance = new SessionInfo();
	}

	public static void releaseSession() {
		// After this call, instance setters are ignored and getters return defaults until
		// getInstance or initSession creates a new instance.
		sessionInstance = null;
	}

	public static void initUserInfo() {
		// Restores identity, credential, certificate and customer fields to their initial values.
		// It leaves m_nNetPort, m_strMainIp, m_oCert, m_isSiseTestMode, both keys and the
		// usage-info fields untouched.
		if(sessionInstance == null)	return;
		sessionInstance.m_isLoginUser = false;
		sessionInstance.m_isUserPwdEnc	   = false;
		sessionInstance.m_strPassword	   = null;
		sessionInstance.m_strUserName	   = null;
		sessionInstance.m_isCertLogin	   = false;
		sessionInstance.m_isCertSkipped	   = false;
		sessionInstance.m_isFidoLogin	   = false;
		sessionInstance.m_strJuminNo	   = null;
		sessionInstance.m_strCustomNo	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nUserPermission  = 0;
		sessionInstance.m_isDuplicateExec  = false;
		sessionInstance.m_strConnectID	   = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_isDuplicateConn  = false;
		sessionInstance.m_strClientUniqID  = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_isCertDalroNia  = false;
		sessionInstance.m_strCertDN		   = null;
		sessionInstance.m_strCertPassword  = null;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertStatus = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertTCount = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_isSiseOnly = false;
		sessionInstance.m_isSemiCust = false;
		sessionInstance.m_strCustType = StringDecryptor.decryptAt1Of4(new byte[]{}, -985836427, 394260137, 218996635);
		sessionInstance.m_strOrderPwd = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strOrderPwdDigit = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nWrongPwdTryCount = 0;
		sessionInstance.m_nWrongCertPwdTryCount = 0;
		sessionInstance.m_nAccountCount = 0;
		sessionInstance.m_nCertType = 0;
		sessionInstance.m_isUseCA = false;
		sessionInstance.m_bErrorState = 0;
		sessionInstance.m_strUserIdentifier = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strBranchNo = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strSubBranchNo	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strProcBranchNo	= StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strBPDateTime = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// Written directly rather than through setLoginResult, so no LinkData update and no logout
		// timestamp happen here; the next line does publish the login kind.
		sessionInstance.m_nLoginResult = 0;
		SessionInfo.setLoginKind(0);
		sessionInstance.m_strKakaoProfilePath = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strTwitterAccessToken = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strTwitterAccessSecret = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	}

	public static  int getNetPort() {
		// Returns -1 when there is no session, which tells that case apart from the port 0 that
		// setLogoutUser stores.
		if(sessionInstance == null) return -1;
		return sessionInstance.m_nNetPort;
	}

	public static  void setNetPort(int nNetPort) {
		if(sessionInstance == null) return;
		sessionInstance.m_nNetPort		= nNetPort;
	}

	public static  int getAutoPort() {
		// Also returns -1 when there is no session. No reset method clears m_nAutoPort, so it
		// keeps its last value until initSession.
		if(sessionInstance == null)	return -1;
		return sessionInstance.m_nAutoPort;
	}

	public static  void setAutoPort(int _nAutoPort) {
		if(sessionInstance == null)	return;
		sessionInstance.m_nAutoPort  	= _nAutoPort;
	}

	public static String getAutoKey() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strAutoKey;
	}

	public static void setAutoKey(String _strAutoKey) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strAutoKey  	= _strAutoKey;
	}

	public static String getSessionKey() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strSessionKey;
	}

	public static void setSessionKey(String _strSessionKey) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strSessionKey  	= _strSessionKey;
	}


	/**
	 * 로그인 사용자 상태 관리
	 */
	public static boolean isLoginUser() {
		// Only reports the flag. setCertLoginSkipped, setCertLoginSuccess and setSiseLoginSuccess
		// set it to true; setLogoutUser, setLoginFailed and initUserInfo clear it.
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isLoginUser;
	}

	public static void setLogoutUser() {
		if(sessionInstance == null)	return;
		// Calling setLoginResult(0) first stamps the logout time and publishes the 0 result, so
		// getRunningTime afterwards gives this session's length; setLoginKind(0) likewise mirrors
		// 0 into LinkData.
		setLoginResult(0);
		setLoginKind(0);
		// Clears credentials, certificate data and login flags. It keeps m_strUserName,
		// m_strJuminNo, m_strCustomNo, the branch codes and the usage-info fields.
		sessionInstance.m_isLoginUser 	 	= false;
		sessionInstance.m_isUserPwdEnc 	 	= false;
		sessionInstance.m_strPassword	 	= null;
		sessionInstance.m_isCertLogin	 	= false;
		sessionInstance.m_isCertSkipped	 	= false;
		sessionInstance.m_isFidoLogin	 	= false;
		sessionInstance.m_strCertDN		 	= null;
		sessionInstance.m_strCertPassword	= null;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertStatus = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertTCount = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_isSiseOnly = false;
		sessionInstance.m_isSemiCust = false;
		sessionInstance.m_strOrderPwd = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCustType = StringDecryptor.decryptAt1Of4(new byte[]{}, -985836427, 394260137, 218996635);
		sessionInstance.m_isSiseTestMode = false;
		// Reset to 0, not -1, so after logout getNetPort reports 0; -1 appears only when no
		// session exists.
		sessionInstance.m_nNetPort			= 0;
		sessionInstance.m_strMainIp = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_oCert = null;
	}

	/**
	 * 임시 사용자 ID 추출
	 */
	public static String getTempUserID() {
		// Returns the same fixed value whether or not a session exists.
		return StringDecryptor.decryptAt5Of5(2088616476, 1802160483, 2133006973, 510446621, new byte[]{});
	}

	public static int getLoginKind() {
		// Without a session this returns 0, the same value as LOGIN_NONE.
		if(sessionInstance == null)	return 0;
		return sessionInstance.loginKind;
	}

	public static void setLoginKind(int loginKind) {
		if(sessionInstance == null) return;

		sessionInstance.loginKind = loginKind;
		// The kind is published as its decimal string; for example, LOGIN_FIDO becomes "800".
		LinkData.setData(StringDecryptor.decryptAt2Of3(-565245000, new byte[]{}, 1957849346), String.valueOf(sessionInstance.loginKind));
	}

	public static int getLoginResult() {
		if(sessionInstance == null)	return 0;
		return sessionInstance.m_nLoginResult;
	}

	public static void setLoginResult(int nLoginResult) {
		if(sessionInstance == null)	return;
		sessionInstance.m_nLoginResult	= nLoginResult;
		LinkData.setData(StringDecryptor.decryptAt1Of4(new byte[]{}, 647799248, -1217241753, -1812172538), String.valueOf(sessionInstance.m_nLoginResult));
		// A result of 1 or more counts as a login: the start time is taken, the logout time is
		// zeroed and m_sLoginTime is refreshed. A result of 0 or below only stamps the logout
		// time.
		if (nLoginResult >= 1) {
			setLoginStartTime();
			setLoginTime();
		} else {
			setLoginEndTime();
		}
	}

	public static void setLoginStartTime() {
		if(sessionInstance == null)	return;
		Calendar cCalendar = Calendar.getInstance();
		sessionInstance.m_LoginTime  = cCalendar.getTimeInMillis();
		// Zeroing the logout stamp makes getRunningTime return 0 during the new login, instead of
		// a negative span measured against the previous logout.
		sessionInstance.m_LogoutTime = 0;
	}

	public static void setLoginEndTime() {
		if(sessionInstance == null)	return;
		Calendar cCalendar = Calendar.getInstance();
		// The start time is left alone, so calling this twice just moves the logout stamp later
		// and lengthens the measured span.
		sessionInstance.m_LogoutTime  = cCalendar.getTimeInMillis();
	}

	// 로그인 시각과 로그아웃 시각이 모두 있을 때만 경과 시간을 돌려준다
	public static long getRunningTime() {
		if(sessionInstance == null)	return 0L;
		// Both stamps must be positive. For example, a login at 1000 ms and a logout at 61000 ms
		// give 60000. An active session, whose logout was reset to 0, gives 0, and so does a
		// session never started.
		if(sessionInstance.m_LoginTime > 0L && sessionInstance.m_LogoutTime > 0L)
			return sessionInstance.m_LogoutTime - sessionInstance.m_LoginTime;
		return 0L;
	}

	public static void setLoginTime() {
		if(sessionInstance == null)	return;
		Calendar cCalendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1, so that March yields 3. Each component goes
		// through its own String.format call, and the pieces are joined year first.
		sessionInstance.m_sLoginTime = String.format(StringDecryptor.decryptAt4Of5(-330289116, 257106267, 1278322754, new byte[]{}, -1466299938), cCalendar.get(Calendar.YEAR)) +
				String.format(StringDecryptor.decryptAt2Of4(991866834, new byte[]{}, -666123779, -1677259964), (cCalendar.get(Calendar.MONTH)+1)) +
				String.format(StringDecryptor.decryptAt2Of4(991866834, new byte[]{}, -666123779, -1677259964), cCalendar.get(Calendar.DATE)) +
				String.format(StringDecryptor.decryptAt2Of4(991866834, new byte[]{}, -666123779, -1677259964), cCalendar.get(Calendar.HOUR_OF_DAY)) +
				String.format(StringDecryptor.decryptAt2Of4(991866834, new byte[]{}, -666123779, -1677259964), cCalendar.get(Calendar.MINUTE)) +
				String.format(StringDecryptor.decryptAt2Of4(991866834, new byte[]{}, -666123779, -1677259964), cCalendar.get(Calendar.SECOND));
	}

	public static String getLoginTime() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_sLoginTime;
	}

	public static void setMotuLogin(boolean isMotuLogin) {
		// A static flag with no session check; it persists across initSession and makes
		// getServerIP and getServerPort pick the MOTU address and port.
		ms_isMotuLogin = isMotuLogin;
	}

	public static void setLoginFailed() {
		if(sessionInstance == null)	return;
		// Clears login flags, the password and certificate credentials after a failed attempt.
		// Unlike setLogoutUser, it leaves the login result, login kind, m_isUserPwdEnc,
		// m_isSiseOnly, the order password and the customer type unchanged.
		sessionInstance.m_isLoginUser = false;
		sessionInstance.m_isCertLogin	   = false;
		sessionInstance.m_isFidoLogin  	   = false;
		sessionInstance.m_isCertSkipped    = false;
		sessionInstance.m_strPassword	   = null;
		sessionInstance.m_strCertDN		   = null;
		sessionInstance.m_strCertPassword  = null;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertStatus = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertTCount = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	}

	public static void setNonMemberLogin(boolean isNonMemberLogin) {
		ms_isNonMemberLogin = isNonMemberLogin;
	}

	public static boolean isMotuLogin() {
		return ms_isMotuLogin;
	}

	/**
	 * 비회원 로그인 여부
	 */
	public static boolean isNonMemberLogin() {
		return ms_isNonMemberLogin;
	}

	public static void setCertLogin(boolean isCertLogin) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isCertLogin  = isCertLogin;
	}

	public static boolean isCertLogin() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isCertLogin;
	}

	public static void setCertSkipped(boolean isCertSkipped) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isCertSkipped  = isCertSkipped;
	}

	public static boolean isCertSkipped() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isCertSkipped;
	}

	public static void setFidoLogin(boolean isFidoLogin) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isFidoLogin = isFidoLogin;
	}

	public static boolean isFidoLogin() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isFidoLogin;
	}

	public static void setCertLoginSkipped() {
		if(sessionInstance == null)	return;
		// Marks the user logged in through the certificate path with the certificate step skipped;
		// passwords and certificate data are not touched.
		sessionInstance.m_isLoginUser 	 = true;
		sessionInstance.m_isCertLogin	 = true;
		sessionInstance.m_isCertSkipped	 = true;
		sessionInstance.m_isFidoLogin	 = false;
		sessionInstance.m_isSiseOnly	 = false;
	}

	public static void setCertLoginSuccess() {
		if(sessionInstance == null)	return;
		// Also overwrites m_strCustType with a fixed value, but does it directly, so unlike
		// setCustType nothing is published to LinkData; m_isSemiCust keeps its old value.
		sessionInstance.m_isLoginUser 	 = true;
		sessionInstance.m_isCertLogin	 = true;
		sessionInstance.m_isCertSkipped	 = false;
		sessionInstance.m_isFidoLogin	 = false;
		sessionInstance.m_isSiseOnly	 = false;
		sessionInstance.m_strCustType	 = StringDecryptor.decryptAt3Of5(-1590439425, -1036981365, new byte[]{-124}, 1739450048, -1396122761);
	}

	// 인증서 로그인 정보 초기화
	public static void setCertLoginClear() {
		// Drops the certificate password state but keeps m_strCertDN, m_strCertStatus and
		// m_strCertTCount, which setCertLoginFailed also clears; neither method changes
		// m_isLoginUser.
		if(sessionInstance == null)	return;
		sessionInstance.m_isCertLogin = false;
		sessionInstance.m_isCertSkipped  = false;
		sessionInstance.m_isFidoLogin  = false;
		sessionInstance.m_strCertPassword  = null;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	}

	public static void setCertLoginFailed() {
		if(sessionInstance == null)	return;
		sessionInstance.m_isCertLogin = false;
		sessionInstance.m_isCertSkipped  = false;
		sessionInstance.m_isFidoLogin  = false;
		sessionInstance.m_strCertDN  = null;
		sessionInstance.m_strCertPassword  = null;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertStatus = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_strCertTCount = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
	}

	public static void setUserPwdEnc(boolean isEnc) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isUserPwdEnc  = isEnc;
	}

	public static boolean isUserPwdEnc() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isUserPwdEnc;
	}

	public static void setUserPwd(String _strPassword) {
		if(sessionInstance == null)	return;	
		if(_strPassword==null) return;
		// A null password is ignored and any earlier encrypted value stays. Util.getMainActivity()
		// is dereferenced for the context that encryptAES receives, so it must return an activity
		// whenever this runs.
		sessionInstance.m_strPassword = SecManager.encryptAES(_strPassword, Util.getMainActivity().getApplicationContext());
	}
	
	public static void setUserName(String _strUserName) {
		if(sessionInstance == null)	return;	
		if(_strUserName==null) return;
		// Encrypted the same way as the password; getUserName decrypts it back.
		sessionInstance.m_strUserName =  SecManager.encryptAES(_strUserName, Util.getMainActivity().getApplicationContext());
	}	
	
	public static void setCertPwd(String _strPassword) {
		if(sessionInstance == null)	return;
		if(_strPassword==null) return;	
		sessionInstance.m_strCertPassword = SecManager.encryptAES(_strPassword, Util.getMainActivity().getApplicationContext());
	}

	public static void setJuminNo(String _strJuminNo) {
		if(sessionInstance == null)	return;
		if(_strJuminNo==null) return;
		sessionInstance.m_strJuminNo = SecManager.encryptAES(_strJuminNo, Util.getMainActivity().getApplicationContext());
	}

	public static void setCustomNo(String _strCustNo) {
		if(sessionInstance == null)	return;
		// There is no null check here: whatever SecManager.getEncodeText returns for the argument
		// is stored, and getCustomNo decodes it back.
		sessionInstance.m_strCustomNo = SecManager.getEncodeText(_strCustNo);
	}

	public static void setUserPermission(String _strPermission) {
		if(sessionInstance == null)	return;
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. For
		// example, "3" stores 3, but "A" throws and leaves the old value.
		sessionInstance.m_nUserPermission  = Integer.parseInt(_strPermission);
	}

	public static int getUserPermission() {
		if(sessionInstance == null)	return 0;
		return sessionInstance.m_nUserPermission;
	}

	public static void setDuplicateExec(String _strResponse) {
		if(sessionInstance == null)	return;
		// Only an exact match with the fixed marker value sets the flag, and any other text clears
		// it; a null response throws NullPointerException, because equals is called on the
		// response.
		if(_strResponse.equals(StringDecryptor.decryptAt5Of5(-2031452236, -785340993, -775229596, 327274305, new byte[]{})) == true)
			sessionInstance.m_isDuplicateExec = true;
		else
			sessionInstance.m_isDuplicateExec = false;
	}

	public static boolean isDuplicateExec() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isDuplicateExec;
	}

	public static void setConnectID(String _strConnID) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strConnectID = _strConnID;
	}

	public static void setDuplicateConn(String _strDuplicate) {
		if(sessionInstance == null)	return;
		// Uses the same marker and the same null rule as setDuplicateExec, but sets the connection
		// flag instead.
		if(_strDuplicate.equals(StringDecryptor.decryptAt5Of5(-2031452236, -785340993, -775229596, 327274305, new byte[]{})) == true)
			sessionInstance.m_isDuplicateConn = true;
		else
			sessionInstance.m_isDuplicateConn = false;
	}

	public static boolean isDuplicateConn() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isDuplicateConn;
	}

	public static void setClientUniqID(String _strClientUniqID) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strClientUniqID = _strClientUniqID;
	}
	
	public static void setConMode(String ConMode ) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strConMode = ConMode;
	}

	public static void setPubIPAddress(String _addr)
	{
		if(sessionInstance == null)	return;
		// The field carries the ms_ prefix of the static fields but is per instance, so
		// initSession loses it.
		sessionInstance.ms_strPubIPAddress = _addr;
		// Mirrored into LinkData under its own key right after being stored.
		LinkData.setData(StringDecryptor.decryptAt1Of5(new byte[]{}, -233264484, 172790802, -1748301029, -2041162879), sessionInstance.ms_strPubIPAddress);
	}

	public static String getPubIPAddress()
	{
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.ms_strPubIPAddress;
	}
	
	public static void setMainIp(String MainIp)
	{
		if(sessionInstance == null)	return;
		// setLogoutUser resets m_strMainIp but not m_strBackupIp, so getBackupIp still returns the
		// old backup address after logout.
		sessionInstance.m_strMainIp= MainIp;
	}

	public static String getMainIp()
	{
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strMainIp;
	}
	
	public static void setBackupIp(String BackupIp)
	{
		if(sessionInstance == null)	return;
		sessionInstance.m_strBackupIp= BackupIp;
	}

	public static void setDateTime(String _strDateTime) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strDateTime = _strDateTime;
	}

	public static void setUserLevel(String _strLevel) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strUserLevel  = _strLevel;
	}

	public static void setUserType(String _strType) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strUserType = _strType;
	}

	public static void setBranchNo(String _strNo) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strBranchNo = _strNo;
	}

	public static String getBranchNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strBranchNo;
	}


	public static void setSubBranchNo(String _strNo) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strSubBranchNo = _strNo;
	}

	public static String getSubBranchNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strSubBranchNo;
	}

	public static void setProcBranchNo(String _strNo) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strProcBranchNo = _strNo;
	}

	public static String getProcBranchNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strProcBranchNo;
	}

	public static void setUserIdentifier(String _strIdentifier) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strUserIdentifier = _strIdentifier;
	}

	public static void setBPDateTime(String _strDateTimeDD) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strBPDateTime = _strDateTimeDD;
	}

	public static void setCertDN(String _strCertDN) {
		if(sessionInstance == null)	return;
		if(_strCertDN == null) return;
		// Encrypted like the password. A null DN is ignored and the previous value stays.
		sessionInstance.m_strCertDN = SecManager.encryptAES(_strCertDN, Util.getMainActivity().getApplicationContext());
	}
	

	public static void setCertDN(String _strCertDN, boolean bDalroNia) {
		if(sessionInstance == null)	return;
		if(_strCertDN == null) return;
		sessionInstance.m_strCertDN = SecManager.encryptAES(_strCertDN, Util.getMainActivity().getApplicationContext());
		// The DalroNia flag changes only when the DN is non-null, because the null check returns
		// before both assignments.
		sessionInstance.m_isCertDalroNia = bDalroNia;
	}

	public static boolean isCertDalroNia() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isCertDalroNia;
	}

	/**
	 * 전자서명용 인증서 아이템 set.
	 * @param _oCert
	 */
	public static void setCertItme(KSCertificate _oCert) {
		if(sessionInstance == null)	return;
		sessionInstance.m_oCert = _oCert;
	}

	/**
	 * 전자서명용 인증서 아이템 get
	 */
	public static KSCertificate getCertItem() {
		if(sessionInstance == null)	return null;	
		return sessionInstance.m_oCert;
	}

	//인증서 비밀번호 길이 set
	public static void setOrgCertPwLen(int size) {
		if(sessionInstance == null)	return;
		sessionInstance.m_nOrgCertPwLen = size;
	}

	public static void setEncCertPwd(String _strEncPassword) {
		if(sessionInstance == null)	return;
		if(_strEncPassword==null) return;	
		// Null is ignored. Any other value is stored as given, with no further encryption.
		sessionInstance.m_strEncCertPassword = _strEncPassword;
	}

	public static void setCertDNIssuedStatus(String status) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strCertStatusIssued = status;
	}

	public static void setOrderPwd(String _strPassword) {
		if(sessionInstance == null)	return;
		// Has no null check, unlike the password setters; the encoded text is stored and
		// getOrderPwd decodes it.
		sessionInstance.m_strOrderPwd = SecManager.getEncodeText(_strPassword);
	}

	public static void setServerNo(String _strNo) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strServerNo = _strNo;
	}

	public static void setServerName(String _strName) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strServerName = _strName;
	}

	public static void setRecentLoginDate(String _strDate) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strRecentLoginDate = _strDate;
	}

	public static void setRecentLoginTime(String _strTime) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strRecentLoginTime = _strTime;
	}

	public static void setKakaoProfile(String _strTime) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strKakaoProfilePath = _strTime;
	}

	public static void setTwitterAccessToken(String _str) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strTwitterAccessToken = _str;
	}

	public static void setTwitterAccessSecret(String _str) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strTwitterAccessSecret = _str;
	}

	public static void setErrorState(byte state) {
		if(sessionInstance == null)	return;
		sessionInstance.m_bErrorState = state;
	}

	public static void setFullCertSign(byte[] _CertSign) {
		if(sessionInstance == null)	return;
		sessionInstance.m_CertSignValue = _CertSign;
	}

	public static String getUserPwd() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// A missing stored value returns the same default string as a missing session, so
		// decryptAES is never called with null.
		if(sessionInstance.m_strPassword == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return SecManager.decryptAES(sessionInstance.m_strPassword, Util.getMainActivity().getApplicationContext());	
	}
	
	
	public static String getUserName() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		if(sessionInstance.m_strUserName == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return SecManager.decryptAES(sessionInstance.m_strUserName, Util.getMainActivity().getApplicationContext());	
	}
	
	public static String getCertPwd() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		if(sessionInstance.m_strCertPassword == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);	
		return SecManager.decryptAES(sessionInstance.m_strCertPassword, Util.getMainActivity().getApplicationContext());
	}

	public static String getEncCertPwd() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// Returns the stored text without decryption, because setEncCertPwd never encrypted it.
		if(sessionInstance.m_strEncCertPassword == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strEncCertPassword;
	}

	public static int getOrgCertPwLen() {
		if(sessionInstance == null)	return 0;
		return sessionInstance.m_nOrgCertPwLen;
	}

	public static String getCertDNIssuedStatus() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCertStatusIssued;
	}

	public static String getCertDN() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		if(sessionInstance.m_strCertDN == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);	
		return SecManager.decryptAES(sessionInstance.m_strCertDN, Util.getMainActivity().getApplicationContext());
	}

	public static byte[] getFullCertSign() {
		if(sessionInstance == null)	return null;
		return sessionInstance.m_CertSignValue;
	}

	public static String getJuminNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		if(sessionInstance.m_strJuminNo == null) return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);	
		return SecManager.decryptAES(sessionInstance.m_strJuminNo, Util.getMainActivity().getApplicationContext());
	}


	public static String getCustomNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// Decodes whatever is stored, including the field's initial value, since this getter has
		// no null check.
		return SecManager.getDecodeText(sessionInstance.m_strCustomNo);
	}

	public static String getServerNo() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strServerNo;
	}

	public static String getServerName() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strServerName;
	}

	public static String getKakoProfile() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strKakaoProfilePath;
	}


	public static String getTwitterAccessToken() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strTwitterAccessToken;
	}


	public static String getTwitterAccessSecret() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strTwitterAccessSecret;
	}

	public static String getOrderPwd() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return SecManager.getDecodeText(sessionInstance.m_strOrderPwd);
	}

	/**
	 * 시세조회 전용 로그인 성공 처리
	 */
	public static void setSiseLoginSuccess() {
		if(sessionInstance == null)	return;
		// Marks the user logged in with m_isSiseOnly set, and clears the certificate flags and the
		// encrypted certificate password; m_strCertDN and m_strCertPassword keep their values.
		sessionInstance.m_isLoginUser = true;
		sessionInstance.m_isSemiCust = false;
		sessionInstance.m_isCertLogin	 = false;
		sessionInstance.m_isCertSkipped  = false;
		sessionInstance.m_isFidoLogin	 = false;
		sessionInstance.m_strEncCertPassword = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_nOrgCertPwLen = 0;
		sessionInstance.m_strCertStatusIssued = StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		sessionInstance.m_isSiseOnly = true;

	}

	public static String getSecMedia() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strSecMedia;
	}

	public static void setSecMedia(String p_Media) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strSecMedia = p_Media;
	}

	public static String getCustType() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCustType;
	}

	public static void setCustType(String p_strType) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strCustType = p_strType;
		// Stored first and then mirrored into LinkData. Because getMenuLevel parses this value,
		// any non-numeric text other than the shared default makes that call throw.
		LinkData.setData(StringDecryptor.decryptAt3Of3(1189725072, 680297083, new byte[]{}), p_strType);
	}

	public static void setUserID(String userId) {
		if(sessionInstance == null)	return;
		// The id lives in ConfigUtil, not in this instance, so it survives initSession; the
		// session check only decides whether the write happens.
		ConfigUtil.setSessionUserId(userId);
	}

	public static String getUserID() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// After releaseSession this returns the default string, even though ConfigUtil may still
		// hold an id.
		return ConfigUtil.getSessionUserId();
	}

	public static void setSemiCust(boolean _isSemiCust) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isSemiCust = _isSemiCust;
	}

	public static boolean getSemiCust() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isSemiCust;
	}

	public static boolean isSiseOnly() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isSiseOnly;
	}

	public static String getConnectID() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strConnectID;
	}

	public static String getConMode() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strConMode;
	}

	public static boolean isTestMode() {
		// Returns the flag itself, not the derived addresses, which were fixed when the class
		// loaded.
		return TEST_MODE;
	}

	public static void setSiseTestMode(boolean isSiseTestMode) {
		if(sessionInstance == null)	return;
		sessionInstance.m_isSiseTestMode = isSiseTestMode;
	}

	public static boolean getSiseTestMode() {
		if(sessionInstance == null)	return false;
		return sessionInstance.m_isSiseTestMode;
	}

	public static String getClientUniqID() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strClientUniqID;
	}

	public static String getDateTime() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strDateTime;
	}

	public static String getUserLevel() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUserLevel;
	}

	public static String getUserType() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUserType;
	}

	public static String getUserIdentifier() { //사용자 식별인증키
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUserIdentifier;
	}

	public static String getUserNo() { //사용자 식별인증키
		// Returns the same field as getUserIdentifier.
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUserIdentifier;
	}

	public static String getCertificateDN() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCertificateDN;
	}

	public static void setCertificateDN(String status) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strCertificateDN = status;
		// Also mirrored into LinkData. This field is separate from m_strCertDN, which holds the
		// encrypted DN set by setCertDN.
		LinkData.setData(StringDecryptor.decryptAt2Of5(-2063397442, new byte[]{}, 174344440, 53581089, -313420565), status);
	}

	public static String getCertStatus() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCertStatus;
	}

	public static void setCertStatus(String status) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strCertStatus = status;
	}

	public static String getCertTCount() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCertTCount;
	}

	public static void setCertTCount(String status) {
		if(sessionInstance == null)	return;
		sessionInstance.m_strCertTCount = status;
	}

	public static String getAttachingBranch() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strAttachingBranch;
	}

	public static void setAttachingBranch(String status) {
		if(sessionInstance == null)	return;
		// Published to LinkData before the field is stored, the reverse of setCustType; neither
		// step reads the other's result.
		LinkData.setData(StringDecryptor.decryptAt2Of5(1077351101, new byte[]{}, 1728817803, -203979886, 2013553209), status);
		sessionInstance.m_strAttachingBranch = status;
	}

	public static String getSubBranchCode() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strSubBranchCode;
	}

	public static void setSubBranchCode(String status) {
		if(sessionInstance == null)	return;
		LinkData.setData(StringDecryptor.decryptAt2Of3(-1727525132, new byte[]{}, 1518547065), status);
		sessionInstance.m_strSubBranchCode = status;
	}

	public static String getProcessBranchCode() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strProcessBranchCode;
	}

	public static void setProcessBranchCode(String status) {
		if(sessionInstance == null)	return;
		LinkData.setData(StringDecryptor.decryptAt3Of3(2038255441, -634583758, new byte[]{}), status);
		sessionInstance.m_strProcessBranchCode = status;
	}

	public static String toString2() {
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		// No toString override is declared in this class, so this yields Object's
		// class-name-and-hash form.
		return sessionInstance.toString();
	}

	public static String getServerIP()
	{
		// The MOTU flag is checked first, so when both flags are set the MOTU server wins;
		// getServerPort checks in the same order, so address and port stay paired.
		if(isMotuLogin())
		{
			return ms_strMotuServerIP;
		}
		else if (isNonMemberLogin()) {
			return ms_strNonMemberServerIP;
		} else {
			return ms_strServerIP;
		}
	}

	public static int getServerPort()
	{
		if(isMotuLogin())
		{
			return ms_nMotuServerPort;
		}
		else if (isNonMemberLogin()) {
			return ms_nNonMemberServerPort;
		}
		else
		{
			return ms_nServerPort;
		}
	}

	public static String getMediaCode() 
	{
		return ms_MediaCode;
	}

	public static int getMenuLevel()
	{
		if(sessionInstance == null)	return 0;
		// Delegates to the instance method, which derives the level from the customer type and
		// login flags.
		return sessionInstance._getMenuLevel();
	}

	// 이용정보
	public static String getUsingCertificate(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUsingCertificate;
	}
	public static void setUsingCertificate(String _strUsingCertificate){
		if(sessionInstance == null)	return;
		sessionInstance.m_strUsingCertificate = _strUsingCertificate;
	}

	public static String getUsingSecurityCard(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strUsingSecurityCard;
	}
	public static void setUsingSecurityCard(String _strUsingSecurityCard){
		if(sessionInstance == null)	return;
		sessionInstance.m_strUsingSecurityCard = _strUsingSecurityCard;
	}

	public static String getMyNetLastConnectionTime(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strMyNetLastConnectTime;
	}
	public static void setMyNetLastConnectionTime(String _strMyNetLastConnectionTime){
		if(sessionInstance == null)	return;
		sessionInstance.m_strMyNetLastConnectTime = _strMyNetLastConnectionTime;
	}

	public static String getCertificateSN(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCertificateSN;
	}
	public static void setCertificateSN(String _strCertificateSN){
		if(sessionInstance == null)	return;
		sessionInstance.m_strCertificateSN = _strCertificateSN;
	}

	public static String getCustomerRating(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCustomerRating;
	}
	public static void setCustomerRating(String _strCustomerRating){
		if(sessionInstance == null)	return;
		sessionInstance.m_strCustomerRating = _strCustomerRating;
	}

	public static String getMaximumConnention(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strMaximumConnention;
	}
	public static void setMaximumConnention(String _strMaximumConnention){
		if(sessionInstance == null)	return;
		sessionInstance.m_strMaximumConnention = _strMaximumConnention;
	}

	public static String getCurrentConnention(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strCurrentConnention;
	}
	public static void setCurrentConnention(String _strCurrentConnention){
		if(sessionInstance == null)	return;
		sessionInstance.m_strCurrentConnention = _strCurrentConnention;
	}

	public static String getRetirementAnnuity(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.m_strRetirementAnnuity;
	}
	public static void setRetirementAnnuity(String _strRetirementAnnuity){
		if(sessionInstance == null)	return;
		sessionInstance.m_strRetirementAnnuity = _strRetirementAnnuity;
	}

	public static String getEmergenctFlags(){
		if(sessionInstance == null)	return StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243);
		return sessionInstance.EmergencyFlags;
	}
	public static void setEmergenctFlags(String flags){
		if(sessionInstance == null)	return;
		sessionInstance.EmergencyFlags = flags;
	}
	
	/**
	 * Maps the customer type to a menu level. Types 1 to 3 give 1. Type 5 gives 2 when
	 * m_isSiseOnly is set, otherwise 4 for a certificate login, otherwise 0. Type 0, type 4 and
	 * any other number give 0.
	 */
	public int _getMenuLevel()
	{
		String custType = m_strCustType;
		int retId = 0;
		// The shared default string is treated as type "0", so an unset customer type does not
		// reach parseInt; any other non-numeric type throws NumberFormatException.
		if(custType.equals(StringDecryptor.decryptAt2Of3(-1878500199, new byte[0], -868730243))) custType = "0";
		int custTypeId = Integer.parseInt(custType);

		switch(custTypeId)
		{
			// default shares the body of case 0, so unknown numbers such as 4 or 9 yield level 0.
			default:
			case 0:
				retId = 0;
				break;
			case 1:
			case 2:
			case 3:
				retId = 1;
				break;
			case 5:
				// isSiseOnly and isCertLogin are the static accessors, so they read the
				// singleton's flags rather than this object's. The sise-only flag is checked
				// first, so a sise-only session with certificate login still gives 2.
				if(isSiseOnly()) retId = 2;
				else {
					// With neither flag set, type 5 leaves the switch with retId still at 0.
					if(isCertLogin())  retId = 4; //CERT LOGIN 만로 처리함
				}
		}

		return retId;
	}
}
